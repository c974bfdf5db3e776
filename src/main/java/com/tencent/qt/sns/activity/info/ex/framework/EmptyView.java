/*
 * Empty-state container that inflates the empty_view layout into itself and starts hidden, leaving
 * its visibility to whoever hosts it. It also stores a content width of the screen width minus
 * 40dp and a fixed content height of 220dp.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

public class EmptyView extends FrameLayout {

    private Context context;

    private int contentHeight,contentWidth;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        // Example: a 1080-pixel-wide screen at density 3 gives 1080 - 120 = 960 pixels.
        contentWidth = (int) DisplayUtils.getScreenWidth(EmptyView.this.context) - DisplayUtils.dp2px(this.context, 40);
        contentHeight = DisplayUtils.dp2px(this.context, 220);
        setVisibility(View.GONE);
    }
}
