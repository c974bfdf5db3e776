/*
 * Builds a scrolling tab that groups the loaded items by their "Type" value under text headers,
 * with one row per item inflated from the layout id passed in the arguments. onCreateView reads
 * the arguments, creates the adapter and starts loading with the category string. onItemsLoaded
 * hands the list to the adapter, which regroups it, then walks the groups and their rows in the
 * same order to fill a vertical LinearLayout. Rows come from the adapter's getView with no view to
 * reuse, so each one is built fresh. In weapon categories a row opens the detail screen for the
 * item's "Name".
 */
package com.tencent.wegame.pubg.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the profile screen with its items grouped by "Type" under group headers. Arguments:
 * "json_name" (data url, also the category), "view_item_name" (row layout id). Item views bind
 * by tag: a TextView or ImageView tagged with a data key shows that key's value (images from the
 * config's image folder). Tapping a weapon opens its detail.
 */
public class ProfileExpandableListFragment extends ProfileBaseFragment {

    protected String category = "";
    protected int itemLayoutId;
    private ProfileListAdapter adapter;
    private LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty Bundle stands in for missing arguments, so the category becomes "" and the item
        // layout id becomes 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        category = args.getString("json_name", "");
        itemLayoutId = args.getInt("view_item_name");
        // createAdapter is an overridable hook. The adapter is made before loadItems so that it
        // already exists when items arrive.
        adapter = createAdapter();
        ScrollView scrollView = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        // The same string is the data source here and is tested for "weapon" in onItemsLoaded.
        loadItems(category);
        return scrollView;
    }

    protected ProfileListAdapter createAdapter() {
        return new ProfileListAdapter();
    }

    /**
     * Overridable, so a subclass can open a different screen for the same weapon name.
     */
    protected void onWeaponClick(String weaponId) {
        PUBGWeaponDetailActivity.launchActivity(getActivity(), weaponId, PUBGWeaponDetailActivity.class);
    }

    @Override
    protected void onItemsLoaded(List<Map<String, Object>> items) {
        // setItems stores the items group after group, which lets the running position below index
        // the flat list. Example: types A, B, A give items [A1, A2, B1]; group 0 takes positions 0
        // and 1, and group 1 takes position 2.
        adapter.setItems(items);
        // Clears the rows of an earlier load so that a reload does not append duplicates.
        content.removeAllViews();
        int position = 0;
        for (int group = 0; group < adapter.groupTitles.size(); group++) {
            content.addView(adapter.getHeaderView(group, null, content));
            // The position is not reset per group; it keeps counting across all groups.
            for (int i = 0; i < adapter.groupSizes.get(group); i++, position++) {
                View row = adapter.getView(position, null, content);
                // Captured as a final local so the click listener keeps this row's name.
                final String id = getStringValue(adapter.getItemData(position), "Name");
                // A substring test, so any category string containing "weapon" makes its rows
                // clickable.
                if (category.contains("weapon")) {
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWeaponClick(id);
                        }
                    });
                }
                content.addView(row);
            }
        }
    }

    /**
     * The items in group order; positions count items only, headers are asked for per group.
     */
    protected class ProfileListAdapter extends BaseAdapter {

        /**
         * The flat list in group order. groupTitles and groupSizes run parallel to each other, one
         * entry per group.
         */
        private final List<Map<String, Object>> items = new ArrayList<>();
        final List<String> groupTitles = new ArrayList<>();
        final List<Integer> groupSizes = new ArrayList<>();

        void setItems(List<Map<String, Object>> list) {
            // LinkedHashMap keeps groups in the order their type first appears, and each group
            // keeps the input order of its items.
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> item : list) {
                String type = getStringValue(item, "Type");
                if (!groups.containsKey(type)) {
                    groups.put(type, new ArrayList<Map<String, Object>>());
                }
                groups.get(type).add(item);
            }
            // Cleared only after grouping, and all three lists together, so they always describe
            // the same data.
            items.clear();
            groupTitles.clear();
            groupSizes.clear();
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                groupTitles.add(group.getKey());
                groupSizes.add(group.getValue().size());
                items.addAll(group.getValue());
            }
            notifyDataSetChanged();
        }

        public Map<String, Object> getItemData(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Builds a TextView padded by 10dp when no view is passed. A passed view that is not a
         * TextView gets its child tagged "title" set instead. If that child is missing, the view
         * is returned unchanged.
         */
        public View getHeaderView(int groupPosition, View view, ViewGroup parent) {
            if (view == null) {
                TextView title = new TextView(getActivity());
                int padding = DensityUtil.dp2px(getActivity(), 10);
                title.setPadding(padding, padding, padding, padding);
                view = title;
            }
            View title = view instanceof TextView ? view : view.findViewWithTag("title");
            if (title instanceof TextView) {
                ((TextView) title).setText(groupTitles.get(groupPosition));
            }
            return view;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Passing the parent gives the row its layout params. attachToRoot is false
                // because the caller adds the row itself.
                view = LayoutInflater.from(getActivity()).inflate(itemLayoutId, parent, false);
            }
            bindByTag(view, getItemData(position));
            return view;
        }
    }

    /**
     * Walks the whole view tree. Any view whose tag is a String receives that key's value: a
     * TextView gets the text even when it is empty, and an ImageView loads only when the value is
     * non-empty. The method recurses into every ViewGroup, so tagged views at any depth bind.
     */
    private void bindByTag(View view, Map<String, Object> item) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String value = getStringValue(item, (String) tag);
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            } else if (view instanceof ImageView && value.length() > 0) {
                // The image url is the config's image prefix followed by the item's value.
                WGImageLoader.displayImage(profileNames.getImageUrlPrefix() + value, (ImageView) view, getPlaceholderResId());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindByTag(group.getChildAt(i), item);
            }
        }
    }
}
