/*
 * A grid section of screenshot items whose see-all footer appears only after setShowMore(true). It
 * swaps in GloryImageList as the grid adapter and hides the line above the body on every bind.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.v3.GloryImageList;
import com.tencent.qt.sns.mobile.v3.item.GloryItemCell;

public class HonorScreenshotSection extends GridSection {
    private boolean showMore;

    public HonorScreenshotSection(Context context, Bundle params, View.OnClickListener listener) {
            super(context, "荣誉截图", R.layout.layout_groly_item, GloryItemCell.class, params,
                    "游戏中使用TGP，智能截取连杀图片，永久珍藏经典时刻", null, "查看全部截图", listener);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean data) {
        // Runs after super.onBind so these visibility settings win; showMore starts false, so the
        // footer stays hidden until setShowMore(true).
        super.onBind(holder, data);
        holder.setVisibility(R.id.body_above_line_view, View.GONE);
        holder.setVisibility(getBodyAboveLineId(), View.GONE);
        holder.setVisibility(getSectionFooterContainerId(), showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the "查看全部截图" footer.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        refresh();
    }

    @Override
    protected BuilderListAdapter createAdapter() {
        // Uses the same items list, builder and extras as the parent, so setData and setError
        // still decide what it shows.
        return new GloryImageList(context, items, itemBuilder, extras, null);
    }
}
