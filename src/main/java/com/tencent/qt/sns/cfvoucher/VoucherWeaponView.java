/*
 * Embeddable section showing a title, a grid of voucher items, a view-all link and an empty hint,
 * with its views bound through ButterKnife at construction. Callers set the type, which picks the
 * title and is later passed to VoucherWeaponActivity, and then the items. setItems copies the
 * items into the view's own list, refreshes WeaponAdapter, sets the grid height from its row
 * count, and shows the view-all link only from the MIN_ITEMS_FOR_VIEW_ALL threshold up.
 * setEmptyState swaps the grid for a hint. Tapping a cell opens a detail screen chosen by item
 * type.
 */
package com.tencent.qt.sns.cfvoucher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.user.weapon.StoreItem;
import com.tencent.qt.sns.activity.user.weapon.StorehouseDetailActivity;
import com.tencent.qt.sns.activity.user.weapon.WeaponDetailActivity;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class VoucherWeaponView extends FrameLayout {
    @BindView(R.id.gv_weapons)
    protected GridView gvWeapon;
    @BindView(R.id.tv_view_all)
    protected TextView tvViewAll;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.empty_hint)
    protected EmptyView emptyView;

    private WeaponAdapter adapter;
    /**
     * Used to start the weapon detail screen; the other detail screens start from getContext().
     */
    private Activity activity;

    /**
     * Views are inflated and bound here, so setters can be called right after construction.
     */
    public VoucherWeaponView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    /**
     * The view's own copy of the items; null until the first setItems.
     */
    private List<VoucherItem> items;

    /**
     * Passed to VoucherWeaponActivity.start by the view-all link.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
        tvTitle.setText(type == VoucherConstants.TYPE_PERMANENT ? "永久道具" : "期限道具");
    }

    /**
     * Copies newItems, so later changes to the caller's list do not reach the grid.
     */
    public void setItems(List<VoucherItem> newItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(newItems);

        if (adapter != null) {
            adapter.setItems(items);
        }

        // The height is computed from the adapter's count, so it must follow setItems on the
        // adapter.
        updateGridHeight();

        // This re-shows the view-all link, so the threshold check below must come after it to hide
        // the link again for short lists.
        setEmptyState(false, "");

        // With the threshold of 4, three items hide the link and four or more show it; the
        // listener set here replaces the one from initView and also reports a stat event.
        if (items.size() >= VoucherConstants.MIN_ITEMS_FOR_VIEW_ALL) {
            tvViewAll.setVisibility(View.VISIBLE);
            tvViewAll.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View v) {
                    VoucherWeaponActivity.start(getContext(), type);
                    StatUtil.report(type == VoucherConstants.TYPE_PERMANENT ?
                            "火线币_全部永久道具" : "火线币_全部期限道具");
                }
            });
        } else {
            tvViewAll.setVisibility(View.GONE);
        }
    }

    /**
     * show true hides the grid and link and shows emptyHint; false shows both again, making the
     * link visible whatever the item count.
     */
    public void setEmptyState(boolean show, String emptyHint) {
        if (show) {
            tvViewAll.setVisibility(View.GONE);
            gvWeapon.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setHintText((CharSequence) emptyHint);
        } else {
            tvViewAll.setVisibility(View.VISIBLE);
            gvWeapon.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voucher_weapon, this);
        // Fills the @BindView fields through the generated binding; every view use below depends
        // on it.
        ButterKnife.bind(this, this);

        // Placeholder title until setType replaces it.
        tvTitle.setText("道具");
        tvViewAll.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View v) {
                VoucherWeaponActivity.start(getContext(), type);
            }
        });

        adapter = new WeaponAdapter();
        gvWeapon.setAdapter(adapter);
        gvWeapon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VoucherItem item = adapter.getItem(position);
                openItemDetail(item);
            }
        });
    }

    /**
     * Same routing as in VoucherWeaponActivity: weapons open the weapon detail, props and roles
     * open the storehouse detail with their wealth type, and other types are ignored.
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
                StorehouseDetailActivity.start(getContext(), item.id, wealth_types.WEALTH_TYPE_C_DAOJV.getValue());
                break;
            }
            case "juese": {
                StoreItem item = new StoreItem();
                item.id = voucherItem.id;
                item.code = voucherItem.code;
                item.name = voucherItem.name;
                item.mType = StoreItem.Type.ROLE;
                StorehouseDetailActivity.start(getContext(), item.id, wealth_types.WEALTH_TYPE_D_JUESE.getValue());
                break;
            }
            default:
                break;
        }
    }

    // Sizes the grid to one measured row height (plus spacing) per pair of items.
    private void updateGridHeight() {
        // An empty adapter leaves height 0. Example: 4 items with a 100 px row and hSpace 9 px
        // (3dp at 3x) give 2 × (100 + 9) = 218 px; an odd count rounds up to a full row.
        int height = 0;
        int hSpace = DisplayUtils.dp2px(AppContextHolder.getContext(), 3);
        if (null != adapter && adapter.getCount() > 0) {
            int item = 0;
            int i = 0;
            if (adapter.getCount() > 0) {
                // The row height comes from the first item only, built without a convert view;
                // measure(0, 0) passes UNSPECIFIED specs, so the cell takes its natural height.
                View listItem = adapter.getView(0, null, gvWeapon);
                if (listItem != null) {
                    listItem.measure(0, 0);
                    i = listItem.getMeasuredHeight();
                }
            }
            // Runs (count + 1) / 2 times, e.g. 5 items give 3 rows, adding a row only where the
            // item at that index is non-null.
            for (item = 0; item < (adapter.getCount() + 1) / 2; item++) {
                VoucherItem data = adapter.getItem(item);
                if (data != null) {
                    height += i + hSpace;
                }
            }
        }

        // The computed height is written back into the grid's own layout params.
        ViewGroup.LayoutParams params = gvWeapon.getLayoutParams();
        params.height = height;
        gvWeapon.setLayoutParams(params);
    }
}
