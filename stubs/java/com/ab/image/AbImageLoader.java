// Replacement of AndBase (com.ab) AbImageLoader: shows network images in ImageViews by handing
// each request to universal-image-loader, initialised with its default configuration when the app
// has not set it up yet.
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class AbImageLoader {

    private static AbImageLoader sInstance;

    private AbImageLoader() {
    }

    public static synchronized AbImageLoader getInstance(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (sInstance == null) {
            sInstance = new AbImageLoader();
        }
        return sInstance;
    }

    /** Loads url into view; emptyRes shows while loading, for an empty url and on failure. */
    public void display(ImageView view, String url, int emptyRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(emptyRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(emptyRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /** Loads url into view, decoded to fit width x height (the view keeps its image meanwhile). */
    public void display(ImageView view, String url, int width, int height) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options, size, null, null);
    }
}
