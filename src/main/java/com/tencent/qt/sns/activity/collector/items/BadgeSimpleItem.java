/*
 * Renders a read-only badge cell with a picture, title and description from the Badge in data.
 * Nothing happens in onAttach.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.pojo.Badge;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class BadgeSimpleItem extends BaseListItem {
    public BadgeSimpleItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final Badge badge = (Badge) data;
        // The loader is given a default badge drawable for while the picture loads or if it fails.
        WGImageLoader.displayImage(badge.getPicUrl(), (ImageView) viewHolder.findView(R.id.pic_view), R.drawable.collector_badge_icon_default);
        viewHolder.setText(R.id.title_view, badge.getTitle());
        viewHolder.setText(R.id.desc_view, badge.getDesc());
    }

    /**
     * The cell has no tap action.
     */
    @Override
    public void onAttach(Context context) {

    }

}
