/*
 * Draws a horizontal multi-step progress bar: a row of circular nodes, one per grade value, joined
 * by a gray track, with an optional text label under each node. The part of the track already
 * reached and the reached nodes are drawn in the active colors. Each setter stores its data and
 * calls computeLayout, and onMeasure does the same; computeLayout rebuilds pointRects,
 * segmentLengths, trackPath and progressPath. onDraw only paints what that pass left behind. With
 * fewer than two grade values the lists and paths stay empty and nothing is drawn.
 */
package com.tencent.story.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tencent.common.util.DensityUtil
import com.tencent.story.res.R

class MultiGradeProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    //char描述
    private var gradeDescs: ArrayList<String> = ArrayList()
    //曲线上各个级别点的值
    private var gradeValues: ArrayList<Float> = ArrayList()
    //进度条位置
    private var progressValue: Float = 0F
    //分段长度，末端折角长度
    private var fillTaperLength = 0F
    //字体Size
    private var textSize = 0F
    //未完成进度颜色
    private var inactiveColor = -7829368
    //完成进度颜色
    private var activeColor = -256
    //结点完成背景颜色
    private var pointFillColor = -1
    //分段间距:曲线数据点间，末点和进度曲线间，末点和结尾点间
    private lateinit var segmentLengths: ArrayList<Float>
    //进度条路径
    private lateinit var progressPath: Path
    //线条画笔
    private lateinit var trackPaint: Paint
    //点画笔
    private lateinit var pointBorderPaint: Paint
    private lateinit var pointOutlinePaint: Paint
    private lateinit var pointFillPaint: Paint
    private lateinit var pointBackgroundPaint: Paint
    private lateinit var pointRects: ArrayList<RectF>
    private lateinit var progressPaint: Paint
    private lateinit var trackPath: Path
    //画笔宽度
    private var strokeWidth: Float = 0F
    //结点半径（含banner）
    private var pointSize: Float = 0F
    private var edgeInset: Float = 0F
    //底部description和底线的距离
    private var labelOffset: Int = 0
    //进度条高度
    private var barHeight: Float = 0F
    /**
     * When equal to SPACING_MODE_EQUAL, every gap between nodes gets the same width; any other
     * value makes each gap proportional to the difference between its two grade values.
     */
    private var spacingMode: Int = 1
    private lateinit var textPaint: Paint
    /**
     * Computed as top minus bottom of the font metrics; top lies above the baseline and is
     * negative, so this value is negative and height + textHeight passed to computeLayout is
     * smaller than the view height.
     */
    private var textHeight: Int = 0
    //可绘制去去绘制线条 width- 两端的padding- 结点绘制结点时/2（ 针对等长）
    private var lineAreaWidth: Float = 0.0F
    private var textColor = -1

    companion object {
        private const val SPACING_MODE_EQUAL: Int = 1
    }

    init {
        // Sizes are converted from dp to pixels once here; all layout math below works in pixels.
        pointSize = DensityUtil.dp2px(context, 5F).toFloat()
        strokeWidth = DensityUtil.dp2px(context, 3F).toFloat()
        fillTaperLength = DensityUtil.dp2px(context, 5F).toFloat()
        barHeight = DensityUtil.dp2px(context, 5F).toFloat()
        labelOffset = DensityUtil.dp2px(context, 5.5F)
        edgeInset = DensityUtil.dp2px(context, 2F).toFloat()
        activeColor = resources.getColor(R.color.BC10)
        inactiveColor = 4293980400L.toInt()
        pointFillColor = 4294961593L.toInt()
        textColor = resources.getColor(R.color.BC5)
        textSize = resources.getDimension(R.dimen.D32)
        //初始化画笔
        trackPaint = Paint()
        trackPaint.color = inactiveColor
        trackPaint.style = Paint.Style.FILL
        progressPaint = Paint()
        progressPaint.color = activeColor
        progressPaint.style = Paint.Style.FILL
        pointBorderPaint = Paint()
        pointBorderPaint.color = activeColor
        pointBorderPaint.strokeWidth = strokeWidth
        pointBorderPaint.style = Paint.Style.STROKE
        pointBorderPaint.isAntiAlias = true
        pointOutlinePaint = Paint()
        pointOutlinePaint.color = inactiveColor
        pointOutlinePaint.strokeWidth = strokeWidth
        pointOutlinePaint.style = Paint.Style.STROKE
        pointOutlinePaint.isAntiAlias = true
        pointFillPaint = Paint()
        pointFillPaint.color = pointFillColor
        pointFillPaint.style = Paint.Style.FILL
        pointBackgroundPaint = Paint()
        pointBackgroundPaint.color = inactiveColor
        pointBackgroundPaint.style = Paint.Style.FILL

        textPaint = Paint()
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.isAntiAlias = true
        //字体高度
        val fontMetricsInt = textPaint.fontMetricsInt
        textHeight = fontMetricsInt.top - fontMetricsInt.bottom
        trackPath = Path()
        progressPath = Path()
        segmentLengths = ArrayList()
        pointRects = ArrayList()
    }

    /**
     * 外部调用入口
     * 设置进度值，会根据数据重新计算布局
     */
    fun setProgressValue(progressValue: Float) {
        this.progressValue = progressValue
        // Uses the view's current width and height, which are zero before the first layout;
        // onMeasure runs computeLayout again with the real size.
        computeLayout(width, height + textHeight)
        invalidate()
    }

    /**
     * 设置结点值，会根据数据重新计算布局
     */
    fun setGradeValues(gradeValues: ArrayList<Float>) {
        this.gradeValues = gradeValues
        computeLayout(width, height + textHeight)
        invalidate()
    }

    /**
     * 设置结点文字
     */
    fun setGradeDescs(gradeDesc: ArrayList<String>) {
        this.gradeDescs = gradeDesc
        computeLayout(width, height + textHeight)
        invalidate()
    }

    /**
     * 设置结点信息
     */
    fun setGradeData(gradeDesc: ArrayList<String>, progressValue: Float, gradeValues: ArrayList<Float>) {
        this.gradeDescs = gradeDesc
        this.progressValue = progressValue
        this.gradeValues = gradeValues
        computeLayout(width, height + textHeight)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Passes the spec sizes, lowered by the negative textHeight, so the node row's vertical
        // center moves up by half the text height.
        computeLayout(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) + textHeight)
    }

    /**
     * 重新计算布局
     * 1.计算每层结点位置（左侧+间隔  中点+间隔 右侧+间隔）
     * 2.计算可绘制区域
     * 3.计算灰色背景条
     * 4.计算进度背景条分段
     */
    private fun computeLayout(width: Int, height: Int) {
        //清除之前数据
        segmentLengths.clear()
        pointRects.clear()
        progressPath.reset()
        trackPath.reset()
        //选取第一项和最后一项的值之差为行数据总和
        if (gradeValues.size <= 1) {
            return
        }
        val totalValue = gradeValues[gradeValues.size - 1] - gradeValues[0]
        //可绘制区域 width减去两边空余，结点个数*（结点+边线宽度）
        lineAreaWidth = width - strokeWidth * 2 - (pointSize + strokeWidth) * gradeValues.size
        var lastX = 0F
        //绘制结点
        gradeValues.iterator().withIndex().forEach {
            val index = it.index
            if (index == 0) {
                segmentLengths.add(0F)//第一个偏移量必为0
            } else {
                //计算每个结点间间隔
                val segmentLength = computeSegmentLength(gradeValues[index - 1], gradeValues[index], totalValue)
                segmentLengths.add(segmentLength)
            }
            // lastX sums the gaps so far, and (pointSize + strokeWidth) * index adds the widths of
            // the nodes already placed. With the numbers above and equal spacing, each gap is 120,
            // so the lefts are 6, 142 and 278 and the last right edge is 294, leaving strokeWidth
            // on each side.
            lastX += segmentLengths[index]
            val rectF = RectF()
            rectF.left = strokeWidth + lastX + (pointSize + strokeWidth) * index
            rectF.right = rectF.left + pointSize + strokeWidth
            // Each node rect is a square of side pointSize + strokeWidth, centred vertically in
            // the given height.
            rectF.top = (height - pointSize - strokeWidth) / 2
            rectF.bottom = rectF.top + pointSize + strokeWidth
            pointRects.add(rectF)
        }
        //灰色条高度起始
        val barHeightStart = (height - barHeight) / 2
        val barHeightEnd = barHeightStart + barHeight
        //绘制进度条分段
        for (i in 0 until gradeValues.size) {
            if (i < gradeValues.size - 1) {
                // A segment runs from one node's right edge to the next node's left edge, so it
                // never overlaps the circles.
                val rectStart = pointRects[i].right
                val rectEnd = pointRects[i + 1].left
                trackPath.addRect(rectStart, barHeightStart, rectEnd, barHeightEnd, Path.Direction.CW)
                // Progress at or below the first value leaves every segment unfilled, though the
                // gray track is still added.
                if (progressValue <= gradeValues[0]) {
                    continue
                }
                // A segment whose end value has been reached is filled completely.
                if (progressValue >= gradeValues[i + 1]) {
                    progressPath.addRect(rectStart, barHeightStart, rectEnd, barHeightEnd, Path.Direction.CW)
                } else {
                    //已完成进度难度
                    val segmentProgress = progressValue - gradeValues[i]
                    // Only the segment holding the progress value gets a partial fill; later
                    // segments have negative segmentProgress and are skipped.
                    if (segmentProgress > 0) {
                        progressPath.moveTo(rectStart, barHeightStart)
                        //计算进度条终点位置，并大于起始位置
                        val advance =  segmentProgress / (gradeValues[i + 1] - gradeValues[i]) * segmentLengths[i + 1]
                        val end = if (advance - fillTaperLength > 0) advance - fillTaperLength else 0F
                        progressPath.lineTo(rectStart + advance, barHeightStart)
                        progressPath.lineTo(rectStart + end, barHeightEnd)
                        progressPath.lineTo(rectStart, barHeightEnd)
                        progressPath.close()
                    }
                }
            }
        }
    }

    /**
     * 间距可以按等长或按delta占比
     * 1.等距时  计算结点间间隔长度=（可绘制区域宽度width-两端的额外绘制区域）/(个数-1)
     * 2.占比时，和区间值之差大小有关
     */
    private fun computeSegmentLength(startValue: Float, endValue: Float, totalValue: Float): Float {
        // In equal mode the value arguments are ignored and the area is split into size - 1 gaps.
        // Otherwise each gap takes its share of totalValue, so the gaps still add up to
        // lineAreaWidth.
        return if (spacingMode == SPACING_MODE_EQUAL) {
            lineAreaWidth / (gradeValues.size - 1)
        } else (endValue - startValue) * lineAreaWidth / totalValue
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bar is drawn first so the circles cover the segment ends, and labels are drawn last.
        drawBar(canvas)
        drawPoints(canvas)
        drawLabels(canvas)
    }

    /**
     * 绘制点
     */
    private fun drawPoints(canvas: Canvas) {
        for (i in 0 until pointRects.size) {
            val rect = pointRects[i]
            // Every node gets the gray disc and outline; a node whose value progress has reached
            // is painted over with the fill color and an active-color border.
            canvas.drawArc(rect, 0f, 360f, true, pointBackgroundPaint)
            canvas.drawArc(rect, 0f, 360f, false, pointOutlinePaint)
            if (progressValue >= gradeValues[i]) {
                canvas.drawArc(rect, 0f, 360f, true, pointFillPaint)
                canvas.drawArc(rect, 0f, 360f, false, pointBorderPaint)
            }
        }
    }

    //绘制分段和已完成的进度
    private fun drawBar(canvas: Canvas) {
        canvas.drawPath(trackPath, trackPaint)
        canvas.drawPath(progressPath, progressPaint)
    }
    //绘制label
    private fun drawLabels(canvas: Canvas) {
        // Labels are drawn only when there is exactly one per node; a mismatch draws none.
        if (gradeDescs.size != pointRects.size) {
            return
        }
        val rect = Rect()
        for (i in 0 until gradeDescs.size) {
            // get text boundary rect，not include the southward  description height
            textPaint.getTextBounds(gradeDescs[i], 0, gradeDescs[i].length, rect)
            // The first label starts at its node's left edge and the last ends at its node's right
            // edge, which keeps both ends inside the node row; middle labels are centred on their
            // node.
            if (i == 0) {
                textPaint.textAlign = Paint.Align.LEFT
                // Subtracting the negative textHeight puts the baseline a full text height below
                // the node bottom plus labelOffset, and the descent is then taken back off.
                canvas.drawText(gradeDescs[i],
                        pointRects[i].left,
                        pointRects[i].bottom + labelOffset - textHeight - textPaint.fontMetricsInt.descent, textPaint)
            } else if (i == pointRects.size - 1) {
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(gradeDescs[i],
                        pointRects[i].right,
                        pointRects[i].bottom + labelOffset - textHeight - textPaint.fontMetricsInt.descent, textPaint)
            } else {
                textPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(gradeDescs[i],
                        pointRects[i].left + pointRects[i].width() / 2,
                        pointRects[i].bottom + labelOffset - textHeight - textPaint.fontMetricsInt.descent, textPaint)
            }
        }
    }
}
