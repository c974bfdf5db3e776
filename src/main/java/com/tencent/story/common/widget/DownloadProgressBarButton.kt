/*
 * Draws a rounded download button that shows a plain label in state 0 and, in any other state, a
 * progress fill with a status text whose color changes where the fill ends. Each setter stores its
 * value and calls invalidate, so onDraw reads state, progress, corner radius and colors fresh on
 * every pass. onDraw first recomputes bounds from padding and reuses the same rects, path and
 * paints instead of allocating new ones. drawCenteredText reads bounds, so it only works after
 * onDraw has set them. The constructor sets defaults, lets XML attributes override them, and only
 * then gives the text paint its size.
 */
package com.tencent.story.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.view.View
import com.tencent.story.R

class DownloadProgressBarButton : View {

    // 0 shows the button text, 1 the download percentage, any other value the resume label
    private var state = 0
    /**
     * Percentage from 0 to 100 once setMProgress has clamped it; onDraw turns it into a share of
     * the bounds width.
     */
    private var progress = 0f
    private var cornerRadius = 0f
    private var buttonText = "下载"
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Content area inside the padding, reset at the start of each onDraw and read by
     * drawCenteredText.
     */
    private var bounds = Rect()
    private var backgroundRect = RectF()
    /**
     * progressRect covers the filled part and remainingRect the rest. Both are cut from bounds on
     * every draw and used as clip regions for the text.
     */
    private var progressRect = RectF()
    private var remainingRect = RectF()
    private val clipPath: Path = Path()
    private var progressColor = 0
    private var progressBgColor = 0
    private var progressTextColor = 0
    private var leftProgressTextColor = 0
    private var textSize = 0f

    fun setButtonText(value: String) {
        buttonText = value
        invalidate()
    }

    fun setState(state: Int) {
        this.state = state
        invalidate()
    }

