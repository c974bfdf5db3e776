package com.tencent.story.common.widget.verticalviewpager

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * Fragment pages for a vertical pager: pages that leave the pager are destroyed and only their
 * state is kept, so a long feed holds few fragments.
 */
abstract class FragmentPagerAdapter2(fm: FragmentManager) : FragmentStatePagerAdapter(fm)
