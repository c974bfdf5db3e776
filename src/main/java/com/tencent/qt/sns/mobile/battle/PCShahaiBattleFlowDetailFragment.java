/*
 * Shows the detail of one battle as a column of cards, then fetches the season rank score for it.
 * putArguments stores the role and the BattleFlushInfo as bytes, and parseArgs restores both.
 * createTopViews and createBottomViews build the card adapters, and onViewReady fills them from
 * the flush info. onCreate starts PCShahaiBattleDetailProtocol, and a successful reply sets the
 * season score on the top card. postRequests issues no request; it only ends the refresh state
 * after a delay.
 */
package com.tencent.qt.sns.mobile.battle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.qt.sns.mobile.battle.proxy.PCShahaiBattleDetailProtocol;
import com.tencent.qt.sns.mobile.v3.BaseCardListFragment;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleHeaderItem;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleRoleItem2;
import com.tencent.qt.sns.mobile.v3.viewadapter.BattleStaticItem;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PCShahaiBattleFlowDetailFragment extends BaseCardListFragment {

    private GameRole gameRole;
    private BattleFlushInfo battleFlushInfo;

    private BattleHeaderItem rankScoreAdapter;

    /**
     * Creates a Bundle when result is null. If anything throws, for example because
     * battleFlushInfo is null, the method returns null even when a Bundle was passed in.
     */
    public static Bundle putArguments(Bundle result, GameRole gameRole, BattleFlushInfo battleFlushInfo) {
        try {
            if (result == null)
                result = new Bundle();

            result.putSerializable("gameRole", gameRole);
            // The Wire message is stored as encoded bytes, and parseArgs decodes them back with
            // the same BattleFlushInfo class.
            result.putByteArray("battleFlowDetail", battleFlushInfo.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    @Override
    protected boolean parseArgs(Bundle args) {
        if (super.parseArgs(args)) {
            gameRole = (GameRole)args.getSerializable("gameRole");

            try {
                // An IOException is printed and leaves battleFlushInfo null, and parseArgs still
                // returns true.
                battleFlushInfo = WireProvider.getWire().parseFrom(args.getByteArray("battleFlowDetail"), BattleFlushInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;

    }

    @Override
    protected void onViewReady(View root) {
        super.onViewReady(root);

        headerAdapter.setFlushInfo(battleFlushInfo);
        headerAdapter.setRole(gameRole);

        // my_ranks is converted to an int and a null rank_recomment becomes an empty string.
        rankScoreAdapter.setSummary(new BattleHeaderItem.Summary(NumberUtils.toInt(battleFlushInfo.my_ranks), StringUtils.nullToEmpty(battleFlushInfo.rank_recomment), 30));

        summaryAdapter.setFlushInfo(battleFlushInfo);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestBattleDetail();
    }

    /**
     * Reads gameRole and battleFlushInfo, so both must already be set by the time onCreate runs.
     */
    private void requestBattleDetail() {
        PCShahaiBattleDetailProtocol.PCShahaiBattleDetailParam params = new PCShahaiBattleDetailProtocol.PCShahaiBattleDetailParam();
        params.uuid = gameRole.getUuid();
        params.areaId = gameRole.getAreaId();
        params.battleId = battleFlushInfo.battle_id;

        new PCShahaiBattleDetailProtocol().execute(params, new SuccessCallback<PCShahaiBattleDetailProtocol.Result>() {
            @Override
            public void onSuccess(PCShahaiBattleDetailProtocol.Result result) {
                // Only a successful reply updates the card. Failures are ignored, and the card
                // keeps whatever it showed before.
                rankScoreAdapter.setSeasonScore(result.rank_score);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Returns the same container as getListContentView.
     */
    public View getScrollContainerView() {
        return scrollContentContainerView;
    }

    /*
     * card list
     */
    private BattleRoleItem2 headerAdapter;
    /**
     * Created in createBottomViews and filled with the flush info in onViewReady.
     */
    private BattleStaticItem summaryAdapter;

    @Override
    @android.support.annotation.NonNull
    protected List<View> createBottomViews(ViewGroup scrollContainerView) {
        // The role card is added before the statistics card, so it sits above it in the bottom
        // group.
        List<View> views = new ArrayList<>();

        headerAdapter = new BattleRoleItem2(getContext());
        views.add(headerAdapter.createView(scrollContainerView, true));

        summaryAdapter = new BattleStaticItem(getContext());
        views.add(summaryAdapter.createView(scrollContainerView, true));
        return views;
    }

    @Override
    @android.support.annotation.NonNull
    protected List<View> createTopViews(ViewGroup scrollContainerView) {
        List<View> views = new ArrayList<>();
        // Kept in a field so both onViewReady and the detail request callback can update this
        // card.
        rankScoreAdapter = new BattleHeaderItem(getContext());
        views.add(rankScoreAdapter.createView(scrollContainerView, true));
        return views;
    }

    @Override
    protected void postRequests() {
        // Waits 500 ms on the main thread, then ends the pull-to-refresh state if nothing else is
        // loading.
        MainThreadHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefreshingIfIdle();
            }
        }, 500);
    }

    /**
     * The column of cards, which the activity draws into its share image.
     */
    public View getListContentView() {
        return scrollContentContainerView;
    }
}
