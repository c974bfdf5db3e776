/*
 * Tracks the current user's daily sign-in state and calls the check-in endpoints. The companion
 * keeps one record per user in shared preferences: saveSignedIn writes today's date key under the
 * user id, and isSignedInToday is true only while that stored key equals today's. The shared
 * instance caches the overview loaded by fetchSignInData and the rewards returned by checkIn. A
 * successful checkIn bumps the cached overview's count and sets its flag, so fetchSignInData must
 * have loaded an overview first for that update to apply. It then posts SignInSuccessEvent with
 * the resulting count.
 */
package com.tencent.story.home.signin

import android.content.Context
import android.text.TextUtils
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.netscene.base.JsonRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.gamehelper.utils.TimeUtils
import com.tencent.story.biz.manager.ServiceLocator
import com.tencent.story.net.RequestExecutor
import com.tencent.story.net.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject

class SignInManager {
    /**
     * Replaced only when a fetch returns loaded data, so a failed or unloaded response keeps the
     * previous value.
     */
    var signInData: SignInData? = null   //签到首页数据
    var signInList:SignInRewards?=null //签到领取的奖励数据

    companion object {
        /**
         * The SYNCHRONIZED lazy creates exactly one instance on first access, even when several
         * threads reach it at once.
         */
        private val instance: SignInManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SignInManager() }
        private var prefsName = "__sign_config"
        @Synchronized
        fun getInstance2(): SignInManager {
            return instance
        }

        fun isSignedInToday(context: Context): Boolean {
            val curDateString = TimeUtils.getDateKey()
            val selfUserInfo = ServiceLocator.get().userInfo
            // With no user or an empty date key this returns false early, so the "" default read
            // below can never match an empty key.
            if (TextUtils.isEmpty(curDateString) || selfUserInfo == null) return false
            val sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // The user id string is the key, so each account on the device keeps its own last
            // sign-in date.
            val signed = sp.getString(selfUserInfo.userId.toString(), "")
            return curDateString == signed
        }

        fun saveSignedIn(context: Context) {
            val curDateString = TimeUtils.getDateKey()
            val selfUserInfo = ServiceLocator.get().userInfo

            // Nothing is written when the date key is empty; a null user also skips the write
            // through the safe call below.
            if (TextUtils.isEmpty(curDateString)) return
            selfUserInfo?.apply {
                val sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val edit = sp.edit()
                edit.putString(this.userId.toString(), curDateString)
                edit.apply()
            }

        }
    }

    fun fetchSignInData(
        success: ((SignInData) -> Unit)? = null,
        failed: ((Int, String) -> Unit)? = null
    ) {
        val requestBuilder = JsonRequest.JsonRequestBuilder()
        requestBuilder.setCmd("/user/getcheckindata")
        val request = requestBuilder.buildRequest()
        RequestExecutor.execute(request, object : ResponseHandler<SignInData>() {
            override fun parseResponse(
                cmd: String,
                request: ProtocolRequest<*, *>,
                response: ProtocolResponse,
                extraParam: MutableMap<String, Any>
            ): SignInData {
                // A missing response body, or one that is not a JSONObject, yields an unparsed
                // SignInData; onSuccess checks isLoaded before caching it.
                val data = SignInData()
                response.data?.let {
                    (it as? JSONObject)?.let{jsonObj ->
                        data.load(jsonObj)
                    }
                }
                return data
            }

            override fun onSuccess(data: SignInData, param: Map<*, *>) {
                if (data.isLoaded) {
                    signInData = data
                }
                // success runs even for unloaded data, unlike checkIn, which reports such data as
                // a failure.
                success?.invoke(data)
            }

            override fun onFailure(errCode: Int, msg: String) {
                failed?.invoke(errCode, msg)
            }

        })
    }

    fun checkIn(id:Int,success: ((SignInRewards) -> Unit)?,
                failed: ((Int, String) -> Unit)?){
        val requestBuilder = JsonRequest.JsonRequestBuilder()
        requestBuilder.setCmd("/user/checkin").putParam("id", id)

        val request = requestBuilder.buildRequest()
        RequestExecutor.execute(request, object : ResponseHandler<SignInRewards>() {
            override fun parseResponse(
                cmd: String,
                request: ProtocolRequest<*, *>,
                response: ProtocolResponse,
                extraParam: MutableMap<String, Any>
            ): SignInRewards {
                // The body must be a JSON array; anything else leaves the rewards unloaded, which
                // onSuccess turns into failure code -1.
                val data = SignInRewards()
                response.data?.let {
                    (it as? JSONArray)?.let{ jsonArray->
                        data.load(jsonArray)

                    }
                }
                return data
            }

            override fun onSuccess(data: SignInRewards, param: Map<*, *>) {
                if (data.isLoaded) {
                    signInList = data
                    // 维护本地签到相关数据，续签数+1，今日是否签到状态，
                    if (signInData!=null ){
                        // For example, a count of 4 becomes 5. The ?: 1 fallback applies when the
                        // chained read gives null, and with no overView the assignment is skipped.
                        signInData?.overView?.checkInCount = signInData?.overView?.checkInCount?.plus(1) ?:1
                        signInData?.overView?.isCheckIn = true
                    }
                    // The caller's callback runs before the event is posted; the event carries 0
                    // when no overview is cached.
                    success?.invoke(data)
                    //发送signIn成功event
                    EventCenter.getInstance().sendObjectEvent(SignInSuccessEvent().apply { this.signInCount = signInData?.overView?.checkInCount?:0 })
                }
                else{
                    // The -1 code is produced locally, not by the server.
                    failed?.invoke(-1,"数据错误!")
                }

            }
            override fun onFailure(errCode: Int, msg: String) {
                failed?.invoke(errCode,msg)

            }


        })
    }
    /**
     * Posted through EventCenter after each successful check-in.
     */
    data class SignInSuccessEvent(var signInCount:Int = 0)
}
