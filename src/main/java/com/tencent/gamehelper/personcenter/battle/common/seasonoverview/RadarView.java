/*
 * Draws a radar (spider-web) chart as a custom Android view, with one axis per title and one
 * filled polygon per data series. setData or setDataValues checks the input rows and transposes
 * them into one RadarItem per title, each holding that title's value in every series. onLayout
 * fixes the center and radius, and every onDraw first recomputes all screen points with a
 * cumulative rotation matrix, then paints the background, web, border, titles and series in that
 * order. A press posts a delayed TapRunnable that hit-tests the stored label points and then the
 * radar disk. All drawing shares one Paint, so each step sets its own style and color.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.gamehelper.R;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 蜘蛛网图
 */
public class RadarView extends View {

    /**
     * Shared by every draw step; each step sets style, color and width before drawing, because the
     * previous step's settings are still on it.
     */
    private Paint paint;

    /**
     * Space kept between the radar rim and the view's shorter side; it is subtracted twice when
     * onLayout computes radarRadius.
     */
    private int padding;

    private float rotation = 0f;
    /**
     * View center in pixels, written by onLayout and read by layoutPoints and the tap test.
     */
    private PointF center = new PointF();
    /**
     * Outer radius in pixels. For example, a 400x300 view with padding 78 gives (300 - 156) / 2 =
     * 72.
     */
    private int radarRadius;
    /**
     * Reused for every draw: layoutPoints resets it, then adds one step of rotation per axis.
     */
    private final Matrix rotationMatrix = new Matrix();

    /**
     * One item per title, in title order; null or empty means nothing is drawn and taps are
     * ignored.
     */
    private List<RadarItem> items;
    /**
     * Indexed by series (the row index given to setDataValues); a missing or null entry falls back
     * to the default colors.
     */
    private RadarStyle[] styles;

    /**
     * Number of concentric web rings; zero or less skips both grid-point layout and web drawing.
     */
    private int levelCount = 4;
    private boolean drawSpiderWeb = true;
    private int spiderWebColor = Color.LTGRAY;
    private int spiderWebWidth = 1;

    private boolean drawBackground = false;
    private int radarBackground = 0xFFF9F9F9;

    private boolean drawRadarViewBorder = false;
    private int radarViewBorderColor = Color.GRAY;
    private int radarViewBorderWidth = 1;

    private int defaultRadarBorderColor = 0xAADDDDDD;
    private int defaultRadarBorderWidth = 1;
    private int defaultRadarFillColor = 0xDDDDDDDD;

    private boolean drawTitle = true;
    protected float titleTextSize;
    protected float titlePadding;
    protected int titleTextColor = Color.GRAY;

    private boolean drawValueText = false;
    protected float valueTextSize;
    protected int valueTextColor = Color.BLACK;

    /**
     * When false, onTouchEvent posts no tap check, so neither listener fires.
     */
    private boolean canClickTitle = true;

    /**
     * When true, drawSeries draws only series 0 and skips the comparison series.
     */
    private boolean onlyDrawMainRadarPath = false;

    /**
     * A tap counts as a hit on a title label when it lands strictly inside this distance from the
     * label's center point.
     */
    private int tapRadius;


    /**
     * Value that maps to the full radius; each value is divided by it and the ratio is capped at
     * 1.
     */
    private float maxRadarValue = 15;

    // 和compareValue的值是否反转图层绘制
    private boolean revertDrawMainAndCompareValue;

    // 是否要绘制阴影路径
    private boolean drawShadow = true;

    /**
     * Offset of the blurred copy of each series path, so the shadow falls below the polygon by
     * default.
     */
    private int shadowXOffset;
    private int shadowYOffset;
    private int shadowRadius;

    /**
     * Used when a series has no RadarStyle; RadarStyle's own default shadow color is different.
     */
    private int defaultShadowColor = 0x33333333;

    private OnItemClickListener itemClickListener;
    OnTitleClickListener titleClickListener;


    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RadarView(Context context) {
        this(context, null);
    }

