/*
 * Shows the nearby moments feed, building the feed list right away and asking for location
 * permission as soon as the view exists. initViews sets up the create button, and the recycler
 * view with its adapter and pull-to-refresh layout. It also adds a single header that stacks the
 * region view above the suggestion view. Permission results only switch between the feed and a
 * lazily inflated no-permission panel, whose button asks again.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.moment.header.HeaderViewFactory;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.skin.SkinButton;

public class NearMomentFragment extends FocusMomentFragment {

    protected View noPermissionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks every time the view is created, whatever the fragment's visibility.
        requestLocationPermission();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        noPermissionView = null;
    }

    @Override
    public void initViews(View contentView) {
        View floatButton = contentView.findViewById(R.id.moment_create_float);
        floatButton.setVisibility(View.VISIBLE);
        floatButton.setOnClickListener(this);

        feedRecyclerView = (FeedRecyclerView) contentView.findViewById(R.id.moment_recyclerview);
        feedRecyclerView.setVisibility(View.VISIBLE);
        // noPermissionView is null after onDestroyView, so this hides a panel only if one already
        // exists.
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.GONE);
        }

        feedRecyclerView.setActivity(getActivity());
        adapter = createAdapter(tagType);
        feedRecyclerView.setAdapter(adapter);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        feedRecyclerView.setRefreshLayout(refreshLayout);

        momentHeader = new HeaderViewFactory(getActivity());
        // Both optional views go into one vertical layout, so the adapter gets a single header.
        // Either child may be missing.
        LinearLayout topLayout = new LinearLayout(getActivity());
        topLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.VERTICAL);

        View regionView = momentHeader.createRegionView(100, queryParams);
        if (regionView != null) {
            topLayout.addView(regionView);
        }

        View suggestView = momentHeader.createSuggestView(suggest, queryParams);
        if (suggestView != null) {
            topLayout.addView(suggestView);
        }

        adapter.addHeaderView(topLayout);
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        feedRecyclerView.setVisibility(View.VISIBLE);
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.GONE);
        }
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
        // The stub is inflated on first denial, and the panel is reused after that until the view
        // is destroyed.
        if (noPermissionView == null) {
            ViewStub noPermissionStub = (ViewStub) getView().findViewById(R.id.nearby_no_permission);
            noPermissionView = noPermissionStub.inflate();
        }
        TextView tv = (TextView) noPermissionView.findViewById(R.id.nearby_text);
        String tip = getResources().getString(R.string.moment_nearby_tips);
        tv.setText(tip);
        SkinButton btn = (SkinButton) noPermissionView.findViewById(R.id.nearby_btn);
        btn.setOnClickListener(this);

        noPermissionView.setVisibility(View.VISIBLE);
        // Hides the feed so that only the permission panel and its retry button are visible.
        feedRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nearby_btn) {
            requestLocationPermission();
        } else if (id == R.id.moment_create_float) {
            GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
            // Opens SubmitMomentActivity only when there is a current game and checkRoleBound
            // passes for it.
            if (game != null && RoleBindAlertActivity.checkRoleBound(game.f_gameId, getActivity())) {
                startActivity(new Intent(getActivity(), SubmitMomentActivity.class));
            }
        }
    }
}
