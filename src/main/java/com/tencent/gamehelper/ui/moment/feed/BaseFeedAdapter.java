/*
 * Abstract base for the ListView adapters of a moment feed, holding a list of items of type T that
 * subclasses fill by building a request, parsing its JSON and binding the list. The constructor
 * registers the adapter as both the feed-action and the comment-action listener on the shared
 * ContextWrapper, so views that hold that wrapper report clicks back here. Most callbacks are
 * empty hooks for subclasses to override, and onFeedDelete opens the shared FeedActionPopup. Feed
 * ids passed to onFeedShare collect in a pending batch that flushExposures sends as one
 * pipe-joined UpdateVideoViewsScene request, either automatically at ten ids or when a caller
 * flushes.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.UpdateVideoViewsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.common.FeedActionPopup;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Feed流Adapter的基类
 */
public abstract class BaseFeedAdapter<T> extends BaseAdapter implements FeedActionListener,CommentActionListener {

    public int viewType;
    public int pageSize;
    public int headerCount;
    public long lastFeedId;
    protected ContextWrapper contextWrapper;
    /**
     * FeedList Activity
     */
    protected Activity activity;
    protected ListView listView;
    protected List<T> items = new ArrayList<>();
    /**
     * Ids waiting to be reported, filled by onFeedShare and emptied by flushExposures; duplicates
     * are kept, so the same feed shared twice is sent twice.
     */
    private List<Long> pendingFeedIds = new ArrayList<>();
    /**
     * Default click handler does nothing; subclasses can assign their own before handing it to
     * item views.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    protected FeedActionPopup commonListener;

    public boolean isLoading = false;
    public boolean hasMore = false;
    public int batchSize = 10;

    /**
     * The wrapper must be non-null, since its listener fields are written straight away; after
     * this, actions raised through the wrapper come back to this adapter, and the popup is built
     * with the same wrapper.
     */
    protected BaseFeedAdapter(Activity activity, ListView listView, ContextWrapper wrapper){
        this.activity = activity;
        this.listView = listView;
        this.contextWrapper = wrapper;
        this.contextWrapper.adapterListener = this;
        this.contextWrapper.commentListener = this;
        commonListener = new FeedActionPopup(activity,contextWrapper);
    }

    /**
     * The event is sent only when the flag actually changes, so repeated calls with the same value
     * stay silent; listeners receive the whole wrapper and read listScroll from it.
     */
    public void setListScroll(boolean scroll){
        if(contextWrapper.listScroll != scroll){
            contextWrapper.listScroll = scroll;
            EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_LIST_STATE,contextWrapper);
        }
    }

    @Override
    public void onFeedDelete(FeedItem feedItem) {
        commonListener.show(feedItem);
    }

    @Override
    public void onUserClick(long userId) {

    }

    @Override
    public void onFeedLike(FeedItem feedItem) {

    }

    @Override
    public void onFeedComment(FeedItem feedItem) {

    }

    @Override
    public void onFeedReport(FeedItem feedItem) {

    }

    @Override
    public void onFeedDetail(FeedItem feedItem) {

    }

    @Override
    public void blockUser(long feedId) {

    }

    @Override
    public void onSwitchMode(int errCode, long feedId) {

    }

    /**
     * A null item is ignored. The batch flushes as soon as it holds ten ids, e.g. the tenth share
     * sends ids one to ten and clears the list, so the eleventh starts a new batch.
     */
    @Override
    public void onFeedShare(FeedItem feedItem) {
        if(feedItem != null){
            pendingFeedIds.add(feedItem.f_feedId);
            if(pendingFeedIds.size() >= 10){
                flushExposures();
            }
        }
    }

    /**
     * 判断是否加载更多记录
     *
     * @return 需要加载更多，返回true
     */
    public boolean canLoadMore() {
        // Returns false here, so a subclass must override this to allow paging.
        return false;
    }

    @Override
    public void onSectionChanged(long sectionId, int sectionIndex) {

    }

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 列表页收起时，回调此方法
     */
    public void onDetach() {

    }

    /**
     * 刷新数据
     */
    public abstract void refresh();

    /**
     * 绑定视图
     */
    public abstract void bindListView(ListView listView);

    public abstract void onResume();

    public abstract void onDestroy();

    /**
     * 列表滑动时回调
     *
     * @param firstVisibleItem  first visible item
     * @param visibleItemCount  visible item count
     */
    public void onScrollChanged(int firstVisibleItem, int visibleItemCount) {

    }

    /**
     * 根据返回json数据解析items
     * @param object json
     * @return 解析出的list
     */
    public abstract List<T> parseItems(JSONObject object);

    /**
     * 构造请求scene
     * @return netscene
     */
    public abstract DeprecatedNetScene createRequest();

    /**
     * 解析json数据并填入list
     */
    public abstract boolean parseItemsInto(List<T> list, JSONObject object);

    public void clearItems() {
        items.clear();
    }

    /**
     * Appends without removing duplicates; newItems must be non-null, as List.addAll throws on
     * null.
     */
    public void addItems(List<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public void deleteFeedComment(long feedId, CommentItem commentItem) {

    }
    @Override
    public void onReplyComment(long feedId, CommentItem commentItem) {

    }
    @Override
    public void onLikeComment(long feedId, CommentItem commentItem) {

    }
    @Override
    public void deleteSectionComment(long feedId, CommentItem commentItem) {

    }
    @Override
    public void deleteComment(CommentItem commentItem){

    }

    /**
     * Does nothing on an empty batch. Ids are joined with "|", e.g. 11, 12, 13 become "11|12|13",
     * and sent in one asynchronous request whose result is only logged. The batch is cleared as
     * soon as the request is queued, not when the response arrives.
     */
    public void flushExposures(){
        if(pendingFeedIds != null && pendingFeedIds.size() > 0){
            String feedIds = TextUtils.join("|",pendingFeedIds);
            UpdateVideoViewsScene scene = new UpdateVideoViewsScene(feedIds);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonObject, Object extraData) {
                    LogUtil2.d("datata","result = " + flag + ", returnCode = " + errCode);
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
            pendingFeedIds.clear();
        }
    }
}
