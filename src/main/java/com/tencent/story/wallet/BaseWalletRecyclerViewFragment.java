/*
 * Builds the page in code: a SwipeRefreshLayout wrapping a RecyclerView that uses a vertical
 * LinearLayoutManager. The fragment registers itself as the refresh listener, so a pull-down calls
 * the subclass's onRefresh.
 */
package com.tencent.story.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.story.base.BaseFragment;

/**
 * A wallet page: one vertical RecyclerView under pull-to-refresh. Subclasses set the adapter and
 * reload their data in onRefresh; hideLoading also ends the refresh indicator.
 */
public abstract class BaseWalletRecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(this);
        return swipeRefreshLayout;
    }

    /**
     * Null until onCreateView has run, so the adapter can be attached only after the view exists.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The field is null until onCreateView. An earlier call runs only the base hideLoading.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
