/*
 * Shows a list in which each row is one classify group: a title above a grid of that group's
 * labels. getView reuses rows through a ClassifyGroupHolder stored in the row's tag. Each row's
 * grid gets a SetClassifyHelper.ClassifyGridAdapter built over that group's own label list, so
 * grid taps toggle the same ClassifyItem objects that getGroups returns.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so a null constructor argument gives getCount 0. A non-null
     * argument is kept by reference.
     */
    List<SetClassifyHelper.ClassifyGroup> groups = new ArrayList<>();
    private Context context;


    public ClassifyListAdapter(Context context, List<SetClassifyHelper.ClassifyGroup> groups) {
        this.context = context;
        if (groups != null) {
            this.groups = groups;
        }
    }

    /**
     * Returns the held list itself, so callers see the selected flags that the grids toggled.
     */
    public List<SetClassifyHelper.ClassifyGroup> getGroups() {
        return groups;
    }


    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyGroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.set_label_list_item, null);
            holder = new ClassifyGroupHolder();
            holder.grid = (GridView) convertView.findViewById(R.id.content_grid);
            holder.title = (TextView) convertView.findViewById(R.id.content_title);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyGroupHolder) convertView.getTag();
        }
        // A new grid adapter is built on every bind because a recycled row may have shown a
        // different group before.
        SetClassifyHelper.ClassifyGroup group = (SetClassifyHelper.ClassifyGroup) getItem(position);
        holder.title.setText(group.title);
        holder.grid.setAdapter(new SetClassifyHelper.ClassifyGridAdapter(context, group.labels));

        return convertView;
    }

    /**
     * Kept in the row view's tag so findViewById runs only when a row is first inflated.
     */
    public static class ClassifyGroupHolder {
        GridView grid;
        TextView title;
    }

}
