/*
 * View page indicator whose ViewPageIndicatorSkin reads attributes at construction using the fixed
 * indicator style attribute. It reads them again when the style attribute changes and is reset
 * after each data-set change.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.skin.widgets.indicator.ViewPageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.ViewPageIndicator;

public class GHViewPageIndicator extends ViewPageIndicator implements SkinFilter{
	private ViewPageIndicatorSkin viewSkin = new ViewPageIndicatorSkin(this);
	private int styleRes = R.attr.vpiViewPageIndicatorStyle;
	
	public GHViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewSkin.applyAttributes(attrs, styleRes);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		refreshSkin();
	}
	
	@Override
	public void setStyleAttr(int styleAttr) {
		viewSkin.applyAttributes(null, styleAttr);
		super.setStyleAttr(styleAttr);
	}
	
	public void refreshSkin() {
		// viewSkin is null until field initializers run after the superclass constructor, so a
		// call made before then does nothing.
		if (viewSkin != null) {
			viewSkin.reset();
		}
	}
}
