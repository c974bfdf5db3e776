package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the home page card carousels: reports the selected page and lets subclasses limit
 * how far one jump may go (clampPosition).
 */
public class HomePageBaseViewPager extends ViewPager {

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    private PageSelectListener pageSelectListener;

    public HomePageBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
            }
        });
    }

    public void setPageSelectListener(PageSelectListener listener) {
        pageSelectListener = listener;
    }

    public void bindAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    protected void applyOffscreenPageLimit(int limit) {
        setOffscreenPageLimit(limit);
    }

    protected void applyPagerMargin(int margin) {
        setPageMargin(margin);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /**
     * The page a jump to position really goes to; by default position itself.
     */
    public int clampPosition(int position) {
        return position;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(clampPosition(item));
    }
}
