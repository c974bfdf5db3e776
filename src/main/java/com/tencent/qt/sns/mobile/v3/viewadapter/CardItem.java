/*
 * Base adapter for a card: binds the shared card container and, in onBind, swaps the given body
 * layout into the container's ViewStub. Divider visibility follows dividerVisible, and
 * setDividerVisible refreshes so bound views pick up the change. Subclasses extend onBind and may
 * override bindDividers.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;

public class CardItem extends ViewHolderAdapter {
    /**
     * Layout placed into the body stub; 0 means no body is inflated.
     */
    private final int bodyLayoutRes;
    protected boolean dividerVisible = true;

    public CardItem(Context context, int bodyLayoutRes) {
        super(context, R.layout.layout_card_container);
        this.bodyLayoutRes = bodyLayoutRes;
    }

    public View getContainerView() {
        // Returns the first held view, or null before any view has been created.
        return views.isEmpty() ? null : views.iterator().next();
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
        refresh();
    }

    protected static int getBodyContainerId() {
        return R.id.card_body_container_view;
    }

    @Override
    protected void onBind(final ViewHolder holder, boolean data) {
        bindDividers(holder, data);
        inflateStub(holder, getBodyContainerId(), bodyLayoutRes);
    }

    protected void bindDividers(ViewHolder holder, boolean data) {
        holder.findView(R.id.top_divider_bar_view).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
        holder.findView(R.id.section_container_view).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }

    // Restores the opacity the layout gave each honor icon, remembered on the view the first time it is seen.
    protected static void resetHonorAlphas(ViewHolder holder) {
        // The first call stores each icon's current alpha as a tag keyed by the icon's own id;
        // later calls read that value back, so alpha changes made after the first call are undone.
        // The Float cast relies on only this method writing that tag.
        for (int id : new int[]{R.id.iv_honor_1, R.id.iv_honor_2, R.id.iv_honor_3,
                R.id.iv_honor_4, R.id.iv_honor_5}) {
            View view = holder.findView(id);
            Object layoutAlpha = view.getTag(id);
            if (layoutAlpha == null) {
                layoutAlpha = view.getAlpha();
                view.setTag(id, layoutAlpha);
            }
            view.setAlpha((Float) layoutAlpha);
        }
    }

    // Replaces a ViewStub with the inflated layout and registers it under the same id.
    private static View inflateStub(ViewHolder holder, int id, int layoutRes) {
        // With no layout (0) nothing is inflated and null is returned.
        if (layoutRes == 0) return null;
        View view = holder.findView(id);

        // A ViewStub can inflate only once; after the first bind the id already maps to the
        // inflated view, so later binds skip this block and return that view.
        if (view instanceof ViewStub) {
            ViewStub stub = (ViewStub) view;
            stub.setLayoutResource(layoutRes);
            view = stub.inflate();
            // The inflated root takes the stub's id and is registered in the holder, so later
            // findView calls with that id reach it instead of the spent stub.
            view.setId(id);
            holder.setView(id, view);
        }

        return view;
    }
}
