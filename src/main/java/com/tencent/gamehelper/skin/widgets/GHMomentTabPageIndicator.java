/*
 * A moment tab indicator that gives each tab its own set of skin handlers and reapplies them after
 * every data change. refreshTabs walks the tab strip, reuses the holder of any TextView seen in
 * the previous pass and builds one for each new TextView. It then swaps in the new map, so the
 * holders of removed tabs are dropped.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.skin.widgets.indicator.TabPageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.MomentTabPageIndicator;

import java.util.HashMap;

public class GHMomentTabPageIndicator extends MomentTabPageIndicator implements SkinFilter {
    /**
     * Keyed by the tab's TextView instance; it holds only the tabs found by the last refreshTabs
     * and stays empty until the first data change.
     */
    private HashMap<TextView, TabSkinHolder> tabHolders = new HashMap<>();
    /**
     * Style attribute used for every new holder; nothing here changes it.
     */
    private int tabStyle = R.attr.vpiTabPageIndicatorStyle;

    /**
     * Groups the four handlers of one tab: two for its LinearLayout, one for its TextView, and a
     * TabPageIndicatorSkin built on the whole indicator. applyAttributes and refreshSkin call all
     * four in the same order.
     */
    private static class TabSkinHolder {
        private ViewHandler layoutSkin;
        private SkinHandler layoutStyleSkin;
        private TextViewHandler textSkin;
        private TabPageIndicatorSkin indicatorSkin;

        public TabSkinHolder(GHMomentTabPageIndicator context, LinearLayout layout, TextView text) {
            layoutSkin = SkinHandlerFactory.create(layout);
            layoutStyleSkin = SkinHandlerFactory.createSkinHandler(layout);

            textSkin = SkinHandlerFactory.create(text);
            indicatorSkin = new TabPageIndicatorSkin(context);
        }

        public void applyAttributes(AttributeSet attrs, int defStyle) {
            layoutSkin.applyAttributes(attrs, defStyle);
            layoutStyleSkin.applyAttributes(attrs, defStyle);
            textSkin.applyAttributes(attrs, defStyle);
            indicatorSkin.applyAttributes(attrs, defStyle);
        }

        public void refreshSkin() {
            layoutSkin.reset();
            layoutStyleSkin.reset();
            textSkin.reset();
            indicatorSkin.reset();
        }
    }

    public GHMomentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshTabs();
    }

    public void refreshTabs() {
        if (getChildCount() > 0) {
            // Built fresh on each pass. Example: with tabs A and B before and B and C after, B's
            // holder is reused, C gets a new one and A's is dropped.
            HashMap<TextView, TabSkinHolder> currentHolders = new HashMap<>();

            ViewGroup child = (ViewGroup) getChildAt(0);
            int tabCount = child.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View view = child.getChildAt(i);
                // A child that is not a LinearLayout whose first child is a TextView is skipped
                // and gets no holder.
                if (view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    if (layout.getChildCount() > 0) {
                        view = layout.getChildAt(0);
                        if (view instanceof TextView) {
                            TextView text = (TextView) view;
                            bindTab(layout, text, currentHolders);
                        }
                    }
                }
            }
            tabHolders = currentHolders;
        }
    }

    private void bindTab(LinearLayout layout, TextView text, HashMap<TextView, TabSkinHolder> currentHolders) {
        TabSkinHolder holder = tabHolders.get(text);
        if (holder == null) {
            holder = new TabSkinHolder(this, layout, text);
            // Only a new holder reads its attributes, and it takes them from tabStyle with no XML
            // attributes.
            holder.applyAttributes(null, tabStyle);
        }
        currentHolders.put(text, holder);
        // Every holder, new or reused, is reset on each pass.
        holder.refreshSkin();
    }
}
