/*
 * Shows a paged, rating-based global leaderboard in a pull-to-refresh list, with the user's own
 * entry as a header row and a title-bar share action. onCreateView builds the UI and calls
 * loadUserProfile; applyUserProfile stores the account IDs and asks for a default zone, match type
 * and season. The zone/match reply seeds the filters and calls resetAndReload, which starts
 * requestRankPage; each page reply appends rows to rankList and stores the offset and finished
 * flag for the next pull-up. The filter popup, the pull listeners and the network callbacks all
 * read and write the same filter, paging and list fields. Role events and event-bus broadcasts
 * re-run the profile load, which restarts this whole chain.
 */
package com.tencent.gamehelper.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.AppUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GlobalRankScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.eventbus.EventTag;
import com.tencent.wegame.common.fragment.FragmentEx;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.servicecenter.ServiceCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.ui.WGEmptyView;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.BattleInfoHolder;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.overview.PUBGFilterWindowHelper;
import com.tencent.wegame.game_data.pb.PubgRankType;
import com.tencent.wegame.game_data.protocol.GetPlayerAreaListProtocol;
import com.tencent.wegame.game_data.protocol.GetPlayerCurrentSeasonIdProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProcListener so that the role events registered in onCreate are delivered to
 * eventProc.
 */
public class RankGlobalListFragment extends FragmentEx implements ProcListener {
    private static final String logTag = "developer|" +
            RankGlobalListFragment.class.getSimpleName();

    /**
     * Holds the three role-event registrations made in onCreate; onDestroy releases them all with
     * unregisterAll.
     */
    private EventRegistry eventRegistry;
    /**
     * Built on the first filter-bar tap once userId is known, then reused, so it keeps the userId,
     * roleId, seasonId and seasonName it was given at that moment.
     */
    private PUBGFilterWindowHelper filterWindowHelper;

    private PullToRefreshListView pullToRefreshListView;
    private WGEmptyView emptyView;
    private BaseAdapter adapter;
    private TextView tvBattleZone;
    private TextView tvBattleMode;
    private TextView tvBattleSeason;
    /**
     * Created once in onCreate and kept across view rebuilds; onCreateView detaches it from any
     * earlier parent before adding it to the new list header.
     */
    private RankInfoItemView selfRankItemView;

    private String userId;//服务登录返回的user_id
    private String roleId;//服务登录返回的rold_id
    private String areaId;//服务登录返回的area_id
    private String userNickname;//服务登录返回的用户昵称
    private String userRoleId;//服务登录返回的role_id

    //用户排名信息
    private int selfRankValue;
    /**
     * Both come from the rating and rank of self_rank_info and are reset to 0 when the reply has
     * no own entry; a rank of 0 makes the share text use the logged-out wording.
     */
    private int selfRankDegree;

    private String zoneName;
    private String matchTypeName;
    private String seasonName;

    /**
     * Rows from every page loaded so far; only resetAndReload clears it, and the adapter reads it
     * directly.
     */
    private List<RankItemData> rankList = new ArrayList<RankItemData>();
    /**
     * A zoneId or matchType of 0 means no filter is set yet, and requestRankPage sends nothing
     * until both are non-zero.
     */
    private int zoneId = 0;
    private int matchType = 0;
    private int seasonId = 0;
    /**
     * Paging cursor taken from the last successful reply; null means the next request fetches the
     * first page.
     */
    private ByteString offset;

    /**
     * Set from is_finish in each reply; while true, pull-up loads nothing more until
     * resetAndReload clears it.
     */
    private boolean finished = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView so that the same header row, and the data bound
        // to it, survive a rebuild of the view.
        selfRankItemView = new RankInfoItemView(getContext(), true);

