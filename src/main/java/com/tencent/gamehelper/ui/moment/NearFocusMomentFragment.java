/*
 * Shows the nearby moments feed only after location permission is granted and the user's position
 * has been uploaded. Permission is requested whenever the fragment is visible without
 * ACCESS_FINE_LOCATION. The base class's permission hooks then go one of two ways. On a grant, the
 * code fetches a location, sends it with AddLocationScene and builds the feed on success. On a
 * denial, it inflates a no-permission panel whose button asks again. Each path shows one of the
 * feed list and the panel and hides the other.
 */
package com.tencent.gamehelper.ui.moment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.AddLocationScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.header.HeaderViewFactory;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.LocationHelper;
import com.tencent.skin.SkinButton;

import com.tencent.gamehelper.permissions.PermissionUtil;

import org.json.JSONObject;

public class NearFocusMomentFragment extends FocusMomentFragment {
    protected View noPermissionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This covers a fragment that is already visible when its view is created.
        // setUserVisibleHint covers later visibility changes.
        boolean selected = getUserVisibleHint();
        if (selected && !PermissionUtil.hasPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            requestLocationPermission();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A ViewStub can be inflated only once. Clearing the reference makes the next view
        // hierarchy inflate its own panel.
        noPermissionView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        boolean selected = getUserVisibleHint();
        TLog.d(NearFocusMomentFragment.class.getSimpleName(), "setUserVisibleHint:" + isVisibleToUser + " " + isAdded() + " " + isVisible());
        // The visibility hint can arrive before the fragment is attached. getContext is null then,
        // so no request is made.
        if (selected && getContext() != null &&
                !PermissionUtil.hasPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            requestLocationPermission();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nearby_btn) {
            requestLocationPermission();
        } else if (id == R.id.moment_create_float) {
            GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
            // The create button opens SubmitMomentActivity only when there is a current game and
            // checkRoleBound passes for it.
            if (game != null && RoleBindAlertActivity.checkRoleBound(game.f_gameId, getActivity())) {
                startActivity(new Intent(getActivity(), SubmitMomentActivity.class));
            }
        }
    }

    /**
     * Runs after an asynchronous upload, so it stops if the fragment has lost its activity or
     * view. It builds the adapter, connects pull-to-refresh, and adds the suggestion header if one
     * exists.
     */
    private void setupFeed() {
        if (getActivity() == null || getView() == null) {
            return;
        }

        feedRecyclerView.setVisibility(View.VISIBLE);
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.GONE);
        }

        feedRecyclerView.setActivity(getActivity());
        adapter = createAdapter(tagType);
        feedRecyclerView.setAdapter(adapter);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        feedRecyclerView.setRefreshLayout(refreshLayout);

        momentHeader = new HeaderViewFactory(getActivity());
        View suggestView = momentHeader.createSuggestView(suggest, queryParams);
        if (suggestView != null) {
            adapter.addHeaderView(suggestView);
        }
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();

        feedRecyclerView.setVisibility(View.VISIBLE);
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.GONE);
        }
        // The feed content is built only after a location is obtained and uploaded successfully.
        requestNearbyFeed();
    }

    @Override
    public void onLocationPermissionDenied() {
        showNoPermission();
        hideProgress();
    }

    @Override
    public void onLocationPermissionDeniedForever() {
        showNoPermission();
        hideProgress();
    }

    private void showNoPermission() {
        // Inflates the stub on first use and reuses the panel after that. Without a view there is
        // nothing to show.
        if (noPermissionView == null && getView() != null) {
            ViewStub noPermissionStub = (ViewStub) getView().findViewById(R.id.nearby_no_permission);
            noPermissionView = noPermissionStub.inflate();
        }

        if (noPermissionView != null) {
            TextView tv = (TextView) noPermissionView.findViewById(R.id.nearby_text);
            String tip = getResources().getString(R.string.moment_nearby_tips);
            tv.setText(tip);
            SkinButton btn = (SkinButton) noPermissionView.findViewById(R.id.nearby_btn);
            btn.setOnClickListener(this);

            noPermissionView.setVisibility(View.VISIBLE);
            feedRecyclerView.setVisibility(View.GONE);
        }
    }

    private void requestNearbyFeed() {
        if (getActivity() != null) {
            final LocationHelper locationHelper = new LocationHelper(getActivity());
            locationHelper.requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationReceived(double lat, double lng) {
                    //上传经纬度
                    AddLocationScene scene = new AddLocationScene(lat, lng);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errCode, int errSubCode, String errorMsg, JSONObject data, Object responseData) {
                            // The feed is set up only on a successful upload. On failure, the
                            // server message is shown and the feed stays unbuilt.
                            if (errCode == 0 && errSubCode == 0) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setupFeed();
                                        }
                                    });
                                }

                            } else {
                                showToast("" + errorMsg);
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }

                @Override
                public void onFailure() {
                    // If no location is obtained, only the progress indicator is cleared.
                    hideProgress();
                }
            });
        }
    }
}
