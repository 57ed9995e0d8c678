package com.obvivio.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Sets up the image loader once for the app, and the display options the lists and the avatar use.
 */
public class ImageLoaderHelper {

    private static DisplayImageOptions grid;
    private static DisplayImageOptions round;

    public static void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getOptiongrid(context))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** List and grid pictures: cached in memory and on disk. */
    public static synchronized DisplayImageOptions getOptiongrid(Context context) {
        if (grid == null) {
            grid = base().build();
        }
        return grid;
    }

    /** Round pictures (the avatar): as {@link #getOptiongrid} but cut to a circle. */
    public static synchronized DisplayImageOptions getOptiongridyuan(Context context) {
        if (round == null) {
            round = base().displayer(new CircleBitmapDisplayer()).build();
        }
        return round;
    }

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
