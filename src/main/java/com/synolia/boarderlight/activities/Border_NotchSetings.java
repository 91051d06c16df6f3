/*
 * Notch settings screen: five sliders each store one int in the same SharedPreferences file the
 * main settings screen uses, and a native ad is shown in a placeholder frame. onCreate opens
 * prefs, binds the sliders and wires the close button, then calls refreshAd. The load callback of
 * refreshAd fills a newly inflated ad layout through populateUnifiedNativeAdView and swaps it into
 * the frame. Only the latest ad is held in nativeAd, and it is destroyed when replaced or when the
 * screen is destroyed. The close button and back both start the main settings screen and finish
 * this one.
 */
package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.synolia.boarderlight.R;

public class Border_NotchSetings extends Activity {

    public SharedPreferences prefs;
    /**
     * Set by the load callback and null until the first ad arrives.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Each asset view is registered with the ad view and filled from the ad, and setNativeAd comes
     * last, after all of them are in place.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedAdView) {
        unifiedAdView.setMediaView(unifiedAdView.findViewById(R.id.ad_media));
        unifiedAdView.setHeadlineView(unifiedAdView.findViewById(R.id.ad_headline));
        unifiedAdView.setBodyView(unifiedAdView.findViewById(R.id.ad_body));
        unifiedAdView.setCallToActionView(unifiedAdView.findViewById(R.id.ad_call_to_action));
        unifiedAdView.setIconView(unifiedAdView.findViewById(R.id.ad_app_icon));
        unifiedAdView.setPriceView(unifiedAdView.findViewById(R.id.ad_price));
        unifiedAdView.setStarRatingView(unifiedAdView.findViewById(R.id.ad_stars));
        unifiedAdView.setStoreView(unifiedAdView.findViewById(R.id.ad_store));
        unifiedAdView.setAdvertiserView(unifiedAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set with no null check, unlike the optional fields below.
        unifiedAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Missing optional text fields are set INVISIBLE and keep their space in the layout, while
        // a missing icon below is set GONE and frees its space.
        if (nativeAd.getBody() == null) {
            unifiedAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            unifiedAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            unifiedAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // getStarRating returns a Double, converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            unifiedAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedAdView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The callback is registered only when the ad carries video, and its onVideoEnd only calls
        // super.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public TextView closeNotchSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_notch_settings);
        closeNotchSettings = findViewById(R.id.closeNotchSettings);
        // This must run before bindSeekBar, which reads prefs.
        this.prefs = getSharedPreferences("com.synolia.boarderlight.borderlightwall", MODE_PRIVATE);
        // Five sliders, each bound to its own int key and each defaulting to 0 when unset.
        bindSeekBar(R.id.seekBarNotchWidth, "com.synolia.boarderlight.borderlightwall.notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "com.synolia.boarderlight.borderlightwall.notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "com.synolia.boarderlight.borderlightwall.notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "com.synolia.boarderlight.borderlightwall.notchradiusbottom");
        bindSeekBar(R.id.seekBarNotchFullness, "com.synolia.boarderlight.borderlightwall.notchfullnessbottom");

closeNotchSettings.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Opens the main settings screen and closes this one, the same as the back button.
        startActivity(new Intent(Border_NotchSetings.this,Border_MainSettings.class));
        finish();
    }
});

// FLAG_LAYOUT_NO_LIMITS lets the window extend past the normal screen bounds, such as under the
// system bars.
getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
// Runs last, once the layout holding the ad placeholder has been set.
refreshAd();
    }
    private void refreshAd() {
        // The ad unit id comes from the native_ad string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Only one ad is kept: the previous one is destroyed before the new one takes the
                // field.
                if (Border_NotchSetings.this.nativeAd != null) {
                    Border_NotchSetings.this.nativeAd.destroy();
                }
                Border_NotchSetings.this.nativeAd = nativeAd;
                // Each loaded ad inflates a new ad_unified view, and removeAllViews drops the
                // previous one so the frame holds a single ad.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) Border_NotchSetings.this.getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });

        // Video assets in the ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        // On failure the listener only calls super, so the placeholder keeps whatever it already
        // holds.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        // refreshAd is called only from onCreate, so one ad is requested each time the screen is
        // created.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ad held here is destroyed with the screen, as a replaced one is on each load.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back skips super and instead starts main settings with the application context, then
        // finishes, matching the close button.
        startActivity(new Intent(getApplicationContext(), Border_MainSettings.class));
        finish();
    }

    private void bindSeekBar(int seekBarId, final String key) {
        SeekBar seekBar = findViewById(seekBarId);
        // setProgress runs before the listener is attached, so restoring the saved value writes
        // nothing back.
        seekBar.setProgress(this.prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every step is stored, whether or not it comes from the user.
                Border_NotchSetings.this.prefs.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
