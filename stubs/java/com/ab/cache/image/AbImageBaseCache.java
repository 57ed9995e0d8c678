// Replacement of AndBase (com.ab) AbImageBaseCache: looks up bitmaps already loaded for a url in
// the memory cache of universal-image-loader, which AbImageLoader loads through.
package com.ab.cache.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class AbImageBaseCache {

    private static final AbImageBaseCache INSTANCE = new AbImageBaseCache();

    private AbImageBaseCache() {
    }

    public static AbImageBaseCache getInstance() {
        return INSTANCE;
    }

    /** The cached bitmap of url, or null when none is in memory. */
    public Bitmap getBitmap(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (url == null || !loader.isInited()) {
            return null;
        }
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }
}
