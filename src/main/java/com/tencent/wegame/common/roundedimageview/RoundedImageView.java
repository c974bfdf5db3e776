/*
 * An ImageView that wraps its image, and optionally its background, in RoundedDrawable and pushes
 * its shape settings into them. Those settings are scale type, border width and color, oval, four
 * corner radii, and rounding of only the top or only the bottom corners. The XML constructor reads
 * the settings from attributes. Each setter changes a field, then calls refreshDrawable and
 * updateBackgroundDrawable to apply the new values to the current drawables. The base view is
 * given FIT_XY for every scale type but MATRIX, while the requested type is stored here and handed
 * to the drawables. Without radius attributes the corners default to 5 dp, and corner_radius_fill
 * ties the radius to the measured width.
 */
package com.tencent.wegame.common.roundedimageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtils;
import com.tencent.wegame.common.res.R;

public class RoundedImageView extends AppCompatImageView {
  /**
   * The order must match the integer values of android:scaleType, since the attribute value is
   * used directly as an index.
   */
  private static final ScaleType[] SCALE_TYPES = {
      ScaleType.MATRIX,
      ScaleType.FIT_XY,
      ScaleType.FIT_START,
      ScaleType.FIT_CENTER,
      ScaleType.FIT_END,
      ScaleType.CENTER,
      ScaleType.CENTER_CROP,
      ScaleType.CENTER_INSIDE
  };

  /**
   * 0 means the image did not come from a resource, or the resource failed to load.
   */
  private int resId;
  private Drawable drawable;
  private Drawable backgroundDrawable;

  private ScaleType scaleType;

  private float borderWidth = 0f;
  private ColorStateList borderColor = ColorStateList.valueOf(-16777216);
  private boolean oval = false;
  private boolean mutateBackground = false;

  private float cornerRadius = 0f;
  /**
   * Kept in the order top-left, top-right, bottom-right, bottom-left, matching the attribute reads
   * in the constructor.
   */
  private float[] cornerRadii = new float[4];

  private boolean onlyRoundTop;
  private boolean onlyRoundBottom;
  private boolean cornerRadiusFill;

  /**
   * A view created in code gets the default radius on all four corners.
   */
  public RoundedImageView(Context context) {
    super(context);
      setCornerRadius(getDefaultCornerRadius());
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
  }

  public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

    // -1 means the attribute is absent, which falls back to FIT_CENTER.
    int index = a.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
    if (index >= 0) {
      setScaleType(SCALE_TYPES[index]);
    } else {
      // default scaletype to FIT_CENTER
        setScaleType(ScaleType.FIT_CENTER);
    }

