/*
 * A horizontally scrolling tab strip that mirrors a ViewPager. setViewPager registers the strip as
 * a page-change listener, then notifyDataSetChanged builds one DNFTabview per page inside
 * tabContainer. Tab clicks and page selections both go through selectTab, which moves the pager
 * and restyles every tab against currentPosition. A pager must be bound before
 * notifyDataSetChanged or selectTab runs.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.information.PositionMapper;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;

public class DNFTabPagerIndicate extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout tabContainer;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Each tab carries its page index, so a click selects that page. Views other than DNFTabview
     * are ignored.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null || !(v instanceof DNFTabview)) {
                return;
            }
            DNFTabview tab = (DNFTabview) v;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = tab.getPosition();

            selectTab(newSelected);
        }
    };

    /**
     * Index of the selected page, kept so that a rebuild or a width change can restore the
     * selection.
     */
    private int currentPosition;
    /**
     * Set on each measure: 40% of the width for three or more tabs, half of it for two, and -1 for
     * fewer than two tabs or an unspecified width.
     */
    private int tabWidth;

    public DNFTabPagerIndicate(Context context) {
        this(context, null);
    }

    public DNFTabPagerIndicate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Every tab goes into this single container, since a HorizontalScrollView holds only one
        // direct child.
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Keeps the highlight in step when the user swipes, then forwards the event to pageListener.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width makes the container fill the viewport, so the equally weighted tabs
        // spread across the whole strip.
        boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int count = tabContainer.getChildCount();
        if (count > 1 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ||
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)) {
            // For a 1000 px width, three tabs give 400 px each and two tabs give 500 px each.
            if (count > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }

        // The width is compared before and after the real measure to detect a resize. When an
        // exact width changes, the current tab is selected again.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth) {
            selectTab(currentPosition);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Passing the same pager again does nothing. A different pager is first unhooked from the
        // old one, so the strip never listens to two pagers.
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(this);
            }
            final PagerAdapter adapter = viewPager.getAdapter();
            // The adapter is required because the tab count and titles come from it.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so this also handles changed titles or a changed page
        // count.
        tabContainer.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        final int tabCount = getTabCount();

        CharSequence title;
        DNFTabview tabView;
        for (int i = 0; i < tabCount; i++) {
            title = adapter.getPageTitle(i);
            tabView = new DNFTabview(getContext());
            // Clicks read this index back through getPosition.
            tabView.position = i;
            tabView.setOnClickListener(tabClickListener);
            tabView.setTitle(title);
            // Weight 1 on every tab makes them share the width equally when the container fills
            // the viewport.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams
                    .WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tabContainer.addView(tabView, layoutParams);
        }

        // Clamps the selection after pages are removed. For example, position 4 with three tabs
        // becomes 2. With zero tabs, the position is left unchanged.
        if (tabCount > 0 && currentPosition >= tabCount) {
            currentPosition = tabCount - 1;
        }
        selectTab(currentPosition);
        requestLayout();
    }

    // Position-mapping adapters report their own page count instead of getCount().
    private int getTabCount() {
        // With no adapter the count is zero, and notifyDataSetChanged then builds no tabs.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter() instanceof PositionMapper ? ((PositionMapper) viewPager.getAdapter()).getIndicatorCount() : viewPager.getAdapter().getCount();
    }

    /**
     * Stores the position, moves the pager to it and restyles each DNFTabview child. The index is
     * not range-checked here. Throws if no pager is bound.
     */
    public void selectTab(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        final int oldSelected = currentPosition;
        currentPosition = position;
        viewPager.setCurrentItem(position);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            if (child == null || !(child instanceof DNFTabview)) {
                continue;
            }

            ((DNFTabview) child).updateSelection(currentPosition);
        }
    }

    public class DNFTabview extends LinearLayout {
        @BindView(R.id.tab_button_item)
        View tab_button_item;
        @BindView(R.id.tag_select_text)
        TextView tag_select_text;

        /**
         * notifyDataSetChanged sets this to the page index; it stays 0 until then.
         */
        private int position = 0;
        /**
         * Both colors are read through GameConfig's context each time a tab is created.
         */
        private int selectedColor = ContextCompat.getColor(GameConfig.getInstance().getContext(), R.color.c1);
        private int unselectedColor = ContextCompat.getColor(GameConfig.getInstance().getContext(), R.color.c3);

        public DNFTabview(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.layout_dnf_tab_item_view, this);
            ButterKnife.bind(this);
        }

        public int getPosition() {
            return position;
        }

        public void setTitle(CharSequence title) {
            tab_button_item.setVisibility(View.VISIBLE);
            tag_select_text.setText(title);
        }

        /**
         * The tab whose index matches gets the t2 text size, the c1 color and the selected
         * background. Every other tab gets the unselected style.
         */
        public void updateSelection(int selectedIndex) {
            if (selectedIndex == position) {
                tag_select_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.t2));
                tag_select_text.setTextColor(selectedColor);
                tag_select_text.setBackgroundResource(R.drawable.dnf_tab_selected);
            } else {
                applyUnselectedStyle();
            }
        }

        /**
         * Also used by updateSelection for every tab that does not match, so all unselected
         * styling lives here.
         */
        public void applyUnselectedStyle() {
            tag_select_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.t3));
            tag_select_text.setTextColor(unselectedColor);
            tag_select_text.setBackgroundResource(R.drawable.dnf_tab_unselected);
        }
    }
}
