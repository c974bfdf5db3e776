package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Rect;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * To change the Text Color in same TextView and also click it !
 * 
 */
public class ClickableForegroundColorSpan extends ForegroundColorSpan implements
		SpanTouchListener {

	/**
	 * Protected, so only subclasses or same-package code can create it. All three touch hooks do
	 * nothing here.
	 */
	protected ClickableForegroundColorSpan() {
		super(0);
	}
	@Override
	public void onRelease(View widget,Rect touchArea) {
		
	}
	
	@Override
	public void onLongPress(View widget,Rect touchArea) {
		
	}

	@Override
	public void setPressed(boolean pressed) {
		
	}

}
