/*
 * Checks that the privacy screen loads its policy page from the app's bundled assets into its web
 * view, and that the asset exists and mentions the policy.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Border_PrivacyTest {

    @Test
    public void showsTheBundledPolicy() throws Exception {
        Border_Privacy privacy = Robolectric.buildActivity(Border_Privacy.class).setup().get();
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(privacy.webView).getLastLoadedUrl());
        // Opening the asset proves it is packaged; the URL check alone would pass even with the
        // file missing.
        try (InputStream in = privacy.getAssets().open("privacyPolicy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy Policy"));
        }
    }
}
