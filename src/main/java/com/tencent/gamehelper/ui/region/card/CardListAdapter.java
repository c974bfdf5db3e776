/*
 * Feeds a list view with three kinds of rows chosen by each IntValueHolder's int value: 1 gives a
 * battle row, 2 a picture row, and any other value a name row. setItems replaces the backing list
 * and triggers a refresh, and setCallback supplies the RegionCardItem passed to every row's
 * onBind. getView reuses a recycled row or creates a new one, then binds it. When a name row is
 * created, its measured height is stored in headerHeight, and picture rows created afterwards
 * receive that height; picture rows created before any name row get 0.
 */
package com.tencent.gamehelper.ui.region.card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.view.BaseBattleView;
import com.tencent.gamehelper.ui.region.card.view.BaseNameView;
import com.tencent.gamehelper.ui.region.card.view.BasePictureView;
import com.tencent.gamehelper.ui.region.model.IntValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多卡列表adapter
 */
public class CardListAdapter extends BaseAdapter
{

    private Activity                   activity;

    /**
     * Backing list that is never null; setItems changes its contents in place.
     */
    private List<IntValueHolder>       items;

    private CardHeightListener         region;
    private RegionCardItem             callback;

    /**
     * Natural height of the most recently created name row, handed to picture rows when they are
     * built; starts at 0.
     */
    private int                        headerHeight;

    public CardListAdapter(Activity a, CardHeightListener r)
    {
        items = new ArrayList<>();
        headerHeight = 0;
        activity = a;
        region = r;
    }

    public void setItems(List<IntValueHolder> items)
    {
        // Null or empty input is ignored, so the current rows stay and no refresh is fired.
        if (items != null && items.size() > 0)
        {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setCallback(RegionCardItem c)
    {
        callback = c;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        Object o = getItem(position);
        if (o instanceof IntValueHolder)
        {
            // The holder's value is used directly as the view type, so it must lie in 0..2 to fit
            // getViewTypeCount.
            return ((IntValueHolder) o).value;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount()
    {
        // Matches the three row kinds: 0 name, 1 battle, 2 picture.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View targetView = null;
        View v = convertView;
        int type = getItemViewType(position);
        if (v == null)
        {
            // A new view is built only when the list has no recycled view to offer, and ListView
            // recycles views per view type.
            if (type == 1)
            {
                targetView = BaseBattleView.create(activity);
            } else if (type == 2)
            {
                targetView = BasePictureView.create(activity, region, headerHeight);
            } else
            {
                targetView = BaseNameView.create(activity, region);
                // Measuring with unspecified specs (0, 0) gives the row's natural height; a 120px
                // name row makes later picture rows get headerHeight 120.
                targetView.measure(0, 0);
                headerHeight = targetView.getMeasuredHeight();
            }
            v = targetView;
        } else
        {
            targetView = v;
        }

        FrameLayout layout;
        // Each branch binds through the matching view class and builds a fresh one when targetView
        // is another class; onBind always receives v, the created or recycled view.
        if (type == 1)
        {
            BaseBattleView battleView = null;
            if (targetView instanceof BaseBattleView) battleView = (BaseBattleView) targetView;
            else battleView = BaseBattleView.create(activity);
            layout = battleView;
            battleView.onBind(v, callback);
        } else if (type == 2)
        {
            BasePictureView pictureView = null;
            if (targetView instanceof BasePictureView) pictureView = (BasePictureView) targetView;
            else pictureView = BasePictureView.create(activity, region, headerHeight);
            layout = pictureView;
            pictureView.onBind(v, callback);
        } else
        {
            BaseNameView nameView = null;
            if (targetView instanceof BaseNameView) nameView = (BaseNameView) targetView;
            else nameView = BaseNameView.create(activity, region);
            layout = nameView;
            nameView.onBind(v, callback);
        }

        return layout;
    }
}
