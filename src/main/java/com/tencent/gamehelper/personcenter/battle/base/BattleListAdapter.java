/*
 * Multi-type list adapter for battle items. Each row's view type is its item's getType, and the
 * type count is the number of ItemViewType constants, so every getType must fall below that count.
 * A builder registers a holder class for each type and an optional listener that hears about each
 * new holder.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BattleListAdapter extends MultiTypeAdapter<BaseAdapterItemData> {
    public interface OnViewCreatedListener {
        void onViewCreated(BaseHolder holder);
    }

    private OnViewCreatedListener listener;
    BattleListAdapter(Context context) {
        this(context, new ArrayList<BaseAdapterItemData>());
    }

    BattleListAdapter(Context context, List<BaseAdapterItemData> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        BaseAdapterItemData entity = getItem(position);
        // A null item maps to view type 0.
        return entity != null ? entity.getType() : 0;
    }

    @Override
    protected void onHolderCreated(BaseHolder holder) {
        super.onHolderCreated(holder);
        if(listener != null) {
            listener.onViewCreated(holder);
        }
    }

    public void setListener(OnViewCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        BaseAdapterItemData.ItemViewType[] viewTypes = BaseAdapterItemData.ItemViewType.values();
        return viewTypes != null ? viewTypes.length : 0;
    }

    /**
     * Wraps one adapter from the start. build returns that same instance, so later
     * registerItemType calls still change an adapter that was already built.
     */
    public static class BattleListAdapterBuilder {
        private BattleListAdapter adapter;
        private BattleListAdapterBuilder(Context context) {
            super();
            adapter = new BattleListAdapter(context);
        }

        public static BattleListAdapterBuilder create(Context context) {
            return new BattleListAdapterBuilder(context);
        }

        public BattleListAdapterBuilder registerItemType(int itemViewType, Class<? extends BaseHolder> holderType) {
            adapter.registerType(itemViewType, holderType);
            return this;
        }

        public BattleListAdapterBuilder setListener(OnViewCreatedListener listener) {
            adapter.setListener(listener);
            return this;
        }

        public BattleListAdapter build() {
            return adapter;
        }
    }
}
