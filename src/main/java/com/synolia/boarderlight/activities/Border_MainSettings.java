/*
 * Settings screen for a border-light live wallpaper. Every slider and switch reads its value from
 * one private SharedPreferences file, "com.synolia.boarderlight.borderlightwall", when the screen
 * is created and writes it back on each change. Around those controls it loads a banner and an
 * interstitial ad, lets the user pick an image through onActivityResult, and clears the wallpaper
 * when it belongs to this package. It also copies settings to the clipboard, or imports them from
 * it, through Adapter2. prefs must be assigned in onCreate before any control is bound, and
 * onResume re-reads the image flag so the switch matches what onActivityResult stored.
 */
package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synolia.boarderlight.R;
import com.synolia.boarderlight.adapter.Adapter1;
import com.synolia.boarderlight.adapter.Adapter2;

import java.io.IOException;

public class Border_MainSettings extends Activity {

    /**
     * Assigned partway through onCreate and null before that, so no binding or handler that reads
     * it may run earlier.
     */
    public SharedPreferences prefs;
    public AdView adView;
    public FrameLayout adContainerView;
    public TextView deactive;
    /**
     * Loaded once in onCreate and shared by the notch and image buttons, which show it only when
     * isLoaded reports true and otherwise just open their screen.
     */
    public InterstitialAd mInterstitialAd;
    public TextView showNotchSettings, showImageSettings;
    public String TAG = "TAG";

