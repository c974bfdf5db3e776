/*
 * Shows a popup of filter groups, each a grid of options, and keeps the user's choices in
 * GlobalPrefs. setFilterGroups copies the groups, sizes the popup from the widest group, and
 * clears saved choices until the user has clicked any option. FilterGroupAdapter builds one row
 * per group, and FilterItemAdapter paints each option from its saved flag. A click goes to
 * toggleOption, which applies single- or multi-select rules inside the clicked group and saves
 * every change. It then rebuilds a JSON map of group name to selected ids and sends it through the
 * CardHeightListener as REGION_FILTER_CHANGE.
 */
package com.tencent.gamehelper.ui.region.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.model.CategoryGroup;
import com.tencent.gamehelper.ui.region.model.CategoryItem;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegionFilterPopWindow {

    /**
     * Global flag that is set on the first click in any group; until it is set, setFilterGroups
     * wipes the saved choices. With a group name appended, the same key marks only that group as
     * touched.
     */
    private static final String NEARBY_BATTLE_OPERATE_FILTER = "NEARBY_BATTLE_OPERATE_FILTER";
    /**
     * Upper bound on grid columns; a group with more options than this wraps onto further rows.
     */
    private static final int CELLS = 4;

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    private CardHeightListener regionListener;
    /**
     * The popup's own list, shared by reference with groupAdapter and read again by toggleOption
     * when it builds the filter JSON.
     */
    private List<CategoryGroup> filterGroups;
    private FilterGroupAdapter groupAdapter;

    public RegionFilterPopWindow(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_region_filter, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        filterGroups = new ArrayList<CategoryGroup>();
        groupAdapter = new FilterGroupAdapter(context, filterGroups);
        listView.setAdapter(groupAdapter);

        // Focusable popup; together with the transparent background and outside touch enabled, a
        // tap outside the popup dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * A null list is ignored, which leaves the earlier groups and width in place. maxCell ends as
     * the largest option count found in any non-empty group.
     */
    public void setFilterGroups(List<CategoryGroup> filterGroups) {
        if (filterGroups != null) {
            int maxCell = 0;
            for (CategoryGroup group : filterGroups) {
                if (group.categories != null && group.categories.size() > 0) {
                    int size = group.categories.size();
                    if (size > maxCell) {
                        maxCell = size;
                    }

                    // Until the first click, every load removes each item's saved flag and the
                    // group's touched flag, so the grids fall back to showing their defaults.
                    boolean operated = GlobalPrefs.getInstance().getBoolean(NEARBY_BATTLE_OPERATE_FILTER);
                    if (!operated) { //用户之前没有操作过筛选项
                        for (int i = 0; i < group.categories.size(); i++) {
                            CategoryItem item = group.categories.get(i);
                            String filterKey = buildFilterKey(item);
                            GlobalPrefs.getInstance().remove(filterKey);
                            if (i == 0) { //如果是"不限"分类，remove回初始值
                                GlobalPrefs.getInstance().remove(NEARBY_BATTLE_OPERATE_FILTER + item.groupName);
                            }
                        }
                    }
                }
            }

            // Width uses cellNum, for example 3 items give 3*60dp + 2*8dp = 196dp plus the
            // four paddings.
            int cellNum = Math.min(CELLS, maxCell);
            // The column count is set before notifyDataSetChanged so that the rebuilt grids use
            // it.
            groupAdapter.setColumnCount(cellNum);
            // Copies into the list the adapter already holds, so later changes to the caller's
            // list do not reach this popup.
            this.filterGroups.clear();
            this.filterGroups.addAll(filterGroups);
            groupAdapter.notifyDataSetChanged();

            // cellNum * 60dp + (cellNum - 1) * 8dp + paddings
            int width = cellNum * DensityUtil.dp2px(context, 60.0F) + (cellNum - 1) * DensityUtil.dp2px(context, 8.0F)
                    + contentView.getPaddingLeft() + contentView.getPaddingRight() + listView.getPaddingLeft() + listView.getPaddingRight();
            TLog.i("RegionFilterPopWindow", " max width " + width);
            popupWindow.setWidth(width);
        }
    }

    /**
     * Preference key for one item's selection: group name, id and name joined with no separator,
     * so group "A", id 2, name "B" gives "A2B".
     */
    private String buildFilterKey(CategoryItem item) {
        if (item == null) return "";
        else return  item.groupName + item.id + item.name;
    }

    /**
     * Puts the popup's top-left corner one popup width left of the target, so its right edge meets
     * the target's left edge and the tops line up. It relies on the width set by setFilterGroups,
     * and a null target shows nothing.
     */
    public void showAtView(View target) {
        if (target != null) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            popupWindow.showAtLocation(target, Gravity.NO_GRAVITY,
                    location[0] - popupWindow.getWidth(), location[1]);
        }
    }

    public void setRegionListener(CardHeightListener regionListener) {
        this.regionListener = regionListener;
    }

    /**
     * One row per group; each row holds a GridView of that group's options, with the divider
     * hidden on the last row.
     */
    private class FilterGroupAdapter extends BaseAdapter {

        private Context context;
        private List<CategoryGroup> groups;
        private int columnCount;

        public FilterGroupAdapter(Context context, List<CategoryGroup> groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_region_filter_view, null);
            }

            CategoryGroup group = groups.get(i);

            View divider = ViewCacheUtil.findCachedView(view, R.id.divider);
            GridView gridView = (GridView) ViewCacheUtil.findCachedView(view, R.id.gv_filter);
            gridView.setNumColumns(columnCount);
            // A fresh item adapter is built on every bind, so a recycled row always shows the
            // group now at its position.
            gridView.setAdapter(new FilterItemAdapter(context, group.categories));

            if (i == groups.size() - 1) { //最后一个item隐藏分割线
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }
    }

    /**
     * Binds one group's options and reads the selection back from GlobalPrefs on every bind; this
     * is why toggleOption only needs notifyDataSetChanged to repaint.
     */
    private class FilterItemAdapter extends BaseAdapter {

        private Context context;
        private List<CategoryItem> items;

        public FilterItemAdapter(Context context, List<CategoryItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_region_filter, null);
                // Fixed cells of 60dp by 24dp, matching the 60dp cell width used to size the
                // popup.
                view.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dp2px(context, 60.0F), DensityUtil.dp2px(context, 24.0F)));
            }
            CategoryItem item = items.get(i);

            TextView textView = (TextView) ViewCacheUtil.findCachedView(view, R.id.text);
            textView.setText(item.name);

            ImageView selectImage = (ImageView) ViewCacheUtil.findCachedView(view, R.id.iv_select);

            String itemKey = buildFilterKey(item);
            boolean selected = GlobalPrefs.getInstance().getBoolean(itemKey);
            // Keeps the model in step with prefs, because toggleOption and the JSON loop read this
            // field rather than prefs.
            item.selected = selected;

            boolean operated = GlobalPrefs.getInstance().getBoolean(NEARBY_BATTLE_OPERATE_FILTER + item.groupName);
            boolean selectedItem = selected || (!operated && item.id == 0); //默认选中"不限"
            if (selectedItem) {
                view.setBackgroundResource(R.drawable.region_filter_item_select);
                selectImage.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                view.setBackgroundResource(R.drawable.region_filter_item_normal);
                selectImage.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.c3));
            }

            // Uses item.selected and not selectedItem, so an id 0 item that is only highlighted by
            // default stays unselected in the model and is left out of the filter JSON.
            view.setSelected(item.selected);
            // The tag holds the item bound now, so the click handler reads the right item after
            // the view is reused.
            view.setTag(R.id.item_data, item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem optionItem = (CategoryItem) v.getTag(R.id.item_data);
                    toggleOption(optionItem);
                }
            });
            return view;
        }

        /**
         * Marks the filter as touched, both globally and for this group. It then applies the click
         * only to the group whose name equals the item's groupName, repaints this grid, rebuilds
         * the filter for all groups and sends it.
         */
        private void toggleOption(CategoryItem optionItem) {
            GlobalPrefs.getInstance().putBoolean(NEARBY_BATTLE_OPERATE_FILTER, true);
            GlobalPrefs.getInstance().putBoolean(NEARBY_BATTLE_OPERATE_FILTER + optionItem.groupName, true);

            JSONObject filterJson = new JSONObject();
            for (CategoryGroup group : filterGroups) {
                boolean sameGroup = group.name != null && group.name.equals(optionItem.groupName);
                if (!sameGroup) {
                    continue;
                }
                if (optionItem.selected) { //反选已选中的item
                    //如果没有任何一项被选中，则点击项不可被反选
                    boolean hasSelectedAny = true;
                    // Looks only at the other items. The click is undone only if at least one of
                    // them is selected; otherwise the method returns, so a group can't be emptied
                    // by deselecting. An early return sends no message, but the touched flags
                    // above are already saved.
                    for (CategoryItem item : group.categories) {
                        if (item.id == optionItem.id) continue;

                        if (item.selected) {
                            hasSelectedAny = false;
                            break;
                        }
                    }
                    if (hasSelectedAny) {
                        return;
                    }
                    String key = buildFilterKey(optionItem);
                    GlobalPrefs.getInstance().putBoolean(key, false);
                    optionItem.selected = false;
                } else { //选中未选中的item
                    if (optionItem.id == 0) { //选中“不限”项，其他子项需反选
                        // Clears every item, including the clicked one, and then sets only the
                        // clicked one.
                        for (CategoryItem item : group.categories) {
                            String key = item.groupName + item.id + item.name;
                            GlobalPrefs.getInstance().putBoolean(key, false);
                            item.selected = false;
                        }
                        String key = buildFilterKey(optionItem);
                        GlobalPrefs.getInstance().putBoolean(key, true);
                        optionItem.selected = true;
                    } else {
                        CategoryItem defaultItem = null;
                        for (CategoryItem item : group.categories) {
                            if (item.id == 0) defaultItem = item; //待反选的“不限”项
                            if (group.selectMode == 1) { //多选模式
                                if (item.id == optionItem.id) {
                                    String key = item.groupName + item.id + item.name;
                                    GlobalPrefs.getInstance().putBoolean(key, true);
                                    item.selected = true; //选中此选项
                                }
                            } else { //单选模式
                                boolean isSelected = item.id == optionItem.id;
                                String key = item.groupName + item.id + item.name;
                                GlobalPrefs.getInstance().putBoolean(key, isSelected);
                                item.selected = isSelected; //选中此选项，反选其他所有选项
                            }
                        }
                        // In both modes the id 0 item ends up deselected; if the group has no id 0
                        // item, nothing else is cleared.
                        if (defaultItem != null) { //反选“不限”项
                            String key = defaultItem.groupName + defaultItem.id + defaultItem.name;
                            GlobalPrefs.getInstance().putBoolean(key, false);
                            defaultItem.selected = false;
                        }
                    }
                }
                // Repaints only this group's grid; the other rows keep their views.
                notifyDataSetChanged();
                break;
            }

            // Builds one JSON entry per group from its selected ids: with ids 1 and 3 selected,
            // "1,3," becomes "1,3" once the trailing comma is cut. A group with nothing selected
            // gets no entry.
            for (CategoryGroup group : filterGroups) {
                String idGroup = "";
                for (CategoryItem item : group.categories) {
                    if (item.selected) idGroup += item.id + ",";
                }
                try {
                    int count = idGroup.length();
                    if (count > 0) {
                        filterJson.put(group.name, idGroup.substring(0, count - 1));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // With no listener, the change is still saved in prefs but no message goes out.
            if (regionListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("filter", filterJson.toString());
                regionListener.sendMsg(MsgId.REGION_FILTER_CHANGE, bundle);
            }
        }
    }
}
