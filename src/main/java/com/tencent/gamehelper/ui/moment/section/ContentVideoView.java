/*
 * Renders one video moment in a feed list: either the feed's own video or, when f_type is 7, the
 * video of feedItem.forwardFeed shown in a bordered inner box below the outer post text. bind must
 * run before bindData, because bindData uses the comment context and text builder that bind
 * creates. bindData resets the cover and player only when the feed id changes. Start-button taps
 * go through dispatchPlayState, which takes START, RESTART or RESUME from the button's tag and
 * broadcasts ON_MOMENT_VIDEO_PAUSE so that other attached ContentVideoViews with a different feed
 * id pause. The inline player can hand playback to SimplePlayerActivity and later resumes at the
 * position delivered through onPlayerEvent.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.Callback;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.model.TextFeedContent;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment.view.UIMomentSmallVideoLayout;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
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

public class ContentVideoView extends ContentBaseView<FeedItem> implements View.OnClickListener, ProcListener, MsgListener, PlayerCallback {
    /**
     * The next action of the start button, stored as mStart's tag. START does the full player
     * setup, RESTART replays from the beginning and RESUME continues a paused video. START is set
     * on bind, on a feed change and on detach. RESUME and RESTART are set when another view's
     * playback pauses this one or when the video completes.
     */
    public enum PlayState {
        START,
        RESTART,
        RESUME
    }

    @BindView(R.id.video_layout)
    ViewGroup mLayout;
    @BindView(R.id.inner_bkg)
    ViewGroup mInnerBkg;
    @BindView(R.id.textview_inner)
    TextView mTvInner;
    @BindView(R.id.textview_outer)
    TextView mTvOuter;
    @BindView(R.id.play_times)
    TextView mTvPlayTimes;
    @BindView(R.id.total_time)
    TextView mTvTotalTime;
    @BindView(R.id.video_mask)
    View mMask;
    @BindView(R.id.video_start)
    ImageView mStart;
    @BindView(R.id.video_view)
    PlayerView mPlayerView;
    /**
     * The feed currently shown. Its f_feedId decides whether bindData rebuilds the view, and
     * eventProc uses it to ignore this view's own pause broadcast.
     */
    private FeedItem feedItem;
    private TopicSpanBuilder contentTextBuilder;
    private SpanFactory commentHelper;
    private CommentContext commentConfig;
    private Context context;
    /**
     * True once a START has played the video since the last reset. It lets a pause event mark a
     * stopped video as RESTART instead of leaving it at START, and it becomes forcePlay in the
     * fullscreen hand-off.
     */
    private boolean started = false;

    /**
     * Subscription wrapper around msgCenter, recreated on every setMsgCenter call.
     */
    private SubscriptionRegistry msgCenter4;
    private EventRegistry eventRegistry;

    private MyImageLoader imageLoader;
    /**
     * Pixel width of a three-image grid row: three image sizes plus two gaps. computeSize fits the
     * video into a box derived from this width.
     */
    private int gridWidth;

    /**
     * Placeholder image laid over the player. It is center-cropped and shows a default drawable
     * until the thumbnail loads, and showCover and hideCover toggle it together with the overlay
     * controls.
     */
    private ImageView coverImage;

    public ContentVideoView(Context context) {
        super(context);
        this.context = context;
        eventRegistry = new EventRegistry();
        // Inflate and bind before touching any @BindView field, since mStart and mPlayerView stay
        // null until ButterKnife.bind runs.
        LayoutInflater.from(context).inflate(R.layout.feed_content_video_view, this, true);
        ButterKnife.bind(this);
        mStart.setOnClickListener(this);
        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        gridWidth = context.getResources().getDimensionPixelSize(R.dimen.feed_normal_img_size) * 3
                + context.getResources().getDimensionPixelSize(R.dimen.moment_gridview_space) * 2;
        coverImage = new ImageView(context);
        coverImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setImageResource(R.drawable.moment_background);
        // Added as a child of the player view so the cover sits on top of the video surface.
        mPlayerView.addView(coverImage);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        msgCenter4 = new SubscriptionRegistry(this.msgCenter);
        msgCenter4.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void onMessage(MsgId msgId, Object object) {

    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        super.bind(activity, msgCenter, contextWrapper);
        setMsgCenter(msgCenter);
        commentConfig = new CommentContext();
        commentConfig.listener = contextWrapper.commentListener;
        commentHelper = new SpanFactory(context, commentConfig, null);
        contentTextBuilder = new TopicSpanBuilder(context, commentHelper);
        // Start in the START state so the first tap runs the full player setup.
        mStart.setTag(PlayState.START);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        // Rebuild only for a new feed id. A rebind with the same id just swaps the item reference
        // and leaves the player, cover and button state alone, so a playing video keeps playing.
        if (this.feedItem == null || this.feedItem.f_feedId != feedItem.f_feedId) {
            this.feedItem = feedItem;
            commentConfig.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);
            // Clear the click listeners first. They are set again below only when text gets
            // truncated, so a recycled view does not keep a stale listener.
            mTvOuter.setOnClickListener(null);
            mTvInner.setOnClickListener(null);

            VideoForm videoForm;
            SpannableStringBuilder builder;

            if (feedItem.f_type == 7) {
                TextFeedContent contentForm = (TextFeedContent) feedItem.contentForm;
                builder = contentTextBuilder.buildFeedText(mTvOuter, contentForm.text, feedItem);
                if (!TextUtils.isEmpty(builder)) {
                    mTvOuter.setVisibility(View.VISIBLE);
                    // Example: with maxLength 100 and a 130-character text, characters 100 to 129
                    // are removed and ellipsisText is appended. The text then becomes clickable
                    // and opens the full moment.
                    if (builder.length() > maxLength) {
                        builder.delete(maxLength, builder.length());
                        builder.append(ellipsisText);
                        mTvOuter.setOnClickListener(this);
                    }
                    mTvOuter.setText(builder);
                    mTvOuter.setMovementMethod(new LinkTouchHandler());
                } else {
                    mTvOuter.setVisibility(View.GONE);
                }
                FeedItem forwardFeedItem = feedItem.forwardFeed;
                // For f_type 7 the video and the inner text come from the forwarded feed, and the
                // inner text is built with that feed's author.
                videoForm = (VideoForm) forwardFeedItem.contentForm;

                builder = contentTextBuilder.buildFeedTextWithAuthor(mTvInner, videoForm.text, forwardFeedItem);

                mInnerBkg.setBackground(context.getResources().getDrawable(R.drawable.moment_forward_bkg_shape));
                // The 4dp padding leaves the forward background visible as a border around the
                // inner content.
                int padding = DensityUtil.dp2px(context, 4.0F);
                mInnerBkg.setPadding(padding, padding, padding, padding);
                mInnerBkg.setOnClickListener(this);
            } else {
                mTvOuter.setVisibility(View.GONE);
                videoForm = (VideoForm) feedItem.contentForm;
                builder = contentTextBuilder.buildFeedText(mTvInner, videoForm.text, feedItem);
                // Non-forward feeds drop the forward padding and background, which a recycled view
                // may still carry.
                mInnerBkg.setPadding(0, 0, 0, 0);
                mInnerBkg.setBackground(null);
            }


            if (!TextUtils.isEmpty(builder)) {
                mTvInner.setVisibility(View.VISIBLE);
                if (builder.length() > maxLength) {
                    builder.delete(maxLength, builder.length());
                    builder.append(ellipsisText);
                    mTvInner.setOnClickListener(this);
                }
                mTvInner.setText(builder);
                mTvInner.setMovementMethod(new LinkTouchHandler());
            } else {
                // Clear the text as well as hiding the view, so a recycled row does not keep stale
                // text.
                mTvInner.setText("");
                mTvInner.setVisibility(View.GONE);
            }

            // Reset to a paused state showing the cover, since the player may still hold the
            // previous feed's video.
            showCover();
            mPlayerView.pause();
            mStart.setTag(PlayState.START);
            started = false;

            // The size comes from the metadata here so the cover has the right shape before any
            // playback.
            applyVideoSize(videoForm.width, videoForm.height);

            imageLoader.displayImage(videoForm.thumbnail, coverImage, MyImageLoader.defaultOptions);
            mTvPlayTimes.setText(getResources().getString(R.string.video_play_times, videoForm.playNum));
            mTvTotalTime.setText(JsonUtil.formatDuration(videoForm.duration));
        } else {
            this.feedItem = feedItem;
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.textview_outer) {
            openMoment(feedItem.f_gameId, feedItem.f_feedId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        } else if (id == R.id.textview_inner) {
            // For f_type 7 the inner text belongs to the forwarded feed, so that feed's id is
            // opened instead of the outer one.
            long feedId = feedItem.f_type != 7 ? feedItem.f_feedId : feedItem.forwardFeed.f_feedId;
            openMoment(feedItem.f_gameId, feedId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        } else if (id == R.id.video_start) {
            // The tag holds the next action, which lets the same button start, restart or resume.
            dispatchPlayState((PlayState) v.getTag());
        } else if (id == R.id.inner_bkg && feedItem.forwardFeed != null) {
            openMoment(feedItem.f_gameId, feedItem.forwardFeed.f_feedId);
            EventReporter.reportBookEvent23458(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        }
    }

    /**
     * Continues with whatever action mStart's tag holds, and only when the player is not already
     * playing. A view that was never started runs the full START setup.
     */
    public void resumePlayback() {
        if (mPlayerView != null && !mPlayerView.isPlaying()) {
            dispatchPlayState((PlayState) mStart.getTag());
        }
    }

    /**
     * Runs the action, then calls adapterListener.onFeedShare and broadcasts ON_MOMENT_VIDEO_PAUSE
     * with this feed id. Each registered ContentVideoView showing another feed then pauses if it
     * is playing, so one inline video plays at a time.
     */
    public void dispatchPlayState(PlayState tag) {
        applyPlayState(tag);

        contextWrapper.adapterListener.onFeedShare(feedItem);
        EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, feedItem.f_feedId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pause events arrive only while the view is attached; onDetachedFromWindow unregisters
        // them.
        eventRegistry.register(EventId.ON_MOMENT_VIDEO_PAUSE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the player and resetting to START means the next tap after reattaching repeats
        // the full setup in applyPlayState.
        if (mPlayerView != null) {
            showCover();
            mPlayerView.pause();
            mPlayerView.release();
            mStart.setTag(PlayState.START);
            started = false;
        }

        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_MOMENT_VIDEO_PAUSE: {
                // Skip this view's own broadcast, so the view that just started playing does not
                // pause itself.
                if ((long) param != feedItem.f_feedId) {
                    // The work is posted to the UI thread because it changes player and view
                    // state.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A playing video is paused and marked RESUME. One that has played but
                            // is stopped is marked RESTART. One that never started keeps START.
                            // The cover is shown in all three cases.
                            if (mPlayerView.isPlaying()) {
                                mPlayerView.onPause();
                                mStart.setTag(PlayState.RESUME);
                            } else if (started) {
                                mStart.setTag(PlayState.RESTART);
                            }
                            showCover();
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, int tag, Bundle data) {
        // Seeks to the "position" value in the event bundle and resumes, so inline playback
        // continues from that point. Other event codes and a null bundle are ignored.
        if (eventCode == VideoEventHub.EVENT_CODE_PRIMARY && data != null) {
            long position = data.getLong("position");
            mPlayerView.seekTo(position);
            mPlayerView.onResume();
        }
    }

    private void applyVideoSize(int width, int height) {
        // Non-positive sizes leave the current layout params untouched, which also keeps
        // computeSize from dividing by zero.
        if (width > 0 && height > 0) {
            int[] size = computeSize(width, height);
            // The container and the player get the same computed size so the player fills the
            // container.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            mLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
            params1.width = size[0];
            params1.height = size[1];
            mPlayerView.setLayoutParams(params1);
        }
    }

    private void applyPlayState(PlayState tag) {
        switch (tag) {
            case START: { // 第一次播放
                // Setup order: attach to the activity, install the state callbacks and the
                // fullscreen layout factory, start the player, then set the source before play.
                // The video starts muted.
                mPlayerView.attachActivity(activity);
                registerPlayerCallback();
                mPlayerView.setVideoType(3);
                setupFullscreenLauncher();
                mPlayerView.startPlayer();

                VideoForm videoForm = findVideoForm(feedItem);
                if (videoForm != null) {
                    PlayInfo playInfo = videoForm.playInfo;
                    applyVideoSize(videoForm.width, videoForm.height);
                    setPlayInfo(playInfo);
                }
                mStart.setVisibility(GONE);
                mPlayerView.play();
                mPlayerView.setMuted(true);
                // Records that this view has played. This later decides between RESTART and START
                // and sets the fullscreen forcePlay flag.
                started = true;
            }
            break;
            case RESTART: {
                mStart.setVisibility(GONE);
                // Restart keeps the earlier setup and only replays, muting again.
                mPlayerView.restart();
                mPlayerView.setMuted(true);
            }
            break;
            case RESUME: {
                mStart.setVisibility(GONE);
                mPlayerView.onResume();
            }
            break;
        }
    }

    /**
     * Copies the source fields from the feed's PlayInfo into the player through its chained
     * setters.
     */
    private void setPlayInfo(PlayInfo playInfo) {
        mPlayerView.setSource(playInfo.source)
                .setUpdateUrl(playInfo.updateUrl)
                .setPlayUrl(playInfo.playUrl)
                .setVideoId(playInfo.vId)
                .setRotation(playInfo.rotation);
    }

    private void registerPlayerCallback() {
        // Only completion and start change state here; the other callbacks do nothing.
        mPlayerView.setScreenState(new LivePlayerListener() {
            public void onPrepared() {

            }

            @Override
            public void onPauseLive() {

            }

            @Override
            public void onVideoComplete() {
                // Posted through GameConfig's handler because it changes view state. Completion
                // marks the next tap as RESTART and brings the cover back.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mStart.setTag(PlayState.RESTART);
                        showCover();
                    }
                });
            }

            public void onStop() {

            }

            public void onError() {

            }

            @Override
            public void onVideoStart() {
                // The 200 ms delay keeps the cover visible briefly after the video starts, then
                // hides it with the overlay controls.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideCover();
                    }
                }, 200);
            }
        });
    }

    /**
     * Hides the cover and every overlay control together while the video plays. showCover below
     * reverses the same five views.
     */
    private void hideCover() {
        coverImage.setVisibility(GONE);
        mMask.setVisibility(GONE);
        mStart.setVisibility(GONE);
        mTvTotalTime.setVisibility(GONE);
        mTvPlayTimes.setVisibility(GONE);
    }

    private void showCover() {
        coverImage.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
        mStart.setVisibility(VISIBLE);
        mTvTotalTime.setVisibility(VISIBLE);
        mTvPlayTimes.setVisibility(VISIBLE);
    }

    private void setupFullscreenLauncher() {
        // Supplies the player's control layout; tapping that layout opens the current video in
        // SimplePlayerActivity.
        PlayerView.LayoutFactory layoutFactory = new PlayerView.LayoutFactory() {

            @Override
            public UIBaseLayout createLayout(Context context, ConfigVideo mCurConfigVideo, VideoController vc) {
                UIMomentSmallVideoLayout layout = new UIMomentSmallVideoLayout(context, mCurConfigVideo, vc);
                layout.setClickCallback(new Callback() {
                    @Override
                    public void callback(Object... args) {
                        try {
                            VideoForm videoForm = findVideoForm(feedItem);
                            if (videoForm != null) {
                                PlayInfo playInfo = videoForm.playInfo;
                                if (playInfo != null) {
                                    // Pause the inline player and register this view with
                                    // VideoEventHub before launching, so onPlayerEvent can resume
                                    // it at the position sent back.
                                    mPlayerView.onPause();
                                    VideoEventHub.getInstance().setListener(ContentVideoView.this);
                                    // Sends a one-element JSON array describing the video. seekTo
                                    // carries the inline position, and forcePlay is 1 only if this
                                    // view has started playing.
                                    JSONArray array = new JSONArray();
                                    JSONObject object = new JSONObject();
                                    object.put("vid", playInfo.vId);
                                    object.put("sIsUrl", playInfo.source);
                                    object.put("playUrl", playInfo.playUrl);
                                    object.put("forcePlay", started ? 1 : 0);
                                    object.put("seekTo", mPlayerView.getCurrentPosition());
                                    object.put("rotation", playInfo.rotation);
                                    object.put("showShare", false);
                                    array.put(object);
                                    SimplePlayerActivity.start(ContentVideoView.this.context, 0,
                                            videoForm.width, videoForm.height, array.toString());
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON failure only prints the stack trace and skips the launch.
                            e.printStackTrace();
                        }
                    }
                });
                return layout;
            }
        };
        mPlayerView.setLayoutFactory(layoutFactory);
    }

    /**
     * Returns the forwarded feed's VideoForm for f_type 7 when it holds one, otherwise the feed's
     * own contentForm if that is a VideoForm. Returns null for a null feed or a feed with no
     * video.
     */
    private VideoForm findVideoForm(FeedItem feedItem) {
        VideoForm videoForm = null;
        if (feedItem != null) {
            if (feedItem.f_type == 7 && feedItem.forwardFeed.contentForm instanceof VideoForm) {
                videoForm = (VideoForm) feedItem.forwardFeed.contentForm;
            } else if (feedItem.contentForm instanceof VideoForm) {
                videoForm = (VideoForm) feedItem.contentForm;
            }
        }
        return videoForm;
    }

    // Keeps the area of a 16:9 box of grid width, capping the longer side at the grid width.
    private int[] computeSize(int videoWidth, int videoHeight) {
        // Example with gridWidth 960: gridArea is 960/16*9*960 = 518400. For a 3000x1000 video the
        // ratio is 3, validHeight is sqrt(518400/3) ≈ 415.7 and validWidth ≈ 1247.1, which exceeds
        // 960, so the result is 960x320. A 1920x1080 video gives exactly 960x540 with no cap.
        double gridArea = gridWidth / 16.0 * 9 * gridWidth;
        double videoRatio = 1.0 * videoWidth / videoHeight;
        double validHeight = Math.sqrt(gridArea / videoRatio);
        double validWidth = videoRatio * validHeight;
        if (validWidth > validHeight && validWidth > gridWidth) {
            validWidth = gridWidth;
            validHeight = validWidth / videoRatio;
        } else if (validWidth <= validHeight && validHeight > gridWidth) {
            validHeight = gridWidth;
            validWidth = validHeight * videoRatio;
        }
        // The cast truncates toward zero when converting to pixel sizes.
        return new int[]{(int) validWidth, (int) validHeight};

    }

}
