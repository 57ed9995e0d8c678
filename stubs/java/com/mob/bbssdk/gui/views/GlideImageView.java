// Stand-in for the forum service's image view: a plain ImageView.
package com.mob.bbssdk.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