    fun setMTextSize(textSize: Float) {
        this.textSize = textSize
        textPaint.textSize = textSize
        invalidate()
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Clamping keeps the fill inside the bounds: -5 is stored as 0 and 120 as 100. NaN fails both
     * comparisons and is stored unchanged.
     */
    fun setMProgress(progress: Float) {
        val clamped = when {
            progress < 0 -> 0f
            progress > 100 -> 100f
            else -> progress
        }

        this.progress = clamped
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    /**
     * The offered size is used only under EXACTLY. AT_MOST and UNSPECIFIED both get 220 by 40 dp,
     * whatever size was offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            width = dpToPx(this.context, 220f)
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = dpToPx(this.context, 40f)
        }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        backgroundRect.set(bounds)
        progressRect.set(bounds)
        remainingRect.set(bounds)
        if (this.state == 0) {
            fillPaint.color = progressBgColor
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, fillPaint)
            textPaint.color = leftProgressTextColor
            drawCenteredText(canvas, buttonText, textPaint)
        } else {
            // Fill width in pixels. With 200 px wide bounds and progress 37.5, progressWidth is
            // 75, so progressRect spans the first 75 px and remainingRect the other 125.
            val progressWidth = bounds.width() * progress / 100
            progressRect.right = bounds.left + progressWidth
            remainingRect.left = bounds.left + progressWidth
            fillPaint.color = progressBgColor
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, fillPaint)
            // The outer save and restore scope the rounded clip, so the shifted fill keeps the
            // button's rounded outline on both ends.
            canvas.save()
            clipPath.reset()
            clipPath.addRoundRect(
                backgroundRect,
                floatArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                ),
                Path.Direction.CCW
            )
            canvas.clipPath(clipPath)
            fillPaint.setColor(progressColor)
            canvas.save()
            // Shifts a full-width rounded rect left by the unfilled share, so only the progress
            // part stays inside the clip. At 40 percent on 200 px the shift is -120, leaving 80 px
            // visible with a rounded right edge.
            canvas.translate(-((100.0f - progress) / 100.0f * bounds.width()), 0.0f)
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, fillPaint)
            canvas.restore()
            canvas.restore()
            // State 1 shows the percentage with one decimal. Every other nonzero state shows the
            // fixed label.
            val text = if (state == 1) {
                "下载中(${String.format("%.1f", progress)}%)"
            } else {
                "继续"
            }
            // The same text is drawn twice, each time clipped to one part. Glyphs that cross the
            // fill edge therefore change color partway: progressTextColor over the fill,
            // leftProgressTextColor over the rest.
            canvas.save()
            canvas.clipRect(progressRect)
            textPaint.color = progressTextColor
            drawCenteredText(canvas, text, textPaint)
            canvas.restore()
            canvas.save()
            canvas.clipRect(remainingRect)
            textPaint.color = leftProgressTextColor
            drawCenteredText(canvas, text, textPaint)
            canvas.restore()
        }
    }

    /**
     * x is half the bounds width by integer division, drawn with CENTER alignment. y is a
     * baseline: the ascent-to-descent box is centered and the negative ascent is subtracted. With
     * height 40, ascent -30 and descent 8, textHeight is 38 and y is 1 + 30 = 31.
     */
    private fun drawCenteredText(canvas: Canvas, text: String, paint: Paint) {
        paint.textAlign = Paint.Align.CENTER
        val x = bounds.width() / 2
        val textHeight = paint.descent() - paint.ascent()
        val y = (bounds.height() - textHeight) / 2 - paint.ascent()
        canvas.drawText(text, x.toFloat(), y, paint)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // These defaults remain whenever attrs is null or an attribute is missing, because each
        // getter below falls back to the current value.
        setState(0)
        progressColor = Color.BLUE
        progressBgColor = Color.CYAN
        progressTextColor = Color.CYAN
        leftProgressTextColor = Color.BLUE
        setCornerRadius(dpToPx(context, 20.0f).toFloat())
        textSize = dpToPx(context, 14.0f).toFloat()
        if (attrs != null) {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressBarButton)
            // getDimensionPixelOffset truncates to whole pixels, so the XML text size ends up as
            // an integer pixel value.
            textSize = obtainStyledAttributes.getDimensionPixelOffset(
                R.styleable.DownloadProgressBarButton_buttonTextSize,
                textSize.toInt()
            )
                .toFloat()
            setCornerRadius(
                obtainStyledAttributes.getDimension(
                    R.styleable.DownloadProgressBarButton_cornerRadius,
                    cornerRadius
                )
            )
            progressColor =
                obtainStyledAttributes.getColor(R.styleable.DownloadProgressBarButton_progressColor, progressColor)
            progressBgColor =
                obtainStyledAttributes.getColor(
                    R.styleable.DownloadProgressBarButton_progressBgColor,
                    progressBgColor
                )
            progressTextColor =
                obtainStyledAttributes.getColor(
                    R.styleable.DownloadProgressBarButton_progressTextColor,
                    progressTextColor
                )
            leftProgressTextColor =
                obtainStyledAttributes.getColor(
                    R.styleable.DownloadProgressBarButton_leftProgressTextColor,
                    leftProgressTextColor
                )
            // Returns the TypedArray. No attribute may be read after this call.
            obtainStyledAttributes.recycle()
        }
        // The text paint gets its size only here, after both the default and the XML value are
        // settled. setMTextSize later updates both.
        this.textPaint.setTextSize(this.textSize)
    }

    companion object {
        /**
         * Animation property named progress. get returns 0 for a null view, and set goes through
         * setMProgress, so animated values are clamped as well.
         */
        private val PROGRESS_PROPERTY: Property<DownloadProgressBarButton, Float> =
            object : Property<DownloadProgressBarButton, Float>(
                Float::class.java,
                "progress"
            ) {
                override fun get(link: DownloadProgressBarButton?): Float {
                    return link?.getProgress() ?: 0f
                }

                override fun set(
                    `object`: DownloadProgressBarButton?,
                    value: Float
                ) {
                    `object`?.setMProgress(value)
                }
            }

        /**
         * Adds 0.5 before truncating, which rounds to the nearest pixel. At density 2.75, 14 dp is
         * 38.5, plus 0.5 is 39.0, giving 39.
         */
        private fun dpToPx(context: Context, dp: Float): Int {
            return ((context.resources.displayMetrics.density * dp) + 0.5f)
                .toInt()
        }
    }
}
