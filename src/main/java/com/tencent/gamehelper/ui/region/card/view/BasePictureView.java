/*
 * Base for the picture row of the card list, built on an Activity rather than a plain Context: the
 * constructor inflates the subclass layout into itself and passes the root to bindViews. onBind is
 * an empty hook the adapter calls on each getView. create returns a PictureView given the region
 * listener and the header height measured by the adapter.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;

public abstract class BasePictureView extends FrameLayout
{

    protected Activity            activity;

    public BasePictureView(@NonNull Activity a)
    {
        super(a);
        activity = a;
        bindViews(LayoutInflater.from(a).inflate(getLayoutId(), this, true));
    }

    public static BasePictureView create(Activity a, CardHeightListener r, int headerHeight)
    {
        return new PictureView(a, r, headerHeight);
    }

    public void onBind(View convertView, RegionCardItem callback)
    {
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);
}
