/*
 * Shows a news-list item whose cover image can be replaced in place by an inline video player.
 * Playback starts when the user taps the cover, or automatically when the list stops scrolling
 * with the item near the screen centre. bindInfo sets up the click listener, image options and
 * event registry. bindItem resets each recycled row to its cover, sizes it to 16:9 and reads the
 * auto-play and sound flags from the item's JSON params. While attached, the view reacts on the
 * GameConfig handler to channel, tab, play and scroll-idle events, and it tracks Wi-Fi through a
 * network listener. Playback positions are saved to ConfigVideoStorage and read back by
 * startPlayback; full-screen play is handed to SimplePlayerActivity, whose results come back
 * through onPlayerEvent.
 */
package com.tencent.gamehelper.ui.information.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ConfigVideoStorage;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InformationUtils;
import com.tencent.gamehelper.ui.share.ShareActivity;
import com.tencent.gamehelper.ui.share.ShareProps;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.PlayerCallback;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.SimplePlayerActivity;
import com.tencent.gamehelper.video.VideoEventHub;
import com.tencent.wegame.common.utils.NetTools;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProcListener to receive list events registered through its EventRegistry, and
 * PlayerCallback to receive full-screen player results from VideoEventHub.
 */
public class InfoPlayableVideoItemView extends InfoItemView implements ProcListener, PlayerCallback {

    @BindView(R.id.info_playable_video)
    PlayerView   mPlayerView;

    @BindView(R.id.image)
    ImageView    mImage;

    @BindView(R.id.iv_video_logo)
    ImageView    mIvVideoLogo;

    /**
     * Built in bindInfo so that the skin's default large image is shown while the cover loads,
     * when its URI is empty and when loading fails.
     */
    private DisplayImageOptions imageOptions3;
    private EventRegistry eventRegistry;
    /**
     * Keeps onWifi current between binds. It is registered in onAttachedToWindow and unregistered
     * in onDetachedFromWindow.
     */
    private NetTools.NetworkChangeListener networkListener;
    /**
     * Auto-play happens only while this is true. bindItem samples it and networkListener updates
     * it.
     */
    private boolean onWifi;
    /**
     * This rect and itemRect are allocated once in the constructor and refilled by
     * getGlobalVisibleRect on every checkAutoPlay call.
     */
    private Rect playerRect;
    private Rect itemRect;
    /**
     * Half the screen height, computed once. checkAutoPlay compares the player's vertical centre
     * against it.
     */
    private int screenCenterY;
    /**
     * 40dp in pixels. Auto-play fires only within twice this distance of the screen centre.
     */
    private int triggerOffset;
    private boolean autoPlayEnabled;
    private boolean volumeEnabled;
    /**
     * Set when checkAutoPlay starts or resumes the video, and it blocks a repeat while true. It is
     * cleared when the item scrolls out, when less than two thirds of the player stays visible, or
     * when the view is detached.
     */
    private boolean autoPlayed;
    /**
     * Cached by resizeToVideoRatio. Once both are nonzero, every later bind reuses them instead of
     * measuring again.
     */
    private int itemWidth, itemHeight;

