/*
 * Full-screen overlay for a live video player: it inflates its layout, binds five views, routes
 * every click to a DisplayMode callback or opens a speak, source or route sub view inside
 * content_layout. It builds and starts a DanmakuController in the constructor, feeds it through
 * danmuListener, and releases it in onEnter. A player stop event posts a refresh of the quality
 * label. configVideo is shared state: danmuMode, quality, title, counts and flags are read from
 * it, and applyDanmuMode writes danmuMode back. show and hide slide the top and bottom bars by the
 * top bar's height.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.bible.utils.DeviceUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.VideoEventListener;
import com.tencent.gamehelper.video.vicontroller.VideoController;

import java.lang.ref.WeakReference;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

/**
 * Desc:全屏UI
 * <p/>
 */
public class InfoUIFullLayout extends UIBaseLayout implements View.OnClickListener {

    @BindView(R.id.live_full_title)
    TextView mTvTitle;
    @BindView(R.id.live_full_danmu)
    ImageView mIvDanmu;
    @BindView(R.id.live_full_watch_num)
    TextView mTvOnline;
    @BindView(R.id.live_full_source)
    TextView mTvSource;
    @BindView(R.id.live_full_route)
    TextView mTvRoute;

    /**
     * Kept so showSubView can build sub views with it.
     */
    private Context context;
    private VideoController controller;
    private ConfigVideo configVideo;
    private DanmakuController danmakuController;
    /**
     * Starts as DisplayMode.DUMMY_LISTENER until setActionListener replaces it, so clicks before
     * that still have a target.
     */
    private DisplayMode actionListener = DisplayMode.DUMMY_LISTENER;

    public InfoUIFullLayout(Context context,ConfigVideo config,VideoController controller){
        super(context);
        this.context = context;
        this.configVideo = config;
        if(configVideo == null) configVideo = ConfigVideo.newInstance();
        this.controller = controller;
        // Instance field initializers run right after super(context), so playerListener is already
        // built when it is registered here.
        this.controller.setEventListener(playerListener);
        LayoutInflater.from(context).inflate(R.layout.full_info_live_uicontroller_layout,this,true);
        // Must follow the inflate call, since the bound ids live in the inflated children.
        ButterKnife.bind(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.live_full_speak).setOnClickListener(this);
        findViewById(R.id.live_full_share).setOnClickListener(this);
        findViewById(R.id.live_full_top).setOnClickListener(this);
        findViewById(R.id.live_full_bottom).setOnClickListener(this);
        mIvDanmu.setOnClickListener(this);
        mTvOnline.setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mTvRoute.setOnClickListener(this);
        // An f_source of 0 hides the route button for the whole life of this layout.
        if(configVideo.f_source == 0){
            mTvRoute.setVisibility(View.GONE);
        }
        DanmakuView danmakuView = ((DanmakuView) findViewById(R.id.danmaku_view));
        // Built and started before applyDanmuMode, which calls setLayoutMode on it.
        danmakuController = new DanmakuController.DanmakuControllerBuilder(danmakuView,configVideo).build();
        danmakuController.start();
        // Fills title, online count and share visibility from configVideo; the title must be
        // non-null because its length is read.
        onExit();
        applyDanmuMode(configVideo.danmuMode);
        updateSource(configVideo.quality);
        if(!configVideo.showShare){
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    public void setActionListener(DisplayMode mode){
        actionListener = mode;
    }

    //------------------------ 弹幕 -------------------
    private DanmakuListener danmuListener = new DanmakuListener() {

        // Cleared by onPause and set by onResume; while false, onMessage drops incoming messages
        // rather than holding them.
        private boolean enabled = true;

        @Override
        public void onPause() {
            if(danmakuController != null){
                danmakuController.pause();
            }
            enabled = false;
        }

        @Override
        public void onResume() {
            if (danmakuController != null) {
                danmakuController.resume();
            }
            enabled = true;
        }

        @Override
        public void onRelease() {
            if (danmakuController != null) {
                danmakuController.release();
            }
        }

        @Override
        public void onMessage(MsgInfo msgInfo, int type) {
            if(enabled && danmakuController != null){
                danmakuController.addDanmaku(msgInfo, type);
            }
        }
    };

    public DanmakuListener getDanmuListener(){
        return danmuListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){
            // backSmall selects onExitFullScreen instead of onBack.
            if(configVideo.backSmall)
                actionListener.onExitFullScreen();
            else
                actionListener.onBack();
        }else if(id == R.id.live_full_online){
            //do nothing
        }else if(id == R.id.live_full_danmu){
            toggleDanmu();
        }else if(id == R.id.live_full_share){
            toggle();
            actionListener.onShare();
        }else if(id == R.id.live_full_top){
            //do nothing
        }else if(id == R.id.live_full_bottom){
            //do nothing
        }else{
            // Any id without a branch above, such as the online count, reaches showSubView; only
            // speak, source and route yield a sub view, the rest just clear the content area.
            showSubView(id);
        }
    }

    @Override
    public void onExit() {
        // Titles over 16 characters are cut: a 20-character title shows its first 16 characters
        // followed by "...", 19 in all.
        String title = configVideo.title.length() <= 16 ? configVideo.title : configVideo.title.substring(0,16) + "...";
        mTvTitle.setText(title);
        // The count is formatted into a string resource and then parsed as HTML for styling.
        String tmp = getResources().getString(R.string.live_online_number, configVideo.totalCount);
        mTvOnline.setText(Html.fromHtml(tmp));
        mTvOnline.setVisibility(configVideo.hideOnlieText ? View.GONE : View.VISIBLE);
        if(configVideo.showShare){
            findViewById(R.id.live_full_share).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    //------------------------- 播放器事件-----------------------------
    private VideoEventListener playerListener = new VideoEventListener() {
        @Override
        public void onStop() {
            // Runs the label update through the inherited handler instead of on the calling
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateSource(configVideo.quality);
                }
            });
        }

        @Override
        public void onStart() {}

        @Override
        public void onPlayEnd() {}

        @Override
        public void onEvent(int i) {}

        @Override
        public void onError(String s) {}
    };

