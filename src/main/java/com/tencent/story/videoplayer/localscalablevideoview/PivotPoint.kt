/*
 * Lists nine pivot positions, pairing left/center/right with top/center/bottom.
 */
package com.tencent.story.videoplayer.localscalablevideoview

enum class PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
