/*
 * Builds the data and views for picking classify labels. ClassifyGroup.parse turns one JSON object
 * into a titled list of ClassifyItem entries. ClassifyGridAdapter shows those entries as checkable
 * grid cells, and showSetClassifyDialog opens a SetClassifyDialog for one feed. Selection is held
 * in each ClassifyItem's selected flag, which the grid flips on click, so whoever holds the parsed
 * groups reads the user's choices straight from them.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetClassifyHelper {
    /**
     * Passes activity, feedId, selected and type to the dialog in that order, sets a fixed title,
     * and shows it at once.
     */
    public static void showSetClassifyDialog(Activity activity, int type, long feedId, List<Integer> selected) {
        SetClassifyDialog dialog = new SetClassifyDialog(activity, feedId, selected, type);
        dialog.setTitle("设置分类");
        dialog.show();
    }

    public static class ClassifyItem {
        String name;
        int id;
        boolean selected;
    }

    public static class ClassifyGroup {
        String title;
        List<ClassifyItem> labels = new ArrayList<>();

        /**
         * Never returns null: a null json gives a group with a null title and no labels. An entry
         * that is not an object makes optJSONObject return null, the next call throws, and the
         * catch prints the error and skips only that entry. A missing id becomes 0 and a missing
         * name becomes an empty string. For example,
         * {"title":"A","list":[{"id":5,"name":"x","historyFlg":1}]} gives title "A" and one
         * selected item with id 5.
         */
        public static ClassifyGroup parse(JSONObject json) {
            ClassifyGroup group = new ClassifyGroup();
            if (json != null) {
                group.title = json.optString("title");
                JSONArray array = json.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject jo = array.optJSONObject(i);
                            ClassifyItem labelInfo = new ClassifyItem();
                            labelInfo.id = jo.optInt("id");
                            labelInfo.name = jo.optString("name");
                            // Only a historyFlg of exactly 1 preselects an item; a missing flag or
                            // any other value leaves it unselected.
                            labelInfo.selected = jo.optInt("historyFlg") == 1;
                            group.labels.add(labelInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return group;
        }
    }

    public static class ClassifyGridAdapter extends BaseAdapter {
        List<ClassifyItem> labels = new ArrayList<>();
        Context context;

        /**
         * A null list keeps the empty default. A non-null list is kept by reference, so toggles
         * change the caller's items.
         */
        public ClassifyGridAdapter(Context context, List<ClassifyItem> labels) {
            if (labels != null) {
                this.labels = labels;
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            return labels != null ? labels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return labels != null ? labels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.set_label_grid_item, null);
                viewHolder = new LabelViewHolder();
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.check_view);
                viewHolder.labelName = (TextView) convertView.findViewById(R.id.label_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LabelViewHolder) convertView.getTag();
            }

            final ClassifyItem item = (ClassifyItem) getItem(position);
            if (item != null) {
                viewHolder.labelName.setText(item.name);
                if (item.selected) {
                    viewHolder.checkView.setSelected(true);
                } else {
                    viewHolder.checkView.setSelected(false);
                }
                // The listener captures the item for this position and is replaced on every bind,
                // so a recycled cell always toggles the item it currently shows.
                // notifyDataSetChanged then redraws the check state from the flag.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.selected) {
                            item.selected = false;
                        } else {
                            item.selected = true;
                        }
                        ClassifyGridAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    public static class LabelViewHolder {
        ImageView checkView;
        TextView labelName;
    }
}