    // An absent width reads as -1 and is clamped to 0.
    borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, -1);
    if (borderWidth < 0) {
        borderWidth = 0f;
    }

    borderColor = a.getColorStateList(R.styleable.RoundedImageView_border_color);
    if (borderColor == null) {
        borderColor = ColorStateList.valueOf(-16777216);
    }

    mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
    oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);

    // These must be read before any setCornerRadius or refreshDrawable call below, because those
    // push the current fields into the drawables.
    onlyRoundTop = a.getBoolean(R.styleable.RoundedImageView_only_round_top, false);
    onlyRoundBottom = a.getBoolean(R.styleable.RoundedImageView_only_round_bottom, false);
    cornerRadiusFill = a.getBoolean(R.styleable.RoundedImageView_corner_radius_fill, false);

    cornerRadii[0] = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius_top_left, 0);
    cornerRadii[1] = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius_top_right, 0);
    cornerRadii[2] = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius_bottom_right, 0);
    cornerRadii[3] = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius_bottom_left, 0);

    final int aCornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, -1);

    a.recycle();

    boolean hasEachCornerRadius = hasCornerRadii();

    // A uniform corner_radius above 0 overrides per-corner values. Otherwise any per-corner value
    // above 0 is applied. The 5 dp default is used only when corner_radius is absent, so an
    // explicit 0 with no per-corner values leaves all corners square.
    if (aCornerRadius > 0) {
        setCornerRadius(aCornerRadius);
    } else if (hasEachCornerRadius) {
      refreshDrawable();
      updateBackgroundDrawable(true);
    } else if (aCornerRadius == -1) {
        setCornerRadius(getDefaultCornerRadius());
    }

    // The stored background is wrapped only if it is not already a RoundedDrawable, then given to
    // the base view directly rather than through this class's override.
    if (mutateBackground) {
      updateBackgroundDrawable(!(backgroundDrawable instanceof RoundedDrawable));
      super.setBackgroundDrawable(backgroundDrawable);
    }
  }

  public void setCornerRadii(float r0, float r1, float r2, float r3) {
    cornerRadii[0] = r0;
    cornerRadii[1] = r1;
    // the stored order is top-left, top-right, bottom-right, bottom-left
    cornerRadii[2] = r3;
    cornerRadii[3] = r2;

    refreshDrawable();
    updateBackgroundDrawable(true);
  }

  /**
   * True if at least one corner is above 0; all zeros gives false.
   */
  private boolean hasCornerRadii() {
    for (float cornerRadii : cornerRadii) {
      if (cornerRadii > 0) {
        return true;
      }
    }
    return false;
  }

  private float getDefaultCornerRadius() {
    return DensityUtils.dp2px(getContext(), 5f);
  }

  /**
   * Invalidates on every state change, such as pressed, so state-dependent drawing is repainted.
   */
  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }

  @Override
  public ScaleType getScaleType() {
      return scaleType;
  }

  @Override
  public void setScaleType(ScaleType aScaleType) {
    assert aScaleType != null;

    // Nothing is reapplied when the type has not changed.
    if (this.scaleType != aScaleType) {
      this.scaleType = aScaleType;

      // The base view only stretches the drawable to its bounds; the requested type reaches each
      // RoundedDrawable through applyRoundedDrawable.
      switch (aScaleType) {
        case CENTER:
        case CENTER_CROP:
        case CENTER_INSIDE:
        case FIT_CENTER:
        case FIT_START:
        case FIT_END:
        case FIT_XY:
          super.setScaleType(ScaleType.FIT_XY);
          break;
        default:
          super.setScaleType(aScaleType);
          break;
      }

      refreshDrawable();
      // false reuses the existing background wrapper and only reconfigures it.
      updateBackgroundDrawable(false);
      invalidate();
    }
  }

  @Override
  public void setImageDrawable(Drawable aDrawable) {
    // Clearing resId makes a later setImageResource with the earlier id reload instead of being
    // skipped by its equality check.
    this.resId = 0;
    this.drawable = RoundedDrawable.fromDrawable(aDrawable);
    refreshDrawable();
    super.setImageDrawable(this.drawable);
  }

  @Override
  public void setImageBitmap(Bitmap aBitmap) {
    this.resId = 0;
    this.drawable = RoundedDrawable.fromBitmap(aBitmap);
    refreshDrawable();
    super.setImageDrawable(this.drawable);
  }

  @Override
  public void setImageResource(int aResId) {
    // The same id reuses the current drawable, but it is still handed to the base view.
    if (this.resId != aResId) {
      this.resId = aResId;
      this.drawable = loadResourceDrawable();
      refreshDrawable();
    }

    super.setImageDrawable(this.drawable);
  }

  @Override
  public void setImageURI(Uri aUri) {
    // The base view loads the URI first, then the loaded drawable is wrapped through
    // setImageDrawable, which also clears resId.
    super.setImageURI(aUri);
    setImageDrawable(getDrawable());
  }

  private Drawable loadResourceDrawable() {
    Drawable drawable = null;

    try {
      Resources rsrc = getResources();

    if (rsrc != null) {
      Drawable d = null;

      if (resId != 0) {
      try {
        d = rsrc.getDrawable(resId);
      } catch (Exception e) {
        Log.w("RoundedImageView", "Unable to find resource: " + resId, e);

        // Clearing the id lets a later call with the same id try loading again.
        this.resId = 0;
      }
      }
      drawable = RoundedDrawable.fromDrawable(d);
    }
    } catch (Throwable t) {
      TLog.printStackTrace(t);
    }

    return drawable;
  }

  private void refreshDrawable() {
    applyRoundedDrawable(drawable);
  }

  /**
   * Has no effect unless mutateBackground is set. rebuild re-wraps the stored background, while
   * false only reapplies the current settings to it.
   */
  private void updateBackgroundDrawable(boolean rebuild) {
    if (mutateBackground) {
      if (rebuild) {
      this.backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
      }
      applyRoundedDrawable(this.backgroundDrawable);
    }
  }

  /**
   * Layer drawables are handled recursively, one layer at a time; drawables of any other type are
   * left as they are.
   */
  private void applyRoundedDrawable(Drawable aDrawable) {
    if (aDrawable == null) return;

    if (aDrawable instanceof RoundedDrawable) {
      ((RoundedDrawable) aDrawable)
          .setScaleType(scaleType)
          .setBorderWidth(borderWidth)
          .setBorderColor(borderColor)
          .setOval(oval)
          .setCornerRadii(cornerRadii)
          .setOnlyRoundTop(onlyRoundTop)
          .setOnlyRoundBottom(onlyRoundBottom);
    } else if (aDrawable instanceof LayerDrawable) {
      LayerDrawable ld = ((LayerDrawable) aDrawable);
      int N = ld.getNumberOfLayers();
      for (int i = 0; i < N; i++) {
        applyRoundedDrawable(ld.getDrawable(i));
      }
    }
  }

  @Override
  @Deprecated public void setBackgroundDrawable(Drawable aBackgroundDrawable) {
    // The new background is stored either way, but it is wrapped and styled only when
    // mutateBackground is set.
    this.backgroundDrawable = aBackgroundDrawable;
    updateBackgroundDrawable(true);
    super.setBackgroundDrawable(this.backgroundDrawable);
  }

  public void setCornerRadius(float radius) {
    // Sets all four corners to the same value. The comparison is with the last uniform radius, so
    // repeated calls with the same value do nothing.
    if (cornerRadius != radius) {
      for (int i = 0; i < cornerRadii.length; i++) {
        cornerRadii[i] = radius;
      }
      cornerRadius = radius;

      refreshDrawable();
      updateBackgroundDrawable(false);
    }
  }
  
  public void setBorderWidth(float width) {
    if (this.borderWidth != width) {
      this.borderWidth = width;
      refreshDrawable();
      updateBackgroundDrawable(false);
      invalidate();
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs on every measure pass. A measured width of 120 px sets all four radii to 120, and a
    // later pass with the same width is a no-op.
    if (cornerRadiusFill) {
      setCornerRadius(getMeasuredWidth() * 1.0f);
    }
  }
}
