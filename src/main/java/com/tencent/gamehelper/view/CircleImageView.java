/*
 * Draws an ImageView's image clipped to a circle, with an optional border ring, background disc
 * and bottom-right badge. Every image setter stores a bitmap form of the new image and calls
 * setupShader. setupShader builds a clamped BitmapShader, derives both radii from the view size
 * and border width, and sets a centre-crop matrix. onSizeChanged reruns it on resize. The ready
 * and pendingSetup flags defer setup requested before initView has run. The scale type is fixed to
 * CENTER_CROP.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;

public class CircleImageView extends ImageView {

    /**
     * The only scale type accepted; setScaleType throws for any other value.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint circleBackgroundPaint = new Paint();

    private int borderColor = 0xff222222;
    private int borderWidth = 2;
    /**
     * 0xffffff has zero alpha and is treated by onDraw as "no background disc".
     */
    private int circleBackgroundColor = 0xffffff;

    private Bitmap image;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Radius of the image circle, half the smaller side of imageRect.
     */
    private float fillRadius;
    /**
     * Radius of the centre line of the border stroke.
     */
    private float borderRadius;
    private Bitmap cornerBitmap;

    /**
     * Stays false until initView runs; any setupShader call before that only sets pendingSetup,
     * and initView then performs the deferred setup.
     */
    private boolean ready;
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);
        initView();
    }

    /**
     * border_width is read in pixels with a default of 2; the colour attributes default to the
     * same values as the fields.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 2);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, 0xff222222);
        circleBackgroundColor = a.getColor(R.styleable.CircleImageView_circle_background, 0xffffff);
        a.recycle();
        initView();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The badge starts cleared, so a badge appears only after setCornerIconType chooses one.
     */
    private void initView() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
        cornerBitmap = null;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * The superclass is updated before the exception is thrown, so passing true both applies and
     * rejects the setting.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        super.setAdjustViewBounds(adjustViewBounds);
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Layers from bottom to top: background disc, image circle, border ring, then the badge in the
     * bottom-right corner.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        if (circleBackgroundColor != 0xffffff) {
            // The disc uses the border radius and falls back to fillRadius when the border radius
            // is 0.
            float backgroundRadius = borderRadius == 0 ? fillRadius : borderRadius;
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, backgroundRadius, circleBackgroundPaint);
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, imagePaint);

        // The stroke is centred on borderRadius, so the ring covers borderRadius ± borderWidth/2.
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }

        if (cornerBitmap != null) {
            TLog.v("CircleImageView", "width:" + cornerBitmap.getWidth());
            canvas.drawBitmap(cornerBitmap, getWidth() - cornerBitmap.getWidth(),
                    getHeight() - cornerBitmap.getHeight(), imagePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 1 and 2 each load a badge drawable, which must be a bitmap for the cast to succeed; any
     * other value removes the badge.
     */
    public void setCornerIconType(int cornerIconType) {
        if (cornerIconType == 1) {
            BitmapDrawable draw = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.corner_qq_icon);
            cornerBitmap = draw.getBitmap();
        } else if (cornerIconType == 2) {
            BitmapDrawable draw = (BitmapDrawable) getResources().getDrawable(
                    R.drawable.corner_wx_icon);
            cornerBitmap = draw.getBitmap();
        } else {
            cornerBitmap = null;
        }
        invalidate();
    }

    /**
     * A width change reruns setupShader because both radii and the image inset depend on it,
     * whereas a colour change only repaints.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        image = drawableToBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        image = drawableToBitmap(getDrawable());
        setupShader();
    }

    /**
     * A BitmapDrawable's own bitmap is used as is. Other drawables are drawn into a new bitmap at
     * their intrinsic size, or 2x2 when they have none. An OutOfMemoryError yields null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap rendered;
                    if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                            || drawable.getIntrinsicHeight() <= 0) {
                        // ColorDrawable and other drawables without a positive intrinsic size are
                        // rendered into 2x2.
                        rendered = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                    } else {
                        rendered = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(rendered);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = rendered;
                } catch (OutOfMemoryError e) {
                    // out of memory: no bitmap is returned
                }
            }
        }

        return bitmap;
    }

    private void setupShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // Without an image there is nothing to shade; onDraw likewise skips drawing when no
        // drawable is set.
        if (image == null) {
            return;
        }

        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        circleBackgroundPaint.setAntiAlias(true);
        circleBackgroundPaint.setColor(circleBackgroundColor);

        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // Example: a 100x80 view with border 2 gives min(39, 49) = 39.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2,
                (viewRect.width() - borderWidth) / 2);

        // The image is inset by borderWidth on every side; the same 100x80 view gives a 96x76
        // rectangle and fillRadius 38.
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        fillRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateShaderMatrix();

        invalidate();
    }

    /**
     * Centre-crop: the aspect ratios are compared by cross-multiplying. A wider bitmap is scaled
     * to the rect's height and centred horizontally; otherwise it is scaled to the width and
     * centred vertically. Example: a 200x100 bitmap in 96x76 gives 15200 > 9600, scale 0.76,
     * scaled width 152 and dx = (96 - 152)/2 = -28.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset is rounded by adding 0.5 and truncating toward zero, so -28 becomes -27.
        // borderWidth is then added to line the shader up with imageRect's origin, giving -25 in
        // the example.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}
