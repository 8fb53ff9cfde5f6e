package com.ellatra.aoquwawa.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.main.WchatQrCodeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static String code(String phone, int type) throws Exception {
        return new JSONObject(Seed.get("sendCode?mobile=" + phone + "&type=" + type)).getString("data");
    }

    static String newPhone() {
        // Makes an 11-digit number from a leading 1 and the nanosecond clock modulo 10^10,
        // zero-padded to ten digits; for example, a nanoTime of 42 gives 10000000042.
        return "1" + String.format("%010d", System.nanoTime() % 10000000000L);
    }

    /** A new phone account with the given password, registered at the stand-in. */
    static String phoneAccount(String pwd) throws Exception {
        String phone = newPhone();
        // The code must be fetched for this same phone before create_phone_user, because the query
        // embeds it; the name p and sex 1 are fixed.
        Seed.get("create_phone_user?mobile=" + phone + "&password=" + pwd + "&code=" + code(phone, 1) + "&name=p&sex=1");
        return phone;
    }

    static OkHttpClient client() throws Exception {
        // Reads the private static client field of HttpUtils by reflection, so the tests can reach
        // the dispatcher and the connection pool of the client the app itself uses.
        Field f = HttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        return (OkHttpClient) f.get(null);
    }

    static void httpIdle() throws Exception {
        OkHttpClient client = client();
        // Idle means no running and no queued calls on this client's dispatcher; calls made
        // through any other client are not seen.
        Wait.until(() -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
    }

    /** Runs {@code r} with the app's HTTP sent to a closed local port, so every request fails. */
    static void offline(Runnable r) throws Exception {
        // Drops pooled connections first, because an already open connection to the server could
        // be reused and skip the proxy set below.
        client().connectionPool().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            r.run();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with the same text
     * still showing would satisfy the wait at once.
     */
    public static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String started(Activity a) {
        // Peeking lets the wait leave the intent in place; the get below then consumes it, so the
        // next call sees only a later start.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private PhoneLoginActivity phoneLogin(String phone, String pwd) {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, pwd);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /**
     * Taps a view and waits for the toast it should raise; the register test uses it for each
     * validation step.
     */
    static void click(Activity a, int id, String toastText) {
        a.findViewById(id).performClick();
        toast(toastText);
    }

    @Test
    public void guestLoginSavesAccountAndOpensHome() {
        LoginActivity a = login();
        a.findViewById(R.id.btn_youke).performClick();
        assertEquals(HomeActivity.class.getName(), started(a));
        // A non-empty stored account entry shows that the guest login saved the user.
        assertTrue(UserSaveDate.getSaveDate().getDate("account").length() > 0);
    }

    @Test
    public void guestLoginFailureShowsToast() throws Exception {
        LoginActivity a = login();
        // The click and the wait both run while offline, so the request that the click sends is
        // the one that fails.
        offline(() -> {
            a.findViewById(R.id.btn_youke).performClick();
            toast("登陆失败");
        });
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void phoneLoginSavesUserAndOpensLobby() throws Exception {
        LoginActivity a = login();
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the phone-login screens below are built
        // directly by phoneLogin.
        String phone = phoneAccount("secret1");
        // The wrong password comes first, so the failure toast is checked before a successful
        // login stores the user.
        phoneLogin(phone, "wrong1");
        toast("密码错误");
        assertEquals(CattleGameWebActivity.class.getName(), started(phoneLogin(phone, "secret1")));
        assertTrue(UserSaveDate.getSaveDate().getDate("account").length() > 0);
        assertTrue(UserSaveDate.getSaveDate().getDate("userid").length() > 0);
    }

    @Test
    public void registerChecksInputCountsDownAndCreatesAccount() throws Exception {
        LoginActivity l = login();
        l.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView btnCode = a.findViewById(R.id.btn_code);
        // With the phone box empty, the code button must refuse before any request is sent.
        click(a, R.id.btn_code, "请输入电话号码");
        String phone = newPhone();
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_code, "验证码已发送，请注意查收");
        // Advancing the clock by two seconds runs the countdown ticks, so the button stays
        // disabled and its label ends in s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(btnCode.isEnabled());
        assertTrue(btnCode.getText().toString().endsWith("s"));
        // The register button checks the fields in a fixed order: code, password, confirmation,
        // match, name and sex. Each step fills one field and expects the prompt for the next.
        click(a, R.id.btn_register, "请输入验证码");
        type(a, R.id.et_code, code(phone, 1));
        click(a, R.id.btn_register, "请输入密码");
        type(a, R.id.et_pwd, "secret2");
        click(a, R.id.btn_register, "请输入确认密码");
        // secret3 differs from secret2, which triggers the mismatch toast before the confirmation
        // is corrected.
        type(a, R.id.et_rqpwd, "secret3");
        click(a, R.id.btn_register, "请输入两次密码不一致");
        type(a, R.id.et_rqpwd, "secret2");
        click(a, R.id.btn_register, "请输入用户名");
        type(a, R.id.et_name, "reg");
        click(a, R.id.btn_register, "请选择性别");
        a.findViewById(R.id.rb_sexgirl).performClick();
        click(a, R.id.btn_register, "注册成功");
        assertTrue(a.isFinishing());
        // Sixty seconds of idle clock ends the countdown, so the code button is enabled again even
        // though the activity has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(btnCode.isEnabled());
    }

    @Test
    public void resetPasswordThenNewPasswordLogsIn() throws Exception {
        // The account exists with the old password first, so the reset has a user to change.
        String phone = phoneAccount("oldpwd1");
        LoginActivity l = login();
        l.findViewById(R.id.tv_forgetpwd).performClick();
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.tv_code).performClick();
        type(a, R.id.et_code, code(phone, 2));
        type(a, R.id.et_pwd, "newpwd1");
        type(a, R.id.et_rqpwd, "newpwd1");
        a.findViewById(R.id.btn_ok).performClick();
        // Waiting for the screen to finish shows the reset succeeded before the new password is
        // tried on a fresh phone-login screen.
        Wait.until(a::isFinishing);
        assertEquals(CattleGameWebActivity.class.getName(), started(phoneLogin(phone, "newpwd1")));
    }

    @Test
    public void resetPasswordFailureShowsToast() throws Exception {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, newPhone());
        // Any code will do, because the request never reaches the server while offline.
        type(a, R.id.et_code, "1234");
        type(a, R.id.et_pwd, "newpwd1");
        type(a, R.id.et_rqpwd, "newpwd1");
        offline(() -> {
            a.findViewById(R.id.btn_ok).performClick();
            toast(a.getString(R.string.fuwuqifanmang2));
        });
        assertFalse(a.isFinishing());
    }

    @Test
    public void thirdPartyLoginShowsTheSignInError() {
        LoginActivity a = login();
        int[] ids = {R.id.iv_login_qq, R.id.iv_login_wchat, R.id.iv_login_weibo};
        String[] names = {"QQ", "WEIXIN_FAVORITE", "SINA"};
        for (int i = 0; i < ids.length; i++) {
            // Each icon's toast is awaited before the next tap, so a toast left from the previous
            // icon cannot pass the check.
            a.findViewById(ids[i]).performClick();
            toast(names[i] + " sign-in is not available");
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wechatQrLoginShowsTheFailureAndCloses() throws Exception {
        LoginActivity l = login();
        // Lets the requests the login screen made at startup finish, so that the empty QR image is
        // a settled result and not a pending load.
        httpIdle();
        assertNull(((ImageView) l.findViewById(R.id.iv_login_wchatcode)).getDrawable());
        l.findViewById(R.id.btn_login_wchatcode).performClick();
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(WchatQrCodeActivity.class.getName(), i.getComponent().getClassName());
        // Passing the recorded intent gives the built activity whatever extras the login screen
        // put in it.
        WchatQrCodeActivity a = Robolectric.buildActivity(WchatQrCodeActivity.class, i).setup().get();
        toast("二维码失效，请重新获取"); // WeChat's token host is not reachable here
        assertFalse(a.isFinishing());
        // The screen is still open after the failure toast, and only this tap is expected to
        // finish it.
        a.findViewById(R.id.tv_close).performClick();
        assertTrue(a.isFinishing());
    }
}
