/*
 * Supplies PlayerView with its control layout. Each createLayout call builds a new
 * UIMomentSmallVideoLayout from the given context, video config and controller, sets a click
 * callback on it and returns it. The class is package-private, so only code in this package can
 * create it.
 */
package com.tencent.gamehelper.ui.moment2.view;

import android.content.Context;

import com.tencent.common.util.Callback;
import com.tencent.gamehelper.ui.moment.view.UIMomentSmallVideoLayout;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.vicontroller.VideoController;

class SmallVideoLayoutFactory implements PlayerView.LayoutFactory {

    @Override
    public UIBaseLayout createLayout(Context context, ConfigVideo configVideo, VideoController videoController) {
        UIMomentSmallVideoLayout videoLayout = new UIMomentSmallVideoLayout(context, configVideo, videoController);
        videoLayout.setClickCallback(new Callback() {
            @Override
            public void callback(Object... o) {
            }
        });
        return videoLayout;
    }
}
