/*
 * Runs a full-screen intro that loads a banner and an interstitial ad, stores default border and
 * notch settings on first launch, fades in its background and button, and on a button press opens
 * the system live-wallpaper chooser set to this app's wallpaper service. If this package's live
 * wallpaper is already active, it forwards to Border_MainSettings. It does this straight from
 * onCreate, or later from onWindowFocusChanged when focus comes back, for example after the
 * chooser closes. prefsSaved keeps that focus redirect from running until the defaults step in
 * onCreate is done. Back always leads to AcivateClass.
 */
package com.synolia.boarderlight.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synolia.boarderlight.R;

public class Notch_Help extends Activity {

    public String TAG = "TAG";
    public Button intro_button;
    public Animation animbounce;
    public AdView adView;
    public InterstitialAd mInterstitialAd;
    public FrameLayout adContainerView;

    /**
     * Read only by onWindowFocusChanged; onCreate sets it to true after the defaults block,
     * whether or not defaults were written.
     */
    public boolean prefsSaved;


    //WRITE_SETTINGS permission check
    private void checkSystemWritePermission() {
        // Settings.System.canWrite exists only from API 23 (M), so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(this);
        }
    }

    /**
     * Request runtime permission
     */
    private void requestPermission() {
        // Runtime permission requests exist only from API 23; below that, manifest permissions are
        // granted at install time. The answer arrives in onRequestPermissionsResult with request
        // code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1 /*request code*/);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 is matched here; every other request code is passed to the superclass.
        switch (requestCode) {
            case 101:
                int grantResult = grantResults[0];
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity; AcivateClass is then started so Back leads there
        // instead of to whatever screen was below.
        super.onBackPressed();
        startActivity(new Intent(this.getApplicationContext(), AcivateClass.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // ** This line to hide title**
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.notch_help);

        intro_button = findViewById(R.id.intro_button);

        animbounce = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bounce);

        // Stays false until the defaults below are in place, so the focus-change redirect cannot
        // run before that.
        prefsSaved = false;

        // The completion listener is empty, and the ad loads below do not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Prepare the interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        // Loading now gives the interstitial time to be ready before the button is pressed, since
        // the click handler checks isLoaded.
        mInterstitialAd.setAdUnitId(getString(R.string.interstrial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        requestPermission();
        checkSystemWritePermission();

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null when the current wallpaper is a static image rather than a
        // live one, hence the null check.
        WallpaperInfo wallpaper = wallpaperManager.getWallpaperInfo();
        if (wallpaper != null) {
            if (wallpaper.getPackageName().equals(this.getPackageName())) {
                startActivity(new Intent(this, Border_MainSettings.class));
                finish();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        // The defaults are stored only while no settings are, so a later launch keeps the user's.
        // The file name and key strings must match those Adapter2 reads; a differing string
        // creates a separate entry.
        SharedPreferences prefs = this.getSharedPreferences("com.synolia.boarderlight.borderlightwall", Context.MODE_PRIVATE);
        // Changes held in an Editor are written only by apply or commit, so all sixteen puts below
        // are dropped when apply is skipped.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("com.synolia.boarderlight.borderlightwall.cyclespeed", 10);
        editor.putInt("com.synolia.boarderlight.borderlightwall.bordersize", 20);
        editor.putInt("com.synolia.boarderlight.borderlightwall.bordersizelockscreen", 20);
        editor.putInt("com.synolia.boarderlight.borderlightwall.radiusbottom", 76);
        editor.putInt("com.synolia.boarderlight.borderlightwall.radiustop", 96);
        editor.putBoolean("com.synolia.boarderlight.borderlightwall.enablenotch", true);
        editor.putBoolean("com.synolia.boarderlight.borderlightwall.enableimage", false);
        editor.putInt("com.synolia.boarderlight.borderlightwall.notchwidth", 158);
        editor.putInt("com.synolia.boarderlight.borderlightwall.notchheight", 80);
        editor.putInt("com.synolia.boarderlight.borderlightwall.notchradiustop", 28);
        editor.putInt("com.synolia.boarderlight.borderlightwall.notchradiusbottom", 50);
        editor.putInt("com.synolia.boarderlight.borderlightwall.notchfullnessbottom", 82);
        editor.putInt("com.synolia.boarderlight.borderlightwall.imagevisibilitylocked", 100);
        editor.putInt("com.synolia.boarderlight.borderlightwall.imagevisibilityunlocked", 40);
        editor.putInt("com.synolia.boarderlight.borderlightwall.imagedesaturationlocked", 0);
        editor.putInt("com.synolia.boarderlight.borderlightwall.imagedesaturationunlocked", 50);
        // cyclespeed acts as the marker that settings exist. On first launch the key is absent, so
        // apply writes all sixteen values asynchronously; on later launches it is present and the
        // editor is discarded.
        if (!prefs.contains("com.synolia.boarderlight.borderlightwall.cyclespeed"))
            editor.apply();
        prefsSaved = true;

        AnimatorSet animatorSet = new AnimatorSet();
        // ArgbEvaluator interpolates each colour channel instead of the raw int. The background
        // fades from transparent to opaque black: it starts after 300 ms and ends at 1300 ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofObject(getWindow()
                        .getDecorView(), "backgroundColor", new ArgbEvaluator(),
                Color.TRANSPARENT, Color.BLACK);
        bgAnim.setInterpolator(new DecelerateInterpolator());
        bgAnim.setStartDelay(300);
        bgAnim.setDuration(1000);
        // buttonFade has no start delay, so with() starts both animations together. The button is
        // fully opaque at 1000 ms, while the background is still fading until 1300 ms.
        ObjectAnimator buttonFade = ObjectAnimator.ofFloat(findViewById(R.id.intro_button),
                "alpha", 0, 1);
        buttonFade.setDuration(1000);
        animatorSet.play(bgAnim).with(buttonFade);
        animatorSet.start();

        intro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the same chooser. The loaded-ad branch also shows the
                // interstitial afterwards, and still shows it when the chooser launch throws.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    try {
                        // EXTRA_LIVE_WALLPAPER_COMPONENT makes the chooser open directly on the
                        // preview of Border_BorderlightWallpaperService instead of the full
                        // wallpaper list.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(Notch_Help.this, Border_BorderlightWallpaperService.class));
                        startActivity(intent);
                        // overridePendingTransition applies to the startActivity just before it,
                        // so it must come right after that call.
                        overridePendingTransition(R.anim.introfadein, R.anim.introfadeout);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    mInterstitialAd.show();
                } else {
                    try {
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(Notch_Help.this, Border_BorderlightWallpaperService.class));
                        startActivity(intent);
                        overridePendingTransition(R.anim.introfadein, R.anim.introfadeout);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns each time the chooser or the ad closes. If the user has set this app's
        // wallpaper by then, the package check below matches and the settings screen opens.
        if (hasFocus && prefsSaved) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            WallpaperInfo wallpaper = wallpaperManager.getWallpaperInfo();
            if (wallpaper != null) {
                if (wallpaper.getPackageName().equals(this.getPackageName())) {
                    startActivity(new Intent(this, Border_MainSettings.class));
                    finish();
                }
            }
        }
    }
}
