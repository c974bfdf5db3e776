/*
 * Base for the battle row of the card list: the constructor inflates the subclass layout into
 * itself and hands the root to bindViews. onBind is an empty hook the adapter calls on every
 * getView, and create returns the BattleView implementation.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.region.card.RegionCardItem;

public abstract class BaseBattleView extends FrameLayout
{

    protected Context context;

    public BaseBattleView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        // This runs before subclass constructors finish, so bindViews sees only the context set
        // just above.
        bindViews(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    public static BaseBattleView create(Context context)
    {
        return new BattleView(context);
    }

    public void onBind(View convertView, RegionCardItem callback)
    {
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);
}
