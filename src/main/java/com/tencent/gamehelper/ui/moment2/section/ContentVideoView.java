/*
 * Renders one video card in the moment feed and drives its inline playback. bindData fills the
 * text, cover, size and play count from the feed's VideoForm, or from the forwarded feed's form
 * when f_type is 7. The PlayState kept as mStart's tag decides what the next tap does: START,
 * RESTART or RESUME. Starting playback sends ON_MOMENT_VIDEO_PAUSE carrying this feed's id, and
 * views receiving an event with another feed id pause themselves. A global preference decides
 * whether a tap plays inline, opens a full-screen player or opens the immersive list; position
 * comes back through onPlayerEvent.
 */
package com.tencent.gamehelper.ui.moment2.section;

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

import com.tencent.common.log.TLog;
import com.tencent.common.util.Callback;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.immersionvideo.ImmersionVideoListActivity;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.statistics.app.AppActionType;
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
import com.tencent.gamehelper.ui.moment.section.ContentBaseView;
import com.tencent.gamehelper.ui.moment.view.UIMomentSmallVideoLayout;
import com.tencent.gamehelper.ui.moment2.FeedBehaviorReporter;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.utils.ImageOptions;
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
     * Log tag used for the attach and detach traces.
     */
    static final String TAG = ContentVideoView.class.getSimpleName();
    /**
     * Next action for a tap, held as mStart's tag. START builds and plays the player from scratch,
     * RESTART replays a finished or stopped auto-played video, and RESUME continues a video paused
     * by another card.
     */
    enum PlayState { START, RESTART, RESUME }
    @BindView(R.id.video_layout)
    ViewGroup mVideoContainerLayout;
    @BindView(R.id.inner_bkg)
    ViewGroup mInnerBkg;
    @BindView(R.id.textview_outer)
    TextView mTvOuter;
    @BindView(R.id.textview_inner)
    TextView mTvInner;
    @BindView(R.id.video_mask)
    View mMask;
    @BindView(R.id.video_start)
    ImageView mStart;
    @BindView(R.id.video_view)
    PlayerView mPlayerView;
    @BindView(R.id.play_times)
    TextView mTvPlayTimes;
    @BindView(R.id.total_time)
    TextView mTvTotalTime;
    @BindView(R.id.feed_title_common_tag)
    ImageView mCommonTagView = null;

    private CommentContext commentModel;
    private ImageView coverView;
    private FeedItem feedItem;
    private Context context;
    private MyImageLoader imageLoader;
    /**
     * True once the START branch has run for the current feed. eventProc uses it to choose
     * RESTART, and openSimplePlayer sends it as forcePlay.
     */
    private boolean autoPlayed = false;
    /**
     * Per-view registration for ON_MOMENT_VIDEO_PAUSE. It is registered on attach and cleared in
     * stopPlayback.
     */
    private EventRegistry eventCenter;
    private SpanFactory momentAdapter;
    private TopicSpanBuilder textBuilder;
    private SubscriptionRegistry msgCenter7;

    private int videoWidth;

    /**
     * Inflates the layout into this view and binds the annotated fields; the click listeners below
     * need those fields to be set. The cover starts as a placeholder drawable until bindData loads
     * a thumbnail.
     */
    public ContentVideoView(Context context){
        super(context);
        this.context = context;
        eventCenter = new EventRegistry();
        LayoutInflater.from(context).inflate(R.layout.feed_content_video_view, this, true);
        ButterKnife.bind(this);
        mStart.setOnClickListener(this);
        mVideoContainerLayout.setOnClickListener(this);
        imageLoader = MyImageLoader.getInstance(context, MyImageLoader.Type.FREQUENT);
        videoWidth = context.getResources().getDimensionPixelSize(R.dimen.feed_normal_img_size) * 3 + context.getResources().getDimensionPixelSize(R.dimen.moment_gridview_space) * 2;
        coverView = (ImageView) findViewById(R.id.iv_cover);
        coverView.setImageResource(R.drawable.moment_background);
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        msgCenter7 = new SubscriptionRegistry(this.msgCenter);
        msgCenter7.subscribe(MsgId.MSG_TEST, this);
    }

    @Override
    public void onMessage(MsgId msgId, Object data) {

    }

    @Override
    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        super.bind(activity, msgCenter, contextWrapper);
        setMsgCenter(msgCenter);
        commentModel = new CommentContext();
        commentModel.listener = contextWrapper.commentListener;
        momentAdapter = new SpanFactory(context, commentModel, null);
        textBuilder = new TopicSpanBuilder(context, momentAdapter);
        mStart.setTag(PlayState.START);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (this.feedItem != null && this.feedItem.f_feedId == feedItem.f_feedId) {
            this.feedItem = feedItem;
        }
        else {
            this.feedItem = feedItem;
            commentModel.setFeedAndOwner(feedItem.f_feedId, feedItem.f_userId);
            // Listeners are cleared first so a recycled view does not keep click handling from its
            // previous feed; they are set again only where text is shown.
            mTvOuter.setOnClickListener(null);
            mTvInner.setOnClickListener(null);

            final VideoForm outerVideoForm;
            // type 7: forwarded feed
            if (feedItem.f_type == 7) {
                // For a forwarded feed, the outer text is the forwarder's own text and the video
                // comes from forwardFeed.
                TextFeedContent textForm = (TextFeedContent) feedItem.contentForm;
                // 设置外层文字
                SpannableStringBuilder outterStringBuilder = textBuilder.buildFeedText(mTvOuter, textForm.text, feedItem);
                if (!TextUtils.isEmpty(outterStringBuilder)) {
                    mTvOuter.setVisibility(View.VISIBLE);
                    // Text longer than the inherited maxLength is cut and given ellipsisText. Only
                    // then does the outer text become clickable, opening the full moment.
                    if (outterStringBuilder.length() > maxLength) {
                        outterStringBuilder.delete(maxLength, outterStringBuilder.length());
                        outterStringBuilder.append(ellipsisText);
                        mTvOuter.setOnClickListener(this);
                    }
                    mTvOuter.setText(outterStringBuilder);
                    mTvOuter.setMovementMethod(new LinkTouchHandler());
                } else {
                    mTvOuter.setVisibility(View.GONE);
                }
                // 设置内层文字
                FeedItem forwardFeed = feedItem.forwardFeed;
                outerVideoForm = (VideoForm) forwardFeed.contentForm;
                if (outerVideoForm != null) {
                    spannableStringBuilder = textBuilder.buildFeedTextWithAuthor(mTvInner, outerVideoForm.text, forwardFeed);
                }
                // Forwarded content gets a framed background with a third of the spacing as side
                // padding. The else branch clears both, so a recycled view loses the frame.
                mInnerBkg.setBackground(context.getResources().getDrawable(R.drawable.moment_forward_bkg_shape));
                int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_text_img_space);
                mInnerBkg.setPadding(padding / 3, padding, padding / 3, padding);
                mInnerBkg.setOnClickListener(this);
            }
            else {
                mTvOuter.setVisibility(View.GONE);
                outerVideoForm = (VideoForm) feedItem.contentForm;
                if (outerVideoForm != null) {
                    spannableStringBuilder = textBuilder.buildFeedText(mTvInner, outerVideoForm.text, feedItem);
                }
                mInnerBkg.setPadding(0, 0, 0, 0);
                mInnerBkg.setBackground(null);
            }

            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                mTvInner.setVisibility(View.VISIBLE);
                // The inner text is clickable whether or not it was truncated, unlike the outer
                // text.
                if (spannableStringBuilder.length() > maxLength) {
                    spannableStringBuilder.delete(maxLength, spannableStringBuilder.length());
                    spannableStringBuilder.append(ellipsisText);
                }
                mTvInner.setOnClickListener(this);
                mTvInner.setText(spannableStringBuilder);
                mTvInner.setMovementMethod(new LinkTouchHandler());
            }
            else {
                mTvInner.setText("");
                mTvInner.setVisibility(View.GONE);
            }
            showCommonTag(feedItem.f_corner);
            showOverlay();
            // Pausing and resetting the tag here puts a recycled view back to the not-yet-played
            // state for the new feed.
            mPlayerView.pause();
            mStart.setTag(PlayState.START);
            autoPlayed = false;
            if (outerVideoForm != null) {
                applyVideoSize(outerVideoForm.width, outerVideoForm.height);
                imageLoader.displayImage(outerVideoForm.thumbnail, coverView, MyImageLoader.DEFAULT_OPTIONS);
                mTvPlayTimes.setText(getResources().getString(R.string.video_play_times, outerVideoForm.playNum));
                mTvTotalTime.setText(JsonUtil.formatDuration(outerVideoForm.duration));
            }
        }
    }

    private void showCommonTag(String url) {
        // Only values starting with "http" are loaded, which covers https as well; anything else,
        // or an empty value, hides the tag.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            mCommonTagView.setVisibility(GONE);
        }
        else {
            mCommonTagView.setVisibility(VISIBLE);
            imageLoader.displayImage(url, mCommonTagView, ImageOptions.TAG_OPTIONS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textview_outer) {
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
            openMoment(feedItem.f_gameId, feedItem.f_feedId);
        }
        else if (id == R.id.textview_inner) {
            // Forwarded feeds open the original post, while other feeds open themselves. The game
            // id passed is always the outer feed's.
            long feedId = feedItem.f_type != 7 ? feedItem.f_feedId : feedItem.forwardFeed.f_feedId;
            openMoment(feedItem.f_gameId, feedId);
            FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
        }
        else if (id == R.id.video_start || id == R.id.video_layout) {
            // The start button and the video area act the same: the tag on mStart selects the
            // play state.
            onPlayRequested(false, (PlayState) mStart.getTag());
            // The click report is sent after the play request, whichever player the request ends
            // up opening.
            EventReporter.reportVideoClick(contextWrapper.reportScene, feedItem.getTopicId(), feedItem.bookId);
        }
        else if (id == R.id.inner_bkg){
            // The frame is only clickable for forwarded feeds, since bindData sets this listener
            // only when f_type is 7.
            if (feedItem.forwardFeed != null) {
                FeedBehaviorReporter.getInstance().reportFeedBehavior(contextWrapper.gameId, feedItem, AppActionType.action_type_click);
                openMoment(feedItem.f_gameId, feedItem.forwardFeed.f_feedId);
            }
        }
    }

    /**
     * Replays the next action held in the tag when the player is not playing. With the START tag
     * this builds a new player.
     */
    public void resumeIfPaused() {
        if (mPlayerView != null && !mPlayerView.isPlaying()) {
            handlePlayState((PlayState) mStart.getTag());
        }
    }

    /**
     * Applies the state, then calls the adapter listener's onFeedShare with this feed. It then
     * broadcasts ON_MOMENT_VIDEO_PAUSE with this feed's id so that other card views pause while
     * this one plays.
     */
    public void handlePlayState(PlayState state) {
        applyState(state);
        contextWrapper.adapterListener.onFeedShare(feedItem);
        EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, feedItem.f_feedId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TLog.w(TAG, "onAttachedToWindow");
        // Registration is tied to being on screen; stopPlayback clears it again.
        eventCenter.register(EventId.ON_MOMENT_VIDEO_PAUSE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TLog.d(TAG, "onDetachedFromWindow");
        // Leaving the window releases the player and unregisters events, so a reattached view
        // starts again from START.
        stopPlayback();
    }

    @Override
    public void eventProc(EventId id, Object data) {
        switch (id) {
            case ON_MOMENT_VIDEO_PAUSE: {
                // The event carries the sender's feed id as a boxed long. The sender ignores its
                // own event.
                if ((long) data == feedItem.f_feedId) {
                    return;
                }
                // The pause is posted to the UI thread because the event may be delivered on
                // another thread. A playing video gets RESUME. A stopped one that had been
                // auto-played gets RESTART. Otherwise the tag is left as it was.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerView.isPlaying()) {
                            mPlayerView.onPause();
                            mStart.setTag(PlayState.RESUME);
                        }
                        else if (autoPlayed) {
                            mStart.setTag(PlayState.RESTART);
                        }
                        showOverlay();
                    }
                });
                break;
            }
        }
    }

    /**
     * Resets to START and clears autoPlayed, so the next tap rebuilds the player through the START
     * branch. It also drops every event registration, including the pause listener.
     */
    private void stopPlayback() {
        if (mPlayerView != null) {
            showOverlay();
            mPlayerView.pause();
            mPlayerView.release();
            mStart.setTag(PlayState.START);
            autoPlayed = false;
        }
        if(eventCenter != null){
            eventCenter.unregisterAll();
        }
    }

    @Override
    public void onPlayerEvent(int what, int extra, Bundle bundle) {
        if (what == VideoEventHub.EVENT_CODE_PRIMARY && bundle != null) {
            long pos = bundle.getLong("position");
            mPlayerView.seekTo(pos);
            mPlayerView.onResume();
        }
    }

    /**
     * Non-positive dimensions leave the layout unchanged. The container and the player get the
     * same size so the cover and the video line up.
     */
    private void applyVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            int[] xy = computeVideoSize(videoWidth, videoHeight);

            // set cover layout size
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoContainerLayout.getLayoutParams();
            layoutParams.width = xy[0];
            layoutParams.height = xy[1];
            mVideoContainerLayout.setLayoutParams(layoutParams);

            // set PlayerView size
            RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
            playerLayoutParams.width = xy[0];
            playerLayoutParams.height = xy[1];
            mPlayerView.setLayoutParams(playerLayoutParams);
        }
    }

    /**
     * The START branch runs in this order: attach the activity, set the listener, set the type,
     * set the layout factory and start the player. The play source is applied before play(). START
     * and RESTART mute the player, but RESUME keeps the previous mute state.
     */
    private void applyState(PlayState state) {
        switch (state) {
            case START: {
                mPlayerView.attachActivity(activity);
                setPlayerCallback();
                mPlayerView.setVideoType(3);
                setupLayoutFactory();
                mPlayerView.startPlayer();
                // The size is applied again from the form, so the player matches the container
                // even when bindData skipped the size for a missing form.
                VideoForm videoForm = findVideoForm(feedItem);

                if (videoForm != null) {
                    PlayInfo playInfo = videoForm.playInfo;
                    applyVideoSize(videoForm.width, videoForm.height);
                    setPlayInfo(playInfo);
                }

                mStart.setVisibility(View.GONE);
                mPlayerView.play();
                mPlayerView.setMuted(true);
                // Marks the feed as auto-played, so a later pause from another card leads to
                // RESTART.
                autoPlayed = true;
                break;
            }
            case RESTART: {
                mStart.setVisibility(View.GONE);
                mPlayerView.restart();
                mPlayerView.setMuted(true);
                break;
            }
            case RESUME: {
                mStart.setVisibility(View.GONE);
                mPlayerView.onResume();
                break;
            }
        }
    }

    /**
     * Copies the source, update URL, play URL, video id and rotation from the feed's PlayInfo into
     * the player using chained setters.
     */
    private void setPlayInfo(PlayInfo playInfo) {
        mPlayerView
                .setSource(playInfo.source)
                .setUpdateUrl(playInfo.updateUrl)
                .setPlayUrl(playInfo.playUrl)
                .setVideoId(playInfo.vId)
                .setRotation(playInfo.rotation);
    }

    private void setPlayerCallback() {
        // Only completion and start are handled. Completion posts to the GameConfig handler, sets
        // the tag to RESTART and shows the cover again.
        mPlayerView.setScreenState(new LivePlayerListener() {
            public void onPrepared() {

            }

            public void onStarted() {

            }

            @Override
            public void onVideoComplete() {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mStart.setTag(PlayState.RESTART);
                        showOverlay();
                    }
                });
            }

            @Override
            public void onPauseLive() {

            }

            public void onError() {

            }

            @Override
            public void onVideoStart() {
                // The cover, mask and labels stay up for 200 ms after playback starts before they
                // are hidden.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideOverlay();
                    }
                }, 200);
            }
        });
    }

    /**
     * hideOverlay and showOverlay toggle the same five views in opposite directions.
     */
    private void hideOverlay() {
        coverView.setVisibility(View.GONE);
        mMask.setVisibility(View.GONE);
        mStart.setVisibility(View.GONE);
        mTvTotalTime.setVisibility(View.GONE);
        mTvPlayTimes.setVisibility(View.GONE);
    }

    private void showOverlay() {
        coverView.setVisibility(View.VISIBLE);
        mMask.setVisibility(View.VISIBLE);
        mStart.setVisibility(View.VISIBLE);
        mTvTotalTime.setVisibility(View.VISIBLE);
        mTvPlayTimes.setVisibility(View.VISIBLE);
    }

    private void setupLayoutFactory() {
        // The small inline layout sends its own clicks to onPlayRequested as a full-screen request
        // with no state.
        PlayerView.LayoutFactory layoutFactory = new PlayerView.LayoutFactory() {

            @Override
            public UIBaseLayout createLayout(Context context, ConfigVideo videoConfig, VideoController vController) {
                UIMomentSmallVideoLayout layout = new UIMomentSmallVideoLayout(context, videoConfig, vController);
                layout.setClickCallback(new Callback() {
                    @Override
                    public void callback(Object... objects) {
                        onPlayRequested(true, null);
                    }
                });
                return layout;
            }
        };
        mPlayerView.setLayoutFactory(layoutFactory);
    }

    private void onPlayRequested(boolean isFullScreenRequest, PlayState state) {
        // A MOMENT_VIDEO_PLAY_TYPE of 0 means taps play inline and the small layout's click opens
        // the full-screen player. Any other value opens the immersive list for every request, and
        // the state is then ignored.
        int videoPlayType = GlobalPrefs.getInstance().getInt("MOMENT_VIDEO_PLAY_TYPE");
        if (videoPlayType == 0) {
            if (isFullScreenRequest) {
                openSimplePlayer();
            }
            else {
                handlePlayState(state);
            }
        }
        else {
            openImmersionPlayer();
        }
    }

    private void openImmersionPlayer() {
        FeedItem feedItem = this.feedItem;
        if (feedItem != null){
            // The current position is passed so the list can continue from it. The biz info falls
            // back to a default FeedItemBizInfo when the extra is missing. The inline player is
            // then released.
            long playPos = mPlayerView.getCurrentPosition();
            FeedItemBizInfo bizInfo = (FeedItemBizInfo)feedItem.extra.get("feedItemBizInfo");
            if (bizInfo == null) {
                bizInfo = new FeedItemBizInfo();
            }
            ImmersionVideoListActivity.launch(context,
                    feedItem,
                    playPos,
                    bizInfo.bizType,
                    bizInfo.tagId,
                    bizInfo.topicId,
                    bizInfo.labelId,
                    bizInfo.feedIndex,
                    bizInfo.playPosition);
            stopPlayback();
        }
    }

    private void openSimplePlayer() {
        try {
            VideoForm videoForm = findVideoForm(feedItem);
            if (videoForm != null) {
                PlayInfo playInfo = videoForm.playInfo;
                if (playInfo != null) {
                    // The inline player is paused and this view is registered with VideoEventHub,
                    // so onPlayerEvent can seek back to where the full-screen player stopped.
                    mPlayerView.onPause();
                    VideoEventHub.getInstance().setListener(this);

                    // The player receives a JSON array holding one object with the play info, the
                    // forcePlay flag (1 when auto-played) and the current position as seekTo.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("vid", playInfo.vId);
                    jsonObject.put("sIsUrl", playInfo.source);
                    jsonObject.put("playUrl", playInfo.playUrl);
                    jsonObject.put("forcePlay", autoPlayed ? 1 : 0);
                    jsonObject.put("seekTo", mPlayerView.getCurrentPosition());
                    jsonObject.put("rotation", playInfo.rotation);
                    jsonObject.put("showShare", false);
                    jsonArray.put(jsonObject);

                    SimplePlayerActivity.start(context, 0, videoForm.width, videoForm.height, jsonArray.toString());
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private VideoForm findVideoForm(FeedItem feedItem) {
        // For forwarded feeds, the forwarded content is used when it is a VideoForm. Otherwise the
        // feed's own content is used when it is a VideoForm. A null feed, or content of another
        // type, gives null.
        VideoForm videoForm = null;
        if (feedItem != null) {
            if (feedItem.f_type == 7
                    && feedItem.forwardFeed.contentForm instanceof VideoForm) {
                videoForm = (VideoForm) feedItem.forwardFeed.contentForm;
            } else if (feedItem.contentForm instanceof VideoForm) {
                videoForm = (VideoForm) feedItem.contentForm;
            }
        }
        return videoForm;
    }

    /**
     * maxWidth is the screen width minus 16 dp on each side, and width_ is half of that minus the
     * grid spacing. Example: a 1080 screen at 3x density gives 984, and with 12 px spacing width_
     * is 486. A 1920x1080 video is landscape and wider than 486, so it becomes 984x553. A 720x1280
     * video becomes 486x864.
     */
    private int[] computeVideoSize(int videoWidth, int videoHeight) {
        double width, height;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int maxWidth = screenWidth - DisplayUtils.dp2px(context, 16.0F) * 2;
        int width_ = (int) ((maxWidth - context.getResources().getDimensionPixelSize(R.dimen.moment_gridview_space)) * 1.0 / 2);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth > videoHeight && videoWidth > width_) {
                width = maxWidth;
            }
            else {
                width = width_;
            }
            height = width * videoHeight / videoWidth;
        } else {
            // 默认宽高比为 16:9
            width = width_;
            height = width * 1.0 * 16 / 9;
        }
        return new int[]{(int)width, (int)height};
    }

}
