/*
 * Shows a rank header with two drop-down selectors, one for gun type and one for data dimension,
 * plus a help button. Clicking a selector highlights it, turns its arrow up and opens a grid popup
 * under sort_view, filled from the matching protocol enum. Picking a cell stores that option's
 * label and value, updates the selector text, reports the switch and passes both current ids to
 * the SortListener. The popup's dismiss listener restores both selectors. Each opening builds a
 * new popup, and only the latest one is kept in sortPopup.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.protocol.cfm_game_proxy_protos.gun_data_dimensions;
import com.tencent.protocol.cfm_game_proxy_protos.gun_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleStatReporter;
import com.tencent.qt.sns.mobile.battle.GunOption;

import java.util.ArrayList;
import java.util.List;

public class MobileBattleRankHeaderView extends FrameLayout {
    @BindView(R.id.gun_data_type)
    View gun_data_type;
    @BindView(R.id.tv_gun_data_type)
    TextView tv_gun_data_type;
    @BindView(R.id.gun_type)
    FrameLayout gun_type_view;
    @BindView(R.id.sort_view)
    View sort_view;
    @BindView(R.id.tv_gun_type)
    TextView tv_gun_type;
    @BindView(R.id.iv_help)
    View iv_help;

    /**
     * These hold the current selector labels, starting from the initial texts; bindItem compares
     * grid cells against them to mark the selected one.
     */
    private String gunTypeName = "全部枪械";
    private String gunDataTypeName = "击杀数";
    /**
     * Both ids start at 1, and a pick replaces only the id for the grid that was opened.
     */
    private int gunTypeId = 1;
    private int gunDataTypeId = 1;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() already returns
     * the context here. The 270dp width is used for the help popup and for its offset.
     */
    private final int popupWidth = DisplayUtils.dipToPx(getContext(), 270);
    private PopupWindow helpPopup;
    private PopupWindow sortPopup = null;

    private SortListener sortListener;
    private Context context;

    public MobileBattleRankHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MobileBattleRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Receives the current gun type id and data dimension id, both taken from GunOption values.
     */
    public interface SortListener {
        void onSortChanged(int id, int dataId);
    }

    public void setSortListener(SortListener listener) {
        sortListener = listener;
    }

    /**
     * Binding must follow inflation, and the label texts and click listeners need the bound
     * fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.mobile_battle_rank_header_view, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = DisplayUtils.dipToPx(getContext(), 13);
        // Padding is 13dp on the left, top and right, and 10dp at the bottom.
        setPadding(padding, padding, padding, DisplayUtils.dipToPx(getContext(), 10));
        ButterKnife.bind(this, this);
        tv_gun_type.setText(gunTypeName);
        tv_gun_data_type.setText(gunDataTypeName);
        gun_type_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中突出显示
                gun_type_view.setSelected(true);
                tv_gun_type.setSelected(true);
                Drawable drawableImg;
                drawableImg = getResources().getDrawable(R.drawable.orange_arrow_up);
                tv_gun_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableImg, null);
                // Type 0 selects the gun type grid; any other value selects the data dimension
                // grid.
                showSortPopup(0);
            }
        });

        gun_data_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gun_data_type.setSelected(true);
                tv_gun_data_type.setSelected(true);
                showSortPopup(1);
                Drawable drawableImg;
                drawableImg = getResources().getDrawable(R.drawable.orange_arrow_up);
                tv_gun_data_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableImg, null);
            }
        });

        iv_help.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup();
            }
        });

    }

    public void showHelpPopup() {
        if (helpPopup == null) {
            helpPopup = createHelpPopup();
        }

        // 弹窗右边缘对齐帮助按钮
        helpPopup.showAsDropDown(iv_help, -1 * (popupWidth - iv_help.getWidth() + DisplayUtils.dipToPx(getContext(), 5)), 0);
    }

    private PopupWindow createHelpPopup() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setText("1、招牌枪械：击杀数最多的枪械\n2、超过30天未使用的枪械，使用数据会被清空\n3、仅统计积分赛、竞技模式（人机模式\n" +
                "除外）的数据");
        tv.setBackgroundResource(R.drawable.battle_overview_prompt_right_bg);
        tv.setLineSpacing(DisplayUtils.dipToPx(getContext(), 5), 1);
        tv.setTextSize(12);
        PopupWindow popup = new PopupWindow(tv, popupWidth, ViewGroup.LayoutParams
                .WRAP_CONTENT, false);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        return popup;
    }


    /**
     * The reference is cleared, so a later call does nothing until a new popup is stored.
     */
    private void dismissSortPopup() {
        if (sortPopup != null) {
            sortPopup.dismiss();
            sortPopup = null;
        }
    }

    /**
     * Any tracked popup is closed first, so at most one sort popup is held before the new one is
     * anchored.
     */
    private void showSortPopup(final int type) {
        dismissSortPopup();

        PopupWindow popup = createSortPopup(type);
        if (popup != null) {
            popup.showAsDropDown(sort_view);
        }
    }

    /**
     * A fresh grid is built each time, so bindItem marks cells against the current labels.
     */
    private PopupWindow createSortPopup(final int type) {
        int pm = ViewGroup.LayoutParams.MATCH_PARENT;
        int wc = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = View.inflate(context, R.layout.popup_gun_rank_sort_grid, null);
        GridView gridview = (GridView) view.findViewById(R.id.gridView);

        final GunSortAdapter adapter = new GunSortAdapter();
        if (type == 0) {
            adapter.setItems(buildGunTypeItems());
        } else {
            adapter.setItems(buildGunDataItems());
        }

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type captured when the popup was created decides which label and id pair
                // this pick overwrites; the other pair keeps its value.
                if (type == 0) {
                    gunTypeName = ((GunOption) adapter.getItem(position)).label;
                    tv_gun_type.setText(gunTypeName);
                    gunTypeId = ((GunOption) adapter.getItem(position)).value;
                    BattleStatReporter.reportWeaponCategorySwitch(gunTypeName);
                } else {
                    gunDataTypeName = ((GunOption) adapter.getItem(position)).label;
                    tv_gun_data_type.setText(gunDataTypeName);
                    gunDataTypeId = ((GunOption) adapter.getItem(position)).value;
                    BattleStatReporter.reportDataDimensionSwitch(gunDataTypeName);
                }
                // Both ids are sent even when only one changed. For example, picking a data option
                // with value 3 while the gun type id is still 1 sends (1, 3).
                sortListener.onSortChanged(gunTypeId, gunDataTypeId);
                dismissSortPopup();
            }
        });

        // The popup is as wide as its window allows and as tall as the grid. Because it is
        // focusable and outside-touchable with a background set, a tap elsewhere closes it and
        // runs the reset below.
        PopupWindow popup = new PopupWindow(view, pm, wc);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Both selectors are reset whatever opened the popup, since either one may be
                // highlighted.
                tv_gun_type.setSelected(false);
                tv_gun_data_type.setSelected(false);
                gun_data_type.setSelected(false);
                gun_type_view.setSelected(false);
                Drawable drawableImg;
                drawableImg = getResources().getDrawable(R.drawable.ic_common_arrow_down);
                tv_gun_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableImg, null);
                tv_gun_data_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableImg, null);
            }
        });

        // The popup is stored before returning so that dismissSortPopup can close it from an item
        // click or the next open.
        sortPopup = popup;
        return sortPopup;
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
     * One adapter class serves both grids, so bindItem checks each cell against both current
     * labels.
     */
    class GunSortAdapter extends ListAdapterEx<CategoryItemViewHolder, GunOption> {

        @Override
        public void bindItem(CategoryItemViewHolder holder, GunOption item, int position) {
            // An empty or null label returns early, leaving the holder's text and selected state
            // as they were.
            if (TextUtils.isEmpty(item.label)) {
                return;
            }
            holder.tv_name.setText(item.label);
            if (item.label.equals(gunTypeName) || item.label.equals(gunDataTypeName)) {
                holder.tv_name.setSelected(true);
            } else {
                holder.tv_name.setSelected(false);

            }
        }
    }

    /**
     * The list holds one option per gun_type constant, in declaration order.
     */
    private List<GunOption> buildGunTypeItems() {
        List<GunOption> items = new ArrayList<GunOption>();
        gun_type[] values = gun_type.values();
        for (gun_type l : values) {
            GunOption item = new GunOption(l);
            items.add(item);
        }
        return items;
    }

    private List<GunOption> buildGunDataItems() {
        List<GunOption> items = new ArrayList<GunOption>();
        gun_data_dimensions[] values = gun_data_dimensions.values();
        for (gun_data_dimensions l : values) {
            GunOption item = new GunOption(l);
            items.add(item);
        }
        // 去掉最后一个维度
        items.remove(items.size() - 1);
        return items;
    }
}
