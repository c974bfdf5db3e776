/*
 * Process-wide singleton that exposes the current user's info through a login provider created on
 * the first get() call.
 */
package com.tencent.story.biz.manager

import com.tencent.story.biz.BizServices
import com.tencent.story.biz.bean.login.UserInfo
import com.tencent.story.biz.bean.login.UserInfoProvider

class ServiceLocator private constructor() {
    companion object {
        private var loginInfoSource: UserInfoProvider? = null

        // Created lazily together with its login info source on first access.
        private var instance: ServiceLocator? = null
            get() {
                // The provider is created together with the locator, so once get() returns,
                // userInfo has a source.
                if (field == null) {
                    field = ServiceLocator()
                    loginInfoSource = BizServices.createLoginInfoSource()
                }
                return field
            }

        fun get(): ServiceLocator {
            return instance!!
        }
    }

    /**
     * Asks the provider on every read, so the value reflects the account state at that moment.
     */
    val userInfo: UserInfo?
        get() = loginInfoSource?.getUserInfo()
}
