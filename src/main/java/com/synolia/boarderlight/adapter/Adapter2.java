/*
 * Turns the wallpaper's settings into a compact text string and back again, for export and import.
 * Export reads fourteen int and two boolean preferences and joins them as name:value pairs
 * separated by '_'. It then gzips the text, Base64-encodes it without line wraps and wraps it in
 * square brackets. Import reverses each step and writes back only names found in intKeys or
 * boolFlagKeys, so those two sets are the whitelist for both directions.
 */
package com.synolia.boarderlight.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Adapter2 {
    public Context context;
    /**
     * Holds full key names; membership decides which values export writes and which names import
     * accepts. HashSet order is not fixed, so pair order can vary, and import does not depend on
     * it.
     */
    public Set<String> intKeys;
    public Set<String> boolFlagKeys;
    public SharedPreferences prefs;

    public Adapter2(Context context) {
        intKeys = new HashSet<>();
        boolFlagKeys = new HashSet<>();
        this.context = context;
        // Same file name that Notch_Help uses when it stores the defaults, so both classes read
        // and write one settings store.
        prefs = context.getSharedPreferences("com.synolia.boarderlight.borderlightwall", Context.MODE_PRIVATE);
        intKeys.add("com.synolia.boarderlight.borderlightwall.bordersize");
        intKeys.add("com.synolia.boarderlight.borderlightwall.bordersizelockscreen");
        intKeys.add("com.synolia.boarderlight.borderlightwall.cyclespeed");
        intKeys.add("com.synolia.boarderlight.borderlightwall.imagedesaturationlocked");
        intKeys.add("com.synolia.boarderlight.borderlightwall.imagedesaturationunlocked");
        intKeys.add("com.synolia.boarderlight.borderlightwall.imagevisibilitylocked");
        intKeys.add("com.synolia.boarderlight.borderlightwall.imagevisibilityunlocked");
        intKeys.add("com.synolia.boarderlight.borderlightwall.notchfullnessbottom");
        intKeys.add("com.synolia.boarderlight.borderlightwall.notchwidth");
        intKeys.add("com.synolia.boarderlight.borderlightwall.notchheight");
        intKeys.add("com.synolia.boarderlight.borderlightwall.notchradiusbottom");
        intKeys.add("com.synolia.boarderlight.borderlightwall.notchradiustop");
        intKeys.add("com.synolia.boarderlight.borderlightwall.radiustop");
        intKeys.add("com.synolia.boarderlight.borderlightwall.radiusbottom");
        boolFlagKeys.add("com.synolia.boarderlight.borderlightwall.enablenotch");
        boolFlagKeys.add("com.synolia.boarderlight.borderlightwall.enableimage");
    }

    /**
     * Returns a string shaped like "[Base64 text]", or null when compression throws.
     */
    public String exportSettings() {
        String encodedString = buildEncodedPairs();
        String compressedEncodedString = compressAndEncode(encodedString);
        return compressedEncodedString;
    }

    public boolean importSettings(String savedData) {
        try {
            String decodedCompressedSavedData = decodeAndDecompress(savedData);
            // For example, "bordersize:20_enablenotch:1" splits into two pairs, and each name gets
            // the full key prefix back. Names in neither set are skipped silently.
            String[] kvs = decodedCompressedSavedData.split("_");
            SharedPreferences.Editor editor = prefs.edit();
            for (String kvs_str : kvs) {
                // A pair without ':' or with a non-numeric int value throws. Since apply only runs
                // after the loop, the whole import is then dropped and false is returned.
                String[] key_value = kvs_str.split(":");
                String key = "com.synolia.boarderlight.borderlightwall." + key_value[0];
                if (intKeys.contains(key)) {
                    int val = Integer.parseInt(key_value[1]);
                    editor.putInt(key, val);
                } else if (boolFlagKeys.contains(key)) {
                    // Any value other than "0" counts as true, so "1" and "yes" both enable the
                    // flag.
                    boolean val = key_value[1].equals("0") ? false : true;
                    // the image option is only restored when Adapter1 allows it
                    if(key.equals("com.synolia.boarderlight.borderlightwall.enableimage") && !(new Adapter1().canUseImage(context)))
                        continue;
                    editor.putBoolean(key, val);
                }
            }
            // apply writes asynchronously, so true is returned before the values reach disk.
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String buildEncodedPairs() {
        StringBuilder key_value_str = new StringBuilder();
        // first stops a leading '_'. intKeys always holds fourteen entries by this point, so the
        // boolean loop can add '_' before every pair.
        boolean first = true;
        for (String key : intKeys) {
            if (!first)
                key_value_str.append('_');
            first = false;
            key_value_str.append(encodeIntPref(key));
        }
        for (String key : boolFlagKeys) {
            key_value_str.append('_');
            key_value_str.append(encodeBoolPref(key));
        }
        return key_value_str.toString();
    }

    private String compressAndEncode(String data) {
        try {
            ByteArrayOutputStream rstBao = new ByteArrayOutputStream(data.length());
            GZIPOutputStream zos = new GZIPOutputStream(rstBao);
            zos.write(data.getBytes());
            // close finishes the gzip stream and writes its trailer, so toByteArray must come
            // after it or the output is cut short.
            zos.close();
            byte[] rstBytes = rstBao.toByteArray();
            rstBao.close();

            byte[] encoded = Base64.encode(rstBytes, Base64.NO_WRAP);
            // decodeAndDecompress removes the first and last characters without checking that they
            // are brackets.
            return '[' + new String(encoded) + ']';
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String decodeAndDecompress(String str) throws IOException {
        try {
            // Input shorter than two characters makes substring throw, and that error is turned
            // into an IOException below.
            str = str.substring(1, str.length() - 1);
            byte[] decoded = Base64.decode(str, Base64.NO_WRAP);
            ByteArrayInputStream encodedStringByteStream = new ByteArrayInputStream(decoded);
            GZIPInputStream gzipIs = new GZIPInputStream(encodedStringByteStream);
            StringBuilder sbUnzipped = new StringBuilder();
            byte[] buf = new byte[32];
            int lenUnzipped;
            // Reads the inflated bytes in 32-byte chunks until read returns -1 at the end of the
            // stream.
            while ((lenUnzipped = gzipIs.read(buf)) != -1) {
                sbUnzipped.append(new String(buf, 0, lenUnzipped));
            }
            gzipIs.close();
            encodedStringByteStream.close();
            return sbUnzipped.toString();
        } catch (Throwable t) {
            throw new IOException(t);
        }
    }

    private String encodeIntPref(String key) {
        // A missing key reads as 0. For example, bordersize holding 20 becomes "bordersize:20".
        return key.replace("com.synolia.boarderlight.borderlightwall.", "") + ":" + Integer.toString(prefs.getInt(key, 0));
    }

    private String encodeBoolPref(String key) {
        // true is written as "1", and both false and a missing key as "0".
        return key.replace("com.synolia.boarderlight.borderlightwall.", "") + ":" + (prefs.getBoolean(key, false) ? "1" : "0");
    }

}
