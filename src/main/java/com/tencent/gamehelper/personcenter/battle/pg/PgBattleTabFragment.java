/*
 * Fragment for the battle tab. It uses PgBattleDataLoader as its data provider, builds a
 * multi-type list adapter that maps view-type ids to holder classes, and starts loading the role
 * card once its view exists. The adapter's holder-created callback captures the season overview
 * holder, so the fragment can give it the click listener and later reuse its on-screen container.
 * createShareBitmap stacks the given head views, the list rows from position 1 on, and a white
 * footer into one RGB_565 bitmap. On the first successful call it renders a second time and
 * returns that second image.
 */
package com.tencent.gamehelper.personcenter.battle.pg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.gamehelper.personcenter.battle.base.BattleDataProvider;
import com.tencent.gamehelper.personcenter.battle.base.BattleItemParser;
import com.tencent.gamehelper.personcenter.battle.base.BattleListAdapter;
import com.tencent.gamehelper.personcenter.battle.base.ChickenBaseBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.pg.calendar.CalendarViewHolder;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordHeaderHolder;
import com.tencent.gamehelper.personcenter.battle.pg.record.RecentRecordItemHolder;
import com.tencent.gamehelper.personcenter.battle.pg.seasonoverview.SeasonOverviewItemHolder;
import com.tencent.gamehelper.personcenter.battle.pg.toolbar.ToolbarViewHolder;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;

/**
 * Battle列表页面
 */
public class PgBattleTabFragment extends ChickenBaseBattleTabFragment {

    /**
     * Starts true and is cleared after the first successful bitmap. Only that first share renders
     * twice; later shares render once.
     */
    private boolean needsRedraw = true;
    /**
     * Assigned when the adapter creates a season overview holder. createShareBitmap draws its
     * container for position 1, so it relies on that holder having been created.
     */
    private SeasonOverviewItemHolder seasonOverviewTab;

    @Override
    public BattleItemParser createDataProvider() {
        return createDataLoader();
    }

    @Override
    public ArrayAdapter ensureLoad() {
        return createTabAdapter();
    }

    /**
     * Registers five item types, ids 0, 1, 2, 6 and 7, each bound to one holder class. The
     * listener runs for every holder the adapter creates.
     */
    public BattleListAdapter createTabAdapter() {
        return BattleListAdapter.BattleListAdapterBuilder.create(getActivity())
                .registerItemType(0, SeasonOverviewItemHolder.class)
                .registerItemType(1, RecentRecordItemHolder.class)
                .registerItemType(2, RecentRecordHeaderHolder.class)
                .registerItemType(7, CalendarViewHolder.class)
                .registerItemType(6, ToolbarViewHolder.class)
                .setListener(new BattleListAdapter.OnViewCreatedListener() {
                    @Override
                    public void onViewCreated(MultiTypeAdapter.BaseHolder baseHolder) {
                        if (baseHolder instanceof SeasonOverviewItemHolder) {
                            // If another season overview holder is created later, this field is
                            // replaced, so it holds the most recently created one.
                            seasonOverviewTab = (SeasonOverviewItemHolder) baseHolder;
                            // itemClickListener comes from the base fragment; the holder reports
                            // its clicks through it.
                            seasonOverviewTab.setListener(itemClickListener);
                        }
                    }
                }).build();
    }

    public BattleDataProvider createDataLoader() {
        return new PgBattleDataLoader();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the base fragment's view setup has already run when
        // the role card load starts.
        loadRoleCard(true);
    }

    /**
     * 固定头 + 近期列表 + 固定尾合成Bitmap
     * @param headViews 固定头
     * @return 生成的Bitmap，失败时为null
     */
    public Bitmap createShareBitmap(View ...  headViews) {
        Context context = getContext();
        Bitmap result = null;
        // The list must already hold an adapter, and for the width to be useful it must be laid
        // out.
        ListView listView = this.listView;
        ListAdapter itemAdapter = listView.getAdapter();
        // With no adapter or no items, the method shows a toast and returns null.
        if (itemAdapter != null && itemAdapter.getCount() != 0) {
            // If the list has not been laid out, width is 0, and createBitmap below throws
            // IllegalArgumentException. That is caught and reported with the memory toast.
            int width = listView.getWidth();
            ArrayList<View> views = new ArrayList<>();
            // 分享图的高度
            int totalHeight = 0;
            // 头部视图
            if (headViews != null && headViews.length > 0) {
                for (int i = 0; i < headViews.length; i++) {
                    View head = headViews[i];
                    // Null heads are skipped. Head views contribute their current laid-out height
                    // and are not measured again.
                    if (head != null) {
                        totalHeight += head.getHeight();
                        views.add(head);
                    }
                }
            }
            // 近期战绩视图
            int count = itemAdapter.getCount();
            // Position 0 is never drawn. Position 1 is taken from the season overview holder's
            // live container as it stands, not a freshly bound view.
            for (int i = 1; i < count; i++) {
                View view;
                if (i == 1) {
                    view = seasonOverviewTab.getContainer();
                } else {
                    // Every other row is bound fresh through getView, with no recycled view and no
                    // parent. It is then measured at the list's width with unbounded height and
                    // laid out, so that draw has a real size.
                    view = itemAdapter.getView(i, null, null);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                    int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    int measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(measuredWidthSpec, measuredHeightSpec);
                    view.layout(0, 0, width, view.getMeasuredHeight());
                }
                views.add(view);
                totalHeight += view.getMeasuredHeight();
            }
            //尾部视图
            int bottomHeight = SmobaShareBottomView.getBottomHeight(context);
            SmobaShareBottomView shareBottomView = new SmobaShareBottomView(context);
            shareBottomView.setBackgroundColor(Color.WHITE);
            int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.EXACTLY);
            shareBottomView.measure(measuredWidthSpec, measuredHeightSpec);
            shareBottomView.layout(0, 0, width, bottomHeight);
            totalHeight += bottomHeight;
            //生成Bitmap
            Bitmap bitmap = null;
            try {
                // RGB_565 uses two bytes per pixel and has no alpha. For example, 1080 by 5000
                // pixels needs 10,800,000 bytes.
                bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
            } catch (IllegalArgumentException | OutOfMemoryError e) {
                // Both failures, a bad size or running out of memory, lead to the same memory
                // toast and a null result.
                bitmap = null;
            }
            if (bitmap == null) {
                TGTToast.showToast("内存不够,生成分享图片错误！");
            } else {
                Canvas canvas = new Canvas(bitmap);
                // The canvas is filled white first, so transparent parts of views appear white in
                // the image.
                canvas.drawColor(Color.WHITE);
                canvas.save();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    view.draw(canvas);
                    // Each view is drawn at the current origin, then the origin moves down by that
                    // view's laid-out height. This stacks the views in list order.
                    canvas.translate(0, view.getHeight());
                }
                //画尾部
                shareBottomView.draw(canvas);
                canvas.restore();
                result = bitmap;
                // 第一次生成后再重新绘制一次
                if (needsRedraw) {
                    needsRedraw = false;
                    // The recursive call rebuilds every view and bitmap, and its result replaces
                    // this one. Because the flag is already false, the recursion goes only one
                    // level deep.
                    return createShareBitmap(headViews);
                }
            }
        } else {
            // The else branch covers an empty list: it shows a toast and the method returns null.
            TGTToast.showToast("暂无分享内容！");
        }
        return result;
    }
}
