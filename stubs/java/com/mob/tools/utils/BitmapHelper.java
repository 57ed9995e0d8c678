// Replacement of the Mob tools bitmap helper: decodes a bitmap from a local file.
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {

    /** Decodes the file at path; returns null if it cannot be decoded. */
    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
