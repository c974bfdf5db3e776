/*
 * Lists the records of how a packet was split, one row per recipient, for a ListView. The
 * constructor looks up the currency label once from the current game's id, so every row's amount
 * uses the same suffix. getView inflates or reuses a row, keeps its child views in a ViewHolder
 * stored as the row's tag, and binds the header, amount, best-luck badge and background colour
 * from the PkgRecordItem at that position. setSelected changes the background rule only for rows
 * bound after the call.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.view.commonheader.ComExtraDescGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.List;

@SuppressWarnings("deprecation")
public class PkgDistributeAdapter extends BaseAdapter {

    private Context context;
    private List<PkgRecordItem> items;
    private String currencyName;
    /**
     * Starts at -1; only the value 1 changes how rows are drawn, by turning off the highlight in
     * getView.
     */
    private int selected;

    public PkgDistributeAdapter(Context context, List<PkgRecordItem> dataList) {
        this.context = context;
        this.items = dataList;
        // Requires a current game, because getCurrentGameInfo's result is used without a null
        // check. PkgHelper falls back to its default label when no currency config is stored.
        currencyName = PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
        selected = -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies an item while the list keeps
        // its order.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The new holder becomes the view's
        // tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkg_distribute_detail, null);
            holder = new ViewHolder();
            holder.headerView = (CommonLeftView) convertView.findViewById(R.id.common_header_view);
            holder.extraDescView = (ComExtraDescGroup) convertView.findViewById(R.id.common_extra_desc);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_pkg_money);
            holder.bestView = (TextView) convertView.findViewById(R.id.tv_pkg_best);
            holder.itemContainer = convertView.findViewById(R.id.pkg_item_view);
            holder.divider = convertView.findViewById(R.id.id_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PkgRecordItem item = items.get(position);
        CommonHeaderItem headerItem = CommonHeaderItem.createItem(item);
        holder.headerView.bind(context, headerItem);
        // The amount is the packet value followed by the currency label, e.g. 100 and 点券 give
        // 100点券.
        holder.moneyView.setText(item.packet + currencyName);
        if (item.bestLuck) {
            holder.bestView.setVisibility(View.VISIBLE);
        } else {
            holder.bestView.setVisibility(View.GONE);
        }
        // 设置背景色
        if (RoleManager.getInstance().containsRole(item.roleId) && selected != 1) {
            holder.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.pkg_light_yellow));
        } else {
            holder.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Set on every bind, so a recycled row always shows its divider.
        holder.divider.setVisibility(View.VISIBLE);

        return convertView;
    }

    public void setSelected(int value) {
        selected = value;
    }

    /**
     * Holds one row's child views so that binding a recycled row needs no lookups.
     */
    private static class ViewHolder {
        CommonLeftView headerView;
        ComExtraDescGroup extraDescView;
        TextView moneyView;
        TextView bestView;
        View itemContainer;
        View divider;
    }
}