    /**
     * Sets the dp-based defaults first, so any XML attribute that is absent keeps them; the
     * attribute reads then override one by one.
     */
    protected void initAttributes(AttributeSet attrs) {
        // A software layer makes the BlurMaskFilter shadows in drawShadow render, because blur
        // mask filters are not drawn by hardware-accelerated canvases on many platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        padding = dpToPx(getContext(), 26);
        titleTextSize = dpToPx(getContext(), 10);
        valueTextSize = dpToPx(getContext(), 14);
        titlePadding = dpToPx(getContext(), 6);
        tapRadius = dpToPx(getContext(), 30);

        shadowXOffset = 0;
        shadowYOffset = dpToPx(getContext(), 4);
        shadowRadius = dpToPx(getContext(), 10);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RadarView);
            padding = (int) ta.getDimension(R.styleable.RadarView_radarPadding, padding);
            levelCount = ta.getInt(R.styleable.RadarView_spiderWebLevelCount, levelCount);
            drawSpiderWeb = ta.getBoolean(R.styleable.RadarView_drawSpiderWeb, drawSpiderWeb);
            spiderWebColor = ta.getColor(R.styleable.RadarView_spiderWebColor, spiderWebColor);
            spiderWebWidth = (int) ta.getDimension(R.styleable.RadarView_spiderWebWidth, spiderWebWidth);
            drawBackground = ta.getBoolean(R.styleable.RadarView_drawBackground, drawBackground);
            radarBackground = ta.getColor(R.styleable.RadarView_radarBackground, radarBackground);
            drawRadarViewBorder = ta.getBoolean(R.styleable.RadarView_drawRadarViewBorder, drawRadarViewBorder);
            radarViewBorderColor = ta.getColor(R.styleable.RadarView_radarViewBorderColor, radarViewBorderColor);
            radarViewBorderWidth = (int) ta.getDimension(R.styleable.RadarView_radarViewBorderWidth, radarViewBorderWidth);
            defaultRadarBorderColor = ta.getColor(R.styleable.RadarView_defaultRadarBorderColor, defaultRadarBorderColor);
            defaultRadarBorderWidth = (int) ta.getDimension(R.styleable.RadarView_defaultRadarBorderWidth, defaultRadarBorderWidth);
            defaultRadarFillColor = ta.getColor(R.styleable.RadarView_defaultRadarFillColor, defaultRadarFillColor);
            drawTitle = ta.getBoolean(R.styleable.RadarView_drawRadarTitle, drawTitle);
            titleTextSize = ta.getDimension(R.styleable.RadarView_radarTitleTextSize, titleTextSize);
            titlePadding = ta.getDimension(R.styleable.RadarView_radarTitlePadding, titlePadding);
            titleTextColor = ta.getColor(R.styleable.RadarView_radarTitleTextColor, titleTextColor);
            canClickTitle = ta.getBoolean(R.styleable.RadarView_canClickTitle, canClickTitle);
            onlyDrawMainRadarPath = ta.getBoolean(R.styleable.RadarView_onlyDrawMainRadarPath, onlyDrawMainRadarPath);
            revertDrawMainAndCompareValue = ta.getBoolean(R.styleable.RadarView_revertDrawMainAndCompareValue, revertDrawMainAndCompareValue);
            drawShadow = ta.getBoolean(R.styleable.RadarView_drawShadow, drawShadow);
            shadowXOffset = (int) ta.getDimension(R.styleable.RadarView_shadowXOffset, shadowXOffset);
            shadowYOffset = (int) ta.getDimension(R.styleable.RadarView_shadowYOffset, shadowYOffset);
            shadowRadius = (int) ta.getDimension(R.styleable.RadarView_shadowRadius, shadowRadius);
            defaultShadowColor = ta.getColor(R.styleable.RadarView_defaultShadowColor, defaultShadowColor);

