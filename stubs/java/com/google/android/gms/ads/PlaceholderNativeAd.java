// Stand-in for the ads SDK (stubs/): the native ad a load hands over, a plain placeholder ad.
package com.google.android.gms.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Every getter returns a fixed placeholder value and destroy() does nothing, unlike a real loaded
 * ad, whose content comes from the server.
 */
class PlaceholderNativeAd extends UnifiedNativeAd {
    private final NativeAd.Image icon = new NativeAd.Image() {
        @Override public Drawable getDrawable() { return new ColorDrawable(Color.rgb(255, 152, 0)); }
    };

    @Override public String getHeadline() { return "Test ad"; }
    @Override public String getBody() { return "A placeholder native ad."; }
    @Override public NativeAd.Image getIcon() { return icon; }
    @Override public String getCallToAction() { return "Install"; }
    @Override public String getAdvertiser() { return "Advertiser"; }
    @Override public Double getStarRating() { return 4.5; }
    @Override public MediaContent getMediaContent() { return new MediaContent(); }
    @Override public VideoController getVideoController() { return new VideoController(); }
    @Override public void destroy() { }
}
