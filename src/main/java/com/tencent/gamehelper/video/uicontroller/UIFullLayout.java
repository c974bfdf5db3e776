/*
 * Builds the full-screen control overlay for a live stream and drives the danmaku (scrolling
 * comment) layer shown on top of it. The constructor inflates the layout, binds views, wires
 * clicks and starts a DanmakuController; the stored config then fills the title, online count,
 * quality label and danmaku size. onClick sends back and share taps to the DisplayMode callback,
 * cycles the danmaku mode, or opens a speak, source or route panel inside content_layout. Incoming
 * messages reach the danmaku view through the listener returned by getDanmakuListener. The quality
 * label is refreshed when the player reports a stop, and onEnter tears the danmaku controller
 * down.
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
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.video.vicontroller.VideoEventListener;

import java.lang.ref.WeakReference;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

public class UIFullLayout extends UIBaseLayout implements View.OnClickListener {

    @BindView(R.id.live_full_title)
    TextView mTvTitle;

    @BindView(R.id.live_full_danmu)
    ImageView mIvDanmu;

    @BindView(R.id.live_full_online)
    TextView mTvOnline;

    @BindView(R.id.live_full_source)
    TextView mTvSource;

    @BindView(R.id.live_full_route)
    TextView mTvRoute;

    private Context context;
    /**
     * Created and started in the constructor; onEnter releases it and sets it to null, which is
     * why the danmaku listener checks for null before each call.
     */
    private DanmakuController danmakuController;
    private ConfigVideo config;
    private VideoController player;
    /**
     * Starts as DisplayMode.DEFAULT, so onClick has a callback to call until setCallback replaces
     * it.
     */
    private DisplayMode callback = DisplayMode.DEFAULT;

    /**
     * Handed out through getDanmakuListener; its pause and resume calls also open and close the
     * gate that onMessage checks.
     */
    private DanmakuListener danmakuListener = new DanmakuListener() {
        // messages are only forwarded while the danmaku is not paused
        private boolean active = true;

        @Override
        public void onPause() {
            if (danmakuController != null) {
                danmakuController.pause();
            }
            // Only pause and resume change the flag; onRelease leaves it as it was.
            active = false;
        }

        @Override
        public void onResume() {
            if (danmakuController != null)
                danmakuController.resume();
            active = true;
        }

        @Override
        public void onRelease() {
            if (danmakuController != null)
                danmakuController.release();
        }

        @Override
        public void onMessage(MsgInfo info, int model) {
            // A message arriving while paused, or after onEnter has released the controller, is
            // dropped rather than queued.
            if (active && danmakuController != null)
                danmakuController.addDanmaku(info, model);
        }
    };

    /**
     * Only onStop does any work here; the other player events are ignored by this layout.
     */
    private VideoEventListener playerListener = new VideoEventListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // The label update goes through the inherited handler, so updateSourceText runs on
            // that handler's looper rather than on the thread that reported the stop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateSourceText(config.quality);
                }
            });
        }

        @Override
        public void onPlayEnd() {
        }

        @Override
        public void onEvent(int event) {
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Order matters: the layout must be inflated and bound before the listeners and bound fields
     * are touched, and the danmaku controller must exist before setDanmuMode calls setLayoutMode on
     * it.
     */
    public UIFullLayout(Context context, ConfigVideo con, VideoController player) {
        super(context);
        this.context = context;
        this.config = con;
        this.player = player;

        // The listener can be registered before inflation because updateSourceText skips its work
        // while mTvSource is still null.
        player.setEventListener(playerListener);

        LayoutInflater.from(context).inflate(R.layout.full_live_uicontroller_layout, this, true);
        // Fills the five @BindView fields through UIFullLayout_ViewBinding; it has to come after
        // inflate, or the lookups find no views.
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

        // An f_source of 0 hides the route button, so showSubView can never be asked for a route
        // panel.
        if (this.config.f_source == 0) {
            mTvRoute.setVisibility(View.GONE);
        }

        DanmakuView danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        danmakuController = new DanmakuController.DanmakuControllerBuilder(danmakuView, this.config).build();
        danmakuController.start();

        // onExit is reused here to fill the title, the online count and the share button from the
        // config.
        onExit();
        // Reapplies the stored mode, which sizes the danmaku view, picks the button icon and sets
        // the controller's line limit.
        setDanmuMode(this.config.danmuMode);
        updateSourceText(this.config.quality);
        if (!this.config.showShare) {
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    public void setCallback(DisplayMode callback) {
        this.callback = callback;
    }

    public DanmakuListener getDanmakuListener() {
        return danmakuListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // backSmall chooses between leaving full screen and a full back navigation.
        if (id == R.id.back) {
            if (config.backSmall) {
                callback.onExitFullScreen();
            } else {
                callback.onBack();
            }
        } else if (id == R.id.live_full_online) {

        } else if (id == R.id.live_full_danmu) {
            toggleDanmu();
        } else if (id == R.id.live_full_share) {
            toggle();
            callback.onShare();
        } else if (id == R.id.live_full_top || id == R.id.live_full_bottom) {

        } else {
            // Only speak, source and route are left to reach this branch.
            showSubView(id);
        }
    }

    @Override
    public void onExit() {
        // Titles of up to 16 characters are shown whole; a 20-character title becomes its first 16
        // characters plus "...", 19 characters in all.
        String title = config.title.length() <= 16 ? config.title : config.title.substring(0, 16) + "...";
        mTvTitle.setText(title);

        // The live_online_number string is formatted with totalCount and then parsed as HTML, so
        // markup in the resource is rendered.
        String sp = getResources().getString(R.string.live_online_number, config.totalCount);
        mTvOnline.setText(Html.fromHtml(sp));
        mTvOnline.setVisibility(config.hideOnlieText ? View.GONE : View.VISIBLE);

        if (config.showShare) {
            findViewById(R.id.live_full_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.live_full_share).setVisibility(View.GONE);
        }
    }

    /**
     * Clicks cycle 1 → 2 → 0 → 1; a stored mode of 3, or any other value, is left unchanged by a
     * click.
     */
    private void toggleDanmu() {
        if (config.danmuMode == 1) {
            setDanmuMode(2);
        } else if (config.danmuMode == 2) {
            setDanmuMode(0);
        } else if (config.danmuMode == 0) {
            setDanmuMode(1);
        }
    }

    // 1: full height, 2: half height, 3: full height with two lines, 0: closed
    private void setDanmuMode(int mode) {
        // Closed mode and any unknown mode keep height 0 and resource 0; maxLines stays -1 for
        // every mode but 3.
        int height = 0;
        int resId = 0;
        int maxLines = -1;
        DanmakuView danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) danmakuView.getLayoutParams();
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        // The mode is written back to the config first, so the next toggleDanmu call reads the new
        // mode.
        config.danmuMode = mode;
        if (mode == 1) {
            height = screenHeight;
            resId = R.drawable.live_danmu_open;
        } else if (mode == 2) {
            // Half mode on a 1080-pixel-high screen gives a 540-pixel danmaku view.
            height = screenHeight / 2;
            resId = R.drawable.live_danmu_half;
        } else if (mode == 3) {
            height = screenHeight;
            resId = R.drawable.live_danmu_half;
            maxLines = 2;
        } else if (mode == 0) {
            resId = R.drawable.live_danmu_close;
        }

        params.height = height;
        danmakuView.setLayoutParams(params);
        mIvDanmu.setImageResource(resId);
        // The controller receives 2 only for mode 3 and -1 for every other mode.
        danmakuController.setLayoutMode(maxLines);
    }

    /**
     * Shows the first item that the player returns for the quality sign as the label, and hides
     * the label when that query gives null or the config has no quality entries.
     */
    private void updateSourceText(String sign) {
        if (mTvSource != null) {
            List<Object> objList = player.queryItems(sign);
            if (objList == null || config.qualityList.size() < 1) {
                mTvSource.setVisibility(View.GONE);
            } else {
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText((String) objList.get(0));
            }
        }

    }

    private void showSubView(int id) {
        // Taps that arrive while the inherited animating flag is set are ignored, so no panel is
        // opened in the middle of a bar animation.
        if (animating)
            return;

        BasicView basicView = null;

        if (id == R.id.live_full_speak) {
            SpeakView speakView = new SpeakView(context, player);
            basicView = speakView;
            toggle();
        } else if (id == R.id.live_full_source) {
            // A second tap flips the selection back, but the panel is still rebuilt below.
            mTvSource.setSelected(!mTvSource.isSelected());
            final SourceView sourceView = new SourceView(context, this, getTopHeight(), config, player);
            // A weak reference lets the panel be collected once it has been removed, even while
            // the URL request is still pending.
            final WeakReference<BasicView> viewRef = new WeakReference<BasicView>(sourceView);

            // With updateUrl set, the callback is asked to refresh the play URL; only when both
            // flag and errCode are 0 does the panel refresh, on the handler, and only while it
            // still exists and is visible.
            if (config.updateUrl) {
                callback.onRefreshPlayUrl(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object callObj) {
                        if (flag == 0 && errCode == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BasicView basic = viewRef.get();
                                    if (basic != null && basic.getVisibility() == View.VISIBLE) {
                                        basic.refresh();
                                    }
                                }
                            });

                        }
                    }
                });
            }
            basicView = sourceView;
        } else if (id == R.id.live_full_route) {
            mTvRoute.setSelected(!mTvRoute.isSelected());
            // The route panel's width is the screen width at index 0 or 1 (chosen by hasVideoSize)
            // minus the route label's right edge; for example, 1920 − 1500 gives 420.
            int i = player.hasVideoSize() ? 0 : 1;
            DeviceInfo deviceStatus = DeviceInfo.getInstance();
            int width = deviceStatus.getScreenWidths()[i] - mTvRoute.getRight();
            final RouteView routeView = new RouteView(context, this, width, getTopHeight(), config, player);
            final WeakReference<BasicView> viewRef = new WeakReference<BasicView>(routeView);

            if (config.updateUrl) {
                callback.onRefreshPlayUrl(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object callObj) {
                        if (flag == 0 && errCode == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BasicView basic = viewRef.get();
                                    if (basic != null && basic.getVisibility() == View.VISIBLE) {
                                        basic.refresh();
                                    }
                                }
                            });

                        }
                    }
                });
            }
            basicView = routeView;
        }

        // content_layout holds at most one panel: it is emptied on every call, and an id with no
        // panel leaves it empty.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_layout);
        layout.removeAllViews();
        if (basicView != null) {
            layout.addView(basicView);
        }
    }

    @Override
    public void bindConfig(ConfigVideo config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    protected void show() {
        // The top bar's height is used as the slide distance for both bars, and it is 0 before the
        // first layout pass.
        int top = getTopHeight();
        AnimatorSet set = new AnimatorSet();

        View topView = findViewById(R.id.live_full_top);
        View bottomView = findViewById(R.id.live_full_bottom);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(topView, "translationY", -top, 0.0F);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", top, 0.0F);

        set.addListener(animatorListener);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(a1, a2);
        // Both bars slide for 150 ms, and the inherited animatorListener observes the set.
        set.setDuration(150).start();
    }

    @Override
    protected void hide() {
        int top = getTopHeight();
        AnimatorSet set = new AnimatorSet();

        View topView = findViewById(R.id.live_full_top);
        View bottomView = findViewById(R.id.live_full_bottom);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(topView, "translationY", 0.0F, -top);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomView, "translationY", 0.0F, top);
        set.addListener(animatorListener);
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(a1, a2);
        set.setDuration(150).start();
        // Hiding the bars also clears the source label's selected state.
        mTvSource.setSelected(false);
    }

    @Override
    public void onEnter() {
        if (danmakuController != null) {
            danmakuController.release();
            danmakuController = null;
        }
    }

    @Override
    protected void onAutoHide() {
        // On auto-hide, both label selections are cleared and any open panel is removed.
        super.onAutoHide();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content_layout);
        mTvRoute.setSelected(false);
        mTvSource.setSelected(false);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    private int getTopHeight() {
        return findViewById(R.id.live_full_top).getHeight();
    }
}
