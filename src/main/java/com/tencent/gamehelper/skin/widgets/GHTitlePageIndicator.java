/*
 * Title page indicator that reads its skin attributes from XML and the default style into a
 * TitlePageIndicatorSkin tied to this view, once the superclass constructor has run.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.skin.widgets.indicator.TitlePageIndicatorSkin;
import com.tencent.gamehelper.view.pagerindicator.TitlePageIndicator;

public class GHTitlePageIndicator extends TitlePageIndicator implements SkinFilter {
	private TitlePageIndicatorSkin titleSkin = new TitlePageIndicatorSkin(this);
	
	public GHTitlePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GHTitlePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		titleSkin.applyAttributes(attrs, defStyleAttr);
	}
}
