// Stand-in for the ads SDK (stubs/): no network; loads complete on the main thread as a test ad unit's do.
package com.google.android.gms.ads;

import android.content.Context;

/** show() shows nothing. */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here; the SDK loads ads for that unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean failed = MobileAds.nextLoadFails();
        MobileAds.post(new Runnable() {
            public void run() {
                loaded = !failed;
                if (listener == null) return;
                if (failed) listener.onAdFailedToLoad(new LoadAdError("No fill"));
                else listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
