/*
 * Lists servers in a ListView, each row showing the area and server names joined by a space and,
 * in mode 1, an icon for the server's state. In mode 0 the icon is hidden; in mode 1 serverStatus
 * picks one of four drawables, falling back to areaStatus when serverStatus is -1, and codes
 * outside 0 to 3 use the drawable for code 1.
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
import com.tencent.gamehelper.entity.ServerInfo;

import java.util.List;

public class ZoneListAdapter extends BaseAdapter {
	private List<ServerInfo> zones;
	private int mode;
	private Context context;
	/**
	 * Holds the holder of the row being bound; each getView call overwrites it.
	 */
	private ZoneHolder holder;
	static class ZoneHolder {
		public TextView nameText;
		public ImageView stateIcon;
	} 
	public ZoneListAdapter(Context context, List<ServerInfo> zones, int mode) {
		this.context = context;
		this.zones = zones;
		this.mode = mode;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested from it.
		return (zones == null) ? 0 : zones.size();
	}

	@Override
	public Object getItem(int position) {
		return getZone(position);
	}
	public ServerInfo getZone(int position) {
		return zones.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		// A recycled view is reused only when its tag is a ZoneHolder; otherwise a new row is
		// inflated and its name and icon views looked up.
		if(item != null && item.getTag() != null && item.getTag() instanceof ZoneHolder) 
			holder = (ZoneHolder) item.getTag();
		else {
			holder = new ZoneHolder();
			item = LayoutInflater.from(context).inflate(R.layout.zone_state_item, null);
			holder.nameText = (TextView) item.findViewById(R.id.tgt_id_zone_name);
			holder.stateIcon = (ImageView) item.findViewById(R.id.tgt_id_zone_state);
		}
		
		ServerInfo serverInfo = zones.get(position);
		if(serverInfo != null) {
			holder.nameText.setText(serverInfo.areaName + " " + serverInfo.serverName);
			// Mode values other than 0 or 1 leave the icon as it is.
			if(mode == 0)
				holder.stateIcon.setVisibility(View.GONE);
			else if(mode == 1) {
				// -1 marks a missing server state: serverStatus -1 with areaStatus 2 shows
				// zone_server_state_new2, while serverStatus 7 shows zone_server_state_new1.
				if(serverInfo.serverStatus != -1){
					switch (serverInfo.serverStatus) {
					case 0:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new0);
						break;
					case 1:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new1);
						break;
					case 2:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new2);
						break;
					case 3:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new3);
						break;
					default:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new1);
						break;
					}
				
				}else{ 
					// 没有服务器状态,拿大区的状态
					switch (serverInfo.areaStatus) {
					case 0:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new0);
						break;
					case 1:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new1);
						break;
					case 2:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new2);
						break;
					case 3:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new3);
						break;
					default:
						holder.stateIcon.setImageResource(R.drawable.zone_server_state_new1);
						break;
					}
				}
			}
		}
		return item;
	}
}
