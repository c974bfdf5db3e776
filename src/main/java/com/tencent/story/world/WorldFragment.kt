/*
 * Hosts another fragment: its view is a bare FrameLayout with the tabcontent id, into which one
 * MomentMainFragment is added. That child is given this fragment's own arguments Bundle.
 */
package com.tencent.story.world

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.gamehelper.ui.moment.MomentMainFragment
import com.tencent.story.base.BaseFragment

/**
 * The world tab: the community feed of the game, shown as a child fragment with this tab's
 * arguments.
 */
class WorldFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = android.R.id.tabcontent }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, the child fragment manager restores the earlier child into the same
        // container. A new one is added only when none is found.
        if (childFragmentManager.findFragmentById(android.R.id.tabcontent) == null) {
            childFragmentManager.beginTransaction()
                .add(android.R.id.tabcontent, MomentMainFragment().apply { arguments = this@WorldFragment.arguments })
                .commit()
        }
    }
}
