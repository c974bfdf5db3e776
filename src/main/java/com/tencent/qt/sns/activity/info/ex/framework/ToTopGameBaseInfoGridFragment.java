/*
 * Grid fragment that adds a back-to-top cursor image over its grid. The cursor fades in as the
 * first visible item moves past ten and is fully opaque from fifteen on; tapping it jumps the grid
 * to the first item. A scroll listener keeps the cursor's alpha and visibility in step, switching
 * it to GONE whenever alpha falls back to 0.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.qt.alg.util.ViewUtils;
import com.tencent.gamehelper.R;

public class ToTopGameBaseInfoGridFragment extends GameBaseInfoGridFragment
{
    private ImageView cursorView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_info_grid_to_top;
    }

    @Override
    protected void setupView(View root)
    {
        super.setupView(root);
        cursorView = (ImageView) root.findViewById(R.id.iv_cursor);
        if(cursorView != null) {
            cursorView.setVisibility(View.GONE);
            // The cursor starts GONE and fully transparent. The scroll listener takes over
            // fading and visibility from here.
            ViewUtils.setAlpha(cursorView, 0f);
            cursorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     getGridView().setSelection(0);
                }
            });
        }

        getGridView().setOnScrollListener(scrollListener);
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        private float startOffset = 10;
        private float range = 5;
        private float alpha = 0;
        private boolean cursorVisible = false;
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(firstVisibleItem >= startOffset){
                if(alpha != 1) {
                    // alpha = (first - 10) / 5, capped at 1: a first item of 12 gives 0.4, and 15
                    // or more gives 1. Once at 1 it is not recomputed while the first item stays
                    // at 10 or more, so scrolling back to 12 keeps it opaque.
                    alpha = (firstVisibleItem - startOffset) / range;
                    if (alpha > 1) alpha = 1f;
                    ViewUtils.setAlpha(cursorView, alpha);
                }
            }
            else {
                if(alpha != 0) {
                    // Below the offset the ratio is negative, so alpha drops straight to 0.
                    alpha = (firstVisibleItem - startOffset) / range;
                    if(alpha < 0) alpha = 0f;
                    ViewUtils.setAlpha(cursorView, alpha);
                }
            }

            // cursorVisible mirrors the last visibility set, so setVisibility runs only when alpha
            // crosses 0.
            if(alpha == 0 && cursorVisible){
                cursorView.setVisibility(View.GONE);
                cursorVisible = false;
            }
            else if(!cursorVisible && alpha > 0){
                cursorView.setVisibility(View.VISIBLE);
                cursorVisible = true;
            }


        }
    };
}
