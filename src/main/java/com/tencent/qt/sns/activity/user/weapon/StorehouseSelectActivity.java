/*
 * Lets the user pick one warehouse item (a weapon, role or prop, chosen by the type extra) for a
 * numbered display slot, and saves the choice. Startup first fetches the user's saved slot map,
 * and when that request ends the warehouse list is loaded. The loaded list is trimmed and kept in
 * allItems. It is filtered into the grid again each time the category dialog changes
 * categoryFilter. Items already placed in other slots go to the adapter as disabled, and this
 * slot's current item is preselected. Submitting puts the chosen item into itemsByPosition at this
 * slot and sends the whole map back, finishing with RESULT_OK on success.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.BackgroundExecutor;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.PageHost;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.base.EmptyStateView;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshGridView;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.mobile.v3.proxy.CFSetUserShowWealthProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.CFUserShowWealthProtocol;
import com.tencent.qt.sns.mobile.v3.proxy.WarehouseManager;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class StorehouseSelectActivity extends TitleBarActivity {
    private String uuid;

    private StoreItemAdatper storeItemAdapter;
    private String categoryFilter;

    @BindView(R.id.tv_count)
    protected TextView tvCount;

    @BindView(R.id.tv_filter)
    protected TextView tvFilter;

    private View emptyContainer;

    private int areaId = -1;

    private CFPageHelper pageHelper2;
    private int type;
    private String selectedItemId;
    /**
     * Maps slot number to chosen item. A successful requestUserWealth replaces it with the
     * server's map, and submitSelection sends it whole, so slots other than this one keep the
     * items they were loaded with.
     */
    public HashMap<Integer, PCWeaponItem> itemsByPosition = new HashMap<>();

    /**
     * Slot being edited; it defaults to 2 when the extra is missing.
     */
    private int position;

    private CommonDialog filterDialog = null;

    /**
     * Category names that getCategoryList moves to the end of the filter list.
     */
    private HashSet<String> extraCategories = new HashSet<>();
    private PCWeaponItem selectedItem;
    /**
     * Full trimmed list from the last load. filterItems picks the grid contents from it, so a
     * category change needs no reload.
     */
    private List<PCWeaponItem> allItems = new ArrayList<>();
    @BindView(R.id.pull_refreshView)
    protected DSPullRefreshGridView pull_refreshView;

    /**
     * Starts the picker for a result with request code 60001, delivered to the fragment. type is
     * compared with wealth_types values to decide trimming, categories and title.
     */
    public static void start(Fragment fragment, int type, String uuid, int areaId, int position) {
        Intent intent = new Intent(fragment.getContext(), StorehouseSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("KEY_AREA_ID", areaId);
        intent.putExtra("KEY_UUID", uuid);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 60001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storehouse_select;
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        emptyContainer = findViewById(R.id.empty_container_view);
        // The empty state always shows the same hint title and ignores the resource id and url
        // passed in.
        pageHelper2 = new CFPageHelper(emptyContainer) {
            @Override
            protected EmptyStateView.EmptyState buildEmptyState(int resId, String url) {
                return new EmptyStateView.EmptyState.Builder()
                        .setTitle("仓库里可能没有该类道具哦，请以游戏实际拥有为准！")
                        .build();
            }
        };

        pull_refreshView.setPageState(R.color.white);
        storeItemAdapter = new StoreItemAdatper(StorehouseSelectActivity.this, type);
        pull_refreshView.getGridView().setAdapter(storeItemAdapter);
        // Role type turns on the adapter's select mode, and initTitleView gives it no confirm
        // button.
        if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            storeItemAdapter.setSelectMode(true);
        }

        pull_refreshView.setListener(new PageHost.PageHostListener() {

            // A refresh reloads only the warehouse list, not the slot map, so itemsByPosition and
            // selectedItemId keep their startup values.
            @Override
            public void onRefresh() {
                loadItems();
            }

            @Override
            public void onLoadMore() {
            }
        });

        pull_refreshView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatUtil.report("手游仓库_筛选按钮点击");
                showFilterDialog();
                // The arrow points up while the dialog is open; the dialog's dismiss listener
                // turns it back down.
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.double_arrow_up_grey),
                        null);
            }
        });

        // When this request ends it also starts the list load.
        requestUserWealth();
    }

    private void dismissFilterDialog() {
        if (null != filterDialog)
            filterDialog.dismiss();
    }

    /**
     * The dialog is built once and reused, so its category list is the one computed when it first
     * opened.
     */
    private void showFilterDialog() {
        dismissFilterDialog();

        if (null == filterDialog)
            filterDialog = createFilterDialog();

        filterDialog.show();
    }

    private CommonDialog createFilterDialog() {
        CommonDialog filterDialog = new CommonDialog(activity);
        filterDialog.setContentView(R.layout.popup_gun_rank_sort_grid);
        GridView gridView = (GridView) filterDialog.findViewById(R.id.gridView);
        TextView tv_title = (TextView) filterDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        // The title is chosen by comparing type with StoreItem.Type ordinals, not with
        // wealth_types values; no title text is set when none match.
        if (type == StoreItem.Type.EQUIPMENT.ordinal()) {
            tv_title.setText("武器类型");
        } else if (type == StoreItem.Type.ROLE.ordinal()) {
            tv_title.setText("角色类型");
        } else if (type == StoreItem.Type.GOODS.ordinal()) {
            tv_title.setText("道具类型");
        }

        gridView.setNumColumns(3);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = DisplayUtils.dp2px(activity, 35);
        final CategoryAdapter adapter = new CategoryAdapter();
        adapter.setItems(getCategoryList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing first leaves the adapter empty, so showItems can add the no-data
                // message when the new category matches nothing.
                categoryFilter = (String) adapter.getItem(position);
                clearItems();
                filterItems();
                dismissFilterDialog();
            }
        });
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.double_arrow_down_grey), null);
            }
        });
        filterDialog.setDimAcount(0.5f);
        filterDialog.setGravity(Gravity.BOTTOM);
        filterDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterDialog.setCanceledOnTouchOutside(true);
        return filterDialog;

    }

    /**
     * Empties the adapter's list in place and resets the count to 0; it does nothing when the
     * adapter has no list.
     */
    private void clearItems() {
        if (null != storeItemAdapter.getItems()) {
            storeItemAdapter.getItems().clear();
            storeItemAdapter.notifyDataSetChanged();
            updateCountText(0);
        }
    }

    /**
     * An all-category filter keeps every item. Otherwise an item is kept when its subtype equals
     * the filter, or when the filter is 英雄武器 and isHero is true. An empty subtype skips the item
     * even in that hero case. Example: filter 步枪 over subtypes 步枪, 冲锋枪, 步枪 lists two items.
     */
    private void filterItems() {
        List<PCWeaponItem> showItems = new ArrayList<>();

        if (null != allItems) {
            if ("全部武器".equals(categoryFilter)
                    || "全部角色".equals(categoryFilter)
                    || "全部道具".equals(categoryFilter)
                    ) {
                showItems.addAll(allItems);
            } else {
                int count = 0;
                for (PCWeaponItem item : allItems) {
                    String subClazz = item.getSubType();

                    if (TextUtils.isEmpty(subClazz)) {
                        continue;
                    }
                    if (subClazz.equals(categoryFilter) || ("英雄武器".equals(categoryFilter) && item.isHero())) {
                        showItems.add(item);
                    } else {
                        continue;
                    }

                    int num = item.getCount();
                    if (num > 0) {
                        count += num;
                    } else {
                        count += 1;
                    }
                }
            }
        }

        // The count shown is the number of listed items.
        refreshItems(showItems, showItems.size());
    }

    private void refreshItems(List<PCWeaponItem> weaponItems, int count) {
        showItems(weaponItems);
        updateCountText(count);
    }

    /**
     * For an empty list the grid is left as it is, and the no-data action is added only when the
     * adapter is also empty.
     */
    private void showItems(List<PCWeaponItem> weaponItems) {
        if (weaponItems != null && weaponItems.size() > 0) {
            pull_refreshView.onHide();
            storeItemAdapter.setItems(weaponItems);
        } else {
            if (storeItemAdapter == null || storeItemAdapter.getItems() == null
                    || storeItemAdapter.getItems().size() == 0)
                pull_refreshView.addAction("没有相关数据!", "",
                        null);
        }
    }

    /**
     * Returns the base names for the type in order, minus any that are in extraCategories, with
     * extraCategories appended in HashSet order. The result is null only when getCategoryNames
     * gives no names.
     */
    public ArrayList<String> getCategoryList() {

        String[] x = getCategoryNames();
        ArrayList<String> ret = null;

        if (x != null && x.length != 0) {
            ret = new ArrayList<String>();
            for (String s : x) {
                if (!extraCategories.contains(s)) {
                    ret.add(s);
                }
            }
            for (String s : extraCategories) {
                ret.add(s);
            }

        }

        return ret;
    }

    /**
     * Any type other than weapon or prop gets the role list. The first entry of each list is the
     * all-category string that filterItems and updateCountText test for.
     */
    private String[] getCategoryNames() {
        String[] x = null;
        if (type == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            x = new String[]{
                    "全部武器", "英雄武器", "步枪", "副武器", "机枪", "近战武器", "投掷武器", "狙击枪", "冲锋枪", "散弹枪"
            };
        } else if (type == wealth_types.WEALTH_TYPE_C_DAOJV.getValue()) {
            x = new String[]{
                    "全部道具", "喷图名片", "战场", "功能性道具"
            };
        } else {
            x = new String[]{
                    "全部角色", "上衣", "裤子", "腿部", "人物", "头部"
            };
        }
        return x;
    }


    public void hideEmptyView() {
        emptyContainer.setVisibility(View.GONE);
    }


    public void showEmptyView() {
        pageHelper2.showEmpty(0, null);
    }

    public void showLoadingState() {
        pageHelper2.showDefaultLoading();
    }

    /**
     * A returned imageUrl is stored as extra info on the adapter's selected item, and the
     * selection is then saved at once; nothing happens when no item is selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                String imageUrl = bundle.getString("imageUrl");
                if (imageUrl != null) {
                    PCWeaponItem item = storeItemAdapter.findSelectedItem();
                    if (item != null) {
                        item.setExtra_info(imageUrl);
                        submitSelection();
                    }
                }

            }
        }
    }


    /**
     * For an all-category filter the label comes from ItemTypeNames, otherwise the category name
     * is used. Example: filter 狙击枪 with count 4 gives 共有狙击枪：4 个, with the 4 in the accent color.
     */
    private void updateCountText(int count) {
        String name = categoryFilter;
        if ("全部武器".equals(categoryFilter)
                || "全部角色".equals(categoryFilter)
                || "全部道具".equals(categoryFilter)
                ) {
            name = ItemTypeNames.getTypeName(type);
        }
        tvCount.setText(Html.fromHtml(String.format("共有%s：<font color=\"#c2792b\">%d</font> 个", name, count)));
    }

    /**
     * When the grid has no items the screen closes without setting a result.
     */
    private void submitSelection() {
        final PCWeaponItem item = storeItemAdapter.findSelectedItem();
        if (storeItemAdapter.getCount() == 0) {
            finish();
            return;
        }

        if (item != null) {
            // A role item without extra info gets an image url built from the type and its icon id
            // before the save.
            if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
                if (TextUtils.isEmpty(item.getExtra_info())) {
                    item.setExtra_info(WealthImageUrls.buildImageUrl(type, item.getIconId()));
                }
            }
            itemsByPosition.put(position, item);
        } else {
            // With nothing selected this slot is removed from the map, so the save clears it.
            if (itemsByPosition.get(position) != null) {
                itemsByPosition.remove(position);
            }
        }

        showLoading();
        CFSetUserShowWealthProtocol.Param param = new CFSetUserShowWealthProtocol.Param();
        param.uuid = uuid;
        param.areaId = areaId;
        param.weaponItemsMap = itemsByPosition;
        // Loading is hidden whether the save succeeds or fails. Only success sets RESULT_OK and
        // closes; a failure keeps the screen open and shows a toast.
        new CFSetUserShowWealthProtocol().request(param).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                if (!isDestroyed_()) {
                    hideLoading();
                }
            }
        }).subscribe(new Consumer<CFSetUserShowWealthProtocol.Result>() {
            @Override
            public void accept(CFSetUserShowWealthProtocol.Result result) throws Exception {
                if (!isDestroyed_()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!isDestroyed_()) {
                    ToastUtils.showToast(StorehouseSelectActivity.this, "操作失败！", true);
                }
            }
        });
    }


    /**
     * Loads the saved slot map and records the id of this slot's item so onItemsLoaded can
     * preselect it. loadItems runs after the request ends either way, so the list appears even
     * when the map request fails.
     */
    private void requestUserWealth() {
        showLoadingState();

        CFUserShowWealthProtocol.Param info = new CFUserShowWealthProtocol.Param();
        info.uuid = uuid;
        info.areaId = areaId;
        new CFUserShowWealthProtocol().request(info).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                loadItems();
            }
        })
                .subscribe(new Consumer<CFUserShowWealthProtocol.Result>() {
                    @Override
                    public void accept(CFUserShowWealthProtocol.Result result) throws Exception {
                        if (!isDestroyed_() && result != null) {
                            // The server's map object replaces the local one, and that object is
                            // the one later edited and sent.
                            itemsByPosition = result.propsInfoMap;
                            PCWeaponItem item = result.propsInfoMap.get(position);
                            if (item != null) selectedItemId = item.getId();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // -4 is the server's own answer, e.g. no slot saved yet, and keeps the empty
                        // map. Other failures close the screen, as a save would send only this slot.
                        if (!isDestroyed_() && CFBasePBHttpProtocol.getErrorCode(throwable) != -4) {
                            ToastUtils.showToast(StorehouseSelectActivity.this, "操作失败！", true);
                            finish();
                        }
                    }
                });
    }

    /**
     * Highlights the cell whose text equals the current categoryFilter; empty names are not bound.
     */
    class CategoryAdapter extends ListAdapterEx<MyWareHouseFragment.CategoryItemViewHolder, String> {
        @Override
        public void bindView(MyWareHouseFragment.CategoryItemViewHolder view, String item, int position) {
            if (null != item && !TextUtils.isEmpty(item)) {
                view.tv_name.setText(item);
                if (categoryFilter.equals(item)) {
                    view.tv_name.setSelected(true);
                } else {
                    view.tv_name.setSelected(false);
                }
            }
        }
    }

    @Override
    public void initViews() {
        // Extras and the starting category are set before super.initViews is called.
        areaId = getIntent().getIntExtra("KEY_AREA_ID", -1);
        uuid = getIntent().getStringExtra("KEY_UUID");
        type = getIntent().getIntExtra("type", -1);
        position = getIntent().getIntExtra("position", 2);

        initCategoryFilter();

        super.initViews();
        updateCountText(0);
    }

    /**
     * Both callbacks switch to the UI thread and do nothing once the activity is destroyed. A
     * failure shows the empty state and ends the refresh spinner.
     */
    private void loadItems() {
        WarehouseManager.loadWarehouseList(new UserMobileZoneContext(uuid, areaId), type, new WarehouseManager.WarehouseCallback() {
            @Override
            public void onSuccess(final List<PCWeaponItem> items, int total) {
                if (!isDestroyed_()) {
                    StorehouseSelectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onItemsLoaded(items);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isDestroyed_()) {
                    StorehouseSelectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmptyView();
                            stopRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the all-category string for the type; other types leave categoryFilter unchanged.
     */
    private void initCategoryFilter() {
        if (type == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            categoryFilter = "全部武器";
        } else if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            categoryFilter = "全部角色";
        } else if (type == wealth_types.WEALTH_TYPE_C_DAOJV.getValue()) {
            categoryFilter = "全部道具";
        }
    }

    /**
     * Trimming runs on a background executor. Weapon lists drop 投掷武器, role lists keep only the 人物
     * subtype, and the item whose id matches selectedItemId is recorded as selectedItem. The UI
     * step then marks that item selected and passes each item held by another slot to
     * addDisabledItem before setting the items.
     */
    private void onItemsLoaded(final List<PCWeaponItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            stopRefresh();
            showEmptyView();
        } else {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final List<PCWeaponItem> filted = com.tencent.common.util.CollectionUtils.filter(items, new com.tencent.common.util.CollectionUtils.Filter<PCWeaponItem>() {
                        @Override
                        public boolean accept(PCWeaponItem t) {
                            if (type == wealth_types.WEALTH_TYPE_W_WUQI.getValue() && "投掷武器".equals(t.getSubType())) {
                                return false;
                            } else if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue() && !"人物".equals(t.getSubType())) {
                                return false;
                            }

                            if (t.getId().equals(selectedItemId)) {
                                selectedItem = t;
                            }
                            return true;
                        }
                    });

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedItem != null) {
                                storeItemAdapter.setItemSelected(selectedItem, true);
                            }
                            if (itemsByPosition != null) {
                                for (Integer key : itemsByPosition.keySet()) {
                                    // key is unboxed here, so slots are compared by number.
                                    if (key != position) {
                                        storeItemAdapter.addDisabledItem(itemsByPosition.get(key));
                                    }
                                }


                            }
                            storeItemAdapter.setItems(filted);
                            // allItems is filled before clearItems runs, so it keeps the elements
                            // whatever list clearItems empties. filterItems then applies the
                            // current category to the new data.
                            allItems.clear();
                            if (CollectionUtils.isEmpty(filted)) {
                                showEmptyView();
                            } else {
                                hideEmptyView();
                                allItems.addAll(filted);
                                clearItems();
                                filterItems();
                            }
                            stopRefresh();
                        }
                    });
                }
            });
        }
    }

    /**
     * Null-checked because load failures can call this through the callbacks.
     */
    private void stopRefresh() {
        if (pull_refreshView != null) {
            pull_refreshView.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
    }

    /**
     * Only non-role types get a confirm button that saves; for role type a save is started from
     * onActivityResult.
     */
    @Override
    protected void initTitleView() {
        super.initTitleView();
        if (type == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            setTitle("选择角色");
        } else {
            setTitle("选择武器");
            addTextButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitSelection();
                }
            });
        }
    }

}
