/*
 * List adapter that picks a row holder class for each item type. getItemViewType reads the id from
 * items that implement TypedItem, and createViewHolder looks that id up in viewTypes and creates
 * the class by reflection. It then runs attachContext, initView, initData and onItemCreated in
 * that order, and bindViewHolder passes each item to the holder's bind. Ids with no registered
 * class fall back to EmptyItemHolder, which shows a zero-size view.
 */
package com.tencent.gamehelper.module_comment.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.HashMap;

public class MultiTypeAdapter<T> extends BaseItemAdapter<T> {

    /**
     * 多条目接口
     */
    public interface TypedItem {

        /**
         * 根据数据项返回对应的item类型id
         *
         * @return 类型id
         */
        int getItemType();
    }

    /**
     * 类型id与{@link ItemHolder}实现类的映射表
     */
    private HashMap<Integer, Class<? extends ItemHolder>> viewTypes = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        T entity = getItem(position);
        // Items that do not implement TypedItem all share type 0.
        if (entity instanceof TypedItem) {
            return ((TypedItem) entity).getItemType();
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One slot is added beyond the registered classes, so two registered ids give a count of
        // 3. ListView expects every id from getItemViewType to lie below this count.
        if (viewTypes.size() > 0) {
            return viewTypes.size() + 1;
        } else {
            return super.getViewTypeCount();
        }
    }

    /**
     * 创建合适的{@link BaseItemAdapter.ViewHolder}类的实例
     */
    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        Class<? extends ItemHolder> aClass = viewTypes.get(itemType);
        ItemHolder item = createItem(aClass == null ? EmptyItemHolder.class : aClass);
        // The context is attached before initView so that holders can build their views from it.
        item.attachContext(this.getContext());
        item.initView();
        item.initData();
        onItemCreated(item);
        return item;

    }

    private ItemHolder createItem(Class<? extends ItemHolder> aClass) {
        try {
            // This needs an accessible no-argument constructor, so inner holder classes must be
            // static, and any reflection failure is rethrown unchecked.
            return aClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void bindViewHolder(ViewHolder viewHolder, int position) {
        //noinspection unchecked
        if (viewHolder instanceof ItemHolder) ((ItemHolder) viewHolder).bind(position, getItem(position));
    }

    /**
     * {@link com.tencent.gamehelper.module_comment.comment.adapter.BaseItemAdapter.ViewHolder}类创建完成时的回调
     */
    protected void onItemCreated(ItemHolder item) {

    }

    /**
     * 多类型列表Item视图持有者基类
     */
    public static abstract class ItemHolder<T> extends ViewHolder {

        private void attachContext(Context context) {
            this.context = context;
        }

        private Context context;

        /**
         * 初始化View
         */
        protected void initView() {

        }

        /**
         * 初始化数据
         */
        protected void initData() {

        }

        public Context getContext() {
            return context;
        }

        /**
         * 当bindViewHolder期间回调
         */
        protected abstract void bind(int position, T entity);
    }


    /**
     * 空View持有者
     */
    public static class EmptyItemHolder extends ItemHolder {

        @Override
        protected void initView() {
            super.initView();
            View view = new View(getContext());
            // Zero width and height keep rows of an unknown type from taking up space.
            view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            setRootView(view);
        }

        @Override
        public void bind(int position, Object o) {

        }
    }
}
