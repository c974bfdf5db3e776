/*
 * Builds a page with a fixed top header over a ViewPager of list pages, plus a header stack laid
 * over the pager that scrolls up. The stack holds header views, content views, the tab indicator
 * and footer views, in that order. Subclasses supply these through the create hooks, the tab
 * indicator and the pager background. Everything is built once in onCreateView through setupViews,
 * which ends by calling refresh(). When a neighbouring page is scrolled into view or selected, the
 * pager listener tells that cached page fragment to position its list by the stack's height and
 * current y.
 */
package com.tencent.wegame.common.floatingheaderfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.ScreenUtil;
import com.tencent.dslist.SimpleFragmentPagerAdapter;
import com.tencent.wegame.common.res.R;
import com.tencent.wegame.common.fragment.FragmentEx;
import com.tencent.wegame.common.ui.FloatingHeaderScrollPriorityRelativeLayout;
import com.tencent.wegame.common.ui.WGEmptyView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FloatingHeaderMultiPageBaseFragment extends FragmentEx implements FloatingHeaderFactory, PullToRefreshBase.OnPullEventListener, PullToRefreshBase.OnPullScrollListener {
    private TextView progressView;
    private WGEmptyView emptyView;
    private TabPageIndicator tabIndicator;
    private SimpleFragmentPagerAdapter pagerAdapter;

    private LinearLayout headerContainer;

    private List<View> headerViews;
    private List<View> contentViews;
    private List<View> footerViews;
    private View topHeaderView;
    /**
     * Measured once during setup and left at 0 when no top header is created.
     */
    private int topHeaderHeight;


    private Map<String, Object> extras = new HashMap<>();


    // called after the views are set up and when the empty view asks for a retry
    protected void refresh() {
    }

    //创建顶部header，跟随viewPager 不会向上滚动
    protected View createTopHeader(ViewGroup parent) {
        return null;
    }

    //创建顶部header，跟随viewPager 会向上滚动
    protected List<View> createHeaderViews(ViewGroup parent) {
        return null;
    }

    //创建顶部content区域view，跟随viewPager 会向上滚动
    protected List<View> createContentViews(ViewGroup parent) {
        return null;
    }

    //创建在tablayout 底部的view，跟随viewPager 会向上滚动
    protected List<View> createFooterViews(ViewGroup parent) {
        return null;
    }

    /**
     * Hook that maps the header stack height to a page's list offset; the default returns the
     * height unchanged.
     */
    protected int getPageOffset(int page, int offset) {
        return offset;
    }

    protected void onPageOffsetChanged(int page, int offset) {
    }

    protected int measureHeight(View view) {
        // Measuring at exactly the screen width with unlimited height gives the view's natural
        // wrapped height before any layout pass.
        int specWidth = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(getActivity()), View.MeasureSpec.EXACTLY);
        int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(specWidth, specHeight);
        return view.getMeasuredHeight();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a FloatingHeaderScrollPriorityRelativeLayout, or this cast
        // throws.
        FloatingHeaderScrollPriorityRelativeLayout frameLayout = (FloatingHeaderScrollPriorityRelativeLayout) inflater.inflate(R.layout.fragment_floating_header_multi_page, container, false);
        setupViews(frameLayout);
        setMtaMode(MtaMode.EI_WITH_DURATION);
        return frameLayout;
    }

    private void setupViews(FloatingHeaderScrollPriorityRelativeLayout frameLayout) {
        progressView = (TextView) frameLayout.findViewById(R.id.progress_view);
        emptyView = (WGEmptyView) frameLayout.findViewById(R.id.empty_view);
        emptyView.setRetryListener(new WGEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
        FrameLayout header_container = (FrameLayout) frameLayout.findViewById(R.id.fl_fixure_top_header_container);
        topHeaderView = createTopHeader(header_container);
        if (topHeaderView != null) {
            header_container.addView(topHeaderView);
            topHeaderHeight = measureHeight(topHeaderView);
        }

        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the XML layout
        // params are read without attaching; the stack is then added to the root.
        headerContainer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_floating_header_container, new FrameLayout(getActivity()), false);
        frameLayout.addView(headerContainer);

        headerViews = createHeaderViews(headerContainer);
        addViewsTo(headerContainer, headerViews);
        contentViews = createContentViews(headerContainer);
        addViewsTo(headerContainer, contentViews);

        //tablayout
        tabIndicator = createTabIndicator(headerContainer);
        // Wraps the single indicator in a list so addViewsTo can place it between the content and
        // footer views.
        List<View> tablayoutPlaceholders = new ArrayList<View>() {{
            add(tabIndicator);
        }};
        addViewsTo(headerContainer, tablayoutPlaceholders);

        footerViews = createFooterViews(headerContainer);
        addViewsTo(headerContainer, footerViews);


        //viewpager
        final ViewPager viewPager = (ViewPager) frameLayout.findViewById(R.id.viewpager);
        viewPager.setBackgroundResource(getViewPagerBackground());
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPageOffsetChanged(position, positionOffsetPixels);
                // A positive pixel offset means a neighbouring page is partly shown. When position
                // is at or past the current item, the incoming page is position + 1; otherwise it
                // is position itself. For example, with current item 2, position 2 updates page 3,
                // and position 1 updates page 1.
                if (positionOffsetPixels > 0) {
                    updateFragmentOffset(position >= viewPager.getCurrentItem() ? position + 1 : position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateFragmentOffset(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            private void updateFragmentOffset(int position) {
                // The cast requires every page to be a FloatingHeaderBaseListPageFragment. A page
                // not yet created is returned as null and skipped.
                FloatingHeaderBaseListPageFragment pageFragment = (FloatingHeaderBaseListPageFragment) pagerAdapter.getCachedFragment(position);
                if (pageFragment != null) {
                    int headerHeight = headerContainer.getHeight();
                    int offset = getPageOffset(position, headerHeight);
                    // Adds the stack's current y to the offset. For example, height 300 and y -120
                    // give 180, the part of the stack still on screen.
                    pageFragment.scrollToOffset(offset + (int) (headerContainer.getY()));
                }
            }
        });
        // The header container was added to the root after the fixed top header, so this raises
        // the top header back above it.
        header_container.bringToFront();
        refresh();
    }

    /**
     * A null parent, or a null or empty list, does nothing; this covers the create hooks, which
     * return null by default.
     */
    private void addViewsTo(LinearLayout parent, List<View> views) {
        if (parent == null) {
            return;
        }

        if (CollectionUtils.isEmpty(views)) {
            return;
        }

        for (final View view : views) {
            parent.addView(view);
        }
    }

    // background resource of the view pager
    abstract protected int getViewPagerBackground();

    /**
     * The result is added to the header stack and bound to the pager, so it must not be null.
     */
    abstract protected TabPageIndicator createTabIndicator(ViewGroup parent);
}
