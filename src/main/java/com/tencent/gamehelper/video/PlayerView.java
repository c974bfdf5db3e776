/*
 * Hosts a video player inside a FrameLayout. Callers chain setters that fill one ConfigVideo, call
 * attachActivity and startPlayer, and then call play or playAt. startPlayer builds a
 * VideoController from that config, puts its display view at the bottom of the child stack and
 * adds a small or simple control layout chosen by video type; layoutCallback swaps that layout for
 * a full-screen one and back, changing window flags, orientation and size on the attached
 * Activity. The controller reports back through mPlayerCallback, which drives a single notice
 * overlay whose button tag tells retryClickListener whether to start or restart. The same
 * ConfigVideo reaches the controller and every layout it builds, and it is saved and restored with
 * the view state.
 */
package com.tencent.gamehelper.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.VideoPlayUrlScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.WifiHelper;
import com.tencent.gamehelper.video.uicontroller.DanmakuListener;
import com.tencent.gamehelper.video.uicontroller.DisplayMode;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.uicontroller.UIFullLayout;
import com.tencent.gamehelper.video.uicontroller.UIFullVdoLayout;
import com.tencent.gamehelper.video.uicontroller.UISimpleLayout;
import com.tencent.gamehelper.video.uicontroller.UISmallVdoLayout;
import com.tencent.gamehelper.video.vicontroller.PlayerLifecycleListener;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.video.vicontroller.VideoViewCallback;
import com.tencent.stat.StatService;
import com.tencent.wegame.common.utils.NetTools;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerView extends FrameLayout implements OnClickListener {


	// 当前展示的小播放器布局
	private UIBaseLayout mSimpleLayout;

	// 当前视频窗口的配置
	protected ConfigVideo mConfigVideo;
	
	/**
	 * Works with statusBarPadding: adjustMarginsForStatusBar shifts the top margin only when both
	 * are true, so the default of true alone changes nothing until setStatusBarPadding(true) is
	 * called.
	 */
	private boolean mAdjustStatusBar = true;


	/**
	 * layoutCallback.onEnterFullScreen and enterFullScreen() fill these, and onExitFullScreen
	 * writes them back.
	 */
	private int mCacheWidth = 0;
	/**
	 * Written only on the non-factory, unlocked full-screen paths, so exiting full screen never
	 * restores values cached by a different path.
	 */
	private int mCacheHeigth = 0;
	
	// video播放器操作类
	protected VideoController mPlayerController;
	
	// 弹幕控制
	protected DanmakuListener mDanmuController = DanmakuListener.EMPTY;
	
	// 系统UI响应
	private LivePlayerListener mScreenState = LivePlayerListener.EMPTY;
	
	// 重新获取url
	private PlayUrlHandler mPlayUrlHandler = PlayUrlHandler.EMPTY;
	
	/**
	 * Of this listener, only onShare is called, from layoutCallback.onShare; the EMPTY default
	 * makes that call a no-op until setErrorHandler is used.
	 */
	private LiveShareListener mErrorHandler = LiveShareListener.EMPTY;
	
	// 隐藏TopBar
	protected boolean mHideTopBar = false;
	
	// 高度是否是屏幕的16:9
	private boolean mAutoHeight = true;
	
	/**
	 * Set by attachActivity; onBack, both full-screen paths and the free Wi-Fi click dereference
	 * it, so attachActivity must come before any of them.
	 */
	private Activity mActivity;
	
	/**
	 * Passed to the small and full video layouts when they are created; setting it after a layout
	 * exists does not reach that layout.
	 */
	private PlayerLifecycleListener layoutListener;
	
	/**
	 * When false, onSaveInstanceState leaves the config out, so a restore keeps the current config
	 * and does not restart the controller.
	 */
	private boolean saveConfig = true;
	
	/**
	 * Defaults to false, which turns off adjustMarginsForStatusBar until setStatusBarPadding(true)
	 * is called.
	 */
	private boolean statusBarPadding;
	/**
	 * When true, both full-screen entry points skip swapping layouts, window flags and size, and
	 * only notify mScreenState; a non-null layoutFactory has the same effect.
	 */
	private boolean orientationLocked;
	
	
	/**
	 * When non-null, showSmallVideoLayout builds its layout through this factory instead of
	 * UISmallVdoLayout, and full-screen requests only notify mScreenState.
	 */
	private LayoutFactory layoutFactory;

	
	/*********************************初始化配置********************************/
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills mConfigVideo at construction, so setters called before startPlayer write into the
        // same object the controller and layouts will receive.
        initDefaults();
    }
    
    /**
     * Sizes the view to 16:9 of the screen width when mAutoHeight is set; for example, a
     * 1080-pixel-wide screen gives 607.5, cast to 607. Call setAutoHeight(false) first to keep the
     * XML height.
     */
    public PlayerView attachActivity(Activity activity) {
    	mActivity = activity;
    	if(mAutoHeight) {
    		int height = (int) computeVideoHeight(getContext());
    		ViewGroup.LayoutParams params = getLayoutParams();
    		// A view not yet attached to a parent may have no params, so a MATCH_PARENT width with
    		// the computed height is created for it.
    		if(params != null) {
    			params.height = height;
    		}
    		else {
    			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    		}
    		setLayoutParams(params);
    	}
    	return this;
    }
	/********************************设置播放器配置*********************************/
	
	// 设置视频类型
	public PlayerView setVideoType(int type) {
		mConfigVideo.f_videoType = type;
		return this;
	}
	
	// 设置视频id
	public PlayerView setVideoId(String videoId) {
		mConfigVideo.f_videoId = videoId;
		return this;
	}
	/**
	 * This group id is the key onRefreshPlayUrl sends when it asks for fresh play URLs.
	 */
	public PlayerView setGroupId(long id) {
		mConfigVideo.groupId = id;
		return this;
	}
	/**
	 * Plain config setters like this one only write the field; they have an effect when the
	 * controller reads the config, so call them before startPlayer or play.
	 */
	public PlayerView setQuality(String quality) {
		mConfigVideo.quality = quality;
		return this;
	}
	public PlayerView setSeekTo(long seekTo) {
		mConfigVideo.f_seekTo = seekTo;
		return this;
	}
	
	public PlayerView setRotation(int rotation) {
		mConfigVideo.rotation = rotation;
		return this;
	}
	
	public PlayerView setMute(boolean mute) {
		mConfigVideo.mute = mute;
		return this;
	}
	
	// 设置总观众数
	public PlayerView setTotalCount(String totalCount) {
		// Strips every non-digit run, so "1,234 online" becomes "1234". A string with no digits
		// leaves the old count and skips the refresh. Null is ignored.
		if (totalCount != null) {
			try {
				totalCount = totalCount.replaceAll("\\D+", "");
				if (!TextUtils.isEmpty(totalCount)) {
					mConfigVideo.totalCount = totalCount;
					refreshLayouts();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return this;
	}
	
	public PlayerView setSource(int source) {
		mConfigVideo.f_source = source;
		return this;
	}
	
	public PlayerView setUpdateUrl(boolean b) {
		mConfigVideo.updateUrl = b;
		return this;
	}
	
	public PlayerView setPlayUrl(String playUrl) {
		mConfigVideo.f_playUrl = playUrl;
		return this;
	}
	
	/**
	 * Setters for displayed fields also call refreshLayouts, so the change reaches a layout that
	 * is already attached.
	 */
	public PlayerView setTitle(String title) {
		mConfigVideo.title = title;
		refreshLayouts();
		return this;
	}
	public PlayerView setShowIGroup(int showIGroup) {
		mConfigVideo.showIGroup = showIGroup;
		refreshLayouts();
		return this;
	}
	public PlayerView setImageGroupId(long imageGroupId) {
		mConfigVideo.imageGroupId = imageGroupId;
		return this;
	}
	public PlayerView setShowShare(boolean share) {
		mConfigVideo.showShare = share;
		refreshLayouts();
		return this;
	}
	public PlayerView setForcePlay(boolean forcePlay) {
		mConfigVideo.forcePlay = forcePlay;
		return this;
	}
	
	public PlayerView setHideOnlineText(boolean hide) {
		mConfigVideo.hideOnlieText = hide;
		refreshLayouts();
		return this;
	}


	public PlayerView setBackSmall(boolean backSmall) {
		mConfigVideo.backSmall = backSmall;
		return this;
	}

	public PlayerView setAdjustStatusBar(boolean need) {
	    mAdjustStatusBar = need;
	    return this;
    }

	public PlayerView setHideTopBar(boolean hide) {
		mHideTopBar = hide;
		return this;
	}
	
	/**
	 * Returns the live config object, not a copy, so changes made through it bypass
	 * refreshLayouts.
	 */
	public ConfigVideo getConfig() {
		return mConfigVideo;
	}
	
	public void setScreenState(LivePlayerListener listener) {
		mScreenState = listener;
	}
	
	public void setPlayUrlHandler(PlayUrlHandler handler) {
		mPlayUrlHandler = handler;
	}
	
	public void setErrorHandler(LiveShareListener handler) {
		mErrorHandler = handler;
	}

	/*********************************配置更新****************************************/
	/**
	 * 配置默认数据
	 */
	private void initDefaults() {
		// "non" as quality and danmuMode 1 are the starting values. Type 1 with source 0 means
		// playAt needs a non-empty videoId other than "0" before it will play.
		mConfigVideo = ConfigVideo.newInstance();
		mConfigVideo.quality = "non";
		mConfigVideo.qualityList = new ArrayList<String>();
		mConfigVideo.danmuMode = 1;
		mConfigVideo.f_source = 0;
		mConfigVideo.f_videoType = 1;
		mConfigVideo.route = "";
		mConfigVideo.title = "";
		mConfigVideo.showIGroup = -1;
		mConfigVideo.showShare = true;
		mConfigVideo.backSmall = true;
	}
	
	/**
	 * Chooses the non-full layout by video type: 0, 3 and any unknown value get the small video
	 * layout, while 1 and 2 get the simple layout. Both kinds use the id video_simple_id, so only
	 * one can be attached at a time.
	 */
	private void restoreLayout() {
		if(mConfigVideo != null) {
			switch (mConfigVideo.f_videoType) {
				case 0:
				case 3:
					showSmallVideoLayout();
					break;
				case 1:
				case 2:
					showSimpleLayout();
					break;
				default:
					showSmallVideoLayout();
					break;
			}
		}
		else {
			showSmallVideoLayout();
		}
        // Adds the status bar height to the top margin, and prepareFullLayout later takes it back
        // out.
        adjustMarginsForStatusBar(false);
	}

	/**
	 * 准备进入全屏布局
	 */
	private void prepareFullLayout() {
		// Mirrors restoreLayout: types 1 and 2 get UIFullLayout, and all other types get
		// UIFullVdoLayout, both under video_full_id.
		if(mConfigVideo != null) {
			switch (mConfigVideo.f_videoType) {
				case 0:
				case 3:
					showFullVideoLayout();
					break;
				case 1:
				case 2:
					showFullLayout();
					break;
				default:
					showFullVideoLayout();
					break;
			}
		}
		else {
			showFullVideoLayout();
		}
        adjustMarginsForStatusBar(true);
	}
    
    /**
     * 动态更新子View
     */
    protected void showSimpleLayout() {
		// remove exsit full layout
		UIFullLayout fullLayout = (UIFullLayout) findViewById(R.id.video_full_id);
		// The outgoing full layout receives onEnter before removal, in the same way that release
		// calls onEnter on every layout it drops.
		if (fullLayout != null) {
			fullLayout.onEnter();
			removeView(fullLayout);
		}
		
		UISimpleLayout simpleLayout = (UISimpleLayout) findViewById(R.id.video_simple_id);
		if(simpleLayout == null) {
			// Reuses an existing simple layout, so it is built only once per attachment. Its
			// danmaku listener then becomes mDanmuController.
			simpleLayout = new UISimpleLayout(getContext(), mConfigVideo, mPlayerController);
			simpleLayout.setId(R.id.video_simple_id);
			simpleLayout.setCallback(layoutCallback); 
			simpleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// simple layout can display and control normal danmu
			mDanmuController = simpleLayout.getDanmakuListener();
			
			if(mHideTopBar) {
				View topView = simpleLayout.findViewById(R.id.live_simple_top);
				// Only INVISIBLE, so the top bar still takes its space in the layout.
				topView.setVisibility(View.INVISIBLE);
			}

			addView(simpleLayout);
		}
    }
    
    /**
     * 动态更新子View
     */
	protected void showFullLayout() {
		// remove exsit simple layout
		UISimpleLayout simpleLayout = (UISimpleLayout) findViewById(R.id.video_simple_id);
		if (simpleLayout != null) {
			simpleLayout.onEnter();
			removeView(simpleLayout);
		}

		UIFullLayout fullLayout = (UIFullLayout) findViewById(R.id.video_full_id);
		if (fullLayout == null) {
			fullLayout = new UIFullLayout(getContext(), mConfigVideo, mPlayerController);
			fullLayout.setId(R.id.video_full_id);
			fullLayout.setCallback(layoutCallback);
			fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			// The full layout's danmaku listener replaces the simple one; addDanmu forwards
			// messages only while a full layout is attached.
			mDanmuController = fullLayout.getDanmakuListener();

			addView(fullLayout);
		}
	}

	private void showSmallVideoLayout() {
		// remove exsit full layout
		UIFullVdoLayout fullLayout = (UIFullVdoLayout) findViewById(R.id.video_full_id);
		if (fullLayout != null) {
			fullLayout.onEnter();
			removeView(fullLayout);
		}
		
		// Stored in the field as well, so the free Wi-Fi click handler can reach the current small
		// layout.
		mSimpleLayout = (UIBaseLayout) findViewById(R.id.video_simple_id);
		if(mSimpleLayout == null) {
			if(layoutFactory != null) {
				// A factory-built layout gets no layoutCallback and no top-bar hiding here; only
				// its params, id and listener are set below.
				mSimpleLayout = layoutFactory.createLayout(getContext(), mConfigVideo, mPlayerController);
			}
			else {
				mSimpleLayout = new UISmallVdoLayout(getContext(), mConfigVideo, mPlayerController);
				((UISmallVdoLayout)mSimpleLayout).setCallback(layoutCallback);
				
				if(mHideTopBar) {
					View topView = mSimpleLayout.findViewById(R.id.live_simple_top);
					topView.setVisibility(View.INVISIBLE);
				}
			}
			
			mSimpleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mSimpleLayout.setId(R.id.video_simple_id);
			mSimpleLayout.setListener(layoutListener);

			addView(mSimpleLayout);
		}
		
		// 提示按钮可见时隐藏播放图标
		View clickView = findViewById(R.id.live_notice_ok);
		View iconView = mSimpleLayout.findViewById(R.id.iv_play);
		if(clickView != null && clickView.getVisibility() == View.VISIBLE ) {
			if(iconView != null) {
				iconView.setVisibility(View.GONE);
			}
		}

	}

	private void showFullVideoLayout() {

		// Found through UIBaseLayout, so this removes a UISimpleLayout or UISmallVdoLayout alike.
		UIBaseLayout simpleLayout = (UIBaseLayout) findViewById(R.id.video_simple_id);
		if (simpleLayout != null) {
			simpleLayout.onEnter();
			removeView(simpleLayout);
		}

		UIFullVdoLayout fullLayout = (UIFullVdoLayout) findViewById(R.id.video_full_id);
		if (fullLayout == null) {
			fullLayout = new UIFullVdoLayout(getContext(), mConfigVideo, mPlayerController);
			fullLayout.setId(R.id.video_full_id);
			fullLayout.setCallback(layoutCallback);
			fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			
			fullLayout.setListener(layoutListener);

			addView(fullLayout);
		}
		// 提示按钮可见时隐藏播放图标
		View clickView = findViewById(R.id.live_notice_ok);
		View iconView = fullLayout.findViewById(R.id.iv_play);
		if(clickView != null && clickView.getVisibility() == View.VISIBLE ) {
			if(iconView != null) {
				iconView.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Prefers the full layout when one is attached and falls back to the simple one; with neither
	 * attached, a tap does nothing.
	 */
	private void togglePlayback() {
        UIBaseLayout layout = (UIBaseLayout) findViewById(R.id.video_full_id);
        if(layout == null) {
        	layout = (UIBaseLayout) findViewById(R.id.video_simple_id);
        }
		
		if(layout != null) {
			layout.toggle();
		}
	}
	
	private boolean hasFullLayout() {
		UIBaseLayout layout = (UIBaseLayout) findViewById(R.id.video_full_id);
		return layout != null;
	}
	
	/**
	 * Called after a displayed config field changes; it calls onExit on whichever layouts are
	 * attached, and on none before startPlayer has built them.
	 */
	private void refreshLayouts() {
		UIBaseLayout fullLayout = (UIBaseLayout) findViewById(R.id.video_full_id);
		if (fullLayout != null) {
			fullLayout.onExit();
		}
		UIBaseLayout simpleLayout = (UIBaseLayout) findViewById(R.id.video_simple_id);
		if(simpleLayout != null) {
			simpleLayout.onExit();
		}
	}
	
	/**********************************播放器事件**********************************/
	
	// 初始化播放器
	public View startPlayer() {

		// Must run before play, playAt or checkNetworkAndPlay, because those use mPlayerController
		// without a null check.
		mPlayerController = new VideoController(getContext(), mConfigVideo);
		mPlayerController.setCallback(mPlayerCallback);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		View videoDisplayView = mPlayerController.getView();
		// If the controller has no display view, no layouts or notice are added and callers
		// receive null.
		if(videoDisplayView == null) {
			return null;
		}
		
		videoDisplayView.setId(R.id.live_video_id);
		videoDisplayView.setLayoutParams(lp);
		videoDisplayView.setVisibility(View.VISIBLE);
		videoDisplayView.setOnClickListener(this);
		
		
		setBackgroundColor(Color.BLACK);
		// Index 0 places the video under the control layouts and the notice overlay added later.
		addView(videoDisplayView, 0);

        // init video layout
       restoreLayout();
        // Creates the notice overlay in state 0 with empty text, so it exists before the first
        // real message.
        mPlayerCallback.onMessage("");

		return videoDisplayView;
	}

	// play current video
	public void play() {
		// Starts from position 0, which drops any f_seekTo set in the config; use playAt to begin
		// elsewhere.
		playAt(0);
	}

	// seek to 指定位置播放视频
	public void playAt(long time) {
		// Stops playback first, so an invalid source or missing network leaves the player stopped
		// with a message, not still playing the old stream.
		mPlayerController.stop();
		
		// check video valid
		boolean valid = false;
		// Source 0 needs a video id that is non-empty and not "0"; source 1 needs a play URL. Any
		// other source value is always treated as invalid.
		if(mConfigVideo.f_source == 0) {
			if(mConfigVideo.f_videoId != null && !TextUtils.isEmpty(mConfigVideo.f_videoId)
					&& !TextUtils.equals(mConfigVideo.f_videoId, "0")) {
				valid = true;
			}
		}
		else if(mConfigVideo.f_source == 1) {
			if(mConfigVideo.f_playUrl != null && !TextUtils.isEmpty(mConfigVideo.f_playUrl)) {
				valid = true;
			}
		}
		
		if (!valid) {

			String text = "";
			// Types 0 and 3 get the unknown-source text, 1 and 2 get the not-started text, and
			// other types show empty text.
			switch (mConfigVideo.f_videoType) {
				case 0:
				case 3:
					text = "未知视频源";
					break;
				case 1:
				case 2:
					text = "直播暂未开始";
					break;
				default:
					break;
			}
			mPlayerCallback.onMessage(text);

		}
		else {
			int type = NetTools.getInstance().getNetworkType();

			// 1. 无网络，显示错误提示
			if (type == 0) {
				mPlayerCallback.onMessage("网络异常，请检查后重试");
			}
			// force play or wifi: play directly
			else if (mConfigVideo.forcePlay || type == 4) {
				mPlayerController.seekTo(time);
			} 
			// mobile network: show tips and wait to play
			else {
				// On other network types the requested time is not stored; tapping continue calls
				// start() on the controller instead of seekTo.
				mPlayerCallback.onNotice(1, null);

			}
		}
	}
	
	public void restart() {
		if (mPlayerController == null || mConfigVideo == null) {
			return;
		}
		
		// For type 2, the host listener handles restart and pause rather than the controller;
		// pause also calls the controller and ignores anything it throws.
		if (mConfigVideo.f_videoType == 2) {
			mScreenState.onRestartLive();
		} 
		else {
			mPlayerController.restart(mConfigVideo);
		}
	}
	
	public void pause() {
		if(mPlayerController == null || mConfigVideo == null) {
			return;
		}
		
		if(mConfigVideo.f_videoType == 2) { //当前播放类型是直播时
			mScreenState.onPauseLive();
		}
		try {
			mPlayerController.pause();
		} catch (Throwable t) {
		}
	}
	
	/**
	 * Resumes danmaku before the controller, and onPause pauses them in the same order, so both
	 * stay in step with the host lifecycle.
	 */
	public void onResume() {
		if(mDanmuController != null) {
			mDanmuController.onResume();
		}
		
		if(mPlayerController != null) {
			mPlayerController.resume();
		}
	}
	
	public void onPause() {
		if(mDanmuController != null) {
			mDanmuController.onPause();
		}
		
		if(mPlayerController != null) {
			mPlayerController.pause();
		}
	}

	/**
	 * Calls onEnter on each layout, removes every child including the video view and notice, and
	 * then releases danmaku and the controller. startPlayer must be called again before the view
	 * can play.
	 */
	public void release() {
		// remove full layout
		UIBaseLayout fullLayout = (UIBaseLayout) findViewById(R.id.video_full_id);
		if (fullLayout != null) {
			fullLayout.onEnter();
		}
		// remove simple layout
		UIBaseLayout simpleLayout = (UIBaseLayout) findViewById(R.id.video_simple_id);
		if (simpleLayout != null) {
			simpleLayout.onEnter();
		}

		removeAllViews();

		if (mDanmuController != null) {
			mDanmuController.onRelease();
		}

		if (mPlayerController != null) {
			mPlayerController.release();
		}
		
	}
	
	public void seekTo(long time) {
		if (mPlayerController != null) {
			mPlayerController.seekTo(time);
		}
	}
	
	public void setMuted(boolean mute) {
		if (mPlayerController != null) {
			mPlayerController.setMute(mute);
		}
	}

	public boolean isPlaying() {
		return mPlayerController != null && mPlayerController.isPlaying();
	}
	
	public boolean isComplete() {
		return mPlayerController != null && mPlayerController.isComplete();
	}
	
	/**
	 * Looping is mapped to the controller's auto-resume flag.
	 */
	public void setLooping(boolean loop) {
		if (mPlayerController != null) {
			mPlayerController.setAutoResume(loop);
		}
	}
	
	// 进入全屏时自适应布局
	public void adjustOrientation(int width, int height) {
		// A tall or square video such as 720x1280 goes to enterFullScreen; a wide one such as
		// 1920x1080, or unknown zero sizes, goes to the orientation-requesting path.
		if (width > 0 && height > 0) {
			if (width <= height) {
				enterFullScreen();
			}
			else {
				enterFullScreenLayout();
			}
		}
		else {
			enterFullScreenLayout();
		}
	}
	
	// 强制横排布局
	public void enterFullScreenLayout() {
        layoutCallback.onEnterFullScreen();
	}
	
	// 自动横排布局切换竖版 布局
	public void enterFullScreen() {
        // Unlike layoutCallback.onEnterFullScreen, this path does not request an orientation.
        if(layoutFactory == null && !orientationLocked) {
        	prepareFullLayout();

        	mScreenState.onEnterFullScreen();

        	// Hides the status bar through the Activity window; onExitFullScreen is what clears
        	// this flag again.
        	mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

        	ViewGroup.LayoutParams params = getLayoutParams();
        	// Assumes layout params are already set, which attachActivity guarantees when
        	// mAutoHeight is on.
        	mCacheHeigth = params.height;
        	mCacheWidth = params.width;
        	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        	setLayoutParams(params);
        }
        else {
        	mScreenState.onEnterFullScreen();
        }
        reportFullScreen(true);
	}
	// 退出全屏
	public void exitFullScreen() {
		// Both exit paths go through layoutCallback, so exiting after enterFullScreen also
		// requests portrait and restores the cached size.
		layoutCallback.onExitFullScreen();
	}
	
	/************************************平台统一回调方法**********************************************/
	public void setSaveConfig(boolean saveConfig) {
		this.saveConfig = saveConfig;
	}
	
	/**
	 * Wraps the parent state under "superState" so onRestoreInstanceState can unwrap it; storing
	 * the config needs ConfigVideo to be Serializable, as the cast on restore assumes.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		if(saveConfig) {
			bundle.putSerializable("videoConfig", mConfigVideo);		
		}
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if(state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			ConfigVideo config = (ConfigVideo) bundle.getSerializable("videoConfig");
			// A restored config replaces the field and restarts an existing controller with it,
			// before syncLayoutConfig rebinds the layouts to the same object.
			if(config != null) {
				this.mConfigVideo = config;
				if(mPlayerController != null) {
					mPlayerController.restart(config);
				}
			}
            // The parent class is given only its own unwrapped state, never the Bundle.
            state = bundle.getParcelable("superState");
		}

        syncLayoutConfig();

		super.onRestoreInstanceState(state);
    }
    
    /**
     * Rebinds attached layouts to the current mConfigVideo, which is needed after it has been
     * replaced by a restore.
     */
    public void syncLayoutConfig() {
        UIBaseLayout fullLayout = (UIBaseLayout) findViewById(R.id.video_full_id);
        if(fullLayout != null) {
           fullLayout.bindConfig(mConfigVideo);
        }
        UIBaseLayout simpleLayout = (UIBaseLayout) findViewById(R.id.video_simple_id);
        if(simpleLayout != null) {
           simpleLayout.bindConfig(mConfigVideo);
        }
    }
	
	/**
	 * Runs the same validity check as playAt but never seeks: on Wi-Fi it leaves the controller
	 * stopped and shows no notice, and with no network it uses notice state 3 rather than a plain
	 * message.
	 */
	public void checkNetworkAndPlay() {
		mPlayerController.stop();
		
		// check config valid
		boolean valid = false;
		if(mConfigVideo.f_source == 0) {
			if(mConfigVideo.f_videoId != null && !TextUtils.isEmpty(mConfigVideo.f_videoId)
					&& !TextUtils.equals(mConfigVideo.f_videoId, "0")) {
				valid = true;
			}
		}
		else if(mConfigVideo.f_source == 1) {
			if(mConfigVideo.f_playUrl != null && !TextUtils.isEmpty(mConfigVideo.f_playUrl)) {
				valid = true;
			}
		}
		
		if(!valid) {
			String text = "";
			switch (mConfigVideo.f_videoType) {
				case 0:
				case 3:
					text = "未知视频源";
					break;
				case 1:
				case 2:
					text = "直播暂未开始";
					break;
				default:
					break;
			}
			mPlayerCallback.onMessage(text);
			return;
		}
		
		int type = NetTools.getInstance().getNetworkType();
		
		// 1. no network
		if (type == 0) {
			mPlayerCallback.onNotice(3, "网络异常，请检查后重试");
		}
		
		// 2. not wifi
		else if (type != 4) {
			mPlayerCallback.onNotice(1, null);
		}
	}

	
	/*******************************************DataCallback***************************************************/
    public void addDanmu(MsgInfo msg, int speedLevel) {
    	// simple layout can display and control normal danmu
    	if (mDanmuController != null && hasFullLayout() && mConfigVideo.danmuMode != 0) {
			// Danmaku is forwarded only while a full layout is attached and danmuMode is not 0;
			// initDefaults sets it to 1.
			mDanmuController.onMessage(msg, speedLevel);
		}
    	
    	// Every message also updates the viewer count from its online number, so the count
    	// refreshes even when danmaku is not shown.
    	setTotalCount(msg.f_onlineNum);
    }
	
	
	/**
	 * Only the video display view registers this listener, so its id is the only case handled.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// change simple layout visibility
		if (id == R.id.live_video_id) {
			togglePlayback();
		}
	}
	
	
	/**************************************** UIController Interface ************************************************/
	protected DisplayMode layoutCallback = new DisplayMode() {

		@Override
		public void onBack() {
			mActivity.finish();
		}
		
		// In the non-factory, unlocked case the Activity is asked for portrait when the controller
		// has a video size and for landscape otherwise, unlike the public enterFullScreen path.
		@Override
		public void onEnterFullScreen() {
			if(layoutFactory != null || orientationLocked) {
				mScreenState.onEnterFullScreen();
			}
			else {
				prepareFullLayout();

				mScreenState.onEnterFullScreen();
                mActivity.setRequestedOrientation(mPlayerController.hasVideoSize() ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				ViewGroup.LayoutParams params = getLayoutParams();
				
				mCacheHeigth = params.height;
				mCacheWidth = params.width;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				setLayoutParams(params);

			}

            reportFullScreen(true);
        }

		// Reverses onEnterFullScreen: it restores the small layout and top margin, requests
		// portrait, clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and writes back the cached
		// width and height.
		@Override
		public void onExitFullScreen() {
			if(layoutFactory != null || orientationLocked) {
				mScreenState.onExitFullScreen();
			}
			else {
				restoreLayout();

                mScreenState.onExitFullScreen();
                
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
				// Clears the bit by editing a copy of the window attributes and setting them back,
				// instead of calling clearFlags as the next step does.
				attr.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mActivity.getWindow().setAttributes(attr);
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				
				ViewGroup.LayoutParams params = getLayoutParams();
				params.width = mCacheWidth;
				params.height = mCacheHeigth;
				setLayoutParams(params);
				

			}
			

			reportFullScreen(false);
		}

		@Override
		public void onShare() {
			mErrorHandler.onShare();
		}

		// Fetches play URLs by groupId. On success it stores the data.playUrls array as its JSON
		// text in f_playUrl, then forwards the response. The caller's callback runs only when flag
		// and errCode are both 0 and parsing succeeds.
		@Override
		public void onRefreshPlayUrl(final NetEndCallback mLoginEndCallback) {
			VideoPlayUrlScene scene = new VideoPlayUrlScene(mConfigVideo.groupId);
			scene.setCallback(new NetEndCallback() {
				@Override
				public void onNetEnd(int flag, int errCode, String errMsg, JSONObject resp, Object reserver) {
					if (flag == 0 && errCode == 0) {
						try {
							JSONArray jsonArray = resp.getJSONObject("data").getJSONArray("playUrls");
							mConfigVideo.f_playUrl = jsonArray.toString();
							mLoginEndCallback.onNetEnd(flag, errCode, errMsg, resp,reserver);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			SceneCenter.getInstance().sendAsync(scene);
		}
	};
	
	/**
	 * Turns controller events into notice states: a message is state 0, loading is 4, and notices
	 * pass their type through. Start, complete and URL requests go to the host listeners.
	 */
	private VideoViewCallback mPlayerCallback = new VideoViewCallback() {

		@Override
		public void onNotice(int type, String msg) {
			showNotice(type, msg);
		}

		@Override
		public void onMessage(String msg) {
			showNotice(0, msg);
		}

		@Override
		public void onLoading() {
			showNotice(4, "");
		}
		
		@Override
		public void onHideNotice() {
			View holder = findViewById(R.id.live_notice_content);
			if (holder != null) {
				holder.setVisibility(View.GONE);
			}
		}

		@Override
		public void onRequestPlayUrl(String groupId) {
			mPlayUrlHandler.onRequestPlayUrl(groupId);
		}

		@Override
		public void onVideoStart() {
			mScreenState.onVideoStart();
		}

		@Override
		public void onVideoComplete() {
			mScreenState.onVideoComplete();
		}
		
		// show notice 5 states
		private void showNotice(int action, String msg) {
			
			// The overlay is created on first use and made visible on every call; onHideNotice is
			// the only path that hides it.
			View noticeHolder = findOrCreateNoticeView();
			
			TextView noticeText = (TextView) noticeHolder.findViewById(R.id.live_notice_text);
			TextView opNextButton = (TextView) noticeHolder.findViewById(R.id.live_notice_ok);
            ProgressBar mProgressView = (ProgressBar) noticeHolder.findViewById(R.id.loading);
			final TextView freeWifiText = (TextView)noticeHolder.findViewById(R.id.live_notice_free_wifi);

			// The button tag records the action, so retryClickListener can tell a continue tap (1)
			// from a reload tap (2).
			opNextButton.setTag(action);
			
			switch (action) {
			// wait to play
			case 0:
				opNextButton.setVisibility(View.GONE);
                freeWifiText.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
				noticeText.setVisibility(View.VISIBLE);
				break;
				
			// not wifi
			case 1:
				opNextButton.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                freeWifiText.setVisibility(View.VISIBLE);
				noticeText.setVisibility(View.VISIBLE);
				opNextButton.setText("继续观看");
				opNextButton.setOnClickListener(retryClickListener);
				
				// State 1 always replaces the caller's text with the mobile-data warning, so msg
				// passed with type 1 is ignored.
				msg = "当前处于非WIFI连接状态，\n" +
							"继续观看可能产生流量费哟~";
                // The free Wi-Fi result is applied through runOnMainThread, so the text view is
                // updated on the main thread whatever thread the check calls back on.
                WifiHelper.getInstance().checkFreeWifi(getContext(), new WifiHelper.WifiCheckCallback() {
                    @Override
                    public void onCheckFinish(final boolean available) {
                       MainThreadHandler.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(available) {
                                        freeWifiText.setText("免费WiFi");
                                        freeWifiText.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
												// Sets the skip-play-icon flag on the small video
												// layout before opening the Wi-Fi flow; factory or
												// other layouts are left untouched.
												if(mSimpleLayout != null && mSimpleLayout instanceof UISmallVdoLayout) {
													((UISmallVdoLayout) mSimpleLayout).setSkipPlayIcon(true);
												}
                                                WifiHelper.getInstance().openWifiSdk(mActivity);
                                            }
                                        });
                                    }
                                    else {
                                        freeWifiText.setVisibility(View.GONE);
                                    }
                                }
                            });
                    }
                });
				mPlayerController.notifyEvent(1);
				break;
			// reload
			case 2:
				noticeText.setVisibility(View.VISIBLE);
                opNextButton.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                freeWifiText.setVisibility(View.GONE);

				opNextButton.setText("重新加载");
				opNextButton.setOnClickListener(retryClickListener);
				// Empty or null text falls back to a generic load-error message.
				if (msg == null || TextUtils.isEmpty(msg)) {
					msg = "视频加载出错";
				}
				mPlayerController.notifyEvent(2);
				break;

			case 3:
				noticeText.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                freeWifiText.setVisibility(View.GONE);
				opNextButton.setVisibility(View.GONE);

				mPlayerController.notifyEvent(3);
				break;

			// loading
			case 4:
				noticeText.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                freeWifiText.setVisibility(View.GONE);
				opNextButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// Set for every action, including state 4 where the text view is hidden, so the last
			// message is replaced by the new one, empty or not.
			noticeText.setText(msg);
		}
		
		// find or create notice holder view
		private View findOrCreateNoticeView() {

			View holder = findViewById(R.id.live_notice_content);
			if (holder == null) {
				// Inflated with no parent and added last, so it draws above the video and the
				// control layouts that were present when it was created.
				holder = LayoutInflater.from(getContext()).inflate(R.layout.live_notice_view, null);
				holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				addView(holder);
			}
			holder.setVisibility(View.VISIBLE);

			return holder;
		}
	};
	
	/**
	 * Tag 1 starts playback after the mobile-data warning, and tag 2 restarts with the current
	 * config after an error; both then hide the notice. Other tags do nothing.
	 */
	private OnClickListener retryClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			//点击错误,非WIFI,重试按钮
			if (id == R.id.live_notice_ok) {
				// Assumes showNotice has tagged the button with an Integer, which every showNotice
				// call does before the button can be shown.
				int tag = ((Integer) v.getTag()).intValue();
				switch (tag) {
					case 1: { // 3G
						mPlayerController.start();
						mPlayerCallback.onHideNotice();
						break;
					}
					case 2: {
						mPlayerController.restart(mConfigVideo);
						mPlayerCallback.onHideNotice();
						break;
					}
					default:
						break;
				}
			}
		}
	};
	
	// video height is 9/16 of the screen width
	private float computeVideoHeight(Context context) {
		return  ScreenUtil.getScreenWidth(context) * 9.0f/16.0f;
	}


	/**
	 * String concatenation turns a null URL or id into the text "null" rather than leaving it out
	 * of the properties.
	 */
	private void reportFullScreen(boolean isFullScreen) {
		Properties properties = EventReporter.newProperties("540");
		properties.put("isFullScreen",isFullScreen);
		properties.put("playUrl",""+mConfigVideo.f_playUrl);
		properties.put("videoId",""+mConfigVideo.f_videoId);
		StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(),"22613",properties);
	}

    /**
     * The flag means remove: true subtracts the status bar height from the top margin, and false
     * adds it. With a bar height of 72 and margin 0, the small layout gets 72 and the full layout
     * gets 0. Each call adjusts the current margin, so add and remove must alternate for the
     * margin to return to its start.
     */
    private void adjustMarginsForStatusBar(boolean restore) {
        if(statusBarPadding && mAdjustStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams originParams = getLayoutParams();
            // Margins can only be changed when the parent gave margin-capable params; with any
            // other params this method does nothing.
            if(originParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) originParams;

                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
                
                if(restore) {
                	marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                            marginLayoutParams.topMargin - statusBarHeight,
                            marginLayoutParams.rightMargin,
                            marginLayoutParams.bottomMargin);
                }
                else {
                	marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                            marginLayoutParams.topMargin + statusBarHeight,
                            marginLayoutParams.rightMargin,
                            marginLayoutParams.bottomMargin);
                }

                this.setLayoutParams(marginLayoutParams);
            }

        }
    }
    
    
    public void setStatusBarPadding(boolean statusBarPadding) {
		this.statusBarPadding = statusBarPadding;
	}
    
    public void setAutoHeight(boolean b) {
        this.mAutoHeight = b;
    }
    
    public void setOrientationLocked(boolean orientationLocked) {
    	this.orientationLocked = orientationLocked;
    }
    
    /**
     * Returns 0 before startPlayer has created the controller.
     */
    public long getCurrentPosition() {
    	return mPlayerController != null ? mPlayerController.getPositionMs() : 0;
    }

	public void setLayoutListener(PlayerLifecycleListener layoutListener) {
		this.layoutListener = layoutListener;
	}

    public void setLayoutFactory(LayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
    }
    
    /**
     * Supplies a custom small layout in place of UISmallVdoLayout; a view that sets one also skips
     * every layout swap and window change on full-screen requests.
     */
    public interface LayoutFactory {
    	
    	public UIBaseLayout createLayout(Context context, ConfigVideo configVideo,
				VideoController playerController);
    }
	
}
