/*
 * Skin handler that reads the normal and selected text-size ids from the TabPageIndicator
 * styleable of a style attribute. It gives the rounded pixel sizes to a moment tab indicator or a
 * tab page indicator.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.MomentTabPageIndicator;
import com.tencent.gamehelper.view.pagerindicator.TabPageIndicator;

public class TabPageIndicatorSkin extends SkinHandler {
	private View view;
	private int selectTextSizeRes = 0;
	private int normalTextSizeRes = 0;

	public TabPageIndicatorSkin(View view) {
		super();
		this.view = view;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
	    // Reads from the style attribute only; the attrs argument is not passed on, so XML
	    // attributes on the view play no part.
	    TypedArray a = view.getContext().obtainStyledAttributes(null, R.styleable.TabPageIndicator, defStyleAttr, 0);
	    try {
	        selectTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_selectTextSize, 0);
	        normalTextSizeRes = a.getResourceId(R.styleable.TabPageIndicator_normalTextSize, 0);
	    } finally {
	        a.recycle();
	    }
	    
	    reset();
	}

	@Override
	public void reset() {
		selectTextSizeRes = sanitizeId(selectTextSizeRes);
		normalTextSizeRes = sanitizeId(normalTextSizeRes);
		// Both ids must be set; if only one is set, no size is applied.
		if (selectTextSizeRes != 0 && normalTextSizeRes != 0) {
			// Adding 0.5 before the cast rounds to the nearest pixel: 14.4 becomes 14 and 14.6
			// becomes 15.
			int selectSize = (int) (SkinManager.getDimension(view.getContext(), selectTextSizeRes) + 0.5f);
			int normalSize = (int) (SkinManager.getDimension(view.getContext(), normalTextSizeRes) + 0.5f);
			// The MomentTabPageIndicator branch is tested first, so it is taken for a view that is
			// also a TabPageIndicator; any other kind of view gets nothing.
			if (view instanceof MomentTabPageIndicator) {
			    ((MomentTabPageIndicator) view).setTextSizes(normalSize, selectSize);
			}else if (view instanceof TabPageIndicator) {
				((TabPageIndicator) view).setTextSizes(normalSize, selectSize);
			}
		}
		
	}

}
