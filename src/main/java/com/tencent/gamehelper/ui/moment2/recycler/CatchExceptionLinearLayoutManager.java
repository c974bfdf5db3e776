package com.tencent.gamehelper.ui.moment2.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.common.log.TLog;

/**
 * Vertical LinearLayoutManager that logs and drops the IndexOutOfBoundsException RecyclerView
 * throws when the data changes between a notify and the next layout, instead of crashing.
 */
public class CatchExceptionLinearLayoutManager extends LinearLayoutManager {

    public CatchExceptionLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            TLog.e("CatchExceptionLinearLayoutManager", e);
        }
    }
}
