/*
 * Loads one collector series through the CFItemListFragment list flow and fills the screen around
 * that list. parseArgs must succeed first, because createHeaderViews builds the reward section
 * from the zoneContext and seriesId it stores. Each loaded page is cast to SeriesDetail, and its
 * fields feed the reward and progress sections and the activity title. Two side requests run apart
 * from the page load. A pull-to-refresh also fetches badge groups for the reward section and then
 * calls refresh(). Once the view is ready, a comment scene is sent, and its reply fills the
 * comment view through UiThreadUtils.post.
 */
package com.tencent.qt.sns.activity.collector;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.httpprotocol.HttpLoader;
import com.tencent.common.httpprotocol.ListResult;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.util.thread.UiThreadUtils;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.PageResult;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.comment.CommentBinder;
import com.tencent.gamehelper.ui.comment.CommentData;
import com.tencent.gamehelper.ui.comment.CommentView;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.qt.sns.activity.collector.pojo.SeriesDetail;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesRewardSectionViewAdapter;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesProgressSection;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshGridView;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.mobile.comment.CommentType;
import com.tencent.qt.sns.mobile.comment.WeaponSeriseInfoScene;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one collector series: progress and reward header sections, a weapon list and a comment
 * view. The zone context and series id both come from the arguments' data bundle (extras).
 */
public class CollectorSeriesFragment extends CFItemListFragment {
    /**
     * Set only when parseArgs finds a zone context; createHeaderViews and loadBadges both read it.
     */
    private UserMobileZoneContext zoneContext;
    private String seriesId;

    private SeriesProgressSection progressAdapter;
    private SeriesRewardSectionViewAdapter rewardAdapter;

    CommentView commentView;

