/*
 * Tests the notch intro screen in two runs. On a fresh install it writes default notch
 * preferences, asks for storage permission and opens the live-wallpaper picker preselecting this
 * app's wallpaper service. It moves to main settings only once that wallpaper is active when focus
 * returns. With the wallpaper already active, it skips straight to settings, keeps values the user
 * changed, and back leads home. activateWallpaper and nextScreen are shared with the other screen
 * tests in this package.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Notch_HelpTest {

    /** Makes this app's live wallpaper the active one, as the system's picker does. */
    static void activateWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting a wallpaper component needs this permission, so it is granted first.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, Border_BorderlightWallpaperService.class));
    }

    static String nextScreen(android.app.Activity activity) {
        // Pops the next started activity; with none started, the test fails on a null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void writesDefaultsAndOpensThePickerWithThisWallpaper() {
        Notch_Help intro = Robolectric.buildActivity(Notch_Help.class).setup().get();
        SharedPreferences prefs = intro.getSharedPreferences("com.synolia.boarderlight.borderlightwall", 0);
        assertEquals(158, prefs.getInt("com.synolia.boarderlight.borderlightwall.notchwidth", 0));
        assertEquals(76, prefs.getInt("com.synolia.boarderlight.borderlightwall.radiusbottom", 0));
        assertTrue(prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enablenotch", false));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);

        intro.intro_button.performClick();
        Intent picker = shadowOf(intro).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(intro, Border_BorderlightWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A focus gain before activation must leave the screen open; the same event after
        // activation moves to main settings and finishes it.
        intro.onWindowFocusChanged(true);
        assertFalse(intro.isFinishing());
        activateWallpaper();
        intro.onWindowFocusChanged(true);
        assertEquals(Border_MainSettings.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void activeWallpaperGoesOnToSettingsAndBackGoesHome() {
        activateWallpaper();
        Notch_Help intro = Robolectric.buildActivity(Notch_Help.class).setup().get();
        assertEquals(Border_MainSettings.class.getName(), nextScreen(intro));

        // Opening the app again keeps what the user set.
        SharedPreferences prefs = intro.getSharedPreferences("com.synolia.boarderlight.borderlightwall", 0);
        // apply() updates the shared in-memory preferences at once, so the next instance sees 200
        // when it starts and must not reset it to the default 158.
        prefs.edit().putInt("com.synolia.boarderlight.borderlightwall.notchwidth", 200).apply();
        intro = Robolectric.buildActivity(Notch_Help.class).create().get();
        assertEquals(200, prefs.getInt("com.synolia.boarderlight.borderlightwall.notchwidth", 0));
        // Drops any start made while the second instance was created, so nextScreen sees only what
        // the back press starts.
        shadowOf(intro).clearNextStartedActivities();
        intro.onBackPressed();
        assertEquals(AcivateClass.class.getName(), nextScreen(intro));
    }
}
