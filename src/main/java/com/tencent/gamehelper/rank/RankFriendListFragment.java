/*
 * Shows a paged ranking of the user's friends, with a header row for the user, filtered by zone,
 * match type and a chosen ranking column. onCreateView builds the views and calls
 * requestGameProfile. Its result goes to onGameProfileGot, which either shows the panel for a
 * missing steamId or requests the default zone/match and season. A zone/match result starts
 * trackPageBegin, which resets paging and calls pullFriendList. Each page is appended to rankList,
 * which RankFriendAdapter reads directly, while offset and finished drive pull-up paging.
 * Role-storage events and login or bind bus events run the profile request again.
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
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.FriendsRankScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;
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
 * Receives the role-storage events registered in onCreate through eventProc; the bus events are
 * delivered to the EventTag methods further down.
 */
public class RankFriendListFragment extends FragmentEx implements ProcListener {

    private static final String LOG_TAG = "rankdev|" + RankFriendListFragment.class.getSimpleName();

    /**
     * Built once in onCreate, so the same instance is reused each time onCreateView runs;
     * onCreateView detaches it from any earlier header before adding it again.
     */
    private RankInfoItemView headerItemView;
    /**
     * Exactly one of these two is made visible after each successful page: the self row when the
     * response carries self_rank_info, otherwise the placeholder.
     */
    private View selfItemView;
    private View selfEmptyView;

    private TextView zoneView;
    private TextView modeView;
    private TextView seasonView;

    private BaseAdapter adapter;
    /**
     * Accumulates rows across pages and is cleared only by trackPageBegin; the adapter reads it by
     * position, so it must only change on the UI thread before notifyDataSetChanged.
     */
    private List<RankItemData> rankList = new ArrayList<>();

    /**
     * Filled from the game profile in onGameProfileGot; userId must be non-empty before the filter
     * popup opens, and an empty steamId switches the screen to the no-steamId panel.
     */
    private String userId;
    private String roleId;
    private String steamId;
    private String nickname;
    private String profileRegion;

    /**
     * A zoneId or matchType of 0 means the default has not arrived yet, and pullFriendList refuses
     * to send a request until both are non-zero; seasonId is only passed to the filter popup and
     * the share link.
     */
    private int zoneId = 0, matchType = 0, seasonId = 0;
    private String zoneName, matchTypeName, seasonName;
    /**
     * Taken from self_rank_info and reset to 0 when it is absent; selfScore 0 selects the no-data
     * share text.
     */
    private int selfRank, selfScore;

    /**
     * Paging cursor returned by the server with each page and sent back with the next request;
     * trackPageBegin sets it to null to start again from the first page.
     */
    private ByteString offset;

    private PullToRefreshListView refreshListView;

    /**
     * Created on the first tap of the top bar with the seasonId and seasonName current at that
     * moment, and reused afterwards.
     */
    private PUBGFilterWindowHelper filterHelper; // filter popupwindow

    private TextView rateColumnView;
    private TextView chickenColumnView;
    private TextView kdColumnView;
    private TextView killsColumnView;
    private TextView top10RateColumnView;
    /**
     * Ranking column sent with each request; the column headers change it, and it starts as the
     * rating ranking.
     */
    private PubgRankType rankType = PubgRankType.RatingRanking;

    /**
     * Set from the server's is_finish flag; while true, pull-up does not request another page.
     */
    private boolean finished = false;

    private ViewGroup listContainer;
    private ViewGroup emptyContainer;
    private RankNoStreamIdView noStreamIdView;

    private EventRegistry eventRegister;
    private WGEmptyView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument marks this as the header variant; the adapter builds row views with
        // false.
        headerItemView = new RankInfoItemView(getContext(), true);
        selfItemView = headerItemView.findViewById(R.id.self_item);
        selfEmptyView = headerItemView.findViewById(R.id.self_empty);

