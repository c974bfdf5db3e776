/*
 * Draws a sign-in progress track behind six item views. The track runs along the top row, down a
 * semicircle on the right, back along the bottom row, and ends in a small hook with a bitmap.
 * setProgressItems must be called after layout: it derives the track geometry from the positions
 * of the item and indicator views, retrying every 20 ms until the top edge is past 10 px, and only
 * then enables drawing. onDraw paints the whole track, then overlays the completed part in the
 * active color, ending at the point that matches the progress in days.
 */
package com.tencent.story.home.signin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.R

internal class SignInContainerLayout : LinearLayout {

    /**
     * Vertical shift applied below each indicator's bottom so the track sits between the indicator
     * and the accumulated-value text; it is derived from item1's views in setProgressItems.
     */
    private var lineOffset: Float = 0f
    private var padding: Float = 0f
    private var trackTop: Float = 0f
    private var trackBottom: Float = 0f
    private var arcRadius: Float = 0f
    private var trackLeft: Float = 0f
    private var trackRight: Float = 0f
    /**
     * Stays false until setProgressItems finds a measured layout; onDraw draws nothing before
     * that.
     */
    private var isReady = false
    private var progress: Int = 0
    private val paint: Paint = Paint()
    private var path: Path = Path()
    private val inactiveColor: Int = Color.parseColor("#e4e4e5")
    private val activeColor: Int = Color.parseColor("#969eee")
    private val endBitmap: Bitmap
    /**
     * Filled in onFinishInflate in order item1 to item6, so index i lines up with items[i];
     * drawProgress treats indexes 0-2 as the top row and 3-5 as the bottom row.
     */
    private val itemViews = ArrayList<View>()
    private var items = ArrayList<SignInData.ItemData>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.color = inactiveColor
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = DisplayUtils.dip2px(context, 5.5f).toFloat()
        paint.isAntiAlias = true
        endBitmap = BitmapFactory.decodeResource(resources, R.drawable.signin_progress_end)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        itemViews.add(findItemView(R.id.item1) as SignInItemView)
        itemViews.add(findItemView(R.id.item2) as SignInItemView)
        itemViews.add(findItemView(R.id.item3) as SignInItemView)
        itemViews.add(findItemView(R.id.item4) as SignInItemView)
        itemViews.add(findItemView(R.id.item5) as SignInItemView)
        itemViews.add(findItemView(R.id.item6) as SignInItemView)
    }

    fun setProgressItems(progress: Int, items: ArrayList<SignInData.ItemData>) {
        this.progress = progress
        this.items = items
        val tv_accumulated_value = (findItemView(R.id.item1) as SignInItemView)
                .findViewById<View>(R.id.tv_accumulated_value) as TextView
        val accumulatedNumberTop = tv_accumulated_value.top
        val iv_indicator = (findItemView(R.id.item1) as SignInItemView)
                .findViewById<View>(R.id.iv_indicator) as ImageView
        // Gap between the indicator bottom and the value text, less the stroke width, plus 3 px;
        // e.g. text top 60, indicator bottom 40 and stroke 14 give 9.
        lineOffset = accumulatedNumberTop - iv_indicator.bottom - paint.strokeWidth + 3

        // Width is compared in pixels here, while both paddings are converted from dp.
        padding = if (width > 845)
            DisplayUtils.dip2px(context, 35f).toFloat()
        else
            DisplayUtils.dip2px(context, 25f).toFloat()

        trackTop = (findItemView(R.id.itemContainer1) as LinearLayout).top + (findItemView(R.id.item1) as SignInItemView).top +
                ((findItemView(R.id.item1) as SignInItemView).findViewById<View>(R.id.iv_indicator) as ImageView).bottom + lineOffset

        trackBottom = (findItemView(R.id.itemContainer2) as LinearLayout).top + ((findItemView(R.id.item6) as SignInItemView).findViewById<View>(R.id.iv_indicator) as ImageView).bottom + lineOffset
        // The right arc spans the gap between the two rows, so its radius is half of it;
        // trackRight is pulled in by that radius so the arc stays inside the padding.
        arcRadius = (trackBottom - trackTop).toFloat() / 2

        trackLeft = padding
        trackRight = width - padding - arcRadius

        // Layout not measured yet: retry shortly with the current state
        if (trackTop <= 10)
            // The runnable reads the fields, not the arguments, when it fires, so a newer call's
            // values are used.
            postDelayed(Runnable { setProgressItems(this.progress, this.items) }, 20)
        else {
            isReady = true
            // LinearLayout skips onDraw by default; this turns drawing on.
            setWillNotDraw(false)
            invalidate()
        }
    }

    private fun drawTrack(canvas: Canvas) {
        path.reset()
        path.moveTo(trackLeft, trackTop)
        path.lineTo(trackRight, trackTop) // 顶部横线

        var rectF = RectF(trackRight - arcRadius, trackTop, trackRight + arcRadius, trackBottom)
        // Starting at 270 degrees (the top) and sweeping 180 clockwise traces the right half of
        // the oval from trackTop down to trackBottom.
        path.addArc(rectF, 270f, 180f) // 右边半圆弧

        path.moveTo(trackRight, trackBottom)
        // The hook at the left end uses a smaller radius: arcRadius 100 gives 40, so the small arc
        // is 80 tall and hangs below the bottom line.
        var halfArcRadius = arcRadius / 2.5f
        val lineEndX = trackLeft + halfArcRadius
        path.lineTo(lineEndX, trackBottom) // 底部横线

        rectF = RectF(lineEndX - halfArcRadius, trackBottom, lineEndX + halfArcRadius, trackBottom + halfArcRadius * 2)
        // From 90 degrees (the bottom), sweeping 180 passes through the left edge to the top,
        // joining the bottom line to the short lower segment.
        path.addArc(rectF, 90f, 180f) // 左下角半圆弧

        path.moveTo(lineEndX, trackBottom + halfArcRadius * 2)
        path.lineTo(lineEndX + padding / 2, trackBottom + halfArcRadius * 2) // 最后一段直线

        canvas.drawPath(path, paint)

        // Placed a quarter of the padding past the hook and raised so that the end line meets the
        // bitmap about 1/1.4 of its height from its top.
        canvas.drawBitmap(endBitmap, lineEndX + padding / 4, trackBottom + halfArcRadius * 2 - (endBitmap.height / 1.4).toInt(), paint)
    }

    private fun drawProgress(canvas: Canvas) {
        if (progress > 0) {
            val left = (findItemView(R.id.itemContainer1) as LinearLayout).left
            // A fresh path leaves the track path drawn earlier in this pass untouched; onDraw sets
            // the paint color again before the next track draw.
            path = Path()
            paint.color = activeColor
            // onDraw only gets here when the last item's days reach progress, so a matching index
            // exists; days is how many days remain before that item.
            val index = findItemIndex(progress)
            val lastItem = if (index > 0) items[index - 1] else null
            val days = items[index].days - progress
            if (index <= 2) {
                var offset = 0f
                if (lastItem != null) {
                    val itemDaysCount = items[index].days - lastItem.days
                    // Per-day length is the gap between neighbouring items' right edges divided by
                    // their day span, in integer arithmetic before conversion; e.g. gap 200, days
                    // 3 to 7, progress 5 leaves 2 days, so the line stops 100 px before the item's
                    // centre.
                    offset = ((itemViews[index].right - itemViews[index - 1].right) / itemDaysCount * days).toFloat()
                } else {
                    val lastItemOffset = itemViews[index].left
                    val lastOffsetImage = itemViews[index].findViewById<ImageView>(R.id.iv_indicator)
                    val lastImageCenterX = lastItemOffset + lastOffsetImage.left + left

                    // For the first item, the span runs from trackLeft to the indicator's left
                    // edge in container coordinates and is divided over that item's days.
                    var daysLength = lastImageCenterX - trackLeft
                    val itemDayWidth = daysLength / items[index].days
                    offset = itemDayWidth * days
                }
                path.moveTo(trackLeft, trackTop) //起点
                // The end x is the item's centre, shifted by the container's left, minus the
                // length of the remaining days.
                path.lineTo(itemViews[index].left + left + itemViews[index].width / 2 - offset, trackTop) //顶部直线
            } else {
                path.moveTo(trackLeft, trackTop)
                path.lineTo(trackRight, trackTop) // 顶部横线

                val rectF = RectF(trackRight - arcRadius, trackTop, trackRight + arcRadius, trackBottom)
                if (index == 3) {
                    // Item 3 sits at the end of the right arc, so progress is measured in degrees:
                    // a span of 5 with 2 days left trims 72 of the 180 degrees.
                    val daysLength = (180f / (items[index].days - lastItem!!.days)) * days
                    path.addArc(rectF, 270f, 180f - daysLength)// 右半圆弧
                    // At exactly item 3's day count the arc is complete, so the line is carried
                    // along the bottom to item 3's centre.
                    if(days == 0){
                        path.moveTo(trackRight, trackBottom)
                        path.lineTo((itemViews[3].left + left + itemViews[3].width / 2).toFloat(), trackBottom)
                    }
                } else {
                    path.addArc(rectF, 270f, 180f) // 右边半圆弧
                    path.moveTo(trackRight, trackBottom)
                    val daysLength = items[index].days - lastItem!!.days
                    // The bottom row runs right to left, so the previous item's right edge is the
                    // larger one and the remaining days' offset is added, pushing the end back
                    // toward the arc.
                    val daysItemWidth = ((itemViews[index - 1].right - itemViews[index].right) / daysLength).toFloat()
                    val offset = daysItemWidth * days
                    path.lineTo(itemViews[index].left + left + itemViews[index].width / 2 + offset, trackBottom) //底部直线
                }
            }
            canvas.drawPath(path, paint)
        }
    }

    // Index of the first item whose day count reaches the given progress, 0 if none
    private fun findItemIndex(progress: Int): Int {
        items.forEachIndexed { index, signInItemData ->
            if (signInItemData.days >= progress) {
                return index
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isReady) {
            // Progress past the last item's days means every step is done, so only the track is
            // drawn, in the active color; items must not be empty here.
            if (items[items.size - 1].days < progress) {
                paint.color = activeColor
                drawTrack(canvas)
            } else {
                paint.color = inactiveColor
                drawTrack(canvas)
                drawProgress(canvas)
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Builds the cache lazily and stores each findViewById result on first lookup, so onDraw's
     * repeated lookups skip the tree search; entries are never removed.
     */
    fun findItemView(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
