// Stand-in for the forum service's URL image view: an ImageView that loads a URL through
// universal-image-loader.
package com.mob.bbssdk.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GlideImageView1 extends ImageView {

    public GlideImageView1(Context context) {
        super(context);
    }

    public GlideImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture at url into this view; nothing happens before the loader is set up. */
    public void execute(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.displayImage(url, this);
        }
    }
}