        // Each registration routes the event to eventProc; onDestroy undoes them.
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_ROLE_ADD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_MOD, this);
        eventRegistry.register(EventId.ON_STG_ROLE_DEL, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Lets the @EventTag methods below receive login and binding broadcasts; the matching
        // unregister is in onDestroy.
        EventBusManager.getInstance().register(this);
        View rankListView = inflater.inflate(R.layout.fragment_rank_global_list, container, false);

        final View filterBar = rankListView.findViewById(R.id.top_bar_filter);
        tvBattleZone = (TextView) filterBar.findViewById(R.id.tv_battle_zone);
        tvBattleMode = (TextView) filterBar.findViewById(R.id.tv_battle_mode);
        tvBattleSeason = (TextView) filterBar.findViewById(R.id.tv_battle_season);
        final TextView filterEntry = (TextView) filterBar.findViewById(R.id.tv_filter_entry);

        // Each tap toggles the filter popup, creating it on first use.
        filterBar.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if(TextUtils.isEmpty(userId)) {
                    return;//如果加载用户信息第一次未成功,userId为空,此处不处理
                }
                if (null == filterWindowHelper) {
                    filterWindowHelper = new PUBGFilterWindowHelper(getActivity(), filterBar,userId,roleId,seasonId,seasonName, PUBGFilterWindowHelper.FilterType.FILTER_TYPE_ALL);
                    filterWindowHelper.setOnFilterSelectedListener(new PUBGFilterWindowHelper.OnFilterSelectedListener() {
                        @Override
                        public void onConfirm(int zoneId, int matchType,String regionStr,String modelStr) {
                            // The arrow is reset on both confirm and cancel, so it looks the same
                            // whichever way the popup closes.
                            filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(R.drawable.yellow_down_arrow),
                                    null);
                            RankGlobalListFragment.this.zoneId = zoneId;
                            RankGlobalListFragment.this.zoneName=regionStr;
                            RankGlobalListFragment.this.matchType = matchType;
                            RankGlobalListFragment.this.matchTypeName=modelStr;
                            refreshFilterLabels();
                            resetAndReload();
                        }

                        @Override
                        public void onCancel() {
                            filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(R.drawable.yellow_down_arrow),
                                    null);
                        }
                    });
                }
                if (filterWindowHelper.isShowing()) {
                    filterWindowHelper.dismiss();
                } else {
                    // The selection is pushed just before showing, so the popup reflects zone and
                    // match values that a later default-zone reply may have changed since the
                    // popup was created.
                    filterWindowHelper.setSelection(zoneId, matchType);
                    filterWindowHelper.show();
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) rankListView.findViewById(R.id.lv_view);
        // BOTH enables pull-down to reload and pull-up to load more; requestRankPage narrows this
        // to PULL_FROM_START after the last page arrives.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetAndReload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the server has reported the last page, no further page request is sent.
                if (!finished) {
                    requestRankPage();
                }
            }
        });

        // The wrapper carries list-item layout params and stays in the header, while the inner row
        // is shown or hidden to match whether the reply has an own entry.
        FrameLayout headerParent = new FrameLayout(getContext());
        headerParent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so the reused header row has to leave the previous
        // view's header before it can be added again.
        if (selfRankItemView.getParent() != null) {
            ((ViewGroup) selfRankItemView.getParent()).removeView(selfRankItemView);
        }
        headerParent.addView(selfRankItemView);
        pullToRefreshListView.getRefreshableView().addHeaderView(headerParent);
        // Stays hidden until a page reply contains self_rank_info.
        selfRankItemView.setVisibility(View.GONE);
        emptyView = (WGEmptyView) rankListView.findViewById(R.id.empty_view);
        // The list shows this view when the adapter has no rows; requestRankPage switches it to
        // no-data mode when rankList is still empty after a reply.
        pullToRefreshListView.getRefreshableView().setEmptyView(emptyView);

        adapter = new RankListAdapter();
        pullToRefreshListView.setAdapter(adapter);
        // Attaches the share click handler to the title-bar entry that trackPageEnd returns.
        trackPageBegin();

        // Passes false for param_refresh; the role and binding events pass true.
        loadUserProfile(false);
        return rankListView;
    }

    @Override
    public void eventProc(EventId eventId, Object obj) {
        switch (eventId) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL: {
                if(isActivityGone()) break;
                postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUserProfile(true);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isActivityGone()) {
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }
        //不可见、无数据或全局环境时隐藏分享入口
        if (!isVisibleToUser || CollectionUtils.isEmpty(rankList) || GlobalConfig.isGlobalEnv()) {
            trackPageEnd().setVisibility(View.GONE);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        eventRegistry.unregisterAll();
    }

    @EventTag(value = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> map) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                loadUserProfile(false);
            }
        });
    }

    @EventTag(value = "Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> map) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                loadUserProfile(true);
            }
        });
    }

    @EventTag(value = "Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> map) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                loadUserProfile(true);
            }
        });
    }

    /**
     * Rows are built only through getView, reading rankList by position; getItem and getItemId
     * return null and 0.
     */
    public class RankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rankList != null ? rankList.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup arg2) {
            // Every row this adapter creates is a RankInfoItemView, so a recycled view can be cast
            // back to that type.
            if (contentView == null) {
                contentView = new RankInfoItemView(getActivity(), false);
            }

            final RankItemData rankItem = rankList.get(position);
            if (rankItem != null) {
                ((RankInfoItemView) contentView).bindData(rankItem, RankInfoItemView.ItemType.ITEM_TYPE_GLOBAL);
            }
            return contentView;
        }

    }

    /**
     * The click handler builds a parameter map and asks the share service to show its dialog,
     * using the filter and rank values current at the time of the click.
     */
    private void trackPageBegin() {
        trackPageEnd().setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("key_activity", getActivity());
                params.put("key_share_types", new int[]{8, 5, 1, 2, 3, 4});
                params.put("key_title", getActivity().getResources().getString(R.string.rank_share_global_title));
                // A rank of 0 selects the template that takes only the zone and match names;
                // otherwise the template also gets areaId, the rating and the rank, in that order.
                params.put("key_content", selfRankDegree == 0 ?
                        String.format(getActivity().getResources().getString(R.string.rank_share_global_content_nologin),
                                zoneName,
                                matchTypeName) :
                        String.format(getActivity().getResources().getString(R.string.rank_share_global_content_login),
                                areaId,
                                zoneName,
                                matchTypeName,
                                selfRankValue,
                                selfRankDegree));
                // The query carries the app version code, the current filters, seasonId and
                // userId; for example zoneId 3 and matchType 2 put zone_id=3&match_type=2 into the
                // link.
                String rankUrl = String.format(
                        "app_id=mpubg&buiz=pubg&version=%d&plat=android&type=global&zone_id=%d&match_type=%d&season_type=%d&user_id=%s",
                        AppUtils.getVersionCode(getContext()),
                        zoneId,
                        matchType,
                        seasonId,
                        userId);
                // role_id is added only when the profile supplied one.
                if (!TextUtils.isEmpty(roleId)) {
                    rankUrl += String.format("&role_id=%s", roleId);
                }
                // The host and path are put in front only after the optional role_id, so the link
                // carries the complete query.
                rankUrl = "http://ranking.example/php_cgi/mpubg/news/php/varcache_ranking.php?" + rankUrl;
                params.put("key_target_url", rankUrl);
                List<String> iconList = new ArrayList<String>();
                iconList.add("http://download.example/chat/mangod/image/app_logo.png");
                params.put("key_imgs", iconList);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRedirect", true);
                // The JSON with type and uri goes into the extra bundle as momentButton; if
                // building it throws, the error is logged and whatever was already put is still
                // serialized.
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("type", 10003);
                    jobj.put("uri", rankUrl);
                } catch (JSONException e) {
                    TLog.e("TAG", e);
                }
                bundle.putString("momentButton", jobj.toString());
                params.put("key_extral", bundle);
                ServiceCenter.getInstance().callService("service_share_show_dialog", params);
            }
        });
    }

    /**
     * Assumes the host is a WGActivity whose title view is a LinearLayout, and takes its second
     * child as the share entry; any other host fails the casts.
     */
    private View trackPageEnd() {
        return ((LinearLayout) ((WGActivity) getActivity()).getTitleView()).getChildAt(1);
    }

    /**
     * Clears the flag, cursor and rows before requesting, so the first page for new filters starts
     * a fresh list instead of adding to the old one, and restores BOTH so pull-up works again.
     */
    private void resetAndReload() {
        finished = false;
        offset = null;
        rankList.clear();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        requestRankPage();
    }

    /**
     * Asks the login service asynchronously and handles the reply through ThreadPool; SUCCESS
     * reads the profile from the result map under parame_user_profile, and any other state falls
     * back to the session in applyUserProfile.
     */
    private void loadUserProfile(boolean requireRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("param_refresh", requireRefresh);
        ServiceCenter.getInstance().callServiceAsync("service_login_get_game_profile", map, new ServiceCallback() {
            @Override
            public void onResult(final ServiceState state, final Object result) {
                ThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ServiceState.SUCCESS == state) {
                            BattleInfoHolder infoHolder = (BattleInfoHolder) ((Map) result).get("parame_user_profile");
                            applyUserProfile(infoHolder);
                        } else {
                            applyUserProfile((BattleInfoHolder) null);
                        }
                    }
                });
            }
        });
    }

    /**
     * With no profile, only userId is refreshed from the session, and roleId and the other IDs
     * keep their earlier values. The empty-roleId branch sends userId as both IDs with plat 1;
     * otherwise userRoleId feeds the area list with plat 2 and roleId feeds the season request.
     */
    private void applyUserProfile(BattleInfoHolder uInfo) {
        if (uInfo != null) {
            userId = uInfo.getHeaderText();
            roleId = uInfo.getSubtitle();
            areaId = uInfo.getFooterText();
            userNickname = uInfo.getLabel();
            userRoleId = uInfo.getNote();
        } else {
            Map sessionMap = (Map) ServiceCenter.getInstance().queryService("service_login_get_session");
            if (sessionMap != null) {
                userId = (String) sessionMap.get("param_user_id");
            }
        }

        if (TextUtils.isEmpty(roleId)) {
            requestDefaultZoneAndMatch(userId, userId, 1);
            requestDefaultSeason(userId, userId);
        } else {
            requestDefaultZoneAndMatch(userId, userRoleId, 2);
            requestDefaultSeason(userId, roleId);
        }
    }

    /**
     * On success the first zone and first match type become the filters, overwriting any value the
     * user picked, and the list restarts. If either list is empty, nothing changes, so with no
     * earlier values requestRankPage keeps refusing to query.
     */
    private void requestDefaultZoneAndMatch(String uuid, String roleId, int platId) {
        GetPlayerAreaListProtocol.GetPlayerAreaListParam param = new GetPlayerAreaListProtocol.GetPlayerAreaListParam(uuid, roleId, platId);
        TLog.d(logTag, "requestDefaultZoneAndMatchInfo, begin req, param=" + param.toString());
        new GetPlayerAreaListProtocol().request(param, new SuccessCallback<GetPlayerAreaListProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerAreaListProtocol.Result result) {
                if (CollectionUtils.isEmpty(result.zoneList) || CollectionUtils.isEmpty(result.matchTypeList)) {
                    TLog.e(logTag, "requestDefaultZoneAndMatchInfo, return null, no pubg played");
                    return;
                }
                zoneId = result.zoneList.get(0).zone_id;
                zoneName=StringUtils.byteStringToString(result.zoneList.get(0).zone_name);
                matchType = result.matchTypeList.get(0).match_type;
                matchTypeName=StringUtils.byteStringToString(result.matchTypeList.get(0).match_name);
                TLog.d(logTag, "requestDefaultZoneAndMatchInfo, return zoneid=" + zoneId + " zonename=" + zoneName + " matchType=" + matchType + " matchTypeName=" + matchTypeName);
                refreshFilterLabels();
                resetAndReload();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                TLog.e(logTag, "requestDefaultZoneAndMatchInfo Failed errCode:" + errCode + "_errMsg:" + errMsg);
            }
        });
    }

    /**
     * The season reply only updates seasonId, seasonName and the labels; the list is not reloaded
     * because the rank query does not use the season.
     */
    private void requestDefaultSeason(String uuid, String roleId) {
        TLog.d(logTag, "requestDefaultSeasonInfo, userid=" + uuid + " rolid=" + roleId);
        new GetPlayerCurrentSeasonIdProtocol().request(new GetPlayerCurrentSeasonIdProtocol.SeasonIdParam(uuid, roleId), new SuccessCallback<GetPlayerCurrentSeasonIdProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerCurrentSeasonIdProtocol.Result result) {
                seasonId = NumberUtils.toInt(Integer.valueOf(result.seasonId));
                seasonName = result.seasonName;

                TLog.d(logTag, "requestDefaultSeasonInfo, return success, seasonid=" + seasonId + " sessionName=" + seasonName);

                refreshFilterLabels();
            }

            @Override
            public void onFailure(int resultType, String errMsg) {
                TLog.e(logTag, "requestDefaultSeasonInfo.onFail:code=" + resultType + ",msg=" + errMsg);
            }
        });
    }

    private void requestRankPage() {
        // Either id being 0 means the defaults have not arrived or the player has no zone or match
        // type yet.
        if (zoneId == 0 || matchType == 0) {//无分区或模式时不拉取排行榜数据
            TLog.w(logTag, "zoneid or matchtype is 0, zoneId=" + zoneId + " matchType=" + matchType);
            // Stops any pull indicator that triggered this call, since no reply will arrive to
            // stop it.
            pullToRefreshListView.onRefreshComplete();
            return;
        }

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        // An empty string replaces a missing roleId, and the account token comes from the platform
        // account that AccountMgr holds.
        GlobalRankScene scene = new GlobalRankScene(
                userId,
                TextUtils.isEmpty(roleId) ? "" : roleId,
                account.token,
                GlobalConfig.minorVersion);
        scene.setFilter(zoneId,matchType, PubgRankType.RatingRanking.getValue());
        // A null offset asks for the first page; otherwise the cursor from the previous reply is
        // sent back.
        scene.getParams().put("offset", StringUtils.byteStringToString(offset));
        TLog.d(logTag, "pullGlobalListEx begin req, param=" + scene.getParams().toString());
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int ret, final int code, final String msg, final JSONObject json,
                                 Object extra) {
                if(isActivityGone()) return; //Activity 销毁后返回，不在处理直接放弃
                postToUiThread(new Runnable() {
                    public void run() {
                        // Only ret and code both 0 count as success; any other pair takes the
                        // failure branch below.
                        if (ret == 0 && code == 0) {
                            JSONObject data = json.optJSONObject("data");
                            // A success reply without data stops the indicator and returns before
                            // the adapter is notified, leaving all state as it was.
                            if (data == null) {
                                pullToRefreshListView.onRefreshComplete();
                                return;
                            }
                            TLog.d(logTag, "pullGlobalListEx return success, result=" + String.valueOf(json));
                            finished = data.optInt("is_finish") == 1 ? true : false;
                            // Stored for the next pull-up; the next reply replaces it.
                            offset = StringUtils.stringToByteString(data.optString("offset"));
                            pullToRefreshListView.onRefreshComplete();
                            // The mode change is posted to ThreadPool rather than applied at once:
                            // after the last page only pull-down remains, otherwise both
                            // directions stay on.
                            if (finished) {
                                ThreadPool.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                });
                            } else {
                                ThreadPool.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                });
                            }

                            // When self_rank_info is missing or not an object, the rating and rank
                            // go back to 0 and the header row is hidden, which also switches the
                            // share text to the logged-out wording.
                            if (data.has("self_rank_info")) {
                                JSONObject selfRank = data.optJSONObject("self_rank_info");
                                if (selfRank != null) {
                                    RankItemData selfRankInfo = new RankItemData(selfRank);
                                    selfRankItemView.setVisibility(View.VISIBLE);
                                    selfRankValue = selfRankInfo.rating;
                                    selfRankDegree = selfRankInfo.rank;
                                    selfRankItemView.bindData(selfRankInfo, RankInfoItemView.ItemType.ITEM_TYPE_GLOBAL);
                                } else {
                                    selfRankValue = 0;
                                    selfRankDegree = 0;
                                    selfRankItemView.setVisibility(View.GONE);
                                }
                            } else {
                                selfRankValue = 0;
                                selfRankDegree = 0;
                                selfRankItemView.setVisibility(View.GONE);
                            }

                            // Each entry of friend_rank_list becomes one leaderboard row added to
                            // rankList; an entry that fails to parse is skipped and the rest are
                            // kept.
                            List<RankItemData> friendList = new ArrayList<RankItemData>();
                            JSONArray friends = data.optJSONArray("friend_rank_list");
                            if (friends != null) {
                                for (int i = 0; i < friends.length(); i++) {
                                    try {
                                        rankList.add(new RankItemData(friends.getJSONObject(i)));
                                        friendList.add(new RankItemData(friends.getJSONObject(i)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // If rankList is still empty after this page, the empty view is set to
                            // no-data mode.
                            if (CollectionUtils.isEmpty(rankList)) {
                                emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NODATA.getValue());
                            } else {
                                if (GlobalConfig.isGlobalEnv()) {
                                    trackPageEnd().setVisibility(View.GONE);
                                }
                            }

                            // Uses the same condition as setUserVisibleHint, so the share entry
                            // stays hidden whenever there is nothing to share.
                            if (!getUserVisibleHint() || CollectionUtils.isEmpty(rankList) || GlobalConfig.isGlobalEnv()) {
                                trackPageEnd().setVisibility(View.GONE);
                            }
                        } else {//请求失败，界面操作
                            // On failure the rows already loaded are kept, and the no-data state
                            // is set only when there are none.
                            if (CollectionUtils.isEmpty(rankList)) {
                                emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NODATA.getValue());
                            }
                            TLog.e(logTag, "pullGlobalListEx error, code=" + code + " msg=" + msg);
                            pullToRefreshListView.onRefreshComplete();
                        }

                        // Runs for both success with data and failure, so the list redraws from
                        // whatever rankList holds now.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Each label is set only when its view exists and its name has arrived; callbacks can call
     * this before onCreateView or before every default reply has come back.
     */
    private void refreshFilterLabels(){
        if(null!=tvBattleZone &&null!=zoneName){
            tvBattleZone.setText(zoneName);
        }
        if(null!=tvBattleMode&&null!=matchTypeName){
            tvBattleMode.setText(matchTypeName);
        }
        if(null!=tvBattleSeason&&null!=seasonName){
            tvBattleSeason.setText(seasonName);
        }
    }
}
