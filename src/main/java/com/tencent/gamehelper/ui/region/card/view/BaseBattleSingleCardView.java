/*
 * Base for one player's card page, and the RegionCardItem its rows are bound with. The constructor
 * stores context, region and player, inflates and binds the subclass layout, and then builds a
 * CardPresenterImpl for this view. initPresenter runs the presenter's onCreate and onStart, takes
 * its card state and puts the player into it, so card.player is set once initPresenter returns.
 * setCardState swaps in new state and, when showLoading is set, calls the onDataRefresh hook; the
 * reset, refresh and path callbacks do nothing here.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.CardPresenter;
import com.tencent.gamehelper.ui.region.card.CardPresenterImpl;
import com.tencent.gamehelper.ui.region.card.RegionCardItem;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;

public abstract class BaseBattleSingleCardView extends FrameLayout implements RegionCardItem
{

    protected Context          context;
    protected CardHeightListener     region;
    protected CardPresenter    presenter;
    protected PlayerMapState card;
    protected PlayerItem       player;

    public BaseBattleSingleCardView(@NonNull Context context, CardHeightListener region, PlayerItem playerItem)
    {
        super(context);
        this.context = context;
        this.region = region;
        this.player = playerItem;
        // Views are bound before the presenter exists, so bindViews must not use presenter or
        // card.
        int layoutId = getLayoutId();
        bindViews(LayoutInflater.from(context).inflate(layoutId, this, true));
        initPresenter();
    }

    protected void initPresenter()
    {
        // Order matters: the region is set before onCreate and onStart, and card is read only
        // after start, then its player field is overwritten with the constructor's player.
        this.presenter = new CardPresenterImpl(this);
        this.presenter.setRegion(region);
        this.presenter.onCreate();
        this.presenter.onStart();
        this.card = this.presenter.getCardState();
        this.card.player = player;
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onPathChanged(String path)
    {
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    public static BaseBattleSingleCardView create(Context context, CardHeightListener region, PlayerItem player)
    {
        return new BattleSingleCardView(context, region, player);
    }

    @Override
    public void setCardState(PlayerMapState card, boolean showLoading)
    {
        // A null state is ignored and the previous card kept.
        if (card != null)
        {
            this.card = card;
            // The refresh hook runs only when showLoading is true; otherwise the new state is
            // stored without redrawing.
            if (showLoading)
            {
                onDataRefresh();
            }
        }
    }

    protected void onDataRefresh()
    {

    }

    @Override
    public PlayerMapState getCardState()
    {
        return card;
    }
}
