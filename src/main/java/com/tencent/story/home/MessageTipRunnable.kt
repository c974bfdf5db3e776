package com.tencent.story.home

import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.MessageTipManager

/**
 * Posted to the main thread by HomeInitializer on home creation; it processes message tips for the
 * current role, then checks for new moments.
 */
internal object MessageTipRunnable : Runnable {

    override fun run() {
        MessageTipManager.getInstance().dealMessageTip(AccountMgr.getInstance().getCurrentRole())
        MessageTipManager.getInstance().judgeNewMoment()
    }

}
