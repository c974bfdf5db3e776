/*
 * A tab indicator for the rank screen that keeps CommonTabIndicator's behaviour and only supplies
 * the layout used for its tabs.
 */
package com.tencent.gamehelper.rank;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wegame.common.pageindicator.CommonTabIndicator;
import com.tencent.gamehelper.R;

public class RankTabIndicator extends CommonTabIndicator {

    public RankTabIndicator(Context context) {
        super(context);
    }

    public RankTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTabLayoutId() {
        // This layout is the one value the subclass changes, through the getTabLayoutId override.
        return R.layout.layout_pubg_tab;
    }
}
