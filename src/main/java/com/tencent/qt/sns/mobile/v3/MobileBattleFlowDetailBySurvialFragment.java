/*
 * Survival-mode battle detail page built on BaseCardListFragment. buildArguments packs the match
 * identifiers into a Bundle, and parseArgs reads them back into fields. The card builders add a
 * header card on top, then a summary card, a stats card and, unless escapeSubMode is 1, a teammate
 * rank card. postRequests sends one battle detail request through bindPendingRequest. On the main
 * thread the result fills the cards from the first group's members and the player's own member
 * info, then hands that info to the nearest MemberInfoListener.
 */
package com.tencent.qt.sns.mobile.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.ListUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserBattleInfoDetailProtocol;
import com.tencent.qt.sns.mobile.v3.viewadapter.SurvivalHeaderSection;
import com.tencent.qt.sns.mobile.v3.viewadapter.SurvivalRoleItem;
import com.tencent.qt.sns.mobile.v3.viewadapter.SurvivalStatsAdapter;
import com.tencent.qt.sns.mobile.v3.viewadapter.TeammateRankAdapter;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.wegame.common.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MobileBattleFlowDetailBySurvialFragment extends BaseCardListFragment {
    private String gameTypeName;
    private String gameModeName;
    private String mapName;
    /**
     * Sent as the request's mapId.
     */
    private int originalMapId;
    /**
     * A value of 1 hides the teammate rank card; the value is also given to the stats card.
     */
    private int escapeSubMode;
    private long roomId;
    private int gameStartTime;
    private long roomCreateTime;
    private long teamId;
    private UserMobileZoneContextEx zoneContext;

    private SurvivalHeaderSection selfInfoAdapter;
    private SurvivalRoleItem summaryAdapter;
    private SurvivalStatsAdapter modeAdapter;
    private TeammateRankAdapter actionAdapter;
    /**
     * Set only in createBottomViews and never reset to false.
     */
    private boolean showAction = false;
    /**
     * Found on the first postRequests and then kept; if none is found, loaded member info is not
     * passed on.
     */
    private MemberInfoListener listener;

    /**
     * 玩家详细战斗信息加载完毕
     */
    public interface MemberInfoListener {
        void onMemberInfoLoaded(GroupInfo.MemberInfo mi);
    }

    /**
     * Reuses the given bundle or makes a new one. The map name goes under "mmapName", the key
     * parseArgs reads. teamId arrives as a string and is stored as a long through
     * NumberUtils.parseLong.
     */
    public static Bundle buildArguments(Bundle args, long roomId, int gameStartTime, long roomCreateTime, String gameTypeName,
                                        String gameModeName, String mapName, String teamId, String mapId, int originalMapId, int escapeSubMode) {
        try {
            if (args == null) {
                args = new Bundle();
            }
            args.putString("gameTypeName", gameTypeName);
            args.putString("gameModeName", gameModeName);
            args.putString("mmapName", mapName);
            args.putLong("roomId", roomId);
            args.putInt("gameStartTime", gameStartTime);
            args.putLong("roomCreateTime", roomCreateTime);

            args.putString("gameTypeName", gameTypeName);
            args.putLong("teamId", NumberUtils.parseLong(teamId));
            args.putString("mapid", mapId);
            args.putInt("originalMapid", originalMapId);
            args.putInt("escape_sub_mode", escapeSubMode);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while filling the bundle makes the method return null, so callers must
            // handle null.
            args = null;
        }
        return args;
    }

    @Override
    protected boolean parseArgs(Bundle args) {
        // Fields are read only when the base class accepts the arguments. Missing keys give Bundle
        // defaults: 0 for numbers and null for strings.
        if (super.parseArgs(args)) {
            gameTypeName = args.getString("gameTypeName");
            gameModeName = args.getString("gameModeName");
            mapName = args.getString("mmapName");
            roomId = args.getLong("roomId");
            gameStartTime = args.getInt("gameStartTime");
            roomCreateTime = args.getLong("roomCreateTime");
            teamId = args.getLong("teamId");
            originalMapId = args.getInt("originalMapid");
            escapeSubMode = args.getInt("escape_sub_mode");

            // requestBattleDetail reads zoneContext's fields directly, so it must be non-null when
            // a request is posted.
            zoneContext = BattleDisplayUtils.getMobileZoneContextEx(args);
            return true;
        } else
            return false;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View getContentContainerView() {
        return scrollContentContainerView;
    }

    /**
     * @return 返回最近的一个可用的 {@link MemberInfoListener} 对象
     */
    private MemberInfoListener findMemberInfoListener() {
        // Checks the parent fragment first, then the activity.
        Fragment pf = getParentFragment();
        MemberInfoListener listener = null;
        if (pf instanceof MemberInfoListener)
            listener = (MemberInfoListener) pf;
        else {
            FragmentActivity a = getActivity();
            if (a instanceof MemberInfoListener)
                listener = (MemberInfoListener) a;
        }
        return listener;
    }

    @NonNull
    @Override
    protected List<View> createBottomViews(ViewGroup container) {
        List<View> list = new ArrayList<>();

        // The header text comes from the parsed arguments; player data is filled in later by the
        // request result.
        summaryAdapter = new SurvivalRoleItem(getContext());
        summaryAdapter.setHeader(gameStartTime, mapName, gameModeName, gameTypeName);
        list.add(summaryAdapter.createView(container, true));

        modeAdapter = new SurvivalStatsAdapter(getContext(),escapeSubMode);
        list.add(modeAdapter.createView(container, true));

        // Gives the teammate card only the zone context.
        Bundle arguments = new Bundle();
        BattleDisplayUtils.putMobileZoneContextEx(arguments, zoneContext);

        // 二级模式不为 1 时才显示该卡片
        if (escapeSubMode != 1) {
            showAction = true;
        }

        if (showAction) {
            // A click calls postRequests directly, skipping the pull handler's pending check. A
            // click while a request is in flight adds a second "requestBattleDetail" entry, and
            // that entry is released by its own subscription.
            actionAdapter = new TeammateRankAdapter(getContext(), arguments, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postRequests();
                }
            });
            list.add(actionAdapter.createView(container, true));
        }

        return list;
    }

    @NonNull
    @Override
    protected List<View> createTopViews(ViewGroup container) {
        List<View> list = new ArrayList<>();

        selfInfoAdapter = new SurvivalHeaderSection(getContext());
        list.add(selfInfoAdapter.createView(container, true));

        return list;
    }


    @Override
    protected void postRequests() {
        // Found lazily, once the fragment is attached to its parent or activity.
        if (listener == null)
            listener = findMemberInfoListener();
        requestBattleDetail();
    }

    private void requestBattleDetail() {
        MobileBattleUserBattleInfoDetailProtocol.Param param = new MobileBattleUserBattleInfoDetailProtocol.Param();
        // The account uuid comes from the shared account helper; the game open id is sent encoded.
        param.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        param.areaId = zoneContext.areaId;
        param.platType = zoneContext.platId;
        param.gameOpenId = StringUtils.encode(zoneContext.gameOpenId);

        param.roomId = roomId;
        param.gameStartTime = gameStartTime;
        // The mode is always escape, whatever mode name was passed in.
        param.modeType = jmp_mode_type.JMP_MODE_ESCAPE.getValue();
        param.roomCreateTime = roomCreateTime;
        param.teamId = teamId;
        param.mapId = originalMapId;

        Observable<MobileBattleUserBattleInfoDetailProtocol.Result> requestBattleDetail = new MobileBattleUserBattleInfoDetailProtocol()
                .request(param);

        // The key this request holds in pendingReqNames while it runs.
        final String requestBattleDetailName = "requestBattleDetail";
        // bindPendingRequest wraps the request before observeOn, so the name is released on the
        // emitting thread and may be released before onResult runs on the main thread.
        bindPendingRequest(requestBattleDetail, requestBattleDetailName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MobileBattleUserBattleInfoDetailProtocol.Result>() {
                    @Override
                    public void accept(MobileBattleUserBattleInfoDetailProtocol.Result result) throws Exception {
                        onResult(result);
                    }

                    public void onResult(MobileBattleUserBattleInfoDetailProtocol.Result result) throws Exception {
                        // The result is dropped once the fragment is unavailable, so the cards are
                        // not touched.
                        if (isUnavailable())
                            return;

                        if (result.battleInfoDetail != null) {
                            // Only the first group's members are shown. With two groups, index 1
                            // is ignored, and when escapeSubMode is 1 there is no card to fill.
                            if (!ListUtils.isEmpty(result.battleInfoDetail.groupinfo_list) && actionAdapter != null)
                                actionAdapter.setItems(result.battleInfoDetail.groupinfo_list.get(0).memberinfo_list);

                            // 更新自己的信息
                            if (result.battleInfoDetail.self_memberinfo != null
                                    && !ListUtils.isEmpty(result.battleInfoDetail.self_memberinfo.memberinfo_list)) {
                                // The player's own entry is taken as the first member of
                                // self_memberinfo.
                                GroupInfo.MemberInfo self = result.battleInfoDetail.self_memberinfo.memberinfo_list
                                        .get(0);

                                // Not null-checked like the others; createBottomViews always
                                // creates summaryAdapter, while actionAdapter depends on
                                // escapeSubMode.
                                summaryAdapter.setMember(self);
                                summaryAdapter.setGun(self.display_gun_info);

                                if (selfInfoAdapter != null)
                                    selfInfoAdapter.setRankInfo(new SurvivalHeaderSection.RankInfo(self));
                                if (modeAdapter != null)
                                    modeAdapter.setMemberInfo(self);

                                // Called only after all cards have been updated with the same
                                // member.
                                if (listener != null)
                                    listener.onMemberInfoLoaded(self);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable error) throws Exception {
                        TLog.printStackTrace(error);
                        // The error is shown only on the teammate card; when escapeSubMode is 1 it
                        // is only logged.
                        if (actionAdapter != null)
                            actionAdapter.setError(CFBasePBHttpProtocol.getErrorCode(error), CFBasePBHttpProtocol.getErrorMsg(error));

                    }
                });

    }
}
