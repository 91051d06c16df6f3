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

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Runs a load's completion later on the main thread; true when this load is to fail. */
    static boolean post(Runnable completion) {
        boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(completion);
        return fail;
    }
}
