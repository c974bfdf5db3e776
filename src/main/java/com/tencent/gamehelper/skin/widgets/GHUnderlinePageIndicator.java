/*
 * Underline page indicator that passes its XML attributes and default style to an
 * UnderlinePageIndicatorSkin after the superclass constructor has finished.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.UnderlinePageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.UnderlinePageIndicator;

public class GHUnderlinePageIndicator extends UnderlinePageIndicator implements SkinFilter {
	/**
	 * Created by a field initializer, so it is not yet set while the superclass constructor runs;
	 * attributes are applied only afterwards, in the three-argument constructor.
	 */
	private UnderlinePageIndicatorSkin underlineSkin = new UnderlinePageIndicatorSkin(this);
	public GHUnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GHUnderlinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		underlineSkin.applyAttributes(attrs, defStyleAttr);
	}
}
