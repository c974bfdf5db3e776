/*
 * Recommended-moments feed adapter that builds paged RecommendMomentScene requests and inspects
 * each parsed response. getNetScene sends the already-read feed ids only on later pages, and it
 * clears both those ids and the type 1 cache when the stored restart flag is set.
 * saveRecommendFeed writes feeds to that cache. parseList records the server's hasMore in hasMore4
 * and, on the first page after resetState, tells an EmptyListListener when nothing came back.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.RecommandFeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.RecomFeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.RecommendMomentScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment2.RecommendFeedAdapter;

import java.util.List;

import org.json.JSONObject;

public class RecommendFeedList extends RecommendFeedAdapter {

    /**
     * True only when the last response's hasMore was greater than 0; it starts true so more pages
     * are assumed before any response arrives.
     */
    private boolean hasMore4;
    private EmptyListListener emptyListListener;
    /**
     * Set by resetState and cleared after every parseList, so only the first response after a
     * reset can report an empty list.
     */
    private boolean initialLoadPending = false;

    public RecommendFeedList(final Activity activity, final RecyclerView recyclerView, final ContextWrapper contextWrapper) {
        super(activity, recyclerView, contextWrapper);
        hasMore4 = true;
    }

    public void setEmptyListListener(EmptyListListener listener) {
        this.emptyListListener = listener;
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // On the first page (lastId 0) the time cursor restarts at 0; later pages keep the
        // previous lastFeedTime.
        lastFeedTime = ( lastId == 0)? 0 : lastFeedTime;

        String feedIdList = RecommandFeedManager.getInstance().getHasReadedFeedIds(1);

        // First-page requests send an empty read-id list even when read ids are stored.
        if (TextUtils.isEmpty(feedIdList)  || lastId == 0) {
            feedIdList = "";
        }
        // restartFlag counts as a restart when it is "1", or when NumberUtils.parseInt returns -1 and the text is
        // "true". A restart drops the read-id list and deletes the cached type 1 feeds before the
        // request is built.
        restartFlag = GlobalPrefs.getInstance().getString("restartFlag");

        if (!TextUtils.isEmpty(restartFlag)) {
            int nRestart = NumberUtils.parseInt(restartFlag,-1);
            if (nRestart == -1 && "true".equals(restartFlag))
                nRestart = 1;
            if ( nRestart == 1) {
                feedIdList = "";
                RecommandFeedManager.getInstance().deleteAll(1);
            }
        }
        loadRecommendConfig();
        // The scene takes pageIndex, lastId, lastFeedTime, page, lastFlag and feedSource from the
        // adapter's state at the moment of this call.
        return new RecommendMomentScene(contextWrapper.gameId, pageIndex, lastId, lastFeedTime, feedIdList,
                page, lastFlag,feedSource);
    }

    @Override
    protected void saveRecommendFeed(FeedItem feedItem) {

        //1 为推荐类型的动态缓存
        RecomFeedItem recomFeedItem  = RecomFeedItem.initFromObject(feedItem,1);
        // Only feeds with an id above 10 are written to the type 1 cache; for example, id 7 is
        // dropped and id 11 is saved.
        if (recomFeedItem != null && recomFeedItem.f_feedId > 0 && recomFeedItem.f_feedId > 10)
        {
            RecommandFeedManager.getInstance().saveRecommandFeed(recomFeedItem);
        }
    }
    /**
     * 重置状态，进行重新加载数据
     */
    @Override
    public void resetState() {
        super.resetState();
        initialLoadPending = true;
    }



    @Override
    public List<FeedItem> parseList(JSONObject jsonObject) {
        // A missing hasMore key reads as -1, which counts as no more pages.
        int hasMore3 = jsonObject.optInt("hasMore",-1);
        if (hasMore3 > 0) {
            hasMore4 = true;
        } else {
            hasMore4 = false;
        }
        List<FeedItem> list = super.parseList(jsonObject);
        boolean emptyList = (list == null || list.isEmpty());
        notifyEmptyIfNeeded(emptyList);
        initialLoadPending = false;
        return list;
    }

    private void notifyEmptyIfNeeded(boolean emptyList) {
        // For example, after resetState a first-page response with an empty list calls onEmptyList
        // once, while an empty loadMore page or an empty page with no prior reset does not.
        if (emptyList && pageIndex == 0 && initialLoadPending && emptyListListener != null) {
            emptyListListener.onEmptyList();
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }


    public interface EmptyListListener {
        void onEmptyList();
    }
}