            // Returns the TypedArray to the framework once all attributes have been read.
            ta.recycle();
        }
    }

    /**
     * set data
     */
    public void setData(String[] titles, List<float[]> values, RadarStyle[] styles) {
        // A null list is ignored and keeps the current data; otherwise the row references go into
        // an array for setDataValues.
        if (values != null) {
            float[][] rowValues = new float[values.size()][];
            for (int i = 0; i < values.size(); i++) { rowValues[i] = values.get(i); }
            setDataValues(titles, rowValues, styles);
        }
    }


    public void setDataValues(final String[] titles, final float[][] values, final RadarStyle[] styles) {
        // Each row is one series and must hold exactly one value per title, so the length of row 0
        // is checked against the title count.
        boolean invalidParams = titles == null
                                  || values == null
                                  || titles.length == 0
                                  || values.length == 0
                                  || values[0] == null
                                  || values[0].length != titles.length;

        // 参数校验
        if (invalidParams) {
            Log.e("RadarView", "setData, param is illegal: names is null ?  values is null ? names.length is 0 ? values.length is 0 ? values[0].length not equals names.length ? ");
            return;
        }

        // 检查数据是否正确
        final int valuesLen = values[0].length;
        // Any null or shorter row rejects the whole call, and the chart keeps its previous items
        // and styles.
        for (float[] fArr : values) {
            if (fArr == null || valuesLen != fArr.length) {
                Log.e("RadarView", "setData, param is illegal, values every element'length must equals ");
                return;
            }
        }

        // transpose the rows into one column of values per title
        int x = values[0].length;
        int y = values.length;
        // Example: titles {A,B,C} with rows {1,2,3} and {4,5,6} give columns A=[1,4], B=[2,5],
        // C=[3,6]. Column index is the title, inner index is the series.
        float[][] arr = new float[x][y];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                arr[j][i] = values[i][j];
            }
        }

        final float[][] columns = arr;

        // Builds one RadarItem per title from its column; RadarItem then copies the floats into
        // its own RadarValue objects.
        List<RadarItem> itemList = new ArrayList<RadarItem>() {
            {
                for (int i = 0; i < titles.length; i++) {
                    add(new RadarItem(titles[i], columns[i]));
                }
            }
        };

        // Styles are stored as given, and a null array means every series uses the default colors.
        RadarView.this.styles = styles;
        // New items start with empty points; onDraw fills them through layoutPoints before
        // anything reads them.
        setItems(itemList);
        invalidate();
    }

    /**
     * set the data item list
     */
    private void setItems(List<RadarItem> itemList) {
        this.items = itemList;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division, so on an odd width the center sits half a pixel left.
        center.x = getWidth() / 2;
        center.y = getHeight() / 2;
        // Uses the shorter side so the chart and its padding fit in both directions.
        radarRadius = ((getWidth() < getHeight() ? getWidth() : getHeight()) - padding * 2) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            return;
        }

        // Points are recomputed on every draw, so changes to size, maxRadarValue, title padding or
        // text size take effect on the next invalidate without a new layout.
        layoutPoints(items);
        drawBackground(canvas);
        drawSpiderWeb(canvas);
        drawBorder(canvas);
        drawTitles(canvas);
        // Drawn last so the series polygons cover the web and border lines.
        drawSeries(canvas);
    }

    private void drawTitles(Canvas canvas) {
        if (!hasData() || !drawTitle) {
            return;
        }

        Paint p = this.paint;
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);

        List<RadarItem> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            RadarItem item = items.get(i);
            String title = item.name;
            PointF pointF = item.labelPoint;

            if (drawValueText) {
                // Only series 0's value is shown, with one decimal, above the title.
                String valueText = formatValue(item.values[0].value);
                float y = pointF.y - p.descent();
                p.setTextSize(valueTextSize);
                p.setColor(valueTextColor);
                canvas.drawText(valueText, pointF.x, y, p);
            }

            // Passes the axis index so a subclass override can style each title differently.
            drawTitle(i, canvas, title, pointF, p);
        }
    }

    /**
     * Empty or null titles are skipped; the label point is still used for tap hit-testing.
     */
    protected void drawTitle(int index, Canvas canvas, String title, PointF pointF, Paint p) {
        if(TextUtils.isEmpty(title)) {
            return;
        }

        // With value text, the title baseline sits one text size below the label point, under the
        // value. Otherwise half the text size is added to center the text on the label point.
        float y = drawValueText ? pointF.y + titleTextSize : pointF.y + titleTextSize / 2 - p.descent() / 2;
        p.setTextSize(titleTextSize);
        p.setColor(titleTextColor);
        canvas.drawText(title, pointF.x, y, p);
    }

    /**
     * Fills the outer polygon through all axis points; the path is left open because a filled path
     * is closed implicitly.
     */
    private void drawBackground(Canvas canvas) {
        if (!hasData() || !drawBackground) {
            return;
        }

        List<RadarItem> items = this.items;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(radarBackground);

        Path path = new Path();
        for (int i = 0; i < items.size(); i++) {
            PointF p = items.get(i).axisPoint;
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void drawSpiderWeb(Canvas canvas) {
        if (!hasData() || levelCount == 0 || !drawSpiderWeb) {
            return;
        }
        List<RadarItem> items = this.items;
        Paint p = this.paint;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(spiderWebWidth);
        p.setColor(spiderWebColor);
        // Ring i uses gridPoints[i], which layoutPoints places at (i + 1) level steps from the
        // center, so ring 0 is the innermost.
        for (int i = 0; i < levelCount; i++) {
            Path path = new Path();
            for (int j = 0; j < items.size(); j++) {
                PointF pointF = items.get(j).gridPoints[i];
                if (j == 0) {
                    path.moveTo(pointF.x, pointF.y);
                } else {
                    path.lineTo(pointF.x, pointF.y);
                }
            }
            // Closing joins the last axis back to the first, so the ring is complete.
            path.close();
            canvas.drawPath(path, p);
        }
    }

    /**
     * Outlines the polygon through the axis tips with its own stroke settings.
     */
    private void drawBorder(Canvas canvas) {
        if (!hasData() || !drawRadarViewBorder) {
            return;
        }

        Paint p = this.paint;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(radarViewBorderWidth);
        p.setColor(radarViewBorderColor);

        List<RadarItem> items = this.items;
        Path path = new Path();
        for (int i = 0; i < items.size(); i++) {
            PointF point = items.get(i).axisPoint;
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        canvas.drawPath(path, p);
    }

    private void drawSeries(Canvas canvas) {
        if (!hasData()) {
            return;
        }

        final RadarStyle[] styles = this.styles;
        final List<RadarItem> items = this.items;

        // Every item holds one value per series, so item 0's count is the series count.
        final int count = items.get(0).valueCount;
        final Paint p = this.paint;
        // The loop order sets the stacking. By default series run from last to first, so series 0
        // ends on top. When reversed, series 0 is painted first and the last series ends on top.
        if (revertDrawMainAndCompareValue) {
            for (int i = 0; i < count; i++) {
                if (onlyDrawMainRadarPath) {
                    if (i == 0) {
                        drawSeriesPath(canvas, items, i, styles, p);
                    }
                } else {
                    drawSeriesPath(canvas, items, i, styles, p);
                }
            }
        } else {
            for (int i = count - 1; i >= 0; i--) {
                if (onlyDrawMainRadarPath) {
                    if (i == 0) {
                        drawSeriesPath(canvas, items, i, styles, p);
                    }
                } else {
                    drawSeriesPath(canvas, items, i, styles, p);
                }
            }
        }
    }

    /**
     * Links series i's point on every axis into one closed polygon, then draws its optional
     * shadow, its fill and its outline.
     */
    private void drawSeriesPath(Canvas canvas, List<RadarItem> items, int i, RadarStyle[] styles, Paint p) {
        Path seriesPath = new Path();
        for (int j = 0; j < items.size(); j++) {
            PointF pointF = items.get(j).values[i].point;
            if (j == 0) { seriesPath.moveTo(pointF.x, pointF.y); } else { seriesPath.lineTo(pointF.x, pointF.y); }
        }
        seriesPath.close();

        int shadowColor;
        int fillColor;
        int strokeColor;
        int strokeWidth;
        // Falls back to the view-level defaults when styles is null, too short, or has a null
        // entry at index i.
        if (styles != null && i < styles.length && styles[i] != null) {
            RadarStyle radarStyle = styles[i];
            shadowColor = radarStyle.shadowColor;
            fillColor = radarStyle.fillColor;
            strokeColor = radarStyle.strokeColor;
            strokeWidth = radarStyle.strokeWidth;
        } else {
            shadowColor = defaultShadowColor;
            fillColor = defaultRadarFillColor;
            strokeColor = defaultRadarBorderColor;
            strokeWidth = defaultRadarBorderWidth;
        }


        // 绘制阴影
        if (drawShadow) {
            // The shadow is drawn before the fill, so the polygon covers the shadow's unblurred
            // core.
            drawShadow(canvas, p, seriesPath, shadowColor);
        }


        // 绘制实体
        drawFilledPath(canvas, p, seriesPath, fillColor, strokeColor, strokeWidth);
    }

    private void drawShadow(Canvas canvas, Paint p, Path path, int shadowColor) {
        // Draws on a copy, so the offset does not move the path the fill and stroke use
        // afterwards.
        Path shadowPath = new Path(path);
        shadowPath.offset(shadowXOffset, shadowYOffset);

        p.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        p.setColor(shadowColor);
        p.setStyle(Paint.Style.FILL);
        canvas.drawPath(shadowPath, p);

        // Clears the blur; otherwise the fill, the stroke and every later draw with the shared
        // paint would also be blurred.
        p.setMaskFilter(null);
    }

    /**
     * Fills first and then strokes the same path, so the outline stays visible on top of the fill.
     */
    private static void drawFilledPath(Canvas canvas, Paint paint,
                                       Path path, int fillColor, int strokeColor, int strokeWidth) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
    }

    /**
     * have data
     */
    private boolean hasData() {
        // Every draw and tap path checks this first, so an empty item list never reaches
        // items.get(0).
        return items != null && items.size() != 0;
    }

    /**
     * layout points
     */
    private void layoutPoints(final List<RadarItem> items) {
        // Axes are spread evenly, so with 5 titles each step is 72 degrees.
        final int count = items.size();
        final Matrix matrix = rotationMatrix;
        matrix.reset();
        final float rotateAngle = 360f / count;
        final PointF center = this.center;
        final float radarRadius = this.radarRadius;

        // Starts one step back, because each axis adds a step before mapping; axis 0 ends at 0
        // degrees (straight up), axis 1 at 72, and so on clockwise.
        rotation = -rotateAngle;
        matrix.postRotate(rotation, center.x, center.y);

        for (int i = 0; i < items.size(); i++) {
            final RadarItem item = items.get(i);

            // Every point is built on the vertical line above the center and then rotated into
            // place; s is the axis tip at full radius.
            final float[] s = new float[]{center.x, center.y - radarRadius};
            // The label sits beyond the tip by the title padding plus half the title text size.
            final float[] label = {center.x, center.y - radarRadius - titlePadding - titleTextSize / 2};

            final float[][] rvs = new float[item.valueCount][2];
            final RadarItem.RadarValue[] values = item.values;

            for (int i1 = 0; i1 < values.length; i1++) {
                float value = values[i1].value;
                // Example with max 15: value 7.5 gives ratio 0.5, half the radius; value 30 gives
                // 2, capped to the rim. Only the upper end is limited.
                float r = value / maxRadarValue;
                Log.d("RadarView", item.name + " RATE:" + r + ", value:" + value + ", max:" + maxRadarValue + ", orgV:" + values[i1].value);
                if (r > 1f) { r = 1f; }
                rvs[i1] = new float[]{center.x, center.y - r * radarRadius};
            }

            float[][] ls = null;
            final int levelCount = this.levelCount;
            if (levelCount > 0) {
                // Truncated to whole pixels, so with radius 101 and 4 levels the rings sit at 25,
                // 50, 75 and 100, just inside the rim.
                int levelLen = (int) (radarRadius / levelCount);
                ls = new float[levelCount][2];
                item.gridPoints = new PointF[levelCount];
                for (int i1 = 0; i1 < levelCount; i1++) {
                    ls[i1] = new float[] { center.x, center.y - levelLen * (i1 + 1)};
                }
            }

            // The rotation builds up across the loop, which is why the matrix is reset only once
            // before the loop.
            matrix.postRotate(rotateAngle, center.x, center.y);

            matrix.mapPoints(s);
            item.axisPoint.x = s[0];
            item.axisPoint.y = s[1];

            matrix.mapPoints(label);
            item.labelPoint.x = label[0];
            item.labelPoint.y = label[1];

            for (int i1 = 0; i1 < values.length; i1++) {
                matrix.mapPoints(rvs[i1]);
                values[i1].point.x = rvs[i1][0];
                values[i1].point.y = rvs[i1][1];
            }


            // Grid points are created fresh each draw, which sizes the array to the current
            // levelCount.
            if (levelCount > 0 && ls != null && item.gridPoints != null) {
                for (int i1 = 0; i1 < levelCount; i1++) {
                    matrix.mapPoints(ls[i1]);
                    item.gridPoints[i1] = new PointF(ls[i1][0], ls[i1][1]);
                }
            }
        }
    }

    /**
     * dp to px
     */
    protected static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5, which is 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canClickTitle) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // The check runs after the system tap timeout whether or not the finger has
                    // lifted or moved, using the press position truncated to whole pixels.
                    postDelayed(new TapRunnable(touchX, touchY), ViewConfiguration.getTapTimeout());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hit-tests one delayed press against the label points left by the most recent draw.
     */
    private class TapRunnable implements Runnable {

        float tapX;
        float tapY;

        public TapRunnable(float tapX, float tapY) {
            this.tapX = tapX;
            this.tapY = tapY;
        }

        @Override
        public void run() {
            if (!hasData()) {
                return;
            }

            List<RadarItem> items = RadarView.this.items;
            for (int i = 0; i < items.size(); i++) {
                RadarItem item = items.get(i);
                PointF labelPoint = item.labelPoint;
                // The first label within tapRadius wins, and the method returns even if no item
                // listener is set, so the disk check below is skipped.
                if(RadarView.isWithin(tapX, tapY, labelPoint.x, labelPoint.y, tapRadius)) {
                    if (itemClickListener != null) { itemClickListener.onItemClick(RadarView.this, labelPoint.x, labelPoint.y, i, item.name, tapX, tapY, item); }
                    return;
                }
            }

            // 该值不严谨, 只是大致的范围
            if (RadarView.isWithin(tapX, tapY, center.x, center.y, radarRadius)) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(RadarView.this, tapX, tapY);
                }
            }
        }
    }

    private static boolean isWithin(float tapX, float tapY, float targetX, float targetY, int tapRadius) {
        // Euclidean distance with a strict comparison, so a point exactly on the radius is a miss.
        return Math.sqrt((tapX - targetX) * (tapX - targetX) + (tapY - targetY) * (tapY - targetY)) < tapRadius;
    }

    /**
     * Affects both text size and label placement, since layoutPoints uses it on the next draw.
     */
    public void setTitleTextSize(float textSize) {
        titleTextSize = textSize;
        invalidate();
    }

    public void setTitlePadding(float titlePadding) {
        this.titlePadding = titlePadding;
        invalidate();
    }

    public void setOnlyDrawMainRadarPath(boolean bool) {
        this.onlyDrawMainRadarPath = bool;
        invalidate();
    }

    /**
     * One axis of the chart: its title, its value in each series, and the screen points
     * layoutPoints writes on each draw.
     */
    public static class RadarItem {
        public final String name;
        private final RadarValue[] values;

        /**
         * Equals values.length, the series count, which drawSeries reads from item 0.
         */
        private final int valueCount;

        /**
         * Null until the first layout; layoutPoints replaces it with one point per ring on every
         * draw.
         */
        private PointF[] gridPoints;

        /**
         * Both points are reused objects overwritten in place by layoutPoints; TapRunnable reads
         * labelPoint for hit-testing.
         */
        private PointF axisPoint = new PointF();
        private PointF labelPoint = new PointF();

        RadarItem(String name, float[] rawValues) {
            this.name = name;
            RadarValue[] radarValues = new RadarValue[rawValues.length];
            for (int i = 0; i < radarValues.length; i++) {
                radarValues[i] = new RadarValue(rawValues[i]);
            }
            this.values = radarValues;
            this.valueCount = this.values.length;
        }

        /**
         * One series value on an axis and its rotated screen position.
         */
        static class RadarValue {
            private PointF point = new PointF();
            final float value;

            RadarValue(float value) {
                this.value = value;
            }
        }
    }

    private static String formatValue(float value) {
        // The pattern has no required integer digit, so 12.34 gives "12.3" and 0.5 gives ".5"; the
        // decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat(".0");//保留一位小数
        return decimalFormat.format(value);//format 返回的是字符串

    }

    /**
     * Rescales every polygon on the next draw; the web rings do not depend on it.
     */
    public void setMaxRadarValue(float maxRadarValue) {
        this.maxRadarValue = maxRadarValue;
        invalidate();
    }

    /**
     * Per-series colors and outline width; the fluent setters return this so calls can be chained
     * when building the styles array.
     */
    public static class RadarStyle {
        /** 阴影色值 */
        public int shadowColor = 0x22222222;

        // 雷达轮廓线宽
        public int strokeWidth = 1;
        // 雷达轮廓色值
        public int strokeColor = Color.RED;

        // 雷达填充色值
        public int fillColor = Color.BLUE;

        public RadarStyle setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public RadarStyle setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public RadarStyle setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public RadarStyle setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }
    }

    /**
     * offsetX and offsetY receive the hit label's center, while tapX and tapY are the press
     * position; index is the axis position in title order.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, float offsetX, float offsetY, int index, String title, float tapX, float tapY, RadarItem radarItem);
    }

    /**
     * Called for a press inside the radar disk that hit no label, not for a press on a title.
     */
    public interface OnTitleClickListener {
        void onTitleClick(View view, float tapX, float tapY);
    }
}
