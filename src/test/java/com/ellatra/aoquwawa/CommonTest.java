/*
 * Robolectric checks of saved user values and their clearing, the catch-time text, and screen size
 * in pixels.
 */
package com.ellatra.aoquwawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import appUtil.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void savedValuesStayUntilCleared() {
        UserSaveDate saved = UserSaveDate.getSaveDate();
        // An unset account reads as an empty string on a fresh store.
        assertEquals("", saved.getDate("account"));
        saved.setDate("account", "u1");
        saved.setGameInt("musicVolume", 5);
        saved.setGameSetting("isGameVib", true);
        SPUtils.put("screenshot", "true");
        assertEquals("u1", saved.getDate("account"));
        assertEquals(5, saved.getGameInt("musicVolume"));
        assertTrue(saved.getGameSetting("isGameVib"));
        assertEquals("true", SPUtils.get("screenshot", ""));

        // UserSaveDate.clear resets its own values to an empty string, 0 and false but leaves the
        // SPUtils file alone, as screenshot still reading true shows.
        UserSaveDate.clear(MyApplication.getContext());
        assertEquals("", saved.getDate("account"));
        assertEquals(0, saved.getGameInt("musicVolume"));
        assertFalse(saved.getGameSetting("isGameVib"));
        assertEquals("true", SPUtils.get("screenshot", ""));
        // Only SPUtils.clear removes screenshot, after which the String default comes back.
        SPUtils.clear(MyApplication.getContext());
        assertEquals("", SPUtils.get("screenshot", ""));
    }

    @Test
    public void catchTimeShowsTodayOrTheDate() {
        long now = System.currentTimeMillis();
        // A time from today reads as 今天 followed by hour and minute.
        assertEquals("今天" + new SimpleDateFormat("HH:mm").format(new Date(now)), DateUtil.getMinutes(String.valueOf(now)));
        // 7 * 24 * 3600 = 604,800 fits in an int before 1000L widens the last multiply to
        // 604,800,000 ms; a time that old shows the full date.
        long weekAgo = now - 7 * 24 * 3600 * 1000L;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(weekAgo)), DateUtil.getMinutes(String.valueOf(weekAgo)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeInPixels() {
        // 360dp at xhdpi, 2 pixels per dp, gives 720 pixels, and 640dp gives 1280.
        assertEquals(720, Common.getScreenWidth(MyApplication.getContext()));
        assertEquals(1280, Common.getScreenHeight(MyApplication.getContext()));
    }
}
