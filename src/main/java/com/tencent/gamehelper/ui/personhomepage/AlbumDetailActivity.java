/*
 * Shows pictures from the feeds held in GalleryFragment.DataHolder as full-screen pages, with one
 * page for each picture. loadFeedData runs once in onCreate. It flattens every feed's original
 * picture list into picUrls and maps each page to its owning feed in feedItems, so the adapter and
 * the toolbar read the same indices. Selecting a page writes the "n / total" title, text, time and
 * counts, and tags the like and comment views with that feed's id. The like and comment requests
 * are answered asynchronously, and their callbacks compare against that tag before redrawing a
 * label. ON_STG_FEED_COMMENT_ADD is registered in onCreate and removed in onDestroy.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bible.skin.SkinResources;
import com.tencent.common.log.TLog;
import com.tencent.common.util.BitmapUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.SerializableFeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.GalleryFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.PhotoView;
import com.tencent.skin.SkinImageView;
import com.tencent.skin.SkinTextView;
import com.tencent.skin.SkinThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class AlbumDetailActivity extends Activity implements ProcListener {

    /**
     * Used by showItemAt to render f_time as month-day hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.forward)
    TextView forward;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.tool_layout)
    LinearLayout tool_layout;
    @BindView(R.id.container)
    View photoBgContainer;

    @BindView(R.id.back)
    SkinImageView back;
    @BindView(R.id.title)
    SkinTextView title;
    @BindView(R.id.more_menu)
    SkinImageView more_menu;
    @BindView(R.id.album_title_bar)
    View album_title_bar;

    /**
     * One URL per page in display order, filled only by loadFeedData; getCount reads its size.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Position of the wanted picture inside its own feed, read from the "index" extra.
     */
    private int startIndex;
    /**
     * Page index that startIndex maps to in the flattened list; it stays 0 when no picture
     * matches.
     */
    private int curIndex;

    /**
     * Page index to owning feed; every picture of a feed maps to the same item object. Example:
     * feeds with 2 and 3 pictures give keys 0 and 1 for the first feed and 2, 3 and 4 for the
     * second.
     */
    private SparseArray<SerializableFeedItem> feedItems = new SparseArray<>();

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // item may be null when there is no feed for this position; only the non-GIF branch
            // below depends on it.
            final String url = picUrls.get(position);
            final SerializableFeedItem item = feedItems.get(position);
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.photo_view, null);
            view.setTag("tag_pre_fix" + position);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview_widget);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleToolbar();
                }
            });
            photoView.reset();
            final RotateGifImageView gifView = (RotateGifImageView) view.findViewById(R.id.gif_view);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_Bar);
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleToolbar();
                }
            });

            // NonViewAware lets ImageLoader load the picture without binding it to a view, so the
            // listener decides which widget shows it; each callback first checks isFinishing so a
            // closing activity's views are left alone.
            ImageSize originImageSize = new ImageSize(0, 0);
            NonViewAware imageAware = new NonViewAware(originImageSize, ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage(url, imageAware, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (!AlbumDetailActivity.this.isFinishing()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (!AlbumDetailActivity.this.isFinishing()) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!AlbumDetailActivity.this.isFinishing() && !TextUtils.isEmpty(imageUri)) {
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            // The type is sniffed from the cached file's content rather than the
                            // URL; a GIF is played from that file through GifDrawable, because the
                            // Bitmap passed in holds a single frame.
                            File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                            String type = ImageTypeUtil.getImageType(new FileInputStream(file));
                            if ("gif".equals(type)) {
                                photoView.setVisibility(View.INVISIBLE);
                                gifView.setVisibility(View.VISIBLE);
                                gifView.reset();
                                gifView.setImageDrawable(new GifDrawable(file));
                            } else {
                                photoView.setVisibility(View.VISIBLE);
                                gifView.setVisibility(View.INVISIBLE);
                                // Non-GIF pictures are handed to PhotoView as an ImgUri keyed by
                                // the feed id; without a feed the PhotoView gets no image and only
                                // a log line is written.
                                if (item != null) {
                                    ImgUri imgUri = new ImgUri("" + item.f_feedId, url);
                                    photoView.loadImage(imgUri);
                                } else {
                                    TLog.i("AlbumDetailActivity", "item is null");
                                }
                            }

                            // Bitmaps whose config is null are not blurred. The background is on
                            // the shared container, so whichever page finishes loading last sets
                            // it, including pages the pager builds ahead of the visible one.
                            if (loadedImage != null && loadedImage.getConfig() != null) {
                                Bitmap blurredImage = BitmapUtil.blur(loadedImage, 0, false);
                                photoBgContainer.setBackground(new BitmapDrawable(blurredImage));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on any
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Reuses the caller's intent, so its "feedId" and "index" extras reach loadFeedData;
     * GalleryFragment.DataHolder must already hold data or the activity finishes at once.
     */
    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, AlbumDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so inflated views use it; only
        // an activity still on the plain AppTheme is switched to the skin theme.
        int activityTheme = SkinThemeManager.getInstance().getActivityThemeResId(AlbumDetailActivity.this);
        int appTheme = R.style.AppTheme;
        if (appTheme == activityTheme) {
            setTheme(SkinThemeManager.getInstance().getTheme());
            TLog.d("AlbumDetailActivity", "设置相对游戏的主题：" + SkinThemeManager.getInstance().getTheme());
        } else {
            TLog.d("AlbumDetailActivity", "单独设置的主题，暂不修改：" + getLocalClassName());
        }

        EventCenter.getInstance().addListener(EventId.ON_STG_FEED_COMMENT_ADD, this);


        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.layout_album_detail);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        // Must run before setAdapter, since getCount reads picUrls; if it called finish, picUrls
        // stays empty and the pager gets no pages.
        loadFeedData();
        // Initialised with zero ids; its gameId is what AddCommentScene receives. Of the feed and
        // comment callbacks below, only onReplyComment does any work.
        contextWrapper = new ContextWrapper();
        contextWrapper.init(0L, 0, 0);
        contextWrapper.adapterListener = new FeedActionListener() {
            @Override
            public void onFeedLike(FeedItem feedItem) {

            }

            @Override
            public void onFeedComment(FeedItem feedItem) {

            }

            @Override
            public void onFeedDetail(FeedItem feedItem) {

            }

            @Override
            public void onFeedDelete(FeedItem feedItem) {

            }

            @Override
            public void onFeedShare(FeedItem feedItem) {

            }

            @Override
            public void onFeedReport(FeedItem feedItem) {

            }
        };
        contextWrapper.commentListener = new CommentActionListener() {
            @Override
            public void onSwitchMode(int i, long l) {

            }

            @Override
            public void onUserClick(long l) {

            }

            @Override
            public void onSectionChanged(long l, int i) {

            }

            @Override
            public void blockUser(long l) {

            }

            @Override
            public void onReplyComment(final long feedId, final CommentItem item) {
                if (!isFinishing()) {
                    DeprecatedNetScene scene = new AddCommentScene(item, contextWrapper.gameId, feedId);
                    // For a feed that FeedManager does not hold, the scene also carries the moment
                    // id and comment in a map.
                    if (!FeedManager.getInstance().existItem(feedId)) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("momentId", feedId);
                        data.put("comment", item);
                        scene.setObject(data);
                    }
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
                            // The comment button was disabled on click and is re-enabled on every
                            // reply; the count is raised only when both result codes are 0.
                            MainThreadHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlbumDetailActivity.this.comment.setEnabled(true);
                                }
                            });
                            if (i == 0 && i1 == 0) {
                                MainThreadHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        incrementCommentCount(feedId);
                                    }
                                });
                            }

                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }

            @Override
            public void deleteSectionComment(long sectionId, CommentItem comment) {

            }

            @Override
            public void onLikeComment(long feedId, CommentItem item) {

            }

            @Override
            public void deleteComment(CommentItem item) {

            }

            @Override
            public void deleteFeedComment(long feedId, CommentItem item) {

            }
        };
        // The presenter shares the same comment listener, so text sent from CommentActionHelper
        // ends in onReplyComment above.
        commentPresenter = new CommentContext();
        commentPresenter.listener = contextWrapper.commentListener;
        // Leaves a 10 dp gap between adjacent pages.
        pager.setPageMargin(DensityUtil.dp2px(this, 10.0F));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        // Posted so it runs after the pager is attached and laid out. onPageSelected is called by
        // hand because ViewPager does not report the initial page, and without this call the title
        // and toolbar texts would stay empty for the first page shown. A finishing activity has no
        // pages (see loadFeedData), so nothing is selected.
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                pageChangeListener.onPageSelected(curIndex);
                pager.setCurrentItem(curIndex, false);
            }
        });
        TLog.i("AlbumDetailActivity", "curIndex: " + curIndex);

        bindClickListeners();
    }

    private SerializableFeedItem getCurrentFeedItem() {
        // Page indices are feedItems keys, so this is the feed of the picture on screen.
        return feedItems.get(pager.getCurrentItem());
    }

    private void bindClickListeners() {
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike(getCurrentFeedItem());
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept disabled until the reply to the comment request re-enables it in
                // onReplyComment's callback.
                AlbumDetailActivity.this.comment.setEnabled(false);
                openComments(getCurrentFeedItem());

            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardItem(getCurrentFeedItem());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void forwardItem(SerializableFeedItem item) {
        // Forwards the feed's first picture together with its name, text and id.
        SubmitMomentActivity.startForwardMoment(this, item.original.get(0), item.f_name, item.f_text, item.f_feedId, 1);
    }

    private void openComments(SerializableFeedItem item) {
        // The feed and owner must be set on the presenter before the input opens, since the
        // submitted text is routed through it to onReplyComment.
        commentPresenter.setFeedAndOwner(item.f_feedId, item.f_userId);
        new CommentActionHelper(this, commentPresenter).showInput(item.f_feedId);
    }

    private void toggleLike(final SerializableFeedItem item) {
        // Blocks repeated taps; any network reply re-enables it.
        like.setEnabled(false);
        TLog.i("AlbumDetailActivity", "like original:" + item.f_isLike);
        // 0 means not liked yet, so the request likes it; otherwise it unlikes it
        int status = item.f_isLike == 0 ? 1 : 0;
        final int newLikeStatus = status;
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        Role currRole = AccountMgr.getInstance().getCurrentRole();
        // Without a current role the request is sent with role id 0.
        long roleId = currRole == null ? 0L : currRole.f_roleId;
        MomentLikeScene scene = new MomentLikeScene(AccountMgr.getInstance().getCurrentGameId(),
                JsonUtil.parseLong(platformAccountInfo.userId), platformAccountInfo.nickName, roleId, item.f_feedId, status);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int resultType, int errCode, String msg, JSONObject jsonObject, Object reserver) {
                TLog.i("AlbumDetailActivity", "result return");
                MainThreadHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        like.setEnabled(true);
                    }
                });
                // Only on success are the item's fields changed, and that happens on the callback
                // thread while the redraw is posted to the main thread. The count is parsed and
                // adjusted: "12" becomes "13" when liking and "11" when unliking.
                if (resultType == 0 && errCode == 0 && !isFinishing()) {
                    item.f_isLike = newLikeStatus;
                    item.f_likeTotal = JsonUtil.parseLong(item.f_likeTotal) + (newLikeStatus == 1 ? 1 : -1) + "";
                    // The redraw happens only if the like view's tag, set by showItemAt, still
                    // holds this feed's id, so a reply that arrives after paging to another feed
                    // changes data but not the label.
                    if (like.getTag() != null) {
                        if ((Long) like.getTag() == item.f_feedId) {
                            MainThreadHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateLikeView(item);
                                }
                            });
                        }
                    }
                } else {
                    // On failure the item is left unchanged and the server message, if any, is
                    // shown.
                    if (!TextUtils.isEmpty(msg)) {
                        TGTToast.showToast(msg);
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void loadFeedData() {
        long feedId = getIntent().getLongExtra("feedId", 0);
        startIndex = getIntent().getIntExtra("index", 0);
        // Without data the activity finishes and picUrls stays empty.
        if (!GalleryFragment.DataHolder.hasData()) {
            finish();
        } else {
            List<SerializableFeedItem> data = SerializableFeedItem.convertList(GalleryFragment.DataHolder.getData());
            LogUtil2.d("datata", "feedId = " + feedId + ", index = " + startIndex + ", data = " + data.size());
            if (data != null) {
                int count = data.size();
                int pos = 0;
                int picIndex = 0;
                // one page per picture; the start page is the picture at startIndex within the given feed
                for (int i = 0; i < count; i += 1) {
                    SerializableFeedItem item = data.get(i);
                    for (int j = 0; j < item.original.size(); j += 1) {
                        // pos counts only the pictures of the requested feed. Example: feed A with
                        // 2 pictures, feed B with 3, feedId B and index 1. A fills pages 0 and 1;
                        // in B, pos 0, 1 and 2 fall on pages 2, 3 and 4, so curIndex becomes 3.
                        if (feedId == item.f_feedId) {
                            if (startIndex == pos++) {
                                curIndex = picIndex;
                            }
                        }
                        feedItems.put(picIndex, item);
                        picUrls.add(item.original.get(j));
                        picIndex += 1;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats the fade so leaving this screen also fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
   }

    private void toggleToolbar() {
        // The title bar's visibility decides both bars, so they are always shown or hidden
        // together.
        boolean toggle = album_title_bar.getVisibility() == View.VISIBLE;
        album_title_bar.setVisibility(toggle ? View.GONE : View.VISIBLE);
        tool_layout.setVisibility(toggle ? View.GONE : View.VISIBLE);
    }

    private void showItemAt(int i) {
        // Called on every page selection; the tags set here are the feed ids that
        // incrementCommentCount and the like callback compare against.
        SerializableFeedItem item = feedItems.get(i);
        detail.setText(item.f_text);
        time.setText(dateFormat.format(item.f_time));
        forward.setText(item.f_forwardTotal);
        comment.setText(item.f_commentTotal);
        comment.setTag(item.f_feedId);
        like.setTag(item.f_feedId);
        updateLikeView(item);
    }

    private void updateLikeView(SerializableFeedItem item) {
        TLog.i("AlbumDetailActivity", "like fid:" + item.f_feedId + ", status:" + item.f_isLike +
                ", total:" + item.f_likeTotal);
        like.setText(item.f_likeTotal);
        // f_isLike of 0 shows the plain icon; any other value shows the "on" icon.
        int resId = item.f_isLike == 0 ? R.drawable.feed_like :
                R.drawable.feed_like_on;
        Drawable drawable = SkinResources.getDrawable(this, resId);
        like.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The title is 1-based: page 0 of 5 reads "1 / 5".
            updateTitle(i + 1, picUrls.size());
            showItemAt(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void updateTitle(int current, int total) {
        title.setText(current + " / " + total);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful forward raises only the label; the item's f_forwardTotal is left as it was,
        // and showItemAt writes that value again when the page is shown next.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                forward.setText("" + (JsonUtil.parseLong(getCurrentFeedItem().f_forwardTotal) + 1));
            }
        }
    }

    @Override
    public void eventProc(EventId eventId, Object o) {
        // The only event handled just writes a log line on the main thread.
        switch (eventId) {
            case ON_STG_FEED_COMMENT_ADD:
                MainThreadHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i("AlbumDetailActivity", "ON_STG_FEED_COMMENT_ADD");
                    }
                });
                break;
        }
    }

    /**
     * Adds one to the count of the given feed, and updates the label while that feed is shown.
     */
    private void incrementCommentCount(long feedId) {
        // Scans pages in order and stops at the first page of the feed; all pages of a feed share
        // one item, so a single increment ("4" to "5") covers them all.
        for (int k = 0; k < feedItems.size(); k++) {
            SerializableFeedItem item = feedItems.valueAt(k);
            if (item.f_feedId == feedId) {
                item.f_commentTotal = "" + (JsonUtil.parseLong(item.f_commentTotal) + 1);
                Object o = comment.getTag();
                if (o != null && (Long) o == feedId) {
                    comment.setText(item.f_commentTotal);
                }
                return;
            }
        }
    }

    /**
     * Both fields are created in onCreate before the pager gets its adapter.
     */
    private CommentContext commentPresenter;
    private ContextWrapper contextWrapper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate.
        EventCenter.getInstance().removeListener(EventId.ON_STG_FEED_COMMENT_ADD, this);
    }
}
