/*
 * Applies skin resources to a TopicTabPageIndicator and then to each tab view inside it.
 * applyAttributes keeps the attribute set and default style, reads five resource ids from the
 * TabPageIndicator styleable, and calls reset. reset resolves each non-zero id through SkinManager
 * and pushes the value into the indicator. It then walks the children of the tab layout and has
 * each child's own handler reapply its skin. Because reset ends with the child pass, every reset
 * also re-skins the tabs.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinAttributeHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.momentnew.TopicTabPageIndicator;

public class TopicTabPageIndicatorSkin extends SkinHandler {

	private int normalTextSizeId = 0;
	private int selectTextSizeId = 0;
	private int normalTextColorId = 0;
	private int selectTextColorId = 0;
	private int bgColorId = 0;

	private TopicTabPageIndicator indicator;

	private AttributeSet attributes;
	/**
	 * This is the default style that applyChildSkins hands on to each tab's handler.
	 */
	private int defStyle;

	public TopicTabPageIndicatorSkin(TopicTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyle) {
		this.attributes = attrs;
		this.defStyle = defStyle;

		TypedArray a = null;
		try {
			a = indicator.getContext().obtainStyledAttributes(attrs,
					R.styleable.TabPageIndicator, defStyle, 0);

			normalTextSizeId = a.getResourceId(R.styleable.TabPageIndicator_normalTextSize, 0);
			selectTextSizeId = a.getResourceId(R.styleable.TabPageIndicator_selectTextSize, 0);
			normalTextColorId = a.getResourceId(R.styleable.TabPageIndicator_normalTextColor, 0);
			selectTextColorId = a.getResourceId(R.styleable.TabPageIndicator_selectTextColor, 0);

			bgColorId = a.getResourceId(R.styleable.TabPageIndicator_bgColor, 0);

		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		reset();
	}

	/**
	 * Finds the tab container by id and casts it to LinearLayout, so the indicator must contain
	 * that view. Each child gets a handler from SkinHandlerFactory, which receives the indicator's
	 * defStyle and is then reset. When there are no children, nothing happens.
	 */
	private void applyChildSkins() {
		LinearLayout childLayout = (LinearLayout) indicator.findViewById(R.id.tab_indicator_layout_id);
		if (childLayout.getChildCount() > 0) {
			int childCount = childLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				SkinAttributeHandler skin = SkinHandlerFactory.getHandler((childLayout.getChildAt(i)));
				// Children get no attribute set, only the defStyle saved by applyAttributes.
				skin.applyAttributes(null, defStyle);
				skin.reset();
			}
		}
	}

	@Override
	public void reset() {
		// An id left at zero skips its setter below, and the indicator keeps its current value.
		normalTextSizeId = sanitizeId(normalTextSizeId);
		selectTextSizeId = sanitizeId(selectTextSizeId);
		normalTextColorId = sanitizeId(normalTextColorId);
		selectTextColorId = sanitizeId(selectTextColorId);

		bgColorId = sanitizeId(bgColorId);

		// Text sizes are resolved as float dimensions, and colours are resolved as colour ints.
		if (normalTextSizeId != 0) {
			indicator.setNormalTextSize(SkinManager.getDimension(indicator.getContext(), normalTextSizeId));
		}

		if (selectTextSizeId != 0) {
			indicator.setSelectTextSize(SkinManager.getDimension(indicator.getContext(), selectTextSizeId));
		}

		if (normalTextColorId != 0) {
			indicator.setNormalTextColor(SkinManager.getColor(indicator.getContext(), normalTextColorId));
		}

		if (selectTextColorId != 0) {
			indicator.setSelectTextColor(SkinManager.getColor(indicator.getContext(), selectTextColorId));
		}

		if (bgColorId != 0) {
			indicator.setBgColor(SkinManager.getColor(indicator.getContext(), bgColorId));
		}

		//应用子view
		applyChildSkins();
	}
}
