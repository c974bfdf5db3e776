/*
 * Renders the home rank section: collection points, a rank sentence and a row of friend head
 * icons, all read from a RankProvider. setRankProvider swaps the provider and calls refresh.
 * onBind formats the points with BadgeUtil, builds the styled sentence in buildRankDesc and fills
 * the head-icon container via bindHeadIcons.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeRankSectionViewAdapter extends ViewHolderAdapter {
    /**
     * Never null: it starts empty and setRankProvider replaces null with an empty provider.
     */
    private RankProvider rankProvider = new EmptyRankProvider();

    public HomeRankSectionViewAdapter(Context context) {
        super(context, R.layout.layout_collector_home_rank_section);
    }

    public void setRankProvider(RankProvider rankProvider) {
        this.rankProvider = rankProvider != null ? rankProvider : new EmptyRankProvider();
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        holder.setText(R.id.collection_point_count_view, BadgeUtil.formatCount(rankProvider.getCollectionPoints()));
        holder.setText(R.id.rank_desc_view, buildRankDesc());

        bindHeadIcons((ViewGroup) holder.findView(R.id.head_container_view));
    }

    /**
     * Builds the sentence as plain text while recording the [start, end) offsets of each fixed
     * label, then applies the same color and size spans to those ranges. For percent 35 and rank 2
     * the text is the first label, "35%", the second label, then "2", and only the two label
     * ranges are styled.
     */
    private CharSequence buildRankDesc() {
        // the label parts are styled, the numbers keep the default style
        final List<Pair<Integer, Integer>> position = new ArrayList<>();
        final StringBuilder desc = new StringBuilder();
        {
            final int start = desc.length();
            desc.append("超越");
            final int end = desc.length();
            position.add(Pair.create(start, end));
        }
        final int percent = rankProvider.getOverRankPercent();
        // %s on an int prints its decimal form and %% adds a literal percent sign, so 35 becomes
        // "35%"; there is no clamping, so any value prints as given.
        desc.append(String.format("%s%%", percent));
        {
            final int start = desc.length();
            desc.append("玩家，好友排名第");
            final int end = desc.length();
            position.add(Pair.create(start, end));
        }
        desc.append(String.valueOf(rankProvider.getFriendRank()));
        final int color = context.getResources().getColor(R.color.common_color_1);

        final SpannableStringBuilder res = new SpannableStringBuilder(desc);

        for (Pair<Integer, Integer> pos2color : position) {
            // INCLUSIVE_EXCLUSIVE spans cover start up to but not including end, matching the
            // offsets taken before and after each append.
            res.setSpan(new ForegroundColorSpan(color), pos2color.first, pos2color.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Shrinks the label parts to about 0.857 of the base text size, so the numbers stand
            // out larger.
            res.setSpan(new RelativeSizeSpan(0.85714287f), pos2color.first, pos2color.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    private void bindHeadIcons(ViewGroup ivContainer) {
        final List<String> iconUrls = rankProvider.getHeadUrls();
        int i = 0;
        // As with badges, the number of icons shown is limited by the container's child count;
        // extra URLs are ignored and extra children are hidden by the loop below.
        for (; i < ivContainer.getChildCount() && i < iconUrls.size(); ++i) {
            final ImageView iv = (ImageView) ivContainer.getChildAt(i);
            iv.setVisibility(View.VISIBLE);
            final String headUrl = iconUrls.get(i);
            WGImageLoader.displayImage(headUrl, iv, R.drawable.collector_head_icon_default);
        }
        for (; i < ivContainer.getChildCount(); i++) {
            ((ImageView) ivContainer.getChildAt(i)).setVisibility(View.GONE);
        }
    }

    public interface RankProvider {
        public int getCollectionPoints();

        public int getOverRankPercent();

        public int getFriendRank();

        @NonNull
        public List<String> getHeadUrls();
    }

    /**
     * Null-object provider: zero points, 0% and rank 0, and no heads, so every icon child is
     * hidden.
     */
    public static class EmptyRankProvider implements RankProvider {

        @Override
        public int getCollectionPoints() {
            return 0;
        }

        @Override
        public int getOverRankPercent() {
            return 0;
        }

        @Override
        public int getFriendRank() {
            return 0;
        }

        @NonNull
        @Override
        public List<String> getHeadUrls() {
            return new ArrayList<>();
        }
    }
}
