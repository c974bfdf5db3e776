package com.tencent.story.videoplayer.localscalablevideoview

import android.graphics.Matrix

/**
 * The TextureView transform that shows a video of videoSize in a view of viewSize as a
 * ScalableType says. The texture is first stretched to the view, so each scale is relative to
 * that stretch.
 */
class ScaleMatrixCalculator(private val viewSize: ViewSize, private val videoSize: ViewSize) {

    fun calculate(type: ScalableType): Matrix? = when (type) {
        ScalableType.NONE -> original(PivotPoint.LEFT_TOP)
        ScalableType.FIT_XY -> scaled(1f, 1f, PivotPoint.LEFT_TOP)
        ScalableType.FIT_START -> fit(PivotPoint.LEFT_TOP)
        ScalableType.FIT_CENTER -> fit(PivotPoint.CENTER)
        ScalableType.FIT_END -> fit(PivotPoint.RIGHT_BOTTOM)
        ScalableType.LEFT_TOP -> original(PivotPoint.LEFT_TOP)
        ScalableType.LEFT_CENTER -> original(PivotPoint.LEFT_CENTER)
        ScalableType.LEFT_BOTTOM -> original(PivotPoint.LEFT_BOTTOM)
        ScalableType.CENTER_TOP -> original(PivotPoint.CENTER_TOP)
        ScalableType.CENTER -> original(PivotPoint.CENTER)
        ScalableType.CENTER_BOTTOM -> original(PivotPoint.CENTER_BOTTOM)
        ScalableType.RIGHT_TOP -> original(PivotPoint.RIGHT_TOP)
        ScalableType.RIGHT_CENTER -> original(PivotPoint.RIGHT_CENTER)
        ScalableType.RIGHT_BOTTOM -> original(PivotPoint.RIGHT_BOTTOM)
        ScalableType.LEFT_TOP_CROP -> crop(PivotPoint.LEFT_TOP)
        ScalableType.LEFT_CENTER_CROP -> crop(PivotPoint.LEFT_CENTER)
        ScalableType.LEFT_BOTTOM_CROP -> crop(PivotPoint.LEFT_BOTTOM)
        ScalableType.CENTER_TOP_CROP -> crop(PivotPoint.CENTER_TOP)
        ScalableType.CENTER_CROP -> crop(PivotPoint.CENTER)
        ScalableType.CENTER_BOTTOM_CROP -> crop(PivotPoint.CENTER_BOTTOM)
        ScalableType.RIGHT_TOP_CROP -> crop(PivotPoint.RIGHT_TOP)
        ScalableType.RIGHT_CENTER_CROP -> crop(PivotPoint.RIGHT_CENTER)
        ScalableType.RIGHT_BOTTOM_CROP -> crop(PivotPoint.RIGHT_BOTTOM)
        ScalableType.START_INSIDE -> inside(PivotPoint.LEFT_TOP)
        ScalableType.CENTER_INSIDE -> inside(PivotPoint.CENTER)
        ScalableType.END_INSIDE -> inside(PivotPoint.RIGHT_BOTTOM)
    }

    private fun scaled(sx: Float, sy: Float, pivot: PivotPoint): Matrix {
        val w = viewSize.width.toFloat()
        val h = viewSize.height.toFloat()
        val px = when (pivot) {
            PivotPoint.LEFT_TOP, PivotPoint.LEFT_CENTER, PivotPoint.LEFT_BOTTOM -> 0f
            PivotPoint.CENTER_TOP, PivotPoint.CENTER, PivotPoint.CENTER_BOTTOM -> w / 2
            else -> w
        }
        val py = when (pivot) {
            PivotPoint.LEFT_TOP, PivotPoint.CENTER_TOP, PivotPoint.RIGHT_TOP -> 0f
            PivotPoint.LEFT_CENTER, PivotPoint.CENTER, PivotPoint.RIGHT_CENTER -> h / 2
            else -> h
        }
        return Matrix().apply { setScale(sx, sy, px, py) }
    }

    /** The video at its own pixel size. */
    private fun original(pivot: PivotPoint) = scaled(videoSize.width.toFloat() / viewSize.width,
            videoSize.height.toFloat() / viewSize.height, pivot)

    /** The whole video, as large as fits, keeping its aspect. */
    private fun fit(pivot: PivotPoint): Matrix {
        val sx = viewSize.width.toFloat() / videoSize.width
        val sy = viewSize.height.toFloat() / videoSize.height
        val scale = Math.min(sx, sy)
        return scaled(scale / sx, scale / sy, pivot)
    }

    /** The view filled, keeping the aspect; the rest of the video is cut off. */
    private fun crop(pivot: PivotPoint): Matrix {
        val sx = viewSize.width.toFloat() / videoSize.width
        val sy = viewSize.height.toFloat() / videoSize.height
        val scale = Math.max(sx, sy)
        return scaled(scale / sx, scale / sy, pivot)
    }

    /** Original size when the video fits in the view, else fit. */
    private fun inside(pivot: PivotPoint) =
            if (videoSize.width <= viewSize.width && videoSize.height <= viewSize.height) original(pivot) else fit(pivot)
}
