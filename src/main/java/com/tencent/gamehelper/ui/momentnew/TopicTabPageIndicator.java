/*
 * Horizontally scrolling tab strip bound to a ViewPager. It builds one TabView per adapter page
 * inside a container and keeps the selected tab's text color and size in step with the pager's
 * current page. It also smooth-scrolls the selected tab into view. Styling comes from the
 * TabPageIndicator styleable in the constructor or setTabStyle, or from the setters; text styling
 * takes effect at the next selectTab and bgColor at the next draw. setViewPager must run before
 * selectTab; it makes this view the pager's page-change listener, and the events are forwarded to
 * pageListener.
 */
package com.tencent.gamehelper.ui.momentnew;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import android.widget.TextView;

import com.tencent.base.ui.IcsLinearLayout;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;

/**
 * 滚动的顶部tab选择器
 */
public class TopicTabPageIndicator extends HorizontalScrollView
		implements PageIndicator {

	/** Title text used when no title is provided by the adapter. */
	private static final CharSequence emptyTitle = "";

	/** 顶部tab点击事件接口 */
	public interface TabSelectListener {
		/**
		 * Receives the index of a tab tapped while it was already the current page; a tap on
		 * another tab only changes the pager.
		 */
		public void onTabSelected(int index);
	}

	/**
	 * -1 means unset; applyAttributes overwrites these, and selectTab applies them as pixel sizes.
	 */
	private float selectTextSize = -1;
	private float normalTextSize = -1;

	private int selectTextColor = -1;
	private int normalTextColor = -1;

	private int bgColor = -1;

	/** 点击listener */
	private final View.OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view != null && view instanceof TabView) {
				TabView tabView = (TabView) view;
				// The old index is read before setCurrentItem so a tap on the current tab can be
				// told apart: page 2 showing and tab 2 tapped gives old == new and fires
				// tabSelectListener.
				int oldSelected = viewPager.getCurrentItem();
				int newSelected = tabView.getTabIndex();
				viewPager.setCurrentItem(newSelected);
				if (oldSelected == newSelected && tabSelectListener != null) {
					tabSelectListener.onTabSelected(newSelected);
				}
			}
		}
	};

	/**
	 * Scroll job queued by scrollToTab; kept so a newer selection can cancel it, re-posted on
	 * attach and removed on detach, and cleared once it runs.
	 */
	private Runnable pendingScroll;

	/** 标题容器 */
	private IcsLinearLayout tabLayout;

	/** 关联的viewpager */
	private ViewPager viewPager;

	/** viewpager选择listener */
	private ViewPager.OnPageChangeListener pageListener;

	/**
	 * Listener used to dispatch tab selection events outside of this
	 * {@link TopicTabPageIndicator}.
	 */
	private TabSelectListener tabSelectListener;

	private int tabStyle;

	/**
	 * Index last passed to selectTab; notifyDataSetChanged clamps it into range, and onMeasure
	 * reapplies it when an exact width changes.
	 */
	private int selectedIndex;

	/**
	 * Width cap for each TabView, set in onMeasure; -1 turns the cap off.
	 */
	private int maxTabWidth;

	private Paint paint;

	public TopicTabPageIndicator(Context context) {
		this(context, null);
	}

	/**
	 * Instance fields are initialised before the constructor body runs, so obtainStyledAttributes
	 * below can use this array; index 1 is layout_height.
	 */
	int[] attrs = new int[] { android.R.attr.layout_width,
			android.R.attr.layout_height };

	public TopicTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, this.attrs);
		// Falls back to MATCH_PARENT when layout_height is absent.
		layoutHeight = a.getLayoutDimension(1, ViewGroup.LayoutParams.MATCH_PARENT);
		a.recycle();
		// Text sizes and colors are loaded before the tab container is built; selectTab reads them
		// when tabs are selected.
		applyAttributes(context.obtainStyledAttributes(attrs,
				R.styleable.TabPageIndicator));
		initLayout();
		paint = new Paint();
		paint.setStrokeWidth(0.0f);
		// 250 dp in pixels; onLayout, onMeasure and onDraw compare the current width with it.
		maxWidth = DisplayUtils.dp2px(context, 250.0f);
	}
	private int layoutHeight;
	private int maxWidth;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Class.cast throws ClassCastException unless the parent supplies MarginLayoutParams, so
		// this view needs such a parent.
		ViewGroup.MarginLayoutParams layoutParams = ViewGroup.MarginLayoutParams.class.cast(getLayoutParams());
		boolean needsReLayout = false;
		// When wider than maxWidth, the width param is pinned to it and another pass is requested;
		// with maxWidth at 750 px, a 1080 px strip is laid out again at 750 px.
		if(getWidth() > maxWidth){
		    layoutParams.width = maxWidth;
		    needsReLayout = true;
		}
		setLayoutParams(layoutParams);
		if(needsReLayout) {
		    requestLayout();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		// The last tab's right edge marks the end of the scrollable content; with no tabs
		// getChildAt returns null and maxRight stays 0.
		View tabWithMaxRight = tabLayout.getChildAt(tabLayout.getChildCount()-1);
		int maxRight = 0;
		if(tabWithMaxRight != null){
			maxRight = tabWithMaxRight.getRight();
		}
		// The background spans whichever is wider, the view or the tab row, so content past the
		// view's width is filled too; width 700 with a last right edge of 900 paints 900 px.
		width = maxRight >= width ? maxRight : width ;
		int height = getHeight();
		paint.setColor(bgColor);
		paint.setStrokeWidth(0);
		canvas.drawRect(0, 0, width, height, paint);
		boolean needsReLayout = false;
		if(getWidth() > maxWidth){
		    needsReLayout = true;
		}
		if(needsReLayout) {
		    requestLayout();
		}
	}


	public void setSelectTextSize(float textSize) {
		selectTextSize = textSize;
	}

	public void setNormalTextSize(float textSize) {
		normalTextSize = textSize;
	}

	public void setSelectTextColor(int color) {
		selectTextColor = color;
	}

	public void setNormalTextColor(int color) {
		normalTextColor = color;
	}

	public void setBgColor(int color) {
		bgColor = color;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabLayout.getChildCount();
		// With two or more tabs and a bounded width, each tab may take at most an equal share: 600
		// px over 4 tabs gives 150 px, over 2 tabs 300 px. One tab or an UNSPECIFIED width
		// disables the cap.
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				final int value = MeasureSpec.getSize(widthMeasureSpec);
				maxTabWidth = value / childCount;
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		boolean needsReLayout = false;

		if (lockedExpanded && oldWidth != newWidth) {
			// Re-select the current tab if the measured width changed.
			selectTab(selectedIndex);
		}
		if(getWidth() > maxWidth){
		    needsReLayout = true;
		}
		if(needsReLayout) {
		    requestLayout();
		}
	}

	/**
	 * The scroll is posted so it runs after layout has placed the tab; a pending scroll is
	 * cancelled first, so only the latest selection scrolls.
	 */
	private void scrollToTab(int tabIndex) {
		final View tabView = tabLayout.getChildAt(tabIndex);
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		pendingScroll = new Runnable() {
			@Override
			public void run() {
				// Puts the tab 100 px from the left edge; smoothScrollTo keeps the target inside
				// the scroll range, so the first tabs scroll to 0.
				final int scrollPos = tabView.getLeft() - 100;
				smoothScrollTo(scrollPos, 0);
				pendingScroll = null;
			}
		};

		post(pendingScroll);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll queued while detached is posted again once attached.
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
	 * tabIndex lets the shared click listener map a tapped view back to its page. Tabs wrap their
	 * text, subject to TabView's maxTabWidth cap, and fill the strip's height.
	 */
	private void addTab(int index, CharSequence text) {
		final TabView tabView = new TabView(getContext());
		tabView.tabIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		TextView textV = ((TextView) tabView
				.findViewById(R.id.tab_indicator_text_id));
		textV.setText(text == null ? "" : text);
		textV.setSingleLine();
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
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

	@Override
	public void onPageSelected(int position) {
		// The tab highlight is updated before the outer listener is told.
		selectTab(position);

		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing, so the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// Replaces any other page-change listener on the pager; pageListener gets the events only
		// through this view.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// initLayout discards the old container and its tabs, so every call rebuilds the tab row
		// from the adapter; without a pager it stops once the empty container is in place.
		initLayout();
		if (viewPager == null || tabLayout == null) {
			return;
		}
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		final int count = adapter.getCount();

		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = emptyTitle;
			}
			addTab(i, title);
		}
		// Keeps the selection in range when the page count shrinks: index 5 with 3 pages becomes
		// 2. With 0 pages the index is left as is.
		if (count > 0 && selectedIndex >= count) {
			selectedIndex = (count - 1);
		}

		selectTab(selectedIndex);
		requestLayout();
	}

	/**
	 * Records the index, moves the pager there and restyles every tab: the match gets the select
	 * color and size and is scrolled into view, the others get the normal style. An index with no
	 * matching tab leaves all tabs in the normal style.
	 */
	public void selectTab(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {

			final View child = tabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			// Child 0 of each TabView is the TextView its constructor adds.
			TextView indicatorText = ((TextView)(((ViewGroup)child).getChildAt(0)));
			if (isSelected) {
				scrollToTab(item);
				indicatorText.setTextColor(selectTextColor);
				// Sizes are set in pixels because getDimension returns pixels.
				indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						selectTextSize);
			} else {
				indicatorText.setTextColor(normalTextColor);
				indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						normalTextSize);
			}
		}
	}

	/**
	 * The style is stored for new TabViews and the container, and its text attributes are read
	 * now; notifyDataSetChanged then rebuilds the tabs so they pick it up.
	 */
	public void setTabStyle(int resid) {
		tabStyle = resid;
		applyAttributes(getContext().obtainStyledAttributes(null,
				R.styleable.TabPageIndicator, resid, 0));
		initLayout();
		notifyDataSetChanged();
	}

	/**
	 * Replaces all children, so earlier tabs are dropped and must be re-added by notifyDataSetChanged.
	 */
	private void initLayout() {
		// A vertical LinearLayout, the only child of this scroll view, wraps the tab row.
		removeAllViews();
		Context context = getContext();
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams hsLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout,hsLLParams);
		tabLayout = new IcsLinearLayout(getContext(), tabStyle);
		ViewGroup.LayoutParams tLLParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

		tabLayout.setId(R.id.tab_indicator_layout_id);
		// Right gravity packs the tabs toward the right edge when they are narrower than the
		// strip.
		tabLayout.setGravity(Gravity.RIGHT);
		linearLayout.addView(tabLayout, tLLParams);
		setHorizontalScrollBarEnabled(false);
	}

	private void applyAttributes(TypedArray attributes) {
		try {
			normalTextSize = attributes.getDimension(
					R.styleable.TabPageIndicator_normalTextSize, -1);
			selectTextSize = attributes.getDimension(
					R.styleable.TabPageIndicator_selectTextSize, -1);
			// A missing selectTextSize falls back to normalTextSize.
			if(selectTextSize == -1){
				selectTextSize = normalTextSize;
			}

			normalTextColor = attributes
					.getColor(
							R.styleable.TabPageIndicator_normalTextColor,
							0xFFFFFFFF);
			selectTextColor = attributes
					.getColor(
							R.styleable.TabPageIndicator_selectTextColor,
							0xFFFFFFFF);

			// The default 0xFFFFFFFF equals -1 as an int, so a missing selectTextColor or an
			// explicit opaque white falls back to normalTextColor.
			if(selectTextColor == -1){
				selectTextColor = normalTextColor;
			}

			bgColor = attributes
					.getColor(
							R.styleable.TabPageIndicator_bgColor,
							ContextCompat.getColor(getContext(),R.color.transparent));

		} finally {
			// The TypedArray is recycled even if a read throws, so each caller passes a fresh one.
			attributes.recycle();
		}
	}

	private class TabView extends LinearLayout {
		private int tabIndex;

		public TabView(Context context) {
			// tabStyle is the default style attribute, so setTabStyle affects only tabs built
			// after it.
			super(context, null, tabStyle);
			setOrientation(LinearLayout.VERTICAL);
			// Starts selected; selectTab then sets the real state of every tab.
			setSelected(true);
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			textView.setId(R.id.tab_indicator_text_id);
			textView.setGravity(Gravity.CENTER);
			addView(textView, llParams);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Re-measure if we went beyond our maximum size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// A tab measured wider than the cap is measured again exactly at the cap: 200 px with
			// a 150 px cap becomes 150 px.
			if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth,
						MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		public int getTabIndex() {
			return tabIndex;
		}
	}
}
