/*
 * Holds a width and height pair that is fixed at construction.
 */
package com.tencent.story.videoplayer.localscalablevideoview

class ViewSize(w: Int, h: Int) {
    val width: Int
    val height: Int

    init {
        this.width = w
        this.height = h
    }
}
