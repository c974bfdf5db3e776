/*
 * Pixel width and height used to decode a view-less load and to look it up in memory.
 */
package com.tencent.story.image2

class TargetSize(val width: Int, val height: Int)
