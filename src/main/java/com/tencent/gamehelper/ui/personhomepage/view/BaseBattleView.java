package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.cfmview.CFMBattleView;
import com.tencent.gamehelper.ui.personhomepage.view.nzview.NZBattleView;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleView;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleView2;

/**
 * One recent-battle row of a game on the home page.
 */
public abstract class BaseBattleView extends FrameLayout
{
    protected Activity activity;
    protected Context context;
    protected int gameId;
    protected HomePageBaseFragment fragment;

    /**
     * getLayoutId runs inside this constructor, before subclass field initializers.
     */
    public BaseBattleView(Activity activity, Context context, int gameId, ViewGroup parent)
    {
        super(context);
        this.activity = activity;
        this.context = context;
        this.gameId = gameId;
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        addView(contentView);
    }

    /**
     * Binds the battle at position of the page's items.
     */
    public void bindView(int position, View itemView) {}

    /**
     * Binds the battle at position, start being the index of the first battle row.
     */
    public void onViewBound(int start, int position, View itemView) {}

    public abstract int getLayoutId();

    public void setFragment(HomePageBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public static BaseBattleView createBattleView(Activity activity, Context context, int gameId, ViewGroup parent)
    {
        return createBattleView(activity, context, gameId, parent, 1);
    }

    /**
     * Only 20001 (version 2 picks the newer row), 10012 and 20003 have a row; any other id returns
     * null.
     */
    public static BaseBattleView createBattleView(Activity activity, Context context, int gameId, ViewGroup parent, int version)
    {
        if (gameId == 20001)
        {
            return version == 2 ? new SmobaBattleView2(activity, context, gameId, parent) : new SmobaBattleView(activity, context, gameId, parent);
        }
        else if (gameId == 10012)
        {
            return new NZBattleView(activity, context, gameId, parent);
        }
        else if (gameId == 20003)
        {
            return new CFMBattleView(activity, context, gameId, parent);
        }
        return null;
    }
}
