/*
 * Base for the header shown above a battle card: it inflates the subclass layout as a detached
 * root, adds it as a child, binds it, and keeps the header type given at construction. setFragment
 * stores the owning fragment and then calls onFragmentAttached, so subclasses may use fragment
 * only from that hook on. create returns BattleCardHeaderView.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.region.card.BaseBattleCardFragment;

public abstract class BaseCardHeaderView extends FrameLayout
{

    protected Context context;
    protected BaseBattleCardFragment fragment;
    protected int headerType;

    public BaseCardHeaderView(@NonNull Context context, int headerType)
    {
        super(context);
        this.headerType = headerType;
        this.context = context;
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives it
        // FrameLayout's default params, match parent both ways.
        View root = LayoutInflater.from(context).inflate(getLayoutId(), null);
        addView(root);
        bindViews(root);
    }

    public void setFragment(BaseBattleCardFragment fragment)
    {
        this.fragment = fragment;
        onFragmentAttached();
    }

    protected void onFragmentAttached()
    {

    }

    public static BaseCardHeaderView create(Context context, int headerType)
    {
        return new BattleCardHeaderView(context, headerType);
    }

    public int getHeaderType()
    {
        return headerType;
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);
}
