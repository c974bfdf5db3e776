/*
 * Shows one optional text line from CommonHeaderItem.extraInfo and hides the text view when there
 * is none. The constructor inflates getLayoutId and then runs initViews, so an override of either
 * must still provide a view with the extra_text id.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;

/**
 * 额外的文字描述，有些地方可能需要额外展示一下其他文字描述
 * 简单绑定文字，其他不需要格外操作
 */
public class ComExtraDescGroup extends RelativeLayout implements CommonHeaderBinder {

    protected TextView descView;

    public ComExtraDescGroup(Context context) {
        this(context, null);
    }

    public ComExtraDescGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComExtraDescGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    public void initViews()
    {
        descView = findViewById(R.id.extra_text);
    }

    public int getLayoutId() {
        return R.layout.common_extra_desc;
    }

    @Override
    public void bind(Context context, CommonHeaderItem data) {
        // data must be non-null; this bind does not check it.
        setDesc(data.extraInfo);
    }

    public void setDesc(String desc) {
        if (descView != null) {
            // Null or empty text hides the view instead of leaving a blank line.
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
        }
    }

    public void setTextSize(float size) {
        // The size is taken in raw pixels, not scaled sp.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
