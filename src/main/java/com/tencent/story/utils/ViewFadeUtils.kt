/*
 * Another name for ViewAnimationUtils: both names refer to one type.
 */
package com.tencent.story.utils

typealias ViewFadeUtils = ViewAnimationUtils
