/*
 * Draws the titles of the current page and its neighbours: the current one centered in the
 * selected color, bold when selectedBold is set, the previous one at the left edge and the next
 * one at the right edge. Below or above them runs a full-width footer line with a triangle or
 * underline mark centered under the current title. Sizes, colors and styles come from the
 * TitlePageIndicator style attributes with density-scaled defaults, and each setter stores its
 * value and redraws. One text paint is reconfigured per title in onDraw, and onMeasure sums the
 * vertical paddings, text height, footer line and mark.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

/**
 * The current page's title in the middle with its neighbours at the sides, over a footer line and
 * a footer mark (a triangle or an underline) under the current title.
 */
public class TitlePageIndicator extends PagerViewIndicator {

    public enum IndicatorStyle {
        /**
         * The int values are those read from the footerIndicatorStyle attribute; fromValue maps
         * them back to constants.
         */
        None(0), Triangle(1), Underline(2);

        public final int value;

        IndicatorStyle(int value) {
            this.value = value;
        }

        public static IndicatorStyle fromValue(int value) {
            for (IndicatorStyle style : values()) {
                if (style.value == value) {
                    return style;
                }
            }
            // Unknown values give null; the constructor then falls back to Underline and the
            // setter keeps the current style.
            return null;
        }
    }

    public enum LinePosition {
        /**
         * Top puts the footer line at the top edge with the mark hanging below it; Bottom puts it
         * at the bottom with the mark above it.
         */
        Bottom(0), Top(1);

        public final int value;

        LinePosition(int value) {
            this.value = value;
        }

        public static LinePosition fromValue(int value) {
            for (LinePosition position : values()) {
                if (position.value == value) {
                    return position;
                }
            }
            return null;
        }
    }

    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFooterLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFooterIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each triangle and reset before every draw.
     */
    private final Path path = new Path();
    private IndicatorStyle footerIndicatorStyle = IndicatorStyle.Underline;
    private LinePosition linePosition = LinePosition.Bottom;
    private float footerIndicatorHeight;
    private float footerIndicatorUnderlinePadding;
    private float footerPadding;
    private float titlePadding;
    private float topPadding;
    private float clipPadding;
    /**
     * Title color of the neighbours; selectedColor colors the current title, the footer line and
     * the mark.
     */
    private int textColor = 0xFFAAAAAA;
    private int selectedColor = 0xFFFFFFFF;
    private boolean selectedBold;

