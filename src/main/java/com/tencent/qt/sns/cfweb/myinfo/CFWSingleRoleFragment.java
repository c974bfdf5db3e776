/*
 * Shows the page for a single game role. createTopViews adds a role header, and createBottomViews
 * adds a battle section. postRequests then sends two requests: one for the battle summary and one
 * for three battle records. Both replies are handled on the main thread and written into the
 * shared battleFlowAdapter. Both request methods read gameRole, and their callbacks call
 * battleFlowAdapter, which only createBottomViews assigns and only when gameRole is non-null. So
 * the bottom views must be built with a role before postRequests runs.
 */
package com.tencent.qt.sns.cfweb.myinfo;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.cfweb.myinfo.adapter.BattleFlowSectionAdapter;
import com.tencent.qt.sns.cfweb.myinfo.adapter.GameRoleAdapter;
import com.tencent.qt.sns.cfweb.myinfo.battle.CFWBattleFlowActivity;
import com.tencent.qt.sns.cfweb.protocol.CFWAllBattleSummaryProtocol;
import com.tencent.qt.sns.cfweb.protocol.CFWBattleFlowlistProtocol;
import com.tencent.qt.sns.cfweb.protocol.info.BattleRecord;
import com.tencent.qt.sns.cfweb.protocol.info.BattleSummary2;
import com.tencent.qt.sns.mobile.v3.SingleRoleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CFWSingleRoleFragment extends SingleRoleFragment {
    /**
     * Header adapter for the role, created fresh on each createTopViews call.
     */
    private GameRoleAdapter roleAdapter;
    /**
     * Battle section that both request callbacks update. It stays unset when createBottomViews
     * sees no role.
     */
    private BattleFlowSectionAdapter battleFlowAdapter;

    @Override
    @NonNull
    protected List<View> createBottomViews(ViewGroup parent) {
        List<View> bottomViews;
        // Without a role the page gets no bottom views, so there is no battle section and no
        // adapter for the requests to update.
        if (gameRole == null) {
            bottomViews = new ArrayList<>();
        } else {
            bottomViews = new ArrayList<>();
            // gameRole.build() supplies the zone context and the header link is null. The bottom
            // link opens the full battle list for this role's uuid, area and open id, and isSelf
            // becomes the section's showBattleDetail flag.
            battleFlowAdapter = new BattleFlowSectionAdapter(getContext(), gameRole.build(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CFWBattleFlowActivity.start(getContext(), gameRole.getUuid(), gameRole.getAreaId(), gameRole.getCFWGameOpenId());
                }
            }, isSelf);
            // The section needs the role so that a click on its summary can open the detail screen
            // for this role.
            battleFlowAdapter.setRole(gameRole);
            bottomViews.add(battleFlowAdapter.createView(parent, true));
        }
        return bottomViews;
    }

    @NonNull
    @Override
    protected List<View> createTopViews(ViewGroup parent) {
        // Unlike createBottomViews, this does not check gameRole and passes it to the header
        // adapter as it is, so exactly one view is always returned.
        List<View> res = new ArrayList<>();
        roleAdapter = new GameRoleAdapter(getContext());
        roleAdapter.setRole(gameRole);
        res.add(roleAdapter.createView(parent, true));
        return res;
    }

    @Override
    protected void postRequests() {
        // The two requests run independently and may finish in either order. Each one updates only
        // its own part of the section: the summary cells or the record rows.
        notifyVisible();
        findRefreshListener();
    }

    private void notifyVisible() {
        // 拉取战绩摘要
        CFWAllBattleSummaryProtocol.AllBattleSummaryParam param = new CFWAllBattleSummaryProtocol.AllBattleSummaryParam();
        param.uuid = gameRole.getUuid();
        param.gameOpenid = gameRole.getCFWGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.clientType = 0;
        // The request goes through bindPendingRequest under this name. observeOn delivers both
        // callbacks on the Android main thread, where the adapter may refresh its views.
        bindPendingRequest(new CFWAllBattleSummaryProtocol().request(param), "requestBattleSummary")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onSummaryResult((CFWAllBattleSummaryProtocol.Result) result);
                    }

                    public void onSummaryResult(CFWAllBattleSummaryProtocol.Result result) throws Exception {
                        // A reply is ignored while the fragment reports itself unavailable, so
                        // views are not refreshed after that point.
                        if (!isUnavailable()) {
                            BattleSummary2 summary = result.allBattleSummary;
                            TLog.d(logTag, summary.toString());
                            // setSummary stores the value and refreshes, so the four stat cells
                            // are filled on the next bind.
                            battleFlowAdapter.setSummary(summary);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onSummaryError((Throwable) result);
                    }

                    public void onSummaryError(Throwable err) throws Exception {
                        // Clearing the summary makes onBind show "--" in all four stat cells.
                        battleFlowAdapter.clearSummary();
                        TLog.d(logTag, "requestBattleSummary:" + err.getMessage());
                    }
                });
    }

    private void findRefreshListener() {
        // 获取战斗纪录
        CFWBattleFlowlistProtocol.BattleFlowlistParam param = new CFWBattleFlowlistProtocol.BattleFlowlistParam();
        param.uuid = gameRole.getUuid();
        param.gameOpenid = gameRole.getCFWGameOpenId();
        param.areaId = gameRole.getAreaId();
        param.platType = gameRole.getPlatId();
        param.clientType = 0;
        // Asks for three records starting at offset 0.
        param.start = 0;
        param.testFlag = 0;
        param.num = 3;

        bindPendingRequest(new CFWBattleFlowlistProtocol().request(param), "requestLatestBattleFlowlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onFlowlistResult((CFWBattleFlowlistProtocol.Result) result);
                    }

                    public void onFlowlistResult(CFWBattleFlowlistProtocol.Result result) throws Exception {
                        if (!isUnavailable()) {
                            int nextStart = result.nextStartOffset;
                            List<BattleRecord> battles = result.battleList;
                            TLog.d(logTag, battles.toString());
                            // Also stores the records as the section's battleList. A non-empty
                            // list hides the summary divider in onBind.
                            battleFlowAdapter.setItemsAt(battles, 3);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onFlowlistError((Throwable) result);
                    }

                    public void onFlowlistError(Throwable err) throws Exception {
                        TLog.d(logTag, "requestLatestBattleFlowlist:" + err.getMessage());
                        // Every failure is reported to the section with code 1 and the same
                        // timeout text, whatever the cause.
                        battleFlowAdapter.setError(1, "请求超时");
                    }
                });
    }

}
