/*
 * A horizontal tab strip bound to a ViewPager. setItems rebuilds one child view per TabItem, tags
 * each with its index and makes a click set the pager to that index. selectItem moves the
 * highlight (text colour and underline) from the previously selected child to the new one. Child i
 * always matches items[i], which both methods rely on. The left separator line is hidden only on
 * the first tab, and selectItem leaves it untouched.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.FanRankingFragment;

import java.util.ArrayList;
import java.util.List;

public class FanRankIndicator extends LinearLayout {
	private List<FanRankingFragment.TabItem> items = new ArrayList<FanRankingFragment.TabItem>();
	private LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
	private int selectedIndex;
	/**
	 * Width 0 with weight 1 splits the strip evenly, for example 3 tabs over 900 px get 300 px
	 * each. One params instance is shared by every child.
	 */
	private LayoutParams itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
	private ViewPager viewPager;
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the Integer index set in setItems.
			int index = (Integer) v.getTag();
			if(viewPager != null) {
				viewPager.setCurrentItem(index);
			}
		}
	};
	
	public FanRankIndicator(Context context) {
		super(context);
		init();
	}
	
	public FanRankIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		setOrientation(HORIZONTAL);
	}
	
	public void setItems(List<FanRankingFragment.TabItem> items, ViewPager pager) {
		// A null or empty list, or a null pager, leaves the current tabs and pager as they are.
		if(items == null || items.size() <= 0 || pager == null) {
			return;
		}
		removeAllViews();
		// Resetting to 0 matches the first tab being drawn highlighted in the loop.
		selectedIndex = 0;
		this.viewPager = pager;
		this.items.clear();
		// Keeps its own copy, so selectItem reads titles from this snapshot rather than from the
		// caller's list.
		this.items.addAll(items);
		for(int i = 0; i < items.size(); i ++) {
			View v = inflater.inflate(R.layout.fan_indicator_item, null);
			TextView text = (TextView) v.findViewById(R.id.text);
			text.setText(items.get(i).title);
			
			if(i == 0) {
				v.findViewById(R.id.line).setVisibility(VISIBLE);
				v.findViewById(R.id.left_line).setVisibility(INVISIBLE);
				text.setTextColor(0xFFF95A08);
			} else {
				v.findViewById(R.id.line).setVisibility(INVISIBLE);
				v.findViewById(R.id.left_line).setVisibility(VISIBLE);
				text.setTextColor(0xFF000000);
			}
			addView(v, itemParams);
			v.setTag(i);
			v.setOnClickListener(itemClickListener);
		}
	}
	
	public void selectItem(int index) {
		// An out-of-range index is ignored, and so is any call made before setItems while items is
		// empty.
		if(index < 0 || index >= items.size()) {
			return;
		}
		// The old tab is cleared first. If index equals selectedIndex, the same child is then
		// highlighted again, so it ends selected.
		if(selectedIndex >= 0 && selectedIndex < items.size()) {
			View v = getChildAt(selectedIndex);
			if(v != null) {
				TextView text = (TextView) v.findViewById(R.id.text);
				View line = v.findViewById(R.id.line);
				text.setTextColor(0xFF000000);
				text.setText(items.get(selectedIndex).title);
				line.setVisibility(INVISIBLE);
			}
		}
		View v = getChildAt(index);
		if(v != null) {
			TextView text = (TextView) v.findViewById(R.id.text);
			View line = v.findViewById(R.id.line);
			text.setTextColor(0xFFF95A08);
			text.setText(items.get(index).title);
			line.setVisibility(VISIBLE);
		}
		selectedIndex = index;
	}
}
