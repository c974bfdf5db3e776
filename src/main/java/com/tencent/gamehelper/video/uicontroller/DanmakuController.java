/*
 * A builder collects the view, the video config and the line limit, and build() hands them to the
 * private constructor. The constructor creates one DanmakuContext and gives it to a
 * DanmakuBuilder, which turns each MsgInfo into a BaseDanmaku. It then sets the line limit on that
 * same context. start() prepares the view with this context, so the builder's danmaku and the line
 * limits share the view's settings.
 */
package com.tencent.gamehelper.video.uicontroller;

import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.video.ConfigVideo;

import java.util.Collections;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Drives one DanmakuView: start, pause, resume and release it, and add chat messages as danmaku.
 * The layout mode is the most lines the danmaku may use; -1 leaves the view's height to decide.
 */
public class DanmakuController {
    private final DanmakuView danmakuView;
    /**
     * One context per controller. The DanmakuBuilder, start() and later setLayoutMode calls all
     * use it, so a changed line limit reaches the running view.
     */
    private final DanmakuContext danmakuContext = DanmakuContext.create();
    private final DanmakuBuilder danmakuBuilder;

    private DanmakuController(DanmakuControllerBuilder builder) {
        danmakuView = builder.danmakuView;
        // The live flag is true only for a non-null config whose f_videoType equals
        // VC_VIDEO_TYPE_LIVE; a null config counts as not live.
        danmakuBuilder = new DanmakuBuilder(danmakuContext, danmakuView)
                .setLive(builder.config != null && builder.config.f_videoType == ConfigVideo.VC_VIDEO_TYPE_LIVE);
        setLayoutMode(builder.layoutMode);
    }

    public void start() {
        // The view must be prepared with the shared context before start, or it would run without
        // these settings.
        danmakuView.prepare(danmakuContext);
        danmakuView.start();
    }

    public void pause() {
        danmakuView.pause();
    }

    public void resume() {
        danmakuView.resume();
    }

    public void release() {
        danmakuView.release();
    }

    /** ver picks the style: 1 plain, 2 bordered (the user's own), 3 unstyled. */
    public void addDanmaku(MsgInfo msgInfo, int ver) {
        BaseDanmaku danmaku = danmakuBuilder.buildDanmaku(msgInfo, ver);
        // buildDanmaku may return null, for example for an unsupported ver, and then nothing is
        // added.
        if (danmaku != null) {
            danmakuView.addDanmaku(danmaku);
        }
    }

    public void setLayoutMode(int maxLines) {
        // Example: maxLines 3 gives the map {TYPE_SCROLL_RL: 3}, so right-to-left scrolling
        // danmaku use at most 3 lines; 0 or -1 passes null, which lifts the limit.
        danmakuContext.setMaximumLines(maxLines > 0
                ? Collections.singletonMap(BaseDanmaku.TYPE_SCROLL_RL, maxLines) : null);
    }

    public static class DanmakuControllerBuilder {
        private final DanmakuView danmakuView;
        private final ConfigVideo config;
        /**
         * Stays -1, meaning no line limit, unless layoutMode(int) is called before build().
         */
        private int layoutMode = -1;

        public DanmakuControllerBuilder(DanmakuView danmakuView, ConfigVideo config) {
            this.danmakuView = danmakuView;
            this.config = config;
        }

        public DanmakuControllerBuilder layoutMode(int maxLines) {
            this.layoutMode = maxLines;
            return this;
        }

        public DanmakuController build() {
            return new DanmakuController(this);
        }
    }
}
