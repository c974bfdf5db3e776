/*
 * Abstract per-game panel for the person home page, with a static factory that picks the concrete
 * subclass by game id. The constructor inflates the subclass's layout into this frame. The host
 * passes its fragment in through setFragment. Subclasses may override the empty onViewBound hook.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.smobaview.SmobaBattleHiddenViewV2;

public abstract class BaseBattleHiddenView extends FrameLayout
{
    protected HomePageBaseFragment fragment;
    /**
     * Global handler from GameConfig, available to subclasses for posting work.
     */
    protected Handler handler = GameConfig.getInstance().getHandler();

    public BaseBattleHiddenView(Context context, int gameId, ViewGroup parent)
    {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId runs inside this base constructor, before subclass field initializers, so
        // implementations must return a constant rather than read their own fields. Passing parent
        // with attachToRoot false applies parent's layout params without attaching; the view is
        // added to this frame instead.
        View contentView = inflater.inflate(getLayoutId(), parent, false);
        addView(contentView);
    }

    public static BaseBattleHiddenView createView(Context context, int gameId, ViewGroup parent)
    {
        // Only game id 20001 has an implementation; any other id returns null, so callers must
        // check the result.
        if (gameId == 20001)
        {
            return new SmobaBattleHiddenViewV2(context, gameId, parent);
        }
        return null;
    }

    public void onViewBound(int gameId, View rootView) {}

    public void setFragment(HomePageBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public abstract int getLayoutId();
}