    public TitlePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        paintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFooterIndicator.setStyle(Paint.Style.FILL_AND_STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitlePageIndicator, defStyle, 0);
        try {
            // At density 2 the defaults are an 8 px mark, 40 px underline padding, 14 px footer
            // padding, 10 px title padding, 16 px top padding and 8 px clip padding.
            footerIndicatorHeight = a.getDimension(R.styleable.TitlePageIndicator_footerIndicatorHeight, 4 * density);
            footerIndicatorUnderlinePadding = a.getDimension(R.styleable.TitlePageIndicator_footerIndicatorUnderlinePadding, 20 * density);
            footerPadding = a.getDimension(R.styleable.TitlePageIndicator_footerPadding, 7 * density);
            titlePadding = a.getDimension(R.styleable.TitlePageIndicator_titlePadding, 5 * density);
            topPadding = a.getDimension(R.styleable.TitlePageIndicator_topPadding, 8 * density);
            clipPadding = a.getDimension(R.styleable.TitlePageIndicator_clipPadding, 4 * density);
            paintFooterLine.setStrokeWidth(a.getDimension(R.styleable.TitlePageIndicator_footerLineHeight, 2 * density));
            textColor = a.getColor(R.styleable.TitlePageIndicator_android_textColor, textColor);
            selectedColor = a.getColor(R.styleable.TitlePageIndicator_selectedColor, selectedColor);
            selectedBold = a.getBoolean(R.styleable.TitlePageIndicator_selectedBold, false);
            IndicatorStyle style = IndicatorStyle.fromValue(a.getInt(R.styleable.TitlePageIndicator_footerIndicatorStyle, IndicatorStyle.Underline.value));
            // The fallbacks cover attribute values that match no enum constant.
            footerIndicatorStyle = style != null ? style : IndicatorStyle.Underline;
            LinePosition position = LinePosition.fromValue(a.getInt(R.styleable.TitlePageIndicator_linePosition, LinePosition.Bottom.value));
            linePosition = position != null ? position : LinePosition.Bottom;
        } finally {
            a.recycle();
        }
        // The title size is fixed at 15 dp and not read from attributes.
        paintText.setTextSize(15 * density);
        // Set after the attributes are read so both footer paints use the resolved selected color.
        paintFooterLine.setColor(selectedColor);
        paintFooterIndicator.setColor(selectedColor);
    }

    public void setFooterLineHeight(float height) {
        paintFooterLine.setStrokeWidth(height);
        invalidate();
    }

    public void setFooterIndicatorHeight(float height) {
        footerIndicatorHeight = height;
        invalidate();
    }

    public void setFooterIndicatorPadding(float padding) {
        footerPadding = padding;
        invalidate();
    }

    public void setFooterIndicatorUnderlinePadding(float padding) {
        footerIndicatorUnderlinePadding = padding;
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        if (style != null) {
            footerIndicatorStyle = style;
            invalidate();
        }
    }

    public void setLinePosition(LinePosition position) {
        if (position != null) {
            linePosition = position;
            invalidate();
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        paintFooterLine.setColor(color);
        paintFooterIndicator.setColor(color);
        invalidate();
    }

    public void setSelectedBold(boolean bold) {
        selectedBold = bold;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTitlePadding(float padding) {
        titlePadding = padding;
        invalidate();
    }

    public void setTopPadding(float padding) {
        topPadding = padding;
        // Top padding moves the baseline and adds to the measured height, so it triggers a layout
        // rather than only a redraw.
        requestLayout();
    }

    public void setClipPadding(float padding) {
        clipPadding = padding;
        invalidate();
    }

    private CharSequence title(PagerAdapter adapter, int page) {
        CharSequence title = adapter.getPageTitle(page);
        return title == null ? "" : title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        // Without pages nothing is drawn, not even the footer line.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        float center = getWidth() / 2f;
        // The ascent is negative, so subtracting it moves the baseline down by the text's height
        // above it, keeping the glyphs below the top paddings.
        float baseline = getPaddingTop() + topPadding - paintText.ascent();
        float currentWidth = 0;
        // Visits at most three pages: current 0 of 5 draws pages 0 and 1, and current 4 of 5 draws
        // pages 3 and 4.
        for (int page = Math.max(currentPage - 1, 0); page <= Math.min(currentPage + 1, count - 1); page++) {
            String text = title(adapter, page).toString();
            boolean selected = page == currentPage;
            // The shared paint is reset for each title so the neighbours never inherit bold or the
            // selected color.
            paintText.setFakeBoldText(selected && selectedBold);
            paintText.setColor(selected ? selectedColor : textColor);
            float width = paintText.measureText(text);
            float left;
            if (selected) {
                left = center - width / 2f;
                currentWidth = width;
            } else if (page < currentPage) {
                // The previous title starts at the left padding plus clipPadding; the next one
                // ends the same distance from the right edge.
                left = getPaddingLeft() + clipPadding;
            } else {
                left = getWidth() - getPaddingRight() - clipPadding - width;
            }
            canvas.drawText(text, left, baseline, paintText);
        }
        // The line is offset by half its stroke from the edge so the whole stroke stays inside the
        // view.
        float lineY = linePosition == LinePosition.Top ? paintFooterLine.getStrokeWidth() / 2f
                : getHeight() - paintFooterLine.getStrokeWidth() / 2f;
        canvas.drawLine(0, lineY, getWidth(), lineY, paintFooterLine);
        // The mark grows away from the edge: downward from a top line, upward from a bottom line.
        float sign = linePosition == LinePosition.Top ? 1 : -1;
        if (footerIndicatorStyle == IndicatorStyle.Triangle) {
            path.reset();
            // The apex sits footerIndicatorHeight from the line over a base twice that wide, e.g.
            // height 8 gives a base from center-8 to center+8.
            path.moveTo(center, lineY + sign * footerIndicatorHeight);
            path.lineTo(center - footerIndicatorHeight, lineY);
            path.lineTo(center + footerIndicatorHeight, lineY);
            path.close();
            canvas.drawPath(path, paintFooterIndicator);
        } else if (footerIndicatorStyle == IndicatorStyle.Underline) {
            // The underline spans the current title plus the padding on each side: a 60 px title
            // with padding 40 gives half 70, so it runs from center-70 to center+70.
            float half = currentWidth / 2f + footerIndicatorUnderlinePadding;
            // Min and max keep the top above the bottom whichever way the mark grows.
            canvas.drawRect(center - half, Math.min(lineY, lineY + sign * footerIndicatorHeight),
                    center + half, Math.max(lineY, lineY + sign * footerIndicatorHeight), paintFooterIndicator);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = paintText.descent() - paintText.ascent();
        // The height is the sum of all vertical parts, while the width is taken from the spec as
        // given.
        int height = (int) (getPaddingTop() + topPadding + textHeight + titlePadding + footerPadding
                + paintFooterLine.getStrokeWidth() + footerIndicatorHeight + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
