/*
 * Subclass of com.tencent.base.adapter.BaseAdapter2 whose nested holder and binder types carry
 * this package's names; it adds an onPrepareHolder step for holders of its own BaseViewHolder
 * type.
 */
package com.tencent.base.c;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * {@link com.tencent.base.adapter.BaseAdapter2} under the name some callers import; holders of
 * this name also pass through onPrepareHolder.
 */
public class BaseAdapter2<T> extends com.tencent.base.adapter.BaseAdapter2<T> {

    public static class BaseViewHolder<T> extends com.tencent.base.adapter.BaseAdapter2.BaseViewHolder<T> {
    }

    public abstract static class ItemBinder<T> extends com.tencent.base.adapter.BaseAdapter2.ItemBinder<T> {
    }

    public BaseAdapter2(Context context, List<T> data) {
        super(context, data);
    }

    public BaseAdapter2(Context context, FragmentManager fragmentManager, List<T> data) {
        super(context, fragmentManager, data);
    }

    /**
     * Runs after the base class's onViewHolderCreated and onHolderCreated, only for holders
     * extending this class's BaseViewHolder.
     */
    protected void onPrepareHolder(BaseViewHolder<?> holder) {
    }

    @Override
    protected void onViewHolderCreated(com.tencent.base.adapter.BaseAdapter2.BaseViewHolder<?> holder) {
        super.onViewHolderCreated(holder);
        // Holders of the base BaseViewHolder type skip onPrepareHolder.
        if (holder instanceof BaseViewHolder) {
            onPrepareHolder((BaseViewHolder<?>) holder);
        }
    }
}