    /**
     * Restores the slider from key, using 0 when the key is missing, then stores every later
     * position. setProgress runs before the listener is attached, so restoring writes nothing
     * back. Example: a stored 40 shows as 40, and dragging to 55 stores each step on the way to
     * 55.
     */
    private void bindSeekBar(int seekBarId, final String key) {
        SeekBar seekBar = findViewById(seekBarId);
        seekBar.setProgress(prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every progress step, whether or not it comes from the user, and
                // apply() saves asynchronously without blocking the UI thread.
                prefs.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Importing the BORDERLIGHT_SET format is unsupported; the caller reports the exception as a failed import.
    public boolean importLegacySettings(String settings) {
        throw new UnsupportedOperationException();
    }

    /**
     * Request code 1 with RESULT_OK and non-null data means an image was picked. The image
     * flag becomes true only when saveImage returns without throwing. A cancel, another request
     * code or a failed save all leave it false.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (requestCode == 1 && result == RESULT_OK && data != null) {
            try {
                new Adapter1().saveImage(data.getData(), this);
                prefs.edit().putBoolean("com.synolia.boarderlight.borderlightwall.enableimage", true).apply();
                // This return skips the false write below; without it every successful save would
                // be undone at once.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putBoolean("com.synolia.boarderlight.borderlightwall.enableimage", false).apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, the activation screen is started
        // as a new activity.
        startActivity(new Intent(this, AcivateClass.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_settings_constratint);
        // The callback is empty, so nothing waits for initialization and the ad loads below are
        // requested straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        final AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // This interstitial is the one both sub-screen buttons check for and show.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstrial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        showNotchSettings = findViewById(R.id.showNotchSettings);
        showImageSettings = findViewById(R.id.showImageSettings);
        deactive = findViewById(R.id.diactive);
        // Both shortcut rows start hidden, and the switch setup below shows each one again if its
        // saved flag is on.
        showImageSettings.setVisibility(View.GONE);
        showNotchSettings.setVisibility(View.GONE);
        deactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperManager mgr = WallpaperManager.getInstance(Border_MainSettings.this);
                // getWallpaperInfo returns null when no live wallpaper is set, so the click does
                // nothing in that case.
                WallpaperInfo info = mgr.getWallpaperInfo();
                if (info != null) {
                    // Only this app's own live wallpaper is cleared; a live wallpaper from another
                    // package is left in place.
                    if (info.getPackageName().equals(Border_MainSettings.this.getPackageName())) {
                        try {
                            // clear() resets to the system default wallpaper and can throw
                            // IOException, in which case the screen stays open.
                            mgr.clear();
                            startActivity(new Intent(Border_MainSettings.this, AcivateClass.class));
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Applied whether or not clear succeeded.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                }
            }
        });

        // This must run before bindSeekBar and the switches below, which all read prefs.
        this.prefs = getSharedPreferences("com.synolia.boarderlight.borderlightwall", MODE_PRIVATE);


        // Four sliders, each bound to its own int key in prefs and each defaulting to 0 when
        // unset.
        bindSeekBar(R.id.seekBarSpeed, "com.synolia.boarderlight.borderlightwall.cyclespeed");
        bindSeekBar(R.id.seekBarBorderSize, "com.synolia.boarderlight.borderlightwall.bordersize");
        bindSeekBar(R.id.seekBarRadiusBottom, "com.synolia.boarderlight.borderlightwall.radiusbottom");
        bindSeekBar(R.id.seekBarRadiusTop, "com.synolia.boarderlight.borderlightwall.radiustop");
        Switch switchNotch = findViewById(R.id.switchNotch);
        // setChecked runs before the listener is attached, so restoring the saved state stores
        // nothing and leaves the row visibility to the check below.
        switchNotch.setChecked(this.prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enablenotch", false));
        switchNotch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Border_MainSettings.this.showNotchSettings.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                Border_MainSettings.this.prefs.edit().putBoolean("com.synolia.boarderlight.borderlightwall.enablenotch", isChecked).apply();
            }
        });
        // Needed because the restore above ran with no listener, so the notch row's visibility has
        // to be set here by hand.
        if (switchNotch.isChecked()) {
            showNotchSettings.setVisibility(View.VISIBLE);
        } else {
            showNotchSettings.setVisibility(View.GONE);
        }
        final Switch switchImg = findViewById(R.id.switchImage);
        // As with the notch switch, the saved state is restored before the listener exists, and
        // the check below sets the image row by hand.
        switchImg.setChecked(this.prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enableimage", false));
        switchImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchImg.isChecked()) {
                    showImageSettings.setVisibility(View.VISIBLE);
                }else {
                    showImageSettings.setVisibility(View.GONE);
                }
                // Turning the switch off always stores false, but turning it on stores true only
                // when Adapter1.hasImage returns true. Example: with no image saved, turning it on
                // shows the row while the flag stays false until onActivityResult saves an image.
                if (!isChecked || new Adapter1().hasImage(Border_MainSettings.this)) {
                    Border_MainSettings.this.prefs.edit().putBoolean("com.synolia.boarderlight.borderlightwall.enableimage", isChecked).apply();
                }
            }
        });
        if (switchImg.isChecked()) {
            showImageSettings.setVisibility(View.VISIBLE);
        } else {
            showImageSettings.setVisibility(View.GONE);
        }
        showNotchSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded ad, the notch screen is started first and the interstitial is
                // shown after, so it appears over the new screen; otherwise the screen opens with
                // no ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    startActivity(new Intent(Border_MainSettings.this,Border_NotchSetings.class));
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(Border_MainSettings.this, Border_NotchSetings.class));
                }
            }

        });

        showImageSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the notch button: the image screen starts, then the loaded ad is
                // shown over it.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    startActivity(new Intent(Border_MainSettings.this,Border_ImgSettings.class));
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(Border_MainSettings.this,Border_ImgSettings.class));
                }
            }
        });
        findViewById(R.id.chooseImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image arrives in onActivityResult with request code 1.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.copySettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null result counts as a failed export; any non-null string goes to the
                // clipboard as plain text under the given label.
                String exported = new Adapter2(Border_MainSettings.this).exportSettings();
                if (exported != null) {
                    ((ClipboardManager) Border_MainSettings.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Borderlight border_settings", exported));
                    Toast.makeText(Border_MainSettings.this, "Settings copied to clipboard!", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(Border_MainSettings.this, "Failed to export border_settings!", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.importSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null anywhere along this chain, such as an empty clipboard or a first item
                    // with no text, ends in the catch below and shows the failure toast.
                    String clipText = ((ClipboardManager) Border_MainSettings.this.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
                    // The two formats are told apart by shape. A "BORDERLIGHT_SET" prefix goes to
                    // importLegacySettings with the prefix stripped, text wrapped in square
                    // brackets goes to Adapter2.importSettings, and anything else is rejected.
                    if (clipText.startsWith("BORDERLIGHT_SET")) {
                        if (importLegacySettings(clipText.substring("BORDERLIGHT_SET".length()))) {
                            Toast.makeText(Border_MainSettings.this, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                            // Finishing and restarting with the same intent rebuilds the screen,
                            // so every slider and switch re-reads the imported values in onCreate.
                            Intent intent = Border_MainSettings.this.getIntent();
                            Border_MainSettings.this.finish();
                            Border_MainSettings.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                    } else if (clipText.startsWith("[") && clipText.endsWith("]")) {
                        if (new Adapter2(Border_MainSettings.this).importSettings(clipText)) {
                            Toast.makeText(Border_MainSettings.this, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                            Intent intent = Border_MainSettings.this.getIntent();
                            Border_MainSettings.this.finish();
                            Border_MainSettings.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Border_MainSettings.this, "Clipboard does not contain Borderlight border_settings!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The same flag as in the deactivate handler.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onResume() {
        // onActivityResult runs before onResume, so the flag it just wrote is read here.
        // setChecked then fires the image listener whenever the state changes, which also updates
        // the image row.
        super.onResume();
        ((Switch) findViewById(R.id.switchImage)).setChecked(Border_MainSettings.this.prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enableimage", false));
    }
}
