/*
 * Shows a full-screen, pull-to-refresh grid of voucher items for the type passed in the launch
 * intent, paging results in from VoucherWeaponProxy. For any type other than permanent it also
 * adds a filter button that fetches weapon categories once and opens SelectWeaponTypeDialog; a
 * chosen type and sub type switch later loads from fetchWeaponPage to fetchLimitPage. Refresh and
 * load-more both go through loadItems, which sets firstPage; the proxy callback, run on the UI
 * thread, reads that flag to either replace or extend the shared items list before handing it to
 * the adapter. Tapping a cell opens a weapon or storehouse detail screen chosen by item type.
 */
package com.tencent.qt.sns.cfvoucher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.common.util.StatUtil;
import com.tencent.dslist.PageHost;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.user.weapon.StoreItem;
import com.tencent.qt.sns.activity.user.weapon.StorehouseDetailActivity;
import com.tencent.qt.sns.activity.user.weapon.WeaponDetailActivity;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshGridView;
import com.tencent.qt.sns.cfvoucher.proto.VoucherWeaponProxy;

import java.util.ArrayList;
import java.util.List;

public class VoucherWeaponActivity extends TitleBarActivity {
    private int type;
    private DSPullRefreshGridView gridView;
    private WeaponAdapter adapter;

    /**
     * Every callback posts its work through runOnUiThread, so views and items are only touched on
     * the UI thread.
     */
    VoucherWeaponProxy.WeaponCallback itemsCallback = new VoucherWeaponProxy.WeaponCallback() {
        @Override
        public void onPage(final List<VoucherItem> pageItems, final boolean hasNextPage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // gridView is assigned in initExtras; a callback that finds it null is
                    // dropped.
                    if (gridView == null) {
                        return;
                    }

                    gridView.setRefreshing(false);

                    // A null page leaves the list as it was but still updates the load-more state
                    // below.
                    if (pageItems != null) {
                        // firstPage was set by the loadItems call that started this request: a
                        // refresh replaces the list, a load-more appends to it.
                        if (firstPage) {
                            items.clear();
                        }
                        items.addAll(pageItems);
                        adapter.setItems(items);

                        // The check covers the whole accumulated list, so an empty later page
                        // keeps the earlier items shown.
                        if (items.size() != 0) {
                            gridView.onHide();
                        } else {
                            gridView.showTip("暂无该类型道具");
                        }
                    }

                    // hasNextPage both enables further onLoadMore calls and shows the loading
                    // footer; false stops paging.
                    gridView.setLoadMoreEnabled(hasNextPage);
                    gridView.setFooterLoading(hasNextPage);
                }
            });
        }

        @Override
        public void onError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gridView == null) {
                        return;
                    }

                    // An error stops the spinner and shows a tip but leaves items and the
                    // load-more state unchanged.
                    gridView.setRefreshing(false);
                    gridView.showTip("暂时没拉到数据");
                }
            });
        }

        // This screen consumes only paged results, so the split permanent and limited lists are
        // ignored.
        @Override
        public void onPerpetualAndLimit(List<VoucherItem> perpetualItems, List<VoucherItem> limitedItems) {
        }
    };

    /**
     * Serves both the paged item requests and the category fetch; its listener is set at the end
     * of initExtras.
     */
    private VoucherWeaponProxy dataManager = new VoucherWeaponProxy();
    private List<VoucherItem> items = new ArrayList<>();
    /**
     * Written by loadItems and read by onPage; starts true.
     */
    private boolean firstPage = true;

    /**
     * The type should be one of the VoucherConstants TYPE_ values; initPreViews reads it back from
     * the same "type" extra.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, VoucherWeaponActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid_layout;
    }

    @Override
    protected void initPreViews() {
        super.initPreViews();
        // -1 marks a missing extra, in which case the activity finishes.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            //捕获非法的参数
            finish();
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        // Permanent items get no filter; every other type value gets the limited title, the filter
        // button and a category fetch.
        if (type == VoucherConstants.TYPE_PERMANENT) {
            setTitle("全部永久道具");
        } else {
            setTitle("全部期限道具");
            filterView = (TextView) addTextButton("筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFilter();
                    StatUtil.report("火线币_筛选点击");
                }
            });
            // Saved before any highlight so toggleFilter can restore it.
            filterDefaultColor = filterView.getCurrentTextColor();

            loadSubTypes();
        }

        gridView = ((DSPullRefreshGridView) findViewById(R.id.grid_view));
        adapter = new WeaponAdapter();
        gridView.setAdapter2(adapter);
        // Pull-to-refresh restarts from the first page; reaching the end requests the next one.
        gridView.setListener(new PageHost.PageHostListener() {
            @Override
            public void onRefresh() {
                loadItems(false);
            }

            @Override
            public void onLoadMore() {
                loadItems(true);
            }
        });
        gridView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VoucherItem item = adapter.getItem(position);
                openItemDetail(item);
            }
        });

        // Set after the grid and adapter exist, since onPage uses both.
        dataManager.setListener(itemsCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    /**
     * more is true for load-more and false for a refresh or a new filter choice.
     */
    private void loadItems(boolean more) {
        firstPage = !more;

        // Either filter value empty, including the initial null, means no filter: page through all
        // items of the screen's type with the middle argument fixed at 0. Otherwise fetch the
        // selected type and sub type; both branches pass the same first-page flag.
        if (TextUtils.isEmpty(subType) || TextUtils.isEmpty(selectedType)) {
            dataManager.fetchWeaponPage(type, 0, more ? false : true);
        } else {
            dataManager.fetchLimitPage(selectedType, subType, firstPage);
        }
    }

    private TextView filterView;
    private int filterDefaultColor;
    /**
     * True while the filter dialog is open; drives the button color.
     */
    private boolean filterSelected;

    /**
     * Flips filterSelected: selecting highlights the button and opens the dialog, deselecting
     * restores the saved color. The dialog's dismiss listener calls back here, so closing it turns
     * the highlight off. Nothing happens for the permanent type, where filterView is never
     * created.
     */
    private void toggleFilter() {
        if (filterView != null) {
            filterSelected = !filterSelected;

            if (filterSelected) {
                filterView.setTextColor(0xFFEA643A);
                showTypeDialog();
            } else {
                filterView.setTextColor(filterDefaultColor);
            }
        }
    }

    /**
     * The item's type string picks the screen: weapons open the weapon detail by id, props and
     * roles open the storehouse detail with their wealth type, and any other type does nothing.
     */
    private void openItemDetail(VoucherItem voucherItem) {
        if (voucherItem == null) {
            return;
        }

        switch (voucherItem.type) {
            case "wuqi": {
                StoreItem item = new StoreItem();
                item.id = voucherItem.id;
                item.code = voucherItem.code;
                item.name = voucherItem.name;
                item.mType = StoreItem.Type.EQUIPMENT;
                WeaponDetailActivity.startById(activity, item.id, false);
                break;
            }
            case "daojv": {
                StoreItem item = new StoreItem();
                item.id = voucherItem.id;
                item.code = voucherItem.code;
                item.name = voucherItem.name;
                item.mType = StoreItem.Type.GOODS;
                StorehouseDetailActivity.start(this, item.id, wealth_types.WEALTH_TYPE_C_DAOJV.getValue());
                break;
            }
            case "juese": {
                StoreItem item = new StoreItem();
                item.id = voucherItem.id;
                item.code = voucherItem.code;
                item.name = voucherItem.name;
                item.mType = StoreItem.Type.ROLE;
                StorehouseDetailActivity.start(this, item.id, wealth_types.WEALTH_TYPE_D_JUESE.getValue());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled by loadSubTypes and handed to the dialog each time it opens.
     */
    private List<WeaponCategory> categories = new ArrayList<>();
    private List<WeaponCategory.WeaponSubType> subTypes = new ArrayList<>();
    /**
     * Both stay null until a dialog choice; loadItems treats null or empty as no filter.
     */
    private String subType;
    private String selectedType;

    /**
     * Appends results rather than replacing them; a null or empty result leaves the lists
     * unchanged. The dialog shows whatever has arrived by the time it opens.
     */
    private void loadSubTypes() {
        dataManager.fetchWeaponList(new VoucherWeaponProxy.WeaponListCallback() {
            @Override
            public void onWeaponList(final List<WeaponCategory> categories) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (categories != null && categories.size() > 0) {
                            VoucherWeaponActivity.this.categories.addAll(categories);
                            for (WeaponCategory category : categories) {
                                // Sub types of all categories are merged into one list, in
                                // category order.
                                VoucherWeaponActivity.this.subTypes.addAll(category.subTypes);
                            }
                        }
                    }
                });
            }
        });
    }

    SelectWeaponTypeDialog weaponTypeDialog;

    private void showTypeDialog() {
        // Any earlier dialog is closed before a fresh one is built.
        if (weaponTypeDialog != null) {
            weaponTypeDialog.dismiss();
        }

        weaponTypeDialog = new SelectWeaponTypeDialog(this);
        weaponTypeDialog.setCallback(new SelectWeaponTypeDialog.Callback() {
            @Override
            public void onItemSelected(String type, String subType) {
                VoucherWeaponActivity.this.selectedType = type;
                VoucherWeaponActivity.this.subType = subType;
                loadItems(false);
            }

            @Override
            public void onAllSelected() {
                // Empty strings make loadItems take the unfiltered branch.
                subType = "";
                selectedType = "";
                loadItems(false);
            }
        });
        weaponTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toggleFilter();
            }
        });

        // The current selection and the loaded lists are handed over before the dialog is shown.
        weaponTypeDialog.setSelectSubType(selectedType, subType);
        weaponTypeDialog.setData(categories, subTypes);

        weaponTypeDialog.show();
    }
}
