/*
 * Shows a grid of weapon wiki items with a count line, a bottom filter dialog for weapon type and
 * currency type, and a text search. Each load result is copied into items, and filterItems
 * rebuilds the adapter list from that copy using selectedType, selectedSubType and searchWord,
 * then refreshes the count text and the empty tip. The string "-1" in either selection means no
 * filter on that field. The dialog is built once and reused; its two adapters hold a pending
 * choice that the OK button copies into the applied selection fields before refiltering.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.info.ex.framework.BaseInfoItem;
import com.tencent.qt.sns.activity.info.ex.framework.InfoAdapter;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.activity.info.ex.framework.ToTopGameBaseInfoGridFragment;
import com.tencent.qt.sns.activity.info.ex.framework.wiki.InfoRequest;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobileWeaponWikiFragment extends ToTopGameBaseInfoGridFragment {

	protected TextView filterView;
	protected TextView countView;
	/**
	 * Full unfiltered copy of the last loaded list; filterItems always reads from here, so
	 * changing the filter or the search never needs a new request.
	 */
	private List<BaseInfoItem> items = new ArrayList<BaseInfoItem>();
	private String searchWord = "";
	private CommonDialog filterDialog = null;
	/**
	 * These hold the applied filter, not the dialog's pending choice; "-1" in either one lets
	 * every item pass on that field.
	 */
	private String selectedType = "-1";
	private String selectedSubType = "-1";
	/**
	 * Called at the end of setupView, after filterView and countView are found, so the callback
	 * can rely on those views existing.
	 */
	private OnReadyListener listener;



	public void setListener(OnReadyListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_weapon_wiki;
	}

	@Override
	protected void setupView(View contentView) {
		super.setupView(contentView);
		filterView = (TextView) contentView.findViewById(R.id.tv_filter);
		countView = (TextView) contentView.findViewById(R.id.tv_count);
		filterView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				showFilterDialog();
				// The arrow points up while the dialog is open; the dialog's dismiss listener
				// turns it back down.
				filterView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.ic_common_arrow_up), null);
			}
		});
		updateCountText(0);

		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false hides the keyboard without consuming the touch, so the event
				// still reaches the views below.
				ToastUtils.hideKeyboard(getContext());
				return false;
			}
		});

		if(listener != null) {
			listener.onReady();
		}
	}

	@Override
	protected void onItemsLoaded(boolean hasInited, InfoRequest.Param param) {
		super.onItemsLoaded(hasInited, param);
		// The tip text is set before the result is checked; onHide hides it when the list has
		// items, and filterItems may replace it with its own empty text.
		listView.showTip("暂无相关武器");
		finishRefresh();
		items.clear();
		if (param.itemList != null) {
			if(param.itemList.size() > 0) {
				listView.onHide();
			}
			// The raw total is shown first; when the list is not empty, filterItems overwrites it
			// with the filtered count.
			updateCountText(param.itemList.size());
			items.addAll(param.itemList);
			if (!items.isEmpty()) {
				filterItems();
			}
		} else {
			updateCountText(0);
		}
	}

	@Override
	protected void onRequestFinished(boolean error) {
		// The retry action refreshes only when the network is available, so a tap while offline
		// does nothing.
		listView.addAction("您的网络不太给力", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkUtil.isNetworkAvailable(getContext())) refresh();
			}
		});
		super.onRequestFinished(error);
		finishRefresh();
		updateCountText(0);
	}

	private void finishRefresh() {
		// setRefreshing(false) runs later, from the Looper of the thread that calls this, rather
		// than immediately.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing(false);
			}
		});
	}

	@Override
	protected void initViews() {
		super.initViews();
		// A white divider is added as a header above the grid's first row.
		getGridView().addHeaderView(ItemViewFactory.createColorDivider(getContext(), 57, R.color.white));

		if(getGridView() instanceof GridView){
			((GridView) getGridView()).setVerticalSpacing(DisplayUtils.dp2px(getActivity(), 7f));
		}

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ToastUtils.hideKeyboard(getActivity());
				return false;
			}
		});
	}

	private void updateCountText(int count) {
		// Example: selectedType "-1", selectedSubType "-1" and count 12 give the plain weapon
		// label with 12 in the highlight colour; a subtype other than "-1" appends its currency
		// name in parentheses.
		String weaponName = WikiHelper.weaponName(selectedType);
		if(!TextUtils.isEmpty(selectedType) && selectedType.equals("-1")) {
			weaponName = "武器";
		}
		if(!TextUtils.isEmpty(selectedSubType) && !selectedSubType.equals("-1")) {
			weaponName = weaponName + "(" + WikiHelper.currencyName(selectedSubType) + ")";
		}
		String text = String.format("共有%s：<font color=\"#c2792b\">%d</font> 个", weaponName, count);
		countView.setText(Html.fromHtml(text));
	}


	/**
	 * Applies at once to the items already loaded; no new request is sent.
	 */
	public void setSearchWord(String word) {
		searchWord = word;
		filterItems();
	}

	private void filterItems() {
		InfoAdapter adapter = getAdapter();
		if (adapter != null && items != null) {
			List<BaseInfoItem> onsaleItems = new ArrayList<BaseInfoItem>();
			for (int i = 0; i < items.size(); i++) {
				BaseInfoItem item = items.get(i);
				Map<String, Object> map = item.getExtras();
				if (map != null) {
					String type = MapUtils.getString(map, "gtype");
					String subType = MapUtils.getString(map, "ctype");
					String name = MapUtils.getString(map, "name");
					// An item passes when each selection is "-1", or the item lacks that field, or
					// the field matches exactly; items whose extras map is null are dropped.
					// Example: selectedType "2" keeps items with gtype "2" and items with no
					// gtype.
					if (("-1".equals(selectedType) || TextUtils.isEmpty(type) ||
							type.equals(selectedType)) &&
							("-1".equals(selectedSubType) || TextUtils.isEmpty(subType) ||
									subType.equals(selectedSubType))) {
						// The search is a case-insensitive substring test, so "ak" matches the
						// name "AK-47"; items with no name always pass.
						if (TextUtils.isEmpty(searchWord)
								|| TextUtils.isEmpty(name) || name.toLowerCase().contains(searchWord.toLowerCase())) {
							onsaleItems.add(item);
						} else {
							TLog.v("zoey", "mSearchWord:" + searchWord + ";name:" + name);
						}
					}
				}
			}
			// The adapter gets a new list on each pass, which leaves items intact as the full
			// source.
			adapter.setItems(onsaleItems);
			updateCountText(onsaleItems.size());
			if (CollectionUtils.isEmpty(onsaleItems)) {
				listView.showTip("没有相关武器！");
			} else {
				listView.onHide();
			}
		}
	}

	private void dismissFilterDialog() {
		if (filterDialog != null) {
			filterDialog.dismiss();
		}
	}

	private void showFilterDialog() {
		// The same dialog instance is reused, so it is dismissed first in case it is still
		// showing, then shown again.
		dismissFilterDialog();

		if (filterDialog == null) {
			filterDialog = createFilterDialog();
		}

		filterDialog.show();
	}

	private CommonDialog createFilterDialog() {
		final CommonDialog dialog = new CommonDialog(getContext());
		dialog.setContentView(R.layout.popup_weapon_wiki_grid);
		final GridView typeGrid = (GridView) dialog.findViewById(R.id.gridView);
		final GridView subTypeGrid = (GridView) dialog.findViewById(R.id.gridView2);
		final TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
		TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("武器类型" );
		typeGrid.setNumColumns(3);
		final CategoryAdapter typeAdapter = new CategoryAdapter(0);
		typeAdapter.addItems(WikiHelper.weaponIds());
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the tapped id straight into the applied type; the OK button later
				// overwrites it with the adapter's pending choice.
				selectedType = (String) typeAdapter.getItem(i);
				typeAdapter.notifyDataSetChanged();

			}
		});

		final CategoryAdapter subTypeAdapter = new CategoryAdapter(1);
		subTypeAdapter.addItems(WikiHelper.currencyIds());
		subTypeGrid.setAdapter(subTypeAdapter);
		subTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				selectedSubType = (String) subTypeAdapter.getItem(i);
				subTypeAdapter.notifyDataSetChanged();

			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Pending choices become the applied filter only here. Filtering runs before the
				// dismiss, and the dismiss listener then clears both pending choices, so the next
				// opening starts from the applied filter.
				selectedSubType = subTypeAdapter.getSelected();
				selectedType = typeAdapter.getSelected();
				filterItems();
				dismissFilterDialog();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				filterView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.ic_common_arrow_down), null);
				typeAdapter.setSelected("");
				subTypeAdapter.setSelected("");
			}
		});
		dialog.setDimAcount(0.5f);
		dialog.setGravity(Gravity.BOTTOM);
		dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public interface OnReadyListener {
		public void onReady();
	}

	/**
	 * Backs one grid in the dialog. filterType 0 labels ids as weapon types and any other value
	 * labels them as currency types. selected is the pending choice, where empty means nothing has
	 * been picked since the last dismiss.
	 */
	class CategoryAdapter extends ListAdapterEx<CategoryItemViewHolder, String> {

		private String selected;
		private int filterType;

		public CategoryAdapter(int ft) {
			this.filterType = ft;
		}

		public String getSelected() {
			return selected;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}

		@Override
		public void bindView(CategoryItemViewHolder holder, final String item, int position) {
			if (item == null || TextUtils.isEmpty(item)) return;
			if (filterType == 0) {
				holder.tv_name.setText(WikiHelper.weaponName(item));
			} else {
				holder.tv_name.setText(WikiHelper.currencyName(item));
			}
			// Nothing picked in the dialog yet: start from the applied filter
			if (TextUtils.isEmpty(selected)) {
				selected = filterType == 0 ? selectedType : selectedSubType;
			}
			if (item.equals(selected)) {
				holder.tv_name.setSelected(true);
			} else {
				holder.tv_name.setSelected(false);
			}
			holder.tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A tap only changes the pending choice and redraws the grid to move the
					// highlight; nothing is applied until OK.
					selected = item;
					notifyDataSetChanged();
				}
			});
		}
	}


	/**
	 * Row holder for both dialog grids; tv_name is filled by the generated binding from the layout
	 * returned below.
	 */
	public static class CategoryItemViewHolder extends InflatedViewHolder {
		@Override
		public int getLayoutResId() {
			return R.layout.mobile_gun_sort_item;
		}

		@BindView(value = R.id.tv_name)
		TextView tv_name;

	}


}
