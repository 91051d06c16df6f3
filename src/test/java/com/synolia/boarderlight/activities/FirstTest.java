/*
 * Covers the splash screen's three ways to the home screen under Robolectric. Offline, it waits
 * about a second and builds no interstitial. Online, it moves on once the stub's ad load
 * completes. After a failed load, it moves on at once without an ad timer.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.synolia.boarderlight.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    /** Waits in real time, as the splash's timers do, for the next screen it starts. */
    static Intent next(First splash, long ms) throws InterruptedException {
        // Polls every 100 ms until ms is reached, so an ms of 300 checks at 0, 100 and 200, and so
        // does 250; null means nothing started.
        for (long t = 0; t < ms; t += 100) {
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent != null) return intent;
            Launch.idle(100);
        }
        return null;
    }

    @Test
    public void offlineOpensHomeAfterAboutOneSecondWithoutAnAd() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        First splash = Robolectric.buildActivity(First.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.mInterstitialAd);
        // Nothing starts in the first 300 ms, but something starts within the next two seconds,
        // which pins the offline delay between those bounds.
        assertNull(next(splash, 300));
        assertEquals(AcivateClass.class.getName(), next(splash, 2000).getComponent().getClassName());
    }

    @Test
    public void onlineOpensHomeOnceTheAdLoads() throws Exception {
        First splash = Robolectric.buildActivity(First.class).setup().get();
        Intent home = next(splash, 3000);
        assertTrue(splash.loaded);
        assertEquals(AcivateClass.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void failedAdLoadOpensHomeAtOnce() {
        // Only the next load fails, since the stub clears the flag when it reads it, so later
        // loads succeed.
        MobileAds.failNextLoad = true;
        First splash = Robolectric.buildActivity(First.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.adTimer);
        assertEquals(AcivateClass.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
