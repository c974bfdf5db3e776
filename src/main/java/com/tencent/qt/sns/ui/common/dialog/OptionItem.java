/*
 * Renders one DialogOption as a list row with its name and a check mark shown only while selected.
 */
package com.tencent.qt.sns.ui.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;

/**
 * 固定格式的选项Item，由OptionDialog使用
 */
public class OptionItem extends BaseListItem {
    public OptionItem(Context context, Bundle extras, Object key, ItemMetaData data, int viewType, String name) {
        super(context, extras, key, data, viewType, name);
    }

    @Override
    public void onAttach(Context ctx) {
        // Sends action id 1, which OptionDialog's item listener treats as choosing this row: it
        // moves the selection and notifies its listener.
        notifyListener(1);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int viewType, boolean isTouching) {
        // The item data must be the DialogOption that OptionDialog built for this row.
        DialogOption data = (DialogOption) this.data;

        TextView tvName = (TextView) viewHolder.findView(R.id.name_view);
        tvName.setText(data.getName());

        viewHolder.setVisibility(R.id.iv_check, data.isSelected() ? View.VISIBLE : View.GONE);
    }
}