    private void toggleDanmu(){
        // Cycles 1 to 2 to 0 and back to 1; mode 3 or any other value leaves the mode unchanged.
        if(configVideo.danmuMode == 1) applyDanmuMode(2);
        else if(configVideo.danmuMode == 2) applyDanmuMode(0);
        else if(configVideo.danmuMode == 0) applyDanmuMode(1);
    }

    private void applyDanmuMode(int mode){
        // Defaults apply to unlisted modes: no image, zero height and layout -1.
        int img = 0;
        int height = 0;
        int layout = -1;
        DanmakuView view = ((DanmakuView) findViewById(R.id.danmaku_view));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Screen height is the full danmaku height: with 1080, mode 1 gives 1080, mode 2 gives
        // 540, mode 0 gives 0.
        int videoHeight = DeviceUtils.getScreenHeight(getContext());
        // Stored before the branches so toggleDanmu reads the new mode next time.
        configVideo.danmuMode = mode;
        if(mode == 1) {
            img = R.drawable.live_danmu_open;height = videoHeight;
        }else if(mode == 2) {
            img = R.drawable.live_danmu_half;height = videoHeight / 2;
        }else if(mode == 3) {
            img = R.drawable.live_danmu_half;height = videoHeight;layout = 2;
        }else if(mode == 0){
            img = R.drawable.live_danmu_close;height = 0;
        }
        params.height = height;
        view.setLayoutParams(params);
        mIvDanmu.setImageResource(img);
        // Only mode 3 passes layout 2 to the danmaku controller; every other mode passes -1.
        danmakuController.setLayoutMode(layout);
    }

    private void updateSource(String quality){
        if(mTvSource != null){
            // The first queried item becomes the label text; the label hides when the query
            // returns null or the config quality list is empty.
            List<Object> qualityList = controller.queryItems(quality);
            if (qualityList != null && configVideo.qualityList.size() >= 1){
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText((String)qualityList.get(0));
            }else{
                mTvSource.setVisibility(View.GONE);
            }
        }
    }

