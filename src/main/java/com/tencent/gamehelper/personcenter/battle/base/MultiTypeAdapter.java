/*
 * Extends the holder adapter so each view type id maps to a BaseHolder class, which is
 * instantiated by reflection. registerType fills the map, createViewHolder builds and initialises
 * a holder for a row's type, and bindViewHolder passes the row's item to that holder. Type ids
 * without a registered class fall back to EmptyHolder, which renders a zero-size view.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.List;

public abstract class MultiTypeAdapter<T> extends HolderArrayAdapter<T> {

    private HashMap<Integer, Class<? extends BaseHolder>> viewTypes = new HashMap<>();

    public MultiTypeAdapter(Context context, List<T> objects) {
        super(context, objects);

    }

    public void registerType(int type,
            Class<? extends BaseHolder> cls) {
        viewTypes.put(type, cls);
    }

    /**
     * Returns one slot above the number of registered classes, so six types with ids 0 to 5 give
     * 7. With none registered, ArrayAdapter's default is used.
     */
    @Override
    public int getViewTypeCount() {
        int count = viewTypes.size();
        if (count <=0) {
            return super.getViewTypeCount();
        } else {
            return count +1;
        }
    }

    @Override
    protected HolderArrayAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseHolder> holderType = viewTypes.get(viewType);
        BaseHolder viewHolder;
        if (null == holderType) {
            viewHolder = instantiateHolder(EmptyHolder.class);
        } else {
            viewHolder = instantiateHolder(holderType);
        }
        // The context is set first because onInit, and setContentView inside it, inflate through
        // getContext(). onPostInit runs once the item view exists, and onHolderCreated comes last.
        viewHolder.setContext(getContext());
        viewHolder.onInit();
        viewHolder.onPostInit();
        onHolderCreated(viewHolder);
        return viewHolder;
    }

    /**
     * newInstance needs an accessible no-argument constructor, so holder classes must be static
     * nested or top-level. Any reflection failure is rethrown unchecked.
     */
    private BaseHolder instantiateHolder(Class<? extends BaseHolder> holderClass) {
        try {
            BaseHolder viewHolder = holderClass.newInstance();
            return viewHolder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void bindViewHolder(HolderArrayAdapter.ViewHolder holder, int position) {
        if (holder instanceof BaseHolder) {
            ((BaseHolder)holder).bindData(position, getItem(position));
        }
    }

    /**
     * ViewHolder创建完调用
     */
    protected void onHolderCreated(BaseHolder viewHolder) {
    }

    public abstract static class BaseHolder<T> extends ViewHolder {

        private Context context;

        private void setContext(Context context) {
            this.context = context;
        }

        protected void onInit() {
            //set item view
        }

        protected void onPostInit() {
        }

        /**
         * Inflates with a null parent, so the layout root's own layout params are not applied at
         * inflation.
         */
        public void setContentView(int layoutId) {
            View itemView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            setItemView(itemView);
        }

        public Context getContext() {
            return context;
        }

        protected abstract void bindData(int position, T data);

    }

    public static class EmptyHolder extends BaseHolder {

        @Override
        protected void onInit() {
            super.onInit();
            View emptyView = new View(getContext());
            // Zero width and height mean an unregistered type occupies no space in the list.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
            emptyView.setLayoutParams(params);
            setItemView(emptyView);
        }

        @Override
        protected void bindData(int position, Object data) {

        }
    }

}
