/*
 * Draws one drawable in place of a run of text and doubles as a Universal Image Loader target, so
 * a loaded bitmap or drawable lands directly in the span. When an image arrives, setDrawable sizes
 * its bounds, stores it in the emoji cache under emojiKey and re-sets the TextView's text so the
 * layout measures and draws the span again. getSize reports the drawable's width plus margins
 * while keeping the paint's font metrics, and draw centres the drawable vertically in the line.
 */
package com.tencent.gamehelper.ui.moment.common;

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
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.chat.emoji.EmojiCache;

public class EmojiSpan extends ReplacementSpan implements ImageAware {

    //DisplayImageOptions
    public static DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Setters return this so calls can chain; marginLeft and marginRight are added to the width in
     * getSize, and marginLeft also offsets the drawing in draw.
     */
    public static class Options {
        Integer width = null;
        Integer height = null;
        int sizeRes = R.dimen.t3;
        int defaultRes = R.drawable.moment_hot;
        int marginLeft = 0;
        int marginRight = 0;

        public Options setSizeRes(int res) {
            this.sizeRes = res;
            return this;
        }

        public Options setDefaultRes(int res) {
            this.defaultRes = res;
            return this;
        }

        public Options setMarginRight(int sizeInPx) {
            this.marginRight = sizeInPx;
            return this;
        }

    }

    private static final String TAG = EmojiSpan.class.getSimpleName();
    private Drawable drawable;
    private TextView textView;
    private Options options = new Options();
    /**
     * While true, getWidth and getHeight report defaultSize so space is reserved before the image
     * arrives.
     */
    private boolean loading;
    private Integer height;
    private Integer width;
    private String emojiKey;

    private int defaultSize;

    /**
     * Bounds are chosen in priority order: explicit width and height when both are set, a
     * defaultSize square when the intrinsic width is smaller than defaultSize, otherwise the
     * intrinsic size. With defaultSize 40, a 24-pixel-wide image becomes 40x40, while a 60x50
     * image keeps 60x50.
     */
    private void applyBounds(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (height != null && width != null) {
            drawable.setBounds(0, 0, width, height);
        } else if (drawable.getIntrinsicWidth() < defaultSize) {
            drawable.setBounds(0, 0, defaultSize, defaultSize);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * Explicit width wins, then defaultSize while loading, then the current drawable's bounds;
     * with no drawable the result is 0. getHeight follows the same order.
     */
    @Override
    public int getWidth() {
        if (width != null) {
            return width;
        }
        if (loading) {
            return defaultSize;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getBounds().width();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (height != null) {
            return height;
        }
        if (loading) {
            return defaultSize;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getBounds().height();
        }
        return 0;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();

        // Copies the paint's own font metrics so the span leaves the line height unchanged; the
        // drawable's height is not added to it.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // rect.right equals the width when the bounds start at 0, as applyBounds sets them; right
        // 40 with margins 0 and 6 gives 46.
        return rect.right + options.marginLeft + options.marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if (b != null) {
            canvas.save();

            // Centres the drawable in the line box: with top 0, bottom 60 and a bounds bottom of
            // 40, transY = (60 - 40) / 2 + 0 = 10.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

            // Shifting by marginLeft places the left margin counted in getSize before the image.
            canvas.translate(x + options.marginLeft, transY);
            b.draw(canvas);
            canvas.restore();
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
        return false;
    }

    @Override
    public int getId() {
        // The loader identity is emojiKey's hash, so emojiKey must be non-null before a load
        // starts or this throws.
        return this.emojiKey.hashCode();
    }

    /**
     * A null drawable is ignored and the previous one stays. Only BitmapDrawable instances get
     * their bounds adjusted; other drawables keep whatever bounds they already have.
     */
    public void setDrawable(Drawable drawable, boolean refresh) {
        if (drawable == null) {
            return;
        }
        this.drawable = drawable;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                applyBounds(((BitmapDrawable) drawable));
            }
            // 缓存表情并刷新 textView
            EmojiCache.getInstance().put(emojiKey, drawable);
            // Re-setting the same text makes the TextView measure and draw again, which is how the
            // new image becomes visible; textView must be non-null here.
            textView.setText(textView.getText());
            // Clearing loading makes the size getters fall back to the drawable's bounds instead
            // of defaultSize.
            loading = false;
        }
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        setDrawable(drawable, true);
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // Wraps the loaded bitmap so it follows the same path as a drawable load.
        setDrawable(new BitmapDrawable(bitmap), true);
        return true;
    }
}