        eventRegister = new EventRegistry();
        // All three role-storage events lead to the same forced profile refresh in eventProc.
        eventRegister.register(EventId.ON_STG_ROLE_ADD, this);
        eventRegister.register(EventId.ON_STG_ROLE_MOD, this);
        eventRegister.register(EventId.ON_STG_ROLE_DEL, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registers the EventTag methods of this fragment; onDestroy unregisters them.
        EventBusManager.getInstance().register(this);

        View contentView = inflater.inflate(R.layout.fragment_rank_friend_list, container, false);

        final View topBarView = contentView.findViewById(R.id.top_bar_filter);

        zoneView = (TextView) topBarView.findViewById(R.id.tv_battle_zone);
        modeView = (TextView) topBarView.findViewById(R.id.tv_battle_mode);
        seasonView = (TextView) topBarView.findViewById(R.id.tv_battle_season);
        final TextView filterEntry = (TextView) topBarView.findViewById(R.id.tv_filter_entry);

        // A tap toggles the filter popup, and it is ignored until the profile has supplied a
        // userId.
        topBarView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!TextUtils.isEmpty(userId)) {
                    if (null == filterHelper) {
                        filterHelper = new PUBGFilterWindowHelper(getActivity(), topBarView, userId, roleId,
                                seasonId, seasonName, PUBGFilterWindowHelper.FilterType.FILTER_TYPE_ALL);
                        filterHelper.setOnFilterSelectedListener(new PUBGFilterWindowHelper.OnFilterSelectedListener() {
                            @Override
                            public void onConfirm(int zoneId, int matchType, String zoneName, String matchTypeName) {
                                filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getResources().getDrawable(R.drawable.yellow_down_arrow), null);
                                zoneView.setText(zoneName);
                                modeView.setText(matchTypeName);
                                RankFriendListFragment.this.zoneId = zoneId;
                                RankFriendListFragment.this.matchType = matchType;
                                trackPageBegin();
                            }

                            @Override
                            public void onCancel() {
                                filterEntry.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getResources().getDrawable(R.drawable.yellow_down_arrow), null);
                            }
                        });
                    }
                    if (filterHelper.isShowing()) {
                        filterHelper.dismiss();
                    } else {
                        // Syncs the popup to the current zone and match type before showing it,
                        // because the default-zone request can change them after the popup was
                        // built.
                        filterHelper.setSelection(zoneId, matchType);
                        filterHelper.show();
                    }
                }
            }
        });

        bindColumnClicks(contentView);

        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_view);
        // BOTH lets a pull-down reload from the first page and a pull-up fetch the next page;
        // pullFriendList narrows this to PULL_FROM_START once the server reports the last page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                trackPageBegin();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When finished is set no request is sent here, so the pull-up indicator is only
                // cleared once the mode no longer allows pulling from the end.
                if (!finished) {
                    pullFriendList();
                }
            }
        });

        // ListView header views need AbsListView.LayoutParams, so the reused header item is
        // wrapped in a FrameLayout that carries them.
        FrameLayout headerView = new FrameLayout(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent and Android throws IllegalStateException when it is
        // added to a second one, so the header kept from an earlier onCreateView is detached
        // first.
        if (headerItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerItemView.getParent()).removeView(headerItemView);
        }
        headerView.addView(headerItemView);
        refreshListView.getRefreshableView().addHeaderView(headerView);

        emptyView = (WGEmptyView) contentView.findViewById(R.id.empty_view);
        // The list shows this view while its adapter has no rows; pullFriendList switches its mode
        // to the no-friend look when nothing loaded.
        refreshListView.getRefreshableView().setEmptyView(emptyView);

        adapter = new RankFriendAdapter();
        refreshListView.setAdapter(adapter);

        listContainer = (ViewGroup) contentView.findViewById(R.id.list_container);
        emptyContainer = (ViewGroup) contentView.findViewById(R.id.empty_container);

        // Only installs the click handler on the share button in the title bar; the handler reads
        // zone, match, season and self rank when it is clicked, so it always uses the latest
        // values.
        trackPageEnd();

        // Starts the load chain without a forced refresh: profile, then default filters, then the
        // first page.
        requestGameProfile(false);

        return contentView;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_ROLE_ADD:
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL:
                if (!isActivityGone()) {
                    postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TLog.d(LOG_TAG, "ON_STG_ROLE_changed, refresh()");
                            requestGameProfile(true);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the visibility hint to the superclass on every path.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isActivityGone()) {
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }
        if (isVisibleToUser && !CollectionUtils.isEmpty(rankList)) {
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Restarts paging: clears finished, the cursor and the rows, and resets the mode to BOTH
     * because an earlier last page may have left it at PULL_FROM_START. rankList is emptied before
     * the response arrives, but the adapter is only notified when pullFriendList completes.
     * Callers must set zoneId, matchType and rankType first, because pullFriendList reads them
     * when it builds the request.
     */
    private void trackPageBegin() {
        finished = false;
        offset = null;
        rankList.clear();
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullFriendList();
    }

    /**
     * Installs the share action on the title bar's first child; each click builds the dialog
     * parameters from the current fields and posts them to the share service.
     */
    private void trackPageEnd() {
        getShareAnchorView().setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("key_activity", getActivity());
                params.put("key_share_types", new int[] { 8, 5, 1, 2, 3, 4 });
                params.put("key_title", String.format(getActivity().getResources().getString(R.string.rank_share_friend_title), nickname));
                // selfScore 0 picks the no-data text; otherwise the content is formatted with
                // nickname, selfRank and selfScore, so selfRank 3 and selfScore 1500 fill those
                // two slots with 3 and 1500.
                params.put("key_content", 0 == selfScore ?
                        getActivity().getResources().getString(R.string.rank_share_friend_content_nodata) :
                        String.format(getActivity().getResources().getString(R.string.rank_share_friend_content), nickname, selfRank, selfScore));
                // The query carries the app version code, zoneId, matchType, seasonId and userId;
                // with zoneId 1 and matchType 2 it contains zone_id=1&match_type=2.
                String format = "app_id=YOUR_APP_ID&buiz=pubg&version=%d&plat=android&type=friend&zone_id=%d&match_type=%d&season_type=%d&user_id=%s";
                String templateUrl = String.format(format, AppUtils.getVersionCode(getContext()), zoneId, matchType, seasonId, userId);
                // role_id is appended only when a roleId is known, so accounts without a role
                // share a link without that parameter.
                if (!TextUtils.isEmpty(roleId)) {
                    templateUrl += String.format("&role_id=%s", roleId);
                }
                String url = "http://rank.example/php_cgi/mpubg/news/php/varcache_ranking.php?" + templateUrl;
                params.put("key_target_url", url);
                List<String> imgs = new ArrayList<>();
                imgs.add("http://cdn.example/qqtalk/mangod/image/app_logo.png");
                params.put("key_imgs", imgs);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRedirect", true);
                JSONObject json = new JSONObject();
                // If a put fails, the error is logged and the partly filled object is still
                // serialized into the bundle.
                try {
                    json.put("type", 10003);
                    json.put("uri", url);
                }catch (JSONException e){
                    TLog.e("TAG", e);
                }
                bundle.putString("momentButton", json.toString());
                params.put("key_extral", bundle);
                // Shows nothing itself; the share dialog is opened by whatever service is
                // registered under this name.
                ServiceCenter.getInstance().postService("service_share_show_dialog", params);
            }
        });
    }

    /**
     * Requires the hosting activity to be a WGActivity whose title container is a LinearLayout,
     * otherwise the casts throw ClassCastException; the share button is its first child.
     */
    private View getShareAnchorView() {
        return ((LinearLayout)((WGActivity) getActivity()).getTitleContainer()).getChildAt(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations so bus and role events no longer reach this fragment after
        // destruction.
        EventBusManager.getInstance().unregister(this);
        eventRegister.unregisterAll();
    }

    @EventTag(name = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> map) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TLog.d(LOG_TAG, "receive ID_LOGIN_QQ_STATUS_CHANGED, refresh()");
                requestGameProfile(false);
            }
        });
    }

    @EventTag(name = "Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> map) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TLog.d(LOG_TAG, "receive ACCOUNT_BIND_GAME_ROLE, refresh()");
                requestGameProfile(true);
            }
        });
    }

    @EventTag(name = "Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> map) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TLog.d(LOG_TAG, "receive ACCOUNT_BIND_DELETE_BIND, refresh()");
                requestGameProfile(true);
            }
        });
    }

    /**
     * Each of the five column headers follows the same pattern. Tapping the active column does
     * nothing. Any other column recolors the headers, stores the new ranking type and reloads from
     * the first page. rankType must be assigned before trackPageBegin, because the request reads
     * it.
     */
    private void bindColumnClicks(View contentView) {
        rateColumnView = (TextView) contentView.findViewById(R.id.tv_column_rate);
        contentView.findViewById(R.id.fl_column_rate).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!rankType.equals(PubgRankType.RatingRanking)) {
                    resetColumnColors();
                    highlightColumn(rateColumnView);
                    rankType = PubgRankType.RatingRanking;
                    trackPageBegin();
                }
            }
        });

        chickenColumnView = (TextView) contentView.findViewById(R.id.tv_column_chicken);
        contentView.findViewById(R.id.fl_column_chicken).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!rankType.equals(PubgRankType.ChickenNumRanking)) {
                    resetColumnColors();
                    highlightColumn(chickenColumnView);
                    rankType = PubgRankType.ChickenNumRanking;
                    trackPageBegin();
                }
            }
        });

        kdColumnView = (TextView) contentView.findViewById(R.id.tv_column_kd);
        contentView.findViewById(R.id.fl_column_kd).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!rankType.equals(PubgRankType.KdRanking)) {
                    resetColumnColors();
                    highlightColumn(kdColumnView);
                    rankType = PubgRankType.KdRanking;
                    trackPageBegin();
                }
            }
        });

        killsColumnView = (TextView) contentView.findViewById(R.id.tv_column_kills);
        contentView.findViewById(R.id.fl_column_kills).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!rankType.equals(PubgRankType.KillRanking)) {
                    resetColumnColors();
                    highlightColumn(killsColumnView);
                    rankType = PubgRankType.KillRanking;
                    trackPageBegin();
                }
            }
        });

        top10RateColumnView = (TextView) contentView.findViewById(R.id.tv_column_top10rate);
        contentView.findViewById(R.id.fl_column_top10rate).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!rankType.equals(PubgRankType.Top10RateRanking)) {
                    resetColumnColors();
                    highlightColumn(top10RateColumnView);
                    rankType = PubgRankType.Top10RateRanking;
                    trackPageBegin();
                }
            }
        });
    }

    /**
     * Sets every column to the normal color so that, together with highlightColumn, exactly one
     * header stands out.
     */
    private void resetColumnColors() {
        rateColumnView.setTextColor(getResources().getColor(R.color.C2));
        chickenColumnView.setTextColor(getResources().getColor(R.color.C2));
        kdColumnView.setTextColor(getResources().getColor(R.color.C2));
        killsColumnView.setTextColor(getResources().getColor(R.color.C2));
        top10RateColumnView.setTextColor(getResources().getColor(R.color.C2));
    }

    private void highlightColumn(TextView column) {
        column.setTextColor(getResources().getColor(R.color.C4));
    }

    /**
     * Asks the login service for the game profile, with bIsRefresh passed as param_refresh. The
     * callback posts to the UI thread before touching views. On success it reads the profile map
     * entry named parame_user_profile; on failure it only logs, and the current screen stays as it
     * is.
     */
    private void requestGameProfile(boolean bIsRefresh) {
        Map<String,Object> map = new HashMap<>();
        map.put("param_refresh", bIsRefresh);
        ServiceCenter.getInstance().callService("service_login_get_game_profile", map, new ServiceCallback() {
            @Override
            public void onResult(final ServiceState state, final Object object) {
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ServiceState.SUCCESS == state) {
                            Map<String, Object> params = (Map<String, Object>)object;
                            BattleInfoHolder userProfile = (BattleInfoHolder)params.get("parame_user_profile");
                            onGameProfileGot(userProfile);
                        } else {
                            TLog.e(LOG_TAG, "SERVICE_LOGIN_GET_GAME_PROFILE fail");
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns early when the activity is gone or the profile is null. Otherwise it copies the
     * holder's getters into the id fields exactly as mapped below. An empty steamId shows the
     * no-steamId panel and sends no requests. A non-empty one shows the list and sends two
     * requests that are not ordered against each other.
     */
    private void onGameProfileGot(BattleInfoHolder userProfile) {
        if (isActivityGone() || null == userProfile) {
            return;
        }

        userId = userProfile.getHeaderText();
        steamId = userProfile.getIconUrl();
        roleId = userProfile.getSubtitle();
        nickname = userProfile.getFooterText();
        profileRegion = userProfile.getLabel();
        TLog.d(LOG_TAG, "onGameProfileGot, userid=" + userId + " roleid=" + roleId + " steamId=" + steamId);

        if (TextUtils.isEmpty(steamId)) {
            showNoStreamIdView();
        } else {
            showListView();
            // Only this request starts loading the list; the season request below only updates the
            // label and the season used by the filter popup and the share link, so it may finish
            // after the first page.
            requestDefaultZoneAndMatchInfo(userId, roleId);
            requestDefaultSeasonInfo(userId, roleId);
        }
    }

    /**
     * Uses the first zone and the first match type the server returns as defaults. Both lists must
     * be non-empty: then the labels update and paging restarts; otherwise the no-friend panel is
     * shown and no page is requested.
     */
    private void requestDefaultZoneAndMatchInfo(String userId, String roleId) {
        GetPlayerAreaListProtocol.GetPlayerAreaListParam param =
                new GetPlayerAreaListProtocol.GetPlayerAreaListParam(userId, roleId, 2);
        TLog.d(LOG_TAG, "requestDefaultZoneAndMatchInfo, begin req, param=" + param.toString());
        new GetPlayerAreaListProtocol()
                .request(param, new SuccessCallback<GetPlayerAreaListProtocol.Result>() {
                    @Override
                    public void onSuccess(GetPlayerAreaListProtocol.Result result) {
                        if (!isActivityGone()) {
                            if (!CollectionUtils.isEmpty(result.zoneList) && !CollectionUtils.isEmpty(result.matchTypeList)) {
                                zoneId = result.zoneList.get(0).zone_id;
                                zoneName = StringUtils.fromByteString(result.zoneList.get(0).zone_name);

                                matchType = result.matchTypeList.get(0).match_type;
                                matchTypeName = StringUtils.fromByteString(result.matchTypeList.get(0).match_name);
                                TLog.d(LOG_TAG, "requestDefaultZoneAndMatchInfo, return zoneid=" + zoneId + " zonename=" + zoneName
                                        + " matchType=" + matchType + " matchTypeName=" + matchTypeName);
                                updateFilterTexts();
                                trackPageBegin();
                            } else {
                                TLog.d(LOG_TAG, "requestDefaultZoneAndMatchInfo, return null, no pubg played");
                                showNoFriendView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String strMsg) {
                        TLog.e(LOG_TAG, "requestDefaultZoneAndMatchInfo Failed errCode:" + errCode + "_errMsg:" + strMsg);
                    }
                });
    }

    private void requestDefaultSeasonInfo(final String userId, final String roleId) {
        TLog.d(LOG_TAG, "requestDefaultSeasonInfo, begin req, userid=" + userId +" roleid=" + roleId);
        new GetPlayerCurrentSeasonIdProtocol()
                .request(new GetPlayerCurrentSeasonIdProtocol.SeasonIdParam(userId, roleId),
                        new SuccessCallback<GetPlayerCurrentSeasonIdProtocol.Result>() {
                            @Override
                            public void onSuccess(GetPlayerCurrentSeasonIdProtocol.Result result) {
                                if (!isActivityGone()) {
                                    // The season id is converted to an int with NumberUtils; only
                                    // seasonName is shown on screen.
                                    seasonId = NumberUtils.toInt(result.seasonId);
                                    seasonName = result.seasonName;
                                    TLog.d(LOG_TAG, "requestDefaultSeasonInfo, return success, seasonId=" + seasonId
                                            + " seasonName=" + seasonName);
                                    updateFilterTexts();
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String strMsg) {
                                TLog.e(LOG_TAG, "requestDefaultSeasonInfo.onFail:code="
                                        + errCode + ",msg=" + strMsg);
                            }
                        });
    }

    /**
     * Sends one page request for the current filter, ranking column and cursor. While zoneId or
     * matchType is 0 it only stops the refresh indicator. The response is handled on the UI thread
     * and merged into the shared rankList, cursor and finished flag. The adapter is notified at
     * the end of every handled response except one without a data object.
     */
    private void pullFriendList() {
        if (zoneId != 0 && matchType != 0) {
            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            // An empty or null roleId is sent as an empty string; the account token comes from the
            // platform account info.
            FriendsRankScene scene = new FriendsRankScene(userId, TextUtils.isEmpty(roleId) ? "" : roleId, info.token, GlobalConfig.minorVersion);
            scene.setRankingFilter(zoneId, matchType, rankType.getValue());
            scene.getParams().put("offset", StringUtils.fromByteString(offset));
            TLog.d(LOG_TAG, "pullFriendListEx begin req, param=" + scene.getParams());
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int type, final int code, final String msg, final JSONObject data, Object reqContext) {
                    // Responses arriving after the activity is gone are dropped without completing
                    // the refresh indicator.
                    if (!isActivityGone()) {
                        postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page counts as successful only when both the transport type
                                // and the server code are 0.
                                if (0 == type && 0 == code) {
                                    JSONObject result = data.optJSONObject("data");
                                    // A success without a data object stops the indicator and
                                    // returns before the adapter is notified, so the rows stay as
                                    // they were.
                                    if (null == result) {
                                        refreshListView.onRefreshComplete();
                                        return;
                                    }
                                    TLog.d(LOG_TAG, "pullFriendListEx return success, result=" + data);
                                    // optInt gives 0 when is_finish is missing, so only an
                                    // explicit 1 marks the last page.
                                    finished = (result.optInt("is_finish") == 1);
                                    // Stored for the next pull-up; trackPageBegin discards it when
                                    // a reload starts.
                                    offset = StringUtils.toByteString(result.optString("offset"));
                                    refreshListView.onRefreshComplete();

                                    // After the last page the mode is narrowed to pull-down only,
                                    // so no further page can be requested until a reload sets BOTH
                                    // again.
                                    if (finished) {
                                        ThreadPool.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                            }
                                        });
                                    } else {
                                        ThreadPool.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                            }
                                        });
                                    }

                                    List<RankItemData> tempRankList = new ArrayList<>();

                                    JSONArray rankArray = result.optJSONArray("friend_rank_list");
                                    if (null != rankArray) {
                                        // Each entry is parsed into a RankItemData and appended to
                                        // the accumulated list; an entry that fails to parse is
                                        // skipped with a stack trace, and the rest of the page is
                                        // still added.
                                        for (int i = 0; i < rankArray.length(); i++) {
                                            try {
                                                rankList.add(new RankItemData(rankArray.getJSONObject(i)));
                                                tempRankList.add(new RankItemData(rankArray.getJSONObject(i)));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // Checks the whole accumulated list, not just this page, so an
                                    // empty second page after 20 loaded rows keeps the list
                                    // visible.
                                    if (CollectionUtils.isEmpty(rankList)) {
                                        emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NOFRIEND.getValue());
                                        showNoFriendView();
                                    } else {
                                        showListView();
                                    }

                                    // The share button is hidden only while the fragment is
                                    // visible and the list is empty, and shown again when rows
                                    // exist; it is left unchanged while the fragment is not
                                    // visible.
                                    if (getUserVisibleHint() && CollectionUtils.isEmpty(rankList)) {
                                        getShareAnchorView().setVisibility(View.GONE);
                                    } else if (getUserVisibleHint()) {
                                        getShareAnchorView().setVisibility(View.VISIBLE);
                                    }

                                    // When the user's own entry is present it is bound to the
                                    // header and its rank and rating are kept for the share text.
                                    // A parse failure leaves the previous values and visibility.
                                    // When it is absent, both values reset to 0, so sharing uses
                                    // the no-data text.
                                    if (result.has("self_rank_info")) {
                                        try {
                                            // show current user info
                                            RankItemData itemData = new RankItemData(result.getJSONObject("self_rank_info"));
                                            selfItemView.setVisibility(View.VISIBLE);
                                            selfEmptyView.setVisibility(View.GONE);
                                            selfRank = itemData.rank;
                                            selfScore = itemData.rating;
                                            headerItemView.bindData(itemData, RankInfoItemView.ItemType.ITEM_TYPE_FRIEND);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        selfRank = 0;
                                        selfScore = 0;
                                        selfItemView.setVisibility(View.GONE);
                                        selfEmptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On a failed request the accumulated rows are kept; the empty
                                    // view switches to the no-friend mode only when nothing has
                                    // loaded.
                                    if (CollectionUtils.isEmpty(rankList)) {
                                        emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NOFRIEND.getValue());
                                    }
                                    TLog.e(LOG_TAG, "pullFriendList error, code=" + code + " msg=" + msg);
                                    refreshListView.onRefreshComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // Queued for asynchronous sending; the callback above runs when the request ends.
            NetSceneQueue.getInstance().sendAsync(scene);
        } else {
            TLog.w(LOG_TAG, "zoneid or matchtype is 0, zoneId=" + zoneId + " matchType=" + matchType);
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Called by both default-filter requests, whichever finishes first; names that are still null
     * are skipped, so each response fills only its own labels.
     */
    private void updateFilterTexts() {
        if (null != zoneView && null != zoneName) {
            zoneView.setText(zoneName);
        }
        if (null != modeView && null != matchTypeName) {
            modeView.setText(matchTypeName);
        }
        if (null != seasonView && null != seasonName) {
            seasonView.setText(seasonName);
        }
    }

    /**
     * Hides the list and replaces the contents of the empty container with a no-steamId view that
     * is built once and reused; unlike the no-friend panel it gets no top padding.
     */
    private void showNoStreamIdView() {
        listContainer.setVisibility(View.INVISIBLE);

        emptyContainer.setPadding(0, 0, 0 ,0);
        emptyContainer.removeAllViews();

        if (null == noStreamIdView) {
            noStreamIdView = new RankNoStreamIdView(getContext());
            noStreamIdView.setListener(new RankNoStreamIdView.StreamIdClickListener() {
                @Override
                public void onStreamIdClick() {
                    // 有role，没有streamid
                    if (hasBoundSteamRole()) {
                        TGTToast.showToast(R.string.account_switch_to_stream);

                    } else {
                        // 既没有streamId，又没有role，进入绑定流程
                        String steamUrl = GlobalPrefs.getInstance().getString("STEAM_BIND_URL");
                        // The proxy flag defaults to false when it is not stored, and an empty URL
                        // is only logged, so the tap then does nothing visible.
                        boolean bIsProxy = GlobalPrefs.getInstance().getBoolean("STEAM_BING_USEPROXY", false);
                        if(!TextUtils.isEmpty(steamUrl)) {
                            WebViewActivity.open(getContext(), steamUrl, bIsProxy);
                        } else {
                            TLog.e(LOG_TAG, "服务器下发steam的Url为空！");
                        }
                    }
                }
            });
        }

        emptyContainer.addView(noStreamIdView);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Scans the stored roles and stops at the first one of account type 3 with a non-empty f_uin;
     * a null or empty role list gives false.
     */
    private boolean hasBoundSteamRole() {
        boolean bHasSteamRole = false;
        List<Role> roles = RoleManager.getInstance().getAllRole();
        if (!CollectionUtils.isEmpty(roles)) {
            for (Role role : roles) {
                // account type 3 is a steam account
                if (role.f_accountType == 3
                        && !TextUtils.isEmpty(role.f_uin)) {
                    bHasSteamRole = true;
                    break;
                }
            }
        }
        return bHasSteamRole;
    }

    /**
     * Builds a fresh no-friend view on every call and pads it 40dp from the top, converted to
     * pixels for the current screen density.
     */
    private void showNoFriendView() {
        listContainer.setVisibility(View.INVISIBLE);
        emptyContainer.setPadding(0, DensityUtil.dp2px(getContext(), 40.0F), 0 ,0);
        emptyContainer.removeAllViews();
        emptyContainer.addView(new RankNoFriendView(getContext()));
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides whichever empty panel was last placed in the container.
     */
    private void showListView() {
        listContainer.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.INVISIBLE);
    }

    public class RankFriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count comes straight from the accumulated list, so rows appear only after
            // notifyDataSetChanged runs at the end of a response.
            return rankList != null ? rankList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound in place; new ones are built as the non-header item
            // variant, unlike the header built in onCreate.
            if (convertView == null) {
                convertView = new RankInfoItemView(getActivity(), false);
            }
            RankItemData data = rankList.get(position);
            // A null entry is not bound, so the recycled view keeps whatever it showed before.
            if (null != data) {
                ((RankInfoItemView)convertView).bindData(data, RankInfoItemView.ItemType.ITEM_TYPE_FRIEND);
            }
            return convertView;
        }
    }
}
