/*
 * A horizontal scroll view holding one LinearLayout of tab views. A tab click goes through
 * tabClickHandler, which notifies the listener and calls selectTab. selectTab marks one child
 * selected, updates the matching flag views and posts a scroll that centers that tab. The pending
 * scroll is kept in scrollRunnable so it can be re-posted on attach and cancelled on detach.
 */
package com.tencent.wegame.common.pageindicator.tabindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮指示标签布局
 * 
 */
public class TabIndicatorLayout extends HorizontalScrollView {

    public static interface TabClickListener {
        public void onTabClick(int index);
    }

    protected static final CharSequence EMPTY_TEXT = "";
    
	private TabClickListener tabClickListener;

	private Runnable scrollRunnable;	
	
	private boolean animateScroll = true;
	
	private int separatorWidth;						// tab间分隔符宽度
	protected int tabLayoutRes;						// tab布局资源id

	protected int selectedIndex;
	
	protected LinearLayout tabContainer;
	
	protected boolean userClicked = false;
	
	// 持有每个标签的引用
	protected List<View> tabViews = new ArrayList<View>();

	// 持有每个标签指示标记的引用
	protected List<ImageView> tabFlags = new ArrayList<ImageView>();

	protected final OnClickListener tabClickHandler = new OnClickListener() {

		@Override
		public void onClick(View v) {
		    // Each tab view must carry its Integer index as its tag; a null or non-Integer tag
		    // makes this line throw.
		    int index = (Integer) v.getTag();
		    // The listener hears every click, including a click on the tab that is already
		    // selected.
		    if (tabClickListener != null) {
		    	tabClickListener.onTabClick(index);
		    }

			if (selectedIndex != index) {
				// 记录为用户点击触发的切换
				userClicked = true;
				selectTab(index);
			}
		}

	};


	public TabIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.StandOutTabPageIndicator, 0, 0);

			tabLayoutRes = a.getResourceId(
					R.styleable.StandOutTabPageIndicator_tab_layout, 0);

			separatorWidth = (int) a.getDimension(
					R.styleable.StandOutTabPageIndicator_tab_separator_width, 0);
			a.recycle();
		}
		
		//不显示滚动条
		setHorizontalScrollBarEnabled(false);

		// All tabs live in this single child, and selectTab and scrollToTab index into it, so its
		// child order is the tab order.
		tabContainer = new LinearLayout(context);
		addView(
				tabContainer,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-posts a scroll that was cancelled on detach, so the selected tab still gets centered.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
        requestLayout();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}
	
	public void selectTab(final int index) {
	    selectTab(index, false);
	}

	public void selectTab(final int index, boolean isScroll) {
		selectedIndex = index;
		// An index outside 0..count-1 leaves every tab unselected, and no scroll is posted.
		final int count = tabContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View t = tabContainer.getChildAt(i);
			
			boolean selected = (i == index);
			t.setSelected(selected);
			
			if (selected) {
				//只滚动目前被选中的
				scrollToTab(index);
			}
			
			// There may be fewer flags than tabs; only the flags that exist are updated.
			if (tabFlags.size() > i) {
				tabFlags.get(i).setSelected(selected);
			}
		}
	}
	
	private void scrollToTab(final int tabIndex) {
		final View tabView = tabContainer.getChildAt(tabIndex);
		if (scrollRunnable != null) {
			// Only the latest selection scrolls, because any earlier pending scroll is dropped
			// here.
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new Runnable() {
			@Override
			public void run() {
				// 将选中的标签滚动到居中位置
				int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				// Centers the tab: with left 300, tab width 100 and view width 400, the target is
				// 300 - (400 - 100) / 2 = 150. The widths are read when the runnable runs, after
				// layout, not when it was posted.
				smoothScrollTo(scrollPos, 0);
				
				scrollRunnable = null;
			}
		};
		post(scrollRunnable);
	}

}
