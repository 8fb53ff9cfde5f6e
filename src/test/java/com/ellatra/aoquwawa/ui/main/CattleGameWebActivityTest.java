/*
 * Robolectric tests of the web game activity. Each test saves a guest account, builds the activity
 * and then drives it in one of two ways: through the WebView's client callbacks, or by calling the
 * JavaScript bridge objects the activity registers on its WebView. The tests then check the loaded
 * URL, log lines, started activities and whether the activity is finishing. Log checks read
 * ShadowLog by tag and match on a substring, so only the fragment named in each test must appear.
 */
package com.ellatra.aoquwawa.ui.main;

import static com.ellatra.aoquwawa.Seed.get;
import static com.ellatra.aoquwawa.Seed.guest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.pay.PayActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;
import com.ellatra.aoquwawa.util.MySeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CattleGameWebActivityTest {

    /**
     * guest() must run before setup(), because onCreate builds the page URL from the saved
     * account, which the first test reads back.
     */
    private CattleGameWebActivity lobby() throws Exception {
        guest();
        return Robolectric.buildActivity(CattleGameWebActivity.class).setup().get();
    }

    /** Calls a bridge method the way the page's script does: object by its name, then a @JavascriptInterface method. */
    private void js(CattleGameWebActivity a, String object, String method, String... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface(object);
        // getMethods() lists public methods, including inherited ones, but only those marked
        // @JavascriptInterface count, just as only those are reachable from page script. The first
        // name match is invoked, so its parameter count must equal args.length, or invoke throws
        // IllegalArgumentException.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.invoke(bridge, (Object[]) args);
                return;
            }
        }
        // A bridge or method that has been renamed or lost its annotation fails here with its
        // object.method name, rather than passing silently.
        throw new AssertionError(object + "." + method);
    }

    private boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void lobbyLoadsTheStandInPageAndSetsThePushAlias() throws Exception {
        CattleGameWebActivity a = lobby();
        WebView web = a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        String account = UserSaveDate.getSaveDate().getDate("account");
        // The URL is webUrl + account + "&native=" + taghwu + "&cheng=". Whatever follows "cheng="
        // is not checked.
        assertTrue(url.startsWith(a.getString(R.string.webUrl) + account + "&native=" + a.getString(R.string.taghwu) + "&cheng="));
        // This cuts the local server prefix off the loaded URL and fetches the same path through
        // Seed.get. That assumes webUrl begins with that prefix, and it checks that the served
        // page calls the LogOut bridge.
        assertTrue(get(url.substring("http://127.0.0.1:18080/".length())).contains("LogOut.LogOut()"));
        assertEquals(100, ((MySeekBar) a.findViewById(R.id.progress)).getMax());
        // The shadow WebView loads nothing, so onPageFinished is invoked by hand. The 800 ms idle
        // then runs the delayed main-looper work that hides ll_layout.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.GONE, a.findViewById(R.id.ll_layout).getVisibility());
        // Setting the push alias does not succeed in this environment, so only its failure log
        // line is awaited.
        Wait.until(() -> logged("devlog", "Failed to set alias"));
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        CattleGameWebActivity a = lobby();
        js(a, "LogOut", "LogOut");
        // Logging out leaves the saved account as an empty string rather than the guest's.
        assertEquals("", UserSaveDate.getSaveDate().getDate("account"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void topUpOpensTheRechargeScreen() throws Exception {
        CattleGameWebActivity a = lobby();
        js(a, "NewPayActivity", "kTopup");
        assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOpensThePanelWhichReportsCancel() throws Exception {
        CattleGameWebActivity a = lobby();
        WebView web = a.findViewById(R.id.webview);
        // The page's script reaches the bridge on the WebView's bridge thread, not the main one.
        FutureTask<Void> call = new FutureTask<>(() -> {
            js(a, "kShareForGame", "kShareForGame", "1", "title", "message", a.getString(R.string.apploadUrl));
            return null;
        });
        new Thread(call).start();
        call.get();
        // The logged text joins the first three arguments: "1", then a run of dashes, "title",
        // three dashes, "message".
        assertTrue(logged("h5数据", "1---------title---message"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the posted main-thread work has run, the last evaluated script must not be
        // ShareSuccess, because the share panel reports a cancel instead.
        assertNotEquals("index:ShareSuccess()", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(a.isFinishing());
    }

    @Test
    public void chromePayLogsTheUrl() throws Exception {
        CattleGameWebActivity a = lobby();
        // This bridge is only checked for logging the pay URL it receives, under its own tag.
        js(a, "ChromePay", "ChromePay", "http://127.0.0.1:18080/pay?orderid=1");
        assertTrue(logged("h5支付数据", "http://127.0.0.1:18080/pay?orderid=1"));
    }
}
