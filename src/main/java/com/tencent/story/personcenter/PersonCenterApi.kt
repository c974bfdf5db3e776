/*
 * Wraps person-center server calls: each method names one endpoint, builds its parameters and
 * hands BaseRequester a response lambda, a success callback and a failure callback. In the friend
 * and blacklist calls, the response lambda ignores the response body and posts a
 * UserInfoChangedEvent for the target user. It then writes an AppFriendShip row owned by the
 * logged-in user to AppFriendShipStorage and returns that row's f_type, an Int matching the type
 * onSuccess takes. Adding or deleting a friend also broadcasts a follow-change event, and adding a
 * friend registers the user with AppContactManager. The class holds no fields, so calls share no
 * state here.
 */
package com.tencent.story.personcenter

import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.EventId
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.gamehelper.model.AppContact
import com.tencent.gamehelper.model.AppFriendShip
import com.tencent.gamehelper.storage.AppFriendShipStorage
import com.tencent.story.Events.UserInfoChangedEvent
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import org.json.JSONException
import org.json.JSONObject

class PersonCenterApi {
    /**
     * The caller supplies the response parser, whose PersonInfo result is the type onSuccess
     * takes; onFailed defaults to a no-op, which no other method here provides.
     */
    fun fetchBookMainPage(userId: Long, processResponse: (String,Map<String,Any>, Any?) -> PersonInfo,
                          onSuccess: (person: PersonInfo) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit = {_, _, _ ->}) {
        BaseRequester.requestWithParamBuilder("/user/bookmainpage",
            buildParams{ put("friendUserId", userId)},
            processResponse,
            onSuccess,
            onFailed)
    }

    /**
     * Sends the target as friendUserId and the logged-in user as userId; the next three methods
     * send the same pair.
     */
    fun addBlacklist(userId: Long,onSuccess: (isBlack: Int) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/user/addblacklist",
            buildParams{
                put("friendUserId", userId)
                put("userId", AccountMgr.getInstance().myselfUserId)
            },
            { bodyStr, headMap, errmsg ->
                EventCenter.getInstance().sendObjectEvent(UserInfoChangedEvent(userId))
                // A new AppFriendShip is built rather than read from storage, so only the fields
                // set in this lambda are filled in before addOrUpdate.
                val friendShip = AppFriendShip()
                friendShip.f_userId = userId
                friendShip.f_belongToUserId = AccountMgr.getInstance().myselfUserId
                friendShip.f_lastType = friendShip.f_type
                // Type 2 is the value returned below, so onSuccess gets 2 after a successful
                // blacklist call.
                friendShip.f_type = 2
                AppFriendShipStorage.getInstance().addOrUpdate(friendShip)
                friendShip.f_type
            },
            onSuccess,
            onFailed)
    }

    fun removeBlacklist(userId: Long,onSuccess: (isBlack: Int) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/user/delblacklist",
            buildParams{
                put("friendUserId", userId)
                put("userId", AccountMgr.getInstance().myselfUserId)
            },
            { bodyStr, headMap, errmsg ->
                EventCenter.getInstance().sendObjectEvent(UserInfoChangedEvent(userId))
                val friendShip = AppFriendShip()
                friendShip.f_userId = userId
                friendShip.f_belongToUserId = AccountMgr.getInstance().myselfUserId
                // Unblocking writes type 1, the same value deleteFriend writes.
                friendShip.f_type = 1
                AppFriendShipStorage.getInstance().addOrUpdate(friendShip)
                friendShip.f_type
            },
            onSuccess,
            onFailed)
    }

    fun deleteFriend(userId: Long,onSuccess: (isBlack: Int) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/user/delfriend",
            buildParams{
                put("friendUserId", userId)
                put("userId", AccountMgr.getInstance().myselfUserId)
            },
            { bodyStr, headMap, errmsg ->
                EventCenter.getInstance().sendObjectEvent(UserInfoChangedEvent(userId))
                // The JSONException is caught here, so a failure while building the follow payload
                // still lets the storage write and the return below run.
                try {
                    val jsonObject = JSONObject()
                    // follow is 0 here and 1 in addFriend; listeners of ON_INFO_FOLLOW_USER_CHANGE
                    // get it together with the target userId.
                    jsonObject.put("follow", 0)
                    jsonObject.put("userId", userId)
                    EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_FOLLOW_USER_CHANGE, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val friendShip = AppFriendShip()
                friendShip.f_userId = userId
                friendShip.f_belongToUserId = AccountMgr.getInstance().myselfUserId
                friendShip.f_type = 1
                AppFriendShipStorage.getInstance().addOrUpdate(friendShip)
                friendShip.f_type
            },
            onSuccess,
            onFailed)
    }

    /**
     * nickName is used only when AppContactManager has no contact for userId yet.
     */
    fun addFriend(userId: Long,nickName: String,onSuccess: (isBlack: Int) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/user/addfriend",
            buildParams{
                put("friendUserId", userId)
                put("userId", AccountMgr.getInstance().myselfUserId)
            },
            { bodyStr, headMap, errmsg ->
                EventCenter.getInstance().sendObjectEvent(UserInfoChangedEvent(userId))
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("follow", 1)
                    jsonObject.put("userId", userId)
                    EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_FOLLOW_USER_CHANGE, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val friendShip = AppFriendShip()
                friendShip.f_userId = userId
                friendShip.f_belongToUserId = AccountMgr.getInstance().myselfUserId
                // Type 0 is what onSuccess receives after a friend is added.
                friendShip.f_type = 0
                AppFriendShipStorage.getInstance().addOrUpdate(friendShip)
                AppContactManager.getInstance().onAddFriend(userId)

                val appContact = AppContactManager.getInstance().getAppContact(userId)
                // An existing contact is left as it is, so its stored nickname is not replaced by
                // nickName.
                if (appContact == null) {
                    val contact = AppContact()
                    contact.f_userId = userId
                    contact.f_nickname = nickName
                    AppContactManager.getInstance().addOrUpdate(contact)
                }
                friendShip.f_type
            },
            onSuccess,
            onFailed)
    }

    /**
     * Unlike the friend calls, userId is sent as given under "userId" with no friendUserId, and
     * switchId is fixed at 1.
     */
    fun setUserSwitch(userId: Long, isOn: Int, onSuccess: (type: Int) -> Unit, onFailed: (errcode: Int, message: String, errmsg: Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/book/setUserSwitch",
            buildParams{
                put("switchId", 1)
                put("userId", userId)
                // The response lambda returns 1 regardless of isOn, so onSuccess gets 1 whenever
                // that lambda runs.
                put("isOn", isOn)
            },
            { bodyStr, headMap, errmsg -> 1 },
            onSuccess,
            onFailed)
    }

}
