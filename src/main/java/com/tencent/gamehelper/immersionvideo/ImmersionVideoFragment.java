/*
 * Shows one feed's video as a full page with the author, time, text and add-friend, like, comment
 * and share controls. Once the view exists, it binds the views, builds the player with a cover
 * image and a touch overlay, and then picks the feed to display. A type-7 feed with a forwarded
 * feed is shown as that forward, which is fetched first if it is not already cached in the feed's
 * extra map. refreshContent binds the data and starts playback only when the page is both
 * user-visible and its views are ready. Visibility hints and lifecycle calls then pause or resume
 * the player, and likes are blocked while one is still in flight.
 */
package com.tencent.gamehelper.immersionvideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.TopicSpanBuilder;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment.model.VideoForm;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.share.ShareProps;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.LiveShareListener;
import com.tencent.gamehelper.video.PlayInfo;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.VideoEventHub;
import com.tencent.gamehelper.video.uicontroller.UIBaseLayout;
import com.tencent.gamehelper.video.vicontroller.VideoController;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.Locale;

public class ImmersionVideoFragment extends Fragment {

    final static String TAG = ImmersionVideoFragment.class.getSimpleName();

    /**
     * The feed passed to init, which may be a forward wrapper; displayedFeed is the feed the page
     * actually shows.
     */
    FeedItem feedItem;

    /**
     * pageIndex only appears in the pause log. seekPosition is applied at the first prepare only
     * when resumeFromSeek is true; otherwise playback starts at 0.
     */
    private int pageIndex;
    private long seekPosition;
    private boolean resumeFromSeek;

    /**
     * Stays null until resolveDisplayedFeed or forwardCallback sets it; bind and click code reads
     * it for every displayed value.
     */
    private FeedItem displayedFeed;
    private VideoForm videoForm;

    private ImmersionVideoFetcher feedLoader;
    private FeedActions socialManager;
    private CommentContext commentManager;
    private TopicSpanBuilder commentHelper;

    private PlayerView playerView;
    private ImageView coverImage;
    private GestureDetector gestureDetector;

    /**
     * One builder is kept across binds. Black placeholders cover the loading, empty-URI and failed
     * states, and bindFeedData adds a rotating pre-processor for landscape covers.
     */
    private DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(new ColorDrawable(Color.BLACK))
            .showImageForEmptyUri(new ColorDrawable(Color.BLACK))
            .showImageOnFail(new ColorDrawable(Color.BLACK));

    private ComAvatarViewGroup avatarGroup;
    private View touchOverlay;
    private ImageView addFriendButton;
    private ImageView likeIcon;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView contentText;
    private TextView timeText;

