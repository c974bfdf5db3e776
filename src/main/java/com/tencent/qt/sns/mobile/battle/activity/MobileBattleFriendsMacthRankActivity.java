/*
 * Lists today's friend match ranking for one mobile-game user. start encodes the user's zone
 * context into a view-intent URI. initViews decodes it and closes the screen when the context or
 * its game open id is missing; otherwise it sets up the list and a self-rank bar pinned to the
 * bottom, then requests data after a short delay. The result fills the adapter and rebinds the bar
 * with the row whose open id is the user's own, and pull-to-refresh repeats the request. Tapping a
 * row closes the screen for the user's own row and opens that friend's daily report for any other
 * row.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.protocol.cfm_game_proxy_protos.FriendRankInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserTodayFriendMatchInfoRankProtocol;
import com.tencent.qt.sns.mobile.battle.view.FriendRankItemView;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手游好友战单排行界面
 *
 */
public class MobileBattleFriendsMacthRankActivity extends TitleBarActivity {
    @BindView(R.id.xListView)
    SwipeRefreshListView mListView;
    private FriendRankAdapter adapter;
    private UserMobileZoneContextEx zoneContext;

    @BindView(R.id.root_view)
    FrameLayout root_view;

    private FriendRankItemView selfRankView;
    private View bottomBarView;

    /**
     * No new-task flag is added here, so the context passed in is expected to be an Activity.
     */
    public static void start(Context context, UserMobileZoneContextEx zoneContext) {
        String uriStr = buildUri(zoneContext);
        TLog.v("MobileBattleFriendsMacthRankActivity", "launch uriStr:" + uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * The URI carries only the zone parameters under the friend-ranking host. initViews decodes
     * them with parseMobileZoneContextEx.
     */
    protected static String buildUri(UserMobileZoneContextEx zoneContext) {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.mobile_battle_friends_match_rank));
        BattleDisplayUtils.appendMobileZoneParams(uriBuilder, zoneContext);
        return uriBuilder.build().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_friends_match_rank_activity_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            // Any decoding failure leaves zoneContext null, which leads to finish below.
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(IntentUriParser.parseUri(getIntent()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (zoneContext == null || TextUtils.isEmpty(zoneContext.gameOpenId)) {
            finish();
            return;
        }

        initList();
        // The first load runs 200 ms after the views are set up, posted on the main-thread
        // handler. Later refreshes call requestRankData directly.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRankData();
            }
        }, 200);
    }


    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this,this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("好友战单排行");
    }

    private void initList() {
        super.initExtras();
        // Only refresh is wired. canLoadMore returns false, so the list never loads further pages.
        mListView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView refreshView) {
                requestRankData();
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView refreshView) {

            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView refreshView) {
                return false;
            }
        });

        adapter = new FriendRankAdapter(activity);

        mListView.setAdapter2(adapter);

        mListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳过列表头部
                if (position >= mListView.getListView().getHeaderViewsCount()) {
                    StatUtil.reportEvent("手游战绩_今日战单_好友战单点击",null);
                    FriendRankInfo friendRankInfo = adapter.getItemAt(position - mListView.getListView().getHeaderViewsCount());

                    if (friendRankInfo != null) {
                        // A tap on the user's own row just closes this screen instead of opening a
                        // report.
                        if(!TextUtils.isEmpty(friendRankInfo.friend_game_openid) && friendRankInfo.friend_game_openid.equals(zoneContext.gameOpenId)){
                            finish();
                        }else{
                            // The friend's context keeps the viewer's area, platform and area
                            // name. The open id, nickname, head image, rank name and level come
                            // from the tapped row, and safeString is applied to the nickname and
                            // the rank name.
                            UserMobileZoneContextEx zoneEx = UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext(friendRankInfo.friend_game_openid, zoneContext.areaId, zoneContext.platId))
                                    .setUserName(StringUtils.safeString(friendRankInfo.nick_name))
                                    .setAreaName(zoneContext.areaName)
                                    .setHeadUrl(friendRankInfo.head_url)
                                    .setRankName(StringUtils.safeString(friendRankInfo.rankname))
                                    .setLevel(friendRankInfo.level)
                                    .build();
                            MobileTodayMacthInfoReportActivity.launch(activity,zoneEx,2);
                        }
                    }
                }
            }
        });
        // The self-rank bar is built once without data and added as a 60dp-high bar at the bottom
        // of the root frame. requestRankData fills it later.
        selfRankView = new FriendRankItemView(activity);
        bottomBarView = selfRankView.getView(null,null);
        FrameLayout.LayoutParams mTopBarLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 60f));
        mTopBarLayoutParam.gravity =  Gravity.BOTTOM;
        root_view.addView(bottomBarView, mTopBarLayoutParam);
    }

    private void requestRankData() {
        // param is final because the callback compares each row against param.gameOpenid.
        final MobileBattleUserTodayFriendMatchInfoRankProtocol.TodayFriendRankParam param = new MobileBattleUserTodayFriendMatchInfoRankProtocol.TodayFriendRankParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = zoneContext.uuid;

        new MobileBattleUserTodayFriendMatchInfoRankProtocol().execute(param, new SuccessCallback<MobileBattleUserTodayFriendMatchInfoRankProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserTodayFriendMatchInfoRankProtocol.Result result) {
                // The refresh spinner is stopped on both success and failure.
                mListView.setRefreshing(false);
                if (result != null) {
                    // The list is replaced even when the server sends none; the adapter counts a
                    // null list as empty.
                    adapter.setItems(result.friendRankInfoList);
                    //更新自己的排位信息
                    if(result.friendRankInfoList != null){
                        // The loop does not stop at the first match, so when several rows match,
                        // the last one wins. When none match, the bar keeps its earlier data.
                        for (int i = 0;i< result.friendRankInfoList.size();i++){
                            FriendRankInfo rankInfo = result.friendRankInfoList.get(i);
                            if(!TextUtils.isEmpty(rankInfo.friend_game_openid) && rankInfo.friend_game_openid.equals(param.gameOpenid)){
                                selfRankView.bindData(rankInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mListView.setRefreshing(false);
                // A toast appears only when the failure carries a message.
                if(!TextUtils.isEmpty(errMsg))
                    ToastUtils.showToast(activity, errMsg, false);
            }
        });
    }

    /**
     * Keeps the ranking list as it is given. getView builds a new FriendRankItemView on every call
     * and passes it the recycled view.
     */
    static class FriendRankAdapter extends BaseAdapter {

        List<FriendRankInfo> items = new ArrayList<>();
        private Context context;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public FriendRankAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public FriendRankInfo getItemAt(int position) {
            // A null list or a negative position yields null instead of an item.
            return items != null && position >= 0 ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since rows carry no stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendRankInfo friendRankInfo = getItemAt(position);
            return new FriendRankItemView(context).getView(convertView, friendRankInfo);
        }

        /**
         * Stores the caller's list itself, untyped, and redraws the rows.
         */
        public void setItems(List items) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }
}
