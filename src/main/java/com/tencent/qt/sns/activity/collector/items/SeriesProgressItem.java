/*
 * Renders one series row with a title, a highlighted collected/total count, a percentage progress
 * bar and a corner tag. Each method reads progress from the item's pair, casting both values to
 * Integer. onAttach opens the series detail screen only when the bundle holds a zone context.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorSeriesActivity;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesItemInfo;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class SeriesProgressItem extends BaseListItem {
    public SeriesProgressItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    public void onAttach(Context context) {
        final SeriesItemInfo item = (SeriesItemInfo) data;
        // Without a zone context in the bundle, the tap does nothing.
        UserMobileZoneContextEx zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
        if (null != zoneContext) {
            CollectorSeriesActivity.start(context, item.getIconUrl(), zoneContext);
        }
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final SeriesItemInfo item = (SeriesItemInfo) data;

        viewHolder.setText(R.id.tv_title, item.getTitle());

        viewHolder.setText(R.id.tv_collect_progress, buildProgressText(item));

        ImageView tagView = (ImageView) viewHolder.findView(R.id.iv_tag);
        bindTagIcon(tagView, item);

        int progressValue, progressMax;
        {
            progressValue = (Integer) item.getProgress().first;
            progressMax = (Integer) item.getProgress().second;

            int progress = 0;
            // Zero or negative values leave progress at 0. Otherwise the value is truncated: 3 of
            // 8 gives 37.5, stored as 37.
            if (progressValue > 0 && progressMax > 0) {
                progress = (int) (progressValue * 100f / progressMax);
            }

            // Collected counts above the total are capped: 12 of 10 gives 120, shown as 100.
            if (progress > 100) {
                progress = 100;
            }

            WGImageLoader.displayImage(item.getPicUrl(), (ImageView) viewHolder.findView(R.id.iv_icon));

            ProgressBar progresrBar = (ProgressBar) viewHolder.findView(R.id.progress);
            progresrBar.setProgress(progress);

            // The divider is hidden only under the last row.
            viewHolder.setVisibility(R.id.divide, position == dataCount - 1 ? View.GONE : View.VISIBLE);
        }
    }

    private void bindTagIcon(ImageView tagView, SeriesItemInfo item) {
        int progressValue =  (Integer) item.getProgress().first;
        int progressMax =  (Integer) item.getProgress().second;

        // Complete only on an exact match with a positive total: 0/0 and 12/10 both count as
        // incomplete.
        boolean isComplete = progressMax > 0 && progressValue == progressMax;

        if (isComplete) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.collector_corner_flag_complete);
        } else {
            // The completion flag takes precedence. The reward flag shows only on incomplete
            // series, and the tag is hidden if neither applies.
            if (item.isRewardAvailable()) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.collector_corner_flag_reward);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }

    }

    private CharSequence buildProgressText(SeriesItemInfo item) {
        int progressValue = (Integer) item.getProgress().first;
        int progressMax = (Integer) item.getProgress().second;


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("已收藏：");
        // The span covers just the collected number: for "已收藏：3/8" only the "3" is colored.
        // INCLUSIVE_EXCLUSIVE leaves the "/8" after it unstyled.
        int highlightStart = ssb.length();
        ssb.append(String.valueOf(progressValue));
        int highlightEnd = ssb.length();
        ssb.append(String.format("/%s", progressMax));
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_color_4)),
                highlightStart, highlightEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        return ssb;
    }

}
