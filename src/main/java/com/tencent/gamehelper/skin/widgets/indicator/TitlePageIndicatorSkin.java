/*
 * Records which TitlePageIndicator style attributes refer to resources and pushes the values of
 * those resources into the indicator through SkinManager. applyAttributes reads the resource ids
 * from the XML attributes and the default style, then calls reset. reset can be called again to
 * resolve the same ids once more. The twelve id fields are the only state the two methods share.
 * An id of zero means nothing is applied for that attribute, so the indicator keeps whatever value
 * it already has.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.TitlePageIndicator;

public class TitlePageIndicatorSkin extends SkinHandler {

	/**
	 * These hold resource ids, not resolved values. Zero means the attribute was absent or held a
	 * literal rather than a resource reference, and the matching setter is then skipped.
	 */
	private int footerLineHeightId = 0;
	private int footerIndicatorHeightId = 0;
	private int footerIndicatorStyleId = 0;
	private int footerIndicatorUnderlinePaddingId = 0;
	private int footerPaddingId = 0;
	private int linePositionId = 0;
	private int topPaddingId = 0;
	private int titlePaddingId = 0;
	private int clipPaddingId = 0;
	private int selectedColorId = 0;
	private int textColorId = 0;
	private int selectedBoldId = 0;

	private TitlePageIndicator indicator;

	public TitlePageIndicatorSkin(TitlePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = null;
		try {
			// The final 0 means there is no fallback style resource, so values come only from
			// attrs and the defStyle theme attribute.
			a = indicator.getContext().obtainStyledAttributes(attrs,
					R.styleable.TitlePageIndicator, defStyle, 0);

			// getResourceId returns the fallback 0 when the attribute is missing or holds an
			// inline value such as 2dp. So only references like @dimen/x are captured and can
			// later be resolved again.
			footerLineHeightId = a.getResourceId(R.styleable.TitlePageIndicator_footerLineHeight, 0);
			footerIndicatorStyleId = a.getResourceId(R.styleable.TitlePageIndicator_footerIndicatorStyle, 0);
			footerIndicatorHeightId = a.getResourceId(R.styleable.TitlePageIndicator_footerIndicatorHeight, 0);
			footerIndicatorUnderlinePaddingId = a.getResourceId(R.styleable.TitlePageIndicator_footerIndicatorUnderlinePadding, 0);
			footerPaddingId = a.getResourceId(R.styleable.TitlePageIndicator_footerPadding, 0);
			linePositionId = a.getResourceId(R.styleable.TitlePageIndicator_linePosition, 0);
			topPaddingId = a.getResourceId(R.styleable.TitlePageIndicator_topPadding, 0);
			titlePaddingId = a.getResourceId(R.styleable.TitlePageIndicator_titlePadding, 0);
			clipPaddingId = a.getResourceId(R.styleable.TitlePageIndicator_clipPadding, 0);
			selectedColorId = a.getResourceId(R.styleable.TitlePageIndicator_selectedColor, 0);
			textColorId = a.getResourceId(R.styleable.TitlePageIndicator_android_textColor, 0);
			selectedBoldId = a.getResourceId(R.styleable.TitlePageIndicator_selectedBold, 0);
		} finally {
			if (a != null) {
				// A TypedArray must be recycled after reading. Doing it in finally keeps that true
				// even if a lookup throws.
				a.recycle();
			}
		}

		// Runs after the ids are stored and the array recycled, so the skinned values are applied
		// straight away.
		reset();
	}

	@Override
	public void reset() {

		// Each id goes through the inherited sanitizeId, and the result is written back, so a
		// later reset starts from the checked id.
		footerLineHeightId = sanitizeId(footerLineHeightId);
		footerIndicatorStyleId = sanitizeId(footerIndicatorStyleId);
		footerIndicatorHeightId = sanitizeId(footerIndicatorHeightId);
		footerIndicatorUnderlinePaddingId = sanitizeId(footerIndicatorUnderlinePaddingId);
		footerPaddingId = sanitizeId(footerPaddingId);
		linePositionId = sanitizeId(linePositionId);
		topPaddingId = sanitizeId(topPaddingId);
		titlePaddingId = sanitizeId(titlePaddingId);
		clipPaddingId = sanitizeId(clipPaddingId);
		selectedColorId = sanitizeId(selectedColorId);
		textColorId = sanitizeId(textColorId);
		selectedBoldId = sanitizeId(selectedBoldId);

		// Each block is independent. A zero id leaves that property as it is rather than restoring
		// a default.
		if (footerLineHeightId != 0) {
			indicator.setFooterLineHeight(SkinManager.getDimension(indicator.getContext(), footerLineHeightId));
		}

		if (footerIndicatorStyleId != 0) {
			// Enum-valued attributes are kept as integer resources and turned into enum constants
			// with fromValue.
			indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle
					.fromValue(SkinManager.getInteger(indicator.getContext(), footerIndicatorStyleId)));
		}

		if (footerIndicatorHeightId != 0) {
			indicator.setFooterIndicatorHeight(SkinManager.getDimension(indicator.getContext(), footerIndicatorHeightId));
		}

		if (footerIndicatorUnderlinePaddingId != 0) {
			indicator.setFooterIndicatorUnderlinePadding(SkinManager.getDimension(indicator.getContext(), footerIndicatorUnderlinePaddingId));
		}

		if (footerPaddingId != 0) {
			// The footerPadding attribute feeds setFooterIndicatorPadding.
			indicator.setFooterIndicatorPadding(SkinManager.getDimension(indicator.getContext(), footerPaddingId));
		}

		if (linePositionId != 0) {
			indicator.setLinePosition(TitlePageIndicator.LinePosition
					.fromValue(SkinManager.getInteger(indicator.getContext(), linePositionId)));
		}

		if (topPaddingId != 0) {
			indicator.setTopPadding(SkinManager.getDimension(indicator.getContext(), topPaddingId));
		}

		if (titlePaddingId != 0) {
			indicator.setTitlePadding(SkinManager.getDimension(indicator.getContext(), titlePaddingId));
		}

		if (clipPaddingId != 0) {
			indicator.setClipPadding(SkinManager.getDimension(indicator.getContext(), clipPaddingId));
		}

		if (selectedColorId != 0) {
			indicator.setSelectedColor(SkinManager.getColor(indicator.getContext(), selectedColorId));
		}

		if (textColorId != 0) {
			indicator.setTextColor(SkinManager.getColor(indicator.getContext(), textColorId));
		}

		if (selectedBoldId != 0) {
			indicator.setSelectedBold(SkinManager.getBoolean(indicator.getContext(), selectedBoldId));
		}
	}
}
