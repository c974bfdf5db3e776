/*
 * A full-width dialog anchored to the bottom of the screen that shows weapon subtypes in a grid
 * split into sections, and reports the user's choice through Callback. setData fills two separate
 * lists. The outer categoryList gives the section count, titles and item count per section, while
 * the adapter's flat items list gives the cells. So the flat list must be ordered section by
 * section and match the summed subTypes sizes. setSelectSubType records the current choice and
 * highlights the "all" button when no subtype is given, and getView compares each cell's code and
 * name against that choice when the cell is drawn. Tapping "all" or a cell calls the callback and
 * closes the dialog.
 */
package com.tencent.qt.sns.cfvoucher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.component.views.SectionGridView.SectionHeaderAdapter;
import com.tencent.component.views.SectionGridView.StickyGridHeadersGridView;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectWeaponTypeDialog extends CommonDialog {

    public interface Callback {
        void onItemSelected(String type, String subType);
        void onAllSelected();
    }

    /**
     * Both start empty rather than null, so the equals checks in getView are always safe to call
     * even before setSelectSubType runs.
     */
    private String selectType = "";
    private String selectSubType = "";
    private Context mContext;
    private WeaponTypeAdapter mAdapter;
    private StickyGridHeadersGridView gridView;
    private TextView tvAll;

    private List<WeaponCategory> categoryList = new ArrayList<>();

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public SelectWeaponTypeDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * An empty type keeps the previous selectType, while an empty or null subType becomes the
     * all-types label. For example, ("", null) keeps the old type and lights the all button. The
     * grid is not refreshed here; cells show the new selection only when they are next drawn.
     */
    public void setSelectSubType(String type, String subType) {
        if (!TextUtils.isEmpty(type)) {
            selectType = type;
        }

        if (TextUtils.isEmpty(subType)) {
            subType = "全部类型";
        }
        selectSubType = subType;

        if (selectSubType.equals("全部类型")) {
            tvAll.setBackgroundResource(R.drawable.corner_orange_bg_white);
            tvAll.setSelected(true);
        } else {
            tvAll.setBackgroundResource(R.drawable.corner_gray_bg_white);
            tvAll.setSelected(false);
        }
    }

    /**
     * Both lists are copied into the dialog's own lists. The grid takes its sections from
     * categories and its cells from weapons, so the weapons must follow category order and add up
     * to the subTypes sizes.
     */
    public void setData(List<WeaponCategory> categories, List<WeaponCategory.WeaponSubType> weapons) {
        categoryList.clear();
        categoryList.addAll(categories);
        mAdapter.setItems(weapons);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The constructor calls this, so tvAll and mAdapter exist before setSelectSubType or setData
     * can run; both would otherwise dereference null.
     */
    private void initView() {
        setContentView(R.layout.popup_voucher_weapon);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.gv_choices);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (callback != null) {
                    callback.onAllSelected();
                }
                // The dialog closes after an all tap even when no callback is set.
                dismiss();
            }
        });

        mAdapter = new WeaponTypeAdapter(mContext);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the all button, the dialog closes here only when a callback is set. An
                // out-of-range position yields null, which skips onItemSelected but still closes
                // the dialog. code and name are passed as type and subType, the same pair getView
                // compares for highlighting.
                if (callback != null) {
                    WeaponCategory.WeaponSubType category = mAdapter.getItemAt(position);
                    if (category != null) {
                        callback.onItemSelected(category.code, category.name);
                    }
                    dismiss();
                }
            }
        });
        // Headers scroll away with the content instead of pinning to the top.
        gridView.setHeadersSticky(false);

        initPopup();
    }

    /**
     * Makes the window match the screen width, aligns it to the bottom, dims what lies behind it
     * by half and applies the window animation style.
     */
    private void initPopup() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.BOTTOM);
        setDimAcount(0.5f);

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.animation);
    }

    /**
     * Sections come from the outer categoryList, cells from this adapter's own items, and the
     * highlight from the outer selectType and selectSubType.
     */
    class WeaponTypeAdapter extends BaseAdapter implements SectionHeaderAdapter {
        private Context context;
        private List<WeaponCategory.WeaponSubType> items = new ArrayList<>();

        public WeaponTypeAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<WeaponCategory.WeaponSubType> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getSectionItemCount(int section) {
            // An out-of-range section or a category with null subTypes counts as zero items. For
            // example, with 3 categories, section 3 returns 0 instead of throwing.
            if (categoryList != null && section >= 0 && section < categoryList.size() &&
                        categoryList.get(section).subTypes != null) {
                return categoryList.get(section).subTypes.size();
            }
            return 0;
        }

        @Override
        public int getSectionCount() {
            return categoryList != null ? categoryList.size() : 0;
        }

        public String getSectionTitle(int section) {
            // Returns an empty title for an out-of-range section or a null category.
            return categoryList != null && section >= 0 && section < categoryList.size() && categoryList.get(section) != null ? categoryList.get(section).name : "";
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            // New header views are inflated once and their holder is stored as the tag, so
            // recycled views skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_simple_text, parent, false);
                holder = new HeaderViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_content);
                holder.divider = convertView.findViewById(R.id.bottom_empty);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            holder.label.setText(getSectionTitle(section));

            // Only the first section header shows its bottom spacer view.
            if (section == 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public WeaponCategory.WeaponSubType getItemAt(int position) {
            // Bounds-checked lookup; with 5 items, positions -1 and 5 both return null rather than
            // throwing.
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change meaning after each setData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_simple_border_text, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.tv_content);
                holder.background = convertView.findViewById(R.id.fl_rooter);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            WeaponCategory.WeaponSubType item = getItemAt(position);
            if (item != null) {
                holder.label.setText(getItemAt(position).name);
            } else {
                holder.label.setText("");
            }

            // Highlighting needs both fields to match. An item with code "1" and name "X" is
            // orange only when selectType is "1" and selectSubType is "X"; a matching name under
            // another code stays gray.
            if (item != null && selectType.equals(item.code) && selectSubType.equals(item.name)) {
                holder.background.setBackgroundResource(R.drawable.rect_orange_border);
                holder.label.setSelected(true);
            } else {
                holder.background.setBackgroundResource(R.drawable.rect_gray_border);
                holder.label.setSelected(false);
            }

            return convertView;
        }

        class HeaderViewHolder {
            TextView label;
            View divider;
        }

        class ItemViewHolder {
            TextView label;
            View background;
        }
    }
}
