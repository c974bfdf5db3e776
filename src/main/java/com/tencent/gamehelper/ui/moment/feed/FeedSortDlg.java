/*
 * A dialog that shows the dlg_feed_sort layout with a RecyclerView and two buttons. Confirm runs
 * doSortAction, an empty hook here, and then dismisses; cancel only dismisses.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gamehelper.R;

/**
 * FeedSortDlg:资讯排序展示
 */
public class FeedSortDlg extends Dialog {

    /**
     * Looked up in initView, but no adapter is set on it here.
     */
    private RecyclerView mSortRecyclerView;

    protected FeedSortDlg(@NonNull Context context) {
        super(context);
        initView();
    }

    protected FeedSortDlg(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * This constructor does not call initView, so the dialog gets no content view, no button
     * handlers, and mSortRecyclerView stays null.
     */
    protected FeedSortDlg(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The content view must be set before the findViewById calls, or they return null.
     */
    private void initView(){
        setContentView(R.layout.dlg_feed_sort);
        mSortRecyclerView = (RecyclerView) findViewById(R.id.sort_recycler);

        //确认排序
        findViewById(R.id.sure_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSortAction();
                dismiss();
            }
        });
        //取消动作
        findViewById(R.id.cancle_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Empty here, so confirming only closes the dialog unless a subclass overrides this.
     */
    public void doSortAction(){

    }
}
