/*
 * Skinnable view that connects two skin handlers from the skin library to a SkinView: one view
 * handler for the background and one general skin handler. Both are given the same XML attributes
 * and default style while the view is constructed. The background setters are overridden so that
 * background changes also reach the view handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinView;

public class GHSkinView extends SkinView implements SkinFilter {
	/**
	 * Set by a field initializer, which runs only after the superclass constructor returns.
	 */
	private ViewHandler viewSkin = SkinFactory.createViewHandler(this);
	private SkinHandler layoutSkin;

	public GHSkinView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GHSkinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewSkin.applyAttributes(attrs, defStyleAttr);
		layoutSkin = SkinFactory.createSkinHandler(this);
		layoutSkin.applyAttributes(attrs, defStyleAttr);
	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		viewSkin.setBackgroundResource(resId);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		// viewSkin is still null if the superclass constructor sets a background, because field
		// initializers have not run yet; the check skips the refresh in that case.
		if (viewSkin != null) {
			viewSkin.refresh();
		}
	}

	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
		if (viewSkin != null) {
			viewSkin.refresh();
		}
	}
}
