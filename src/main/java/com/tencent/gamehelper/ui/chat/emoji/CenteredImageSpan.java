/*
 * Image span that reserves line height around its drawable and draws it so the image's middle
 * lines up with the middle of the surrounding text. getSize rewrites the font metrics it is given
 * to fit the drawable, and draw moves the canvas to the text's vertical center before drawing.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that centers its drawable vertically against the text.
 */
public class CenteredImageSpan extends ImageSpan {
	private int offset = 0;

	public CenteredImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap, ALIGN_BASELINE);
	}

	public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();

		if (d == null)
			return 0;

		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// With drawable height 40 and font height 20, top becomes 25 and descent 15, so the
			// reported line spans exactly the drawable's 40 pixels.
			int centerY = drHeight / 2 - fontHeight / 4;
			int top = drHeight / 2 + fontHeight / 4;

			fm.top = -top;
			fm.ascent = -top;
			fm.descent = centerY;
			fm.bottom = centerY;
		}

		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();

		if (d == null)
			return;

		canvas.save();

		int transY = 0;
		Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
		if (fmPaint != null) {
			int fontAscent = y + fmPaint.descent;
			int fontBottom = y + fmPaint.ascent;
			// With baseline 100, ascent -30 and descent 8, the text center is 89; a 40-pixel-tall
			// drawable is moved to 69 so its middle sits at 89.
			int textCenterY = (fontAscent + fontBottom) / 2;

			transY = textCenterY - d.getBounds().bottom / 2;
		} else {
			transY = (bottom - top - d.getBounds().bottom) / 2 + top - offset/2;
		}

		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();

	}

}
