/*
 * Opens the medal detail screen for the current user and the group item at the given index, then
 * reports the click.
 */
package com.tencent.story.medal

import android.view.View
import com.tencent.gamehelper.manager.AccountMgr

internal class GroupItemClickListener(private val group: MedalGroup, private val index: Int, private val headView: MedalMainHeadView) : View.OnClickListener {
    override fun onClick(v: View?) {
        MedalDetailActivity.start(headView.context, AccountMgr.getInstance().myselfUserId, group.groupId, group.groupItems[index])
        MedalReporter.reportEvent24603()
    }
}
