/*
 * One player's card page: a custom scrolling list fed by CardListAdapter with three default rows,
 * name, battle and picture, in that order. After the base class creates the presenter, this class
 * asks it to load the card for the player and rank, and then subscribes to five region messages.
 * The card-status message blocks or unblocks list movement on the shared handler. The
 * camera-picture and mark-picture messages reload the card, and the local-picture message hands a
 * path and its file Uri to the presenter. onDataRefresh hides the activity's progress and redraws
 * the list.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.CardListAdapter;
import com.tencent.gamehelper.ui.region.model.IntValueHolder;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.view.CustomScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BattleSingleCardView extends BaseBattleSingleCardView implements MsgListener
{

    private CustomScrollListView listView;
    private CardListAdapter     adapter;

    public BattleSingleCardView(@NonNull Context context, @NonNull CardHeightListener region, PlayerItem player)
    {
        // The super constructor has already bound views and requested the first load, so messages
        // are subscribed only after that request.
        super(context, region, player);
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        region.register(MsgId.REGION_CARD_STATUS, this);
        region.register(MsgId.REGION_CAMERA_PIC_URL_GOT, this);
        region.register(MsgId.REGION_MARK_PIC_DEL, this);
        region.register(MsgId.REGION_MARK_PIC_ADD, this);
        region.register(MsgId.REGION_LOCAL_PIC_PATH, this);
    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();
        // Runs inside the base constructor after card.player has been set, loading by that
        // player's userId and the card's rank.
        presenter.loadCard(card.player.userId, card.rank);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.battle_single_card_layout;
    }

    @Override
    public void bindViews(View root)
    {
        listView = (CustomScrollListView) root.findViewById(R.id.nby_battle_card_list);
        // The context must be an Activity here, and also a BaseActivity for onDataRefresh; region
        // is already set because the base constructor stores it before inflating.
        adapter = new CardListAdapter((Activity) context, region);
        // This view is the RegionCardItem passed to every row's onBind.
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });

        // Values 0, 1 and 2 map to the adapter's name, battle and picture rows, giving that fixed
        // order.
        List<IntValueHolder> defaultItems = new ArrayList<>();
        defaultItems.add(new IntValueHolder(0));
        defaultItems.add(new IntValueHolder(1));
        defaultItems.add(new IntValueHolder(2));
        adapter.setItems(defaultItems);
    }

    @Override
    protected void onDataRefresh()
    {
        ((BaseActivity) context).hideProgress();
        if (listView != null && adapter != null)
        {
            // notifyDataSetChanged makes the list call getView again, so each row's onBind runs
            // once more with this view as callback.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(MsgId event, Object data)
    {
        switch (event)
        {
            case REGION_CARD_STATUS:
                // Posted to the shared handler before touching the list; a non-Boolean payload is
                // ignored.
                GameConfig.getInstance().getHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (data instanceof Boolean)
                        {
                            listView.setBlockMove((Boolean) data);
                        }
                    }
                });
                break;
            case REGION_CAMERA_PIC_URL_GOT:
                // This comparison of card.player.userId with card.updateTime gates all four
                // picture messages; when it fails the message is dropped.
                if (card.player.userId == card.updateTime)
                {
                    presenter.loadCard(card.player.userId, card.rank);
                }
                break;
            case REGION_MARK_PIC_DEL:
                // 标记照片消息处理
                if (card.player.userId == card.updateTime)
                {
                    presenter.loadCard(card.player.userId, card.rank);
                }
                break;
            case REGION_MARK_PIC_ADD:
                if (card.player.userId == card.updateTime)
                {
                    presenter.loadCard(card.player.userId, card.rank);
                }
                break;
            case REGION_LOCAL_PIC_PATH:
                // The payload must be a non-null String path; the presenter gets the context
                // first, then the path and a file Uri built from it.
                if (card.player.userId == card.updateTime && data != null && data instanceof String)
                {
                    String path = (String) data;
                    Uri uri = Uri.fromFile(new File(path));
                    presenter.attachContext(context);
                    presenter.setLocalPic(path, uri);
                }
                break;
        }
    }
}
