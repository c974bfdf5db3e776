/*
 * A horizontally scrolling strip of tabs that stays in step with a ViewPager. setViewPager makes
 * this view the pager's page-change listener, and notifyDataSetChanged builds one TabView per
 * adapter page, taking left icon, right icon and dot flag from the adapter when it also implements
 * the matching indicator interfaces. Tab clicks and page selections both lead to setCurrentTab,
 * which marks one tab selected, moves the pager and posts a scroll that brings that tab near the
 * left edge. Measuring caps each tab's width through the shared maxTabWidth. Page events are
 * forwarded to pageChangeListener when it is set.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.base.ui.IcsLinearLayout;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.view.pagerindicator.IndicatorAdapter;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorAdapter;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorListener;

public class ContactIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Bound pager; null until setViewPager, and setCurrentTab throws while it is null.
     */
    private ViewPager viewPager;

    /**
     * Holds the TabView children; child index equals page index because notifyDataSetChanged
     * clears it and adds tabs in page order.
     */
    private final IcsLinearLayout tabContainer;

    /**
     * Pending scroll posted by scrollToTab; kept so a newer request or detaching can remove it and
     * reattaching can post it again; cleared once it has run.
     */
    private Runnable scrollRunnable;

    // 最大宽度
    private int maxTabWidth;

    private int savedWidth = -1;
    private int savedHeight = -1;

    // 左右间距
    private int leftOffset = -1;
    private int rightOffset = -1;

    // 当前选中
    private int selectedIndex;

    /**
     * Default style attribute given to every TabTextView label.
     */
    private int tabStyleAttr = R.attr.vpiContactTabPageIndicatorStyle;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private static final CharSequence emptyTitle = "";

    /**
     * Callback interface when the current tab is clicked again
     */
    public interface OnTabReselectedListener {

        /**
         * Callback when a tab is reselected
         *
         * @param position Position of the reselected tab
         */
        void onTabReselected(int position);
    }

    /**
     * Notified only when the tab of the pager's current item is clicked again.
     */
    private OnTabReselectedListener reselectedListener;

    /**
     * Shared by all tabs; the pager's item is read before it is changed so a click on the already
     * current tab can be reported as a reselection.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!(view instanceof TabView)) {
                return;
            }
            final TabView tabView = (TabView) view;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = tabView.getTabIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && reselectedListener != null) {
                reselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public ContactIndicator(Context context) {
        this(context, null);
    }

    public ContactIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // The container wraps its content width so it can grow past this view and be scrolled; it
        // uses the generic tab indicator style attribute.
        tabContainer = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the viewport is filled, so a short row of tabs makes the container
        // at least as wide as this view.
        boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabContainer.getChildCount();
        // Width cap read later by TabView.onMeasure: with 1080 px and 3 or more tabs the cap is
        // 432 px (40%), with exactly 2 tabs it is 540 px; one tab or an unspecified width gives
        // -1, meaning no cap.
        if (childCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // Widths before and after measuring are compared, so only a real size change re-runs
        // setCurrentTab and reposts the scroll.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentTab(selectedIndex);
        }
    }

    /**
     * Scrolls so the tab's left edge sits 100 px in from the strip's left, e.g. a tab at left 400
     * scrolls to 300; negative targets for the first tabs are clamped by HorizontalScrollView.
     * Posting lets the tab's position be read after pending layout, and an older pending scroll is
     * removed first so only the latest selection wins.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                final int scrollPos = tabView.getLeft() - 100;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };

        post(scrollRunnable);
    }

    /**
     * Posts again a scroll that was still pending, since onDetachedFromWindow took it off the
     * queue.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the pending scroll from the queue but keeps the reference, so reattaching can
        // post it again.
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Builds one tab: the index ties clicks back to a page, the title is forced to a single line,
     * icon ids of 0 mean no icon, and the flag decides whether the small dot is drawn.
     */
    private void addTab(int index, CharSequence text, int leftIcon, int rightIcon, boolean visibility) {
        TabView tabView = new TabView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        // 设置标题
        tabView.setTitle(text != null ? text : "");
        tabView.ensureSingleLine();

        // 设置图标
        tabView.setDotVisibility(visibility ? View.VISIBLE : View.GONE);
        tabView.setIcons(leftIcon, 0, rightIcon, 0);

        // 添加
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // --------------- PageIndicator --------

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only forwards; the tabs follow the pager through onPageSelected, not through scroll
        // progress.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before forwarding, so the outer listener sees the new selection
        // already applied.
        setCurrentTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; a new pager must already have an adapter or
        // IllegalStateException is thrown, and the old pager's listener is cleared before this
        // view takes the new pager's single page-change listener slot.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter, so it must be called after pages, titles, icons or
        // dot flags change; null titles become empty text.
        if (viewPager == null || tabContainer == null) {
            return;
        }
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        // 左边图标
        PagerIndicatorAdapter iconAdapter =
                adapter instanceof PagerIndicatorAdapter ? (PagerIndicatorAdapter) adapter : null;
        // 右边图标
        IndicatorAdapter rightAdapter =
                adapter instanceof IndicatorAdapter ? (IndicatorAdapter) adapter : null;
        // All three optional interfaces are checked on the same adapter object; an adapter
        // implementing none of them gets plain text tabs with no icons and no dot.
        PagerIndicatorListener listener =
                adapter instanceof PagerIndicatorListener ? (PagerIndicatorListener) adapter : null;
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            title = title == null ? emptyTitle : title;

            int leftIcon = 0, rightIcon = 0;
            if (iconAdapter != null) {
                leftIcon = iconAdapter.getTabIconResId(i);
            }
            if (rightAdapter != null) {
                rightIcon = rightAdapter.getTabRightIconResId(i);
            }

            boolean visibility = false;
            if (listener != null) {
                visibility = listener.isTabVisible(i);
            }

            addTab(i, title, leftIcon, rightIcon, visibility);
        }
        // Keeps the old selection when it is still in range and otherwise moves it to the last
        // tab, e.g. selectedIndex 5 with 3 pages becomes 2; with 0 pages it is left unchanged.
        if (count > 0 && selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentTab(selectedIndex);
        requestLayout();
    }

    /**
     * Selects by page index and moves the pager there; only the matching child is marked selected
     * and scrolled to, so an index outside the tab range deselects every tab and skips the scroll.
     */
    public void setCurrentTab(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        int prevSelectedIndex = selectedIndex;
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    /**
     * Returns null for an index outside the current tabs, which lets setTabVisibility ignore such
     * indexes.
     */
    private TabView getTabView(int index) {
        int count = tabContainer.getChildCount();
        if (index < 0 || index >= count) {
            return null;
        }
        return (TabView) tabContainer.getChildAt(index);
    }

    /**
     * Shows or hides one tab's dot without rebuilding the strip; the next notifyDataSetChanged
     * resets it from the adapter.
     */
    public void setTabVisibility(int index, boolean visibility) {
        TabView view = getTabView(index);
        if (view != null) {
            if (visibility) {
                view.setDotVisibility(VISIBLE);
            } else {
                view.setDotVisibility(GONE);
            }
        }
    }

    /**
     * An inner, non-static class, so its constructor can read the outer tabStyleAttr as its
     * default style attribute.
     */
    public class TabTextView extends TextView {

        public TabTextView(Context context) {
            super(context, null, tabStyleAttr);
        }
    }

    @Deprecated
    public void setOffsets(int rightOffset, int leftOffset) {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }

    /**
     * One tab: a centred TextView label inside a frame that paints an optional dot next to the
     * text; its measuring reads the outer maxTabWidth.
     */
    private class TabView extends FrameLayout {

        private int tabIndex;

        private TabTextView label;

        // tab上面的小圆点
        private Bitmap dotBitmap;

        private Paint dotPaint;

        private TextPaint textPaint;

        public TabView(Context context) {
            super(context);
            label = new TabTextView(context);
            label.setGravity(Gravity.CENTER);
            // Label margins and paddings come from skin dimension resources, so tab spacing is
            // changed there rather than in code.
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.skin_contact_vpi_android_margin_left);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.skin_contact_vpi_android_margin_right);

            // 设置左右内间距
            int leftPadding = getResources().getDimensionPixelSize(R.dimen.skin_contact_vpi_android_padding_left);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.skin_contact_vpi_android_padding_right);

            label.setPadding(leftPadding, 0, rightPadding, 0);

            addView(label, lp);
            // Without this the FrameLayout's onDraw would not run, and the dot is painted there.
            setWillNotDraw(false);
            dotPaint = new Paint();
            textPaint = new TextPaint();
        }

        public void setTitle(CharSequence title) {
            if (label != null) {
                label.setText(title);
            }
        }

        public void ensureSingleLine() {
            if (label != null) {
                label.setSingleLine();
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // Selection is shown by fake bold text on the label along with the standard selected
            // state used by drawable selectors.
            super.setSelected(selected);
            if (selected) {
                label.getPaint().setFakeBoldText(true);
            } else {
                label.getPaint().setFakeBoldText(false);
            }
            label.postInvalidate();
        }

        /**
         * Takes drawable resource ids, with 0 meaning none, resolves them through SkinManager and
         * sizes them to their intrinsic bounds.
         */
        public void setIcons(int left, int top, int right, int bottom) {
            if (label != null) {
                Drawable leftIcon = left != 0 ? SkinManager.getDrawable(getContext(), left) : null;
                Drawable rightIcon = right != 0 ? SkinManager.getDrawable(getContext(), right) : null;
                Drawable topIcon = top != 0 ? SkinManager.getDrawable(getContext(), top) : null;
                Drawable bottomIcon = bottom != 0 ? SkinManager.getDrawable(getContext(), bottom) : null;
                label.setCompoundDrawablesWithIntrinsicBounds(leftIcon, topIcon, rightIcon, bottomIcon);
            }

        }

        public void setDotVisibility(int visibility) {
            // GONE and INVISIBLE both drop the bitmap; any other value decodes the dot resource
            // again through the app context from GameConfig.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                dotBitmap = null;
            } else {
                dotBitmap = BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(),
                        R.drawable.slide_menu_small_point);
            }
            invalidate();
        }

        public int getTabIndex() {
            return tabIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures normally first and re-measures at exactly maxTabWidth only when the natural
            // width is larger, e.g. a 600 px tab under a 432 px cap becomes 432 px; narrower tabs
            // keep their width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // 不能超过最大值
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(
                        maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dot goes just right of the centred text: x is half the frame width plus half the
            // text width, measured with a plain paint at the label's text size, e.g. a 200 px
            // frame and 80 px of text give x 140; y is the frame's top padding plus the label's.
            // The dot is drawn only when both are positive, so with no top padding it never
            // appears.
            super.onDraw(canvas);
            textPaint.setTextSize(label.getTextSize());
            int dotStartX = (int) (getWidth() / 2 + textPaint.measureText(label.getText().toString()) / 2);
            int dotStartY = getPaddingTop() + label.getPaddingTop();
            if (dotBitmap != null && dotStartX > 0 && dotStartY > 0) {
                canvas.drawBitmap(dotBitmap, dotStartX, dotStartY, dotPaint);
            }
        }
    }

}
