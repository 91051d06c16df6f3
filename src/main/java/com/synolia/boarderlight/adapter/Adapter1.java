/*
 * Saves a picked image as a PNG in the app's private files and reads it back; the existence of
 * that file is what marks an image as saved. saveImage writes and closes the file before it raises
 * the hasnewimage flag, so code that reacts to the flag finds the new file in place. canUseImage
 * and loadBitmap both rest on hasImage.
 */
package com.synolia.boarderlight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the wallpaper's background image in the app's private files.
 */
public class Adapter1 {
    public static final String IMAGE_FILE = "background_image.png";

    /**
     * Reads the picked image and saves it, then sets hasnewimage so that a running wallpaper
     * reloads it. Throws when the data is not an image.
     */
    public void saveImage(Uri uri, Context context) throws IOException {
        Bitmap bitmap;
        // The input stream is closed before the result is checked; decodeStream returns null for
        // data it cannot read as an image, and the next step turns that into an exception.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        // MODE_PRIVATE replaces any earlier image, and PNG is lossless, so the quality value of
        // 100 has no effect.
        try (OutputStream out = context.openFileOutput(IMAGE_FILE, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        context.getSharedPreferences("com.synolia.boarderlight.borderlightwall", Context.MODE_PRIVATE).edit()
                .putBoolean("com.synolia.boarderlight.borderlightwall.hasnewimage", true).apply();
    }

    public boolean hasImage(Context context) {
        return context.getFileStreamPath(IMAGE_FILE).exists();
    }

    /** The image option may only be restored on import when an image is saved here. */
    public boolean canUseImage(Context context) {
        return hasImage(context);
    }

    /** The saved image, or null when there is none. */
    public Bitmap loadBitmap(Context context) {
        // decodeFile can still return null when the file exists but cannot be decoded.
        return hasImage(context) ? BitmapFactory.decodeFile(context.getFileStreamPath(IMAGE_FILE).getPath()) : null;
    }
}
