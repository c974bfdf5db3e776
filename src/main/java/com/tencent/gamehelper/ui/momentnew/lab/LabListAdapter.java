/*
 * RecyclerView adapter that shows labels grouped under section headers. LabItem.fromGroups
 * flattens the sections into one list of header and content rows, and setLabs copies that list in.
 * Each row's itemType picks its layout and view holder. Tapping a content row opens
 * MomentLabDetailActivity with that label's id and name.
 */
package com.tencent.gamehelper.ui.momentnew.lab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.momentnew.activity.MomentLabDetailActivity;
import com.tencent.gamehelper.ui.momentnew.model.TopicItem2;
import com.tencent.gamehelper.ui.momentnew.model.TopicSection;

import java.util.ArrayList;

public class LabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LabItem> labs = new ArrayList<LabItem>(0);
	public static class LabItem{
		public String labName;
		public TopicItem2 labData;
		public int itemType;

		/**
		 * Each non-empty section yields one header row, then one row per non-null item: sections A
		 * (2 items), B (empty) and C (1 item) give A header, A, A, C header, C. A section whose
		 * items are all null still yields its header. Null or empty input returns null.
		 */
		public static ArrayList<LabItem> fromGroups(ArrayList<TopicSection> groups){
			if(groups == null || groups.isEmpty()){
				return null;
			}
			ArrayList<LabItem> labs = new ArrayList<>(0);
			for(TopicSection g : groups){
				if(g == null || g.items == null || g.items.isEmpty()){
					continue;
				}
				{
					LabItem item = new LabItem();
					item.labName = g.title;
					item.itemType = FOR_HEADER;
					labs.add(item);
				}
				for(TopicItem2 item : g.items){
					if(item == null){
						continue;
					}
					LabItem labItem = new LabItem();
					labItem.labName = g.title;
					labItem.itemType = FOR_CONTENT;
					labItem.labData = item;
					labs.add(labItem);
				}
			}
			return labs;
		}
	}

	public static final int FOR_HEADER = 0;
	public static final int FOR_CONTENT = 1;

	public LabListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setLabs(ArrayList<LabItem> labs){
		// A null list, as fromGroups returns for no sections, leaves the current rows shown.
		if(labs == null){
			return;
		}
		this.labs.clear();
		// Rows are copied, so later changes to the caller's list are not seen until setLabs runs
		// again.
		this.labs.addAll(labs);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if(labs != null && labs.size() > position){
			LabItem item = labs.get(position);
			if(item != null){
				return item.itemType;
			}
		}
		// An out-of-range or null row falls back to the content layout.
		return FOR_CONTENT;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		if(viewType == FOR_CONTENT) {
			View v = inflater.inflate(
					R.layout.activity_moment_all_lablist_item,
					parent, false);
			final ItemViewHolder itemHolder = new ItemViewHolder(v);
			holder = itemHolder;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at tap time, so rows shifted by a data change still
					// open the right label; a holder no longer bound reports NO_POSITION and is
					// ignored.
					int position = itemHolder.getAdapterPosition();
					if(position == RecyclerView.NO_POSITION){
						return;
					}
					LabItem item = labs.get(position);
					if(item != null){
						MomentLabDetailActivity.start(context, item.labData.id, item.labData.name);
					}
				}
			});
		}else{
			View v = inflater.inflate(
					R.layout.activity_moment_all_lab_header,
					parent, false);
			holder = new HeaderViewHolder(v);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			LabItem item = labs.get(position);
			if (item == null || item.labData == null) {
				return;
			}
			itemHolder.nameView.setText(item.labData.name);
			holder.itemView.setTag(item);
		}else if(holder instanceof HeaderViewHolder){
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			LabItem item = labs.get(position);
			if(item == null){
				return;
			}
			// Header text is the section title followed by a colon.
			headerHolder.titleView.setText(item.labName + ":");
		}
	}

	@Override
	public int getItemCount() {
		return labs != null ? labs.size() : 0;
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public HeaderViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView)itemView.findViewById(R.id.head_tv);
		}
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public ItemViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView)itemView.findViewById(R.id.lablist_item_tv);
		}
	}
}
