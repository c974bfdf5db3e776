/*
 * Links UnderlinePageIndicator attributes to resources and applies the values they resolve to.
 * applyAttributes records the resource ids of the fade flag, the selected colour, the fade timing
 * and the background, then calls reset. reset resolves each non-zero id through SkinManager and
 * passes it to the matching setter. The five id fields carry state between the calls, so a later
 * reset resolves the same resources again.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.UnderlinePageIndicator;

public class UnderlinePageIndicatorSkin extends SkinHandler {

	private int fadesId = 0;
	private int selectedColorId = 0;
	private int fadeDelayId = 0;
	private int fadeLengthId = 0;
	private int backgroundId = 0;

	private UnderlinePageIndicator indicator;

	public UnderlinePageIndicatorSkin(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = null;
		try {
			a = indicator.getContext().obtainStyledAttributes(attrs,
					R.styleable.UnderlinePageIndicator, defStyle, 0);

			// Only resource references give a non-zero id. Inline values give 0 and are skipped by
			// reset.
			fadesId = a.getResourceId(R.styleable.UnderlinePageIndicator_fades, 0);
			selectedColorId = a.getResourceId(R.styleable.UnderlinePageIndicator_selectedColor, 0);
			fadeDelayId = a.getResourceId(R.styleable.UnderlinePageIndicator_fadeDelay,0);
			fadeLengthId = a.getResourceId(R.styleable.UnderlinePageIndicator_fadeLength,0);
			backgroundId = a.getResourceId(R.styleable.UnderlinePageIndicator_android_background, 0);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		reset();
	}

	@Override
	public void reset() {
		fadesId = sanitizeId(fadesId);
		selectedColorId = sanitizeId(selectedColorId);
		fadeDelayId = sanitizeId(fadeDelayId);
		fadeLengthId = sanitizeId(fadeLengthId);
		backgroundId = sanitizeId(backgroundId);

		// Each property is applied only when its id survived sanitizeId as non-zero. Otherwise the
		// indicator's current setting stays.
		if (fadesId != 0) {
			indicator.setFades(SkinManager.getBoolean(indicator.getContext(), fadesId));
		}

		if (selectedColorId != 0) {
			indicator.setSelectedColor(SkinManager.getColor(indicator.getContext(), selectedColorId));
		}

		if (fadeDelayId != 0) {
			// Fade delay and length come from integer resources and are passed on as plain ints,
			// with no unit conversion.
			indicator.setFadeDelay(SkinManager.getInteger(indicator.getContext(), fadeDelayId));
		}

		if (fadeLengthId != 0) {
			indicator.setFadeLength(SkinManager.getInteger(indicator.getContext(), fadeLengthId));
		}

		if (backgroundId != 0) {
			// The android:background reference is resolved as a drawable and set through
			// setBackgroundDrawable.
			indicator.setBackgroundDrawable(SkinManager.getDrawable(indicator.getContext(), backgroundId));
		}
	}
}
