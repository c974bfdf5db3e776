/*
 * Wraps a section adapter in a header/footer adapter and adds a title row, inflated from
 * item_share_title, as its header, so each share section shows its heading above its items.
 */
package com.tencent.gamehelper.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.bible.adapter.HeaderFooterAdapter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

public class TitledAdapter extends HeaderFooterAdapter {

    public TitledAdapter(ListAdapter adapter, String title) {
        super(adapter);
        setShowHeaderFooter(false);

        View view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.item_share_title, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);

        addHeaderView(view);
    }
}
