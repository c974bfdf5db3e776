/*
 * Shows one category of the user's mobile-game warehouse (weapons, roles or props) in a grid, with
 * a header showing a category filter and an item count. Arguments give the category and zone
 * context in `onCreate`. `onLayoutInflated` builds the adapter and header. `setZoneContext`
 * triggers the load, which caches every item in `weapons` and collects subtypes into `subTypes`.
 * `filterWeapons` then derives the visible list and count from that cache by `filterName`, both
 * after a load and when a choice is made in the bottom category dialog. Tapping an item opens a
 * detail screen or a picture viewer, depending on the item's jump type.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.component.base.CFFragment;
import com.tencent.dslist.CallbackHandler;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.protocol.cf_data_proxy_extra_protos.jump_types;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabFragment;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshGridView;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.mobile.v3.proxy.WarehouseManager;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyWareHouseFragment extends TabFragment implements TabHost {
    @BindView(R.id.grid_view)
    SwipeRefreshGridView gridView;

    private WeaponGridAdapter adapter;
    private TextView filterView;
    private TextView countView;
    /**
     * Either one of the three "all" labels set by `initFilterName`, or a subtype name chosen in
     * the dialog; `filterWeapons` and `updateCount` treat the "all" labels specially.
     */
    private String filterName;//筛选的分类
    private UserMobileZoneContext zoneContext;

    /**
     * Default category when no arguments are given; arguments read in `onCreate` override it.
     */
    private int wealthType = wealth_types.WEALTH_TYPE_W_WUQI.getValue();
    /**
     * Unfiltered result of the last successful load; filtering always starts from this cache, so
     * changing the filter needs no new request.
     */
    private List<PCWeaponItem> weapons = new ArrayList<>();
    /**
     * Subtypes seen in loaded items, accumulated across loads, and merged into the dialog's
     * options by `getFilterNames`.
     */
    private HashSet<String> subTypes = new HashSet<>();
    /**
     * Count reported by the server for the whole category; it is shown only when an "all" filter
     * is active.
     */
    private int totalCount = 0;

    /**
     * Created lazily on the first filter tap and reused afterwards.
     */
    private CommonDialog rankDialog = null;

    /**
     * Packs the category under the "type" key plus the zone context; returns null instead of a
     * bundle if storing the zone context throws.
     */
    public static Bundle buildArguments(int type, UserMobileZoneContext zoneContext) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putInt("type", type);
            BattleDisplayUtils.putMobileZoneContext(bundle, zoneContext);
        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        }

        return bundle;
    }

    /**
     * Reads back what `buildArguments` stored; a missing "type" key yields 1.
     */
    protected void clearChildFragmentManager() {
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                wealthType = arguments.getInt("type", 1);
                zoneContext = BattleDisplayUtils.getMobileZoneContext(arguments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before `initFilterName`, which picks the default filter label from the
        // `wealthType` set here.
        clearChildFragmentManager();
        initFilterName();
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 50);
    }

    /**
     * Starts with the "all" label that matches the category; for any other `wealthType`,
     * `filterName` stays null.
     */
    private void initFilterName() {
        if (wealthType == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            filterName = "全部武器";
        } else if (wealthType == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            filterName = "全部角色";
        }else if (wealthType == wealth_types.WEALTH_TYPE_C_DAOJV.getValue()) {
            filterName = "全部道具";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_ware_house_fragment;
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        // Created here rather than at load time, so `setZoneContext` must come after this method.
        // The load callbacks reach `adapter` through `filterWeapons` and `onLoadFailed`.
        adapter = new WeaponGridAdapter(getActivity(), wealthType);
        View headView = LayoutInflater.from(getContext()).inflate(
                R.layout.mobile_ware_house_head_view,
                null);
        this.filterView = (TextView) headView.findViewById(R.id.tv_filter);
        this.countView = (TextView) headView.findViewById(R.id.tv_count);
        // Needs `countView` from the header just above; it shows a zero count until data arrives.
        updateCount(0);
        gridView.setPageState(R.color.white);
        gridView.getGridView().addHeaderView(headView);
        gridView.getGridView().addFooterView(ItemViewFactory.createColorDivider(getContext(), 7, R.color.white));
        gridView.setRefreshEnabled(false);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.reportEvent("手游仓库_筛选按钮点击");
                showRankDialog();
                // Switches the filter arrow to "up" while the dialog is open; the dialog's dismiss
                // listener switches it back.
                filterView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(
                                R.drawable.ic_common_arrow_up), null);
            }
        });
        gridView.setAdapter2(adapter);
        gridView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from looking up or casting the clicked item, or from opening the
                // next screen, is caught and logged so the click is simply ignored.
                try {
                    onWeaponClick((PCWeaponItem) adapter.getItem(position));
                    StatUtil.reportEvent("查看物品详情");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Routes by the item's jump type. Weapons open the weapon detail page. Role-type items fetch
     * wiki pictures and open them in a pager. Everything else opens the storehouse detail page
     * with the current category.
     */
    private void onWeaponClick(PCWeaponItem pcWeaponItem) {
        int jump_type = pcWeaponItem.getJump_type();
        if (jump_type == jump_types.JUMP_TYPE_W_WUQI.getValue()) {
            WeaponDetailActivity.startById(getActivity(), pcWeaponItem.getId(), false);
        } else if (jump_type == jump_types.JUMP_TYPE_D_RENWU.getValue()) {
            showProgress("请稍候...");
            loadWikiPictures(pcWeaponItem.getId(), new ResultCallback<List<String>>() {
                @Override
                public void onResult(boolean suc, List<String> data) {
                    hideProgress();
                    if (suc && !CollectionUtils.isEmpty(data)) {
                        // Each URL serves as both arguments of an `ImgUri`, and the pager opens at
                        // the first picture.
                        ArrayList<ImgUri> pictures = new ArrayList<>();
                        for (String item : data) {
                            pictures.add(new ImgUri(item, item));
                        }
                        HeadPagerActivity.launchImg(getContext(), 0, true, pictures);
                    } else {
                        // Reached on request failure and also when the request succeeds but
                        // returns no pictures.
                        ToastUtils.showToast(getContext(), "网络异常，请重试", false);
                    }
                }
            });

        } else {
            StorehouseDetailActivity.start(getActivity(), pcWeaponItem.getId(), wealthType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Under an "all" filter the label comes from `ItemTypeNames` for the category; otherwise the
     * chosen subtype name is shown. The count is wrapped in a colored font tag and rendered
     * through `Html.fromHtml`.
     */
    private void updateCount(int count) {
        String type = filterName;
        if ("全部武器".equals(filterName)
                || "全部角色".equals(filterName)
                || "全部道具".equals(filterName)) {
            type = ItemTypeNames.getTypeName(wealthType);
        }
        countView.setText(Html.fromHtml(String.format("共有%s：<font color=\"#c2792b\">%d</font> 个", type, count)));
    }

    private void showError(String msg) {
        hideProgress();
        if (!TextUtils.isEmpty(msg)) {
            showEmptyMessage(msg);
        }
    }

    /**
     * With a non-empty list, the page state is hidden and the list replaces the adapter's items.
     * With an empty list, the empty message appears only if the adapter is also empty; otherwise
     * the previously shown items stay on screen.
     */
    private void showWeapons(List<PCWeaponItem> weapons) {
        if (weapons != null && weapons.size() > 0) {
            onHide();
            adapter.setItems(weapons);
        } else if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            showEmptyMessage("没有相关数据!");
        }
    }

    private void showWeaponPage(List<PCWeaponItem> weapons, int totalCount) {
        showWeapons(weapons);
        updateCount(totalCount);

    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        ButterKnife.bind(this, contentView);
    }

    private void dismissRankDialog() {
        if (rankDialog != null) {
            rankDialog.dismiss();
        }
    }

    /**
     * Dismissing first keeps an already open dialog from being shown twice. Because the dialog is
     * reused, its category list is computed only when it is first created.
     */
    private void showRankDialog() {
        dismissRankDialog();
        if (rankDialog == null) {
            rankDialog = createRankDialog();
        }
        rankDialog.show();
    }

    private CommonDialog createRankDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContentView(R.layout.popup_gun_rank_sort_grid);
        GridView gridView = (GridView) dialog.findViewById(R.id.gridView);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        // These checks compare `wealthType` with the enum's ordinals, not with the `wealth_types`
        // values used elsewhere; if none matches, the title keeps its layout text.
        if (wealthType == StoreItem.Type.EQUIPMENT.ordinal()) {
            titleView.setText("武器类型");
        } else if (wealthType == StoreItem.Type.ROLE.ordinal()) {
            titleView.setText("角色类型");
        } else if (wealthType == StoreItem.Type.GOODS.ordinal()) {
            titleView.setText("道具类型");
        }
        gridView.setNumColumns(3);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.topMargin = 0;
        // Converted from dp so the gap under the grid has the same physical size on any screen
        // density.
        layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 35.0F);
        final CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.setItems(getFilterNames());
        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the adapter before refiltering, so an empty result shows the empty
                // message instead of leaving the previous filter's items. Refiltering uses the
                // cached `weapons` without a new request.
                filterName = (String) categoryAdapter.getItem(position);
                clearWeapons();
                filterWeapons();
                dismissRankDialog();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                filterView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_common_arrow_down), null);
            }
        });
        dialog.setDimAcount(0.5f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(-1);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Fetches the wiki entry for an item key and reports its feature picture URLs to `callback`.
     * Nothing is reported if the fragment is already destroyed, so the caller's `hideProgress`
     * does not run in that case.
     */
    private void loadWikiPictures(String key, final ResultCallback<List<String>> callback) {
        Type reType = new TypeToken<PCWeaponWikiItem>() {
        }.getType();
        JsonRequest<PCWeaponWikiItem> jsonRequest = new JsonRequest<PCWeaponWikiItem>(reType, "collector");
        SimpleRequestParams reqParams = new SimpleRequestParams(CfBattleHelper.buildGoodsUrl(key));
        jsonRequest.send(reqParams, new CallbackHandler<PCWeaponWikiItem>() {
            @Override
            public void handleSuccess(@NonNull PCWeaponWikiItem item) {
                if (isDestroyed_()) {
                    return;
                }
                List<String> pictures = item.getFeatuerPictureUrl();
                if (callback != null) {
                    // `pictures` may be null or empty here; the caller treats that like a failure.
                    callback.onResult(true, pictures);
                }
            }

            @Override
            public void handleError(int errCode, String errMsg) {
                if (isDestroyed_()) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * 加载武器
     */
    private void loadWeapons() {
        onShow2();
        // Loads the full list for the current zone and category in one call; paging or filtering
        // happens only locally in `filterWeapons`.
        WarehouseManager.loadWarehouseList(zoneContext, wealthType, new WarehouseManager.WarehouseCallback() {
            @Override
            public void onSuccess(final List<PCWeaponItem> re, int totalCount) {
                TLog.d(instanceTag, "MyWareHouseListManager onSuccess totalCount:" + totalCount + ";type:" + wealthType);
                // The cache and `subTypes` are updated before the destroyed check, so they change
                // even when the UI is no longer updated.
                weapons.clear();
                MyWareHouseFragment.this.totalCount = totalCount;
                if (!CollectionUtils.isEmpty(re)) {
                    for (PCWeaponItem item : re) {
                        String subType = item.getSubType();
                        if (!TextUtils.isEmpty(subType)) {
                            subTypes.add(subType);
                        }
                    }
                    weapons.addAll(re);
                }
                if (isDestroyed_()) {
                    return;
                }
                // UI work is posted and runs only while the fragment is alive, because views and
                // adapter may be gone after the callback returns.
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        onHide();
                        filterWeapons();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isDestroyed_()) {
                    return;
                }
                postIfAlive(new Runnable() {
                    @Override
                    public void run() {
                        // Calls `onShow2` again before marking the failure, which clears both the
                        // cache and the adapter.
                        onShow2();
                        onLoadFailed();
                    }
                });
            }
        });
    }

    /**
     * Puts the preset options first, minus any that also appear as loaded subtypes, and then
     * appends every loaded subtype in `HashSet` order. For example, weapon presets with subtypes
     * {rifle preset, new name X} give the presets without the rifle entry, followed by the rifle
     * entry and X. Never null here, since `getFilterOptions` always returns a non-empty array.
     */
    public ArrayList<String> getFilterNames() {
        String[] filterOptions = getFilterOptions();
        if (filterOptions == null || filterOptions.length == 0) {
            return null;
        }
        ArrayList<String> data = new ArrayList<>();
        for (String item : filterOptions) {
            if (!subTypes.contains(item)) {
                data.add(item);
            }
        }
        for (String item : subTypes) {
            data.add(item);
        }

        return data;
    }

    /**
     * The first entry of each array is the matching "all" label, so it stays selectable. Any
     * category other than weapons or props falls to the role list.
     */
    private String[] getFilterOptions() {
        String[] filterOptions = null;
        if (wealthType == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) {
            filterOptions = new String[]{"全部武器", "英雄武器", "步枪", "副武器", "机枪", "近战武器", "投掷武器", "狙击枪", "冲锋枪", "散弹枪"};
        } else if (wealthType == wealth_types.WEALTH_TYPE_C_DAOJV.getValue()) {
            filterOptions = new String[]{"全部道具", "喷图名片", "战场", "功能性道具"};
        } else {
            filterOptions = new String[]{"全部角色", "上衣", "裤子", "腿部", "人物", "头部"};
        }
        return filterOptions;
    }

    /**
     * Empties the adapter's own list in place and resets the count to zero; it does nothing if the
     * adapter has no list yet.
     */
    private void clearWeapons() {
        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            updateCount(0);
        }
    }

    /**
     * Loading starts only here, so each call replaces the cache with data for the new zone.
     */
    public void setZoneContext(UserMobileZoneContext zoneContext) {
        this.zoneContext = zoneContext;
        loadWeapons();
    }

    public void onLoadFailed() {
        weapons.clear();
        clearWeapons();
        showError("获取数据失败,请稍后再试!");
    }

    //筛选
    private void filterWeapons() {
        // Under an "all" filter, the visible list is the whole cache and the count is the server's
        // total. Otherwise an item matches if its subtype equals the filter, or the filter is the
        // hero-weapon label and the item is a hero. Items with an empty subtype never match a
        // specific filter.
        List<PCWeaponItem> items = new ArrayList<>();
        int count = 0;
        if ("全部武器".equals(filterName) || "全部角色".equals(filterName)
                || "全部道具".equals(filterName)) {
            if (weapons != null) {
                items.addAll(weapons);
                count = totalCount;
            }
        } else {
            if (weapons != null) {
                for (PCWeaponItem item : weapons) {
                    String subType = item.getSubType();
                    if (!TextUtils.isEmpty(subType) &&
                            ((subType.equals(filterName)) || (("英雄武器".equals(filterName) && item.isHero())))) {
                        items.add(item);
                        // Stacked items add their count, and items reporting zero or less add one.
                        // For example, matches with counts 3 and 0 give a total of 4.
                        int itemCount = item.getCount();
                        if (itemCount > 0) {
                            count += itemCount;
                        } else {
                            count++;
                        }
                    }
                }
            }
        }

        showWeaponPage(items,count);
    }

    @Override
    public void setHostVisible(boolean visible) {

    }

    /**
     * Produces a new fragment by reflection that shares this one's argument bundle; it returns
     * null if reflective construction fails.
     */
    @Override
    public CFFragment getFragment() {
        try {
            MyWareHouseFragment fragment = MyWareHouseFragment.class.newInstance();
            fragment.setArguments(getArguments());
            return fragment;
        } catch (java.lang.InstantiationException e) {
            TLog.e("FragmentTab", e.getMessage());
        } catch (IllegalAccessException e) {
            TLog.e("FragmentTab", e.getMessage());
        }
        return null;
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
     * Marks the cell of the current `filterName` as selected so the dialog highlights the active
     * choice; empty entries are left unbound.
     */
    class CategoryAdapter extends ListAdapterEx<CategoryItemViewHolder, String> {
        @Override
        public void bindView(CategoryItemViewHolder holder, String item, int position) {
            if (item == null || TextUtils.isEmpty(item)) {
                return;
            }
            holder.tv_name.setText(item);
            if (filterName.equals(item)) {
                holder.tv_name.setSelected(true);
            } else {
                holder.tv_name.setSelected(false);
            }
        }
    }
}
