/*
 * One pager page showing the battle overview of a single zone. onCreate copies the user, role,
 * zone id and zone name from the arguments bundle. A request for that zone starts each time the
 * view is created. Its result either fills the scroll view's container through
 * OverviewBattleListBuilder or switches to the empty view in no-data or error mode; the empty
 * view's retry repeats the request.
 */
package com.tencent.wegame.game_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.fragment.FragmentEx;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.WGEmptyView;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;
import com.tencent.wegame.game_data.protocol.GetPlayerOverviewBattleProtocol;

public class OverviewBattleFragment extends FragmentEx {

    private String userId;
    private String roleId;
    private int zoneId;
    private String zoneName;

    private LinearLayout container;
    private ScrollView scrollView;
    private WGEmptyView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments bundle is required and a missing bundle throws here. A missing key gives 0
        // for the id and null for the strings.
        zoneId = getArguments().getInt("zoneId");
        userId = getArguments().getString("userId");
        roleId = getArguments().getString("roleId");
        zoneName = getArguments().getString("zoneName");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_overview_battle, container, false);

        this.container = (LinearLayout) view.findViewById(R.id.container);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        emptyView = (WGEmptyView) view.findViewById(R.id.emptyview);
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setRetryListener(new WGEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                loadOverviewBattle();
            }
        });

        // This runs on every onCreateView, so a page whose view the pager destroys and recreates
        // fetches its data again.
        loadOverviewBattle();
        return view;
    }

    private void loadOverviewBattle() {
        GetPlayerOverviewBattleProtocol.OverviewBattleParam param = new GetPlayerOverviewBattleProtocol.OverviewBattleParam(userId, roleId, zoneId);
        GetPlayerOverviewBattleProtocol overviewBattleProtocol = new GetPlayerOverviewBattleProtocol();
        overviewBattleProtocol.request(param, new SuccessCallback<GetPlayerOverviewBattleProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerOverviewBattleProtocol.Result result) {
                // The response can come late, so view updates are skipped once the activity is
                // gone.
                if (!isActivityGone()) {
                    if (null == result || result.overviewBattleByMatchTypeList.size() <= 0) {
                        emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NODATA.getValue());
                        emptyView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        // A ZoneIdInfo is rebuilt from the stored id and the name passed through
                        // StringUtils.safeEncode, because only the plain id and name were kept
                        // from the arguments.
                        OverviewBattleListBuilder.addBattleItems(getActivity(), userId,
                                roleId, new ZoneIdInfo(zoneId, StringUtils.safeEncode(zoneName)),container, result.overviewBattleByMatchTypeList);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                TLog.e("dirk|OverviewBattleFragment", "GetPlayerOverviewBattleProtocol Failed, errorCode:" + errCode + "_errMsg:" + errMsg);
                // Failure sets error mode, not the activity's no-network mode, and hides the
                // scroll view so the empty view replaces the content.
                emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_ERROR.getValue());
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }
}