    public InfoPlayableVideoItemView(Context context) {
        super(context);
        networkListener = new NetTools.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(NetTools.NetworkType networkType) {
                onWifi = networkType == NetTools.NetworkType.WIFI;
            }
        };
        // On a 1920-pixel-high screen this is 960.
        screenCenterY = ScreenUtil.getScreenHeight(context) / 2;
        // At density 3 this is 120 px, so the auto-play window reaches 240 px either side of the
        // centre.
        triggerOffset = DensityUtil.dp2px(context, 40.0f);
        playerRect = new Rect();
        itemRect = new Rect();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_playable_video;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.info_title;
    }

    @Override
    protected int getCommentViewId() {
        return R.id.info_time_comment_view;
    }

    @Override
    public void bindInfo(ChannelPageData pageData) {
        super.bindInfo(pageData);
        // The view fields stay null until this bind, so it must come before the listener calls
        // below.
        ButterKnife.bind(this);
        mIvVideoLogo.setOnClickListener(clickListener2);
        mImage.setOnClickListener(clickListener2);
        Drawable drawable = SkinManager.getDrawable(context, R.drawable.skin_info_list_def_large_img);
        imageOptions3 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
                showImageForEmptyUri(drawable).showImageOnFail(drawable).showImageOnLoading(drawable).build();
        // onAttachedToWindow registers on this registry without a null check, so bindInfo must run
        // before the view is attached.
        eventRegistry = new EventRegistry();
    }

    @Override
    public void bindItem(InfoItemModel itemModel) {
        super.bindItem(itemModel);
        // A recycled row may still be playing the previous item's video, so that video is paused
        // before the new cover is shown.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.onPause();
        }
        // Each bind goes back to the cover state. INVISIBLE keeps the player's layout space,
        // unlike the GONE used by setPlayerVisible.
        mImage.setVisibility(VISIBLE);
        mIvVideoLogo.setVisibility(VISIBLE);
        mPlayerView.setVisibility(View.INVISIBLE);
        // Both views get the same 16:9 box, so swapping cover and player does not change the row
        // height.
        resizeToVideoRatio(mImage);
        resizeToVideoRatio(mPlayerView);
        InformationBean informationBean = itemModel.info;
        ImageLoader.getInstance().displayImage(informationBean.f_icon, mImage, imageOptions3);
        // The flags are reset before parsing, so a missing or malformed f_param leaves auto-play
        // off and sound muted. For example, {"isAp":1,"isVol":0} enables auto-play but keeps the
        // video muted.
        autoPlayEnabled = false;
        volumeEnabled = false;
        if (!TextUtils.isEmpty(informationBean.f_param)) {
            try {
                JSONObject paramJson = new JSONObject(informationBean.f_param);
                autoPlayEnabled = paramJson.optInt("isAp") == 1;
                volumeEnabled = paramJson.optInt("isVol") == 1;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The network state is sampled at bind time. networkListener updates it afterwards while
        // the view is attached.
        onWifi = NetTools.getInstance().isWifi();
    }

    @Override
    protected void onItemClick2(View v) {
        // Before the base class handles the click, the position of a playing or finished video is
        // written to ConfigVideoStorage, the same store startPlayback reads its start position
        // from.
        if (mPlayerView != null && (mPlayerView.isPlaying() || mPlayerView.isComplete())) {

            mPlayerView.onPause();
            long position = mPlayerView.getCurrentPosition();
            // A position of 0 means nothing has played. Skipping it leaves any earlier stored
            // position in place.
            if (position > 0) {
                ConfigVideo config = mPlayerView.getConfig();
                if (config != null) {
                    config.f_seekTo = position;
                    ConfigVideoStorage.getInstance().addOrUpdate(config);
                }
            }
        }
        super.onItemClick2(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These four registrations and the network listener are undone in onDetachedFromWindow by
        // unregisterAll and unregisterListener.
        eventRegistry.register(EventId.ON_INFO_CHANNEL_CHANGED, this);
        eventRegistry.register(EventId.ON_INFO_TAB_VISIBLE_CHANGE, this);
        eventRegistry.register(EventId.ON_INFO_LIST_VIDEO_PLAY, this);
        eventRegistry.register(EventId.ON_INFORMATION_SCROLL_IDLE, this);
        NetTools.getInstance().registerListener(networkListener);
    }

    /**
     * Undoes what attachment and startPlayback set up: it clears the keep-screen-on flag, removes
     * the listeners, saves the position of a playing or finished video, and pauses and releases
     * the player.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NetTools.getInstance().unregisterListener(networkListener);
        if (mPlayerView != null) {
            if (itemData != null && itemData.info != null &&
                    (mPlayerView.isPlaying() || mPlayerView.isComplete())) {

                // remember the playback position so it can be resumed later
                long position = mPlayerView.getCurrentPosition();
                if (position > 0) {
                    ConfigVideo config = mPlayerView.getConfig();
                    if (config != null) {
                        config.f_seekTo = position;
                        ConfigVideoStorage.getInstance().addOrUpdate(config);
                    }
                }
            }
            // Reset so that the row can auto-play again after it is re-attached.
            autoPlayed = false;
            mPlayerView.pause();
            mPlayerView.release();
        }
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayerEvent(int eventId, int action, Bundle data) {
        // Results from the full-screen player, delivered through VideoEventHub (the listener is
        // set in onEnterFullScreen). PRIMARY carries the position to seek to. SECONDARY opens the share
        // sheet.
        if (eventId == VideoEventHub.EVENT_CODE_PRIMARY) {
            if (data != null) {
                // Bundle.getLong returns 0 when the key is absent, so a bundle without "position"
                // seeks to the start.
                final long position = data.getLong("position");
                if (itemData != null && itemData.info != null) {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // mPlayerView is read when the runnable runs, not when the event
                            // arrives.
                            mPlayerView.seekTo(position);
                        }
                    });
                }
            }
        } else if (eventId == VideoEventHub.EVENT_CODE_SECONDARY) {
            if (itemData != null && itemData.info != null) {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null) {
                            InformationBean informationBean = itemData.info;
                            // These defaults stay in place when info.gameItem.f_param lacks the
                            // keys, or when parsing throws, because the catch takes any exception.
                            String domain = "";
                            int source = 0;
                            try {
                                JSONObject jsonObject = new JSONObject(info.gameItem.f_param);
                                if (jsonObject.has("commentDomain")) {
                                    domain = jsonObject.optString("commentDomain");
                                }
                                if (jsonObject.has("commentSource")) {
                                    source = jsonObject.optInt("commentSource");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ShareProps props = InformationUtils.buildShareProps(context.getApplicationContext(),
                                    informationBean.f_infoId, informationBean.f_targetId, informationBean.f_isRedirect,
                                    informationBean.f_isVideo == 1, informationBean.f_isNew, informationBean.f_commentNum,
                                    informationBean.f_title, informationBean.f_subTitle, informationBean.f_icon,
                                    informationBean.f_channelId == -2, itemData.position, source, domain,
                                    info.loadedPages, info.channelIndex);

                            ShareActivity.start(context, props, 0);

                            // The share report carries the info id in its bundle, next to the URL,
                            // title and description from the built props.
                            Bundle bundle = new Bundle();
                            bundle.putLong("iInfoId", itemData.info.f_infoId);
                            EventReporter.reportInfoShare21700(props.url, props.title, props.description, bundle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless info, itemData and its bean exist, the context is an Activity, and that
     * Activity is not destroyed.
     */
    private void startPlayback() {
        if (info == null || itemData == null)
            return;

        final InformationBean informationBean = itemData.info;
        if (informationBean == null)
            return;

        // 1 for URL items and 0 otherwise. The value is part of the stored-position lookup key and
        // is also passed to the player.
        int source = informationBean.f_isUrl ? 1 : 0;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (ActivityStateUtil.isActivityDestroyed(activity))
                return;

            // The screen stays on while this row plays. onDetachedFromWindow clears the flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Without a stored entry for this video, playback starts at position 0.
            ConfigVideo configVideo = ConfigVideoStorage.getInstance().getItem(0,
                    source, informationBean.f_sVid, informationBean.f_playUrl);
            long position = 0;
            if (configVideo != null) {
                position = configVideo.f_seekTo;
            }

            setPlayerVisible(true);
            mPlayerView.setAutoHeight(false);
            mPlayerView.setOrientationLocked(true);
            mPlayerView.setHideTopBar(true);
            mPlayerView.attachActivity(activity);
            mPlayerView.setVideoId(informationBean.f_sVid).
                    setTitle(informationBean.f_title).
                    setPlayUrl(informationBean.f_playUrl).
                    setSource(source).setVideoType(0).
                    setQuality("shd").
                    setMute(volumeEnabled ? false : true).
                    setSeekTo(position);
            // Only onEnterFullScreen acts. It registers this view for results and opens
            // SimplePlayerActivity at the current position.
            mPlayerView.setScreenState(new LivePlayerListener() {
                @Override
                public void onEnterFullScreen() {
                    // continue playback in the full screen player
                    try {
                        // Registers this view with VideoEventHub so that onPlayerEvent receives
                        // the full-screen player's results.
                        VideoEventHub.getInstance().setListener(InfoPlayableVideoItemView.this);
                        JSONArray array = new JSONArray();
                        JSONObject video = new JSONObject();
                        video.put("vid", informationBean.f_sVid);
                        video.put("sIsUrl", informationBean.f_isUrl ? 1 : 0);
                        video.put("playUrl", informationBean.f_playUrl);
                        // The full-screen player starts at the inline player's current position.
                        // forcePlay is 1 when the inline video is playing or finished.
                        video.put("seekTo", mPlayerView.getCurrentPosition());
                        video.put("showShare", true);
                        video.put("forcePlay", mPlayerView.isPlaying() || mPlayerView.isComplete() ? 1 : 0);
                        array.put(video);
                        SimplePlayerActivity.start(context, 0, 0, 0, array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExitFullScreen() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onPauseLive() {

                }

                @Override
                public void onVideoComplete() {

                }

                public void onPlayError() {

                }
            });
            mPlayerView.startPlayer();
            mPlayerView.checkNetworkAndPlay();
            mPlayerView.play();

            // Every attached row receives this broadcast. Rows playing a different bean pause,
            // while this row sees its own bean and keeps playing.
            EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_LIST_VIDEO_PLAY, informationBean);
        }
    }

    /**
     * Derives a 16:9 size plus 1dp, once per view. When the view has not been laid out yet, its
     * width is taken as the screen width minus the view's margins and the root container's
     * padding. For example, 1080 px minus 48 px of padding gives 1032; 1032 × 9 / 16 = 580.5, plus
     * 3 px for 1dp at density 3, truncates to 583.
     */
    private void resizeToVideoRatio(final View view) {
        if (view == null)
            return;

        try {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (itemWidth == 0 || itemHeight == 0) {
                int width = view.getWidth();
                if (width == 0) {
                    width = context.getResources().getDisplayMetrics().widthPixels;
                    View rootView = findViewById(R.id.root_container);
                    width -= (lp.leftMargin + lp.rightMargin + rootView.getPaddingLeft() + rootView.getPaddingRight());
                }
                itemWidth = width;
                // 16:9 plus 1dp
                itemHeight = (int) (itemWidth * 1.0f * 9 / 16 + DensityUtil.dp2px(context, 1.0f));
            }
            // The layout params are rewritten only when both the width and the height differ from
            // the cached size.
            if (itemHeight > 0 && itemWidth > 0 && (itemHeight != lp.height && itemWidth != lp.width)) {
                lp.width = itemWidth;
                lp.height = itemHeight;
                view.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventProc(EventId id, final Object data) {
        // Every case posts its work to the GameConfig handler instead of acting inline.
        switch (id) {
            // A channel switch or a tab visibility change pauses whatever this row is playing.
            case ON_INFO_CHANNEL_CHANGED:
            case ON_INFO_TAB_VISIBLE_CHANGE: {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerView != null && mPlayerView.isPlaying()) {
                            mPlayerView.onPause();
                        }
                    }
                });
                break;
            }
            case ON_INFO_LIST_VIDEO_PLAY: {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // another item started playing
                        if (mPlayerView != null && mPlayerView.isPlaying()) {
                            if (data instanceof InformationBean) {
                                InformationBean bean = (InformationBean) data;
                                // The beans are compared by reference, so the row that sent the
                                // broadcast keeps playing.
                                if (itemData != null && itemData.info != bean) {
                                    mPlayerView.onPause();
                                }
                            }
                        }
                    }
                });
                break;
            }
            case ON_INFORMATION_SCROLL_IDLE: {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ActivityStateUtil.isActivityDestroyed((Activity) context))
                            return;

                        // The data must be an Object[] of three entries: a Long channel id, then
                        // the first and last visible positions as Integers. The casts below throw
                        // for other types.
                        if (data instanceof Object[] == false)
                            return;

                        if (itemData != null) {
                            // data: channel id, first and last visible position
                            Object[] objects = (Object[]) data;
                            if (objects.length != 3)
                                return;

                            // Idle events from other channels are ignored. With data {5L, 3, 7},
                            // an item in channel 5 at position 4 goes to checkAutoPlay, while one
                            // at position 9 is paused and its autoPlayed flag is cleared.
                            if ((long) objects[0] != itemData.info.f_channelId) {
                                return;
                            }

                            int startPosition = (int) objects[1];
                            int endPosition = (int) objects[2];
                            if (itemData.position >= startPosition && itemData.position <= endPosition) {
                                checkAutoPlay();
                            } else {
                                if (mPlayerView.isPlaying())
                                    mPlayerView.onPause();
                                autoPlayed = false;
                            }
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Decides on each scroll-idle event whether this visible row should pause, stay as it is, or
     * start playing.
     */
    private void checkAutoPlay() {
        mPlayerView.getGlobalVisibleRect(playerRect);
        getGlobalVisibleRect(itemRect);
        // This branch is taken when auto-play is off, when not on Wi-Fi, or when the player's
        // visible top or bottom coincides with the item's. Here the video is only paused, never
        // started.
        if (!autoPlayEnabled || !onWifi || playerRect.top == itemRect.top || playerRect.bottom == itemRect.bottom) {
            // pause once less than two thirds of the player is visible
            int height = playerRect.bottom - itemRect.top;
            // With itemHeight 583 the threshold is about 388.7 px. A visible height of 300 pauses
            // the video and clears autoPlayed, while 450 leaves it playing.
            if (height < itemHeight * 2.0 / 3 || height == 0) {
                if (mPlayerView.isPlaying()) {
                    mPlayerView.onPause();
                }
                autoPlayed = false;
            }
            return;
        }

        // auto play only when the player is close to the screen centre
        int offset = Math.abs((playerRect.bottom + playerRect.top) / 2 - screenCenterY);
        // A video that is already playing, or that was auto-played since the last reset, is not
        // started again.
        if (offset > triggerOffset * 2 || mPlayerView.isPlaying() || autoPlayed)
            return;

        // A finished video is shown and resumed instead of being loaded again. A fresh start also
        // reports the play as automatic and sends the info request.
        if (mPlayerView.isComplete()) {
            setPlayerVisible(true);
            mPlayerView.onResume();
        } else {
            startPlayback();
            reportPlay(1);
            InformationUtils.sendInfoRequest(itemData.info.f_infoId);
        }
        autoPlayed = true;
    }

    /**
     * Each view's visibility changes only when the player's current state differs from the one
     * requested.
     */
    private void setPlayerVisible(boolean visible) {
        int visibility = mPlayerView.getVisibility();
        if (visible) {
            if (visibility != View.VISIBLE) {
                mImage.setVisibility(GONE);
                mIvVideoLogo.setVisibility(GONE);
                mPlayerView.setVisibility(VISIBLE);
            }
        } else if (visibility == View.VISIBLE) {
            mImage.setVisibility(VISIBLE);
            mIvVideoLogo.setVisibility(VISIBLE);
            mPlayerView.setVisibility(GONE);
        }
    }

    /**
     * autoPlay is 1 from checkAutoPlay and 0 from a tap. isList is always 1 here.
     */
    private void reportPlay(int autoPlay) {
        if (itemData == null || itemData.info == null)
            return;

        InformationBean informationBean = itemData.info;
        Properties properties = new Properties();
        properties.put("detailid", informationBean.f_infoId);
        // Properties rejects null values, so the "" + prefix turns a null title or doc id into the
        // text "null" instead of throwing.
        properties.put("detailtitle", "" + informationBean.f_title);
        properties.put("docid", "" + informationBean.f_docid);
        properties.put("autoPlay", autoPlay);
        properties.put("isList", 1);
        EventReporter.reportPropertiesEvent148400(properties);
    }
    /**
     * A tap on the cover or its logo starts playback at once, ignoring the Wi-Fi and auto-play
     * checks, and leaves autoPlayed unchanged.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image
                    || id == R.id.iv_video_logo) {
                startPlayback();
                reportPlay(0);
            }
        }
    };
}
