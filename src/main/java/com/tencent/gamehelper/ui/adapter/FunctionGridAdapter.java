/*
 * Feeds a grid of home-page function cells and pads the item count up to a multiple of four, so
 * the last row is filled with blank cells. getView inflates or reuses a cell, styles it by the
 * kind of fragment that owns it, and fills in the name, the icon and a red-point marker. Padding
 * positions show empty text and no image. getEntry returns null past the real items, which lets a
 * click listener ignore padding cells. Inside a ToolboxFragment, the first cell inflated after the
 * fragment reports its data ready is measured, and its size is broadcast once.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.SlideMenuContentFragment;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragment;
import com.tencent.gamehelper.ui.toolbox.ToolboxListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionGridAdapter extends BaseAdapter {

	private Context context;
	private List<HomePageFunction> items;
	private BaseContentFragment fragment;
	private GameItem gameItem;

	/**
	 * Reassigned on every getView call, so it only holds the holder of the cell being bound at
	 * that moment.
	 */
	private FunctionViewHolder holder;
	
	static class FunctionViewHolder {
		public ImageView iconView;
		public TextView nameText;
		public View pointView;
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public FunctionGridAdapter(Context context, BaseContentFragment fragment, List<HomePageFunction> items, GameItem gameItem) {
		this.context = context;
		this.items = items;
		this.fragment = fragment;
		this.gameItem = gameItem;
	}

	@Override
	public int getCount() {
		return getPaddedCount();
	}

	/**
	 * Rounds up to the next multiple of four. 6 items give mod 2 and 6 + (4 - 2) = 8 cells, 8
	 * items stay at 8, and a null or empty list gives 0, so there is no padding when there is no
	 * data.
	 */
	private int getPaddedCount() {
		int count = 0;
		// 补齐为每行 4 个的整数倍
		if (items != null && !items.isEmpty()) {
			final int pageSize = 4;
			final int mod = items.size() % pageSize;
			if (mod == 0) {
				count = items.size();
			} else {
				count = items.size() + (pageSize - mod);
			}
		}
		return count;
	}

	public HomePageFunction getEntry(int position) {
		// Positions from items.size() up to getCount() - 1 are padding and yield null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof FunctionViewHolder)) {
			holder = new FunctionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_function_item, null);
			if (fragment != null && ToolboxFragment.class.isInstance(fragment)) {
				ToolboxFragment tf = ToolboxFragment.class.cast(fragment);
				convertView.setBackgroundDrawable(tf.getFunctionItemBackground());
				if (tf.isDataReady()) {
					// Clearing the flag before measuring means that only one cell per ready signal
					// is measured and announced.
					tf.setDataReady(false);
					// Measure specs of 0 are unspecified, so the cell reports the size its layout
					// wants on its own.
					convertView.measure(0, 0);
					Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
					map.put(ToolboxListView.TYPE_GRID, Arrays.asList(convertView.getMeasuredWidth(), convertView.getMeasuredHeight()));
					EventCenter.getInstance().sendEventWithData(EventId.ON_TOOLBOX_CHANGE_SIZE, map);
				}
			} else if (fragment != null && fragment instanceof SlideMenuContentFragment) {
				convertView.setBackgroundResource(R.drawable.item_border_main);
			}
			holder.iconView = (ImageView) convertView.findViewById(R.id.tgt_id_main_f_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tgt_id_main_f_name);
			holder.pointView = convertView.findViewById(R.id.point);
			convertView.setTag(holder);
		} else {
			holder = (FunctionViewHolder) convertView.getTag();
		}
		// Reset first because a recycled cell may still show the marker from an earlier item.
		holder.pointView.setVisibility(View.GONE);
		if (position < items.size()) {
			final HomePageFunction entry = items.get(position);
			if (entry != null) {
				holder.nameText.setText(entry.name);
				ImageLoader.getInstance().displayImage(entry.icon, holder.iconView);
				// The marker is shown only for entry id 10001, only when a current game is known,
				// and only when the preference keyed by that game's id is true.
				if (gameItem != null && entry.id == 10001) { // 红点
					boolean updated = GlobalPrefs.getInstance().getBoolean("need_show_redpoint_" + gameItem.f_gameId, false);
					if (updated) {
						holder.pointView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// Padding cell: clears text and image that a recycled cell may still show.
			holder.nameText.setText("");
			holder.iconView.setImageBitmap(null);
		}
		return convertView;
	}

}
