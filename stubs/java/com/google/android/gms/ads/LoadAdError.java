// Stand-in for the ads SDK (stubs/): no network; loads complete on the main thread as a test ad unit's do.
package com.google.android.gms.ads;

public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
