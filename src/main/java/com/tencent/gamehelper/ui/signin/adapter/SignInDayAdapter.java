/*
 * Lists sign-in calendar days and inflates one of four layouts from each day's status string. The
 * holder keeps the status a view was built for. A recycled view whose status differs from the
 * day's current status is thrown away and inflated again, so a view never shows the wrong layout.
 */
package com.tencent.gamehelper.ui.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.signin.model.SignInDay;

import java.util.ArrayList;
import java.util.List;

public class SignInDayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SignInDay> days = new ArrayList<>();
    /**
     * Set by setDays and not cleared here; while it is true, getView ignores convertView and
     * inflates every cell again.
     */
    private boolean needsRefresh = false;

    public SignInDayAdapter(Context context, List<SignInDay> days) {
        this.days = days;
        inflater = LayoutInflater.from(context);
    }

    public void setDays(List<SignInDay> days) {
        this.days = days;
        needsRefresh = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return days.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Discards convertView when a refresh is pending or when the recycled view was built for
        // another status.
        if (needsRefresh || (convertView != null
                && !days.get(position).getStatus().equals(((DayViewHolder) convertView.getTag()).status))) {
            convertView = null;
        }
        DayViewHolder holder = null;
        if (convertView == null) {
            holder = new DayViewHolder();
            String status = days.get(position).getStatus();
            holder.status = status;
            // "have_sign_in", "retroactive" and "have_not_sign_in" each have a layout; any other
            // status uses the have_not_arrive layout. Every layout has to contain R.id.day_num.
            if (status.equals("have_sign_in")) {
                convertView = inflater.inflate(R.layout.have_sign_in_day_item, viewGroup, false);
                holder.dayNum = (TextView) convertView.findViewById(R.id.day_num);
            } else if (status.equals("retroactive")) {
                convertView = inflater.inflate(R.layout.retroactive, viewGroup, false);
                holder.dayNum = (TextView) convertView.findViewById(R.id.day_num);
            } else if (status.equals("have_not_sign_in")) {
                convertView = inflater.inflate(R.layout.have_not_sign_in_day_item, viewGroup, false);
                holder.dayNum = (TextView) convertView.findViewById(R.id.day_num);
            } else {
                convertView = inflater.inflate(R.layout.have_not_arrive_day_item, viewGroup, false);
                holder.dayNum = (TextView) convertView.findViewById(R.id.day_num);
            }
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }
        // Only the day number is bound on each call; the status-specific look comes entirely from
        // the inflated layout.
        holder.dayNum.setText(days.get(position).getDay() +"");
        return convertView;
    }

    static class DayViewHolder {
        TextView dayNum;
        String status;
    }
}
