/*
 * Shows one feed at the top of a RecyclerView, followed by a navigation row and a tabbed list of
 * comment-style rows, and answers the feed and comment actions those rows raise. Every row is a
 * CommentEntry in the flat items list, and its type field is also its view type. loadFeed rebuilds
 * the feed rows and the navigation row at the front of the list. The MomentListController created
 * by initPageLoader supplies the rows for the current tab, which are swapped in by calling
 * removeCommentItems and then addAll. Network results and callbacks that can arrive off the main
 * thread are posted to the UI thread before items changes. initPageLoader must run before any
 * method that touches pageLoader.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LikeCommentScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateVideoViewsScene;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.model.ArticleBlock;
import com.tencent.gamehelper.ui.moment.model.ArticleForm;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.FeedViewTypes;
import com.tencent.gamehelper.ui.moment2.FeedPositionListener;
import com.tencent.gamehelper.ui.moment2.FeedSingleEmptyView;
import com.tencent.gamehelper.ui.moment2.FeedSingleNavView;
import com.tencent.gamehelper.ui.moment2.MomentListController;
import com.tencent.gamehelper.ui.moment2.ReplyActivity;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.ui.moment2.comment.CommentItemView;
import com.tencent.gamehelper.ui.moment2.feed.FeedViewFactory;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedSingleAdapter extends RecyclerView.Adapter implements FeedActionListener, CommentActionListener {

    /**
     * Backing list for every row: position i shows items.get(i) and uses its type as the view
     * type. It is public, and the methods here that change it without notifying (loadFeed,
     * removeCommentItems, addItems) leave the notify call to the caller.
     */
    public List<CommentEntry> items = new ArrayList<>();
    protected boolean loading = true;
    protected ContextWrapper contextWrapper;
    protected Activity activity;
    protected FeedSingleEmptyView emptyView;
    protected FeedActionPopup actionHandler;
    protected FeedSingleRecyclerView recyclerView;
    private FeedViewFactory feedItemViewFactory;
    private FeedItem feed;
    private CommentActionHelper commentActionHelper;
    /**
     * Holds a tab code rather than an index. setCommentTab stores 10, and the comment callbacks
     * compare it with 10 and 12. It is handed to pageLoader, attached to load requests and saved
     * to prefs.
     */
    private int currentTab;
    private MomentListController pageLoader;
    /**
     * Number of rows loadFeed put at the front, counting the navigation row; for example, an
     * article with three blocks gives header + 3 + footer + nav = 6.
     */
    private int feedItemCount;
    /**
     * Article rows whose block type is 2; cleared and refilled on each loadFeed.
     */
    private List<CommentEntry> imageItems = new ArrayList<>();
    /**
     * Three comment configs share this adapter as listener and differ in type: main keeps the
     * default, hot uses 3, new uses 4. View types 10, 12 and 11 each bind exactly one of them.
     */
    private CommentContext mainCommentConfig;
    private CommentContext hotCommentConfig;
    private CommentContext newCommentConfig;
    /**
     * Adapter position at which the navigation row was last bound; the empty view reads it to lay
     * itself out.
     */
    private int navPosition;
    /**
     * Feed ids queued by onFeedShare until flushPendingFeeds sends them.
     */
    private List<Long> pendingFeedIds = new ArrayList<>();
    /**
     * Passed to the navigation view on every bind, so a tab tap there reaches switchTab.
     */
    private FeedPositionListener navListener = new FeedPositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            switchTab(pos);
        }
    };
    /**
     * Handles the DeleteMomentScene sent from deleteComment; extraData is the id that
     * deleteComment attached with setObject.
     */
    private NetEndCallback deleteCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int sceneId, int errorCode, String errorMsg, JSONObject resonseJson, Object extraData) {
            // Success needs both sceneId and errorCode to be 0; anything else only shows the
            // server message.
            if (sceneId == 0 && errorCode == 0) {
                Long forwardId = (Long) extraData;
                onCommentDeleted(forwardId);
                // The forward total is kept as a string and is decremented only when numeric, so
                // "5" becomes "4" while a non-numeric value stays as it is.
                if (JsonUtil.isNumeric(feed.f_forwardTotal)) {
                    feed.f_forwardTotal = (JsonUtil.parseLong(feed.f_forwardTotal) - 1) + "";
                }
            } else {
                TGTToast.showToast(errorMsg);
            }
        }
    };

    /**
     * Registers this adapter on contextWrapper as both feed and comment listener before building
     * the helpers, which lets the comment configs below read this adapter back as their listener.
     * pageLoader is not created here.
     */
    public FeedSingleAdapter(Activity context, FeedSingleRecyclerView recyclerView, ContextWrapper contextWrapper) {
        activity = context;
        this.recyclerView = recyclerView;
        this.contextWrapper = contextWrapper;
        this.contextWrapper.adapterListener = this;
        this.contextWrapper.commentListener = this;
        actionHandler = new FeedActionPopup(context, contextWrapper);
        feedItemViewFactory = new FeedViewFactory(context, contextWrapper);
        mainCommentConfig = new CommentContext();
        mainCommentConfig.listener = this.contextWrapper.commentListener;
        commentActionHelper = new CommentActionHelper(context, mainCommentConfig);
        hotCommentConfig = new CommentContext();
        hotCommentConfig.setType(3);
        hotCommentConfig.listener = this.contextWrapper.commentListener;

        newCommentConfig = new CommentContext();
        newCommentConfig.setType(4);
        newCommentConfig.listener = this.contextWrapper.commentListener;

    }

    /**
     * Rebuilds the rows ahead of the tab list and stores the feed that feed rows bind to. Type 8
     * feeds become an article header (type 5), one row per block carrying the block's type, and a
     * footer (type 6); other feeds become a single row of type 7. A navigation row (type 8)
     * follows. It does not notify, so the caller must refresh the view.
     */
    public void loadFeed(FeedItem feed) {
        this.feed = feed;
        mainCommentConfig.setFeedAndOwner(feed.f_feedId, feed.f_userId);
        hotCommentConfig.setFeedAndOwner(feed.f_feedId, feed.f_userId);
        newCommentConfig.setFeedAndOwner(feed.f_feedId, feed.f_userId);

        // Local row key, restarting at 0 on every call, so keys are unique only within the rows
        // built here.
        long id = 0;
        List<CommentEntry> newEntries = new ArrayList<>();
        imageItems.clear();
        // A feed of type 8 is read as an article, so its contentForm must be an ArticleForm or the
        // cast fails.
        if (feed.f_type == 8) {
            ArticleForm rich = (ArticleForm) feed.contentForm;
            CommentEntry headerEntry = new CommentEntry();
            headerEntry.feedId = id++;
            headerEntry.type = 5;
            newEntries.add(headerEntry);
            for (int i = 0; i < rich.blocks.size(); ++i) {
                ArticleBlock block = rich.blocks.get(i);
                CommentEntry entry = new CommentEntry();
                entry.feedId = id++;
                entry.type = block.type;
                entry.comment = block;
                newEntries.add(entry);

                if (entry.type == 2)
                    imageItems.add(entry);
            }

            CommentEntry footerEntry = new CommentEntry();
            footerEntry.feedId = id++;
            footerEntry.type = 6;
            newEntries.add(footerEntry);
        } else {
            CommentEntry headerEntry = new CommentEntry();
            headerEntry.feedId = id++;
            headerEntry.type = 7;
            newEntries.add(headerEntry);
        }

        // navigation
        CommentEntry nav = new CommentEntry();
        nav.feedId = ++id;
        nav.type = 8;
        nav.comment = null;
        newEntries.add(nav);

        // Scans only up to the first type-10 row, dropping earlier rows that isFeedHeaderType
        // accepts. Feed rows left from a previous loadFeed are replaced rather than kept alongside
        // the new ones, provided that check accepts their types.
        for (Iterator<CommentEntry> it = items.iterator(); it.hasNext(); ) {
            CommentEntry entry = it.next();
            if (entry.type == 10)
                break;
            if (FeedViewTypes.isFeedHeaderType(entry.type))
                it.remove();
        }

        items.addAll(0, newEntries);

        feedItemCount = newEntries.size();
    }

    public int getFeedItemCount() {
        return feedItemCount;
    }

    /**
     * Does nothing when the tab is unchanged. Otherwise it points the loader at the new tab. If
     * the loader already holds rows and reports no further pages, those rows replace the list at
     * once. If not, the loader is disabled and the recycler view reloads the first page.
     */
    private void switchTab(int position) {
        if (currentTab != position) {
            loading = true;
            this.resetLoadState();
            this.currentTab = position;
            pageLoader.switchType(currentTab);
            if (pageLoader.getItems().size() > 0 && !pageLoader.checkHasMore()) {
                removeCommentItems();
                items.addAll(pageLoader.getItems());
                notifyDataSetChanged();
                this.onListUpdated();
            } else {
                // Stays disabled until a load finishes; onTabLoadFailed turns it back on when the
                // user has moved to another tab.
                pageLoader.setEnabled(false);
                recyclerView.reloadFirstPage();
            }
        }
    }

    /**
     * Resets the loader only; items and the on-screen rows stay as they are until the next load
     * fills them.
     */
    public void reloadCurrentTab() {
        pageLoader.clear();
        pageLoader.switchType(currentTab);
    }

    public void cancelLoad() {
        pageLoader.refresh();
    }

    private void resetLoadState() {
    }

    public void onListUpdated() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry type is the view type: -1 is the loading footer, 8 the navigation row, 10 to
        // 12 comment rows and 13 the empty view.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((FeedSingleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Chooses a layout by view type. The -1 check comes before the factory check, so the loading
     * footer always uses its own layout. Comment views are bound to their config once at creation,
     * which holds up under recycling because each of types 10 to 12 maps to a single config. Any
     * other unmatched type, 13 included, inflates the empty view, and the emptyView field keeps
     * the most recently created one.
     */
    public FeedSingleViewHolder createItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == -1) {
            view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
        } else if (FeedViewTypes.isFeedType(viewType)) {
            view = feedItemViewFactory.createView(viewType, parent);
        } else if (viewType == 8) {
            view = LayoutInflater.from(activity).inflate(R.layout.feed_single_navigation, parent, false);
        } else if (viewType == 12) {
            view = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView) view).bind(activity, hotCommentConfig);
        } else if (viewType == 10) {
            view = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView) view).bind(activity, mainCommentConfig);
        } else if (viewType == 11) {
            view = LayoutInflater.from(activity).inflate(R.layout.feed_comment_item_view, parent, false);
            ((CommentItemView) view).bind(activity, newCommentConfig);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.feed_single_empty, parent, false);
            emptyView = (FeedSingleEmptyView) view;
            emptyView.showEmptyState(recyclerView);
        }
        return new FeedSingleViewHolder(view);
    }

    /**
     * Feed rows are bound and then updated by the factory against the current feed. The navigation
     * row gets the listener, the tab and the counts. A comment row is left unbound when its entry
     * holds no CommentItem (instanceof is also false for null). The loading footer needs no
     * binding.
     */
    public void bindItemView(FeedSingleViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        CommentEntry entry = items.get(position);
        ViewGroup container = holder.container;
        if (FeedViewTypes.isFeedType(viewType)) {
            feedItemViewFactory.bindView(container, feed, entry);
            feedItemViewFactory.updateView(container, feed, entry);
        } else if (viewType == 8) {
            FeedSingleNavView navView = (FeedSingleNavView) container;
            navView.bind(navListener, currentTab);
            navView.updateCounts(feed);
            // Updated only when the navigation row binds, so the empty view below uses that last
            // recorded position.
            navPosition = position;
        } else if (viewType == 12) {
            Object comment = items.get(position).comment;
            if (comment == null || !(comment instanceof CommentItem)) {
                return;
            }
            CommentItem commentItem = (CommentItem) comment;
            CommentItemView itemView = (CommentItemView) container;
            itemView.setComment(commentItem);
        } else if (viewType == 10) {
            Object comment = items.get(position).comment;
            if (comment == null || !(comment instanceof CommentItem)) {
                return;
            }
            CommentItem commentItem = (CommentItem) comment;
            CommentItemView itemView = (CommentItemView) container;
            itemView.setComment(commentItem);
        } else if (viewType == 11) {
            Object comment = items.get(position).comment;
            if (comment == null || !(comment instanceof CommentItem)) {
                return;
            }
            CommentItem commentItem = (CommentItem) comment;
            CommentItemView itemView = (CommentItemView) container;
            itemView.setComment(commentItem);
        } else if (viewType == 13) {
            FeedSingleEmptyView emptyView = (FeedSingleEmptyView) container;
            // This local shadows the emptyView field, which is left unchanged here.
            emptyView.updateForPosition(recyclerView, navPosition, currentTab);
        }
    }

    /**
     * The parameter shadows the field and names the tab whose load failed. If that tab is still
     * showing, the first page is retried; if the user has switched away, the loader that switchTab
     * disabled is re-enabled and the navigation row is redrawn.
     */
    public void onTabLoadFailed(final int currentTab) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (FeedSingleAdapter.this.currentTab == currentTab) {
                        recyclerView.reloadFirstPage();
                    } else {
                        pageLoader.setEnabled(true);
                        refreshNavItem();
                    }
                }
            });
        }
    }

    /**
     * Refreshes only the first row of type 8.
     */
    public void refreshNavItem() {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).type == 8) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The loader always records the comment, but the list is rebuilt only while tab 10 is showing.
     * Other tabs get the change from the loader the next time switchTab reuses its rows.
     */
    public void onCommentAdded(final CommentItem comment) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pageLoader.addComment(comment);
                    if (currentTab == 10) {
                        removeCommentItems();
                        items.addAll(pageLoader.getItems());
                        FeedSingleAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void onCommentRemoved(final CommentItem comment) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pageLoader.removeComment(comment);
                    if (currentTab == 10) {
                        removeCommentItems();
                        items.addAll(pageLoader.getItems());
                        FeedSingleAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * A zero id is ignored. After the loader updates the like state, the whole list is refreshed
     * because the affected row is not looked up.
     */
    public void onCommentLiked(final long commentId, final int liked) {
        if (commentId == 0 || activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageLoader.setLikeState(commentId, liked);
                FeedSingleAdapter.this.notifyDataSetChanged();
            }
        });
    }


    /**
     * Called from deleteCallback. The loader drops the matching entry, and the visible list is
     * rebuilt only while tab 12 is showing.
     */
    public void onCommentDeleted(final long commentId) {
        if (commentId == 0 || activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageLoader.removeForward(commentId);
                if (currentTab == 12) {
                    removeCommentItems();
                    items.addAll(pageLoader.getItems());
                    FeedSingleAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the list-state event only when the flag actually flips, so repeated calls with the
     * same value send nothing.
     */
    public void onLoadingChanged(boolean scrolling) {
        if (contextWrapper.listScroll != scrolling) {
            contextWrapper.listScroll = scrolling;
            EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_LIST_STATE, contextWrapper);
        }
    }

    /**
     * Keeps at most one loading footer, and always at the end; calling this again while the footer
     * is last does nothing.
     */
    public void addLoadingFooter() {
        if (items.size() > 0 && items.get(items.size() - 1).type == -1)
            return;
        CommentEntry entry = new CommentEntry();
        entry.type = -1;
        items.add(entry);
        notifyDataSetChanged();
    }

    /**
     * Removes the footer only when it is the last row; an empty list or any other last row is left
     * alone.
     */
    public void removeLoadingFooter() {
        if (items.size() == 0)
            return;
        CommentEntry lastEntry = items.get(items.size() - 1);
        if (lastEntry.type == -1) {
            items.remove(lastEntry);
            notifyDataSetChanged();
        }
    }

    /**
     * Attaches the tab that was current when the request was built, so the tab stays known even if
     * the user switches before the response arrives.
     */
    public DeprecatedNetScene buildLoadRequest() {
        DeprecatedNetScene netScene = pageLoader.buildRequest();
        netScene.setObject(currentTab);
        return netScene;
    }

    public List<CommentEntry> parseItems(JSONObject response) {
        return pageLoader.parseItems(response);
    }

    /**
     * Rewinds the loader's cursor; items is left unchanged.
     */
    public void onDestroy() {
        pageLoader.rewindCursor();
    }

    public void onScrolled(int rightDelta, int bottomDelta) {
    }

    public void initPageLoader() {
        pageLoader = new MomentListController(contextWrapper, currentTab);
    }

    public void reportNavShown(RecyclerView view) {
        GlobalPrefs.getInstance().putInt("MOMENT_SINGLE_NAV", currentTab);
    }

    /**
     * Changes only the field, with no loader update or redraw. Calling it before initPageLoader
     * makes the loader start on tab 10.
     */
    public void setCommentTab() {
        currentTab = 10;
    }

    /**
     * Drops every row that isCommentType accepts, wherever it sits, and does not notify.
     */
    public void removeCommentItems() {
        for (Iterator<CommentEntry> it = items.iterator(); it.hasNext(); ) {
            CommentEntry entry = it.next();
            if (FeedViewTypes.isCommentType(entry.type)) {
                it.remove();
            }
        }
    }

    /**
     * Appends after any footer already present and does not notify; callers pair it with
     * removeLoadingFooter and a refresh.
     */
    public void addItems(List<CommentEntry> newItems) {
        this.items.addAll(newItems);
    }

    public Long getCursor() {
        return pageLoader.getCursor();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public boolean hasMore() {
        return pageLoader.hasMoreData();
    }

    /**
     * Toggles the like: f_isLike 0 sends 1, and any other value sends 0. The role id falls back to
     * 0 without a current role. No callback is set, so the local feed fields stay unchanged.
     */
    @Override
    public void onFeedLike(FeedItem feed) {
        // like
        int typeLike = feed.f_isLike == 0 ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        long roleId = 0;
        if (role != null) {
            roleId = role.f_roleId;
        }

        MomentLikeScene sceneLike = new MomentLikeScene(feed.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, feed.f_feedId, typeLike);
        SceneCenter.getInstance().sendAsync(sceneLike);
    }

    /**
     * Asks for confirmation with the feed-delete message; only the dialog's right button sends the
     * DeleteMomentScene.
     */
    @Override
    public void onFeedComment(final FeedItem feed) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DeleteMomentScene sceneDelete = new DeleteMomentScene(feed.f_gameId, contextWrapper.userId, feed.f_feedId);
                SceneCenter.getInstance().sendAsync(sceneDelete);
            }
        });

        // Requires the hosting activity to be a BaseActivity for its support fragment manager; any
        // other activity fails the cast.
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(FeedItem feed) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, feed.f_userId, feed.f_jumpType);
    }

    @Override
    public void onFeedDelete(FeedItem feedItem) {
        actionHandler.show(feedItem);
    }

    /**
     * Ignores null. Once the 10th id is queued, the whole batch is sent.
     */
    @Override
    public void onFeedShare(FeedItem feedItem) {
        // queue the feed id; sent in batches of 10
        if(feedItem != null) {
            pendingFeedIds.add(feedItem.f_feedId);
            if(pendingFeedIds.size() >= 10) {
                flushPendingFeeds();
            }
        }
    }

    /**
     * Joins the ids with "|", so [7, 9] becomes "7|9", and sends them in one scene. The queue is
     * cleared straight after sending, whatever the result, because the callback only logs.
     */
    public void flushPendingFeeds() {
        if(pendingFeedIds != null && pendingFeedIds.size() > 0) {
            String feeds = TextUtils.join("|", pendingFeedIds);
            UpdateVideoViewsScene scene = new UpdateVideoViewsScene(feeds);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int sceneId, int errorCode, String errorMsg, JSONObject resonseJson, Object extraData) {
                    LogUtil2.d("datata", "result = " + sceneId + ", returnCode = " + errorCode);
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
            pendingFeedIds.clear();
        }
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {

    }

    @Override
    public void onSwitchMode(int type, long param) {

    }

    /**
     * Does nothing until loadFeed has set a feed.
     */
    @Override
    public void onUserClick(long userId) {
        if (feed != null)
            ReplyActivity.start(activity, userId, feed.f_feedId, feed.f_userId);
    }

    @Override
    public void onSectionChanged(long sectionId, int channelId) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, sectionId, channelId);
    }

    /**
     * Adds the user to the blacklist only after the user confirms the dialog.
     */
    @Override
    public void blockUser(final long userId) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_feed_addblack));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MomentNavigator.addToBlacklist(userId);
            }
        });

        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "addblack");
    }

    /**
     * The helper was built with mainCommentConfig, so the reply input uses the main comment
     * settings.
     */
    public void onCommentClick(long feedId, CommentItem comment) {
        if (commentActionHelper != null)
            commentActionHelper.showReplyInput(feedId, comment);
    }

    @Override
    public void onReplyComment(long feedId, CommentItem comment) {
        AddCommentScene scene = new AddCommentScene(comment, contextWrapper.gameId, feedId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Toggles the like the same way as onFeedLike. On success it broadcasts the comment id and the
     * new type as an event; on failure it shows the message ("" + keeps a null from reaching the
     * toast as null).
     */
    @Override
    public void onLikeComment(long feedId, final CommentItem comment) {
        final int type = comment.isLike == 0 ? 1 : 0;
        LikeCommentScene likeScene = new LikeCommentScene(comment.gameId, contextWrapper.userId, contextWrapper.roleId, comment.commentId, type);
        likeScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int sceneId, int errorCode, String errorMsg, JSONObject resonseJson, Object extraData) {
                if (sceneId == 0 && errorCode == 0) {
                    Map eventMap = new HashMap();
                    eventMap.put("commentId", comment.commentId);
                    eventMap.put("type", type);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_COMMENT_LIKE_MOD, eventMap);
                } else {
                    TGTToast.showToast("" + errorMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(likeScene);
    }

    @Override
    public void deleteSectionComment(long sectionId, CommentItem forwardComment) {
        DeleteCommentScene deleteCommentScene = new DeleteCommentScene(
                contextWrapper.gameId,
                contextWrapper.userId,
                sectionId,
                forwardComment);
        SceneCenter.getInstance().sendAsync(deleteCommentScene);
    }

    @Override
    public void deleteFeedComment(final long feedId, final CommentItem forwardComment) {
        if (feed != null)
            onFeedLike(feed);
    }

    /**
     * After confirmation, deletes the moment with comment.feedId. That id is attached with
     * setObject and returns as extraData in deleteCallback, which removes the row and decrements
     * the forward total.
     */
    @Override
    public void deleteComment(final CommentItem comment) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(this.activity.getResources().getString(R.string.moment_forward_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DeleteMomentScene sceneDeleteUser = new DeleteMomentScene(comment.gameId, contextWrapper.userId, comment.feedId);
                sceneDeleteUser.setCallback(deleteCallback);
                sceneDeleteUser.setObject(comment.feedId);
                SceneCenter.getInstance().sendAsync(sceneDeleteUser);
            }
        });

        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    /**
     * Every row root is cast to ViewGroup, so every layout and factory view used above must have a
     * ViewGroup root.
     */
    public static class FeedSingleViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup container;

        public FeedSingleViewHolder(View view) {
            super(view);
            container = (ViewGroup) view;
        }
    }
}
