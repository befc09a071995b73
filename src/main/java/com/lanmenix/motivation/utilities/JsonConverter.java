/*
 * Copies an asset's bytes in 8 KB chunks and decodes them as UTF-8.
 */
package com.lanmenix.motivation.utilities;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JsonConverter {

    /**
     * Returns the text of the asset "name.json", or null when it cannot be read.
     */
    public static String loadJSONFromAsset(String name, Context context) {
        try (InputStream is = context.getAssets().open(name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding happens only after every byte is in, so a multibyte character split between
            // two chunks still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Any read failure, including a missing asset, ends in null, so callers must check for
            // it.
            e.printStackTrace();
            return null;
        }
    }
}