    private void showSubView(int id){
        // While animating, clicks that open sub views are ignored.
        if(animating)return;
        // Stays null for any id other than speak, source and route.
        BasicView subView = null;

        if(id == R.id.live_full_speak) {
            subView = new SpeakView(context,controller);
            toggle();
        }else if(id == R.id.live_full_source){
            // Each open flips the label's selected state; hide and onAutoHide reset it.
            mTvSource.setSelected(!mTvSource.isSelected());
            subView = new SourceView(context,this ,getTopHeight(),configVideo,controller);
            // The pending network callback holds the sub view only weakly, so a removed view is
            // not kept alive.
            final WeakReference<BasicView> viewRef = new WeakReference<BasicView>(subView);
            if(configVideo.updateUrl) {
                actionListener.onRefreshPlayUrl(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flowId, int netType, String errMsg, JSONObject errReport, Object reserved) {
                        // Only a result with flowId and netType both 0 refreshes, posted through
                        // the handler, and only if the view still exists and is visible.
                        if(flowId == 0 && netType == 0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BasicView v = viewRef.get();
                                    if(v == null) return;
                                    if(v.getVisibility() == View.VISIBLE){
                                        v.refresh();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }else if(id == R.id.live_full_route){
            mTvRoute.setSelected(!mTvRoute.isSelected());
            // Picks index 1 of the screen dimensions by default and index 0 when the controller
            // reports a video size.
            int dmWidth = 1;
            if(controller.hasVideoSize()){
                dmWidth = 0;
            }
            int[] dms = DeviceInfo.getInstance().getScreenDimensions();
            // Distance from the route label's right edge to that dimension, e.g. 1920 minus a
            // right edge of 1700 gives 220.
            int leftMargin = dms[dmWidth] - mTvRoute.getRight();
            subView = new RouteView(context,this ,leftMargin,getTopHeight(),configVideo,controller);
            final WeakReference<BasicView> viewRef = new WeakReference<BasicView>(subView);
            if(configVideo.updateUrl) {
                actionListener.onRefreshPlayUrl(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flowId, int netType, String errMsg, JSONObject errReport, Object reserved) {
                        if(flowId == 0 && netType == 0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BasicView v = viewRef.get();
                                    if(v == null) return;
                                    if(v.getVisibility() == View.VISIBLE){
                                        v.refresh();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // Clearing first keeps at most one sub view open; for ids with no sub view this only
        // closes the current one.
        contentLayout.removeAllViews();
        if(subView != null){
            contentLayout.addView(subView);
        }
    }

    @Override
    public void bindConfig(ConfigVideo config) {
        if(config != null){
            configVideo = config;
        }
    }

    @Override
    protected void show() {
        // The top bar's height moves both bars; it is 0 before the first layout, so nothing would
        // move then.
        int topHeight = getTopHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        View top = findViewById(R.id.live_full_top);
        View bottom = findViewById(R.id.live_full_bottom);
        // Top slides down from above and bottom up from below together over 150 ms; the inherited
        // animatorListener tracks the set.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(top, "translationY", -topHeight, 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(bottom, "translationY", topHeight, 0);
        animatorSet.addListener(animatorListener);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY,translationY2);
        animatorSet.setDuration(150).start();
    }

    @Override
    protected void hide() {
        int topHeight = getTopHeight();
        AnimatorSet animatorSet = new AnimatorSet();
        View top = findViewById(R.id.live_full_top);
        View bottom = findViewById(R.id.live_full_bottom);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(top, "translationY", 0, -topHeight);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(bottom, "translationY", 0, topHeight);
        animatorSet.addListener(animatorListener);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY,translationY2);
        animatorSet.setDuration(150).start();
        // Only the source label is deselected here; the route label keeps its state until
        // onAutoHide.
        mTvSource.setSelected(false);
    }


    @Override
    public void onEnter() {
        if(danmakuController != null){
            danmakuController.release();
            danmakuController = null;
        }
    }

    @Override
    protected void onAutoHide() {
        // Beyond the base behaviour, deselects both labels and closes any open sub view.
        super.onAutoHide();
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        mTvRoute.setSelected(false);
        mTvSource.setSelected(false);
        if(contentLayout != null)contentLayout.removeAllViews();
    }

    private int getTopHeight() {
        // Height of the top bar as last laid out.
        return findViewById(R.id.live_full_top).getHeight();
    }

}
