/*
 * Specializes the item-mapping section to show its items in a grid: content goes to R.id.grid_view
 * and the loading, empty or error state goes to R.id.grid_empty_view. The short constructor passes
 * 0 for the title extra and uses the standard grid section container as the body layout.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dslist.BaseListItem;
import com.tencent.gamehelper.R;

public class GridSection extends ItemMappingSectionAdapter {


    public GridSection(Context context, String title, int titleExtraContainerId,
                       int sectionBodyContainerId, int itemLayoutId, Class<? extends BaseListItem> itemClz,
                       Bundle extras, String emptyMessage, View.OnClickListener retryListener, String seeAllText, View.OnClickListener listener) {
        super(context, title, titleExtraContainerId,
                sectionBodyContainerId, R.id.grid_view,
                R.id.grid_empty_view, itemLayoutId, itemClz, extras, emptyMessage, retryListener, seeAllText, listener);
    }

    public GridSection(Context context, String title,
                int itemLayoutId, Class<? extends BaseListItem> itemClz,
                Bundle extras, String emptyMessage, View.OnClickListener retryListener, String seeAllText, View.OnClickListener listener) {
        // Forwarding 0 means SectionItem inflates no title-extra area for sections built this way.
        this(context, title, 0, R.layout.layout_grid_section_container, itemLayoutId, itemClz, extras, emptyMessage, retryListener, seeAllText, listener);
    }
}
