/*
 * Skin handler for a circle page indicator. It reads resource ids for centering, orientation,
 * colors, stroke width, radius, margin, snap and background from the CirclePageIndicator
 * styleable. reset resolves each id through SkinManager and passes the value to the view through
 * the IndicatorStyle setters. applyAttributes records the ids and calls reset, which can be run
 * again to reapply them. A view that does not implement IndicatorStyle is left untouched, and its
 * ids are not sanitized.
 */
package com.tencent.gamehelper.skin.widgets.indicator;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.skin.widgets.IndicatorStyle;

public class CirclePageIndicatorSkin extends SkinHandler {
	/**
	 * Any View is accepted here; only views that implement IndicatorStyle receive values in reset.
	 */
	private View view;
	/**
	 * 0 means the attribute gave no resource reference, and that property is left as the view
	 * already has it.
	 */
	private int centeredRes = 0;
	private int orientationRes = 0;
	private int pageColorRes = 0;
	private int strokeColorRes = 0;
	private int strokeWidthRes = 0;
	private int fillColorRes = 0;
	private int radiusRes = 0;
	private int snapRes = 0;
	private int indicatorMarginRes = 0;
	private int backgroundRes = 0;

	public CirclePageIndicatorSkin(View view) {
		super();
		this.view = view;
	}

	@Override
	public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		TypedArray a = null;
		try {
			// XML attributes are checked before the default style. getResourceId returns 0 for
			// literal values such as a plain color or number, so only referenced resources are
			// skinned.
			a = view.getContext().obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyleAttr, 0);
			centeredRes = a.getResourceId(R.styleable.CirclePageIndicator_centered, 0);
			orientationRes = a.getResourceId(R.styleable.CirclePageIndicator_android_orientation, 0);
			pageColorRes = a.getResourceId(R.styleable.CirclePageIndicator_pageColor, 0);
			strokeColorRes = a.getResourceId(R.styleable.CirclePageIndicator_strokeColor, 0);
			strokeWidthRes = a.getResourceId(R.styleable.CirclePageIndicator_strokeWidth, 0);
			fillColorRes = a.getResourceId(R.styleable.CirclePageIndicator_fillColor, 0);
			radiusRes = a.getResourceId(R.styleable.CirclePageIndicator_radius, 0);
			snapRes = a.getResourceId(R.styleable.CirclePageIndicator_snap, 0);
			indicatorMarginRes = a.getResourceId(R.styleable.CirclePageIndicator_indicator_margin, 0);
			backgroundRes = a.getResourceId(R.styleable.CirclePageIndicator_android_background, 0);
		} finally {
			// Recycling in finally returns the TypedArray even when a lookup throws.
			if (a != null) {
				a.recycle();
			}
		}		
		reset();
	}

	@Override
	public void reset() {
		// All of reset's work, including sanitizing the stored ids, happens inside this check.
		if ((view instanceof IndicatorStyle)) {
			IndicatorStyle circlePageIndicatorView = (IndicatorStyle) view;
			
			centeredRes = sanitizeId(centeredRes);
			orientationRes = sanitizeId(orientationRes);
			pageColorRes = sanitizeId(pageColorRes);
			strokeColorRes = sanitizeId(strokeColorRes);
			strokeWidthRes = sanitizeId(strokeWidthRes);
			fillColorRes = sanitizeId(fillColorRes);
			radiusRes = sanitizeId(radiusRes);
			snapRes = sanitizeId(snapRes);
			indicatorMarginRes = sanitizeId(indicatorMarginRes);
			backgroundRes = sanitizeId(backgroundRes);
			
			if (centeredRes != 0) {
				// Booleans and the orientation integer are also read as resources, so a skin can
				// change them as well as colors and sizes.
				boolean centered = SkinManager.getBoolean(view.getContext(), centeredRes);
				circlePageIndicatorView.setCentered(centered);
			}
			if (orientationRes != 0) {
				int orientation = SkinManager.getInteger(view.getContext(), orientationRes);
				circlePageIndicatorView.setOrientation(orientation);
			}
			if (pageColorRes != 0) {
				int pageColor = SkinManager.getColor(view.getContext(), pageColorRes);
				circlePageIndicatorView.setPageColor(pageColor);
			}
			if (strokeColorRes != 0) {
				int strokeColor = SkinManager.getColor(view.getContext(), strokeColorRes);
				circlePageIndicatorView.setStrokeColor(strokeColor);
			}
			if (strokeWidthRes != 0) {
				// Stroke width, radius and margin use getDimension and stay floats, to match the
				// float setters of IndicatorStyle.
				float strokeWidth = SkinManager.getDimension(view.getContext(), strokeWidthRes);
				circlePageIndicatorView.setStrokeWidth(strokeWidth);
			}
			if (fillColorRes != 0) {
				int fillColor = SkinManager.getColor(view.getContext(), fillColorRes);
				circlePageIndicatorView.setFillColor(fillColor);
			}
			if (radiusRes != 0) {
				float radius = SkinManager.getDimension(view.getContext(), radiusRes);
				circlePageIndicatorView.setRadius(radius);
			}
			if (indicatorMarginRes != 0) {
				float margin = SkinManager.getDimension(view.getContext(), indicatorMarginRes);
				circlePageIndicatorView.setIndicatorMargin(margin);
			}
			if (snapRes != 0) {
				boolean snap = SkinManager.getBoolean(view.getContext(), snapRes);
				circlePageIndicatorView.setSnap(snap);
			}
			if (backgroundRes != 0) {
				Drawable backgroundDrawable = SkinManager.getDrawable(view.getContext(), backgroundRes);
				// A null drawable leaves the current background in place.
				if (backgroundDrawable != null) {
					// Padding is saved first because setting a background drawable that has its
					// own padding replaces the view's padding; the four values are restored right
					// after.
					int paddingLeft = view.getPaddingLeft();
					int paddingTop = view.getPaddingTop();
					int paddingRight = view.getPaddingRight();
					int paddingBottom = view.getPaddingBottom();
					ViewCompat.setBackground(view, backgroundDrawable);
					view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				}
			}
		}
	}

}
