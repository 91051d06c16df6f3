/*
 * Runs the notch settings screen under Robolectric and checks three things in one pass. Moving the
 * notch-height seek bar stores its value in the screen's preferences. The ad placeholder holds
 * exactly one native ad view showing the loaded ad's headline. The close button starts the main
 * settings screen and finishes this one.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.synolia.boarderlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Border_NotchSetingsTest {

    @Test
    public void bindsNotchSeekBarsShowsTheNativeAdAndCloses() {
        Border_NotchSetings notch = Robolectric.buildActivity(Border_NotchSetings.class).setup().get();
        ((SeekBar) notch.findViewById(R.id.seekBarNotchHeight)).setProgress(64);
        assertEquals(64, notch.prefs.getInt("com.synolia.boarderlight.borderlightwall.notchheight", 0));

        FrameLayout placeholder = notch.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertEquals(notch.nativeAd.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());

        notch.closeNotchSettings.performClick();
        assertEquals(Border_MainSettings.class.getName(), Notch_HelpTest.nextScreen(notch));
        assertTrue(notch.isFinishing());
    }
}
