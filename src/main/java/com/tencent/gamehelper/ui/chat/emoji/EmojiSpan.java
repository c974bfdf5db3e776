/*
 * Draws a remote image inline in a TextView as a text span, and also serves as the Universal Image
 * Loader target for that image. The constructor looks the url up in EmojiCache. On a hit it sizes
 * a fresh copy of the cached drawable. On a miss it shows a placeholder and starts a download with
 * this span as the target. When the loader delivers the image, setImageDrawable or setImageBitmap
 * hands it to setDrawable, which sizes it, caches it under the url and re-sets the TextView's
 * text, so the line is measured again through getSize and painted through draw.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import com.tencent.gamehelper.R;

public class EmojiSpan extends ReplacementSpan implements ImageAware {
	/**
	 * Shared by every span; RGB_565 stores two bytes per pixel instead of four, halving bitmap
	 * memory at the cost of alpha.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	public String url;
	private int defaultSize;
	/**
	 * A null width or height means "no explicit size": bounds then fall back to the intrinsic size
	 * (loaded) or defaultSize (placeholder), and applyBounds only uses explicit values when both
	 * are set.
	 */
	private Integer width = null;
	private Integer height = null;
	private boolean usingPlaceholder = true;
	private Drawable drawable = null;
	private TextView textView;

	public EmojiSpan(TextView tv, String url) {
		this(tv, url, null, null);
	}

	public EmojiSpan(TextView tv, String url, Integer width, Integer height) {
		this.url = url;
		this.textView = tv;
		this.width = width;
		this.height = height;
		// The placeholder uses this square size when no explicit width and height are given.
		defaultSize = tv.getResources().getDimensionPixelSize(R.dimen.t3);
		this.drawable = EmojiCache.getInstance().get(url);
		if (this.drawable == null) {
			this.drawable = tv.getResources().getDrawable(R.drawable.mis_default_error);
			usingPlaceholder = true;
		} else {
			// newDrawable gives a separate instance sharing the cached state, so setting bounds
			// below does not move the bounds of the cached drawable other spans use.
			Drawable.ConstantState cs = this.drawable.getConstantState();
			if (cs != null) {
				this.drawable = cs.newDrawable(tv.getResources());
			}
			usingPlaceholder = false;
		}
		Drawable d = this.drawable;
		// Loaded image: explicit size or intrinsic size; placeholder: explicit size or a
		// defaultSize square.
		if (!usingPlaceholder) {
			applyBounds(d);
		} else if (this.height == null || this.width == null) {
			d.setBounds(0, 0, defaultSize, defaultSize);
		} else {
			d.setBounds(0, 0, this.width, this.height);
		}
		// A download starts only on a cache miss. A cached drawable is used without a download.
		if (usingPlaceholder) {
			loadImage();
		}
	}

	private void applyBounds(Drawable drawable) {
		if (drawable != null) {
			if (height == null || width == null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			} else {
				drawable.setBounds(0, 0, width, height);
			}
		}
	}

	private void loadImage() {
		ImageLoader.getInstance().displayImage(url, this,
				displayOptions);
	}

	/**
	 * Reports the target width to the image loader: an explicit width wins, then the placeholder
	 * size, then the loaded drawable's bounds, and 0 when there is no drawable.
	 */
	@Override
	public int getWidth() {
		if (width != null) {
			return width;
		} else if (usingPlaceholder) {
			return defaultSize;
		} else {
			Drawable drawable = getDrawable2();
			if (drawable != null) {
				return drawable.getBounds().width();
			}
			return 0;
		}
	}

	@Override
	public int getHeight() {
		if (height != null) {
			return height;
		} else if (usingPlaceholder) {
			return defaultSize;
		} else {
			Drawable drawable = getDrawable2();
			if (drawable != null) {
				return drawable.getBounds().height();
			}
			return 0;
		}
	}

	/**
	 * Puts the whole image above the baseline: with bounds (0,0,40,40) ascent and top become -40,
	 * descent and bottom 0, and the advance is 40; with no drawable the width is 0 and fm is left
	 * alone.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		int ret = 0;
		Drawable d = getDrawable2();
		if (d != null) {
			Rect rect = d.getBounds();
			if (fm != null) {
				fm.ascent = -rect.bottom;
				fm.descent = 0;

				fm.top = fm.ascent;
				fm.bottom = 0;
			}
			ret = rect.right;
		}
		return ret;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable2();
		if (d != null) {
			canvas.save();
			// Aligns the drawable's bottom with the line's bottom: bottom 100 and bounds height 40
			// paint it from y 60.
			canvas.translate(x, bottom - d.getBounds().bottom);
			d.draw(canvas);
			canvas.restore();
		}
	}

	public Drawable getDrawable2() {
		return drawable;
	}

	/**
	 * A null drawable changes nothing. Only a BitmapDrawable gets new bounds; other types keep
	 * theirs. Caching under the url lets later spans with that url skip the download, and
	 * re-setting the same text makes the TextView lay out again so getSize sees the new bounds.
	 * After this, getWidth and getHeight read the bounds instead of defaultSize.
	 */
	public void setDrawable(Drawable drawable, boolean newLoad) {
		if (drawable != null) {
			this.drawable = drawable;
			if (drawable != null) {
				if (drawable instanceof BitmapDrawable) {
					applyBounds((BitmapDrawable) drawable);
				}
				EmojiCache.getInstance().put(url, drawable);
				textView.setText(textView.getText());
				usingPlaceholder = false;
			}
		}
	}
	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.FIT_INSIDE;
	}

	@Override
	public View getWrappedView() {
		return textView;
	}

	@Override
	public boolean isCollected() {
		// Always false, so the loader never treats this target as gone.
		return false;
	}

	@Override
	public int getId() {
		// Spans sharing a url report the same id; url must be non-null here.
		return url.hashCode();
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		setDrawable(drawable, true);
		return true;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		setDrawable(new BitmapDrawable(bitmap), true);
		return true;
	}

}
