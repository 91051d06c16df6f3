/*
 * Checks the main settings screen and the image settings screen under Robolectric. It covers seek
 * bars and switches writing their keys, deactivation, picking an image, and copying settings to
 * the clipboard and importing them back. pickedImage registers a real PNG under a content Uri in
 * the shadow content resolver, so Adapter1.saveImage decodes it as it would a picker's result.
 * importClipboard taps the import button and checks the text of the toast it shows.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.synolia.boarderlight.R;
import com.synolia.boarderlight.adapter.Adapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Border_MainSettingsTest {
    /**
     * Key prefix matching the one the settings screens use.
     */
    static final String P = "com.synolia.boarderlight.borderlightwall.";

    /** A content Uri that yields a small real PNG of the colour, as a picker hands back. */
    public static Uri pickedImage(int color) {
        // The colour is also part of the Uri, so a red image and a blue image get separate
        // addresses.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/" + color);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    static void clip(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's primary clip with plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("test", text));
    }

    static void importClipboard(Border_MainSettings settings, String expectedToast) {
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekBarsSwitchesAndLinks() {
        Border_MainSettings settings = Robolectric.buildActivity(Border_MainSettings.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekBarRadiusBottom)).setProgress(33);
        // Moving a bar writes its key at once.
        assertEquals(33, settings.prefs.getInt(P + "radiusbottom", 0));

        Switch notch = settings.findViewById(R.id.switchNotch);
        // The notch settings link stays hidden until the notch switch is on, and turning the
        // switch off hides it again and stores false.
        assertEquals(View.GONE, settings.showNotchSettings.getVisibility());
        notch.setChecked(true);
        assertEquals(View.VISIBLE, settings.showNotchSettings.getVisibility());
        assertTrue(settings.prefs.getBoolean(P + "enablenotch", false));
        settings.showNotchSettings.performClick();
        assertEquals(Border_NotchSetings.class.getName(), Notch_HelpTest.nextScreen(settings));
        notch.setChecked(false);
        assertEquals(View.GONE, settings.showNotchSettings.getVisibility());
        assertFalse(settings.prefs.getBoolean(P + "enablenotch", true));

        // Turning the image switch on without a saved image shows the link but stores nothing.
        ((Switch) settings.findViewById(R.id.switchImage)).setChecked(true);
        assertEquals(View.VISIBLE, settings.showImageSettings.getVisibility());
        assertFalse(settings.prefs.contains(P + "enableimage"));
    }

    @Test
    public void deactivateClearsOnlyThisWallpaperAndGoesHome() {
        Border_MainSettings settings = Robolectric.buildActivity(Border_MainSettings.class).setup().get();
        // While this wallpaper is not active, deactivate does nothing and the activity stays open.
        settings.deactive.performClick();
        assertFalse(settings.isFinishing());
        // Once the wallpaper is active, deactivate returns to AcivateClass and finishes the
        // settings screen.
        Notch_HelpTest.activateWallpaper();
        settings.deactive.performClick();
        assertEquals(AcivateClass.class.getName(), Notch_HelpTest.nextScreen(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void choosingAnImageSavesItAndTurnsItOn() {
        ActivityController<Border_MainSettings> controller = Robolectric.buildActivity(Border_MainSettings.class).setup();
        Border_MainSettings settings = controller.get();
        settings.findViewById(R.id.chooseImage).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker asks for content of any image type.
        assertEquals("image/*", picker.getType());

        // Pausing and resuming around receiveResult mirrors a result arriving while the picker is
        // in front.
        controller.pause();
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pickedImage(Color.RED)));
        controller.resume();
        // A picked image turns the image option on, raises hasnewimage and saves the picture,
        // whose pixel 0,0 is red.
        assertTrue(settings.prefs.getBoolean(P + "enableimage", false));
        assertTrue(settings.prefs.getBoolean(P + "hasnewimage", false));
        assertEquals(Color.RED, new Adapter1().loadBitmap(settings).getPixel(0, 0));
        assertTrue(((Switch) settings.findViewById(R.id.switchImage)).isChecked());
        assertEquals(View.VISIBLE, settings.showImageSettings.getVisibility());
        settings.showImageSettings.performClick();
        assertEquals(Border_ImgSettings.class.getName(), Notch_HelpTest.nextScreen(settings));

        controller.pause();
        // A cancelled pick turns both the option and the switch off.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertFalse(settings.prefs.getBoolean(P + "enableimage", true));
        assertFalse(((Switch) settings.findViewById(R.id.switchImage)).isChecked());
    }

    @Test
    public void imageSeekBarWritesItsKey() {
        // The image screen writes each bar's value under that bar's own key.
        Border_ImgSettings image = Robolectric.buildActivity(Border_ImgSettings.class).setup().get();
        ((SeekBar) image.findViewById(R.id.seekBarImageDesaturationUnlocked)).setProgress(70);
        assertEquals(70, image.prefs.getInt(P + "imagedesaturationunlocked", 0));
    }

    @Test
    public void copyThenImportRestoresEveryKey() throws Exception {
        // Created first so the preferences it sets up are in place before the export.
        Robolectric.buildActivity(Notch_Help.class).create();
        Border_MainSettings settings = Robolectric.buildActivity(Border_MainSettings.class).setup().get();
        // An image is saved, so the import is allowed to restore enableimage.
        new Adapter1().saveImage(pickedImage(Color.BLUE), settings);
        // hasnewimage is removed before the snapshot, because the comparison expects the imported
        // map to hold exactly the snapshot's keys.
        settings.prefs.edit().putInt(P + "radiusbottom", 42).putBoolean(P + "enableimage", true).remove(P + "hasnewimage").apply();
        Map<String, ?> exported = settings.prefs.getAll();
        settings.findViewById(R.id.copySettings).performClick();
        assertEquals("Settings copied to clipboard!", ShadowToast.getTextOfLatestToast());

        // Clearing everything shows that every key comes back from the clipboard text.
        settings.prefs.edit().clear().apply();
        importClipboard(settings, "Settings successfully imported from clipboard");
        assertEquals(exported, settings.prefs.getAll());
        // A successful import restarts the settings screen.
        assertEquals(Border_MainSettings.class.getName(), Notch_HelpTest.nextScreen(settings));
    }

    @Test
    public void importRejectsWhatIsNotAnExport() {
        Border_MainSettings settings = Robolectric.buildActivity(Border_MainSettings.class).setup().get();
        // An empty clipboard and then bracketed text both give the failure toast and leave the
        // preferences empty, while plain words give the not-an-export toast.
        importClipboard(settings, "Failed to import border_settings!");
        clip("[not an export]");
        importClipboard(settings, "Failed to import border_settings!");
        assertTrue(settings.prefs.getAll().isEmpty());
        clip("hello");
        importClipboard(settings, "Clipboard does not contain Borderlight border_settings!");

        // Without a saved image, the image option is not restored.
        settings.prefs.edit().putBoolean(P + "enableimage", true).apply();
        settings.findViewById(R.id.copySettings).performClick();
        settings.prefs.edit().clear().apply();
        importClipboard(settings, "Settings successfully imported from clipboard");
        // The other keys come back, but enableimage does not, since no image is saved.
        assertTrue(settings.prefs.contains(P + "bordersize"));
        assertFalse(settings.prefs.contains(P + "enableimage"));
    }
}
