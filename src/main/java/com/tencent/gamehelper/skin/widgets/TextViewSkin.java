/*
 * Skin handler for one TextView that groups three library handlers built for the same view: one
 * for the background, one for text style and one general skin handler. applyAttributes and reset
 * pass through to all three. The other methods forward single changes to either the background
 * handler or the text-style handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;

public class TextViewSkin extends SkinHandler {
	
	private ViewHandler backgroundSkin;
	private SkinHandler viewSkin;
	private TextViewHandler textStyleSkin;
	
	public TextViewSkin(TextView v) {
		super();
		backgroundSkin = SkinFactory.createViewHandler(v);
		viewSkin = SkinFactory.createSkinHandler(v);
		textStyleSkin = SkinFactory.createTextViewHandler(v);
	}
	
	public void applyBackgroundResource(int resId) {
		backgroundSkin.setBackgroundResource(resId);
	}
	
	public void applyBackground() {
		backgroundSkin.refresh();
	}
	
	public void applyTextStyle(int textAppearanceId) {
		textStyleSkin.setTextColorResource(textAppearanceId);
	}
	
	public void refreshTextStyle() {
	    textStyleSkin.refreshTypeface();
	}
	
	public void applyTextAppearance(Context context, int resId) {
	    textStyleSkin.setTextAppearance(context, resId);
	}
	
	public void setTextPadding(int start, int top, int end, int bottom) {
	    textStyleSkin.setCompoundDrawablesRelative(start, top, end, bottom);
	}
	
	public void setTextMargin(int start, int top, int end, int bottom) {
	    textStyleSkin.setCompoundDrawables(start, top, end, bottom);
	}
	
	public void applyTextColor() {
	    textStyleSkin.refresh();
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		// All three handlers read the same attributes and default style; reset below runs them in
		// the same order.
		backgroundSkin.applyAttributes(attrs, defStyleAttr);
		textStyleSkin.applyAttributes(attrs, defStyleAttr);
		viewSkin.applyAttributes(attrs, defStyleAttr);
	}

	@Override
	public void reset() {
		backgroundSkin.reset();
		textStyleSkin.reset();
		viewSkin.reset();
	}
}
