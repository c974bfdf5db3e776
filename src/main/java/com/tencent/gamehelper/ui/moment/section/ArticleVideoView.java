/*
 * Plays an article's video inline inside a feed and hands it off to a full-screen player on
 * request. The constructor builds the player and lays a cover ImageView over it. bindFeed loads
 * the thumbnail into the cover and resets playback to the START state. A tap on the start button
 * reads the PlayState stored in that button's tag and applies it. The view then broadcasts
 * ON_ARTICLE_VIDEO_PAUSE with its own feed id, so every other attached article video pauses and
 * shows its cover with a matching tag. The full-screen player sends the playback position back
 * through VideoEventHub, and onPlayerEvent resumes from there.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class ArticleVideoView extends ArticleBaseView
        implements View.OnClickListener, ProcListener, PlayerCallback {
    @BindView(R.id.feed_article_layout)
    ViewGroup mLayout;
    @BindView(R.id.feed_article_player)
    PlayerView mPlayerView;
    @BindView(R.id.feed_article_start)
    ImageView mStartView;

    private ImageLoader imageLoader;
    private ImageView coverView;
    private VideoContent videoContent;
    /**
     * True once START has played the video; it selects RESTART rather than nothing when another
     * video pauses this one, and it is passed as forcePlay to the full-screen player.
     */
    private boolean forcePlayFlag;
    private EventRegistry eventListener = new EventRegistry();
    private CommentEntry sectionModel;
    private FeedItem feedItem;
    private int videoWidth;

    public ArticleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_article_video_view_old, this, true);
        ButterKnife.bind(this);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_content_padding);
        int left = context.getResources().getDimensionPixelSize(R.dimen.feed_shift_ml_old);
        // Same width rule as the photo section: screen width minus the left shift and both
        // paddings.
        videoWidth = ScreenUtil.getScreenWidth(context) - left - padding * 2;

        mPlayerView.attachActivity(activity);
        registerPlayerListener();
        mPlayerView.setVideoType(3);

        setupPlayerLayout();

        mPlayerView.startPlayer();
        mStartView.setOnClickListener(this);

        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        // The cover is added as a child of the player with match-parent size, so it sits over the
        // video until hideCover runs.
        coverView = new ImageView(getContext());
        coverView.setLayoutParams(new LayoutParams(-1, -1));
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPlayerView.addView(coverView);
    }

    @Override
    public void bindContext(Activity activity, ContextWrapper contextWrapper) {
        super.bindContext(activity, contextWrapper);
        // Any click before a feed is bound starts playback from the beginning.
        mStartView.setTag(ContentVideoView.PlayState.START);
    }

    /**
     * The section model's comment must be a VideoContent. A missing content or thumbnail hides the
     * view.
     */
    public void bindFeed(FeedItem item, CommentEntry sectionModel) {
        this.feedItem = item;
        this.sectionModel = sectionModel;
        videoContent = (VideoContent)sectionModel.comment;
        if (videoContent == null || TextUtils.isEmpty(videoContent.thumbUrl)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            showCover();
            // The player is paused, the cover shown, the tag set to START and forcePlayFlag
            // cleared, so no playback state from an earlier bind survives.
            mPlayerView.pause();
            mStartView.setTag(ContentVideoView.PlayState.START);
            forcePlayFlag = false;
            updateLayoutSize(videoContent.width, videoContent.height);
            imageLoader.displayImage(videoContent.thumbUrl, coverView, MyImageLoader.DEFAULT_OPTIONS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feed_article_start) {
            // The tag is always one of the PlayState values set elsewhere in this class, and it
            // decides what the tap does.
            ContentVideoView.PlayState tag = (ContentVideoView.PlayState)v.getTag();
            dispatchPlayState(tag);
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_ARTICLE_VIDEO_PAUSE: {
                // param is the feed id sent by dispatchPlayState in whichever view was tapped; the
                // view that sent it ignores its own id.
                long feedId = (Long) param;
                // another article video started, so stop showing this one as playing
                if (feedId != sectionModel.feedId) {
                    // The state change runs on the UI thread through the bound Activity, so
                    // bindContext must have run.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the video is playing, it is paused and the next tap resumes it.
                            // If it had been started and is now stopped, the next tap restarts it.
                            // Otherwise the tag keeps its value.
                            if (mPlayerView.isPlaying()) {
                                mPlayerView.onPause();
                                mStartView.setTag(ContentVideoView.PlayState.RESUME);
                            } else if (forcePlayFlag) {
                                mStartView.setTag(ContentVideoView.PlayState.RESTART);
                            }
                            showCover();
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pause listener is registered only while the view is attached, so detached views do
        // not react to other videos.
        eventListener.register(EventId.ON_ARTICLE_VIDEO_PAUSE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayerView != null) {
            // Leaving the window resets to cover, paused and START, the same state as a fresh
            // bind.
            showCover();
            mPlayerView.pause();
            mStartView.setTag(ContentVideoView.PlayState.START);
            forcePlayFlag = false;
        }
        if (eventListener != null) {
            eventListener.unregisterAll();
        }
    }

    @Override
    public void onPlayerEvent(int primaryCode, int eventCode, Bundle extras) {
        if (primaryCode != VideoEventHub.EVENT_CODE_PRIMARY || extras == null) {
            return;
        }

        long position = extras.getLong("position");
        mPlayerView.seekTo(position);
        mPlayerView.onResume();
    }

    /**
     * Applies the state locally first, then calls the adapter listener's onFeedShare with this
     * feed. Last it broadcasts this feed id, which pauses all other article videos.
     */
    public void dispatchPlayState(ContentVideoView.PlayState playState) {
        applyPlayState(playState);
        contextWrapper.adapterListener.onFeedShare(feedItem);
        EventCenter.getInstance().sendEventWithData(EventId.ON_ARTICLE_VIDEO_PAUSE, sectionModel.feedId);
    }

    private void applyPlayState(ContentVideoView.PlayState playState) {
        switch (playState) {
            // START loads the play info and resizes the layout. It then plays unmuted and marks
            // the video as started.
            case START: {
                PlayInfo info = videoContent.playInfo;
                updateLayoutSize(videoContent.width, videoContent.height);
                mStartView.setVisibility(View.GONE);
                setPlayInfo(info);
                mPlayerView.play();
                mPlayerView.setMuted(false);
                forcePlayFlag = true;
                break;
            }
            // RESTART replays from the start with sound muted.
            case RESTART: {
                mStartView.setVisibility(View.GONE);
                mPlayerView.restart();
                mPlayerView.setMuted(true);
                break;
            }
            case RESUME: {
                mStartView.setVisibility(View.GONE);
                mPlayerView.onResume();
                break;
            }
        }
    }

    private void setPlayInfo(PlayInfo playInfo) {
        mPlayerView.setSource(playInfo.source).setUpdateUrl(playInfo.updateUrl)
                .setPlayUrl(playInfo.playUrl).setVideoId(playInfo.vId).setRotation(playInfo.rotation);
    }

    private void registerPlayerListener() {
        mPlayerView.setScreenState(new LivePlayerListener() {
            public void onPrepared() {

            }

            public void onStart() {

            }

            // Completion is posted to the app handler, and the next tap will replay the video.
            @Override
            public void onVideoComplete() {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mStartView.setTag(ContentVideoView.PlayState.RESTART);
                        showCover();
                    }
                });
            }

            @Override
            public void onPauseLive() {

            }

            public void onError() {

            }

            // The cover is hidden 200 ms after the video starts, so it stays over the player until
            // the first frames appear.
            @Override
            public void onVideoStart() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideCover();
                    }
                }, 200);
            }
        });
    }

    public enum PlayState {
        START,
        RESTART,
        RESUME
    }

    private void hideCover() {
        coverView.setVisibility(View.GONE);
        mStartView.setVisibility(View.GONE);
    }

    private void showCover() {
        coverView.setVisibility(View.VISIBLE);
        mStartView.setVisibility(View.VISIBLE);
    }

    /**
     * Installs a factory for the small inline controls. A tap on them opens the full-screen player
     * for the current video.
     */
    private void setupPlayerLayout() {
        PlayerView.LayoutFactory factory = new PlayerView.LayoutFactory() {
            @Override
            public UIBaseLayout createLayout(Context context, ConfigVideo configVideo, VideoController controller) {
                UIMomentSmallVideoLayout layout = new UIMomentSmallVideoLayout(context, configVideo, controller);
                layout.setClickCallback(new Callback() {
                    @Override
                    public void callback(Object... params) {
                        try {
                            // Nothing opens while no video or play info is bound.
                            if (videoContent == null) {
                                return;
                            }
                            PlayInfo playInfo = videoContent.playInfo;
                            if (playInfo == null) {
                                return;
                            }
                            mPlayerView.onPause();
                            // This view is set as the VideoEventHub listener so onPlayerEvent
                            // receives the full-screen player's result.
                            VideoEventHub.getInstance().setListener(ArticleVideoView.this);
                            JSONArray array = new JSONArray();
                            JSONObject json = new JSONObject();
                            json.put("vid", playInfo.vId);
                            json.put("sIsUrl", playInfo.source);
                            json.put("playUrl", playInfo.playUrl);
                            json.put("forcePlay", forcePlayFlag ? 1 : 0);
                            // The current inline position goes along, so full-screen playback
                            // continues from where the inline player stopped.
                            json.put("seekTo", mPlayerView.getCurrentPosition());
                            json.put("rotation", playInfo.rotation);
                            json.put("showShare", false);
                            // The player takes a JSON array; here it holds one entry for this
                            // video.
                            array.put(json);
                            SimplePlayerActivity.start(activity, 0, videoContent.width, videoContent.height, array.toString());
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
     * Gives the container, the player and the cover the same width and the same height scaled from
     * the aspect ratio. Zero dimensions leave every size unchanged.
     */
    private void updateLayoutSize(int width, int height) {
        if (width == 0 || height == 0) return;

        // Example: a 1280x720 video with videoWidth 980 gives 720 / 1280 * 980 = 551 pixels after
        // truncation.
        int videoHeight = (int) (1.0f * height / width * videoWidth);
        ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
        lp.height = videoHeight;
        mLayout.setLayoutParams(lp);

        lp = mPlayerView.getLayoutParams();
        lp.width = videoWidth;
        lp.height = videoHeight;
        mPlayerView.setLayoutParams(lp);

        lp = coverView.getLayoutParams();
        lp.width = videoWidth;
        lp.height = videoHeight;
        coverView.setLayoutParams(lp);
    }
}
