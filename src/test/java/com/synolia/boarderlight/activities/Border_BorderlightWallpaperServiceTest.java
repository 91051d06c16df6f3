/*
 * Runs the live wallpaper engine through Launch.Host and checks pixels of the drawn frame. It
 * covers the border at the edges, the black rounded corners and notch, the transparent middle, the
 * image background, landscape turning and the lock-screen border size. defaults() creates
 * Notch_Help before every test, and the pixel checks depend on the state that this creation
 * leaves. Preference changes are made on the running engine, then a short run lets it redraw.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;

import com.synolia.boarderlight.Launch;
import com.synolia.boarderlight.adapter.Adapter1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Border_BorderlightWallpaperServiceTest {
    /**
     * Prefix shared by every preference key the engine reads.
     */
    static final String P = "com.synolia.boarderlight.borderlightwall.";

    @Before
    public void defaults() {
        Robolectric.buildActivity(Notch_Help.class).create();
    }

    /**
     * A border pixel is fully opaque and not black; for example, 0xFF000000 fails and 0xFF0000FF
     * passes, which sets the border apart from the black corners and the transparent middle.
     */
    static boolean border(int pixel) {
        return Color.alpha(pixel) == 255 && (pixel & 0xffffff) != 0;
    }

    @Test
    public void drawsTheBorderWithRoundedCornersAndTheNotch() {
        Launch.Host host = new Launch.Host(1080, 2340);
        host.run(1500);
        // On a 1080x2340 frame, points 3 px inside the left, right and bottom edges, at mid-height
        // or mid-width, lie on the border.
        assertTrue(border(host.frame.getPixel(3, 1170)));
        assertTrue(border(host.frame.getPixel(1076, 1170)));
        assertTrue(border(host.frame.getPixel(540, 2336)));
        // The very corner is black because the rounded corner covers it, and the top middle at y
        // 40 is black where the notch is drawn.
        assertEquals(Color.BLACK, host.frame.getPixel(2, 2));
        assertEquals(Color.BLACK, host.frame.getPixel(540, 40));
        assertEquals(Color.TRANSPARENT, host.frame.getPixel(540, 1170));
        // The primary colour the engine reports to the system must have more blue than red.
        int primary = host.engine.onComputeColors().getPrimaryColor().toArgb();
        assertTrue(Color.blue(primary) > Color.red(primary));

        // Turning the notch off on a running engine takes effect within 100 ms, leaving the notch
        // area transparent.
        host.engine.prefs.edit().putBoolean(P + "enablenotch", false).apply();
        host.run(100);
        assertEquals(Color.TRANSPARENT, host.frame.getPixel(540, 40));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTurnsTheDrawing() {
        // The frame is 2340 wide in landscape, but the engine keeps its width and height in
        // portrait order, swapped.
        Launch.Host host = new Launch.Host(2340, 1080);
        assertEquals(1080, host.engine.width);
        assertEquals(2340, host.engine.height);
        host.run(1500);
        // In landscape the border is found near the bottom and right edges of the wide frame.
        assertTrue(border(host.frame.getPixel(1170, 1076)));
        assertTrue(border(host.frame.getPixel(2336, 540)));
        assertEquals(Color.BLACK, host.frame.getPixel(2, 2));
        // Points on the long axis at mid-height stay transparent in landscape.
        assertEquals(Color.TRANSPARENT, host.frame.getPixel(2000, 540));
        assertEquals(Color.TRANSPARENT, host.frame.getPixel(40, 540));
    }

    @Test
    public void showsTheSavedImageAndReloadsANewOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Launch.Host host = new Launch.Host(1080, 2340);
        // The image is turned on before one is saved, so the running engine must load it once it
        // appears.
        host.engine.prefs.edit().putBoolean(P + "enableimage", true).apply();
        // A 40x30 red PNG; the frame's centre must then show opaque red.
        new Adapter1().saveImage(Border_MainSettingsTest.pickedImage(Color.RED), app);
        host.run(200);
        int pixel = host.frame.getPixel(540, 1170);
        assertEquals(255, Color.alpha(pixel));
        assertTrue(Color.red(pixel) > Color.blue(pixel));

        new Adapter1().saveImage(Border_MainSettingsTest.pickedImage(Color.BLUE), app);
        // The flag raised by saveImage is already false here, so the running engine clears it as
        // soon as it changes.
        assertFalse(host.engine.prefs.getBoolean(P + "hasnewimage", true));
        host.run(200);
        pixel = host.frame.getPixel(540, 1170);
        // Blue over red at the centre shows that the new image replaced the old one.
        assertTrue(Color.blue(pixel) > Color.red(pixel));
    }

    @Test
    public void borderGrowsFromItsLockScreenSizeOnUnlock() {
        Context app = RuntimeEnvironment.getApplication();
        // A lock-screen border size of 0, with the keyguard in restricted input mode, leaves no
        // border at the edge.
        app.getSharedPreferences("com.synolia.boarderlight.borderlightwall", 0).edit().putInt(P + "bordersizelockscreen", 0).apply();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        Launch.Host host = new Launch.Host(1080, 2340);
        host.run(1500);
        assertEquals(Color.TRANSPARENT, host.frame.getPixel(3, 1170));
        // After unlocking, 600 ms is enough for the border to grow to its normal size.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        host.run(600);
        assertTrue(border(host.frame.getPixel(3, 1170)));
    }
}
