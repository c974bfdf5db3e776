/*
 * Binds a collection series' progress into one section view: a point count, a percentage bar
 * capped at 100, a tag shown only at 100 percent, and two coloured text lines. Callers give the
 * numbers through a ProgressSource. setProgress2 swaps the source and calls refresh, which rebinds
 * the view through onBind.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;

public class SeriesProgressSection extends ViewHolderAdapter {
    public SeriesProgressSection(Context context) {
        super(context, R.layout.layout_collector_series_progress_section);
    }

    /**
     * 进度条的数据源
     */
    public interface ProgressSource {
        /**
         * 返回总共多少个收集点
         */
        int getPointCount();

        /**
         * 返回收集了多少道具
         */
        int getCollectedCount();

        /**
         * 返回该系列一共有多少道具
         */
        int getTotalCount();

        /**
         * 收藏的收集品
         */
        int getFavoriteCount();
    }

    /**
     * Null-object source that returns zero for every count. It is the default and replaces a null
     * argument, so onBind never has to null-check the source.
     */
    public static class ZeroProgress implements ProgressSource {

        @Override
        public int getPointCount() {
            return 0;
        }

        @Override
        public int getCollectedCount() {
            return 0;
        }

        @Override
        public int getTotalCount() {
            return 0;
        }

        @Override
        public int getFavoriteCount() {
            return 0;
        }

    }

    private ProgressSource progress = new ZeroProgress();


    /**
     * 设置进度数据源
     */
    public void setProgress2(ProgressSource progress) {
        this.progress = progress==null ? new ZeroProgress() : progress;
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean refresh) {
        holder.setText(R.id.collection_point_count_view, String.valueOf(progress.getPointCount()));
        // Integer percentage, truncated: 3 collected of 7 gives (int)(300/7f) = 42. A zero or
        // negative count on either side gives 0, which also avoids dividing by zero.
        int prog =  progress.getCollectedCount()>0 && progress.getTotalCount()>0 ? (int)(progress.getCollectedCount()*100f/progress.getTotalCount()) : 0;
        // Collected can exceed total, e.g. 12 of 10 gives 120. The clamp keeps the bar in range
        // and still lets the 100 tag show.
        if(prog > 100){
            prog = 100;
        }


        holder.setVisibility(R.id.iv_tag, prog==100 ? View.VISIBLE : View.GONE);
        ((ProgressBar)holder.findView(R.id.progress)).setProgress(prog);
        // Shows the raw counts, not the clamped percentage. Html.fromHtml turns the font tag
        // around the collected count into styled text.
        holder.setText(R.id.v_collect_progress, Html.fromHtml(String.format("收藏进度：<font color=\"#c2792b\">%d</font>/%d", progress.getCollectedCount(), progress.getTotalCount())));
        holder.setText(R.id.tv_collect_count, Html.fromHtml(
                String.format("收藏量：<font color=\"#c2792b\">%d</font>", progress.getFavoriteCount())));
    }
}
