/*
 * A horizontally scrolling tab bar kept in step with a ViewPager. setViewPager makes this view the
 * pager's page-change listener. notifyDataSetChanged rebuilds the view tree through initLayout and
 * adds one TabView per adapter page, with its title and optional left and right icons.
 * setCurrentItem moves the pager, restyles every tab with the selected or normal text colour and
 * size, and posts a scroll that brings the chosen tab near the left edge. Colours, sizes, margins
 * and offsets come from the TabPageIndicator styleable, read in the constructor and again by
 * setStyleAttr.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;

/**
 * Horizontally scrolling tab indicator for a ViewPager that scrolls the
 * selected tab into view.
 */
public class CenterTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Interface for a callback when the selected tab has been reselected.
     */
    public interface OnTabReselectedListener {
        /**
         * Callback when the selected tab has been reselected.
         *
         * @param position Position of the current center tab.
         */
        void onTabReselected(int position);
    }

    // tab 之间的左间距
    private float leftMargin;
    // tab 之间的右间距
    private float rightMargin;
    // tab 是否按内容宽度排列
    private boolean wrapContent;

    /**
     * Holds the pending scroll to the selected tab. Keeping it lets a newer request cancel the
     * older one and lets the scroll be reposted after the view is reattached.
     */
    private Runnable scrollRunnable;
    /**
     * Holds the TabViews. Every initLayout call replaces it, so any references to its old children
     * go stale.
     */
    private TabStrip tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The index the indicator treats as selected. notifyDataSetChanged clamps it to the last page
     * when the adapter shrinks.
     */
    private int currentPage;

    private OnTabReselectedListener tabReselectedListener;

    private float selectTextSize = -1;
    private float normalTextSize = -1;
    /**
     * In the colour fields, -1 is the colour int for opaque white, not an unset marker.
     */
    private int selectTextColor = -1;
    private int normalTextColor = -1;
    private int btmDividerHeight = -1;  // divider 高度
    private int btmDividerColor = -1;   // divider 颜色
    private int btmDividerShift = -1;   // divider 偏移
    private int bgImgShift = -1;        // bg 偏移量
    private int bgColor = -1;

    private RelativeLayout tabWrapper;
    private View divider;
    /**
     * The width cap for a single tab, set in onMeasure; a value of -1 turns the cap off.
     */
    private int maxTabWidth;
    /**
     * The default style attribute passed to every TabView and to the TabStrip. It stays 0 until
     * setStyleAttr sets it.
     */
    private int styleAttr;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view != null && view instanceof TabView) {
                TabView tabView = (TabView) view;
                // The old position is read before the pager moves, so equal positions mean the tab
                // already showing was tapped, and the reselect listener fires.
                final int oldSelected = viewPager.getCurrentItem();
                final int newSelected = tabView.getPosition();
                viewPager.setCurrentItem(newSelected);
                if (oldSelected == newSelected && tabReselectedListener != null) {
                    tabReselectedListener.onTabReselected(newSelected);
                }
            }
        }
    };

    private class TabView extends LinearLayout {
        private int position;

        public TabView(Context context) {
            // The tab is built with the outer styleAttr, so that field must be set before tabs are
            // created; this is why setStyleAttr rebuilds them. setSelected(true) is only the
            // initial state, which setCurrentItem resets.
            super(context, null, styleAttr);
            setOrientation(LinearLayout.VERTICAL);
            setSelected(true);
            TextView tabTitleView = new TextView(context);
            LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabTitleView.setId(R.id.tab_indicator_text_id);
            tabTitleView.setGravity(Gravity.CENTER);
            addView(tabTitleView, titleLayoutParams);

            // A blank spacer bgImgShift pixels tall sits under the title. With the -1 default,
            // this height equals the MATCH_PARENT constant.
            LayoutParams bgViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, bgImgShift);
            addView(new View(context), bgViewLP);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Re-measure if we went beyond our maximum size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The tab is measured once normally and again at exactly maxTabWidth if it is too
            // wide. For example, a 500px tab with a 432px cap is forced to 432px.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public int getPosition() {
            return position;
        }
    }

    int[] LAYOUT_ATTRS = new int[] {
            android.R.attr.layout_width,
            android.R.attr.layout_height
    };

    private int tabLayoutHeight;

    public CenterTabPageIndicator(Context context) {
        this(context, null);
    }

    public CenterTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);

		// Index 1 is layout_height from LAYOUT_ATTRS. getLayoutDimension returns a pixel size or
		// one of the -1/-2 layout constants, and -1 (MATCH_PARENT) if the attribute is absent. The
		// tab strip later uses this value as its height.
		tabLayoutHeight = ta.getLayoutDimension(1, -1);

        //关闭ta
        ta.recycle();
        // readAttributes must run before initLayout, because the divider's height and colour are
        // taken from the fields it fills.
        readAttributes(context.obtainStyledAttributes(attrs,
                R.styleable.TabPageIndicator));
        initLayout();
        paint = new Paint();
        paint.setStrokeWidth(0);
    }

    public void setSelectTextSize(float selectTextSize) {
        // The setters only store values and rebuild nothing. Text sizes and colours apply at the
        // next setCurrentItem. Divider values apply at the next initLayout, and the spacer height
        // applies to tabs created later.
        this.selectTextSize = selectTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setBtmDividerHeight(int btmDividerHeight) {
        this.btmDividerHeight = btmDividerHeight;
    }

    public void setBtmDividerColor(int btmDividerColor) {
        this.btmDividerColor = btmDividerColor;
    }

    public void setBtmDividerShift(int btmDividerShift) {
        this.btmDividerShift = btmDividerShift;
    }

    public void setBgImgShift(int bgImgShift) {
        this.bgImgShift = bgImgShift;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the scroll view stretch its child to fill the viewport, so a few
        // tabs spread across the full width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        // With two tabs, each may take half the width; with three or more, 40 % of it. For
        // example, an exact width of 1080px with 5 tabs gives a 432px cap. A single tab or an
        // unspecified width leaves the cap off.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // After a width change, the selected tab is applied again, which reposts the scroll.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(currentPage);
        }
    }

    private void scrollToTab(int tabIndex) {
        final View tabView = tabLayout.getChildAt(tabIndex);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // The position is read when the runnable runs, after layout has placed the tab.
                // Where the scroll range allows, the tab ends up 100px in from the left edge
                // rather than centred.
                final int scrollPos = tabView.getLeft() - 100;
                smoothScrollTo(scrollPos, 0);
                // Clearing the field stops onAttachedToWindow from repeating a scroll that has
                // already finished.
                scrollRunnable = null;
            }
        };

        // The scroll is posted rather than run now, so that getLeft reflects a completed layout.
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll that was still pending at detach is reposted when the view is attached again.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId, int rightIconResId) {
        final TabView tabView = new TabView(getContext());
        tabView.position = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        final TextView textView = (TextView) tabView.findViewById(R.id.tab_indicator_text_id);
        textView.setText(text == null ? EMPTY_TITLE : text);
        textView.setSingleLine();
        // A resource id of 0 means no icon on that side; otherwise SkinManager resolves the
        // drawable.
        Drawable d1 = iconResId != 0 ? SkinManager.getDrawable(getContext(), iconResId) : null;
        Drawable d2 = rightIconResId != 0 ? SkinManager.getDrawable(getContext(), rightIconResId) : null;
        textView.setCompoundDrawablesWithIntrinsicBounds(d1, null, d2, null);
        LinearLayout.LayoutParams layoutParams;
        // wrapContent tabs size to their text and get both margins. Otherwise, tabs share the
        // width with weight 1, their horizontal padding is removed, and every tab except the last
        // gets the right margin.
        if (wrapContent) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) leftMargin;
            layoutParams.rightMargin = (int) rightMargin;
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // The last-tab check reads the count from the pager's adapter, so viewPager must
            // already be set when addTab runs.
            int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
            if (index != count - 1) {
                layoutParams.rightMargin = (int) rightMargin;
            }
            tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
        }

        tabLayout.addView(tabView, layoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing.
        if (viewPager == view) {
            return;
        }

        if (viewPager != null) {
            // This detaches the old pager's listener. The call on the new pager below replaces
            // whatever listener it had.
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
        // initLayout throws away the whole view tree, divider and tab strip included, so they are
        // rebuilt with the current attribute values before the tabs are added.
        initLayout();
        if (viewPager == null || tabLayout == null) {
            return;
        }

        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        PagerIndicatorAdapter pagerAdapter = null;
        IndicatorAdapter indicatorAdapter = null;
        // The adapter may implement either icon interface, both, or neither; a missing interface
        // gives 0, meaning no icon.
        if (adapter instanceof PagerIndicatorAdapter) {
            pagerAdapter = (PagerIndicatorAdapter) adapter;
        }
        if (adapter instanceof IndicatorAdapter) {
            indicatorAdapter = (IndicatorAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title, pagerAdapter != null ? pagerAdapter.getTabIconResId(i) : 0, indicatorAdapter != null ? indicatorAdapter.getTabRightIconResId(i) : 0);
        }

        // Keeps the selection valid when pages are removed. For example, currentPage 5 with 3
        // pages becomes 2, and 0 pages gives 0.
        if (currentPage >= count) {
            currentPage = Math.max(count - 1, 0);
        }
        setCurrentItem(currentPage);

        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        final int prevItem = currentPage;
        currentPage = item;
        // When the page changes, this call leads to onPageSelected, which calls setCurrentItem
        // again with the same index. The nested call finds the page already set, so the recursion
        // stops after one level.
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);

            // This relies on the TextView being each tab's first child, as TabView's constructor
            // arranges.
            TextView childTv = (TextView) ((ViewGroup) child).getChildAt(0);
            if (isSelected) {
                scrollToTab(item);
                childTv.setTextColor(selectTextColor);
                // Sizes are applied as raw pixels, matching the pixel values that readAttributes
                // stored through getDimension.
                childTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
            } else {
                childTv.setTextColor(normalTextColor);
                childTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

    public void setStyleAttr(int attr) {
        this.styleAttr = attr;
        // Reads the styleable again with attr as the default style and no attribute set, then
        // rebuilds so the divider, the strip and the new tabs pick up the new values.
        readAttributes(getContext().obtainStyledAttributes(null, R.styleable.TabPageIndicator, attr, 0));
        initLayout();
        notifyDataSetChanged();
    }

    private void initLayout() {
        // Clears the previous children. The scroll view holds one vertical wrapper, which holds a
        // RelativeLayout containing the divider and the tab strip.
        removeAllViews();
        Context context = getContext();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        addView(wrapper, layoutParams);

        /**
         * 主体布局
         */
        tabWrapper = new RelativeLayout(context);
        ViewGroup.LayoutParams wrapperLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper.addView(tabWrapper, wrapperLP);

        /**
         * divider
         */
        RelativeLayout.LayoutParams divider_lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, btmDividerHeight);
        divider = new View(context);
        // The divider is placed below the tab strip by id. The strip is added afterwards, and
        // RelativeLayout resolves the rule at layout time.
        divider_lp.addRule(RelativeLayout.BELOW, R.id.tab_indicator_layout_id);
        divider.setBackgroundColor(btmDividerColor);
        tabWrapper.addView(divider, divider_lp);
        divider.setLayoutParams(divider_lp);

        tabLayout = new TabStrip(context, styleAttr);
        // The strip height is the layout_height read in the constructor.
        ViewGroup.LayoutParams tabLayoutLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabLayoutHeight);
        tabLayout.setId(R.id.tab_indicator_layout_id);
        tabWrapper.addView(tabLayout, tabLayoutLP);
        setHorizontalScrollBarEnabled(false);
    }

    private Paint paint;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        ViewGroup.MarginLayoutParams marginLP =
                ViewGroup.MarginLayoutParams.class.cast(getLayoutParams());
        // A negative bottom margin of bgImgShift lets this view overlap whatever lies below it by
        // that many pixels. With the -1 default, the margin becomes +1.
        marginLP.bottomMargin = -bgImgShift;
        setLayoutParams(marginLP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = getWidth();
        // The rectangle spans the visible width or, if that is longer, reaches the last tab's
        // right edge, so tabs scrolled into view are covered too. An empty strip gives a null
        // child and a right edge of 0.
        View lastChild = tabLayout.getChildAt(tabLayout.getChildCount() - 1);
        int right = lastChild != null ? lastChild.getRight() : 0;
        if (right >= length) {
            length = right;
        }
        int height = getHeight();
        paint.setColor(bgColor);
        paint.setStrokeWidth(0);
        // 背景图片偏移
        int bottom = height - bgImgShift - btmDividerHeight;
        canvas.drawRect(0, 0, length, bottom, paint);
    }

    private void readAttributes(TypedArray ta) {
        try {
            // getDimension returns pixels as a float, and -1 marks a size as unset. An unset
            // selected size falls back to the normal size.
            normalTextSize = ta.getDimension(
                    R.styleable.TabPageIndicator_normalTextSize, -1);
            selectTextSize = ta.getDimension(
                    R.styleable.TabPageIndicator_selectTextSize, -1);
            if (selectTextSize == -1) {
                selectTextSize = normalTextSize;
            }
            normalTextColor = ta.getColor(
                    R.styleable.TabPageIndicator_normalTextColor, -1);
            selectTextColor = ta.getColor(
                    R.styleable.TabPageIndicator_selectTextColor, -1);
            btmDividerHeight = ta.getDimensionPixelSize(
                    R.styleable.TabPageIndicator_btmDivider, -1);
            // Transparent is the fallback for the divider and background colours, while the text
            // colours fall back to -1, which is opaque white.
            int alpha = ContextCompat.getColor(getContext(), R.color.transparent);
            btmDividerColor = ta.getColor(
                    R.styleable.TabPageIndicator_btmDividerColor, alpha);
            btmDividerShift = ta.getDimensionPixelSize(
                    R.styleable.TabPageIndicator_btmDividerShift, -1);
            // getDimensionPixelOffset truncates. getDimensionPixelSize, used for the divider
            // values, rounds and keeps at least 1px for non-zero sizes.
            bgImgShift = ta.getDimensionPixelOffset(
                    R.styleable.TabPageIndicator_bgImgShift, -1);
            bgColor = ta.getColor(
                    R.styleable.TabPageIndicator_bgColor, alpha);
            leftMargin = ta.getDimension(R.styleable.TabPageIndicator_leftMargin, 0);
            rightMargin = ta.getDimension(R.styleable.TabPageIndicator_rightMargin, 0);
            wrapContent = ta.getBoolean(R.styleable.TabPageIndicator_wrapContent, false);
        } finally {
            // The TypedArray is recycled even if a read throws, including the array passed in from
            // the constructor or from setStyleAttr.
            ta.recycle();
        }
    }
}
