/*
 * Shows the no-stream-id placeholder and forwards taps on its go-stream text to a listener
 * supplied by the owner. The view takes no action of its own beyond that forwarding.
 */
package com.tencent.gamehelper.rank;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;

/**
 * 显示没有stream Id的情况
 */
public class RankNoStreamIdView extends LinearLayout {
    private StreamIdClickListener listener;

    public RankNoStreamIdView(Context context) {
        super(context);
        initViews();
    }

    public RankNoStreamIdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * May be set at any time after construction. A tap while no listener is set, or after passing
     * null, is ignored.
     */
    public void setListener(StreamIdClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_no_stream, this);
        TextView textView = (TextView) findViewById(R.id.tv_go_stream);
        textView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (listener != null) {
                    listener.onStreamIdClick();
                }
            }
        });
    }

    /**
     * Package-private, so only classes in this package can implement or reference it.
     */
    interface StreamIdClickListener {
        void onStreamIdClick();
    }
}
