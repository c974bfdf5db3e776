/*
 * Contract for any source that supplies the current user's UserInfo.
 */
package com.tencent.story.biz.bean.login

interface UserInfoProvider {
    fun getUserInfo(): UserInfo
}
