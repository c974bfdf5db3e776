/*
 * Base for the name row of the card list: the constructor inflates the subclass layout straight
 * into this FrameLayout, with no bindViews step. onBind is an empty hook the adapter calls on each
 * getView. The class implements MsgListener, and create returns a NameView built with the region
 * listener.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;

public abstract class BaseNameView extends FrameLayout implements MsgListener
{

    protected Context context;

    public BaseNameView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public static BaseNameView create(Context context, CardHeightListener r)
    {
        return new NameView(context, r);
    }

    public void onBind(View convertView, RegionCardItem callback)
    {
    }

    public abstract int getLayoutId();
}
