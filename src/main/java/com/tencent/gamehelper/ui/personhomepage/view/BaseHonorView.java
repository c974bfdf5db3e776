/*
 * Abstract per-game honor panel for the person home page. Its constructor inflates the subclass
 * layout into this frame and records the game id. Static factories choose the subclass by game id.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFHonorView;
import com.tencent.gamehelper.ui.personhomepage.view.nzview.NZHonorView;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaHonorView3;

public abstract class BaseHonorView extends FrameLayout
{
    protected int honorType;
    protected HomePageBaseFragment fragment;

    public BaseHonorView(Context context, int gameId, ViewGroup parent)
    {
        super(context);
        // honorType holds the game id passed in.
        honorType = gameId;

        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId runs in this base constructor, before subclass field initializers. With
        // attachToRoot false, parent supplies layout params but the view is added to this frame.
        View contentView = inflater.inflate(getLayoutId(), parent, false);
        addView(contentView);
    }

    public void onViewCreated(View convertView) {}

    public abstract int getLayoutId();

    public void setFragment(HomePageBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public static BaseHonorView createHonorView(Context context, int gameId, ViewGroup parent)
    {
        // The single-version overload passes version 1.
        return createHonorView(context, gameId, parent, 1);
    }

    public static BaseHonorView createHonorView(Context context, int gameId, ViewGroup parent, int version)
    {
        // The version argument is not consulted. Ids 20001, 10012 and 10014 each map to their own
        // subclass; any other id returns null.
        if (gameId == 20001)
        {
            return new SmobaHonorView3(context, gameId, parent);
        }
        else if (gameId == 10012)
        {
            return new NZHonorView(context, gameId, parent);
        }
        else if (gameId == 10014)
        {
            return new DNFHonorView(context, gameId, parent);
        }
        return null;
    }
}
