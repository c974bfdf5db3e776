/*
 * Shows media entries in a ListView as a grid grouped by release month, three entries per row,
 * with an optional dismissible tip row at the top and a loading row at the bottom. parseItems
 * turns each "list" element into an InformationItem, kept in rawItems, and a one-entry group named
 * by year and month, then merges neighbouring groups of the same month. addItems appends the
 * groups, merges again and splits every month into rows of up to three. A groupType of -1 marks
 * the loading row and -2 the tip row, which getItemViewType maps to view types 0 and 2. Clicking
 * an entry finds its InformationItem in rawItems to open the detail screen.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.PubgMomentScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.holder.FooterHolder;
import com.tencent.gamehelper.ui.moment.holder.GalleryItemHolder;
import com.tencent.gamehelper.ui.moment.holder.HeaderHolder;
import com.tencent.gamehelper.ui.moment.model.InformationItem;
import com.tencent.gamehelper.ui.moment.model.ItemGroup;
import com.tencent.gamehelper.ui.moment.model.MediaEntry;
import com.tencent.gamehelper.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentFeedAdapter extends BaseFeedAdapter<ItemGroup> {
	private Context context;

	// 整个gallery的padding宽度
	private int galleryDivider;
	// 图片宽度
	private int itemWidth;

	/**
	 * Field overwritten on each run; the height of each grid row, equal to one cell width.
	 */
	private ListView listView2;
	private int currentPage = 1;
	/**
	 * Every InformationItem parsed by parseItems, used by openInformationDetail to map a clicked
	 * entry back to its item; clearItems leaves this list intact.
	 */
	private List<InformationItem> rawItems = new ArrayList<InformationItem>();

	private String headTip;

	/**
	 * Set by onResume to the oldest entry time and copied into lastFeedId as the paging cursor.
	 */
	protected long minFeedTime;
	private long roleId;

	public MomentFeedAdapter(Activity activity, ListView listView, ContextWrapper wrapper, String headTip,long roleId) {
		super(activity, listView, wrapper);
		this.context = activity;
		this.listView2 = listView;
		this.galleryDivider = this.activity.getResources().getDimensionPixelSize(R.dimen.gallery_divider);
		// Three cells share the screen width less two dividers: on a 1080 px screen with 12 px
		// dividers, (1080 - 24) / 3 = 352 px. getView uses this as the row height.
		this.itemWidth = (int) (((double) (ScreenUtil.getScreenWidth(activity)) - (double) galleryDivider * 2) / 3);
		this.headTip = headTip;
		this.roleId = roleId;
	}

	@Override
	public DeprecatedNetScene createRequest() {

		// A roleId of 0 falls back to the role in the context wrapper, and that value is kept for
		// later requests.
		if( roleId == 0)
			roleId = contextWrapper.roleId;
		return new PubgMomentScene(contextWrapper.friendUserId, String.valueOf(roleId), lastFeedId);
	}

	public void setRoleId(long roleId)
	{
		this.roleId = roleId;
	}

	@Override
	public void loadData() {
		// A loading row is appended only when the last row is not already one, so repeated calls
		// do not stack footers.
		if(items.size() > 0  && items.get(items.size() - 1).groupType == -1)
			return;
		else {
			ItemGroup loadingItem = new ItemGroup();
			loadingItem.groupType = -1;
			items.add(loadingItem);
			notifyDataSetChanged();
		}
	}
	@Override
	public void refresh() {
		// Removes the trailing loading row, if there is one, that loadData added.
		if(items.size() == 0)
			return;
		ItemGroup loadingItem = items.get(items.size() - 1);
		if(loadingItem.groupType == -1) {
			items.remove(loadingItem);
			notifyDataSetChanged();
		}
	}

	@Override
	public void bindListView(ListView listView) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean parseItemsInto(List<ItemGroup> into, JSONObject json) {
		// The 'into' list is not used; the result only says whether the current page has reached
		// the total. When both keys are missing, 0 >= 0 gives true.
		return json.optInt("currPage", 0) >= json.optInt("totalPages", 0);
	}

	@Override
	public void onResume() {
		if (items.size() > 0) {
			// Takes the smallest updateTime over all entries as the cursor. With an empty list it
			// is -1, and if no group holds entries it stays Long.MAX_VALUE.
			minFeedTime = Long.MAX_VALUE;
			for (ItemGroup group : items) {
				if (group == null) {
					continue;
				}
				List<MediaEntry> entries = group.items;
				for (MediaEntry entry : entries) {
					minFeedTime = Math.min(minFeedTime, entry.updateTime);
				}
			}
		} else {
			minFeedTime = -1;
		}
		lastFeedId = minFeedTime;
	}

	@Override
	public List<ItemGroup> parseItems(JSONObject json) {
		List<ItemGroup> moments = new ArrayList<ItemGroup>();
		JSONArray vArray = null;
		try {
			vArray = json.getJSONArray("list");
			for (int i = 0; i < vArray.length(); i++) {
				JSONObject object = null;
				// A bad element leaves object null and is skipped, while the rest of the array is
				// still parsed.
				try {
					object = vArray.getJSONObject(i);
				}catch (JSONException e){
					e.printStackTrace();
				}

				if (object != null) {
					InformationItem informationItem = new InformationItem(object);
					rawItems.add(informationItem);

					ItemGroup groupItem = new ItemGroup();
					// The name is the year and month of the release time, so mergeSameDateItems
					// can join items of one month.
					groupItem.groupName = TimeUtils.formatTimestamp(informationItem.releaseTime, "yyyy年MM月");
					groupItem.groupId = informationItem.releaseTime;
					MediaEntry mediaEntry = new MediaEntry();
					mediaEntry.isVideo = informationItem.isVideo;
					mediaEntry.desc = informationItem.imageAbbrAddr;
					mediaEntry.updateTime = informationItem.releaseTime;
					mediaEntry.link = informationItem.imageAbbrAddr;
					// playUrl goes into title and vid into icon; openInformationDetail matches
					// these fields back against rawItems.
					mediaEntry.title = informationItem.playUrl;
					mediaEntry.icon = informationItem.vid;
					mediaEntry.tag = informationItem.title;

					groupItem.items.add(mediaEntry);
					moments.add(groupItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mergeSameDateItems(moments);
		return moments;
	}

	/**
	 * Joins only neighbouring groups: a group whose name is null or equal to the last kept group's
	 * name has its entries moved into that group and is removed. For example, names A, A, B, A
	 * give A with two entries, then B, then A.
	 */
	private void mergeSameDateItems(List<ItemGroup> groups) {
		if (groups != null && !groups.isEmpty()) {
			ItemGroup currentGroup = new ItemGroup();
			String currentGroupName = "";
			Iterator<ItemGroup> iterator = groups.iterator();
			while (iterator.hasNext()) {
				ItemGroup group = iterator.next();
				if (group.groupName == null || group.groupName.equals(currentGroupName)) {
					List<MediaEntry> itemList = group.items;
					currentGroup.items.addAll(itemList);
					iterator.remove();
					// Pointing group at the surviving group keeps currentGroup on it after the
					// assignment below, so a third same-month group also merges there.
					group = currentGroup;
				} else {
					currentGroupName = group.groupName;
				}

				currentGroup = group;
			}
		}
	}

	@Override
	public void clearItems() {
		items.clear();
	}

	@Override
	public void addItems(List<ItemGroup> list) {

		// A lastFeedId of 0 means a first page, so the list is rebuilt. The tip is added only for
		// a non-empty page with a tip text, and only if the user has not dismissed it or the text
		// differs from the one stored at dismissal.
		if (lastFeedId == 0) {
			items.clear();
			if (list != null && !list.isEmpty() && !TextUtils.isEmpty(headTip)) {
				if (UserConfigManager.getInstance().getBoolean("has_deleted_video_head", false)) {
					if (!headTip.equals(UserConfigManager.getInstance().getString("headTips"))) {
						UserConfigManager.getInstance().putString("headTips", headTip);
						addHeadTip();
					}
				} else {
					addHeadTip();
				}
			}
		}
		items.addAll(list);
		// Rows of the same month from earlier pages share the same name, so they rejoin here
		// together with the new page's first month before being split again.
		mergeSameDateItems(items);

		List<ItemGroup> newGroups = new ArrayList<ItemGroup>();
		if (items.size() > 0) {
			for (int count = 0; count < items.size(); count++) {
				// Tip and loading rows pass through unchanged.
				if (items.get(count).groupType == -2 || items.get(count).groupType == -1) {
					newGroups.add(items.get(count));
					continue;
				}
				ItemGroup group = items.get(count);
				// ceil(n / 3): 7 entries give 2 + 1 = 3 rows holding 3, 3 and 1 entries.
				int rowCount = group.items.size() / 3 + ((group.items.size() % 3 == 0) ? 0 : 1);
				for (int i = 0; i < rowCount; i++) {
					ItemGroup newGroup = new ItemGroup();
					newGroup.groupType = group.groupType;
					newGroup.groupName = group.groupName;
					newGroup.groupId = group.groupId;
					// Only the first row of each month gets count 2; the following rows get 0.
					if (i == 0) {
						newGroup.count = 2;
					} else {
						newGroup.count = 0;
					}
					newGroup.desc = group.desc;
					int rowIndex;
					for (int col = 0; col < 3; col++) {
						rowIndex = i * 3 + col;
						if (rowIndex < group.items.size()) {
							newGroup.items.add(group.items.get(rowIndex));
						}
					}
					newGroups.add(newGroup);
				}
			}
		}
		items.clear();
		items.addAll(newGroups);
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

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		ItemGroup group = items.get(position);
		return group.groupType == -1 ? 0 : (group.groupType == -2 ? 2 : 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemGroup imageGroup = items.get(position);
		final int type = getItemViewType(position);
		// Each branch inflates a view for its type when none is recycled; a recycled view whose
		// tag is not the expected holder is returned as it is.
		if (type == 0) {
			FooterHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.loading_foot, null);
				holder = new FooterHolder(convertView);
				convertView.setTag(holder);
			}
			if (convertView == null || !(convertView.getTag() instanceof FooterHolder)) {
				return convertView;
			}
			holder = (FooterHolder) convertView.getTag();
		} else if(type == 2){
			HeaderHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.fragment_gallery_game_pic_header, null);
				holder = new HeaderHolder(convertView);
				convertView.setTag(holder);
			}
			if (convertView == null || !(convertView.getTag() instanceof HeaderHolder)) {
				return convertView;
			}
			holder = (HeaderHolder) convertView.getTag();
			// Storing the dismissal together with the current text lets addItems show the tip
			// again only when the text changes.
			holder.closeView.setOnClickListener(new SafeClickListener() {
				@Override
				protected void onSafeClick(View view) {
					UserConfigManager.getInstance().putBoolean("has_deleted_video_head", true);
					UserConfigManager.getInstance().putString("headTips", headTip);
					removeHeadTip();
				}
			});
			holder.tipText.setText(imageGroup.desc);
		} else{
			GalleryItemHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				convertView = inflater.inflate(R.layout.item_gallery, null);
				holder = new GalleryItemHolder(convertView, itemClickListener);
				convertView.setTag(holder);
				// The row height is set to itemWidth, which makes each cell as tall as it is wide.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
				View itemLayout = convertView.findViewById(R.id.item_layout);
				itemLayout.setLayoutParams(params);
			}
			if (convertView == null || !(convertView.getTag() instanceof GalleryItemHolder)) {
				return convertView;
			}
			holder = (GalleryItemHolder) convertView.getTag();
			holder.bind(imageGroup);
		}
		return convertView;
	}

	private void removeHeadTip() {
		if(items == null)
			return;

		// Drops the tip row and redraws the list.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).groupType == -2)
				items.remove(i);
		}
		notifyDataSetChanged();
	}

	private void addHeadTip() {
		ItemGroup tip = new ItemGroup();
		tip.groupType = -2;
		tip.desc = headTip;
		// A fixed name that never equals a year-month name, so mergeSameDateItems leaves the tip
		// row on its own.
		tip.groupName = "1970-11-11";
		items.add(tip);
	}

	private View.OnClickListener itemClickListener = new SafeClickListener() {
		@Override
		protected void onSafeClick(View view) {
			// Each cell's view carries its MediaEntry as its tag.
			MediaEntry entry = (MediaEntry) view.getTag();
			openInformationDetail(entry);
			EventReporter.reportIfNotEmpty("590", "23125");
		}
	};

	private void openInformationDetail(MediaEntry entry) {
		if (entry == null)
			return;

		// First matches by play URL, then by vid. Within each loop the last match wins, and a vid
		// match overrides a URL match.
		InformationItem temp1 = null;
		if (!TextUtils.isEmpty(entry.title)) {
			for (int i = 0; i < rawItems.size(); i++) {
				if (entry.title.equals(rawItems.get(i).playUrl))
					temp1 = rawItems.get(i);
			}
		}

		if (!TextUtils.isEmpty(entry.icon)) {
			for (int i = 0; i < rawItems.size(); i++) {
				if (entry.icon.equals(rawItems.get(i).vid))
					temp1 = rawItems.get(i);
			}
		}

		if (null != temp1) {
			// Sends a close event for any open detail screen before starting a new one.
			EventCenter.getInstance().sendEventWithData(EventId.ON_CLOSE_INFORMATION_DETAIL, (Object) null);
			InformationDetailActivity.start(context, temp1.toInformation(), -2, temp1.targetId, temp1.commentNum, temp1.title);
		}
	}
}
