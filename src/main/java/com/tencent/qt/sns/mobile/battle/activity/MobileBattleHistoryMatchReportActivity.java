/*
 * Screen listing a player's history match reports for one mobile game zone. launch encodes the
 * zone fields and the self-or-friend flag into a page URI and opens it with a VIEW intent;
 * parseArgs reads the same keys back and also takes the signed-in account uuid. initViews closes
 * the screen unless the uuid, zone context and game open id are all present. Otherwise it installs
 * the adapter and sends one request, whose success fills the list. An empty result, or a failure
 * while the list is still empty, shows a tip instead.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchInfoReport;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserHistoryMatchInfoReportProtocol;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;

public class MobileBattleHistoryMatchReportActivity extends TitleBarActivity {

    public UserMobileZoneContextEx zoneContext;
    /**
     * 1 selects the own-records title; any other value selects the "Ta的" title in initList. It is
     * also 1 when the query parameter is absent, because 1 is the fallback passed to parseInt.
     */
    public int selfOrFriend = 1;

    private String uuid;

    @BindView(R.id.xListView)
    SwipeRefreshListView mListView;
    private HistoryMatchReportAdapter listAdapter;

    /**
     * The activity is reached only through the URI, so every argument must be in a form that
     * parseArgs can read back from the query.
     */
    public static void launch(Context context, UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        String uriStr = buildUri(zoneContext, selfOrFriend);
        TLog.v("MobileBattleHistoryMatchReportActivity", "launch uriStr:" + uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * The scheme and host come from string resources, and the zone fields are appended by
     * BattleDisplayUtils, so parseArgs must use BattleDisplayUtils.parseMobileZoneContextEx to
     * decode them.
     */
    protected static String buildUri(UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.host_cfm_history_battle_report))
                .appendQueryParameter("self_or_friend", NumberUtils.formatInt(selfOrFriend));

        BattleDisplayUtils.appendMobileZoneParams(builder, zoneContext);
        return builder.build().toString();
    }

    protected void parseArgs(final Intent intent) {
        // Any exception is only printed and leaves the fields at their prior values. A null
        // zoneContext or an empty uuid then makes initViews finish the screen.
        try {
            Uri uri = IntentUriParser.parseUri(intent);
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
            uuid = CfAccountHelper.getInstance().getCfAccountUuid();
            this.selfOrFriend = NumberUtils.parseInt(uri.getQueryParameter("self_or_friend"), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        parseArgs(getIntent());
        // The request needs the uuid and the open id, so the screen closes rather than showing an
        // empty list.
        if (TextUtils.isEmpty(uuid) || zoneContext == null || TextUtils.isEmpty(zoneContext.gameOpenId)) {
            finish();
        } else {
            initList();
            requestHistory();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("历史战单");
    }

    private void initList() {
        super.initExtras();

        // This title replaces the one set in initTitleView once the arguments are known.
        if (selfOrFriend == 1) {
            setTitle("历史战单");
        } else {
            setTitle("Ta的历史战单");
        }

        listAdapter = new HistoryMatchReportAdapter();
        this.mListView.setAdapter2(listAdapter);
    }

    private void requestHistory() {
        // The loading state stays until one of the two callbacks hides it.
        showLoading();
        MobileBattleUserHistoryMatchInfoReportProtocol.HistoryMatchInfoParam param = new MobileBattleUserHistoryMatchInfoReportProtocol.HistoryMatchInfoParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = uuid;

        new MobileBattleUserHistoryMatchInfoReportProtocol().execute(param, new SuccessCallback<MobileBattleUserHistoryMatchInfoReportProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserHistoryMatchInfoReportProtocol.Result value) {
                hideLoading();
                mListView.setRefreshing(false);
                // A null result leaves the adapter as it was. Both a null result and an empty list
                // fall through to the same tip.
                if (value != null) {
                    listAdapter.setItems(value.historyMatchInfoReportList);
                }

                if (value == null || CollectionUtils.isEmpty(value.historyMatchInfoReportList)) {
                    mListView.showTip("一个月都没有玩过游戏了呢，还不快去玩两把？");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoading();
                mListView.setRefreshing(false);
                // An empty server message is replaced by the default tip text.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "一个月都没有玩过游戏了呢，还不快去玩两把？";
                }

                // The tip appears only when no rows are loaded, so rows already shown are not
                // covered by an error.
                if (listAdapter.getCount() == 0) {
                    mListView.showTip(errMsg);
                }
            }
        });
    }

    /**
     * Maps each HistoryMatchInfoReport to one row, filling the holder's five text views.
     */
    static class HistoryMatchReportAdapter extends ListAdapterEx<HistoryMacthReportItemViewHolder, HistoryMatchInfoReport> {

        @Override
        public void bindView(HistoryMacthReportItemViewHolder viewHolder, HistoryMatchInfoReport item, int position) {
            viewHolder.tv_composite_score.setText(NumberUtils.formatInt(item.composite_score));
            viewHolder.tv_battle_num.setText(NumberUtils.formatInt(item.battle_num));
            // win_rate is treated as a fraction: 0.5234 becomes 52.34, printed as "52.34%". The %%
            // emits the literal percent sign.
            viewHolder.tv_win_rate.setText(String.format("%.2f%%", NumberUtils.toFloat(item.win_rate) * 100));
            // K/D is shown with two decimals, for example 1.5 becomes "1.50".
            viewHolder.tv_kd.setText(String.format("%.2f", NumberUtils.toFloat(item.k_d)));
            // A null date leaves tv_time's text unchanged.
            if (item.date != null) {
                viewHolder.tv_time.setText(item.date);
            }
        }
    }

    /**
     * These fields are filled by the generated _ViewBinding class from the layout returned by
     * getLayoutResId.
     */
    public static class HistoryMacthReportItemViewHolder extends InflatedViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_composite_score)
        TextView tv_composite_score;
        @BindView(R.id.tv_battle_num)
        TextView tv_battle_num;
        @BindView(R.id.tv_win_rate)
        TextView tv_win_rate;
        @BindView(R.id.tv_kd)
        TextView tv_kd;

        @Override
        public int getLayoutResId() {
            return R.layout.mobile_battle_history_match_report_item_view;
        }
    }
}
