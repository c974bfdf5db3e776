/*
 * Builds the PC-version profile page for a single game role, filling it in two steps:
 * createTopViews and createBottomViews create the card sections, then postRequests starts
 * independent network requests whose callbacks fill those sections in. The top holds the rank
 * card, and the bottom holds the sand-sea battle card, the classic battle-flow card, the asset
 * card and, when the account helper reports support, the hero-time and glory cards. Every callback
 * dereferences the section fields, so the create methods must have run before postRequests. The
 * two battle callbacks record each list's latest battle time in shared fields and then call
 * refreshBattleCardOrder, which puts the card with the more recent battle above the other.
 */
package com.tencent.qt.sns.mobile.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.CollectorCacheUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.user.PCBattleDetailActivity;
import com.tencent.qt.sns.activity.user.glory.GloryPictureActivity;
import com.tencent.qt.sns.activity.user.gun.obj.GunRank;
import com.tencent.qt.sns.activity.user.hero.UserHeroVideoActivity;
import com.tencent.qt.sns.activity.user.stats.TodayGameStats;
import com.tencent.qt.sns.activity.user.weapon.MyWareHouseActivity;
import com.tencent.qt.sns.activity.user.weapon.StorehouseSelectActivity;
import com.tencent.qt.sns.db.user.UserExtendInfo;
import com.tencent.qt.sns.mobile.battle.ShaHaiBattleStaticInfo;
import com.tencent.qt.sns.mobile.battle.proxy.PCBattleStaticProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.PCShahaiBattleFlowProtocol;
import com.tencent.qt.sns.mobile.v3.item.GloryItemCell;
import com.tencent.qt.sns.mobile.v3.proxy.CFHeroTimeVideoProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.CFUserShowWealthProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetBattleFlowProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetCFPointProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetGloryListProxy;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetGunRankProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetHistoryGameInfoProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetTodayGameInfoProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetVipProtocol;
import com.tencent.qt.sns.mobile.v3.viewadapter.AssetSectionAdapter;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleFlowAdapter;
import com.tencent.qt.sns.mobile.v3.viewadapter.HeroTimeSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.HonorScreenshotSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.MilitaryRankItem;
import com.tencent.qt.sns.mobile.v3.viewadapter.ShaHaiSection;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.wegame.common.protocol.SuccessCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 穿越火线PC版——单个角色
 */
public class PCSingleRoleFragment extends SingleRoleFragment {

    // 战况card
    private ShaHaiSection shahaiAdapter;
    /**
     * Classic-mode battle list card; notifyVisible, refresh and requestTodayGameInfo all write
     * into it.
     */
    private BattleFlowAdapter battleFlowAdapter;
    // 资产card
    private AssetSectionAdapter wealthAdapter;
    // 枪神card
    private MilitaryRankItem gunRankAdapter;
    //英勇时刻
    private HeroTimeSection heroVideoAdapter;
    //荣誉截图
    private HonorScreenshotSection gloryAdapter;

    /**
     * Tracks which battle card currently sits higher in the container. It starts true because
     * createBottomViews adds the sand-sea card before the classic card.
     */
    private boolean isShahaiTop = true;
    /**
     * Start time of the newest sand-sea battle, or 0 when the list is empty or the request failed.
     * The value is compared against latestBattleTime.
     */
    private int shahaiLatestBattleTime = 0;
    /**
     * Battle time of the newest classic-mode battle, or 0 when the list is empty or the request
     * failed.
     */
    private int latestBattleTime = 0;