    /**
     * startPlaybackIfReady acts only when userVisible and viewReady are both true. playerPrepared
     * then chooses between a first prepare and a plain resume, and likeInProgress blocks new like
     * requests until a callback clears it.
     */
    private boolean userVisible = false;
    private boolean viewReady = false;
    private boolean likeInProgress;
    private boolean playerPrepared = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * On success, the fetched forward is cached in feedItem.extra under "forward", so a recreated
     * view finds it without another request. On error the page falls back to showing the wrapper
     * feed itself.
     */
    private ImmersionVideoFetcher.DetailCallback forwardCallback = new ImmersionVideoFetcher.DetailCallback() {
        @Override
        public void onLoaded(FeedItem feedItem) {
            ImmersionVideoFragment.this.feedItem.extra.put("forward", feedItem);
            ImmersionVideoFragment.this.displayedFeed = feedItem;
            refreshContent();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            ImmersionVideoFragment.this.displayedFeed = ImmersionVideoFragment.this.feedItem;
            refreshContent();
        }
    };
    /**
     * Rotates landscape thumbnails 90 degrees, matching the extra 90 that preparePlayer adds to
     * the player rotation for the same case.
     */
    private BitmapProcessor rotateProcessor = new BitmapProcessor() {
        @Override
        public Bitmap process(Bitmap bitmap) {
            return rotateBitmap(bitmap);
        }
    };
    /**
     * Returning false lets the view's own touch handling still receive each event after the
     * detector has seen it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }
    };
    /**
     * A single tap counts only once it is confirmed not to be part of a double tap, and it toggles
     * playback. A double tap runs the same like toggle as the like button.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            togglePlayback();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onLikeClick();
            return false;
        }
    };
    /**
     * Buttons are matched by id; the overlay is matched by reference.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();

            if (id == R.id.btn_add_friend) {
                onAddFriendClick();
            } else if (id == R.id.btn_like) {
                onLikeClick();
            } else if (id == R.id.btn_comment) {
                onCommentClick();

            } else if (id == R.id.btn_share) {
                shareFeed(getContext(), displayedFeed);

            } else if (v == touchOverlay) {
                togglePlayback();
            }
        }
    };
    /**
     * Failure code -30029 marks the displayed author as not addable and hides the button. Any
     * other failure leaves the button unchanged.
     */
    private FeedActions.AddFriendCallback addFriendCallback = new FeedActions.AddFriendCallback() {
        @Override
        public void onSucceeded(FeedItem feedItem) {
            updateAddFriendVisibility();
        }

        @Override
        public void onFailed(int code, String msg) {
            if (code == -30029) {
                displayedFeed.f_canAdd = 0;
                updateAddFriendVisibility();
            }
        }
    };
    /**
     * Success refreshes the count and icon from the returned feed. On failure, code 1 deselects
     * the icon and any other code selects it; the flag is cleared in both cases.
     */
    private FeedActions.LikeCallback likeCallback = new FeedActions.LikeCallback() {
        @Override
        public void onSucceeded(FeedItem feedItem) {
            updateLikeState(feedItem);
            likeInProgress = false;
        }

        @Override
        public void onFailed(int code, int likeState, String msg) {
            likeInProgress = false;

            // 恢复未失败之前的点赞状态
            if (code == 1) {
                likeIcon.setSelected(false);
            } else {
                likeIcon.setSelected(true);
            }
        }
    };
    /**
     * Makes the player use the minimal overlay with a progress bar and play button in place of a
     * default controller layout.
     */
    private PlayerView.LayoutFactory playerLayoutFactory = new PlayerView.LayoutFactory() {
        @Override
        public UIBaseLayout createLayout(Context context, ConfigVideo config, VideoController videoController) {
            return new ImmersionVideoControllerLayout(context, config, videoController);
        }
    };

    public static ImmersionVideoFragment newInstance(int page, FeedItem feedItem, boolean resumeFromSeek, long seekPos) {
        ImmersionVideoFragment fragment = new ImmersionVideoFragment();
        fragment.init(page, feedItem, resumeFromSeek, seekPos);
        return fragment;
    }

    public void init(int page, FeedItem feedItem, boolean resumeFromSeek, long seekPos) {
        this.setFeed(feedItem);
        this.setPageIndex(page);
        this.setSeekPosition(seekPos);
        this.setResumeFromSeek(resumeFromSeek);
    }

    void setFeed(FeedItem feed) {
        this.feedItem = feed;
    }

    void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * Helpers are built before any view exists because refreshContent and the callbacks use them
     * as soon as content is bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedLoader = new ImmersionVideoFetcher();
        feedLoader.setDetailListener(forwardCallback);

        socialManager = new FeedActions();

        this.initCommentModules();

