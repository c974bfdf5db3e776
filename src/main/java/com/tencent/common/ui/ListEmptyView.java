/*
 * Placeholder shown in place of an empty list. State 0 shows the loading text and hides the retry
 * button. Any other state shows the retry button when a retry listener is set, and shows the empty
 * text only when the state is exactly 1. The default texts are set in initView and can be replaced
 * by the two setters, which ignore null or empty input.
 */
package com.tencent.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class ListEmptyView extends FrameLayout {
    protected ImageView logoView;
    protected TextView contentView;
    protected TextView refreshView;
    protected  String loadingText;
    protected String emptyText;
    protected RetryListener retryListener;
    /**
     * 0 means loading, 1 means empty; other non-zero values show the retry button but leave the
     * content text unchanged.
     */
    private int state;
    private View rootView;

    public ListEmptyView(Context context) {
        this(context,null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        state = 0;
        setState(state);
    }

    private void initView(Context context) {
        // Inflated with this as parent and attached, so the ids below are looked up inside this
        // view.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_empty_view,
                this);
        logoView = (ImageView) findViewById(R.id.empty_logo);
        contentView = (TextView) findViewById(R.id.empty_content);
        refreshView = (TextView) findViewById(R.id.empty_reflesh);
        refreshView.setVisibility(View.GONE);
        loadingText ="努力加载中...";
        emptyText ="暂无内容~";
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a retry listener is assigned.
                if (retryListener != null )
                    retryListener.onRetry();
            }
        });
    }


    /**
     * Null or empty text keeps the previous empty text; when the state is not 1 the new text is
     * only stored.
     */
    public void setEmptyText(String text) {
        if (!TextUtils.isEmpty(text)){
            emptyText= text;
        }
        if (state ==1) {
            contentView.setText(emptyText);
            contentView.setVisibility(VISIBLE);
        }
    }
    /**
     * Unlike setEmptyText, this shows the text regardless of the current state.
     */
    public void setLoadingText(String text) {
        if (!TextUtils.isEmpty(text)) {
            loadingText = text;
        }
        contentView.setText(loadingText);
        contentView.setVisibility(VISIBLE);
    }
    public void setState(int state) {
        this.state= state;
        if (this.state ==0) {
            setLoadingText(loadingText);
            refreshView.setVisibility(GONE);
        } else {
            if (retryListener != null ){
                // The retry button is only ever hidden again when the state goes back to 0.
                refreshView.setVisibility(View.VISIBLE);

            }
            setEmptyText(emptyText);
        }
    }

    interface RetryListener{
        void onRetry();
    }
}
