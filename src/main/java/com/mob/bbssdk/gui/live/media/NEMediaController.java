package com.mob.bbssdk.gui.live.media;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Playback control bar of the live room. The player screen only declares one, so it carries no
 * controls yet.
 */
public class NEMediaController extends FrameLayout {

    public NEMediaController(Context context) {
        super(context);
    }
}
