/*
 * Single-choice list of the ways to join a circle, built from the keys of
 * CircleManagerActivity.enterWayLabels. The caller's current choice arrives as
 * CIRCLE_CURRENT_SELECT, and tapping a row moves the check mark. The confirm button returns the
 * new key under the same extra with RESULT_OK, but only if it differs from the starting key.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleEnterWayActivity extends BaseActivity {

	/**
	 * 初次选中
	 */
	private int initialSelect;
	/**
	 * 当前选中
	 */
	private int selected;
	@BindView(R.id.list)
	ListView mListView;

	private WayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_enterway_layout);
		ButterKnife.bind(this);

		setTitle("加圈方式");

		// Both fields start at the passed key, so confirming without a tap finishes with no
		// result; a missing extra defaults to 0.
		initialSelect = selected = getIntent().getIntExtra("CIRCLE_CURRENT_SELECT", 0);
		adapter = new WayAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row's tag holds its option key, set in getView, so the key is read from the
				// tapped view rather than from position.
				if (view != null && view.getTag() != null && view.getTag() instanceof Integer) {
					selected = (Integer)view.getTag();
					// Redraws the list so only the row whose key equals selected shows its check
					// mark.
					adapter.notifyDataSetChanged();
				}
			}
		});

		TextView funView = getFunctionView();
		if (funView != null) {
			funView.setVisibility(View.VISIBLE);
			funView.setText("确定");
			funView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// data返回
					if (initialSelect == selected) {
						finish();
					} else {
						Intent intent = new Intent();
						intent.putExtra("CIRCLE_CURRENT_SELECT", selected);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class WayAdapter extends BaseAdapter{

		/**
		 * Option keys in the map's iteration order, which sets the row order: row i shows the
		 * label for optionIds.get(i).
		 */
		private List<Integer> optionIds = new ArrayList<>();
		private WayAdapter() {
			for (Map.Entry<Integer, String> entry : CircleManagerActivity.enterWayLabels.entrySet()) {
				optionIds.add(entry.getKey());
			}
		}

		@Override
		public int getCount() {
			return optionIds.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemView = convertView;
			if (itemView == null) {
				// Recycled rows are reused; only new ones are inflated, without a parent.
				itemView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.circle_enterway_item, null);
			}
			TextView way = (TextView)ViewCacheUtil.findCachedView(itemView, R.id.name);
			ImageView select = (ImageView)ViewCacheUtil.findCachedView(itemView, R.id.select);
			way.setText("" + CircleManagerActivity.enterWayLabels.get(optionIds.get(position)));

			// Unboxes the row's key for the comparison; e.g. with selected = 2 only the row
			// holding key 2 shows the check. Other rows use INVISIBLE rather than GONE, so the
			// icon keeps its space.
			if (selected == optionIds.get(position)) {
				select.setVisibility(View.VISIBLE);
			} else {
				select.setVisibility(View.INVISIBLE);
			}
			// The click listener reads this tag back to learn the row's key.
			itemView.setTag(optionIds.get(position));

			return itemView;
		}
	}
}
