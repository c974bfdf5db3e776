/*
 * Binds the biz interfaces to app implementations: login info to AccountLoginProvider and sharing
 * to WebShareProvider. Each call returns a new instance, so callers cache what they need.
 */
package com.tencent.story.biz

import com.tencent.story.biz.bean.login.UserInfoProvider
import com.tencent.story.biz.bean.share.ShareDelegate
import com.tencent.story.biz.impl.AccountLoginProvider
import com.tencent.story.biz.impl.WebShareProvider

class BizServices {
    companion object Factory {
        fun createLoginInfoSource(): UserInfoProvider {
            return AccountLoginProvider()
        }

        fun createShareSource(): ShareDelegate {
            return WebShareProvider()
        }
    }
}
