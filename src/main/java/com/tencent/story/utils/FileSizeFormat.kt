/*
 * Formats a byte count with 1024-based units b, K, M and G. The pattern applies only to K and M,
 * while G always uses "####.##". Negative counts fall into the b branch.
 */
package com.tencent.story.utils

import java.text.DecimalFormat

fun Long.formatSize(pattern: String? = null): String {
  val df = DecimalFormat(pattern ?: "####")
  return when {
    this < 1024 -> "${this}b"
    this < 1024 * 1024 -> "${df.format(this / 1024f)}K"
    this < 1024 * 1024 * 1024 -> "${df.format(this / 1024f / 1024f)}M"
    else -> "${DecimalFormat("####.##").format(this / 1024f / 1024f / 1024f)}G"
  }
}

@JvmName("formatSizeOf")
fun formatSize(size: Long, pattern: String? = null): String = size.formatSize(pattern)
