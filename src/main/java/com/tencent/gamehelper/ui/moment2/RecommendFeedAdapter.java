/*
 * Feeds a paged list of recommended moments from a server cursor and renders each one with one of
 * two feed item views. `getNetScene` builds each request from the paging fields (`lastId`,
 * `lastFeedTime`, `pageIndex`), the ids already read, and the `page`/`lastflag` cursor restored
 * from `GlobalPrefs`. `parseList` reads the response, stores the cursor and restart flag back into
 * prefs, and persists the items. `requestData` and `loadMore` add and remove a trailing
 * placeholder with `f_feedId` -1, which renders as the loading footer. Like and comment actions
 * attach callbacks only when `FeedManager` does not hold the item, and those callbacks refresh the
 * matching item through `updateFeedItem` on the UI thread.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.immersionvideo.FeedItemBizInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.manager.RecommandFeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.RecomFeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.AddCommentScene;
import com.tencent.gamehelper.netscene.DeleteCommentScene;
import com.tencent.gamehelper.netscene.DeleteMomentScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SquareRecomMomentsRequest;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.storage.RecommandFeedStorage;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment2.feed.FeedItemView;
import com.tencent.gamehelper.ui.moment2.recycler.MomentFeedAdapter;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFeedAdapter extends MomentFeedAdapter<FeedItem, RecyclerView.ViewHolder> {

    private final static String TAG = RecommendFeedAdapter.class.getSimpleName();
    /**
     * `page` and `lastFlag` form the server cursor; they are written by
     * `parseList`/`saveRecommendConfig` and read back by `loadRecommendConfig` before each
     * request.
     */
    protected String page;
    protected String restartFlag;
    protected String lastFlag;
    /**
     * The four `recommend*` values come from the latest response; they are copied into each parsed
     * item and passed along when a recommended item's view is reported.
     */
    protected String recommendAlgorithm;
    protected String recommendModel;
    protected String recommendId;
    protected String recommendParms;
    protected int feedSource;
    /**
     * Paired with `lastId`; `cancelRequests` sets it from the last item's `f_time`.
     */
    protected long lastFeedTime;


    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFeedViewHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent,viewType);
    }

    public RecommendFeedAdapter(Activity activity, RecyclerView rv, ContextWrapper contextWrapper) {
        super(activity, rv, contextWrapper);
        // `mode` also serves as the page size that `loadFromJson` compares against when the
        // response has no `hasMore`.
        this.mode = this.batchSize = MomentConfig.getPageNum();
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        int gameId = contextWrapper.gameId;
        // `lastId` 0 marks a first-page request, so the time cursor restarts at 0.
        lastFeedTime = lastId == 0 ? 0 : lastFeedTime;
        String readedFeedIds = RecommandFeedManager.getInstance().getHasReadedFeedIds();
        // Read ids are sent only for follow-up pages; a first page always sends an empty string.
        if (TextUtils.isEmpty(readedFeedIds) || lastId == 0) {
            readedFeedIds = "";
        }
        // The flag saved from the previous response is accepted as either "1" or "true"; either
        // form empties the read ids and clears the manager's read record before this request.
        restartFlag = GlobalPrefs.getInstance().getString("restartFlag");
        if (!TextUtils.isEmpty(restartFlag)) {
            int restart = NumberUtils.parseInt(restartFlag, -1);
            if (restart == -1 && "true".equals(restartFlag)) {
                restart = 1;
            }
            if (restart == 1) {
                readedFeedIds = "";
                RecommandFeedManager.getInstance().deleteAll();
            }
        }
        // This overwrites `page` and `lastFlag` with the saved cursor, or blanks them if the
        // cursor is older than a day.
        loadRecommendConfig();
        return new SquareRecomMomentsRequest(gameId, pageIndex, lastId,
                lastFeedTime, readedFeedIds, page, lastFlag);
    }

    @Override
    public void resetState() {
        // Zeroing `lastId` makes the next `getNetScene` treat the request as a first page.
        lastId = 0;
        pageIndex = 0;
        hasMore = false;
    }

    @Override
    public void requestData() {
        // At most one placeholder is kept at the end, so repeated calls leave a single loading
        // footer.
        if (items.size() > 0 && items.get(items.size() - 1).f_feedId == -1L) return;
        FeedItem item = new FeedItem();
        item.f_feedId = -1L;
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Only a trailing placeholder is removed; a real last item is left alone.
        if (items.size() != 0) {
            FeedItem item = items.get(items.size() - 1);
            if (item.f_feedId == -1) {
                items.remove(item);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public List<FeedItem> parseList(JSONObject data) {
        List<FeedItem> list = new ArrayList<>();
        List<RecomFeedItem> recomFeedItemList = new ArrayList<>();
        try {
            JSONArray jsonArray = data.getJSONArray("list");
            page = data.optString("page");
            // The restart flag is stored before the list loop, so it is kept even when a later
            // item fails to parse.
            restartFlag = data.optString("restart");
            GlobalPrefs.getInstance().putString("restartFlag", restartFlag);
            lastFlag = data.optString("lastflag");
            recommendAlgorithm = data.optString("recommend_algorithm");
            recommendModel = data.optString("recommend_model");
            recommendId = data.optString("recommend_id");
            recommendParms = data.optString("recommend_parms");
            // Each item is marked as recommended and stamped with this response's recommendation
            // metadata before it is collected and mirrored into a `RecomFeedItem`.
            for (int i = 0; i < jsonArray.length(); ++i) {
                FeedItem item = FeedItem.initFromJson(jsonArray.getJSONObject(i));
                item.parseFeedData();
                item.f_recommand = 1;
                item.recommandAlg = recommendAlgorithm;
                item.recommandId = recommendId;
                item.recommandModel = recommendModel;
                item.recommandParm = recommendParms;
                FeedItemBizInfo.attachBizInfo(7, 0L, 0L, 0L, 0L, 0, 0L, item);
                list.add(item);
                recomFeedItemList.add(RecomFeedItem.initFromObject(item));
            }
        } catch (JSONException e) {
            // On any parse error the whole page is discarded and returned empty, and neither the
            // cursor nor storage is updated.
            e.printStackTrace();
            list.clear();
            return list;
        }

        // Runs only after the whole list parsed. page and lastFlag are saved with a new saveTime,
        // which restarts the 24-hour window.
        saveRecommendConfig(page, lastFlag);
        RecommandFeedStorage.getInstance().addOrUpdateList(recomFeedItemList);

        return list;
    }

    /**
     * A failed `put` is only logged; whatever fields went in are still saved as one JSON string
     * under `recommendConfig`.
     */
    private void saveRecommendConfig(String page, String lastFlag) {
        JSONObject recommend = new JSONObject();
        try {
            recommend.put("page", page);
            recommend.put("lastflag", lastFlag);
            recommend.put("saveTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalPrefs.getInstance().putString("recommendConfig", recommend.toString());
    }

    protected void loadRecommendConfig() {
        String recommendConfig = GlobalPrefs.getInstance().getString("recommendConfig");
        // With nothing saved, `page` and `lastFlag` keep their in-memory values; invalid JSON does
        // the same.
        if (!TextUtils.isEmpty(recommendConfig)) {
            try {
                JSONObject object = new JSONObject(recommendConfig);
                page = object.optString("page");
                lastFlag = object.optString("lastflag");
                long saveTime = object.optLong("saveTime");
                // 24小时
                long timeDiff = System.currentTimeMillis() - saveTime;
                // Example: saved 25 hours ago gives a diff of 90,000,000 ms, which exceeds
                // 86,400,000, so both cursor fields are blanked and the server starts fresh.
                if (timeDiff > 24 * 60 * 60 * 1000) {
                    page = "";
                    lastFlag = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from a pool thread in `bindFeedViewHolder`, so this work stays off the UI thread.
     */
    protected void saveRecommendFeed(final FeedItem item) {
        RecomFeedItem feedItem = RecomFeedItem.initFromObject(item);
        RecommandFeedManager.getInstance().saveRecommandFeed(feedItem);
    }

    @Override
    public void onDataLoaded(List<FeedItem> list) {
        // The base handling runs first; the new list is then filtered against the current `items`.
        super.onDataLoaded(list);
        removeDuplicateItems(items, list);
    }

    /**
     * 从新请求到的数据集合中移除重复条目
     */
    public void removeDuplicateItems(final List<FeedItem> list1, List<FeedItem> list2) {
        // If either list is null or empty, nothing is removed.
        if (list1 == null || list2 == null || list1.isEmpty() || list2.isEmpty()) {
            return;
        }
        // The set is seeded with every existing id; `Set.add` returning false then catches both
        // ids already shown and repeats inside `list2`, keeping the first. Example: `list1` {5,6}
        // and `list2` {6,7,7} leaves `list2` as {7}.
        Iterator<FeedItem> iterator = list2.iterator();
        Set<Long> feedIds = new HashSet<>();
        for (int i = 0; i < list1.size(); i++) {
            TLog.v(TAG, String.format("原始数据中数据中 %d条动态", list1.get(i).f_feedId));
            feedIds.add(list1.get(i).f_feedId);
        }

        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (!feedIds.add(item.f_feedId)) {
                TLog.v(TAG, String.format("返回的数据中 FeedItem 中第%d条动态是重复的", item.f_feedId));
                iterator.remove();
            }
        }
    }

    /**
     * 检测是否已无更多数据
     */
    @Override
    public boolean loadFromJson(List<FeedItem> list, JSONObject jsonObject) {
        // A missing `hasMore` is inferred from page fullness: with `mode` 10 and 7 items it
        // becomes 0, so the method returns true.
        int hasMore = jsonObject.optInt("hasMore", -1);
        if (hasMore == -1) {
            hasMore = list.size() < mode ? 0 : 1;
        }
        return hasMore != 0 ? false : true;
    }

    @Override
    public void cancelRequests() {
        int size = items.size();
        // The cursor is moved to the last item held, so the next request continues after it; an
        // empty list resets it to a first-page request.
        pageIndex = 1;
        if (size <= 0) {
            lastId = 0;
            lastFeedTime = 0;
        } else {
            lastId = items.get(size - 1).f_feedId;
            lastFeedTime = items.get(size - 1).f_time;
        }
    }

    @Override
    public int getDataItemType(int position) {
        // Type 0 is the placeholder row and type 1 is a real feed item; `createFeedViewHolder`
        // inflates by the same split.
        return items.get(position).f_feedId == -1 ? 0 : 1;
    }

    public ItemViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Placeholder rows get the loading footer layout and no binding.
        if (viewType == 0) {
            //loading
            view = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
        } else {
            // `momentUIType` 1 selects the newer item view; any other value uses the older one.
            // The cast relies on the layout's root being that view, which is bound once here with
            // the activity and context.
            if (contextWrapper.momentUIType == 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view2, parent, false);
                ((FeedItemView) view).bind(activity, contextWrapper);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.feed_item_view, parent, false);
                ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) view).bind(activity,contextWrapper);
            }

        }
        return new ItemViewHolder(view);
    }

    public void bindFeedViewHolder(ItemViewHolder holder, int position) {
        final FeedItem item = items.get(position);
        View view = holder.contentView;
        // Only real items are rendered; the older view's `render` takes no extra flag.
        if (getDataItemType(position) > 0) {
            if(view instanceof FeedItemView){
                ((FeedItemView) view).render(item, true);
            }else{
                ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) view).render(item);
            }
        }
        // The save and the view report run on every bind, regardless of view type.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                saveRecommendFeed(item);
            }
        });
        // Recommendation metadata is reported only for items flagged `isFromRecommend` 1; others
        // report empty strings.
        if (item.isFromRecommend == 1) {
            FeedBehaviorReporter.getInstance().reportFeedBehaviorExt(contextWrapper.gameId, item, AppActionType.action_type_view,
                    recommendAlgorithm, recommendModel, recommendId, recommendParms);
        } else {
            FeedBehaviorReporter.getInstance().reportFeedBehaviorExt(contextWrapper.gameId, item, AppActionType.action_type_view, "", "", "", "");
        }
    }

    /**
     * `type` selects what changed, with 2 passed after a like and 3 after a comment change. Only
     * the first item with a matching id is touched.
     */
    public void updateFeedItem(final FeedItem item, final int type) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            final FeedItem ii = items.get(i);
            if (item.f_feedId == ii.f_feedId) {
                // Parsing happens on the calling thread; copying into the list item and rebinding
                // are posted to the UI thread.
                item.parseFeedData(type);
                if (activity != null) {
                    final int pos = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ii.setAlter(item, type);
                            // A position with no attached view is skipped; it picks up the change
                            // on its next bind.
                            View v = getViewAtPosition(pos);
                            if (v != null) {
                                if(v instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView){
                                    ((com.tencent.gamehelper.ui.moment.feed.FeedItemView) v).bindWithFlag(ii,type);
                                }else if(v instanceof FeedItemView){
                                    ((FeedItemView) v).bindWithFlag(ii, type);
                                }
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    public void removeFeedById(long feedID) {
        // Ids of zero or below, including the placeholder's -1, are ignored.
        if (feedID <= 0) return;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).f_feedId == feedID) {
                if (activity != null) {
                    final int pos = i;
                    // Both the removal and the notify run on the UI thread, at the index found
                    // during the search.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * 赞一条moment
     */
    @Override
    public void onFeedLike(FeedItem item) {
        // This toggles the like: a not-liked item (0) sends 1, and a liked item sends 0.
        int type = item.f_isLike == 0 ? 1 : 0;
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        // With no current role, 0 is sent as the role id.
        long roleId = null == currentRole ? 0L : currentRole.f_roleId;

        DeprecatedNetScene scene = createLikeRequest(item, type, roleId);
        // The callback and its map are attached only when `FeedManager` does not hold the item;
        // otherwise the scene is sent without a callback here.
        if (!FeedManager.getInstance().existItem(item.f_feedId)) {
            scene.setCallback(likeCallback);
            Map<String, Object> object = new HashMap<>();
            object.put("roleId", roleId);
            object.put("momentId", item.f_feedId);
            object.put("type", type);
            scene.setObject(object);
        }

        SceneCenter.getInstance().sendAsync(scene);
    }

    @NonNull
    protected DeprecatedNetScene createLikeRequest(FeedItem item, int type, long roleId) {
        return new MomentLikeScene(item.f_gameId, contextWrapper.userId, contextWrapper.nickName, roleId, item.f_feedId, type);
    }

    /**
     * 点赞回调
     */
    private NetEndCallback likeCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int errStatus, String errMsg, JSONObject responseData, Object object) {
            if (errCode == 0 && errStatus == 0) {
                Map<String, Object> map = (Map<String, Object>) object;
                if (map != null) {
                    // The casts unbox the `Long`/`Integer` values that `onFeedLike` put in, so the
                    // keys and types must stay in step.
                    long roleId = (long) map.get("roleId");
                    long momentId = (long) map.get("momentId");
                    int type = (int) map.get("type");

                    FeedItem feedItem = findFeedById(momentId);
                    if (feedItem != null) {
                        // On success the like is applied to the local item, then the row is
                        // refreshed with change type 2.
                        feedItem.addOrRemoveLike(type, contextWrapper.userId, roleId, contextWrapper.nickName);
                        RecommendFeedAdapter.this.updateFeedItem(feedItem, 2);
                    }
                }
            }
        }
    };

    /**
     * 删除动态前弹框确认
     */
    @Override
    public void onFeedComment(final FeedItem feedItem) {
        // Asks for confirmation and then sends `DeleteMomentScene` with no callback, so the item
        // is not removed locally here. The activity must be a `BaseActivity` for the dialog to
        // show.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setRightTextColor(R.color.r_btn_orange_orange);
        dialog.setMessage(activity.getResources().getString(R.string.moment_feed_delete));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DeleteMomentScene scene = new DeleteMomentScene(feedItem.f_gameId, contextWrapper.userId, contextWrapper.circleId, feedItem.f_feedId);
                SceneCenter.getInstance().sendAsync(scene);
            }
        });
        dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "feed_delete");
    }

    @Override
    public void onFeedDetail(final FeedItem feedItem) {
        // Navigation uses the item's author id together with its jump type.
        MomentNavigator.openMomentWithContext(activity, contextWrapper, feedItem.f_userId, feedItem.f_jumpType);
    }

    @Override
    public void onSwitchMode(int mode, long moment_id) {
        if (activity != null) {
            // Nothing opens when the adapter holds no activity.
            SingleMomentActivity.open(activity, this.contextWrapper.scene, mode, moment_id);
        }
    }

    @Override
    public void onUserClick(long userId) {

    }

    @Override
    public void onSectionChanged(long sectionId, int type) {
        MomentNavigator.openMomentWithContext(activity, contextWrapper, sectionId, type);
    }

    @Override
    public void onFeedReport(FeedItem feedItem) {
    }

    @Override
    public void blockUser(final long userId) {
        // The user is added to the blacklist only after the right button confirms; the dialog is
        // dismissed first.
        final CustomDialogFragment dialog = new CustomDialogFragment();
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

    /**
     * 回复评论
     */
    @Override
    public void onReplyComment(final long fid, final CommentItem comment) {
        // Uses the same conditional callback pattern as `onFeedLike`, carrying the moment id and
        // the comment for the callback to apply.
        DeprecatedNetScene scene = createCommentRequest(fid, comment);
        if (!FeedManager.getInstance().existItem(fid)) {
            scene.setCallback(commentCallback);
            Map<String, Object> object = new HashMap<>();
            object.put("momentId", fid);
            object.put("comment", comment);
            scene.setObject(object);
        }
        SceneCenter.getInstance().sendAsync(scene);
    }

    protected DeprecatedNetScene createCommentRequest(final long fid, final CommentItem comment) {
        return new AddCommentScene(comment, contextWrapper.gameId, fid);
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteSectionComment(final long fid, final CommentItem comment) {
        // The map also carries `commentId` and the comment itself, because the callback needs its
        // `replyTotal`.
        DeleteCommentScene scene = new DeleteCommentScene(contextWrapper.gameId, contextWrapper.userId, fid, comment);
        if (!FeedManager.getInstance().existItem(fid)) {
            scene.setCallback(deleteCommentCallback);
            Map<String, Object> object = new HashMap<>();
            object.put("momentId", fid);
            object.put("commentId", comment.commentId);
            object.put("comment", comment);
            scene.setObject(object);
        }
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 删除评论回调
     */
    private NetEndCallback deleteCommentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int errStatus, String errMsg, JSONObject responseData, Object object) {
            if (errCode == 0 && errStatus == 0) {
                Map<String, Object> map = (Map<String, Object>) object;
                long momentId = (long) map.get("momentId");
                long commentId = (long) map.get("commentId");
                CommentItem comment = (CommentItem) map.get("comment");

                FeedItem feedItem = findFeedById(momentId);
                if (feedItem != null) {
                    // `deleteComment` receives the comment's reply count along with its id, and
                    // the row is then refreshed with type 3.
                    feedItem.deleteComment(commentId, comment.replyTotal);
                    RecommendFeedAdapter.this.updateFeedItem(feedItem, 3);
                }
            }
        }
    };

    /**
     * 评论回调
     */
    private NetEndCallback commentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int errStatus, String errMsg, JSONObject responseData, Object object) {
            if (errCode == 0 && errStatus == 0 && object != null) {
                Map<String, Object> map = (Map<String, Object>) object;
                long momentId = (long) map.get("momentId");
                CommentItem comment = (CommentItem) map.get("comment");

                FeedItem feedItem = findFeedById(momentId);
                if (feedItem != null && comment != null) {
                    JSONObject data = null;
                    try {
                        // The new comment id comes from the response's `data` object; if that is
                        // missing, the item is left unchanged.
                        data = responseData.getJSONObject("data");
                        feedItem.addComment(NumberParser.optJsonLong(data, "commentId"), comment);
                        RecommendFeedAdapter.this.updateFeedItem(feedItem, 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Linear scan that returns the first item with a matching id, or null if there is none.
     */
    private FeedItem findFeedById(long momentId) {
        FeedItem f = null;
        for (FeedItem feed : items) {
            if (feed.f_feedId == momentId) {
                f = feed;
                break;
            }
        }
        return f;
    }


    // 可见条目中中心距离最小的一条开始播放，其余停止
    @Override
    public void onRangeChanged(int firstVisible, final int lastVisible) {
        // Despite its name, `maxVisible` holds the smallest positive centre distance seen so far.
        int position = -1;
        int maxVisible = -1;
        // The range maps to child indices 0..w of the RecyclerView, not to adapter positions.
        int w = lastVisible - firstVisible;
        for (int i = 0; i <= w; i++) {
            View v = recyclerView.getChildAt(i);
            if (v != null) {
                if(v instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView){
                    int visibleHeight = ((com.tencent.gamehelper.ui.moment.feed.FeedItemView)v).getCenterDistance();
                    // Only positive distances count. Example: distances 120, 40 and 0 pick child
                    // index 1.
                    if (visibleHeight > 0 && (maxVisible < 0 || visibleHeight < maxVisible)) {
                        maxVisible = visibleHeight;
                        position = i;
                    }
                }else if(v instanceof FeedItemView){
                    int visibleHeight = ((FeedItemView)v).getCenterDistance();
                    if (visibleHeight > 0 && (maxVisible < 0 || visibleHeight < maxVisible)) {
                        maxVisible = visibleHeight;
                        position = i;
                    }
                }
            }
        }
        // If no child reported a positive distance, no view's playing state is changed.
        if (position >= 0) {
            for (int i = 0; i <= w; i++) {
                View v = recyclerView.getChildAt(i);
                if (v != null) {
                    if(v instanceof com.tencent.gamehelper.ui.moment.feed.FeedItemView){
                        com.tencent.gamehelper.ui.moment.feed.FeedItemView view = (com.tencent.gamehelper.ui.moment.feed.FeedItemView)v;
                        // The chosen child starts playing and every other feed view is stopped;
                        // other views such as the loading footer are skipped.
                        if(i == position){
                            view.setPlaying(true);
                        }else{
                            view.setPlaying(false);
                        }
                    }else if(v instanceof FeedItemView){
                        FeedItemView view = (FeedItemView)v;
                        if(i == position){
                            view.setPlaying(true);
                        }else{
                            view.setPlaying(false);
                        }
                    }
                }
            }
        }
    }
}
