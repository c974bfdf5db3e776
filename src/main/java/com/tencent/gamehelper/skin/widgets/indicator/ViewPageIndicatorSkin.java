/*
 * Reads the divider, shift and background colour resource ids for a ViewPageIndicator and applies
 * the skinned values. applyAttributes captures the ids from the TabPageIndicator styleable and
 * calls reset. reset sanitises each id and, for each non-zero one, resolves it via SkinManager and
 * hands it to the indicator. The divider and shift values are taken as whole pixel sizes rather
 * than float dimensions.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.ViewPageIndicator;

public class ViewPageIndicatorSkin extends SkinHandler {

	/**
	 * This uses the same TabPageIndicator styleable as the topic tab skin but reads a different
	 * set of attributes, with bgColor in common.
	 */
	private int btmDividerId = 0;
	private int btmDividerColorId = 0;
	private int btmDividerShiftId = 0;
	private int bgImgShiftId = 0;
	private int bgColorId = 0;


	private ViewPageIndicator indicator;

	public ViewPageIndicatorSkin(ViewPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = null;
		try {
			a = indicator.getContext().obtainStyledAttributes(attrs,
					R.styleable.TabPageIndicator, defStyle, 0);

			btmDividerId = a.getResourceId(R.styleable.TabPageIndicator_btmDivider, 0);
			btmDividerColorId = a.getResourceId(R.styleable.TabPageIndicator_btmDividerColor, 0);
			btmDividerShiftId = a.getResourceId(R.styleable.TabPageIndicator_btmDividerShift, 0);
			bgImgShiftId = a.getResourceId(R.styleable.TabPageIndicator_bgImgShift, 0);
			// As elsewhere, an inline literal instead of a resource reference leaves the id at 0,
			// so reset never applies it.
			bgColorId = a.getResourceId(R.styleable.TabPageIndicator_bgColor, 0);

		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		reset();
	}

	@Override
	public void reset() {
		btmDividerId = sanitizeId(btmDividerId);
		btmDividerColorId = sanitizeId(btmDividerColorId);
		btmDividerShiftId = sanitizeId(btmDividerShiftId);
		bgImgShiftId = sanitizeId(bgImgShiftId);
		bgColorId = sanitizeId(bgColorId);

		if (btmDividerId != 0) {
			// getDimensionPixelSize gives an int pixel size, unlike the float getDimension used by
			// the other indicator skins.
			indicator.setBtmDivider(SkinManager.getDimensionPixelSize(indicator.getContext(), btmDividerId));
		}

		if (btmDividerColorId != 0) {
			final int btmDividerColor = SkinManager.getColor(indicator.getContext(), btmDividerColorId);
			indicator.setBtmDividerColor(btmDividerColor);
		}

		if (btmDividerShiftId != 0) {
            indicator.setBtmDividerShift(SkinManager.getDimensionPixelSize(indicator.getContext(), btmDividerShiftId));
		}

        if (bgImgShiftId != 0) {
            indicator.setBgImgShift(SkinManager.getDimensionPixelSize(indicator.getContext(), bgImgShiftId));
		}

        if (bgColorId != 0) {
            indicator.setBgColor(SkinManager.getColor(indicator.getContext(), bgColorId));
        }
	}
}
