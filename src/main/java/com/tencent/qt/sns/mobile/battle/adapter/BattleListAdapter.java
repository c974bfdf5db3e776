/*
 * Marks match-history rows in a builder-driven list so that rows sharing a formatted timestamp
 * form visual groups. After the base binding, it picks out the history items and walks them in
 * order, setting each one's timestamp and bottom-margin display flags.
 */
package com.tencent.qt.sns.mobile.battle.adapter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.qt.sns.mobile.battle.history.MatchHistoryItem;

import java.util.List;

public class BattleListAdapter extends BuilderListAdapter{

	public BattleListAdapter(Context ct, List<BaseListItem> list,
			ItemBuilder builder, Bundle args, BaseListItem.ItemListener listener) {
		super(ct, list, builder, args, listener);
		// Runs the grouping pass over the supplied list once the base constructor has finished.
		this.bindItems();
	}

	public BattleListAdapter(Context ct, ItemBuilder builder, Bundle args,
			BaseListItem.ItemListener listener) {
		super(ct, builder, args, listener);
	}

	@Override
	protected void bindItems() {
		super.bindItems();

		// Only history items are grouped, so other row types never split a group, and the cast
		// below holds.
		final List<BaseListItem> hisItems = CollectionUtils.filter(items,
				new CollectionUtils.Predicate<BaseListItem>() {
					@Override
					public boolean matches(BaseListItem abstractListItem) {
						return abstractListItem instanceof MatchHistoryItem;
					}
				});
		// Items sharing a timestamp form a group: the first shows the timestamp
		String prevTimestamp = null;
		for (int i = 0; i < hisItems.size(); i++) {
			MatchHistoryItem item = (MatchHistoryItem) hisItems.get(i);
			String timestamp = MatchHistoryItem.formatTimestamp(item);
			// prevTimestamp starts null, so the first item always shows its timestamp; for
			// timestamps A, A, B the flags are true, false, true.
			item.setShowTimestamp(!timestamp.equals(prevTimestamp));
			// The last-index check short-circuits first, so get(i + 1) is never reached past the
			// end.
			item.setShowBottomMargin((i == hisItems.size() - 1) || timestamp.equals(MatchHistoryItem.formatTimestamp((MatchHistoryItem) hisItems.get(i + 1))));
			prevTimestamp = timestamp;
		}
	}
}
