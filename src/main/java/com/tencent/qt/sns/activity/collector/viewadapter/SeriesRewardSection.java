/*
 * Shows a titled section that lists a series' reward items and hides its whole root view when
 * there are none. setRewards copies the caller's list into an owned list with null entries
 * stripped, then refreshes. onBind styles the title and dividers and hands the list to a new
 * ListItemAdapter that uses the ItemBuilder given at construction.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.ListItemAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.dslist.WrapContentListView;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeriesRewardSection extends ViewHolderAdapter {
    /**
     * Owned list, never null and refilled in place by setRewards. Later changes the caller makes
     * to its own list are not seen here.
     */
    private List<BaseListItem> rewards = new ArrayList<>();
    private final ItemBuilder itemBuilder;

    public SeriesRewardSection(Context context, ItemBuilder itemBuilderParam) {
        super(context, R.layout.layout_collector_series_reward_section);
        itemBuilder = itemBuilderParam;
    }

    public void setRewards(List<BaseListItem> rewards) {
        this.rewards.clear();
        if (!CollectionUtils.isEmpty(rewards)) {
            this.rewards.addAll(rewards);
            // removeAll drops every null, not just the first. A list made only of nulls ends up
            // empty, so hasRewards is false and the section hides.
            this.rewards.removeAll(Collections.singleton(null));
        }
        refresh();
    }

    public boolean hasRewards() {
        return !CollectionUtils.isEmpty(rewards);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean refresh) {
        // Visibility is decided on each bind, so an empty reward list collapses the section with
        // GONE rather than leaving blank space.
        holder.getRoot().setVisibility(hasRewards()? View.VISIBLE : View.GONE);
        WrapContentListView rewardListView = (WrapContentListView) holder.findView(R.id.section_content_container_view);
        holder.getRoot().setBackgroundColor(context.getResources().getColor(R.color.common_color_26));
        holder.setText(R.id.tv_title, "所属系列");
        holder.setVisibility(R.id.split_bar_view, View.GONE);
        holder.setVisibility(R.id.space_view, View.VISIBLE);
        ((TextView) holder.findView(R.id.tv_title)).setTextColor(getContext().getResources().getColor(R.color.common_color_12));
        holder.setBackgroundColor(R.id.space_view, context.getResources().getColor(R.color.common_color_17));
        holder.setBackgroundColor(R.id.title_divider, context.getResources().getColor(R.color.common_color_17));
        // A new adapter is built on every bind over the same owned rewards list, with
        // itemBuilder.count() passed as its third argument.
        rewardListView.setAdapter(new ListItemAdapter(
                context, rewards, itemBuilder.count()));
    }
}
