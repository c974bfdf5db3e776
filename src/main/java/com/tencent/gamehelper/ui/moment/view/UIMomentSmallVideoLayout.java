/*
 * Small video overlay that inflates moment_small_video_layout, binds its controller view and
 * reports taps on it through an optional Callback. hide, show, onEnter and onExit are empty
 * overrides, and bindConfig replaces the stored config only when given a non-null one.
 */
package com.tencent.gamehelper.ui.moment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.Callback;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.uicontroller.DisplayMode;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.vicontroller.VideoController;

public class UIMomentSmallVideoLayout extends UIBaseLayout implements View.OnClickListener {
    public UIMomentSmallVideoLayout(Context context, ConfigVideo config, VideoController controller) {
        super(context);
        this.config = config;
        this.controller = controller;
        LayoutInflater.from(context).inflate(R.layout.moment_small_video_layout, this, true);
        // Binding must follow the inflate so the controller view already exists. The generated
        // binding assigns mLayout directly, which is why that field is not private.
        ButterKnife.bind(this);
        mLayout.setOnClickListener(this);
    }

    @BindView(R.id.live_simple_controller)
    ViewGroup mLayout;

    private ConfigVideo config;
    private VideoController controller;
    private DisplayMode displayMode = DisplayMode.DEFAULT;

    @Override
    public void onClick(View v) {
        // Only taps on the bound controller view trigger the callback; with no callback set, the
        // tap is ignored.
        if (v.getId() == R.id.live_simple_controller) {
            if (clickCallback != null) {
                clickCallback.callback();
            }
        }
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void bindConfig(ConfigVideo config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void onExit() {

    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    private Callback clickCallback;
    public void setClickCallback(Callback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
