package com.tencent.story.utils

import android.content.Context
import android.graphics.Color

/**
 * Parse color hex string, such as #ff00ff.
 *
 * Alpha component could be omitted in hex string such as #000000.
 *
 * @param default default color if parse failed.
 */
fun parseColorOrDefault(str: String?, default: Int = 0): Int {
  try {
    // parseColor throws on null or malformed input, and both cases fall through to the default.
    return Color.parseColor(str)
  } catch (e: Exception) {
    return default
  }
}

/**
 * 使用color资源id作为默认值调用
 */
fun parseColorResource(str: String?, context: Context, resourceId: Int): Int {
  return parseColorOrDefault(str, context.resources.getColor(resourceId))
}

/**
 * 解析由 "#" + str + suffix 末六位拼成的颜色色值，解析失败时返回默认值
 */
fun parseColorWithSuffix(str: String?, suffix: String?, default: Int = 0): Int {
  try {
    // Only the last six characters of suffix are used: "ff" + "xx123456" gives "#ff123456". A
    // suffix shorter than six characters, or a null suffix (which is rendered as text), yields the
    // default.
    return Color.parseColor("#$str${suffix?.substring(suffix.length - 6, suffix.length)}")
  } catch (e: Exception) {
    return default
  }
}

@JvmName("parseColorOrDefaultOf")
fun String?.parseColorOrDefault(default: Int = 0): Int = parseColorOrDefault(this, default)

@JvmName("parseColorResourceOf")
fun String?.parseColorResource(context: Context, resourceId: Int): Int = parseColorResource(this, context, resourceId)
