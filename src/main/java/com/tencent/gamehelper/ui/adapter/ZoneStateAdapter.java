/*
 * Lists server areas for selection in one of two layouts, chosen once in the constructor from
 * whether the first area carries a server list. With servers, rows show the area name and an
 * online/total server count, and setSelectedIndex picks the highlighted row. Without servers, rows
 * use the server-style row with a status icon for each area. getView inflates or reuses the row
 * and fills it for the current layout.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.AreaServer;
import com.tencent.gamehelper.entity.ServerArea;

import java.util.List;

public class ZoneStateAdapter extends BaseAdapter {

	private Context context;
	private List<ServerArea> items;
	/**
	 * Position of the highlighted row in layout 0; it starts at the first row.
	 */
	private int selectedIndex = 0;
	private int layoutType = 0; // 0: 首个区带服务器列表, 1: 不带服务器列表
	
	private ZoneStateViewHolder holder;
	
	static class ZoneStateViewHolder {
		public View lineView;
		public TextView nameText;
		public ImageView stateImage;
		public ImageView checkImage;
		public TextView numText;
		public View zoneItem;
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * A null or empty list leaves layoutType at 0. Otherwise, a non-empty server list on the first
	 * area gives 0 and anything else gives 1. Later areas never change the choice.
	 */
	public ZoneStateAdapter(Context context, List<ServerArea> items) {
		this.context = context;
		this.items = items;
		if (this.items != null && !this.items.isEmpty()) {
			List<AreaServer> servers = this.items.get(0).servers;
			if (servers != null && !servers.isEmpty()) {
				layoutType = 0;
			} else {
				layoutType = 1;
			}
		}
	}

    /**
     * Out-of-range positions are ignored, so the selection always points at an existing row. A
     * valid change redraws the list.
     */
    public void setSelectedIndex(int pos) {
        if(pos >= 0 && pos < getCount()) {
            selectedIndex = pos;
            this.notifyDataSetChanged();
        }
    }

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public ServerArea getEntry(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ZoneStateViewHolder)) {
			holder = new ZoneStateViewHolder();
			if (layoutType == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.zone_state_item, null);
				holder.lineView = convertView.findViewById(R.id.line);
				holder.nameText = (TextView) convertView.findViewById(R.id.tgt_id_zone_name);
				holder.stateImage = (ImageView) convertView.findViewById(R.id.tgt_id_zone_state);
				holder.stateImage.setVisibility(View.GONE);
				holder.numText = (TextView) convertView.findViewById(R.id.tgt_id_zone_num);
				holder.numText.setVisibility(View.VISIBLE);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.zone_zone_item, null);
				holder.zoneItem = convertView.findViewById(R.id.tgt_id_item);
				holder.nameText = (TextView) convertView.findViewById(R.id.tgt_id_zone_name);
				holder.stateImage = (ImageView) convertView.findViewById(R.id.tgt_id_zone_state);
				holder.checkImage = (ImageView) convertView.findViewById(R.id.tgt_server_cb_check_image);
			}
		} else {
			holder = (ZoneStateViewHolder) convertView.getTag();
		}
		ServerArea entry = this.items.get(position);
		if (entry != null) {
			if (layoutType == 0) {
				holder.nameText.setText(entry.areaName);
				// A null server list counts as zero servers.
				int serverCount = entry.servers == null ? 0 : entry.servers.size();
				if (entry.onlineServerCount == 0) {
					holder.numText.setText("(" + entry.onlineServerCount + "/" + serverCount + ")");
					holder.numText.setVisibility(View.GONE);
				} else {
					// Example: 12 online of 30 gives (12/30). The span runs from index 1 to
					// length("12") + 1 = 3, which colours just the digits 12.
					String s = "(" + entry.onlineServerCount + "/" + serverCount + ")";
					SpannableString spannableString = new SpannableString(s);
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#dda625")), 1, (entry.onlineServerCount + "").length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.numText.setText(spannableString);
					holder.numText.setVisibility(View.GONE);
				}
				// The selected row is marked selected, given a white background and has its line
				// shown; other rows only clear the selected state.
				if (selectedIndex == position) {
					holder.nameText.setSelected(true);
					holder.numText.setSelected(true);
					convertView.setBackgroundResource(R.color.white);
					holder.lineView.setVisibility(View.VISIBLE);
				} else {
					holder.nameText.setSelected(false);
					holder.numText.setSelected(false);
				}
			} else {
				holder.nameText.setText(entry.areaName);
				// Same status-to-icon mapping as the server list: 0 to 3 each have an icon, and
				// other values use the icon for status 1.
				switch (entry.areaStatus) {
					case 0:
						holder.stateImage.setImageResource(R.drawable.zone_server_state_new0);
						break;
					case 1:
						holder.stateImage.setImageResource(R.drawable.zone_server_state_new1);
						break;
					case 2:
						holder.stateImage.setImageResource(R.drawable.zone_server_state_new2);
						break;
					case 3:
						holder.stateImage.setImageResource(R.drawable.zone_server_state_new3);
						break;
					default:
						holder.stateImage.setImageResource(R.drawable.zone_server_state_new1);
						break;
				}
			}
		}
		return convertView;
	}
}
