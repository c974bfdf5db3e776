/*
 * Changes SlidingDrawer's measuring so the drawer takes only the height, or for horizontal drawers
 * the width, that the handle, the content and topOffset need. It does not fill the parent. The
 * constructor reads orientation and topOffset from the XML attributes, and onMeasure uses them to
 * size the content in the space left after the handle.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer that measures its content to wrap it instead of filling the parent.
 */
public class WrapSlidingDrawer extends SlidingDrawer {
	private boolean vertical;
	private int topOffset,bottomOffset;

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Listed in id order, as obtainStyledAttributes needs.
		TypedArray a=context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation, android.R.attr.bottomOffset, android.R.attr.topOffset});
		topOffset=(int)a.getDimension(2, 0);
		bottomOffset=(int)a.getDimension(1, 0);
		// An orientation value of 1 means vertical, and it is also the default when the attribute
		// is absent.
		vertical=a.getInt(0, 1)==1;
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Both spec sizes are subtracted from below to size the content, so they need a real
		// bound.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = getHandle();
		final View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if(vertical){
			// The content gets whatever height the handle and topOffset leave, in the parent's own
			// spec mode. Under AT_MOST it may be shorter than that, and its width is forced to the
			// full spec width.
			int height = heightSpecSize - handle.getMeasuredHeight() - topOffset;
			content.measure(
					MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY)
					, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
			// The reported height is rebuilt from the parts. For an AT_MOST 800 spec with a 50 px
			// handle, a 10 px topOffset and a 300 px content, the content is offered 740 and the
			// drawer measures 360.
			heightSpecSize=handle.getMeasuredHeight()+ content.getMeasuredHeight()+topOffset;
		}
		else{
			// This mirrors the vertical case on the width, and topOffset is subtracted here too.
			int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;
			content.measure(
					MeasureSpec.makeMeasureSpec(width, widthSpecMode)
					, MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
			widthSpecSize = handle.getMeasuredWidth()+ content.getMeasuredWidth()+topOffset;
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}
}
