/*
 * Binds one series card: corner flag, title, a "collected gained/total" text, and style-driven
 * images and colors, all from a SeriesItemInfo. setItemInfo swaps the info, using an empty one on
 * null, and calls refresh. onBind then runs bindCornerFlag, the text setters and bindColors in
 * turn.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class SeriesListItemViewAdapter extends ViewHolderAdapter {

    /**
     * Starts empty so a bind before setItemInfo shows blank text and 0/0 with no corner flag.
     */
    private SeriesItemInfo itemInfo = new EmptySeriesItemInfo();

    public SeriesListItemViewAdapter(Context context) {
        super(context, R.layout.layout_collector_home_series_list_item);
    }

    public void setItemInfo(SeriesItemInfo info) {
        itemInfo = info != null ? info : new EmptySeriesItemInfo();
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        final ImageView ivCornerFlag = (ImageView) holder.findView(R.id.corner_flag_view);
        bindCornerFlag(ivCornerFlag);

        holder.setText(R.id.title_view, itemInfo.getTitle());
        holder.setText(R.id.count_view, buildCollectedText());
        holder.setVisibility(R.id.hero_flag_view, View.GONE);

        bindColors(holder, isPositionChanged);
    }

    private void bindCornerFlag(ImageView ivCornerFlag) {
        final int gainCount = itemInfo.getProgress().first;
        final int totalCount = itemInfo.getProgress().second;
        // Complete only when there is at least one item and all are gained: 3/3 shows the complete
        // flag, while 0/0 and 2/3 fall through to the reward check.
        final boolean gained = totalCount > 0 && gainCount == totalCount;
        if (gained) {
            ivCornerFlag.setVisibility(View.VISIBLE);
            ivCornerFlag.setImageResource(R.drawable.collector_corner_flag_complete);
        } else {
            // The reward flag appears only for incomplete series; a complete series shows the
            // complete flag even when a reward is available.
            if (itemInfo.isRewardAvailable()) {
                ivCornerFlag.setVisibility(View.VISIBLE);
                ivCornerFlag.setImageResource(R.drawable.collector_corner_flag_reward);
            } else {
                ivCornerFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Produces the fixed label, then gained and "/total", coloring only the gained number:
     * progress (2, 5) gives the label followed by "2/5", with "2" in common_color_4.
     */
    private CharSequence buildCollectedText() {
        int gainCount = itemInfo.getProgress().first;
        int totalCount = itemInfo.getProgress().second;

        final SpannableStringBuilder collectedText = new SpannableStringBuilder();
        collectedText.append("已收藏：");
        final int start = collectedText.length();
        collectedText.append(String.valueOf(gainCount));
        final int end = collectedText.length();
        collectedText.append(String.format("/%s", totalCount));

        final int color = context.getResources().getColor(R.color.common_color_4);
        collectedText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return collectedText;
    }

    private void bindColors(ViewHolder holder, boolean isPositionChanged) {
        // The style index is the literal 0, so every card gets the same logo, placeholder and
        // colors whatever the item.
        final BadgeUtil.BadgeStyle style = BadgeUtil.getStyle(0);
        // The style's house logo is passed as the loader's default image for the picture URL.
        WGImageLoader.displayImage(
                itemInfo.getPicUrl(),
                (ImageView) holder.findView(R.id.pic_view),
                style.houseLogoRes);
        holder.setImageResource(R.id.bottom_cf_logo_view, style.logoRes);
        holder.setBackgroundColor(R.id.top_container_view, style.getTopColor(context));
        holder.setBackgroundColor(R.id.bottom_container_view, style.getBgColor(context));
    }
}
