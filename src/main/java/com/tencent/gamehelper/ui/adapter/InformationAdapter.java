/*
 * Shows a channel's information items through InfoItemView and lets a user remove an item from
 * their collection. The adapter shares the channel's infos list by reference and registers its own
 * InfoListener on the channel. A cancel-collect action from an item view therefore sends a
 * DelCollectionScene and, on success, removes the item from that shared list and refreshes.
 * getView builds an InfoItemModel for each position and binds it to a new or recycled
 * InfoItemView.
 */
package com.tencent.gamehelper.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.DelCollectionScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InfoListener;
import com.tencent.gamehelper.ui.information.view.InfoItemView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.List;

import org.json.JSONObject;

public class InformationAdapter extends BaseAdapter {

	private Context context;
	private List<InformationBean> items;
	private ChannelPageData channel;

	@SuppressLint("UseSparseArrays")
	public InformationAdapter(Activity activity, ChannelPageData channel) {
		this.context = activity;
		this.channel = channel;
		// listener is a field initializer, so it is already set when the constructor body runs.
		this.channel.infoListener = listener;
		items = channel.infos;
	}

	private InfoListener listener = new InfoListener() {

		@Override
		public void onCancelCollect(final InformationBean info) {
			if (info != null) {
				DelCollectionScene scene = new DelCollectionScene(info.f_infoId);
				scene.setCallback(new NetEndCallback() {

					@Override
					public void onNetEnd(int f_errCode, int f_sysErrCode, String f_errMsg, JSONObject response, Object f_extras) {
						// The result is handled on GameConfig's handler, where the list change and
						// the toast happen.
						GameConfig.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								if (f_errCode == 0 && f_sysErrCode == 0) {
									// Removes the item from the list shared with channel.infos, so
									// the channel's data changes too.
									items.remove(info);
									InformationAdapter.this.notifyDataSetChanged();
									TGTToast.showToast(context, "取消收藏成功", Toast.LENGTH_SHORT);
								} else {
									// Concatenating with an empty string turns a null message into
									// the text "null" instead of passing null.
									TGTToast.showToast(context, f_errMsg + "", Toast.LENGTH_SHORT);
								}
							}
						});
					}
				});
				SceneCenter.getInstance().sendAsync(scene);
			}
		}
	};

	@Override
	public int getCount() {
		String type = channel.channel.type;
		if (Channel.isVideo(type) || Channel.isLive2(type)) {
			// Video and live channels count two items per row, rounding up. 5 items give 5 / 2 =
			// 2, plus 1 for the remainder, so 3.
			int count = items.size() / 2;
			if (items.size() % 2 != 0) {
				count += 1;
			}
			return count;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 16;
	}

	@Override
	public int getItemViewType(int position) {
		// The list needs view types in 0..15, so f_type must stay in that range.
		return items.get(position).f_type;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationBean info = items.get(position);
		InfoItemModel entry = new InfoItemModel();
		entry.viewType = info.f_type;
		entry.info = info;
		entry.position = position;
		InfoItemView itemView = null;
		if (convertView == null) {
			convertView = InfoItemModel.createItemView(context, entry);
			itemView = (InfoItemView)convertView;
			// The channel is bound only when a view is created; recycled views keep the channel
			// they were created with.
			itemView.bindInfo(channel);
		} else {
			// Type-8 items always get a freshly created view instead of reusing convertView.
			if (info.f_type == 8){
				convertView = InfoItemModel.createItemView(context, entry);
				itemView = (InfoItemView)convertView;
				itemView.bindInfo(channel);
			}else{
				itemView = (InfoItemView) convertView;
			}
		}
		itemView.bindItem(entry);
		InfoItemView.setItemData(itemView, info, position);
		return convertView;
	}

}
