/*
 * Defines a RecyclerView that accepts only a HorzionAniLayoutManger, which it gets from that
 * manager's factory at construction. It also turns on custom drawing order. getChildDrawingOrder
 * then draws the child at the layout manager's current position last, so that child appears on
 * top.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向的展开视图
 */

public class HorzionAniRecyclerView extends RecyclerView {

	private HorzionAniLayoutManger.LayoutManagerFactory layoutManagerFactory;

	public HorzionAniRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorzionAniRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		ensureLayoutManager();
		// setLayoutManager is overridden below, so the factory must return a
		// HorzionAniLayoutManger or construction throws.
		setLayoutManager(this.layoutManagerFactory.create());
		setChildrenDrawingOrderEnabled(true);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private void ensureLayoutManager() {
		if (this.layoutManagerFactory == null) {
			this.layoutManagerFactory = new HorzionAniLayoutManger.LayoutManagerFactory();
		}
	}

	@Override
	public void setLayoutManager(LayoutManager layout) {
		// Any other manager is rejected, including null, because null instanceof fails.
		if (!(layout instanceof HorzionAniLayoutManger)) {
			throw new IllegalArgumentException("The layout manager must be HorzionAniLayoutManger");
		}

		super.setLayoutManager(layout);
	}

	/**
	 * 实现动画渐变效果
	 * 普通的recyclerView控件，在draw的时候，会按照本身children在chidren数组中的顺序来绘制，
	 * 所以每次getChildAt获取到的实际上都是按照child绘制的顺序排列的。
	 * 那么我们要做的就是拦截这个顺序，让渐变中的child依次叠加到顺序的最后
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		final HorzionAniLayoutManger layoutManager = getAniLayoutManager();
		// Converts the adapter position into a child index relative to the first visible child. It
		// is clamped to 0..childCount.
		int showAniItemIndex = layoutManager.getCurrentPosition() - layoutManager.getFirstVisiblePosition();
		if (showAniItemIndex < 0) {
			showAniItemIndex = 0;
		} else if (showAniItemIndex > childCount) {
			showAniItemIndex = childCount;
		}

		// Example with childCount 5 and index 2: i 0→0, 1→1, 2→4, 3→3, 4→2. Later children are
		// drawn in reverse, and the current child is drawn last. When the index equals childCount,
		// no i matches it and the order stays unchanged.
		if (i == showAniItemIndex) {
			return childCount - 1;
		} else if (i > showAniItemIndex) {
			return showAniItemIndex + childCount - 1 - i;
		} else {
			return i;
		}
	}

	/**
	 * The cast holds because setLayoutManager accepts no other manager type.
	 */
	public HorzionAniLayoutManger getAniLayoutManager() {
		return (HorzionAniLayoutManger) getLayoutManager();
	}

}
