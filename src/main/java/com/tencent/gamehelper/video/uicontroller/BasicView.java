package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A panel a full-screen player layout opens over the video (speak, qualities, routes, share).
 */
public abstract class BasicView extends RelativeLayout {

    public BasicView(Context context) {
        super(context);
    }

    /** Rebuilds the panel after the play URLs were fetched again. */
    public void refresh() {
    }
}
