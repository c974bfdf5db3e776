/*
 * Custom View that draws a radar chart: evenly spaced polygon rings, one axis per dimension, a
 * gradient-filled data polygon, square markers, value labels, titles and arrow marks past the axis
 * ends. setAxisCount, setTitles, setMaxValue and setData feed its state, and onSizeChanged fixes
 * the centre and radius. onDraw then runs the draw helpers in a fixed order, so later layers paint
 * over earlier ones. Angles run in degrees clockwise from straight up, and getX/getY turn them
 * into screen coordinates through the quadrant helpers. The helpers share nextX/nextY/lastX/lastY
 * as scratch. Titles must be set, and there must be at least axisCount data values, before the
 * first draw, or onDraw throws.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    //分几个渐变圈
    private int ringCount = 4;
    //分几个方向
    private int axisCount = 3;

    //最外层半径
    private float radius;
    //中心位置坐标
    private int centerX, centerY;
    //画笔
    private Paint linePaint, textPaint, areaPaint;
    //默认显示方向描述文字
    private List<String> titles;
    /**
     * Raw values from setData, used only for the printed numbers; scaledValues drives the
     * geometry.
     */
    private List<Double> values;

    // 最大值
    private float maxValue = 100.0f;
    // 最小值 (如果对应的维度的刻度值太小会显示不出多边形效果，此时最小值可做相应调整)
    private float minValue = maxValue/10;
    /**
     * The values remapped into [minValue, maxValue] by setData, so even a zero still plots away
     * from the centre.
     */
    private List<Double> scaledValues = new ArrayList<>();

    //点的坐标
    private double lastX, lastY;
    //下一个点的坐标
    private double nextX, nextY;
    //360°除以方向
    private float angle = 360f / axisCount;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates the three shared paints; later draw helpers change linePaint and areaPaint stroke
     * widths, styles and alpha as they go.
     */
    private void init() {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.common_color_9));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.common_color_2));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_text_size_4) );
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        areaPaint = new Paint();
        areaPaint.setColor(getResources().getColor(R.color.common_color_4));
        areaPaint.setAntiAlias(true);
        areaPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
        areaPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The outer radius is 70% of half the smaller side, which leaves room outside it for
        // titles, labels and arrows. For example, 400×300 gives 105.
        radius = Math.min(w, h) / 2f * 0.7f;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRings(canvas);
        drawAxes(canvas);
        drawTitles(canvas);
        drawArea(canvas);
        drawPoints(canvas);
        drawValues(canvas);
        drawAxisMarks(canvas);
    }

    /**
     * 画底层渐变圈
     */
    private void drawRings(Canvas canvas) {
        // Rings are spaced evenly from 0 to radius: four rings with radius 105 sit at 0, 35, 70
        // and 105, and ring 0 collapses to the centre. The outermost ring is stroked at 2dp and
        // the inner ones at 1dp.
        float interval = radius / (ringCount - 1);
        for (int i = 0; i < ringCount; i++) {
            if (i == ringCount - 1) {
                linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));
            } else {
                linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
            }
            drawPolygon(canvas, angle, i * interval);
        }
    }

    /**
     * 以给定半径画一圈多边形
     */
    private void drawPolygon(Canvas canvas, double angle, double startR) {
        // Joins vertex i-1 to vertex i, and after the last vertex closes back to vertex 0.
        for (int i = 0; i < axisCount; i++) {
            nextX = getX(i * angle, startR);
            nextY = getY(i * angle, startR);
            if (i > 0) {
                canvas.drawLine((float) lastX, (float) lastY, (float) nextX, (float) nextY, linePaint);
            }
            if (i == axisCount - 1) {
                canvas.drawLine((float) nextX, (float) nextY, (float) getX(0, startR), (float) getY(0, startR), linePaint);
            }
            lastX = nextX;
            lastY = nextY;
        }
    }

    /**
     * 绘制各个维度的直线
     */
    private void drawAxes(Canvas canvas) {
        for (int i = 0; i < axisCount; i++) {
            nextX = getX(angle * i, radius);
            nextY = getY(angle * i, radius);
            // Set on every pass because drawRings leaves the width at 2dp.
            linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
            canvas.drawLine(centerX, centerY, (float) nextX, (float) nextY, linePaint);
        }
    }

    /**
     * 画区域
     */
    private void drawArea(Canvas canvas) {
        Path path = new Path();
        double ox1 = 0, ox2 = 0, oy1 = 0, oy2 = 0;
        for (int i = 0; i < axisCount; i++) {
            // The scaled value over maxValue is the fraction of the radius: 55 with maxValue 100
            // and radius 105 gives 57.75.
            double ratio = Double.valueOf(scaledValues.get(i)/maxValue) * radius;
            nextX = getX(angle * i, ratio );
            nextY = getY(angle * i, ratio );
            if (i == 0) {
                path.moveTo((float) nextX, (float) nextY);
            } else {
                path.lineTo((float) nextX, (float) nextY);
            }
            // After the loop these hold the bounding box of the last two vertices, and that box
            // sets the gradient's start and end points.
            ox1 = Math.min(nextX, lastX);
            ox2 = Math.max(nextX, lastX);
            oy1 = Math.min(nextY, lastY);
            oy2 = Math.max(nextY, lastY);
            lastX = nextX;
            lastY = nextY;
        }
        path.close();//到起始点
        int[] colors = {-26623, -4032213};
        float[] positions = {0f, 1f};
        // The gradient runs along the diagonal of that box and is clamped beyond its ends.
        Shader radialGradient = new LinearGradient((float) ox1, (float) oy1, (float) ox2, (float) oy2, colors, positions, Shader.TileMode.CLAMP);
        areaPaint.setShader(radialGradient);
        // The fill is drawn partly transparent, then the same path is outlined at full alpha,
        // without the shader, at 2dp.
        areaPaint.setAlpha(153);
        areaPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, areaPaint);
        areaPaint.setAlpha(255);
        areaPaint.setShader(null);
        areaPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));
        areaPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, areaPaint);
    }

    /**
     * 画各个维度上的数据点(正方形)
     */
    private void drawPoints(Canvas canvas) {
        areaPaint.setAlpha(255);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));

        Path path = new Path();
        path.reset();

        // A new Paint is made on each draw. Every marker is drawn twice: filled with this paint,
        // then outlined with areaPaint's 2dp stroke.
        Paint mDotPaint = new Paint();
        mDotPaint.setColor(getResources().getColor(R.color.common_color_12));
        mDotPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < axisCount; i++) {
            double ratio = Double.valueOf(scaledValues.get(i)/maxValue) * radius;
            nextX = getX(angle * i, ratio);
            nextY = getY(angle * i, ratio);

            // Each square is 4dp wide and centred on the data vertex.
            float halfDotWidth = DisplayUtils.dp2px(getContext(), 2);

            canvas.drawRect((float) ( nextX - halfDotWidth), (float) (nextY - halfDotWidth ), (float) (nextX + halfDotWidth ), (float) (nextY + halfDotWidth ), mDotPaint);
            canvas.drawRect((float) ( nextX - halfDotWidth), (float) (nextY - halfDotWidth ), (float) (nextX + halfDotWidth ), (float) (nextY + halfDotWidth ), areaPaint);

            lastX = nextX;
            lastY = nextY;

        }
    }

    /**
     * 在各个维度轴外侧画描述文字
     */
    protected void drawTitles(Canvas canvas) {
        // Titles are drawn only when their count equals axisCount; otherwise they are skipped.
        if (axisCount == titles.size()) {
            textPaint.setColor(getResources().getColor(R.color.common_color_2));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // A line height plus 4dp; the local radius below extends the outer radius by this
            // amount.
            float textHeight = (fm.descent - fm.ascent + DisplayUtils.dp2px(getContext(), 4));

            float radius = this.radius + textHeight;

            for (int i = 0; i < axisCount; i++) {
                int type = getQuadrant(angle * i);
                // x uses the field radius while y uses the extended local radius, so titles move
                // outward only vertically.
                nextX = getX(angle * i, this.radius);
                nextY = getY(angle * i, radius);
                float x = (float) nextX;
                float y = (float) nextY;
                // Text is centre-aligned. Titles in quadrants 2 to 4 drop by one line height,
                // those in quadrant 4 also shift left by their width, and quadrant 1 is unchanged.
                switch (type) {
                    case 2:
                        y = y + textHeight;
                        break;
                    case 3:
                        y = y + textHeight;
                        break;
                    case 4:
                        x = x - textPaint.measureText(titles.get(i));
                        y = y + textHeight;
                        break;
                }

                canvas.drawText(titles.get(i), x, y, textPaint);
            }
        }
    }

    /**
     * 在各个数据点旁画数值
     */
    protected void drawValues(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // A line height minus 3dp, used to push each value label off its point.
        float textHeight = (fm.descent - fm.ascent - DisplayUtils.dp2px(getContext(), 3));

        textPaint.setColor(getResources().getColor(R.color.common_color_1));

        for (int i = 0; i < axisCount; i++) {
            double ratio = Double.valueOf(scaledValues.get(i)/maxValue) * radius;
            int type = getQuadrant(angle * i);
            nextX = getX(angle * i, ratio);
            // The label point is pushed outward by textHeight along the axis for y only; x stays
            // at the data radius.
            nextY = getY(angle * i, (float) ratio + textHeight);
            float x = (float) nextX;
            float y = (float) nextY;
            // Raw values print with no decimals, so 67.6 becomes "68".
            String value = String.format("%.0f",values.get(i));
            switch (type) {
                case 1:
                    x = x + textPaint.measureText(value);
                    y = y + textHeight / 2;
                    break;
                case 2:
                    x = x + textPaint.measureText(value) / 2;
                    y = y - textHeight;
                    break;
                case 3:
                    x = x - textPaint.measureText(value);
                    y = y - textHeight;
                    break;
                case 4:
                    x = x - textPaint.measureText(value);
                    y = y + textHeight;
                    break;
            }
            canvas.drawText(value, x, y, textPaint);
        }
    }

    /**
     * 画各个维度轴末端的箭头
     */
    private void drawAxisMarks(Canvas canvas) {
        Path path = new Path();
        linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
        // The arrow apex sits 8dp beyond the outer radius, and each arm is 12dp long.
        float offset = DisplayUtils.dp2px(getContext(),8);
        float maxHalfHeight = DisplayUtils.dp2px(getContext(),12);
        float halfHeight;
        for (int i = 0; i < axisCount; i++) {
            path.reset();
            nextX = getX(angle * i, radius + offset);
            nextY = getY(angle * i, radius + offset);
            int type = getQuadrant(angle * i);
            double polarAngle = getQuadrantAngle(angle * i);
            halfHeight = maxHalfHeight;
            // The arm offsets use the spacing angle, not each axis's angle. With three axes that
            // is 120°, giving deltaX = -6dp and deltaY ≈ 10.4dp.
            double deltaX = halfHeight * Math.cos(angle / 180f * Math.PI);
            double deltaY = halfHeight * Math.sin(angle / 180f * Math.PI);

            // Only axes in quadrants 1 to 3 get arms; a quadrant 4 axis gets none.
            switch (type) {
                case 1:
                    canvas.drawLine((float) nextX, (float) nextY, (float) deltaX + (float) nextX, (float) deltaY + (float) nextY, linePaint);
                    canvas.drawLine((float) nextX, (float) nextY, (float) nextX - (float) deltaX, (float) deltaY + (float) nextY, linePaint);

                    break;
                case 2:
                    canvas.drawLine((float) nextX, (float) nextY, (float) deltaX + (float) nextX, -(float) deltaY + (float) nextY, linePaint);
                    canvas.drawLine((float) nextX, (float) nextY, (float) nextX - (float) halfHeight, (float) nextY, linePaint);
                    break;
                case 3:
                    canvas.drawLine((float) nextX, (float) nextY, (float) nextX - (float) deltaX, -(float) deltaY + (float) nextY, linePaint);
                    canvas.drawLine((float) nextX, (float) nextY, (float) nextX + (float) halfHeight, (float) nextY, linePaint);
                    break;
            }

        }
    }

    /**
     * The cosine of the quadrant angle gives the horizontal distance, placed right of centre in
     * quadrants 1 and 2 and left in 3 and 4. For example, 120° with r 100 has a quadrant angle of
     * 30 and gives centerX + 86.6.
     */
    private double getX(double angleA, double r) {
        double x = getQuadrantAngle(angleA);
        double deltaX = r * Math.cos(x / 180f * Math.PI);
        double result = 0;
        switch (getQuadrant(angleA)) {
            case 1:
            case 2:
                result = centerX + deltaX;
                break;
            case 3:
            case 4:
                result = centerX - deltaX;
                break;
        }

        return result;
    }

    /**
     * The sine gives the vertical distance, placed above centre in quadrants 1 and 4 and below in
     * 2 and 3. For example, 120° with r 100 gives centerY + 50.
     */
    private double getY(double angleA, double r) {
        double deltaY = r * Math.sin(getQuadrantAngle(angleA) / 180f * Math.PI);
        double result = 0;

        switch (getQuadrant(angleA)) {
            case 1:
            case 4:
                result = this.centerY - deltaY;
                break;
            case 2:
            case 3:
                result = this.centerY + deltaY;
                break;
        }
        return result;
    }

    /**
     * 0 to 90 inclusive is quadrant 1, and each later band includes its upper bound. An angle
     * outside [0, 360] returns 0, which makes getX/getY return 0.
     */
    private int getQuadrant(double angleA) {
        int result = 0;
        if (angleA >= 0 && angleA <= 90) {
            result = 1;
        } else if (angleA > 90 && angleA <= 180) {
            result = 2;
        } else if (angleA > 180 && angleA <= 270) {
            result = 3;
        } else if (angleA > 270 && angleA <= 360) {
            result = 4;
        }

        return result;
    }


    /**
     * Returns the angle from the horizontal within the angle's quadrant: 0° (straight up) gives 90
     * and 120° gives 30. An angle outside [0, 360] is returned unchanged.
     */
    private double getQuadrantAngle(double angleA) {
        double result = angleA;
        if (result >= 0 && result <= 90) {
            result = 90 - result;
        } else if (result > 90 && result <= 180) {
            result = result - 90;
        } else if (result > 180 && result <= 270) {
            result = 270 - result;
        } else if (result > 270 && result <= 360) {
            result = result - 270;
        }
        return result;
    }

    /**
     * Recomputes the axis step and redraws; the titles and data lists must then have at least size
     * entries.
     */
    public void setAxisCount(int size) {
        axisCount = size;
        angle = 360f / axisCount;
        postInvalidate();
    }

    /**
     * Keeps the list reference itself; a redraw is not requested here.
     */
    public void setTitles(ArrayList<String> desc) {
        titles = desc;
    }

    /**
     * Maps each value with v·(max−min)/max + min. With max 100 and min 10, 0 becomes 10, 50
     * becomes 55 and 100 stays 100. The current maxValue is used, so setMaxValue must come first
     * to affect the scaling.
     */
    public void setData(List<Double> ratios) {
        values = ratios;
        scaledValues.clear();
        for (int k = 0; k < ratios.size(); k++) {
            // 把数值映射到 [minValue, maxValue] 区间, 避免数值太小时显示不出多边形效果
             scaledValues.add( ratios.get(k)*(this.maxValue-this.minValue)/this.maxValue+this.minValue);

        }
        postInvalidate();
    }

    /**
     * Affects scaling only from the next setData and drawing from the next redraw; minValue keeps
     * its initial value.
     */
    public void setMaxValue(float maxValue){
        this.maxValue = maxValue;
    }
}
