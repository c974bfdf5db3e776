/*
 * Base for the pageable card view of region players: the constructor inflates the subclass layout
 * into this FrameLayout and passes the root to bindViews. bindRegion stores the region listener
 * and subscribes this view to player-change messages. create returns the BattleCardView
 * implementation.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.UpDownFrameLayout;

/**
 * 地区玩家卡片列表（翻页）
 */
public abstract class BaseBattleCardView extends FrameLayout implements MsgListener, UpDownFrameLayout.ScrollChecker
{

    protected CardHeightListener region;
    protected Context            context;

    public BaseBattleCardView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        // getLayoutId and bindViews run from this super constructor, so subclass fields are not
        // yet initialised by their own declarations or constructors when they run.
        int layoutId = getLayoutId();
        bindViews(LayoutInflater.from(context).inflate(layoutId, this, true));
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    public void bindRegion(CardHeightListener region)
    {
        this.region = region;
        // A null region leaves the view unsubscribed, so it never receives player lists.
        if (this.region != null) this.region.register(MsgId.REGION_PLAYER_CHANGED, this);// 注册玩家变化消息
    }

    @Override
    public boolean isScrolledToTop()
    {
        // Default reports the top every time; BattleCardView overrides it to inspect the list in
        // its current page.
        return true;
    }

    public static BaseBattleCardView create(Context context)
    {
        return new BattleCardView(context);
    }
}
