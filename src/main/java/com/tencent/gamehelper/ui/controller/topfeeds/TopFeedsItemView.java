/*
 * Builds one row with an icon, a title and a divider line. The constructors inflate the row layout
 * into this view and keep its three children, and bind then fills them for one feed.
 */
package com.tencent.gamehelper.ui.controller.topfeeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;

/**
 * 顶部运营信息Item View
 */

public class TopFeedsItemView extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private View divider;

    public TopFeedsItemView(Context context) {
        super(context);
        initViews();
    }

    public TopFeedsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopFeedsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout as children of this RelativeLayout, so the findViewById
        // lookups below search inside it.
        inflater.inflate(R.layout.view_top_feeds_item, this, true);

        icon = (ImageView) findViewById(R.id.iv_top_flag);
        title = (TextView) findViewById(R.id.tv_feed_title);
        divider = findViewById(R.id.v_divider_line);
    }

    /**
     * Can be called again on a reused row, and each call overwrites the icon, the text and the
     * divider state. The image loader fetches the icon into the ImageView asynchronously. The
     * divider is hidden only when isLast is true.
     */
    public void bind(String iconUrl, String titleTxt, boolean isLast) {
        ImageLoader.getInstance().displayImage(iconUrl, icon);
        title.setText(titleTxt);
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
