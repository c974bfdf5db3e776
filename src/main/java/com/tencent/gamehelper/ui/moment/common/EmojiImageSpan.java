/*
 * Draws a remote image as one replacement span inside text, sized to fit a height limit, and shows
 * a VipToastPopup for a user name when tapped. The constructor reads the limit from a dimension
 * resource and takes the drawable cached for the url in EmojiCache, or the error icon. It sizes
 * that drawable and, when nothing was cached or the error icon stands in, starts an asynchronous
 * Universal Image Loader request. When the bitmap arrives, setDrawable swaps it in, resizes it
 * with applyBounds and caches it under the same url. getSize and draw both read the drawable's
 * bounds, so the reported width and the drawn image stay in step.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.ui.chat.emoji.EmojiCache;
import com.tencent.gamehelper.ui.personhomepage.view.VipToastPopup;

public class EmojiImageSpan extends ReplacementSpan implements SpanTouchListener{
    /**
     * Shared by every instance; loadImage2 passes these options with each request.
     */
    public static DisplayImageOptions displayOptions = MyImageLoader.getDefaultOptions();
    private Context context;

    private String url;
    private String userName;
    /**
     * Requested size from the options. If either side is null, the placeholder square is used
     * instead. Both fields can be rewritten by the scaling below and in applyBounds.
     */
    private Integer width = null;
    private Integer height = null;
    /**
     * Pixel limit for the image height, read from options.placeholderRes.
     */
    private int size;
    /**
     * True while the shown drawable is not a loaded image, as with the error icon. setDrawable
     * clears it.
     */
    private boolean loadPending = true;


    private Drawable drawable = null;
    private ImageSpanOptions options = new ImageSpanOptions();

    public EmojiImageSpan(Context context, String uri, String userName, ImageSpanOptions inOptions) {
        if (inOptions != null) {
            this.options = inOptions;
        }

        this.context = context;
        this.url = uri;
        this.userName = userName;
        this.width = options.width;
        this.height = options.height;
        this.size = context.getResources().getDimensionPixelSize(options.placeholderRes);

        this.drawable = EmojiCache.getInstance().get(uri);
        // With an empty uri and no error icon, nothing below runs and the span keeps whatever the
        // cache returned.
        if (!TextUtils.isEmpty(uri) || options.errorRes != 0) {
            // With no url, the error icon stands in and loadPending stays true, so loadImage2 is
            // still called below.
            if (TextUtils.isEmpty(uri) && options.errorRes != 0) {
                drawable = SkinManager.getDrawable(context, options.errorRes);
                loadPending = true;
            } else {
                loadPending = false;
            }

            if (drawable != null) {
                if (height != null && width != null) {

                    // Scales down to the limit with integer math, keeping the aspect ratio. For
                    // example, width 60, height 80 and size 40 give width 60*40/80 = 30 and height
                    // 40. Heights at or under the limit are kept unchanged.
                    if (height > size) {
                        width = width * size / height;
                        height = size;
                    }
                    drawable.setBounds(0, 0, this.width, this.height);
                } else {
                    // Without both dimensions the drawable fills a size-by-size square.
                    drawable.setBounds(0, 0, size, size);
                }
            }

            if (loadPending || drawable == null) {
                loadImage2();
            }
        }
    }

    /**
     * Sizes a newly loaded drawable with the same limit as the constructor. Width and height are
     * rewritten in place, so a second call finds height equal to size and leaves them as they are.
     * Without explicit dimensions it uses the drawable's intrinsic size, not the square.
     */
    private void applyBounds(Drawable drawable) {
        if (drawable != null) {
            if (height != null && width != null) {
                if (height > size) {
                    width = width * size / height;
                    height = size;
                }
                drawable.setBounds(0, 0, width, height);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
    }

    /**
     * Only a non-null bitmap on completion is used. Failure and cancel leave the current drawable,
     * possibly null, in place.
     */
    private void loadImage2() {
        ImageLoader.getInstance().loadImage(url, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    setDrawable(new BitmapDrawable(bitmap), true);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Returns 0 while there is no drawable, so the span takes no width until an image exists.
     * Copies the paint's own font metrics into fm so the image does not change the line's metrics.
     * The width is the bounds' right edge, which is the image width because left is set to 0, plus
     * both paddings.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if(d == null) {
            return 0;
        }
        Rect rect = d.getBounds();

        if(fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return rect.right + options.paddingStart + options.paddingEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        if(b == null) {
            return;
        }
        canvas.save();
        // Centres the image vertically in the line. For example, top 0, bottom 50 and an image 30
        // high give (50 - 0 - 30) / 2 + 0 = 10.
        int transY = ((bottom - top - b.getBounds().bottom) / 2 + top);
        canvas.translate(x + options.paddingStart, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * A null drawable is ignored. Otherwise the new drawable is shown, bitmaps are rescaled, and
     * the result is cached under the url so later spans for the same url start with it.
     */
    public void setDrawable(Drawable drawable, boolean isSmile) {
        if (drawable != null) {
            this.drawable = drawable;
            if(drawable instanceof BitmapDrawable) {
                applyBounds((BitmapDrawable)drawable);
            }
            EmojiCache.getInstance().put(url, drawable);
            loadPending = false;
        }
    }

    @Override
    public void setPressed(boolean pressed) {

    }

    @Override
    public void onLongPress(View widget, Rect bounds) {

    }

    /**
     * LinkTouchHandler calls this after a tap that did not become a long press. Inline mode passes
     * the tap's x and -(widget height - line bottom); height 200 and bottom 60 give -140.
     * Otherwise the popup is shown with show(widget).
     */
    @Override
    public void onRelease(View widget, Rect bounds) {
        if (!TextUtils.isEmpty(userName)) {
            VipToastPopup dialog = new VipToastPopup(context, userName);
            if (options.inline) {
                dialog.showAt(widget, bounds.left, -(widget.getHeight() - bounds.bottom));
            } else {
                dialog.show(widget);
            }
        }
    }

    /**
     * Builder-style settings for the constructor; each setter returns this for chaining. Defaults
     * are no explicit size, the limit from R.dimen.t5, the skin_vip_icon error icon, zero padding,
     * and not inline.
     */
    public static class ImageSpanOptions {
        Integer width = null;
        Integer height = null;
        int placeholderRes = R.dimen.t5;
        int errorRes = R.drawable.skin_vip_icon;

        int paddingStart = 0;
        int paddingEnd = 0;

        boolean inline;

        public ImageSpanOptions setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageSpanOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageSpanOptions setErrorIcon(int res) {
            this.errorRes = res;
            return this;
        }

        public ImageSpanOptions setInline(boolean inline) {
            this.inline = inline;
            return this;
        }
    }
}
