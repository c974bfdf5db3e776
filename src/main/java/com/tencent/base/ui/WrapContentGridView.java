/*
 * Grid view that takes its height from its content instead of the space it is offered, capped by
 * the maxHeight attribute when that is positive.
 */
package com.tencent.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tencent.gamehelper.R;

public class WrapContentGridView extends GridView {

	private int maxHeight;

	public WrapContentGridView(Context context) {
		super(context);
		loadAttributes(null);
	}

	public WrapContentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public WrapContentGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
	}

	private void loadAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray customAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.WrapContentGridView, 0, 0);
			maxHeight = customAttrs.getDimensionPixelSize(R.styleable.WrapContentGridView_maxHeight, 0);
			customAttrs.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets the grid measure every row. Integer.MAX_VALUE >> 2
		// fits in the size bits of a MeasureSpec, whose top two bits hold the mode. A maxHeight of
		// 0, the default when the attribute is absent or the view is built in code, means no cap.
		int expandSpec = MeasureSpec.makeMeasureSpec(maxHeight > 0 ? maxHeight : Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
