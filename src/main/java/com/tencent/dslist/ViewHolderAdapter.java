package com.tencent.dslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.resources.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds views from one layout and binds them through onBind; refresh() binds every view it made
 * again, so subclasses call it after their data changes.
 */
public abstract class ViewHolderAdapter {
    protected final Context context;
    private final int layoutRes;
    /**
     * The roots made by createView, oldest first.
     */
    protected final List<View> views = new ArrayList<View>();

    public ViewHolderAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inflates a new view without attaching it to parent, and binds it at once when bind is true.
     */
    public View createView(ViewGroup parent, boolean bind) {
        ViewHolder holder = ViewHolder.obtain(context, null, parent, layoutRes, 0, R.id._common_adapter_view_holder_tag_);
        View root = holder.getRoot();
        views.add(root);
        if (bind) {
            onBind(holder, false);
        }
        return root;
    }

    /**
     * Binds a view inflated elsewhere from the same layout, e.g. a list row or an include; a view
     * without a holder in its tag gets one.
     */
    public void bind(View view) {
        ViewHolder holder = ViewHolder.obtain(context, view, null, layoutRes, 0, R.id._common_adapter_view_holder_tag_);
        onBind(holder != null ? holder : new ViewHolder(view, R.id._common_adapter_view_holder_tag_), false);
    }

    /**
     * Adopts a view inflated elsewhere from the same layout (e.g. an include): it is bound now and
     * again on every refresh().
     */
    public void register(View view) {
        ViewHolder holder = ViewHolder.obtain(context, view, null, layoutRes, 0, R.id._common_adapter_view_holder_tag_);
        if (holder == null) {
            holder = new ViewHolder(view, R.id._common_adapter_view_holder_tag_);
        }
        views.add(view);
        onBind(holder, false);
    }

    public void refresh() {
        for (View view : views) {
            onBind((ViewHolder) view.getTag(R.id._common_adapter_view_holder_tag_), true);
        }
    }

    /**
     * rebind is true only for the binds from refresh().
     */
    protected abstract void onBind(ViewHolder holder, boolean rebind);
}
