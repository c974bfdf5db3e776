/*
 * Draws a radar chart from the screen width rather than the view's own size: concentric rings, one
 * spoke and label per item, and one closed polygon per data series. initView sets the geometry,
 * paints and two series colors once. Each onDraw reads itemCount, labels, values and angleStep and
 * draws the rings first, then spokes with labels, then the series on top. Nothing is drawn unless
 * itemCount is nonzero and labels has exactly itemCount entries.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {

    private Paint linePaint;
    private Paint fillPaint;
    private Paint textPaint;

    private Point center;
    private float radius;
    private double angleStep;
    /**
     * Subtracted from every angle, so item 0 points straight up (screen y grows downward) and
     * later items step clockwise by angleStep.
     */
    private double startAngle = Math.PI / 2;

    private int levelCount = 4;
    private float labelOffset;
    /**
     * Series colors by draw index: series 0 takes the first color and series 1 the second.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * Each entry is one series holding a percentage per item, fetched by a key equal to its draw
     * index.
     */
    private SparseArray<List<Integer>> values = new SparseArray<>();
    private List<String> labels;
    private int itemCount;

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        linePaint = new Paint();

        float screenWidth = DisplayUtils.getScreenWidth(AppContextHolder.getContext());
        // Example: on a 750 px wide screen the radius is 240 px and the center is (375, 290),
        // which is halfway down a band 580/750 of the width tall.
        radius = 240 * screenWidth / 750f;
        center = new Point((int)(screenWidth / 2f), (int)(580 * screenWidth / 750f / 2f));
        labelOffset = DisplayUtils.dp2px(AppContextHolder.getContext(), 20);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x33ffffff);
        linePaint.setAntiAlias(true);

        // 初始化文字
        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(DisplayUtils.dp2px(AppContextHolder.getContext(), 14));
        textPaint.setAntiAlias(true);

        // 初始化颜色
        colors.add(0xffea643a);
        colors.add(0xff84b526);

        // 初始化区域
        fillPaint = new Paint();
        // onDraw sets the color and alpha again for each series, so these are only starting
        // values.
        fillPaint.setAlpha(102);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        TLog.v("RadarChartView", "size: w " + w + ", h " + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // labels.get(i) below needs one label per spoke, so a count mismatch skips the whole
        // frame.
        if(itemCount == 0 || labels == null || labels.size() != itemCount){
            return;
        }

        for(int i=1; i<=levelCount; ++i){
            if (i == levelCount) {
                linePaint.setStrokeWidth(4);
            } else {
                linePaint.setStrokeWidth(2);
            }
            // Ring i has radius R*i/levelCount, e.g. R=240 with 4 levels gives 60, 120, 180 and
            // 240; the outermost ring gets stroke 4 and the others 2.
            float r = radius / levelCount * i;
            canvas.drawCircle(center.x, center.y, r, linePaint);
        }

        // The ring loop ends at width 4, so spokes need the thinner width set again here.
        linePaint.setStrokeWidth(2);
        Path path = new Path();
        for(int i=0; i<itemCount; ++i){
            path.reset();
            path.moveTo(center.x, center.y);
            float x2 = (float) (center.x + Math.cos(angleStep * i - startAngle) * radius);
            float y2 = (float) (center.y + Math.sin(angleStep * i - startAngle) * radius);
            path.lineTo(x2, y2);
            path.close();
            canvas.drawPath(path, linePaint);

            // The label anchor sits labelOffset past the spoke tip in the same direction; the text
            // is then centered horizontally by half its width and shifted down by half its line
            // height.
            float x3 = (float) (x2 + Math.cos(angleStep * i - startAngle) * labelOffset);
            float y3 = (float) (y2 + Math.sin(angleStep * i - startAngle) * labelOffset);
            String l = labels.get(i);
            float w = textPaint.measureText(l);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float lh = fontMetrics.descent - fontMetrics.ascent;
            TLog.v("RadarChartView", "position: x " + (x3 - w / 2f) + ", y " + (y3 + lh / 2f));
            canvas.drawText(l, x3 - w / 2f, y3 + lh / 2f, textPaint);
        }

        for(int i=0; i<values.size(); ++i){
            path.reset();
            List<Integer> vs = values.get(i);
            for(int j=0; j<vs.size(); ++j){
                int v = vs.get(j);
                // 数据点从最内圈起，按百分比向外延伸
                float x0 = (float) (center.x + Math.cos(angleStep * j - startAngle) * radius / levelCount);
                float y0 = (float) (center.y + Math.sin(angleStep * j - startAngle) * radius / levelCount);
                // r spans from the innermost ring to the outer ring, so 0 lands on the inner ring
                // and 100 on the outer: with R=240 and 4 levels, v=50 sits 60+90=150 px from the
                // center.
                float r = radius - radius / levelCount;
                float x = (float) (x0 + Math.cos(angleStep * j - startAngle) * r * (v / 100f));
                float y = (float) (y0 + Math.sin(angleStep * j - startAngle) * r * (v / 100f));
                if(j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // setColor replaces the alpha, so alpha is set afterwards: an opaque outline is drawn
            // first, then a fill at 102/255 over the same path.
            fillPaint.setColor(colors.get(i));
            fillPaint.setAlpha(255);
            fillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, fillPaint);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAlpha(102);
            canvas.drawPath(path, fillPaint);
        }
    }
}