    /**
     * Puts seriesId into the given bundle, or into a new one when null. Returns null only if that
     * put throws.
     */
    public static Bundle buildArguments(Bundle bundle, String seriesId) {
        try {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("seriesId", seriesId);
        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    @Override
    protected boolean parseArgs(Bundle extras) {
        // Reads from the this.extras field rather than the extras parameter. seriesId is stored
        // even when no zone context is found, but parsing then reports failure.
        if (super.parseArgs(extras)) {
            UserMobileZoneContext zoneContext = BadgeUtil.getZoneContext(this.extras);
            seriesId = this.extras.getString("seriesId");

            if (zoneContext != null) {
                this.zoneContext = zoneContext;
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected LinkedHashMap<String, View> createHeaderViews(ViewGroup parent) {
        // The title view is created first but inserted last. The map then holds, in insertion
        // order, the base headers, "progress", "reward" and "weapon_list_title".
        View titleView = LayoutInflater.from(getHostContext()).inflate(R.layout.layout_collector_home_series_list_section_title, parent, false);
        TextView titleTv = (TextView) titleView.findViewById(R.id.tv_title);
        titleTv.setText("系列详情");

        LinkedHashMap<String, View> viewLinkedHashMap = super.createHeaderViews(parent);
        progressAdapter = new SeriesProgressSection(getHostContext());
        viewLinkedHashMap.put("progress", progressAdapter.createView(parent, true));

        // Needs zoneContext and seriesId from parseArgs, so this must run after a successful
        // parse.
        rewardAdapter = new SeriesRewardSectionViewAdapter(getHostContext(), zoneContext, seriesId);
        viewLinkedHashMap.put("reward", rewardAdapter.createView(parent, true));
        viewLinkedHashMap.put("weapon_list_title", titleView);
        return viewLinkedHashMap;
    }

    @Override
    protected void requestData(boolean fromPullToRefresh) {
        super.requestData(fromPullToRefresh);
        // Badge groups are fetched again only on pull-to-refresh, not on other page loads.
        if (fromPullToRefresh) {
            loadBadges();
        }
    }

    @Override
    protected void onViewReady(View parent) {
        super.onViewReady(parent);
        commentView = (CommentView) parent.findViewById(R.id.comment_view);
        loadComment();
    }

    @Override
    protected void onDataLoaded(boolean fromPullToRefresh, PageResult page) {
        super.onDataLoaded(fromPullToRefresh, page);
        // Assumes the list's page type is SeriesDetail; any other PageResult throws
        // ClassCastException here. The adapters from createHeaderViews must already exist.
        final SeriesDetail detail = (SeriesDetail) page;
        rewardAdapter.setSeriesGifts(detail.gifts);
        // Each getter reads the final detail on every call. Points map to totalCollectNum,
        // collected to collectTypeNum, total to collectTypeTotalNum and favorites to
        // collectWeaponNum.
        progressAdapter.setProgress2(new SeriesProgressSection.ProgressSource() {
            @Override
            public int getPointCount() {
                return detail.totalCollectNum;
            }

            @Override
            public int getCollectedCount() {
                return detail.collectTypeNum;
            }

            @Override
            public int getTotalCount() {
                return detail.collectTypeTotalNum;
            }

            @Override
            public int getFavoriteCount() {
                return detail.collectWeaponNum;
            }
        });

        // getActivity() is null once the fragment is detached, so the title is set only while
        // attached and only for a non-empty title.
        if (!TextUtils.isEmpty(detail.title) && getActivity() != null) {
            getActivity().setTitle(detail.title);
        }
    }

    @Override
    protected void addHeaders() {
        // Casts dsListView to DSPullRefreshGridView, so this fragment depends on the list being
        // that grid. The extra header is a transparent divider of size 46.
        super.addHeaders();
        ((DSPullRefreshGridView)dsListView).getGridView().addHeaderView(ItemViewFactory.createColorDivider(getContext(), 46, R.color.transparent));
    }

    private void loadComment() {
        // The user id is parsed from the platform account's userId and sent with a fixed 20003,
        // the MOBILE_SERISE comment type and this series id.
        WeaponSeriseInfoScene scene = new WeaponSeriseInfoScene(
                NumberUtils.parseLong(AccountMgr.getInstance().getPlatformAccountInfo().userId),
                20003,
                CommentType.MOBILE_SERISE,
                seriesId
        );
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int i, int errCode, String errMsg, JSONObject jsonObject, Object o) {
               // Both the first status argument and errCode must be 0; any other reply leaves the
               // comment view as it was.
               if (i == 0 && errCode == 0 ) {
                   try {
                       // getJSONObject throws JSONException when "data" is absent or not an
                       // object, and that exception is caught below.
                       final JSONObject data = jsonObject.getJSONObject("data");
                       if (data != null) {
                           // The view work goes through UiThreadUtils.post instead of running
                           // inside the scene callback.
                           UiThreadUtils.post(new Runnable() {
                               @Override
                               public void run() {
                                   commentView.setVisibility(View.VISIBLE);
                                   CommentBinder binder = new CommentBinder();
                                   binder.bindView(commentView);
                                   CommentData commentData = new CommentData();

                                   // Missing keys give 0 or an empty string through optInt and
                                   // optString. liked is true only when "like" is exactly 1.
                                   commentData.infoId = data.optInt("iInfoId");
                                   commentData.commentSource = 1;
                                   commentData.likeCount = data.optString("likes");
                                   commentData.commentCount = data.optString("comments");
                                   commentData.liked = (data.optInt("like") == 1);

                                   commentView.setCommentInfo(commentData);

                                   binder.bindData(getActivity(), commentData);
                               }
                           });
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Requests the badge group list for this zone and series. On success it hands the list to the
     * reward section, then calls refresh(). On error it only calls refresh(). Both branches do
     * nothing once isUnavailable() is true.
     */
    private void loadBadges() {
        Type type = new TypeToken<ListResult<BadgeGroup>>(){}.getType();
        HttpLoader<ListResult<BadgeGroup>> loader = new HttpLoader<>(type, "collector");
        loader.send(new SimpleRequestParams(BadgeUtil.getSeriesTitleListUrl(zoneContext, seriesId)), new CallbackHandler<ListResult<BadgeGroup>>() {

            @Override
            public void handleSuccess(ListResult<BadgeGroup> response) {
                try {
                    if (!isUnavailable()) {
                        rewardAdapter.setBadgeGroups(response.getDataList());
                        refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int errorCode, String msg) {
                if (!isUnavailable()) {
                    refresh();
                }
            }
        });
    }
}