    /**
     * Fetches the role's history game info and hands it to the classic battle card. It also parses
     * game_point into the asset card's GP value, which it skips when no info came back.
     */
    private void notifyVisible() {
        PCGetHistoryGameInfoProtocol.Param param = new PCGetHistoryGameInfoProtocol.Param(gameRole.getUuid(), gameRole.getAreaId());
        new PCGetHistoryGameInfoProtocol()
                .execute(param, new SuccessCallback<PCGetHistoryGameInfoProtocol.Param>() {
                    @Override
                    public void onSuccess(PCGetHistoryGameInfoProtocol.Param param) {
                        if (!isUnavailable()) {
                            // The info is passed on even when it is null, so the card decides how
                            // to show a missing record.
                            battleFlowAdapter.setGameInfo(param.historyGameInfo);
                            if(param.historyGameInfo != null) {
                                wealthAdapter.setGpPoint(NumberUtils.toInt(param.historyGameInfo.game_point));
                            }
                        }
                    }

                    // Failures are ignored, so both cards keep whatever they showed before.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }, true);
    }

    /**
     * Fetches the role's gun rank list and shows it in the top card. It then copies the best
     * item's rank_name and medal into the cached extended info for this role's zone.
     */
    private void findRefreshListener() {
        final String uuid = gameRole.getUuid();
        final int areaId = gameRole.getAreaId();
        PCGetGunRankProtocol.Param param = new PCGetGunRankProtocol.Param(uuid, areaId);
        new PCGetGunRankProtocol().execute(param, new SuccessCallback<PCGetGunRankProtocol.Param>() {


            @Override
            public void onSuccess(PCGetGunRankProtocol.Param param) {
                if (isUnavailable()) {
                    return;
                }
                GunRank gunrank = GunRank.fromRankInfo(param.uuid, param.areaId, param.rankInfoSubItemList);
                // The rank is set before the null check, so a null GunRank also clears the card.
                gunRankAdapter.setGunRank(gunrank);
                // 从gunRank中，找到最优先的一个模式，将其rank_name和medal存入缓存中
                if (gunrank == null) {
                    return;
                }
                GunRank.GunRankItem item = gunrank.getBestItem();
                if (item != null) {
                    UserMobileZoneContext zoneContext = gameRole.build();
                    UserExtendInfo extendInfo = CollectorCacheUtil.loadExtendInfo(zoneContext);
                    // Only an already cached entry is updated; if nothing is cached for this zone,
                    // the rank is not saved anywhere.
                    if (extendInfo != null) {
                        extendInfo.gradeLevel = item.rank_name;
                        extendInfo.gradeSubLevel = item.medal;
                        CollectorCacheUtil.saveExtendInfo(zoneContext, extendInfo);
                    }
                }
            }

            @Override
            public void onFailure(final int errCode, final String errMsg) {
                TLog.d(logTag, "requestRunRank onFail," + errCode + " " + errMsg);
                // On failure the card is cleared in the same way a null rank would clear it.
                gunRankAdapter.setGunRank((GunRank) null);
            }
        }, true);
    }


    /**
     * Loads the classic-mode battle flow for the role, fills the classic card, then records the
     * newest battle time and reorders the two battle cards.
     */
    private void refresh() {
        PCGetBattleFlowProtocol.Param param = new PCGetBattleFlowProtocol.Param(gameRole.getUuid(), gameRole.getAreaId());
        new PCGetBattleFlowProtocol().execute(param,
                new SuccessCallback<PCGetBattleFlowProtocol.Param>() {
                    @Override
                    public void onSuccess(PCGetBattleFlowProtocol.Param param) {
                        if (isUnavailable())
                            return;
                        battleFlowAdapter.setItemsAt(param.flowList, 3);
                        // The show-all link appears only when more than 3 battles came back. For
                        // example, 4 entries give true and 3 entries give false.
                        battleFlowAdapter.setShowAllBattles(!CollectionUtils.isEmpty(param.flowList) && param.flowList.size() > 3);

                        if(CollectionUtils.isEmpty(param.flowList)){
                            latestBattleTime = 0;
                        } else {
                            // The first entry's battle_time is taken as the latest classic battle.
                            latestBattleTime = NumberUtils.toInt(param.flowList.get(0).battle_time);
                        }
                        refreshBattleCardOrder();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isUnavailable())
                            return;
                        // A failed load counts as "no recent battle" (0), so the classic card
                        // cannot be moved above the sand-sea card.
                        latestBattleTime = 0;
                        battleFlowAdapter.setError(code, msg);
                        refreshBattleCardOrder();
                    }
                }, true);
    }

    /**
     * Loads the sand-sea battle flow through an Rx request registered with bindPendingRequest. It
     * then mirrors refresh(): it fills the sand-sea card, records the first entry's starttime and
     * reorders the cards.
     */
    private void requestAllData() {
        PCShahaiBattleFlowProtocol.PCShahaiBattleFlowParam param = new PCShahaiBattleFlowProtocol.PCShahaiBattleFlowParam(gameRole.getUuid(), gameRole.getAreaId());
        PCShahaiBattleFlowProtocol protocol = new PCShahaiBattleFlowProtocol();
        bindPendingRequest(protocol.request(param), "requestShahaiBattleFlow")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PCShahaiBattleFlowProtocol.Result>() {
                    @Override
                    public void accept(@NonNull PCShahaiBattleFlowProtocol.Result result) throws Exception {
                        if(!isUnavailable()) {
                            shahaiAdapter.setItemsAt(result.battleFlowList, 3);
                            // As with the classic card, the has-more flag is set only when more
                            // than 3 entries came back.
                            shahaiAdapter.setHasMore(!CollectionUtils.isEmpty(result.battleFlowList) && result.battleFlowList.size() > 3);

                            if(CollectionUtils.isEmpty(result.battleFlowList)){
                                shahaiLatestBattleTime = 0;
                            } else {
                                shahaiLatestBattleTime = NumberUtils.toInt(result.battleFlowList.get(0).starttime);
                            }
                            refreshBattleCardOrder();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(!isUnavailable()) {
                            // The error is mapped to a code and message through
                            // CFBasePBHttpProtocol, and the time is reset to 0 before the reorder.
                            shahaiLatestBattleTime = 0;
                            shahaiAdapter.setError(CFBasePBHttpProtocol.getErrorCode(throwable), CFBasePBHttpProtocol.getErrorMsg(throwable));
                            refreshBattleCardOrder();
                        }
                    }
                });

    }

    /**
     * Both battle callbacks call this method, so the final order is right whichever response
     * arrives last. A view is moved only when the wanted order differs from the stored one.
     */
    private void refreshBattleCardOrder() {
        boolean isShahaiTop = true;
        // The classic card goes on top only when its latest time is strictly greater. For example,
        // classic 1700 against sand-sea 1650 gives false (classic on top), while 0 against 0 or
        // equal times leave the sand-sea card on top.
        if((latestBattleTime > 0 || shahaiLatestBattleTime > 0)  && latestBattleTime > shahaiLatestBattleTime){
            isShahaiTop = false;
        }
        TLog.i("dana battle", "latestBattleTime:" + latestBattleTime + ";shahaiLatestBattleTime:" + shahaiLatestBattleTime);
        TLog.i("dana battle", "isCurShahaiTop:" + this.isShahaiTop + ";isShahaiTop:" + isShahaiTop);
        if(this.isShahaiTop && !isShahaiTop){
            // The view must be removed before it is re-added, because Android will not add a child
            // that already has a parent. The index is read after the removal. For example, if the
            // sand-sea card is at index 1, the classic card is inserted at 1 and the sand-sea card
            // shifts to 2.
            scrollContentContainerView.removeView(battleFlowAdapter.getContainerView());
            scrollContentContainerView.addView(battleFlowAdapter.getContainerView(), scrollContentContainerView.indexOfChild(shahaiAdapter.getContainerView()));
        } else if(!this.isShahaiTop && isShahaiTop){
            // Mirror case: the sand-sea card is taken out and inserted directly before the classic
            // card.
            scrollContentContainerView.removeView(shahaiAdapter.getContainerView());
            scrollContentContainerView.addView(shahaiAdapter.getContainerView(), scrollContentContainerView.indexOfChild(battleFlowAdapter.getContainerView()));
        }
        // Saves the applied order so the next call compares against what is actually on screen.
        this.isShahaiTop = isShahaiTop;
    }

    /**
     * Fetches the sand-sea battle statistics summary for the sand-sea card. On failure the card's
     * statistics are reset to null.
     */
    private void requestBattleStatic(){
        PCBattleStaticProtocol.PCBattleStaticParam param = new PCBattleStaticProtocol.PCBattleStaticParam(gameRole.getUuid(), gameRole.getAreaId());
        new PCBattleStaticProtocol().execute(param, new SuccessCallback<PCBattleStaticProtocol.Result>() {
            @Override
            public void onSuccess(PCBattleStaticProtocol.Result result) {
                if (isUnavailable())
                    return;
                shahaiAdapter.setStaticInfo(result.shaHaiBattleDetailInfo);

            }

            @Override
            public void onFailure(int code, String msg) {
                if (isUnavailable())
                    return;
                shahaiAdapter.setStaticInfo((ShaHaiBattleStaticInfo) null);
            }
        });

    }

    /**
     * Fetches the role's displayed items (props map) into the asset card. It is also re-run from
     * onActivityResult after a successful selection, so the card shows the new choice.
     */
    private void requestWealth() {
        CFUserShowWealthProtocol.Param param = new CFUserShowWealthProtocol.Param();
        param.uuid = gameRole.getUuid();
        param.areaId = gameRole.getAreaId();
        new CFUserShowWealthProtocol().execute(param, new SuccessCallback<CFUserShowWealthProtocol.Result>() {
            @Override
            public void onSuccess(CFUserShowWealthProtocol.Result result) {
                // A null result is skipped, so the card keeps its previous map.
                if (isUnavailable() || result == null)
                    return;
                wealthAdapter.setWeaponMap(result.propsInfoMap);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }, true);
    }

    /**
     * 请求英勇时刻数据
     */
    private void requestHeroTimeVideo(){
        // Builds the hero-time request from the role's uin and the isSelf flag, and passes 0 for
        // both end time fields.
        CFHeroTimeVideoProtocol.Param param = new CFHeroTimeVideoProtocol.Param();
        param.uin = gameRole.getUin();
        param.endSec = 0;
        param.endUsec = 0;
        param.isSelf = isSelf;
        new CFHeroTimeVideoProtocol().execute(param, new SuccessCallback<CFHeroTimeVideoProtocol.Result>() {
            @Override
            public void onSuccess(CFHeroTimeVideoProtocol.Result result) {
                if (isUnavailable() || result == null) {
                    return;
                }
                // The second argument is 2 here, while the battle cards pass 3.
                heroVideoAdapter.setItemsAt(result.videoInfoList, 2);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isUnavailable()) {
                    return;
                }
                heroVideoAdapter.setError(code, msg);
            }
        }, true);
    }

    /**
     * 请求荣誉截图
     */
    private void requestGlory() {
        // Loads the glory screenshot list for the role's zone context, building each row from
        // layout_groly_item with GloryItemCell.
        Bundle param = new Bundle();
        BadgeUtil.putZoneContext(param, this.gameRole.build());
        new PCGetGloryListProxy().load(getContext(), param, SimpleItemBuilder.create(R.layout.layout_groly_item,
                GloryItemCell.class), true, null, new CallbackHandler<PageResult>() {
            @Override
            public void handleSuccess(PageResult result) {
                if (isUnavailable()) {
                    return;
                }
                gloryAdapter.setData(result.items, 2);
                // Unlike the battle cards, show-more is turned on for any non-empty list, even a
                // list with a single item.
                gloryAdapter.setShowMore(!CollectionUtils.isEmpty(result.items));
            }

            @Override
            public void handleError(int i, String s) {
                if (isUnavailable()) {
                    return;
                }
                gloryAdapter.setError(i, s);
            }
        });
    }

    /**
     * 	请求CF点数据
     */
    private void requestCFPoint() {
        // Queries the role's CF point balance by area and uin and writes the cash value into the
        // asset card. Failures are ignored.
        PCGetCFPointProtocol.CashQueryParam param = new PCGetCFPointProtocol.CashQueryParam();
        param.areaId = gameRole.getAreaId();
        param.uin = gameRole.getUin();
        new PCGetCFPointProtocol().execute(param, new SuccessCallback<PCGetCFPointProtocol.Result>() {
            @Override
            public void onSuccess(PCGetCFPointProtocol.Result result) {
                if (result != null) {
                    wealthAdapter.setCfPoint(result.cash);
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void requestTodayGameInfo() {
        // Asks for today's game info, using the current time on the device as the day.
        PCGetTodayGameInfoProtocol.Param param = new PCGetTodayGameInfoProtocol.Param(gameRole.getUuid(), gameRole.getAreaId(), new Date());
        new PCGetTodayGameInfoProtocol().execute(param, new SuccessCallback<PCGetTodayGameInfoProtocol.Param>() {
            @Override
            public void onSuccess(PCGetTodayGameInfoProtocol.Param param) {
                if (isUnavailable()) {
                    return;
                }
                if (param.today_game_info != null) {
                    // The stats object is stamped with a new Date taken when the callback runs,
                    // not with the date that was sent.
                    TodayGameStats todayGameStats = new TodayGameStats(param.today_game_info, new Date(), gameRole.getUuid(), gameRole.getAreaId());
                    battleFlowAdapter.setExpInfo(todayGameStats);
                } else {
                    // Missing info clears the card's today stats.
                    battleFlowAdapter.setExpInfo((TodayGameStats) null);
                }
            }
            @Override
            public void onFailure(int i, String s) {

            }
        }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 60001 leads to a reload of the asset card. Other
        // results go only to the superclass.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 60001) {
                requestWealth();
            }
        }
    }

    @NonNull
    @Override
    protected List<View> createBottomViews(ViewGroup parentView) {
        // The order in which views are added sets the starting layout. The sand-sea card comes
        // before the classic card, which matches isShahaiTop starting as true.
        List<View> views = new ArrayList<>();
        //沙海战况
        shahaiAdapter = new ShaHaiSection(getContext(), gameRole, null, new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                PCShahaiBattleFlowActivity.launch(getContext(), gameRole);
                StatUtil.report("pc_battle_shahai_card_click");
            }
        });
        views.add(shahaiAdapter.createView(parentView, true));

        //经典模式实时战况列表
        battleFlowAdapter = new BattleFlowAdapter(getContext(), null, new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                PCBattleFlowActivity.launch(getContext(), gameRole.getUuid(), gameRole.getAreaId());
                StatUtil.report("pc_battle_classic_card_click");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server name and rank URL stay empty strings when the role has no game profile.
                String serverName = "";
                String rankUrl = "";
                AccountRole.GameProfile profile = gameRole.getGameProfile();
                if (profile != null) {
                    serverName = profile.getShowGameAreaName();
                    rankUrl = profile.getRankUrl();
                }

                StatUtil.report("pc_battle_classic_card_click");
                PCBattleDetailActivity.start(getContext(), gameRole.getUuid(), gameRole.getAreaId(), serverName, rankUrl, isSelf);
            }
        });
        views.add(battleFlowAdapter.createView(parentView, true));

        //资产
        wealthAdapter = new AssetSectionAdapter(getContext(), isSelf, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWareHouseActivity.start(getContext());
            }
        }, new AssetSectionAdapter.WeaponClickListener() {
            @Override
            public void onWeaponClick(int wealthType, int position) {
                // Only the user's own role can open the storehouse selection. The fragment itself
                // is passed in so that a result can come back to onActivityResult.
                if (isSelf) {
                    StorehouseSelectActivity.start(PCSingleRoleFragment.this, wealthType, gameRole.getUuid(), gameRole.getAreaId(), position);
                }
            }
        });
        views.add(wealthAdapter.createView(parentView, true));

