/*
 * Plays an article's video inline: a cover image and a start button sit over a PlayerView sized to
 * the video's aspect ratio. The start button's tag holds the next ContentVideoView.PlayState. A
 * tap applies that state and then broadcasts ON_ARTICLE_VIDEO_PAUSE with this item's feedId, so
 * each other attached instance with a different feedId pauses and shows its cover. Player
 * callbacks set the tag to RESTART on completion and hide the cover soon after playback starts.
 * Clicking the player's layout pauses inline playback and opens SimplePlayerActivity;
 * onPlayerEvent later seeks to the position reported through VideoEventHub.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.Callback;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.VideoContent;
import com.tencent.gamehelper.ui.moment.section.ArticleBaseView;
import com.tencent.gamehelper.ui.moment.section.ContentVideoView;
import com.tencent.gamehelper.ui.moment.view.UIMomentSmallVideoLayout;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.PlayInfo;
import com.tencent.gamehelper.video.PlayerCallback;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.SimplePlayerActivity;
import com.tencent.gamehelper.video.VideoEventHub;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.vicontroller.VideoController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleVideoView extends ArticleBaseView implements View.OnClickListener, ProcListener, PlayerCallback {

    public enum PlayState {
        START, RESTART, RESUME
    }

    @BindView(R.id.feed_article_layout)
    ViewGroup mLayout;

    @BindView(R.id.feed_article_player)
    PlayerView mPlayerView;

    @BindView(R.id.feed_article_start)
    ImageView mStartView;

    private EventRegistry eventBinder = new EventRegistry();

    /**
     * Set by START and cleared by bind and detach. While it is set, a pause event on a non-playing
     * player tags RESTART, and the full-screen launch sends it as 1 or 0.
     */
    private boolean forcePlay;

    private VideoContent videoData;
    private CommentEntry itemData;
    private int videoWidth;
    private ImageLoader imageLoader;
    private ImageView coverView;

    private FeedItem feedItem;

    public ArticleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_video_view, this, true);
        ButterKnife.bind(this);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml);
        // Same usable width as the photo section: screen width minus the shift margin and both
        // paddings.
        videoWidth = ScreenUtil.getScreenWidth(context) - horizontalMargin - padding * 2;
        mPlayerView.attachActivity(activity);
        bindPlayerCallbacks();

        mPlayerView.setVideoType(3);
        setupLayoutFactory();

        mPlayerView.startPlayer();

        mStartView.setOnClickListener(this);

        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        // Added as the player's last child with MATCH_PARENT params, so it draws over the earlier
        // children until hideCover runs.
        coverView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPlayerView.addView(coverView);
    }

    @Override
    public void bindContext(Activity activity, ContextWrapper context) {
        super.bindContext(activity, context);
        // The first tap after a context is bound takes the START branch.
        mStartView.setTag(ContentVideoView.PlayState.START);
    }

    public void bind(FeedItem feedItem, CommentEntry itemData) {
        this.feedItem = feedItem;

        this.itemData = itemData;
        videoData = (VideoContent) itemData.comment;
        // Clears state left by a previous item: cover shown, player paused, tag START, forcePlay
        // off, sizes recomputed and thumbnail reloaded. Without a thumbnail URL the whole view is
        // hidden.
        if (videoData != null && !TextUtils.isEmpty(videoData.thumbUrl)) {
            setVisibility(VISIBLE);
            showCover();
            mPlayerView.pause();
            mStartView.setTag(ContentVideoView.PlayState.START);
            forcePlay = false;
            adjustLayoutSize(videoData.width, videoData.height);
            imageLoader.displayImage(videoData.thumbUrl, coverView, MyImageLoader.defaultOptions);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_article_start) {
            // The tag, set by bind, the pause event or the completion callback, picks the state to
            // apply.
            dispatchPlayState((ContentVideoView.PlayState) v.getTag());
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_ARTICLE_VIDEO_PAUSE:
                // param is the sender's feedId as a boxed long, so the sender ignores its own
                // broadcast; itemData must already be set by bind.
                long feedId = (long) param;
                if (feedId != itemData.feedId) {
                    // Player and view changes are moved onto the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A playing video is paused and tagged RESUME so the next tap
                            // continues it; one started but not playing is tagged RESTART;
                            // otherwise the tag is left unchanged.
                            if (mPlayerView.isPlaying()) {
                                mPlayerView.onPause();
                                mStartView.setTag(ContentVideoView.PlayState.RESUME);
                            } else if (forcePlay) {
                                mStartView.setTag(ContentVideoView.PlayState.RESTART);
                            }
                            showCover();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens only while attached; onDetachedFromWindow unregisters everything.
        eventBinder.register(EventId.ON_ARTICLE_VIDEO_PAUSE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window returns the view to the unplayed START state, as bind does.
        if (mPlayerView != null) {
            showCover();
            mPlayerView.pause();
            mStartView.setTag(ContentVideoView.PlayState.START);
            forcePlay = false;
        }
        if (eventBinder != null) {
            eventBinder.unregisterAll();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, int token, Bundle args) {
        // Arrives once this view has registered with VideoEventHub in the layout click callback.
        // The position in args is applied before resuming, and null args leave the player as it
        // is.
        if (eventCode == VideoEventHub.EVENT_CODE_PRIMARY) {
            if (args != null) {
                long process = args.getLong("position");
                mPlayerView.seekTo((long) process);
                mPlayerView.onResume();
            }
        }
    }

    public void dispatchPlayState(ContentVideoView.PlayState stateFlag) {
        // Applies the state, informs the adapter listener, then broadcasts this feedId so other
        // attached article videos pause.
        applyPlayState(stateFlag);
        contextWrapper.adapterListener.onFeedShare(feedItem);
        EventCenter.getInstance().sendEventWithData(EventId.ON_ARTICLE_VIDEO_PAUSE, itemData.feedId);
    }

    private void applyPlayState(ContentVideoView.PlayState stateFlag) {
        // START configures the source from playInfo, plays unmuted and sets forcePlay; RESTART
        // calls restart() and mutes; RESUME resumes. Each branch hides the start button.
        switch (stateFlag) {
            case START:
                PlayInfo playInfo = videoData.playInfo;
                adjustLayoutSize(videoData.width, videoData.height);
                mStartView.setVisibility(GONE);
                startPlay(playInfo);
                mPlayerView.play();
                mPlayerView.setMuted(false);
                forcePlay = true;
                break;
            case RESTART:
                mStartView.setVisibility(GONE);
                mPlayerView.restart();
                mPlayerView.setMuted(true);
                break;
            case RESUME:
                mStartView.setVisibility(GONE);
                mPlayerView.onResume();
                break;
            default:
                break;
        }
    }

    private void startPlay(PlayInfo playInfo) {
        // Only configures the player from PlayInfo; applyPlayState calls play() afterwards.
        mPlayerView.setSource(playInfo.source).setUpdateUrl(playInfo.updateUrl).setPlayUrl(playInfo.playUrl).setVideoId(playInfo.vId).setRotation(playInfo.rotation);
    }

    private void bindPlayerCallbacks() {
        mPlayerView.setScreenState(new LivePlayerListener() {
            public void onPlayerPrepared() {
            }

            @Override
            public void onPauseLive() {
            }

            @Override
            public void onVideoComplete() {
                // After completion the tag becomes RESTART and the cover returns; the change is
                // posted to GameConfig's handler rather than run inside the callback.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mStartView.setTag(ContentVideoView.PlayState.RESTART);
                        showCover();
                    }
                });
            }

            public void onPlayerError() {

            }

            public void onPlayerStopped() {

            }

            @Override
            public void onVideoStart() {
                // Cover and start button are hidden 200 ms after start through this view's own
                // message queue.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideCover();
                    }
                }, 200);
            }
        });
    }

    private void hideCover() {
        coverView.setVisibility(GONE);
        mStartView.setVisibility(GONE);
    }

    private void showCover() {
        coverView.setVisibility(VISIBLE);
        mStartView.setVisibility(VISIBLE);
    }

    private void setupLayoutFactory() {
        PlayerView.LayoutFactory factory = new PlayerView.LayoutFactory() {
            @Override
            public UIBaseLayout createLayout(Context context, ConfigVideo config, VideoController controller) {
                UIMomentSmallVideoLayout layout = new UIMomentSmallVideoLayout(context, config, controller);
                layout.setClickCallback(new Callback() {
                    @Override
                    public void callback(Object... args) {
                        // Pauses inline playback and starts SimplePlayerActivity with a
                        // one-element JSON array describing the video, including the current
                        // position as seekTo and forcePlay as 1 or 0. Without videoData or
                        // playInfo nothing happens, and a JSONException is only printed.
                        try {
                            if (videoData != null) {
                                PlayInfo playInfo = videoData.playInfo;
                                if (playInfo != null) {
                                    mPlayerView.onPause();
                                    // Routes VideoEventHub events back to onPlayerEvent.
                                    VideoEventHub.getInstance().setListener(ArticleVideoView.this);

                                    JSONArray videoArr = new JSONArray();
                                    JSONObject videoJson = new JSONObject();
                                    videoJson.put("vid", playInfo.vId);
                                    videoJson.put("sIsUrl", playInfo.source);
                                    videoJson.put("playUrl", playInfo.playUrl);
                                    videoJson.put("forcePlay", forcePlay ? 1 : 0);
                                    videoJson.put("seekTo", mPlayerView.getCurrentPosition());
                                    videoJson.put("rotation", playInfo.rotation);
                                    videoJson.put("showShare", false);
                                    videoArr.put(videoJson);
                                    SimplePlayerActivity.start(activity, 0, videoData.width, videoData.height, videoArr.toString());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return layout;
            }
        };
        mPlayerView.setLayoutFactory(factory);
    }

    /**
     * Scales the container, the player and the cover to the video's aspect ratio.
     */
    private void adjustLayoutSize(int imageWidth, int imageHeight) {
        // With videoWidth 1000, a 1920×1080 video gives ratio 0.5625 and height 562. A zero
        // dimension returns without touching any size; the container gets only the height, while
        // player and cover get both width and height.
        if (imageWidth == 0 || imageHeight == 0) return;
        float ratio = imageHeight * 1.0f / imageWidth;
        int nh = (int) (videoWidth * ratio);

        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        layoutParams.height = nh;
        mLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params1 = mPlayerView.getLayoutParams();
        params1.width = videoWidth;
        params1.height = nh;
        mPlayerView.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = coverView.getLayoutParams();
        params2.width = videoWidth;
        params2.height = nh;
        coverView.setLayoutParams(params2);
    }

}
