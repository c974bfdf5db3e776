/*
 * Drawable that fills its bounds with a single-colored, anti-aliased rounded rectangle. The radii
 * are fixed at construction; each bounds change rebuilds the RoundRectShape and resizes it to the
 * new bounds, and draw paints that shape, so the shape exists only after the first bounds change.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;

public class RoundRectDrawable extends Drawable {

	private int color;
	private float topLeftRadius;
	private float topRightRadius;
	private float bottomRightRadius;
	private float bottomLeftRadius;
	private RoundRectShape shape;
	private Paint paint = new Paint();
	private float[] radii;

	public RoundRectDrawable(int color, int radius) {
		this.color = color;
		this.topLeftRadius = radius;
		this.topRightRadius = radius;
		this.bottomRightRadius = radius;
		this.bottomLeftRadius = radius;

		paint.setColor(this.color);
		paint.setAntiAlias(true);
	}

	public RoundRectDrawable(int color) {
		// Default radius is 5dp, converted with the application context.
		this(color, DensityUtil.dp2px(
				GameConfig.getInstance().getContext(), 5.0F));
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		updateShape();
		shape.resize(bounds.right - bounds.left, bounds.bottom - bounds.top);
	}

	private void updateShape() {
		radii = new float[] { topLeftRadius, topLeftRadius, topRightRadius,
				topRightRadius, bottomRightRadius, bottomRightRadius,
				bottomLeftRadius, bottomRightRadius, };
		shape = new RoundRectShape(radii, null, null);
	}

	@Override
	public void draw(Canvas canvas) {
		shape.draw(canvas, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Sets the paint's alpha directly, replacing the alpha that came with the color.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);

	}

	@Override
	public int getOpacity() {

		// Reported as translucent whatever the color's alpha.
		return PixelFormat.TRANSLUCENT;
	}

}
