/*
 * Base of the title row above a game's recent battles: each instance inflates its subclass's
 * layout into itself and keeps the game id and, once set, the fragment. createTitleView maps a
 * game id to the matching subclass, and the caller adds the returned view where it needs it.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.cfmview.CFMBattleTitleView;
import com.tencent.gamehelper.ui.personhomepage.view.nzview.NZBattleTitleView;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleTitleView2;

/**
 * Title row above a game's recent battles on the home page.
 */
public abstract class BaseBattleTitleView extends FrameLayout
{
    protected int gameId;
    protected HomePageBaseFragment fragment;

    /**
     * getLayoutId runs inside this constructor, before subclass field initializers.
     */
    public BaseBattleTitleView(Context context, int gameId, ViewGroup parent)
    {
        super(context);
        this.gameId = gameId;
        // Inflated against parent only so its layout params resolve; attachToRoot is false because
        // the view goes into this frame, not into parent.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        addView(contentView);
    }

    public void onViewCreated(View convertView) {}

    public abstract int getLayoutId();

    public void setFragment(HomePageBaseFragment fragment)
    {
        // fragment stays null until this is called, so subclass code running earlier must allow
        // for null.
        this.fragment = fragment;
    }

    /**
     * Only 20001, 10012 and 20003 have a title row; any other id returns null.
     */
    public static BaseBattleTitleView createTitleView(Context context, int gameId, ViewGroup parent)
    {
        if (gameId == 20001)
        {
            return new SmobaBattleTitleView2(context, gameId, parent);
        }
        else if (gameId == 10012)
        {
            return new NZBattleTitleView(context, gameId, parent);
        }
        else if (gameId == 20003)
        {
            return new CFMBattleTitleView(context, gameId, parent);
        }
        return null;
    }
}
