/*
 * Decides before reading whether to warn that mobile data will be used. It either runs
 * defaultHandler and returns false, or shows a confirm dialog that forwards its buttons to the
 * given callbacks and returns true.
 */
package com.tencent.story.webview

import android.support.v4.app.FragmentActivity
import android.view.View
import com.tencent.story.base.dialog.WifiTipDialog
import com.tencent.story.utils.MobileDataTip
import com.tencent.wegame.common.utils.NetTools

class TrafficConfirmHelper {
    companion object {
        fun showTrafficDialog(hasDownloaded:Boolean = false,
                              isPlaying:Boolean = false,
                              isMobile:Boolean = !NetTools.getInstance().isWifi() && NetTools.getInstance().getNetworkType() != 0
                              ,activity: FragmentActivity,
                              onConfirmClick:(View)->Unit = { },
                              onCancelClick:(View)->Unit = {},
                              defaultHandler:()->Unit = {}):Boolean {
            // && binds before ||, so no dialog appears in three cases: the story is playing and
            // has not been downloaded, the network is not mobile, or isMobileDataNoTip returns
            // true.
            if(!hasDownloaded && isPlaying
                    ||!isMobile
                    ||MobileDataTip.isMobileDataNoTip(activity
                    )){// 用户在WiFi网络或者在4G设定下载 不弹提示
                defaultHandler()
                return false
            }

            // defaultHandler is not called on this path, so the callbacks decide what happens
            // next.
            WifiTipDialog.show(activity,
                    title = "即将使用流量", content = "故事还未下载或有更新，继续将\n消耗流量哦", confirmText = "继续阅读", cancelText = "退出阅读",
                    onConfirm = { v ->
                        onConfirmClick(v)
                    },
                    onCancel = {
                        onCancelClick(it)
                    })
            return true
        }
    }
}
