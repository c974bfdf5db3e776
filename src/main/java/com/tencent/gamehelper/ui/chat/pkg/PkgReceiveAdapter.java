/*
 * Lists the records of who received a packet, one row per PkgRecordItem, for a ListView. The
 * constructor fixes the currency label from the current game and the left padding from a dimension
 * resource. getView reuses rows through a ViewHolder tag, binds role, place, level, time and
 * amount, and stores the item under the pkg_bean tag key. One click listener shared by all rows
 * reads that tag to open PkgReceiveDetailActivity for the packet's moneyId and report an event.
 * setFromRecord sets the FROM_RECORD extra of later clicks.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.TimeUtils;

import java.util.List;

@SuppressWarnings("deprecation")
public class PkgReceiveAdapter extends BaseAdapter {

    private Context context;
    private List<PkgRecordItem> items;
    private String currencyName;
    private int padding;
    /**
     * Read when a row is clicked, not when it is bound, so a change affects later clicks without
     * rebinding.
     */
    private boolean fromRecord;

    public PkgReceiveAdapter(Context context, List<PkgRecordItem> dataList) {
        this.context = context;
        this.items = dataList;
        // Requires a current game, because getCurrentGameInfo's result is used without a null
        // check.
        currencyName = PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        padding = (int) this.context.getResources().getDimension(R.dimen.pkg_5dp);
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled row, a new one is inflated and its child views are kept in a holder
        // set as the plain tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkg_receive_detail, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pkg_name);
            holder.serverView = (TextView) convertView.findViewById(R.id.tv_pkg_server);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_pkg_area);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_pkg_level);
            holder.jobView = (TextView) convertView.findViewById(R.id.tv_pkg_job);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pkg_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_pkg_money);
            holder.pingIcon = (ImageView) convertView.findViewById(R.id.iv_pkg_ping);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PkgRecordItem item = items.get(position);
        holder.nameView.setText(item.roleName);
        holder.serverView.setText(item.areaName);
        holder.areaView.setText(item.serverName);
        holder.levelView.setText("Lv" + item.level);
        holder.jobView.setText(item.roleJob);
        // time holds milliseconds, since PkgRecordItem multiplies the parsed seconds by 1000.
        holder.timeView.setText(TimeUtils.formatChatTime(item.time));
        holder.moneyView.setText(item.packet + currencyName);
        // The padding depends on whether serverName is empty. Both branches set it because a
        // recycled row may carry padding from its previous item.
        if (TextUtils.isEmpty(item.serverName)) {
            holder.serverView.setPadding(0, 0, 0, 0);
        } else {
            holder.serverView.setPadding(padding, 0, 0, 0);
        }
        // Only receiverType 3 shows the icon; every other value hides it.
        if (item.receiverType == 3) {
            holder.pingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pingIcon.setVisibility(View.GONE);
        }
        // The item goes under a keyed tag so it does not replace the ViewHolder in the plain tag.
        // It is overwritten on each bind, so a recycled row opens its current item.
        convertView.setTag(R.id.pkg_bean, item);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public void setFromRecord(boolean fromRecord) {
        this.fromRecord = fromRecord;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView serverView;
        TextView areaView;
        TextView levelView;
        TextView jobView;
        TextView moneyView;
        TextView timeView;
        ImageView pingIcon;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PkgRecordItem item = (PkgRecordItem) v.getTag(R.id.pkg_bean);
            // The intent carries the packet's moneyId and whether the list was opened from the
            // record screen.
            Intent intent = new Intent(context, PkgReceiveDetailActivity.class);
            intent.putExtra("FROM_RECORD", fromRecord);
            intent.putExtra("PKG_MONEY_ID", item.moneyId);
            // NEW_TASK lets the activity start when context is not an Activity, which Android
            // otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // 上报点击领取明细事件
            Role role = AccountMgr.getInstance().getCurrentRole();
            // The event is reported only when a current role exists; the detail screen opens
            // either way.
            if (role != null) {
                EventReporter.reportRoleEvent21824(role.f_gameId, role.f_roleId);
            }
        }
    };
}
