/*
 * Provides a horizontally scrolling tab strip whose tabs are built by subclasses through
 * createTabView. It keeps one selected index and mirrors it to a PageAdapter. setAdapter rebuilds
 * one tab per adapter item and reselects the remembered index. selectTab marks that tab selected,
 * notifies the adapter and posts a scroll that centres the tab. onMeasure caps each TabView's
 * width against the strip's width and reselects when an exact width changes. A pending scroll is
 * removed on detach and posted again on attach.
 */
package com.tencent.qt.sns.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.viewpagerindicator.IcsLinearLayout;

public abstract class CustomScrollPageIndicator extends HorizontalScrollView {
	private int currentIndex = 0;
	private boolean fitWidth = false;
	private final IcsLinearLayout tabLayout;
    private PageAdapter adapter;
    private Runnable pendingScroll;
    
    public CustomScrollPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the tab layout is created because fitWidth decides whether
        // that layout matches the strip's width or wraps its tabs.
        readAttributes(attrs);
        setHorizontalScrollBarEnabled(false);

        tabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        if (fitWidth) {
			addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
    }

    public CustomScrollPageIndicator(Context context) {
        this(context, null);
    }

	private void readAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomScrollPageIndicator);
		fitWidth = ta.getBoolean(R.styleable.CustomScrollPageIndicator_fitWidth, false);
		ta.recycle();
	}

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    	// An exact width makes the scroll view stretch its content to the full viewport, so a few
    	// tabs still span the strip.
    	final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();        
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxTabWidth = -1;
        // Caps apply only with at least two tabs and a bounded width. With more than two tabs each
        // may take 40% of the width, with two tabs half: 1000 px gives 400 px for three tabs and
        // 500 px for two. Otherwise -1 leaves tabs uncapped.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
        	if (childCount > 2) {
        		maxTabWidth = (int) (widthSize * 0.4F);
        	} else {
        		maxTabWidth = widthSize / 2;
        	}
        }
        
        for (int i = 0; i < childCount; i++) {
			View view = tabLayout.getChildAt(i);
			if (view instanceof CustomScrollPageIndicator.TabView) {
				((CustomScrollPageIndicator.TabView) view).setMaxWidth(maxTabWidth);
			}
        }

        int oldWidthMeasured = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidthMeasured = getMeasuredWidth();
        // When an exact width changes between measurements, the current tab is selected again so
        // its centring scroll uses the new width.
        if (lockedExpanded && oldWidthMeasured != newWidthMeasured) {
            setCurrentItem(currentIndex);
        }
    }

    private void scrollToTab(int tabIndex) {
        final View tabView = tabLayout.getChildAt(tabIndex);
		// Only the latest scroll request is kept; an earlier one still waiting in the queue is
		// cancelled.
		if(pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                // Positions are read when the posted task runs, after layout. For example, a 200
                // px tab at left 600 in a 1000 px strip scrolls to 600 - (1000 - 200) / 2 = 200,
                // centring it.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Clearing the field marks the scroll as done, so a later attach does not repeat
                // it.
                pendingScroll = null;
            }
        };
		post(pendingScroll);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts again a scroll that was removed on detach or requested while detached.
        if (pendingScroll != null) {
			post(pendingScroll);
		}
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
    }

    /**
     * Set the current tab.
     * 
     * @param item
     *            the tab position to select
     */
    public void setCurrentItem(int item) {
        selectTab(item, false);
    }

	/**
	 * 选择一个选项卡
	 * @param tabIndex 第几个选项卡
	 * @param smooth 是否以动画渐进的方式移动选中态
     */
	public void selectTab(int tabIndex, boolean smooth) {
		// 如果指定了Adapter，则同时通知Adapter
		if(adapter != null && adapter != this) {
			// The adapter != this check skips the call when a subclass is its own adapter, where
			// this call would re-enter this same method without end.
			this.adapter.selectTab(tabIndex, smooth);
		}
		this.currentIndex = tabIndex;
		
		final int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View childView = tabLayout.getChildAt(i);
			// An index outside 0..tabCount-1 is still stored but leaves every tab unselected and
			// scrolls nowhere.
			final boolean isSelected = (i == tabIndex);
			childView.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(tabIndex);
			}
			
			if(childView instanceof TabView) {
				((TabView)childView).setSelectedState(isSelected);
			}
		}
	}
    
    public static interface PageAdapter {
    	int getCount();
    	
    	/**
    	 * 选择选项卡
    	 * @param tabIndex 选项卡位置
    	 * @param smooth 是否以渐进动画方式移动选中态
    	 */
    	void selectTab(int tabIndex, boolean smooth);
    }
    
    /**
     * 设置页面适配器，需要自行同时协调Indicator及fragmentadapter之间的联动逻辑
     * @param adapter 适配器
     */
    public void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
        // Old tabs are removed before the empty check, so a null or empty adapter leaves the strip
        // empty.
        tabLayout.removeAllViews();
        if(adapter == null || adapter.getCount() == 0) {
        	// no data
        	return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i);
        }
        // Keeps the remembered selection if that tab still exists, else falls back to the first.
        // For example, currentIndex 3 with 3 tabs gives 3 + 1 > 3, so 0.
        int newPage = currentIndex + 1 <= adapter.getCount() ? currentIndex : 0;
        setCurrentItem(newPage);
        requestLayout();
    }

	/**
	 * A subclass may return null here, and addTab then adds nothing for that index.
	 */
	protected abstract TabView createTabView(int tabIndex);

    /**
     * 在指定的位置创建Tab项
     * @param index 位置
     */
	protected void addTab(int index) {
        TabView tabView = createTabView(index);

		if(tabView != null) {
			// The index is set here so the click listener can report which tab was tapped.
			tabView.tabIndex = index;
			tabView.setFocusable(true);
			tabView.setOnClickListener(tabClickListener);
			tabView.setClickable(true);
			// Layout params already set on the tab must be LinearLayout params because of this
			// cast; a tab without params gets WRAP_CONTENT by MATCH_PARENT.
			LinearLayout.LayoutParams layoutld = (LinearLayout.LayoutParams) tabView.getLayoutParams();
			if(layoutld == null) {
				layoutld = new IcsLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}

			tabLayout.addView(tabView, layoutld);
		}
    }
    
	private final OnClickListener tabClickListener = new OnClickListener() {
    	@Override
        public void onClick(View view) {
			if(view instanceof TabView) {
        		final TabView tabView = (TabView)view;
        		int tabIndex = tabView.getTabIndex();
				// selectTab already notified the adapter with smooth true, so the next line makes
				// the adapter receive a second selectTab for the same index with smooth false.
				selectTab(tabIndex, true);
        		adapter.selectTab(tabIndex, false);
        	}
        }
    };
	
    /**
     * 通用的TabView
     */
    public static class TabView extends RelativeLayout {
        private int maxWidth;
        private int tabIndex;

        
        void setMaxWidth(int maxWidthPixel) {
            this.maxWidth = maxWidthPixel;
        }
        
        public TabView(Context context) {
        	this(context, null);
        }
        
        public TabView(Context context, AttributeSet attrs) {
			super(context, attrs);
        }
        
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The tab is measured freely first and measured again at exactly maxWidth only if it
            // came out wider. A maxWidth of 0 or -1 leaves the first measurement in place.
            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        /**
         * 设置选中/非选中态时子类可能需要响应的事件
         * @param selected 是否已选中
         */
        protected void setSelectedState(boolean selected) {
        	
        }

		/**
		 * 设置此Tab的索引
		 * @param tabIndex 索引
         */
		public void setTabIndex(int tabIndex) {
			// addTab overwrites this value with the tab's position when it adds the tab.
			this.tabIndex = tabIndex;
		}

		public int getTabIndex() {
			return tabIndex;
		}
    }
}
