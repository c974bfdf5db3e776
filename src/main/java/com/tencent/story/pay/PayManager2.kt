/*
 * Validates Midas payment credentials, initializes the Midas SDK once, then launches a payment for
 * the given amount. The four string arguments are checked in order, and the first empty one shows
 * a toast naming that field and returns before any SDK call. The initialized flag lives in this
 * object, so only the first call that passes validation sends its credentials to init. Later calls
 * use their own values only in the launch request.
 */
package com.tencent.story.pay

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.tencent.midas.api.APMidasPayAPI
import com.tencent.midas.api.IAPMidasPayCallBack
import com.tencent.midas.api.request.APMidasGameRequest

object PayManager2 {
    /**
     * Set to true after the first init and never reset during the process.
     */
    private var initialized = false

    fun pay(
        activity: Activity, amount: Int, offerId: String,
        pf: String, openId: String,
        openKey: String,
        callBack: IAPMidasPayCallBack
    ) {
        if (offerId.length == 0) {
            showToast(activity, "offerId 不能为空")
            return
        }
        if (pf.length == 0) {
            showToast(activity, "pf 不能为空")
            return
        }
        if (openId.length == 0) {
            showToast(activity, "openId 不能为空")
            return
        }
        if (openKey.length == 0) {
            showToast(activity, "openKey 不能为空")
            return
        }
        // On the first valid call, init runs before launchPay.
        if (!initialized) {
            initMidas(activity, offerId, pf, openId, openKey)
            initialized = true
        }
        val request = APMidasGameRequest().apply {
            this.offerId = offerId
            this.openId = openId
            this.openKey = openKey
            sessionId = "hy_gameid"
            this.sessionType = "st_dummy"
            zoneId = "1"
            this.pf = pf
            pfKey = "pfkey"
            acctType = "common"
            isCanChange = false
            // The amount is sent as text: for example, 60 becomes "60".
            saveValue = amount.toString()
            isCanChange = false
            unit = "钻石"
            reserv = "0"
        }
        APMidasPayAPI.launchPay(activity, request, callBack)
    }

    private fun initMidas(activity: Activity?, offerId: String, pf: String, openId: String, openKey: String) {
        // pay always passes a non-null activity, so this return is reached only by other callers.
        if (activity == null) return
        // Selects the release environment with SDK logging turned off.
        val env = "release"
        APMidasPayAPI.setEnv(env)
        APMidasPayAPI.setLogEnable(false)

        val initRequest = APMidasGameRequest()
        initRequest.offerId = offerId
        initRequest.openId = openId
        initRequest.openKey = openKey
        initRequest.sessionId = "hy_gameid"
        initRequest.sessionType = "st_dummy"
        initRequest.pf = pf
        initRequest.pfKey = "pfkey"

        // The init request carries the same identity fields as the payment request, but no zone,
        // amount or unit.
        APMidasPayAPI.init(activity, initRequest)
    }

    private fun showToast(context: Context, s: String) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    }

}
