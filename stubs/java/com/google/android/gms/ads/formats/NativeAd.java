// Stand-in for the ads SDK (stubs/): no network; loads complete on the main thread as a test ad unit's do.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
