/*
 * Base tab fragment for a mobile game warehouse grid. It reads an item or zone from its arguments
 * and shows a pull-to-refresh grid with a filter and count header, while subclasses do the actual
 * loading in loadByZone or loadByItem. onCreate reads the arguments, onContentViewCreated binds
 * the views, and onLayoutInflated builds the adapter and header and posts the first request.
 * Subclasses report results through updateList, updateListWithCount or onLoadFailed, which also
 * set the pull mode. Choosing a category in the filter dialog changes itemType, clears the list
 * and reloads from the first page.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.CFPullToRefreshHeaderFooterGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.protocol.cfm_game_proxy_protos.item_type;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabFragment;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.ui.CommonUiCallback;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.List;

import okio.ByteString;

/**
 * 手游仓库 道具、枪皮、游戏角色 tab 基类
 * 
 */

public abstract class BaseWareHouseFragment extends TabFragment implements PullToRefreshBase.OnRefreshListener2, CommonUiCallback {
	/**
	 * Both bound views are null until onContentViewCreated runs ButterKnife.bind.
	 */
	@BindView(R.id.grid_view)
	CFPullToRefreshHeaderFooterGridView gridView;
	@BindView(R.id.load_loading)
	View load_loading;

	protected MobileWareHouseAdapter adapter;

	protected TextView filterText;

	private TextView countText;

	/**
	 * Set when the arguments carry itemId > 0. It routes loading to loadByItem, hides the filter,
	 * and fixes the count text at itemNum.
	 */
	protected boolean isItemMode;

	// 可用仓库
	protected int warehouseType = wealth_type.WEAPON_TYPE.getValue();

	/**
	 * The selected category. It is set to getDefaultCategory() before the first load, replaced by
	 * filter choices, and used for the count label and the highlighted filter cell.
	 */
	protected int itemType;

	/**
	 * When isEndOfList is true, updateList allows only pull-from-start, so pulling up no longer
	 * requests more pages.
	 */
	protected boolean isLoadingInitial = false;
	protected boolean isEndOfList = false;

	/**
	 * These zone fields are filled lazily from zoneContext by clearChildFragmentManager.
	 */
	protected int zoneType;
	protected String zoneName, zoneOpenId;
	protected int zoneArea;
	protected int itemId;
	private int itemNum;
	private UserMobileZoneContextEx zoneContext;

	private CommonDialog filterDialog = null;

	/**
	 * Height of the floating header supplied by the hosting activity, used as the top margin of
	 * load_loading.
	 */
	protected int headerHeight;

	public ByteString requestBuffer;

	/**
	 * Returns null if any put fails. No "type" key is written, so readArguments falls back to 1
	 * for warehouseType unless the caller adds one.
	 */
	public static Bundle createArguments(int itemId, int itemNum, UserMobileZoneContextEx zoneContext) {
		Bundle bundle = null;
		try {
			bundle = new Bundle();
			bundle.putInt("itemId", itemId);
			bundle.putInt("itemNum", itemNum);
			BattleDisplayUtils.putMobileZoneContextEx(bundle, zoneContext);
		} catch (Exception e) {
			e.printStackTrace();
			bundle = null;
		}
		return bundle;
	}

