/*
 * Fades the navigation bar background and its optional split line in, from transparent to opaque,
 * while the list scrolls away from its first item. The drawables are mutated so that alpha changes
 * do not reach other views sharing the same drawable. The list must use a LinearLayoutManager.
 */
package com.tencent.gamehelper.ui.moment2;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gamehelper.R;

public class ScrollAlphaListener extends RecyclerView.OnScrollListener {
    private int scrollAlpha = 0;
    private Drawable topBackground;
    private Drawable splitBackground;

    public ScrollAlphaListener(View navBar) {
        this.topBackground = navBar.getBackground().mutate();
        View splitLine = navBar.findViewById(R.id.nav_split);
        if (splitLine != null) {
            this.splitBackground = splitLine.getBackground().mutate();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        if (firstItem == 0) {
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null) {
                float offset = -firstView.getTop();
                float height = firstView.getHeight();
                // The alpha is the share of the first row scrolled off the top. For example, a row
                // 400 high with top -100 gives 100/400*255 = 63; once the first row is gone, the
                // alpha is 255.
                scrollAlpha = (int) (offset / height * 255);
            }
        } else {
            scrollAlpha = 255;
        }

        if (topBackground != null) {
            topBackground.setAlpha(scrollAlpha);
        }
        if (splitBackground != null) {
            splitBackground.setAlpha(scrollAlpha);
        }
    }
}