        // The hero-time and glory sections exist only when the account helper reports support.
        // Otherwise heroVideoAdapter and gloryAdapter stay unassigned, and postRequests checks the
        // same condition.
        if (CfAccountHelper.getInstance().isSupported()) {
            //		英勇时刻
            Bundle data = new Bundle();
            // The hero-time section gets the role under the same "game_role" key that
            // SingleRoleFragment uses.
            data.putSerializable("game_role", gameRole);
            heroVideoAdapter = new HeroTimeSection(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtil.report("个人页_火线时刻");
                    UserHeroVideoActivity.start(getActivity(), gameRole.getUin(), gameRole.getUuid(), gameRole.getAreaId());
                }
            }, data);
            views.add(heroVideoAdapter.createView(parentView, true));

            //荣誉截图
            Bundle bundle = new Bundle();
            BadgeUtil.putGameProfile(bundle, gameRole.getGameProfile());
            gloryAdapter = new HonorScreenshotSection(getContext(), bundle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() can return null once the fragment is detached, so the click
                    // does nothing in that case.
                    Activity activity = getActivity();
                    if (activity != null) {
                        StatUtil.report("个人页_荣誉截图");
                        Intent intent = new Intent(activity, GloryPictureActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            // The glory adapter is always built here, but its view is added only for the user's
            // own role.
            if (isSelf) {
                views.add(gloryAdapter.createView(parentView, true));
            }
        }
        return views;
    }

    @NonNull
    @Override
    protected List<View> createTopViews(ViewGroup parentView) {
        // The top area holds only the rank card. It is given the role and isSelf and later
        // receives the gun rank and VIP info.
        List<View> views = new ArrayList<>();
        //枪神
        gunRankAdapter = new MilitaryRankItem(getContext(), isSelf);
        gunRankAdapter.setRole(gameRole);
        views.add(gunRankAdapter.createView(parentView, true));
        return views;
    }

    /**
     * Looks up VIP status by uuid alone, with no area, and passes it to the rank card. Failures
     * are ignored.
     */
    private void requestVip() {
        PCGetVipProtocol.Param param = new PCGetVipProtocol.Param(gameRole.getUuid());
        new PCGetVipProtocol().execute(param, new SuccessCallback<PCGetVipProtocol.Param>() {
            @Override
            public void onSuccess(PCGetVipProtocol.Param param) {
                gunRankAdapter.setVipInfo(param.vipUser);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected void postRequests() {
        // Every request is started at once, and the responses come back in no fixed order. Each
        // callback writes only to its own card, apart from the shared battle times and the card
        // reordering.
        notifyVisible();
        findRefreshListener();
        refresh();
        requestAllData();
        requestWealth();
        requestCFPoint();
        requestBattleStatic();
        requestTodayGameInfo();
        requestVip();

        // These conditions match createBottomViews. Hero-time data is loaded only when supported,
        // and glory data only for the user's own role, where its view is added.
        if (CfAccountHelper.getInstance().isSupported()) {
            requestHeroTimeVideo();
        if (isSelf) {
            requestGlory();
        }
        }

    }
}
