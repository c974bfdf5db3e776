/*
 * Loads pages of recommended videos and reports them through a LoadCallback. refresh and loadMore
 * both go to loadFromRemote, which requests 10 items starting at the current list size. A
 * successful reply reaches onQueryResult, which decodes the video ids and asks VideoItemProfile
 * for full items. It then merges them into videoItems and asks UserInfoQuery for the uploaders,
 * attaching each user by uuid before the final callback. videoItems, pageSize and hasMore persist
 * between calls, so the offset of each load-more request depends on how many items earlier pages
 * merged.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.member.herotime.recommend.GetRecommendVideoRsp;
import com.tencent.qt.base.protocol.member.herotime.recommend.VideoInfo;
import com.tencent.qt.sns.activity.user.hero.HeroVideo;
import com.tencent.qt.sns.activity.user.hero.VideoItemProfile;
import com.tencent.qt.sns.db.user.UserInfoQuery;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class RecommendVideoLoader
{
    private static final String LOG_TAG = "RecommendVideoLoader";

    /**
     * Copied from the request limit in loadFromRemote and compared with the reply size to decide
     * hasMore.
     */
    private int pageSize;
    /**
     * Accumulated items of all pages loaded since the last refresh; its size becomes the start
     * offset of the next load-more request.
     */
    private List<HeroVideo.Item> videoItems;
    private LoadCallback callback;
    private boolean hasMore = false;
    /**
     * Stamped onto every loaded item; nothing here assigns it after initialisation.
     */
    private int videoType = 1;

    public RecommendVideoLoader(Context context, LoadCallback loadCallback)
    {
        this.callback = loadCallback;
    }

    /**
     * Runs on a successful reply: empty pages are reported at once, otherwise the data passes
     * through two further async lookups before the callback fires.
     */
    protected void onQueryResult(GetRecommedVideoProtocol.Result result)
    {
        final GetRecommendVideoRsp rsp = result.rsp;
        try
        {
            final List videoList = rsp.video_list;
            if (videoList == null)
            {
                TLog.e("VideoHeroDataLoader", "query result null");
                return;
            }

            ArrayList items = new ArrayList(videoList.size());
            final ArrayList<String> vids = new ArrayList<String>(videoList.size());
            TLog.i(LOG_TAG, "list size:" + videoList.size() + ", has more:" + hasMore);
            int i = 0;
            // Turns each VideoInfo into a bare item holding only the praise count and the vid
            // decoded as UTF-8, with "" when decoding fails.
            while (i < videoList.size())
            {
                VideoInfo videoInfo = (VideoInfo)videoList.get(i);

                HeroVideo.Item item = new HeroVideo.Item();
                item.praise_num = videoInfo.video_praises;
                item.vid = bytesToString(videoInfo.vid, "");
                items.add(item);
                vids.add(item.vid);

                i += 1;
            }
            if (vids.size() > 0)
            {
                // A start offset of 0 marks a refresh; for example, with 10 items already held,
                // loadMore sends offset 10, so this is true and the page is appended.
                final boolean isLoadMore = result.startOffset != 0;
                new VideoItemProfile().loadVideoItems(vids, new ResultCallback<List<HeroVideo.Item>>()
                {
                    public void onResult(boolean success, List<HeroVideo.Item> data)
                    {
                        // The profile lookup failed, so report failure and no more pages, leaving
                        // videoItems untouched.
                        if ((!success) || (data == null))
                        {
                            if (callback != null) {
                                callback.onLoaded(false, !isLoadMore, null, false);
                            }
                            return;
                        }
                        List itemList = new ArrayList();
                        for (HeroVideo.Item videoItem : data) {
                            videoItem.type = videoType;
                            itemList.add(videoItem.uuid);
                        }
                        if (videoItems == null) {
                            videoItems = new ArrayList();
                        }
                        // Load-more appends to the kept list; a refresh replaces it with the
                        // returned list object itself.
                        if (isLoadMore) {
                            videoItems.addAll(data);
                        } else {
                            videoItems = data;
                        }
                        new UserInfoQuery()
                        .queryUsers(itemList, new UserInfoQuery.UserQueryCallback() {
                                public void onResult(List<User> list)
                                {
                                    // A full page suggests more may follow: with the limit of 10,
                                    // a reply of 10 gives true and a reply of 7 gives false.
                                    RecommendVideoLoader.this.hasMore = ((videoList.size() >= RecommendVideoLoader.this.pageSize) || (videoList.size() == 0));
                                    // A failed user query is reported as failure even though this
                                    // page is already merged into videoItems.
                                    if (list == null) {
                                        if (callback != null) {
                                            callback.onLoaded(false, !isLoadMore, null, hasMore);
                                        }
                                        return;
                                    }

                                    int i = 0;
                                    // Walks every accumulated item, not only the new page, and
                                    // assigns the last user whose uuid matches; items without a
                                    // match keep their previous userInfo.
                                    for (HeroVideo.Item videoItem : videoItems) {
                                        for (User userInfo : list)
                                        {
                                            if ((videoItem.uuid != null) && (videoItem.uuid.equals(userInfo.uuid))) {
                                                videoItem.userInfo = userInfo;
                                            }
                                        }
                                        TLog.d(LOG_TAG, new StringBuilder().append("item_").append(i).append(":").append(videoItem).toString());
                                        i += 1;
                                    }
                                    if (callback != null) {
                                        // Hands out the shared videoItems list, so later pages
                                        // change the list the caller received.
                                        callback.onLoaded(true, !isLoadMore, videoItems, hasMore);
                                    }
                                }
                            });
                    }
                });
            }
            else
            {
                // Empty page: a refresh clears the list, while load-more keeps the existing items
                // and just reports the end.
                hasMore = false;
                boolean isLoadMore = result.startOffset != 0;
                if (!isLoadMore) {
                    videoItems = new ArrayList<HeroVideo.Item>();
                }
                if (callback != null) {
                    callback.onLoaded(true, !isLoadMore, videoItems, false);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void refresh() {
        loadFromRemote(false);
    }

    public void loadMore() {
        loadFromRemote(true);
    }

    /**
     * Decodes the bytes as UTF-8 via StringUtils and returns def if decoding or the byte
     * conversion throws.
     */
    private static String bytesToString(ByteString byteString, String def)
    {
        try
        {
            def = StringUtils.decodeUtf8(byteString.toByteArray(), def);
        }
        catch (Exception ex)
        {
        }
        return def;
    }

    /**
     * Start offset is the current item count for load-more and 0 otherwise, for example 20 after
     * two full pages; a refresh therefore always restarts from the first item.
     */
    private void loadFromRemote(boolean loadmore)
    {
        int i = 0;
        if ((loadmore) && (this.videoItems != null)) {
            i = this.videoItems.size();
        }
        TLog.d(LOG_TAG, "startLoadFromRemote, loadmore:" + loadmore + " start=" + i);

        GetRecommedVideoProtocol.Param param = new GetRecommedVideoProtocol.Param();
        param.startOffset = i;
        param.limit = 10;

        this.pageSize = param.limit;
        new GetRecommedVideoProtocol().execute(param, new SuccessCallback<GetRecommedVideoProtocol.Result>()
        {
            public void onSuccess(GetRecommedVideoProtocol.Result result)
            {
                RecommendVideoLoader.this.onQueryResult(result);
            }

            // Network failure is always reported with refresh=false and hasMore=false, whichever
            // call started it.
            public void onFailure(int errCode, String errMsg)
            {
                if (callback != null) {
                    callback.onLoaded(false, false, null, false);
                }
            }
        });
    }

    public static abstract interface LoadCallback
    {
        /**
         * refresh is true when data replaces the whole list rather than extending it; data is null
         * on failure.
         */
        public abstract void onLoaded(boolean success, boolean refresh, List<HeroVideo.Item> data, boolean hasMore);
    }
}
