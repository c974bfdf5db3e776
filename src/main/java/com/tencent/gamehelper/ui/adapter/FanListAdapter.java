/*
 * Shows a paged fan ranking for one target user, with medal icons for the top three and a loading
 * footer row at the end while a page loads. createRequest builds each page request from the
 * current account and game. isLastPage and parseItems read the JSON reply. The footer is a FanItem
 * flagged isLoadingItem at the end of dataList. getItemViewType keeps it apart from fan rows, so
 * recycled views match their row type.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LiveTopListScene;
import com.tencent.gamehelper.ui.chat.liveroom.livemodel.FanItem;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝排名
 */
public class FanListAdapter extends PagerListAdapter2<FanItem> {

	private long targetUserId;
	private int fanType;
	/**
	 * Indexed by position, for rows 0 to 2 only.
	 */
	private int[] rankIcons = new int[] { R.drawable.fan_rank_1, R.drawable.fan_rank_2,
			R.drawable.fan_rank_3 };


	public FanListAdapter(Context c, long targetUserId, int type) {
		super(c);

		this.targetUserId = targetUserId;
		this.fanType = type;
	}

	@Override
	public DeprecatedNetScene createRequest() {
		// A missing account or game sends 0 for that id. pageIndex comes from the base adapter.
		AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
		long userId = 0;
		if(platformAccount != null ) {
			userId = JsonUtil.toLong(platformAccount.userId);
		}

		GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();

		int gameId = 0;
		if(currentGameInfo != null ) {
			gameId = currentGameInfo.f_gameId;	
		}

		return new LiveTopListScene(userId, gameId, targetUserId, fanType, pageIndex);
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void showLoadingFooter() {
		// Skips adding a second footer when the last item is already one.
		if (dataList.size() > 0 && dataList.get(dataList.size() - 1).isLoadingItem) {
			return;
		}
		FanItem item = new FanItem();
		item.isLoadingItem = true;
		dataList.add(item);
		notifyDataSetChanged();
	}

	@Override
	public void hideLoadingFooter() {
		// Only a footer at the end is removed; a list that ends in a fan row is left as is.
		if (dataList.size() == 0) {
			return;
		}
		FanItem item = dataList.get(dataList.size() - 1);
		if (item.isLoadingItem) {
			dataList.remove(item);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onDataReceived(JSONObject object, Object st) {
		super.onDataReceived(object, st);
	}

	@Override
	public boolean isLastPage(JSONObject jsonData) {
		int pageCount = 0;
		// A reply without a data object or without pageCount leaves pageCount at 0, so any
		// pageIndex of 0 or more counts as the last page. Example: pageIndex 3 with pageCount 3 is
		// the last page.
		try {
			pageCount = jsonData.getJSONObject("data").optInt("pageCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isLast = this.pageIndex >= pageCount ? true : false;
		return isLast;
	}

	@Override
	public List<FanItem> parseItems(JSONObject jsonData) {
		List<FanItem> items = new ArrayList<>();

		// Any exception ends parsing, but rows parsed before it are still returned, so a bad row
		// cuts the page short.
		try {
			JSONObject dataObject = jsonData.getJSONObject("data");
			JSONArray list = dataObject.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject temp = list.getJSONObject(i);
				FanItem item = new FanItem();
				item.f_roleName = temp.optString("nickname");
				item.f_userSex = temp.optInt("sex");
				item.f_userId = JsonUtil.optLong(temp, "userId");
				item.f_roleIcon = temp.optString("avatar");
				item.roleText = temp.optString("roleText");

				// Each score element is kept as a string. getView joins the elements and colors
				// the numeric ones.
				JSONArray jsonArray = temp.optJSONArray("score");
				if(jsonArray != null ) {
					for(int j = 0; j < jsonArray.length(); j++) {
						String str = jsonArray.optString(j);
						item.scoreList.add(str);
					}
				}

				items.add(item);
			}
		} catch (Exception e) {

		}

		return items;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		FanItem item = dataList.get(position);
		return item.isLoadingItem ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		FanItem item = dataList.get(position);
		// Layouts are inflated only for fresh views. Reuse relies on the two view types keeping
		// footer and fan layouts apart.
		if (convertView == null) {
			if (item.isLoadingItem) {
				convertView = LayoutInflater.from(context).inflate(R.layout.loading_foot,
						viewGroup, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.fan_list_item, viewGroup, false);
			}
		}

		if (!item.isLoadingItem) {
			TextView rank = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.rank_pos);
			CircleImageView avatar = (CircleImageView) ViewCacheUtil.findCachedView(convertView, R.id.role_avatar);
			ImageView sex = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.sex_view);
			TextView roleName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.nick_name);
			TextView roleText = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.role_text);
			TextView rank_score = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.score);

			// Rows 0 to 2 show a medal icon with no text. Later rows show the 1-based rank; for
			// example, position 5 shows "6".
			if (position + 1 > 0 && position + 1 < 4) {
				rank.setText("");
				rank.setBackgroundResource(rankIcons[position]);
			} else {
				rank.setBackgroundResource(0);
				rank.setText(position + 1 + "");
			}

			ImageLoader.getInstance().displayImage(item.f_roleIcon, avatar, ImageOptions.avatarOptions);

			// Sex 1 shows the male icon and 2 the female icon; any other value clears the image.
			if (item.f_userSex == 1) {
				sex.setImageResource(R.drawable.contact_male);
			} else if (item.f_userSex == 2) {
				sex.setImageResource(R.drawable.contact_female);
			} else {
				sex.setImageResource(0);
			}

			roleName.setText(item.f_roleName);
			roleText.setText(item.roleText);

			StringBuilder builder = new StringBuilder();

			for(String str : item.scoreList) {
				builder.append(str);
			}

			// Parts that parse as integers are colored orange. Example: ["Score ", "120", " pts"]
			// joins to "Score 120 pts", and characters 6 to 9, "120", are colored. start advances
			// by each part's length either way, so the spans line up with the joined text.
			SpannableString sb = new SpannableString(builder.toString());
			int start = 0;
			for(String str : item.scoreList) {
				try {
					Integer.parseInt(str);
					sb.setSpan(new ForegroundColorSpan(0xFFF95A08), start, (start + str.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					start += str.length();
				}catch (NumberFormatException e) {
					start += str.length();
				}
			}

			rank_score.setText(sb);
		}

		return convertView;
	}
}
