/*
 * Provides the base for promotion rows that show a horizontal strip of entries and a "more" label,
 * all from one shared layout. bindInfo binds the views, removes the row's own click listener,
 * links the strip to the parent pager when there is one, sets a 4dp divider, and installs the
 * adapter returned by the subclass's createAdapter. Subclasses then fill that adapter in bindItem.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.information.ChannelPageData;

public abstract class InfoPromoBaseItemView extends InfoItemView {

    @BindView(R.id.horizontal_listview)
    InsideHorizontalListView mListView;

    @BindView(R.id.info_title_more)
    TextView moreView;

    protected BaseAdapter adapter;

    public InfoPromoBaseItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_info_recommend_list;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.info_title;
    }

    @Override
    public void bindInfo(ChannelPageData pageData) {
        super.bindInfo(pageData);
        ButterKnife.bind(this);
        // Clicks are handled by the strip's items and the label, not by the row as a whole.
        setOnClickListener(null);
        // When no pager is supplied, the strip is left unlinked.
        if (pageData.pagers != null) {
            mListView.setParentViewPager(pageData.pagers);
        }
        mListView.setDividerWidth(DensityUtil.dp2px(context, 4.0f));
        adapter = createAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * Called once per bindInfo. The result is kept in adapter, which subclasses cast back to their
     * own type.
     */
    protected abstract BaseAdapter createAdapter();
}
