/*
 * Computes scattered landing points for hearts flying out of a start point. generatePositions
 * splits a 180-degree arc into count equal sectors and picks a random angle inside each sector and
 * a random distance near the given radius. computePosition then turns each pair into a screen
 * point with an Android Matrix and adds a randomly raised origin. All results are pixels in the
 * same coordinates as orgPos.
 */
package com.tencent.story.rolepraise.praise

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import com.tencent.bible.utils.DisplayUtils
import kotlin.random.Random

/**
 * 以原点为中心，按随机角度和距离计算爱心飞出的位置
 */
object PraiseOffsetCalculator {

    private fun dpToPx(context: Context, dp: Int): Int {
        return DisplayUtils.dpToPx(context, dp.toFloat())
    }

    fun generatePositions(context: Context, orgPos: Point, count: Int = 10, littleHeartRotationDistance: Int = dpToPx(context, 200)): List<PraisePosition> {
        val posList = arrayListOf<PraisePosition>()
        // For count 10 the sector is 18, so i=1 draws from [0,18) and i=10 from [162,180). Integer
        // division with count 7 gives 25 and covers only 0 to 174. A count of 0 returns an empty
        // list, and a count above 180 makes the sector 0, so nextInt gets an empty range and
        // throws.
        for (i in 1..count) {
            val angleStart = 180 / count
            val randomAngle = Random.nextInt(angleStart * i - angleStart, angleStart * i)

            // The distance stays within 10dp of the radius, and the upper end is exclusive.
            val randomDistance = Random.nextInt(littleHeartRotationDistance - dpToPx(context, 10), littleHeartRotationDistance + dpToPx(context, 10))
            posList.add(computePosition(context, orgPos, randomAngle, randomDistance))
        }
        return posList
    }

    private fun computePosition(context: Context, orgPos: Point, rotation: Int, littleHeartRotationDistance: Int): PraisePosition {
        val matrix = Matrix()
        val orgPoints = floatArrayOf(orgPos.x.toFloat(), orgPos.y.toFloat())
        val dst = FloatArray(2)
        // Folding angles over 90 makes the extra push symmetric: 30 and 150 both add 30dp, and
        // straight up (90) adds the most.
        val rotation0 = if (rotation > 90) 180 - rotation else rotation
        val translateX = dpToPx(context, rotation0) + littleHeartRotationDistance
        // 先沿 x 轴平移，再绕原点旋转，得到目标点
        matrix.setTranslate(translateX.toFloat(), 0F)
        // On screen y grows downward, so turning by 360 minus the angle is counterclockwise about
        // orgPos: 0 points right, 90 up and 180 left.
        matrix.postRotate(360F - rotation, orgPoints[0], orgPoints[1])
        matrix.mapPoints(dst, orgPoints)
        val position = PraisePosition()
        position.x = dst[0].toInt()
        position.y = dst[1].toInt()
        position.originX = orgPos.x
        // Starts the heart above orgPos by between translateX minus 20dp and translateX, with the
        // upper end exclusive.
        position.originY = orgPos.y - Random.nextInt(translateX - dpToPx(context, 20), translateX)
        return position
    }

    class PraisePosition {
        var x = 0
        var y = 0
        var originX = 0
        var originY = 0
    }
}
