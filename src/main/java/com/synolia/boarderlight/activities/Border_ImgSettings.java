/*
 * Binds four seek bars to integer preferences, each bar to its own key, all in one private
 * preferences file opened in onCreate. Each bar shows the stored value, or 0 when the key is
 * absent. Every move is saved at once with apply, which writes in the background. The keys are
 * shared with other code that reads the same preferences file, so renaming a key cuts that link.
 */
package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

import com.synolia.boarderlight.R;

/**
 * Background image settings, stored in the same preferences file as the main settings screen.
 */
public class Border_ImgSettings extends Activity {

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_img_settings);
        // Must be opened before the seek bars are bound, because bindSeekBar reads this field.
        this.prefs = getSharedPreferences("com.synolia.boarderlight.borderlightwall", MODE_PRIVATE);
        bindSeekBar(R.id.seekBarImageVisibilityLocked, "com.synolia.boarderlight.borderlightwall.imagevisibilitylocked");
        bindSeekBar(R.id.seekBarImageVisibilityUnlocked, "com.synolia.boarderlight.borderlightwall.imagevisibilityunlocked");
        bindSeekBar(R.id.seekBarImageDesaturationLocked, "com.synolia.boarderlight.borderlightwall.imagedesaturationlocked");
        bindSeekBar(R.id.seekBarImageDesaturationUnlocked, "com.synolia.boarderlight.borderlightwall.imagedesaturationunlocked");
    }

    /**
     * The value is restored before the listener is attached, and every change is written at once.
     */
    private void bindSeekBar(int seekBarId, final String key) {
        SeekBar seekBar = findViewById(seekBarId);
        // SeekBar clamps a stored value to its own range, so the bar can show less than what is
        // saved; only a later move writes the clamped value back.
        seekBar.setProgress(this.prefs.getInt(key, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every change, whether it comes from the user or from code, since
                // fromUser is not checked.
                Border_ImgSettings.this.prefs.edit().putInt(key, progress).apply();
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
