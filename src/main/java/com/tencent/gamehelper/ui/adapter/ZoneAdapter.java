/*
 * Lists game servers grouped by area, with a status icon for each server. The constructor groups
 * the input by areaId, flags the first server of each area, and flattens the groups into the
 * adapter's own list, which getView then binds row by row.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.AreaServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZoneAdapter extends BaseAdapter {

	private Context context;
	private List<AreaServer> items;
	
	/**
	 * Reassigned on each getView call; it holds only the row being bound.
	 */
	private ZoneViewHolder holder;
	
	static class ZoneViewHolder {
		public View itemView;
		public TextView nameText;
		public ImageView stateImage;
		public ImageView checkImage;
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * Sets firstInArea on the passed AreaServer objects themselves. Example: area ids 1, 2, 1 give
	 * flags true, true, false and groups 1: [first, third], 2: [second]. Groups are appended in
	 * HashMap key order, not input order, while servers keep their input order within an area. A
	 * null list yields an empty adapter.
	 */
	public ZoneAdapter(Context context, List<AreaServer> items) {
		this.context = context;
		Map<Integer, List<AreaServer>> map = new HashMap<Integer, List<AreaServer>>();
		this.items = new ArrayList<>();
		if (items != null) {
			for (AreaServer i : items) {
				if (map.containsKey(i.areaId)) {
					i.firstInArea = false;
					map.get(i.areaId).add(i);
				} else {
					i.firstInArea = true;
					List<AreaServer> subItems = new ArrayList<AreaServer>();
					subItems.add(i);
					map.put(i.areaId, subItems);
				}
			}
		}
		for (int areaId : map.keySet()) {
			this.items.addAll(map.get(areaId));
		}
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public AreaServer getEntry(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ZoneViewHolder)) {
			holder = new ZoneViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zone_zone_item, null);
			holder.itemView = convertView.findViewById(R.id.tgt_id_item);
			holder.nameText = (TextView) convertView.findViewById(R.id.tgt_id_zone_name);
			holder.stateImage = (ImageView) convertView.findViewById(R.id.tgt_id_zone_state);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.tgt_server_cb_check_image);
			// The check image is disabled when the row is created.
			holder.checkImage.setEnabled(false);
		} else {
			holder = (ZoneViewHolder) convertView.getTag();
		}
		AreaServer entry = this.items.get(position);
		if (entry != null) {
			holder.nameText.setText(entry.serverName);
			// Statuses 0 to 3 each pick their own icon; any other value gets the same icon as
			// status 1.
			switch (entry.serverStatus) {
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

		return convertView;
	}
}
