// Replacement of AndBase (com.ab) file helper: the app's image folder on external storage and
// decoding of image files at a reduced size.
package com.ab.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {

    /** The app's picture folder on external storage (made if needed); null when it cannot be had. */
    public static String getImageDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * Decodes the file, sampled down by powers of two while it stays at least width x height
     * (type is accepted for the callers; every type decodes this way). Null if it is no image.
     */
    public static Bitmap getBitmapFromSD(File file, int type, int width, int height) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (opts.outWidth / (sample * 2) >= width
                    && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), opts);
    }
}
