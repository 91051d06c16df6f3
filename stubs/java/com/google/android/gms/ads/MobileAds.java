// Stand-in for the ads SDK (stubs/): no network; loads complete on the main thread as a test ad unit's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Set by a test's own call: the next ad load fails. */
    public static boolean failNextLoad;

    /**
     * Sets nothing up; completion arrives with an empty status, while the SDK first starts its
     * adapters.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Whether the load now starting is to fail; only the next load does. */
    static boolean nextLoadFails() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    /** Runs a completion later on the main thread. */
    static void post(Runnable completion) {
        new Handler(Looper.getMainLooper()).post(completion);
    }
}
