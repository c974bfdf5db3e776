/*
 * Feeds a ListView with the detail of a single moment: header rows built from the FeedItem come
 * first, then comment rows loaded page by page, plus a loading footer while a page is in flight.
 * setFeed puts the header rows at the front of items and records headerCount, which getView uses
 * to choose comment backgrounds. createRequest pages by the id and time of the last server-loaded
 * comment, and onResume recomputes that id. Comments the user posts appear at once through
 * addPendingComment, and their ids are kept so a later server page does not show them twice. Feed
 * actions arriving through FeedActionListener become network scenes, dialogs or navigation.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.CommentListScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.common.LinkTouchHandler;
import com.tencent.gamehelper.ui.moment.common.SpanFactory;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.feed.FeedItemView;
import com.tencent.gamehelper.ui.moment.feed.FeedViewFactory;
import com.tencent.gamehelper.ui.moment.model.ArticleBlock;
import com.tencent.gamehelper.ui.moment.model.ArticleForm;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.FeedViewTypes;
import com.tencent.gamehelper.ui.moment.model.ImageContent;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.section.CommentSimpleView;
import com.tencent.gamehelper.ui.moment.section.ContentArticleView;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.tencent.gamehelper.R;

public class MomentCommentAdapter extends BaseFeedAdapter<CommentEntry> implements View.OnClickListener, FeedActionListener {
    /**
     * Number of header rows that setFeed put at the front of items, so comment rows start at this
     * position. For example, an article with three blocks gives 5 and any other moment gives 1.
     */
    private int headerCount;

    /**
     * Ids of comments added locally by addPendingComment. parseItems skips a server comment whose
     * id is in this list and drops the id, and onResume ignores these rows when choosing the
     * paging anchor.
     */
    private List<Long> pendingCommentIds = new ArrayList<>();

    private FeedItem feedItem;

    /**
     * Article image rows in block order, filled by setFeed; openArticleImage builds the image
     * viewer list from it.
     */
    private List<CommentEntry> articleImageEntries = new ArrayList<>();
    /**
     * Maps an entry type to a ListView view type index, in the order getItemViewType first sees
     * each type.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<>();

    private FeedViewFactory viewFactory;
    private SpanFactory spanFactory;
    private FeedTextBuilder textBuilder;
    private CommentContext commentContext = new CommentContext();
    private CommentActionHelper commentActionHelper;


    /**
     * Backgrounds for the first, last and lone comment row, with grayBgColor for the rows in
     * between; getView picks among them.
     */
    private final Drawable firstBgDrawable;
    private final Drawable lastBgDrawable;
    private final Drawable feedBgDrawable;
    private final int grayBgColor;
    private final int commentPaddingTb;

    /**
     * The type 6 or 7 header row that getView rendered last. It stays null until one is rendered,
     * and until then updateFeed does nothing.
     */
    private FeedItemView currentFeedView;

    public MomentCommentAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        // The listener is set before CommentActionHelper and SpanFactory are given commentContext,
        // so it is already in place when they are built with it.
        commentContext.listener = this;
        commentActionHelper = new CommentActionHelper(activity, commentContext);
        // viewType holds the page size here: it is sent as the count in CommentListScene, and
        // parseItemsInto compares a page's size with it.
        batchSize = MomentConfig.getCommentPageNum();
        viewType = batchSize;

        firstBgDrawable = ContextCompat.getDrawable(this.activity, R.drawable.feed_first_bg_shape);
        lastBgDrawable = ContextCompat.getDrawable(this.activity, R.drawable.feed_last_bg_shape);
        feedBgDrawable = ContextCompat.getDrawable(this.activity, R.drawable.feed_bg_shape);
        grayBgColor = ContextCompat.getColor(this.activity, R.color.feed_bg_gray);
        commentPaddingTb = (int)this.activity.getResources().getDimension(R.dimen.feed_comment_padding_tb);

        spanFactory = new SpanFactory(this.activity, commentContext, commentActionHelper);
        textBuilder = new FeedTextBuilder(this.activity, spanFactory);
        viewFactory = new FeedViewFactory(activity, contextWrapper);
    }

    public void setFeed(FeedItem item) {
        feedItem = item;
        commentContext.setFeedAndOwner(item.f_feedId, item.f_userId);

        List<CommentEntry> entries = new ArrayList<>();
        articleImageEntries.clear();
        //文章类型的动态
        if (item.f_type == 8) {
            ArticleForm form = (ArticleForm)item.contentForm;

            {
                CommentEntry entry = new CommentEntry();
                entry.feedId = 0;
                entry.type = 5;
                entries.add(entry);
            }
            for (int i = 0; i < form.blocks.size(); ++i) {
                ArticleBlock block = form.blocks.get(i);
                CommentEntry entry = new CommentEntry();
                entry.feedId = i + 1;
                entry.type = block.type;
                entry.comment = block;
                entries.add(entry);

                //文章图片
                if (entry.type == 2) {
                    articleImageEntries.add(entry);
                }
            }

            {
                CommentEntry entry = new CommentEntry();
                // At this point entries.size() is the block count plus one, so with three blocks
                // this row gets feedId 4, one past the last block.
                entry.feedId = entries.size();
                entry.type = 6;
                entries.add(entry);
            }
        } else {
            CommentEntry entry = new CommentEntry();
            entry.feedId = 0;
            entry.type = 7;
            entries.add(entry);
        }

        //移除前面的Feed Item
        Iterator<CommentEntry> it = items.iterator();
        while (it.hasNext()) {
            CommentEntry entry = it.next();
            if (entry.type == 10) {
                break;
            }
            if (FeedViewTypes.isFeedHeaderType(entry.type)) {
                it.remove();
            }
        }

        items.addAll(0, entries);
        headerCount = entries.size();
    }

    @Override
    public DeprecatedNetScene createRequest() {
        long commentTime = findCommentTime(lastFeedId);
        return new CommentListScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.feedId, lastFeedId, commentTime, viewType);
    }

    /**
     * Scans comment rows from the end for the given id and returns its time, or 0 when no comment
     * row matches.
     */
    private long findCommentTime(long commentId) {
        for (int i = items.size() - 1; i >= 0; --i) {
            CommentEntry entry = items.get(i);
            if (entry.type == 10) {
                CommentItem item = (CommentItem) entry.comment;
                if (item.commentId == commentId) {
                    return item.time;
                }
            }

        }
        return 0;
    }

    @Override
    public void loadData() {
        //末尾添加加载中的底部
        if (items.size() <= 0 || items.get(items.size() - 1).type != -1) {
            CommentEntry entry = new CommentEntry();
            entry.type = -1;
            items.add(entry);
            notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        if (items.size() == 0) {
            return;
        }
        CommentEntry entry = items.get(items.size() - 1);
        if (entry.type == -1) {
            items.remove(entry);
            notifyDataSetChanged();
        }
    }

    /** A first comment page replaces the comments only: the feed's own rows (setFeed) stay, whichever answer came first. */
    @Override
    public void clearItems() {
        Iterator<CommentEntry> it = items.iterator();
        while (it.hasNext()) {
            if (!FeedViewTypes.isFeedHeaderType(it.next().type)) {
                it.remove();
            }
        }
    }

    @Override
    public void onDetach() {
        // Takes the cached feed from FeedManager, parses its comment list and adds those comments.
        // It returns without change when the feed is not cached.
        FeedItem feedItem = FeedManager.getInstance().getItemById(contextWrapper.feedId);
        if (feedItem == null) {
            return;
        }

        feedItem.parseCommentList();
        addItems(CommentEntry.listFromFeed(feedItem));
    }

    @Override
    public List<CommentEntry> parseItems(JSONObject json) {
        // Builds comment rows from the "list" array. If a JSON error occurs, the rows parsed so
        // far are returned.
        List<CommentEntry> entries = new ArrayList<>();
        try {
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                CommentItem comment = CommentItem.initFromJson(object);
                // A pending id means addPendingComment already shows this comment, so it is
                // skipped. Its id is dropped, and boxing makes remove take the object overload,
                // which removes the value rather than an index.
                if (!pendingCommentIds.contains(comment.commentId)) {
                    entries.add(CommentEntry.newEntry(contextWrapper.feedId, comment));
                } else {
                    pendingCommentIds.remove(comment.commentId);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entries;
    }

    @Override
    public boolean parseItemsInto(List<CommentEntry> newItems, JSONObject json) {
        // Returns true when no more pages remain. The server's "hasMore" value is used when
        // present; otherwise a page shorter than the page size marks the end. For example, with
        // page size 20 and no hasMore key, 12 comments give hasMoreSign 0 and a return of true,
        // while 20 comments give 1 and false.
        boolean hasMore = true;
        int hasMoreSign = -1;
        try {
            if (json.has("hasMore")) {
                hasMoreSign = json.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasMoreSign == -1) { //依据条数来判断是否有更多
            hasMoreSign = newItems.size() < viewType ? 0 : 1;
        }
        if (hasMoreSign == 0) { //没有更多
            hasMore = false;
        }
        return !hasMore;
    }

    @Override
    public void onResume() {
        // Sets lastFeedId to the last server-loaded comment by walking back over the trailing
        // comment rows and skipping pending ones. The walk stops at the first non-comment row, so
        // if the list ends with the loading footer or a header row, lastFeedId stays 0.
        lastFeedId = 0;
        for (int i = items.size() - 1; i >= 0; --i) {
            CommentEntry entry = items.get(i);
            if (entry.type != 10) {
                break;
            }

            CommentItem comment = (CommentItem) entry.comment;
            if (pendingCommentIds.contains(comment.commentId)) {
                continue;
            }

            lastFeedId = comment.commentId;
            break;
        }
    }

    @Override
    public void bindListView(ListView listView) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to be below this count.
        return FeedViewTypes.typeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry type gets an index the first time it is seen and keeps it afterwards, so a
        // recycled convertView always comes from a row of the same type. The number of distinct
        // types must stay below getViewTypeCount.
        CommentEntry entry = items.get(position);
        if (viewTypeMap.keySet().contains(entry.type)) {
            return viewTypeMap.get(entry.type);
        }

        int index = viewTypeMap.size();
        viewTypeMap.put(entry.type, index);
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentEntry entry = items.get(position);
        View v;
        //初始化
        if (convertView == null) {
            if (entry.type == -1) {
                v = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
            } else if (entry.type == 10) {
                v = LayoutInflater.from(activity).inflate(R.layout.feed_comment_view, null);
            } else {
                // Header rows are bound only when created; later calls refresh them through
                // updateView below.
                v = viewFactory.createView(entry.type, null);
                viewFactory.bindView(v, feedItem, entry);
            }
        } else {
            v = convertView;
        }

        // The loading footer carries no data to bind.
        if (entry.type == -1) {
            return v;
        }

        //单条评论
        if (entry.type == 10) {
            CommentItem comment = (CommentItem)entry.comment;

            TextView textView = (TextView) ViewCacheUtil.findCachedView(v, R.id.feed_comment_content);
            textView.setText(textBuilder.buildComment(comment, false, true));
            textView.setMovementMethod(new LinkTouchHandler());
            // headerCount is the position of the first comment. Rows between the first comment and
            // the list end are gray with no vertical padding, a lone comment gets the full shape
            // with padding above and below, the first gets top padding and the last gets bottom
            // padding. For example, headerCount 3 with 7 rows puts the first at 3, gray rows at 4
            // and 5, and the last at 6. When the loading footer is last, the final comment counts
            // as a middle row.
            if (position > headerCount && position < items.size() - 1) {
                textView.setBackgroundColor(grayBgColor);
                textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0);
            }
            else if (position == headerCount && position == items.size() - 1) {
                textView.setBackgroundDrawable(feedBgDrawable);
                textView.setPadding(textView.getPaddingLeft(), commentPaddingTb, textView.getPaddingRight(), commentPaddingTb);
            } else if (position == headerCount) {
                textView.setBackgroundDrawable(firstBgDrawable);
                textView.setPadding(textView.getPaddingLeft(), commentPaddingTb, textView.getPaddingRight(), 0);
            }
            else if(position == items.size() - 1) {
                textView.setBackgroundDrawable(lastBgDrawable);
                textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), commentPaddingTb);
            }
        } else {
            viewFactory.updateView(v, feedItem, entry);
        }

        //处理评论
        if (entry.type == 6 || entry.type == 7) {
            // Kept so that updateFeed can rebind this row later.
            currentFeedView = (FeedItemView)v;

            CommentSimpleView commentView = (CommentSimpleView)currentFeedView.findViewById(R.id.feed_comment);
            View triangleView = commentView.findViewById(R.id.triangle_view);
            View likeView = commentView.findViewById(R.id.feed_comment_like);
            View forwardView = commentView.findViewById(R.id.feed_comment_forward);
            CommentEntry lastEntry = items.get(items.size() - 1);
            boolean hasCommentLine = false;
            if (lastEntry.type == 10) {
                hasCommentLine = true;
            }
            if (!hasCommentLine && likeView.getVisibility() == View.GONE && forwardView.getVisibility() == View.GONE) {
                triangleView.setVisibility(View.GONE);
            } else {
                triangleView.setVisibility(View.VISIBLE);
            }
        }

        // Image views on article image rows and on article content views are tagged with the list
        // position, which onClick reads back.
        if (entry.type == 2) {
            ImageView imageView = (ImageView)v.findViewById(R.id.feed_article_image);
            imageView.setOnClickListener(this);
            imageView.setTag(position);
        }

        if (v instanceof ContentArticleView) {
            ImageView imageView = (ImageView)v.findViewById(R.id.article_image);
            imageView.setOnClickListener(this);
            imageView.setTag(position);
        }

        return v;
    }

    public void updateFeed(FeedItem feedItem, int commentCount) {
        // Rebinds the last rendered comment-bar header row with the new feed and comment count.
        if (currentFeedView != null) {
            currentFeedView.bindWithFlag(feedItem, commentCount);
        }
    }

    public void addPendingComment(final CommentItem comment) {
        // The id is recorded at once, before the row is posted to the UI thread, so a server page
        // parsed in between still skips this comment. When activity is null, the id is recorded
        // but no row is added.
        pendingCommentIds.add(comment.commentId);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.add(CommentEntry.newEntry(feedItem.f_feedId, comment));
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void removePendingComment(final long commentId) {
        // Drops the id from the pending list, using the object overload through boxing. Then, on
        // the UI thread, it removes every comment row with that id and notifies the list.
        pendingCommentIds.remove(commentId);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<CommentEntry> it = items.iterator();
                    while(it.hasNext()) {
                        CommentEntry entry = it.next();
                        if (entry.type != 10) {
                            continue;
                        }

                        CommentItem commentItem = (CommentItem)entry.comment;
                        if (commentItem.commentId == commentId) {
                            it.remove();
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onFeedLike(FeedItem item) {
        // Sends the opposite of the current like state: f_isLike 0 sends 1, and any other value
        // sends 0. With no current role, roleId 0 is sent.
        int isLike = item.f_isLike == 0 ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = role == null ? 0 : role.f_roleId;
        MomentLikeScene scene = new MomentLikeScene(
                item.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, item.f_feedId, isLike);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void onFeedComment(final FeedItem item) {
        // Shows a confirmation dialog in which only the right button dismisses it and sends a
        // DeleteMomentScene for item. The activity must be a BaseActivity for the cast used to
        // show it.
        final CustomDialogFragment dialog;
        dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DeleteMomentScene scene = new DeleteMomentScene(item.f_gameId, contextWrapper.userId, item.f_feedId);
                SceneCenter.getInstance().sendAsync(scene);
            }
        });
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(FeedItem item) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, item.f_userId, item.f_jumpType);
    }

    @Override
    public void onFeedReport(FeedItem item) {
    }


    @Override
    public void onSwitchMode(int type, long feedId) {
        if (activity != null) {
            SingleMomentActivity.open(activity, contextWrapper.scene, type, feedId);
        }
    }

    @Override
    public void onUserClick(long userId) {
    }

    @Override
    public void onSectionChanged(long sectionId, int sectionType) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, sectionId, sectionType);
    }

    @Override
    public void blockUser(final long userId) {
        // Same confirmation pattern as above; confirming adds userId to the blacklist through
        // MomentNavigator.
        final CustomDialogFragment dialog;
        dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_addblack));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "addblack");
    }

    @Override
    public void onReplyComment(long feedId, CommentItem comment) {
        AddCommentScene scene = new AddCommentScene(comment, contextWrapper.gameId, feedId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void deleteSectionComment(long feedId, CommentItem comment) {
        DeleteCommentScene scene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, feedId, comment);
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void onClick(View v) {
        // The tag is the list position set in getView, and views without an Integer tag are
        // ignored. Only an image on a type 2 row opens the viewer.
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }

        int position = (Integer)tag;
        int id = v.getId();
        if (id == R.id.feed_article_image) {
            CommentEntry entry = items.get(position);
            if (entry.type == 2) {
                openArticleImage(entry);
            }
        }
        else if (id == R.id.article_image) {

        }
    }

    private void openArticleImage(CommentEntry entry) {
        // Builds the viewer list from every article image with ids "0", "1" and so on, and starts
        // at the clicked image, found by matching feedId. For example, blocks text, image, text,
        // image give image rows with feedId 2 and 4, and clicking feedId 4 opens at index 1. If
        // nothing matches, index stays 0.
        ArrayList<ImgUri> list = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < articleImageEntries.size(); ++i) {
            CommentEntry e = articleImageEntries.get(i);
            ImageContent image = (ImageContent)e.comment;
            ImgUri uri = new ImgUri("" + i, image.originalUrl);
            list.add(uri);

            if (entry.feedId == e.feedId) {
                index = i;
            }
        }
        HeadPagerActivity.launchImg(activity, index, false, list);
    }
}
