/*
 * Covers the invite screens. One test checks that the user's own code appears as six digit images
 * and inside the share message, and that sharing leaves the screen open. The other makes a second
 * guest to act as inviter, enters that guest's code on the bind screen, and follows the reward
 * through the saved user data, the server's records and the "my" tab's balance text.
 */
package com.ellatra.aoquwawa.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.Seed;
import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.invite.scanneiInviter.ScannerInviterActivity;
import com.ellatra.aoquwawa.ui.Guest;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.my.MyTab;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void showsTheCodeAndMessageAndOpensTheShareBoard() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, MyTab.open(MyTab.home(), R.id.my_tv_invite)).setup().get();
        String userid = UserSaveDate.getSaveDate().getDate("userid");
        // The six image slots show the first six characters of userid in order.
        int[] bg = {R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4, R.id.bg5, R.id.bg6};
        int[] digit = {R.mipmap.zero_sz_g, R.mipmap.one_sz_g, R.mipmap.two_sz_g, R.mipmap.three_sz_g, R.mipmap.four_sz_g,
                R.mipmap.five_sz_g, R.mipmap.six_sz_g, R.mipmap.seven_sz_g, R.mipmap.eight_sz_g, R.mipmap.nine_sz_g};
        for (int i = 0; i < 6; i++) {
            int resId = shadowOf(((ImageView) invite.findViewById(bg[i])).getDrawable()).getCreatedFromResId();
            // Each character picks its image by digit value; for example '7' − '0' = 7 gives
            // seven_sz_g, so userid must start with at least six decimal digits.
            assertEquals(digit[userid.charAt(i) - '0'], resId);
        }
        assertEquals("邀请好友填写邀请码" + userid + "，双方各得20娃娃币", ((TextView) invite.findViewById(R.id.tv_msg)).getText().toString());
        // The share stand-in's board is cancelled; the screen ignores every outcome and stays.
        invite.findViewById(R.id.btn_share).performClick();
        ShadowLooper.idleMainLooper();
        // The screen must still be open after the share board closes.
        assertEquals(false, invite.isFinishing());
    }

    @Test
    public void bindsAGoodCodeAndRefusesEmptyOrNonNumericCodes() throws Exception {
        // A second, separate guest acts as the inviter.
        String inviter = new JSONObject(Seed.get("create_ios_guest")).getString("account");
        // The invite code is the inviter's userid.
        String code = new JSONObject(Seed.get("get_user_info?account=" + inviter)).getJSONObject("data").getString("userid");
        ActivityController<HomeActivity> tab = Guest.home().visible();
        HomeActivity home = MyTab.home(tab);
        ScannerInviterActivity bind = Robolectric.buildActivity(ScannerInviterActivity.class, MyTab.open(home, R.id.my_tv_bindinvitor)).setup().get();
        // The home tab is paused and stopped now so that resuming it later makes it reload the
        // user.
        tab.pause().stop();
        EditText et = bind.findViewById(R.id.et);
        ViewGroup form = (ViewGroup) et.getParent();
        // The layout's button names onClick.
        form.getChildAt(form.indexOfChild(et) + 1).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        et.setText("12a");
        form.getChildAt(form.indexOfChild(et) + 1).performClick();
        // A code that is not all digits is refused before any request is sent.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        et.setText(code);
        form.getChildAt(form.indexOfChild(et) + 1).performClick();
        Wait.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the saved invitor value becomes "1".
        assertEquals("1", UserSaveDate.getSaveDate().getDate("invitor"));
        // The user is refreshed: both accounts got 20 coins.
        Wait.until(() -> "120".equals(UserSaveDate.getSaveDate().getDate("coins")));
        assertEquals(120, Seed.field(inviter, "coins"));
        // back on the my tab, it shows the new balance
        tab.restart().start().resume();
        Wait.until(() -> "娃娃币：120".equals(((TextView) home.findViewById(R.id.my_tv_coins)).getText().toString()));
    }
}