        gestureDetector = new GestureDetector(this.getContext(), gestureListener);
    }

    /**
     * The span factory shares commentManager, whose feed and owner bindFeedData sets later.
     */
    private void initCommentModules() {
        Context context = this.getContext();

        commentManager = new CommentContext();

        SpanFactory factory = new SpanFactory(context, commentManager, null);

        commentHelper = new TopicSpanBuilder(context, factory);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_immersionvideo_video_page, container, false);

        return rootView;
    }

    /**
     * Order matters here. bindViews fills playerView for setupPlayer, and setupPlayer creates
     * coverImage and sets viewReady before refreshContent can load the cover or start playback.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews();
        this.setupPlayer();
        // When the forward must be fetched first, this returns false and forwardCallback runs
        // refreshContent later.
        if (this.resolveDisplayedFeed()) {
            this.refreshContent();
        }
    }

    // 如果为转发feed，会获取转发的feed
    private boolean resolveDisplayedFeed() {
        // Returns true when displayedFeed has been set now. It returns false for a null feed or
        // when a forward fetch has been started.
        FeedItem feed = feedItem;
        boolean ready = false;

        if (feed == null) {

        } else if (feed.f_type == 7 && feed.forwardFeed != null) {
            // This cache entry is filled by forwardCallback.
            FeedItem fullForward = (FeedItem) feed.extra.get("forward");

            if (fullForward != null) {
                this.displayedFeed = fullForward;
                ready = true;
            } else {
                this.requestFeed(feed.forwardFeed.f_feedId);
            }
        } else {
            this.displayedFeed = feedItem;
            ready = true;
        }

        return ready;
    }

    /**
     * Sends the current user id, game id and role id along with the forwarded feed id; the answer
     * arrives at forwardCallback.
     */
    private void requestFeed(long feedId) {
        long uuid = AccountMgr.getInstance().getMyselfUserId();
        int gameId = HostConfig.gameId;
        long roleId = AccountMgr.getInstance().getCurrentRoleId();

        feedLoader.requestVideoDetail(uuid, feedId, gameId, roleId);
    }

    /**
     * The video form is recomputed first because bindContentText and preparePlayer both read
     * videoForm.
     */
    private void refreshContent() {
        videoForm = extractVideoForm(displayedFeed);
        this.bindFeedData();
        this.startPlaybackIfReady();
    }

    private void bindViews() {
        // findView works here because getView is already set when onViewCreated runs.
        playerView = findView(R.id.video_player);

        avatarGroup = (ComAvatarViewGroup) findView(R.id.iv_head);
        avatarGroup.setOnAvatarClickListener(new ComAvatarViewGroup.OnAvatarClickListener() {
            @Override
            public void onAvatarClick() {
                EventReporter.reportIfNotEmpty("600", "23443");
            }
        });

        addFriendButton = (ImageView) findView(R.id.btn_add_friend);
        addFriendButton.setOnClickListener(clickListener);

        // Like, comment and share reuse one sub-layout holding iv_icon and tv_text, so each icon
        // and label is looked up inside its own container.
        View likeView = findView(R.id.btn_like);
        likeIcon = (ImageView) likeView.findViewById(R.id.iv_icon);
        likeIcon.setImageResource(R.drawable.selector_ic_immersion_video_like);
        likeCountText = (TextView) likeView.findViewById(R.id.tv_text);
        likeView.setOnClickListener(clickListener);

        View commentView = findView(R.id.btn_comment);
        ImageView commentIcon = (ImageView) commentView.findViewById(R.id.iv_icon);
        commentIcon.setImageResource(R.drawable.ic_immersion_video_comment);
        commentCountText = (TextView) commentView.findViewById(R.id.tv_text);
        commentView.setOnClickListener(clickListener);

        View shareView = findView(R.id.btn_share);
        ImageView shareIcon = (ImageView) shareView.findViewById(R.id.iv_icon);
        shareIcon.setImageResource(R.drawable.ic_immersion_video_share);
        TextView shareText = (TextView) shareView.findViewById(R.id.tv_text);
        shareText.setText("分享");
        shareView.setOnClickListener(clickListener);

        contentText = (TextView) findView(R.id.tv_text_content);
        // Passes contentText and 3 to EllipsizeOnLayoutListener, which then runs on each global
        // layout of the text view.
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeOnLayoutListener(contentText, 3));
        timeText = (TextView) findView(R.id.tv_time);
    }

    /**
     * Configures the player, then adds coverImage as a full-size child before calling startPlayer.
     * The view startPlayer returns receives the touch listener that feeds the gesture detector.
     */
    private void setupPlayer() {
        playerView.setSaveConfig(false);
        playerView.setAutoHeight(false);
        playerView.attachActivity(getActivity());
        playerView.setLayoutFactory(playerLayoutFactory);
        playerView.setVideoType(3)
                .setBackSmall(false);
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onPauseLive() {

            }

            @Override
            public void onRestartLive() {

            }

            public void onVideoStop() {

            }

            public void onVideoError() {

            }

            @Override
            public void onVideoStart() {
                // The cover stays visible until 350 ms after the player reports that it has
                // started.
                hideCoverDelayed();
            }
        });
        playerView.setErrorHandler(new LiveShareListener() {
            @Override
            public void onShare() {
                // The error handler's share action only dispatches the secondary event code to
                // VideoEventHub.
                VideoEventHub.getInstance().dispatchEvent(VideoEventHub.EVENT_CODE_SECONDARY, 0, null);
            }
        });

        coverImage = new ImageView(getContext());
        coverImage.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        playerView.addView(coverImage);
        touchOverlay = playerView.startPlayer();
        touchOverlay.setOnTouchListener(touchListener);

        // Set last, so startPlaybackIfReady cannot act before the player and cover exist.
        viewReady = true;
    }

    /**
     * Returns true when a feed was bound. When a video form exists, the cover is made visible
     * again and reloaded, and a landscape video (width greater than height) gets its thumbnail
     * rotated.
     */
    private boolean bindFeedData() {
        FeedItem feed = this.displayedFeed;
        VideoForm video = videoForm;
        boolean ready = false;

        if (feed != null) {
            commentManager.setFeedAndOwner(feed.f_feedId, feed.f_userId);
            avatarGroup.bind(this.getContext(), CommonHeaderItem.createItem(feed));

            this.updateAddFriendVisibility();
            this.updateLikeState(feed);

            this.bindContentText();

            this.updateCommentCount();

            timeText.setText(feed.f_timeDesc);

            if (video != null) {
                coverImage.setVisibility(View.VISIBLE);
                if (video.width > video.height) {
                    imageOptions.preProcessor(rotateProcessor);
                }
                ImageLoader.getInstance().displayImage(video.thumbnail, coverImage, imageOptions.build());
            }
            ready = true;
        }

        return ready;
    }

    void updateCommentCount() {
        // Shows "0" while no feed is displayed.
        commentCountText.setText(displayedFeed != null ? displayedFeed.f_commentTotal : "0");
    }

    void updateAddFriendVisibility() {
        // Reads displayedFeed, the feed whose author the request targets. addFriendCallback's
        // -30029 branch changes this same object.
        FeedItem feed = this.displayedFeed;

        if (feed != null) {
            // With no feed the button is left as it is; only f_canAdd equal to 1 shows it.
            if (feed.f_canAdd == 1) {
                addFriendButton.setVisibility(View.VISIBLE);
            } else {
                addFriendButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindContentText() {
        FeedItem feed = this.displayedFeed;
        VideoForm video = videoForm;

        // Needs both the feed and the video form. commentHelper builds the spannable text, and
        // LinkTouchHandler as movement method lets clickable spans in it react to touch.
        if (feed != null && video != null) {
            SpannableStringBuilder text = commentHelper.buildFeedText(contentText, video.text, feed);
            contentText.setText(text);
            contentText.setMovementMethod(new LinkTouchHandler());
        }
    }

    void updateLikeState(FeedItem feed) {
        if (feed != null) {
            likeCountText.setText(feed.f_likeTotal);

            // Any f_isLike other than 0 counts as liked.
            if (feed.f_isLike == 0) {
                likeIcon.setSelected(false);
            } else {
                likeIcon.setSelected(true);
            }
        }
    }

    private void startPlaybackIfReady() {
        // Called from refreshContent and when the page becomes visible, so whichever of the two
        // happens last starts playback. The first pass prepares the source; later passes only
        // resume.
        if (userVisible && viewReady) {
            if (playerPrepared) {
                playerView.onResume();
            } else {
                this.preparePlayer();
                playerPrepared = true;
            }
        }
    }

    private void hideCoverDelayed() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the cover's layout space, and bindFeedData can make it visible
                // again.
                coverImage.setVisibility(View.INVISIBLE);
            }
        }, 350);
    }

    /**
     * Returns without playing if there is no video form or no play info. For example, a
     * playInfo.rotation of 0 on a 1280x720 video becomes 90, while a 720x1280 video keeps 0. The
     * seek is used only when resumeFromSeek was set at init.
     */
    private void preparePlayer() {
        VideoForm localVideoForm = videoForm;

        if (localVideoForm == null)
            return;

        TLog.d(TAG,"oritation:"+localVideoForm.orientation);
        PlayInfo localPlayInfo = localVideoForm.playInfo;

        if (localPlayInfo == null)
            return;

        int rotation = localPlayInfo.rotation;

        if (localVideoForm.width > localVideoForm.height) {
            rotation += 90;
        }

        long seekPos = resumeFromSeek ? seekPosition : 0;

        playerView.setSource(localPlayInfo.source)
                .setUpdateUrl(localPlayInfo.updateUrl)
                .setVideoId(localPlayInfo.vId)
                .setPlayUrl(localPlayInfo.playUrl)
                .setSeekTo(seekPos)
                .setRotation(rotation)
                .setShowShare(localPlayInfo.showShare)
                .setForcePlay(localPlayInfo.forcePlay);

        playerView.play();
        playerView.setLooping(true);
    }

    private void pausePlayback() {
        // Guarded by viewReady because a visibility hint can arrive before the view exists or
        // after it is destroyed.
        if (viewReady) {
            Log.d(TAG, this.pageIndex + " pause video");
            playerView.pause();
        }
    }

    private VideoForm extractVideoForm(FeedItem feed) {
        VideoForm targetVideoForm = null;

        if (feed != null) {
            // The forwarded feed's video wins for a type-7 feed. Otherwise the feed's own form is
            // used if it is a video, and anything else yields null.
            if (feed.f_type == 7 && feed.forwardFeed != null
                    && feed.forwardFeed.contentForm instanceof VideoForm) {
                targetVideoForm = (VideoForm) feed.forwardFeed.contentForm;

            } else if (feed.contentForm instanceof VideoForm) {
                targetVideoForm = (VideoForm) feed.contentForm;
            }
        }

        return targetVideoForm;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible may prepare or resume playback. Becoming hidden pauses playback only if
        // the views exist.
        this.userVisible = isVisibleToUser;

        if (isVisibleToUser) {
            this.startPlaybackIfReady();
        } else {
            this.pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whether or not the page is visible. onResume resumes only the visible page, so
        // off-screen pages stay paused.
        playerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible) {
            playerView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player and clears both readiness flags, so a recreated view prepares
        // playback from scratch.
        if (playerView != null) {
            playerView.onPause();
            playerView.release();
            playerView = null;
        }
        viewReady = false;
        playerPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the player again only if it is still referenced at this point.
        if (playerView != null) {
            playerView.onPause();
            playerView.release();
        }

        super.onDestroy();
    }

    private void togglePlayback() {
        // Shared by a confirmed single tap and by an overlay click.
        if (playerView.isPlaying()) {
            playerView.pause();
        } else {
            playerView.onResume();
        }
    }

    private void onAddFriendClick() {
        // The result arrives at addFriendCallback, which updates the button.
        socialManager.addFriend(displayedFeed, addFriendCallback);

        EventReporter.reportIfNotEmpty("600", "23440");
    }

    private void onLikeClick() {
        FeedItem feed = displayedFeed;

        // The icon flips at once, and f_isLike 0 selects it. The like count changes only when
        // likeCallback reports success with the returned feed. The name is null when there is no
        // platform account.
        if (feed != null && !likeInProgress) {
            likeInProgress = true;

            boolean selected = feed.f_isLike == 0;
            likeIcon.setSelected(selected);

            this.animateLike(likeIcon);

            AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
            String name = account != null ? account.nickName : null;
            long uid = AccountMgr.getInstance().getMyselfUserId();

            socialManager.sendLike(feed, uid, name, likeCallback);

            EventReporter.reportIfNotEmpty("600", "23439");
        }
    }

    private void animateLike(View view) {
        AnimatorSet likeAnime = new AnimatorSet();

        // Four evenly spaced keyframes over 500 ms: the view holds its size for the first third,
        // grows to 1.5 times, then shrinks back.
        likeAnime.play(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.f, 1.f, 1.5f, 1.f))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.f, 1.f, 1.5f, 1.f));
        likeAnime.setDuration(500);
        likeAnime.start();
    }

    private void onCommentClick() {
        FeedItem feed = displayedFeed;
        Context context = getContext();

        // Opens the detail page with the displayed feed's game id and feed id; without a feed,
        // nothing happens.
        if (feed != null) {
            SingleMomentActivity.open(context, 0, feed.f_gameId, feed.f_feedId, 1);

            EventReporter.reportIfNotEmpty("600", "23442");
        }
    }

    void setSeekPosition(long position) {
        seekPosition = position;
    }

    void setResumeFromSeek(boolean resume) {
        resumeFromSeek = resume;
    }

    private <T extends View> T findView(int id) {
        View root = this.getView();
        // Returns null when the fragment has no view; the cast to T is unchecked.
        return root == null ? null : (T) root.findViewById(id);
    }

    // 旋转90°
    private static Bitmap rotateBitmap(Bitmap bitmap) {
        // Null input gives null. Rotating around the centre with createBitmap turns a w by h
        // bitmap into an h by w one. The source is recycled only when the result is a different
        // bitmap, so the returned bitmap is never the recycled one.
        Bitmap result = null;

        if (bitmap == null) {

        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.setRotate(90, w / 2, h / 2);
            result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);

            if (!result.equals(bitmap)) {
                bitmap.recycle();
            }
        }

        return result;
    }

    private static void shareFeed(Context context, FeedItem feed) {
        // Builds the title as "[name]text" and the description as the time formatted MM-dd HH:mm,
        // then the like and comment totals. The thumbnail is added only when its URL is non-empty.
        // ShareProps holds these values, and the dialog reads them back from it before it is
        // shown.
        if (feed != null) {
            int[] shareIds = new int[]{1, 2, 3, 4};
            String title = "[" + feed.f_name + "]" + feed.f_text;
            String desc = String.format(Locale.getDefault(), "%s/%s点赞/%s评论",
                    TimeUtils.formatTime(feed.f_time, "MM-dd HH:mm"),
                    feed.f_likeTotal,
                    feed.f_commentTotal);
            String imgUrl = FeedContentFactory.getThumbnailUrl(feed);
            ArrayList<String> imgs = new ArrayList<String>();

            if (!TextUtils.isEmpty(imgUrl)) {
                imgs.add(imgUrl);
            }

            Bundle data = new Bundle();
            ShareProps shareProps = new ShareProps();

            shareProps.setWebShare(shareIds, title, desc, feed.f_shareUrl, imgs, data);

            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setWebShareParams(
                    shareProps.shareTypes,
                    shareProps.title,
                    shareProps.description,
                    shareProps.url,
                    shareProps.imagePaths,
                    shareProps.extras);

            shareDialog.show();

            EventReporter.reportIfNotEmpty("600", "23441");
        }
    }
}
