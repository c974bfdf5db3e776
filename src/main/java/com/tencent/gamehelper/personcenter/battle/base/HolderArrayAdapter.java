/*
 * Base ArrayAdapter implementing the view-holder pattern. getView creates a holder once per
 * recycled row and keeps it in the row view's tag. Subclasses supply only holder creation and
 * binding.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.List;

abstract class HolderArrayAdapter<T> extends ArrayAdapter<T> {

    static final String TAG = HolderArrayAdapter.class.getSimpleName();

    /**
     * Resource id 0 is passed because getView is overridden and never falls back to ArrayAdapter's
     * own inflation.
     */
    public HolderArrayAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // createViewHolder must return a holder whose item view is already set, since that
            // view becomes the row and receives the tag.
            holder = createViewHolder(parent, getItemViewType(position));
            holder.setAdapter(this);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so neither holder creation nor
            // inflation is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    protected abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(ViewHolder holder, int position);


    public static class ViewHolder {

        private View itemView;

        private BaseAdapter adapter;

        public void setItemView(View view) {
            this.itemView = view;
        }

        private void setAdapter (BaseAdapter adapter) {
            this.adapter = adapter;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Returns null until setItemView has been called.
         */
        public <T extends View> T findView(int id) {
            if (null != itemView) {
                return itemView.findViewById(id);
            }
            return null;
        }
    }
}
