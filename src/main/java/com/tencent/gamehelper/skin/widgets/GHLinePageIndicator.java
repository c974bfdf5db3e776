/*
 * A line page indicator that takes its background through a ViewHandler. It reads six style values
 * (centering, line, gap and stroke widths, and the two colors) as resource ids, resolves each
 * through SkinResourceUtils, and pushes it into the matching setter. These values are resolved
 * once, at the end of the constructor; afterwards only the background resource keeps being
 * forwarded.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.SkinResourceUtils;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.LinePageIndicator;

public class GHLinePageIndicator extends LinePageIndicator implements SkinFilter {
    /**
     * Resource ids of the styled values; 0 means the attribute was missing or was not a resource
     * reference.
     */
    private int centeredResId = 0;
    private int lineWidthResId = 0;
    private int gapWidthResId = 0;
    private int strokeWidthResId = 0;
    private int unselectedColorResId = 0;
    private int selectedColorResId = 0;

    private ViewHandler skinHelper;

    public GHLinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        skinHelper = SkinHandlerFactory.create(this);
        skinHelper.applyAttributes(attrs, defStyle);
        TypedArray a = null;
        try {
            // getResourceId returns the default 0 for a literal, so lineWidth="4dp" leaves
            // lineWidthResId at 0, and setLineWidth is never called for it.
            a = getContext().obtainStyledAttributes(attrs, R.styleable.LinePageIndicator, defStyle, 0);

            centeredResId = a.getResourceId(R.styleable.LinePageIndicator_centered, 0);
            lineWidthResId = a.getResourceId(R.styleable.LinePageIndicator_lineWidth, 0);
            gapWidthResId = a.getResourceId(R.styleable.LinePageIndicator_gapWidth, 0);
            strokeWidthResId = a.getResourceId(R.styleable.LinePageIndicator_strokeWidth, 0);
            unselectedColorResId = a.getResourceId(R.styleable.LinePageIndicator_unselectedColor, 0);
            selectedColorResId = a.getResourceId(R.styleable.LinePageIndicator_selectedColor, 0);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        // Runs after the TypedArray is recycled and uses only the ids stored in the fields.
        applyAttributes();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The null check covers calls the superclass constructor makes before skinHelper is
        // assigned.
        if (skinHelper != null) {
            skinHelper.setBackgroundResource(resId);
        }
    }

    private void applyAttributes() {
        centeredResId = SkinHandler.sanitizeId(centeredResId);
        lineWidthResId = SkinHandler.sanitizeId(lineWidthResId);
        gapWidthResId = SkinHandler.sanitizeId(gapWidthResId);
        strokeWidthResId = SkinHandler.sanitizeId(strokeWidthResId);
        unselectedColorResId = SkinHandler.sanitizeId(unselectedColorResId);
        selectedColorResId = SkinHandler.sanitizeId(selectedColorResId);

        // Each setter runs only for a nonzero id, so an unset attribute keeps whatever value the
        // indicator already has.
        if (centeredResId != 0) {
            setCentered(SkinResourceUtils.getBoolean(getContext(), centeredResId));
        }
        if (lineWidthResId != 0) {
            setLineWidth(SkinResourceUtils.getDimension(getContext(), lineWidthResId));
        }
        if (gapWidthResId != 0) {
            setGapWidth(SkinResourceUtils.getDimension(getContext(), gapWidthResId));
        }
        if (strokeWidthResId != 0) {
            setStrokeWidth(SkinResourceUtils.getDimension(getContext(), strokeWidthResId));
        }
        if (unselectedColorResId != 0) {
            setPageColor(SkinResourceUtils.getColor(getContext(), unselectedColorResId));
        }
        if (selectedColorResId != 0) {
            setFillColor(SkinResourceUtils.getColor(getContext(), selectedColorResId));
        }
    }
}