	/**
	 * Without arguments, the field defaults stay in place. With arguments, a missing itemId gives
	 * -1, and -1 or 0 leaves item mode off. Exceptions are swallowed.
	 */
	protected void readArguments() {
		try {
			Bundle bundle = this.getArguments();
			if (bundle != null) {
				zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
				warehouseType = bundle.getInt("type", 1);
				itemId = bundle.getInt("itemId", -1);
				if (itemId > 0) {
					isItemMode = true;
				}
				itemNum = bundle.getInt("itemNum", -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	/**
	 * With offset 0, the grid moves only when the first visible position is 0, so a grid scrolled
	 * further down is left alone. Any other offset always repositions. Before Lollipop the offset
	 * is ignored and only setSelection(1) is used.
	 */
	public void scrollToTopWithOffset(int offset) {
		if (gridView == null || gridView.getRefreshableView() == null) {
			return;
		}
		final GridViewWithHeaderAndFooter listView = (GridViewWithHeaderAndFooter) gridView.getRefreshableView();
		if (offset == 0) {
			if (listView.getFirstVisiblePosition() < 1) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					listView.setSelectionFromTop(1, offset);
				} else {
					listView.setSelection(1);
				}
			}

		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				listView.setSelectionFromTop(1, offset);
			} else {
				listView.setSelection(1);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Floating header offset updates stay on only while this tab is visible to the user.
		FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(this.gridView, isVisibleToUser);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns whether zone identity is available. If the open id or name is empty, all four zone
	 * fields are copied from zoneContext. It returns false when there is no context or either
	 * value is still empty.
	 */
	protected boolean clearChildFragmentManager() {
		if (TextUtils.isEmpty(zoneOpenId) || TextUtils.isEmpty(zoneName)) {
			if (this.zoneContext != null) {
				zoneType = zoneContext.platId;
				zoneName = zoneContext.uuid;
				zoneOpenId = zoneContext.gameOpenId;
				zoneArea = NumberUtils.toInt(this.zoneContext.areaId);
				if (TextUtils.isEmpty(zoneOpenId) || TextUtils.isEmpty(zoneName)) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.mobile_ware_house_fragment;
	}

	@Override
	protected void onLayoutInflated() {
		super.onLayoutInflated();
		// The current visibility hint is applied again once gridView is bound.
		FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(this.gridView, getUserVisibleHint());

		adapter = new MobileWareHouseAdapter(this.getActivity(), warehouseType, zoneContext);
		View filterHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.mobile_ware_house_head_view, null);
		filterText = (TextView) filterHeaderView.findViewById(R.id.tv_filter);
		countText = (TextView) filterHeaderView.findViewById(R.id.tv_count);
		// The header view is inflated first because countText must exist before updateCountText
		// runs.
		updateCountText(0);
		// This sets headerHeight from the activity's header factory before updateLoadingMargin
		// reads it below.
		setupPullToRefresh();
		((GridViewWithHeaderAndFooter)gridView.getRefreshableView()).addHeaderView(filterHeaderView);
		filterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtil.reportEvent("手游仓库_筛选按钮点击");
				showFilterDialog();
				// The arrow points up while the dialog is open; the dismiss listener in
				// createFilterDialog turns it back down.
				filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_common_arrow_up), null);
			}
		});

		gridView.setOnRefreshListener(BaseWareHouseFragment.this);
		((GridViewWithHeaderAndFooter) gridView.getRefreshableView()).addFooterView(ItemViewFactory.createColorDivider(getContext(), 7, R.color.white));
		gridView.getFooterLayout().setBackgroundColor(getContext().getResources().getColor(R.color.white));
		gridView.getHeaderLayout().setBackgroundColor(getContext().getResources().getColor(R.color.white));
		ensurePageHelper();
		updateLoadingMargin();
		gridView.setAdapter(adapter);

		if (isItemMode) {
			filterText.setVisibility(View.GONE);
			// In item mode the count comes from the arguments, and updateListWithCount never
			// overwrites it.
			updateCountText(itemNum);
		}

		if (!clearChildFragmentManager()) {
			showEmptyMessage("获取数据失败!");
		} else {
			itemType = getDefaultCategory();
			// The first request runs 200 ms later on the main thread. isLoadingInitial is set just
			// before it.
			MainThreadHandler.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					isLoadingInitial = true;
					requestData(true);
				}
			}, 200);
		}
	}

	/**
	 * Creates a throwaway header only to read its height. It returns 0 when the activity is not a
	 * FloatingHeaderFactory or gridView is not bound.
	 */
	protected int calculateHeaderHeight() {
		FloatingHeaderFactory factory = getFloatingHeaderCallback();
		int headerHeight = 0;
		if (factory != null && gridView != null) {
			FloatingHeader header = factory.createHeader(gridView, null);
			headerHeight = header.getHeaderHeight();
		}
		return headerHeight;
	}

	protected void updateLoadingMargin() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) load_loading.getLayoutParams();
		params.topMargin = headerHeight;
		load_loading.setLayoutParams(params);
	}

	/**
	 * refresh true reloads from the start (pull down, filter change, first load); false asks for
	 * the next page (pull up).
	 */
	private void requestData(boolean refresh) {
		if (isItemMode) {
			loadByItem(refresh);
		} else {
			loadByZone(refresh);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If zone identity cannot be resolved when the fragment resumes, the hosting activity is
		// closed.
		if (!clearChildFragmentManager()) {
			getActivity().finish();
		}
	}

	/**
	 * For the three "all" categories the label is the wealth type name; otherwise it is the
	 * specific type name. The count is rendered through HTML in a colored font, for example 12
	 * becomes a colored 12 inside the sentence.
	 */
	protected void updateCountText(int count) {
		String wealthTypeName = WarehouseItemUtil.getWealthTypeName(warehouseType);
		String typeName;
		if (itemType == item_type.PROPS_TYPE_ALL.getValue() ||
				itemType == item_type.WEAPON_TYPE_ALL.getValue() ||
				itemType == item_type.ROLE_TYPE_ALL.getValue()) {
			typeName = wealthTypeName;
		} else {
			// 使用具体类型
			typeName = WarehouseItem.typeNameOf(itemType);
		}
		countText.setText(Html.fromHtml(String.format("共有%s：<font color=\"#c2792b\">%d</font> 个", typeName, count)));
	}

	/**
	 * With an empty adapter, msg becomes the empty message and the count resets outside item mode.
	 * With existing items, only a non-empty msg is toasted and the list stays. Either way, pulling
	 * up is disabled.
	 */
	protected void onLoadFailed(String msg) {
		if (isLoadingInitial) {
			isLoadingInitial = false;
		}
		hideProgress();
		setPullMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
			showEmptyMessage(msg);
			if (!isItemMode) {
				updateCountText(0);
			}
		} else {
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(getContext(), msg, false);
			}
		}
	}

	@Override
	protected void ensurePageHelper() {
	}

	/**
	 * Posted to the main thread; any running refresh animation is ended at once before the mode
	 * changes.
	 */
	protected void setPullMode(final PullToRefreshBase.Mode mode) {
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				gridView.onRefreshCompleteImmediately();
				gridView.setMode(mode);
			}
		});
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		super.onContentViewCreated(contentView);
		ButterKnife.bind(this, contentView);
		// Runs on every layout pass and is never removed. The margin is touched only when the
		// computed height differs from the stored one.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int headerHeight1 = calculateHeaderHeight();
				if (headerHeight1 != headerHeight) {
					headerHeight = headerHeight1;
					updateLoadingMargin();
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		TLog.i(TAG, "onPullUpToRefresh");
		requestData(false);
	}

	protected abstract void loadByZone(boolean isRefresh);

	protected abstract void loadByItem(boolean isRefresh);

	private void dismissFilterDialog() {
		if (filterDialog != null) {
			filterDialog.dismiss();
		}
	}

	/**
	 * The dialog is created once and reused. It is dismissed before being shown again.
	 */
	private void showFilterDialog() {
		dismissFilterDialog();
		if (filterDialog == null) {
			filterDialog = createFilterDialog();
		}
		if (filterDialog != null) {
			filterDialog.show();
		}
	}

	/**
	 * Builds a bottom sheet with a three-column grid of the categories for the current
	 * warehouseType. The 35 dp bottom margin is converted to pixels for the screen density.
	 */
	private CommonDialog createFilterDialog() {
		final CommonDialog dialog = new CommonDialog(getContext());
		dialog.setContentView(R.layout.popup_gun_rank_sort_grid);
		GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);

		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(getDialogTitle());
		gridView.setNumColumns(3);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		params.topMargin = 0;
		params.bottomMargin = DisplayUtils.dip2px(getContext(), 35.0f);
		final CategorySortAdapter adapter1 = new CategorySortAdapter();
		adapter1.setItems(WarehouseItemUtil.getItemsOfWealthType(warehouseType));
		gridView.setAdapter(adapter1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> adapterView, View view, int position,
					long id) {
				// itemType is set first so that clearList's count text and the reload both use the
				// new category.
				itemType = adapter1.getItem(position).typeValue;
				clearList();
				showProgress();
				requestData(true);
				dismissFilterDialog();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_common_arrow_down), null);
			}
		});

		dialog.setDimAcount(0.5f);
		dialog.setGravity(Gravity.BOTTOM);
		dialog.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Non-empty results replace the list on refresh or are appended otherwise. Empty results show
	 * the no-data message only when the adapter has no items, so an empty next page keeps what is
	 * shown.
	 */
	protected void updateList(List<MobileWareHouseAdapter.WareHouseItem> infos, boolean isClearList) {
		if (isEndOfList) {
			setPullMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			setPullMode(PullToRefreshBase.Mode.BOTH);
		}
		if (infos != null && infos.size() > 0) {
			if (isClearList) {
				onHide();
				adapter.setItems(infos);
			} else {
				adapter.addItems(infos);
			}
		} else {
			if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
				showEmptyMessage("没有相关数据!");
			}
		}
	}

	/**
	 * The count text is updated only outside item mode.
	 */
	protected void updateListWithCount(List<MobileWareHouseAdapter.WareHouseItem> infos, boolean isClearList, int count) {
		updateList(infos, isClearList);
		if (!isItemMode) {
			updateCountText(count);
		}
	}

	protected abstract int getDefaultCategory();

	protected abstract String getDialogTitle();

	/**
	 * Clears the adapter's list in place and resets the count. Nothing happens if getItems returns
	 * null.
	 */
	private void clearList() {
		if (adapter.getItems() != null) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
			updateCountText(0);
		}
	}

	public static class CategoryItemViewHolder extends InflatedViewHolder {
		@BindView(R.id.tv_name)
		TextView tv_name;

		@Override
		public int getLayoutResId() {
			return R.layout.mobile_gun_sort_item;
		}
	}

	/**
	 * Lists the categories in the filter dialog. A cell is marked selected when its typeValue
	 * equals itemType, and items without a name are not bound.
	 */
	class CategorySortAdapter extends ListAdapterEx<CategoryItemViewHolder, WarehouseItem> {

		@Override
		public void bindItem(CategoryItemViewHolder holder, WarehouseItem item, int position) {
			if (item == null || TextUtils.isEmpty(item.typeName)) {
				return;
			}
			holder.tv_name.setText(item.typeName);
			if (item.typeValue == itemType) {
				holder.tv_name.setSelected(true);
			} else {
				holder.tv_name.setSelected(false);
			}
		}
	}

	@Override
	public void scrollToTop() {
		// Unlike scrollToTopWithOffset, this selects position 0.
		if (gridView.getRefreshableView() != null) {
			((GridViewWithHeaderAndFooter) gridView.getRefreshableView()).setSelection(0);
		}
	}

	// Begin floating tab hosting
	protected void setupPullToRefresh() {
		// The scroll listener and header factory are taken from the hosting activity only when it
		// implements those interfaces. The header height is stored for updateLoadingMargin.
		PullToRefreshBase.OnPullScrollListener callback = getRefreshCallback();
		if (callback != null) {
			gridView.setOnPullScrollListener(callback);
		}
		FloatingHeaderFactory factory = getFloatingHeaderCallback();
		if (factory != null) {
			FloatingHeaderHost host = gridView;
			FloatingHeader header = factory.createHeader(host, null);
			host.attachHeader(header);
			this.headerHeight = header.getHeaderHeight();
		}
	}

	/**
	 * Null when the activity does not implement FloatingHeaderFactory.
	 */
	protected FloatingHeaderFactory getFloatingHeaderCallback() {
		FragmentActivity activity = getActivity();
		FloatingHeaderFactory callback = null;
		if (activity instanceof FloatingHeaderFactory) {
			callback = (FloatingHeaderFactory) activity;
		}
		return callback;
	}

	protected PullToRefreshBase.OnPullScrollListener getRefreshCallback() {
		FragmentActivity activity = getActivity();
		PullToRefreshBase.OnPullScrollListener callback = null;
		if (activity instanceof PullToRefreshBase.OnPullScrollListener) {
			callback = (PullToRefreshBase.OnPullScrollListener) activity;
		}
		return callback;
	}

	// End floating tab hosting
}
