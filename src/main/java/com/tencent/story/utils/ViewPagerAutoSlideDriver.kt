/*
 * Another name for AutoScrollHelper: both names refer to one type.
 */
package com.tencent.story.utils

typealias ViewPagerAutoSlideDriver = AutoScrollHelper
