/*
 * Lists packets the user has sent, one row per PkgSendItem, for a ListView. getView shows the send
 * time, the amount with the currency label, how many shares were claimed, a state text coloured by
 * state, and whether the packet is normal or random. Rows reuse a ViewHolder tag and carry their
 * item under the pkg_bean tag key. The shared click listener reads that key to open
 * PkgReceiveDetailActivity for the packet's moneyId and to report an event; setFromRecord sets the
 * FROM_RECORD extra of later clicks.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
public class PkgSendAdapter extends BaseAdapter {

    private Context context;
    private List<PkgSendItem> items;
    private String currencyName;
    /**
     * Read at click time, so changes apply without rebinding rows.
     */
    private boolean fromRecord;

    public PkgSendAdapter(Context context, List<PkgSendItem> items) {
        this.context = context;
        this.items = items;
        // Needs a current game, because getCurrentGameInfo's result is used without a check. The
        // label stays fixed for the adapter's lifetime.
        currencyName = PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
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
        // Child views are inflated and cached only when no recycled row exists; the holder is the
        // plain tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pkg_send_detail, null);
            holder = new ViewHolder();
            holder.pingIcon = (ImageView) convertView.findViewById(R.id.iv_pkg_ping);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pkg_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_pkg_money);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_pkg_amount_state);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_pkg_state);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_pkg_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PkgSendItem item = items.get(position);
        holder.timeView.setText(TimeUtils.formatChatTime(item.time));
        // The amount is currency followed by the label, e.g. 50 and 点券 give 50点券.
        holder.moneyView.setText(item.currency + currencyName);
        // Shows claimed over total shares: number 10 and leftNum 3 show 7/10.
        holder.amountView.setText((item.number - item.leftNum) + "/" + item.number);
        // The checks run in order, so an expired packet shows as expired even if its sendTime is 0
        // or all its shares are claimed.
        if (item.expired) {
            holder.stateView.setText(context.getString(R.string.pkg_sent_expire));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.pkg_text_gray));
        } else if (item.sendTime == 0) { // 此标识红包发送失败
            holder.stateView.setText(context.getString(R.string.pkg_sent_failed));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.pkg_red_normal));
        } else {
            // For sent packets that have not expired, zero remaining shares shows the all-claimed
            // text in green. Otherwise the some-left text shows in red.
            if (item.leftNum == 0) {
                holder.stateView.setText(context.getString(R.string.pkg_sent_all));
                holder.stateView.setTextColor(Color.parseColor("#6cd04c"));
            } else {
                holder.stateView.setText(context.getString(R.string.pkg_sent_left));
                holder.stateView.setTextColor(context.getResources().getColor(R.color.pkg_red_normal));
            }
        }
        // receiverType 1 or 2 counts as normal and hides the icon. Any other value, including 0
        // for a missing field, counts as random and shows the icon.
        if (item.receiverType == 2 || item.receiverType == 1) {
            holder.pingIcon.setVisibility(View.GONE);
            holder.typeView.setText(context.getString(R.string.pkg_normal));
        } else {
            holder.pingIcon.setVisibility(View.VISIBLE);
            holder.typeView.setText(context.getString(R.string.pkg_random));
        }
        // A keyed tag keeps the ViewHolder in the plain tag. It is overwritten on every bind, so a
        // recycled row opens its current item.
        convertView.setTag(R.id.pkg_bean, item);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public void setFromRecord(boolean fromRecord) {
        this.fromRecord = fromRecord;
    }

    private static class ViewHolder {
        TextView timeView;
        TextView moneyView;
        TextView amountView;
        TextView stateView;
        TextView typeView;
        ImageView pingIcon;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PkgSendItem item = (PkgSendItem) v.getTag(R.id.pkg_bean);
            // Opens the same detail screen as PkgReceiveAdapter, with the same extras.
            Intent intent = new Intent(context, PkgReceiveDetailActivity.class);
            intent.putExtra("FROM_RECORD", fromRecord);
            intent.putExtra("PKG_MONEY_ID", item.moneyId);
            // NEW_TASK allows starting from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // 上报点击领取明细事件
            Role role = AccountMgr.getInstance().getCurrentRole();
            // Reporting is skipped when there is no current role; the detail screen still opens.
            if (role != null) {
                EventReporter.reportRoleEvent21824(role.f_gameId, role.f_roleId);
            }
        }
    };
}
