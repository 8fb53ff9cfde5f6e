/*
 * Tests SplashActivity's routing and checks that settings survive an application restart. next
 * builds the splash, advances the main looper by one second so its delayed start fires, and
 * returns the intent it started. The routing tests differ only in whether an account is stored in
 * UserSaveDate beforehand.
 */
package com.ellatra.aoquwawa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash delay were longer than this second, getNextStartedActivity would return
        // null and the routing tests would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutAccountOpensLogin() {
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withSavedAccountOpensWebLobby() {
        // With an account value stored, the splash routes to the web lobby instead of login.
        UserSaveDate.getSaveDate().setDate("account", "guest1");
        assertEquals(CattleGameWebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void restartKeepsTheUsersSettings() {
        UserSaveDate.getSaveDate().setDate("account", "guest1");
        UserSaveDate.getSaveDate().setGameInt("musicVolume", 0);
        UserSaveDate.getSaveDate().setGameSetting("isMusicBg", false);
        UserSaveDate.getSaveDate().setGameSetting("isGameVib", true);
        // Running onCreate again repeats the app's start-up on the same stored data, and all three
        // settings must keep their values, including the zero volume and the false flag.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(0, UserSaveDate.getSaveDate().getGameInt("musicVolume"));
        assertFalse(UserSaveDate.getSaveDate().getGameSetting("isMusicBg"));
        assertTrue(UserSaveDate.getSaveDate().getGameSetting("isGameVib"));
    }
}
