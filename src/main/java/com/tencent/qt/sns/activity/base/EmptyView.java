/*
 * A hint view that is hidden until `showHint`, with an optional action label that initialization
 * hides. Its hint box width switches between two sizes based on text length. `initViews` inflates
 * `empty_view` into this layout, looks up the hint text, action text and hint container, and
 * computes both widths once from the screen size. `setHintText` picks the width and sets the text,
 * and `showHint` first makes the view visible and then does the same.
 */
package com.tencent.qt.sns.activity.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;

public class EmptyView extends FrameLayout {

    private Context context;

    private RelativeLayout hintContainer;
    private TextView        hintView;
    private TextView        actionView;
    private int             minHintWidth;
    private int             maxHintWidth;

    public EmptyView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The hint is set here, but the view stays `GONE` until `showHint` is called.
     */
    public EmptyView(Context context, String hint) {
        super(context);
        initViews(context);
        this.setHintText(hint);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        hintView = (TextView) this.findViewById(R.id.tv_empty_hint);
        actionView = (TextView) this.findViewById(R.id.tv_empty_action);
        this.hintContainer = (RelativeLayout) this.findViewById(R.id.hint_view);
        hintView.setVisibility(VISIBLE);
        actionView.setVisibility(GONE);
        // Both widths are computed once here: the screen width minus 40dp, and a fixed 220dp.
        maxHintWidth = ScreenUtil.getScreenWidth(this.context) - ScreenUtil.dip2px(this.context, 40.0F);
        minHintWidth = ScreenUtil.dip2px(this.context, 220.0F);
        this.setVisibility(GONE);
    }

    /**
     * Text longer than 16 characters uses the wide size, shorter text the 220dp size. For example,
     * 10 characters gets 220dp and 20 characters gets the screen width minus 40dp. Null or empty
     * text leaves both the width and the previous text unchanged.
     */
    public void setHintText(CharSequence text) {

        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams params = hintContainer.getLayoutParams();
            if (text.length() > 16)
                params.width = maxHintWidth;
            else
                params.width = minHintWidth;
            hintView.setText(text);
        }
    }

    /**
     * An empty hint still makes the view visible, showing whatever text was set before.
     */
    public void showHint(String hint) {
        this.setVisibility(VISIBLE);
        setHintText(hint);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

}
