/*
 * Sends comment actions for an info item (delete, add or update, and reply) and mirrors each
 * result into local storage. Delete goes through BaseRequester with a parameter map. Add, update
 * and reply each wrap a scene subclass, attach a NetSceneCallback and queue it with
 * NetSceneQueue.sendAsync. Each scene callback hands its work to ThreadPool. On success it builds
 * a Comment from the response "data" object plus the current contact and role, updates
 * InfoCommentStorage and then calls the success lambda. On failure it shows a toast through
 * showErrorToast before calling the failure lambda.
 */
package com.tencent.story.detail.comment

import android.text.TextUtils
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.util.JsonUtil
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppContactManager
import com.tencent.gamehelper.model.Comment
import com.tencent.gamehelper.netscene.NetSceneCallback
import com.tencent.gamehelper.netscene.NetSceneQueue
import com.tencent.gamehelper.netscene.PostInfoCommentScene
import com.tencent.gamehelper.netscene.PostInfoSubCommentScene
import com.tencent.gamehelper.storage.InfoCacheStorage
import com.tencent.gamehelper.storage.InfoCommentStorage
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.Events
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import org.json.JSONArray
import org.json.JSONObject

object CommentNet {

    /**
     * success and fail default to no-ops and are passed straight to BaseRequester. The third
     * lambda posts a DeleteCommentEvent, removes the comment from InfoCommentStorage and returns
     * the object it was given.
     */
    fun deleteComment(commentId: String, infoId: Long, commentParentId: String?, success: (Any?) -> Unit = {}, fail: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
        BaseRequester.requestWithParamBuilder("/user/delinfocomment", ParamsBuilder.buildParams {
            //当前游戏编号
            this["gameId"] = 107
            //用户ID
            this["userId"] = AccountMgr.getInstance().myselfUserId
            //评论id
            this["commentId"] = commentId
            //资讯原文index
            this["iInfoId"] = infoId
        }, { _, _, o ->
            Events.DeleteCommentEvent()
                    .apply {
                        // The event carries commentParentId as given, which may be null.
                        this.infoId = infoId
                        this.commentId = commentId
                        this.commentParentId = commentParentId
                    }
                    .let {
                        EventCenter.getInstance().sendObjectEvent(it)
                    }

            // The local row is deleted by commentId alone, without the infoId.
            InfoCommentStorage.getInstance().delete(commentId)
            o
        }, success, fail)
    }

    /**
     * isUpdate selects UpdateCommentScene, which also sends commentId; otherwise AddCommentScene
     * is used and commentId is ignored. mTargetId is only copied into the local Comment and is
     * never sent.
     */
    fun addComment(content: String, starNum: Int, commentId: Int, syncToM: Boolean, infoId: Long, mTargetId: String,
                   isUpdate: Boolean, onSuccess: (Comment) -> Unit, onFailed: (Int, String) -> Unit) {

        (if (isUpdate) UpdateCommentScene(infoId, commentId, content, starNum, syncToM)
        else AddCommentScene(infoId, content, starNum, syncToM))
                .apply {
                    setCallback(object : NetSceneCallback {
                        // The body below does not run inside onNetEnd itself. It is wrapped in a
                        // Runnable and passed to ThreadPool.execute, so the storage writes and
                        // onSuccess or onFailed are invoked from there.
                        override fun onNetEnd(status: Int, code: Int, returnMsg: String, json: JSONObject?, o: Any?) {
                            Runnable {
                                // Success needs both status and code to be 0. If the response
                                // lacks a "data" object, no Comment is built and neither onSuccess
                                // nor onFailed is called.
                                if (status == 0 && code == 0) {
                                    //下面是成功返回数据后的处理
                                    json?.optJSONObject("data")?.let {
                                        //构建新增的评论
                                        Comment()
                                                .apply {
                                                    // Fields come from the response data, the arguments,
                                                    // and the current contact and role. Contact fields
                                                    // stay at Comment defaults when mySelfContact is
                                                    // null, and role fields stay at defaults when
                                                    // getCurrentRole returns null.
                                                    f_iInfoId = infoId
                                                    f_targetId = mTargetId
                                                    f_content = it.optString("message")
                                                    f_commentId = it.optString("commentId")
                                                    //支持比例字段
                                                    f_support = it.optString("support")
                                                    f_supportColor = it.optInt("supportColor")
                                                    f_type = 2
                                                    f_userId = AccountMgr.getInstance().myselfUserId.toString()
                                                    f_isNew = 1
                                                    f_online = 1
                                                    // The time is the local clock plus the long stored
                                                    // under "long_time_stamp"; for example, a clock of
                                                    // 1000 and a stored value of 50 gives 1050.
                                                    f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp")
                                                    //评分星级
                                                    f_starNum = starNum
                                                    //设置评论人信息
                                                    AppContactManager.getInstance().mySelfContact?.let { contact ->
                                                        f_userIcon = contact.f_avatar
                                                        f_sex = contact.f_sex
                                                        f_userName = contact.f_nickname
                                                        medalInfos = contact.medalInfos
                                                        f_userExtInfo = contact.f_userExtInfo
                                                    }
                                                    //设置评论人角色信息
                                                    AccountMgr.getInstance().getCurrentRole()?.let { role ->
                                                        f_roleId = role.f_roleId
                                                        f_areaName = role.f_areaName
                                                        f_serverName = role.f_serverName
                                                        f_roleJob = role.f_roleJob
                                                        f_roleName = role.f_roleName
                                                        f_roleDesc = role.f_roleDesc
                                                    }

                                                    // The same isUpdate flag that chose the scene also
                                                    // chooses update or add in storage.
                                                    if (isUpdate) {
                                                        InfoCommentStorage.getInstance().update(this)
                                                    } else {
                                                        InfoCommentStorage.getInstance().add(this)
                                                    }

                                                    // Fetches the cached info item for infoId and writes
                                                    // it back through update without changing any field
                                                    // here. Nothing happens if no item is found.
                                                    InfoCacheStorage
                                                            .getInstance()
                                                            .getItemByInfoId(infoId, 0, 1)
                                                            ?.let { informationBean ->
                                                                InfoCacheStorage
                                                                        .getInstance()
                                                                        .update(informationBean)
                                                            }

                                                    // Runs only after both storage writes, and receives
                                                    // the Comment built above.
                                                    onSuccess(this)
                                                }
                                    }
                                } else {
                                    // The toast is shown first, then onFailed gets the raw code
                                    // and returnMsg.
                                    showErrorToast(code, returnMsg, json)
                                    onFailed(code, returnMsg)
                                }
                            }.let {
                                ThreadPool.execute(it)
                            }
                        }
                    })
                }
                .let {
                    // The callback is attached before the scene is queued, so no result can arrive
                    // without a handler.
                    NetSceneQueue.getInstance().sendAsync(it)
                }
    }

    /**
     * Replies are kept two levels deep. Replying to top-level comment "A" sends parent "A" and an
     * empty sub id. Replying to sub-comment "B" under "A" sends parent "A" and sub id "B". A null
     * comment sends nothing and calls neither callback.
     */
    fun replyComment(comment: Comment?, content: String, infoId: Long, targetId: Long, userId: Long,
                     success: (Comment, Comment) -> Unit, fail: (Int, String) -> Unit) {

        comment?.let {
            //回复一级评论回复二级评论, 当前父评论都是一级评论Id
            val parentCommentId = if (it.f_parentCommentId.isNullOrEmpty()) it.f_commentId else it.f_parentCommentId
            //子评论Id
            val subReplyCommentId = if (it.f_parentCommentId.isNullOrEmpty()) "" else it.f_commentId
            //构建网络请求
            ReplyCommentScene(infoId, targetId, parentCommentId, subReplyCommentId, JsonUtil.parseLong(it.f_userId), it.f_roleName, it.f_roleId, content)
                    .apply {
                        // This follows the same ThreadPool hand-off and status/code check as
                        // addComment. A success without a "data" object again calls neither
                        // callback.
                        setCallback(object : NetSceneCallback {
                            override fun onNetEnd(status: Int, code: Int, returnMsg: String, json: JSONObject?, o: Any?) {
                                Runnable {
                                    if (status == 0 && code == 0) {
                                        //下面是成功返回数据后的处理
                                        json?.optJSONObject("data")?.let { data ->
                                            //构建新增的子评论信息
                                            Comment()
                                                    .apply {
                                                        //回复的用户Id
                                                        f_replyUserId = JsonUtil.parseLong(it.f_userId)
                                                        // The reply target fields copy the user, nickname
                                                        // and role of the comment being replied to, not of
                                                        // the current user.
                                                        f_replyNickName = it.f_userName
                                                        f_replyRoleId = it.f_roleId
                                                        f_replyRoleName = it.f_roleName
                                                        f_iInfoId = infoId
                                                        // These repeat the parent and sub id derivation used
                                                        // for the request, so the local Comment matches what
                                                        // was sent.
                                                        f_parentCommentId = if (TextUtils.isEmpty(it.f_parentCommentId)) it.f_commentId else it.f_parentCommentId
                                                        f_subReplyCommentId = if (TextUtils.isEmpty(it.f_parentCommentId)) "" else it.f_commentId
                                                        val msg = data.optString("message")
                                                        // Falls back to the typed content when the server
                                                        // returns an empty "message".
                                                        f_content = if (msg.isNullOrEmpty()) content else msg
                                                        // The new reply's id is read from "subCommentId",
                                                        // not "commentId" as in addComment.
                                                        f_commentId = data.optString("subCommentId")
                                                        f_type = 2
                                                        // The author id is the userId argument, not the
                                                        // account id that addComment reads from AccountMgr.
                                                        f_userId = userId.toString()
                                                        f_commentTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp")
                                                        //设置评论人信息
                                                        AppContactManager.getInstance().mySelfContact?.let { contact ->
                                                            f_userIcon = contact.f_avatar
                                                            f_sex = contact.f_sex
                                                            f_userName = contact.f_nickname
                                                        }
                                                        //设置评论人角色信息
                                                        AccountMgr.getInstance().getCurrentRole()?.let { role ->
                                                            f_roleId = role.f_roleId
                                                            f_areaName = role.f_areaName
                                                            f_serverName = role.f_serverName
                                                            f_roleJob = role.f_roleJob
                                                            f_roleName = role.f_roleName
                                                            f_roleDesc = role.f_roleDesc
                                                        }
                                                        // For a top-level target, the reply is joined onto
                                                        // that comment object and saved with addOrUpdate.
                                                        // Otherwise the parent is loaded from storage by
                                                        // f_parentCommentId. If no parent is found, nothing
                                                        // is stored, but success is still called.
                                                        if (TextUtils.isEmpty(it.f_parentCommentId)) {
                                                            //回复一级评论本地需要更新
                                                            it.joinSubComment(this)
                                                            InfoCommentStorage.getInstance().addOrUpdate(it)
                                                        } else {
                                                            //回复二级评论本地需要更新
                                                            InfoCommentStorage.getInstance().getCommentByCommentId(it.f_parentCommentId)?.let { useComment ->
                                                                useComment.joinSubComment(this)
                                                                // f_totalReplyNum is recounted as the length of the
                                                                // f_subCommentInfos JSON array; an array of 3
                                                                // entries gives 3. If parsing throws, the exception
                                                                // is swallowed and the parent is not saved.
                                                                if (!TextUtils.isEmpty(useComment.f_subCommentInfos)) {
                                                                    try {
                                                                        val size = JSONArray(useComment.f_subCommentInfos)
                                                                        useComment.f_totalReplyNum = size.length()
                                                                        InfoCommentStorage.getInstance().addOrUpdate(useComment)
                                                                    } catch (e: Exception) {
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // The first argument is always the comment that was
                                                        // replied to. For a reply to a sub-comment this is
                                                        // the sub-comment, not the updated parent from
                                                        // storage.
                                                        success(it, this)
                                                    }
                                        }
                                    } else {
                                        showErrorToast(code, returnMsg, json)
                                        fail(code, returnMsg)
                                    }
                                }.let {
                                    ThreadPool.execute(it)
                                }
                            }
                        })
                    }
                    .let {
                        NetSceneQueue.getInstance().sendAsync(it)
                    }
        }
    }

    /**
     * Only code -30415 looks at the integer in "data"; a missing json or field reads as 0 and
     * falls to the else branch. Any other code shows msg as it stands.
     */
    private fun showErrorToast(code: Int, msg: String, json: JSONObject?) {
        if (code == -30415) {
            when (json?.optInt("data") ?: 0) {
                // Values 7 and 100 map to the same text. A value with no case shows msg.
                7 -> {
                    //评论系统开小差啦，请稍后再试！
                    TGTToast.showToast("评论系统开小差啦，请稍后再试！")
                }
                8 -> {
                    //登录信息失效啦，请重新登录！
                    TGTToast.showToast("登录信息失效啦，请重新登录！")
                }
                9 -> {
                    //由于您的不当行为，您已被关进小黑屋！
                    TGTToast.showToast("由于您的不当行为，您已被关进小黑屋！")
                }
                12 -> {
                    //发的太快咯，请等等再发吧！
                    TGTToast.showToast("发的太快咯，请等等再发吧！")
                }
                14 -> {
                    //请不要发表重复的内容哦！
                    TGTToast.showToast("请不要发表重复的内容哦！ ")
                }
                100 -> {
                    //评论系统开小差啦，请稍后再试！
                    TGTToast.showToast("评论系统开小差啦，请稍后再试！")
                }
                else -> {
                    TGTToast.showToast(msg)
                }
            }
        } else {
            TGTToast.showToast(msg)
        }
    }

    /**
     * Adds starNum and an isSyncToM flag sent as 1 or 0 to the parameters built by
     * PostInfoCommentScene. It passes 0 as that constructor's second argument.
     */
    private class AddCommentScene(infoId: Long,
                          message: String, private val starNum: Int, private val syncToM: Boolean) : PostInfoCommentScene(infoId, 0, message) {

        override fun getRequestParams(): MutableMap<String, Any> {
            return super.getRequestParams().apply {
                this["starNum"] = starNum
                this["isSyncToM"] = if (syncToM) 1 else 0
            }
        }
    }

    /**
     * Adds nothing of its own: all arguments go straight to PostInfoSubCommentScene.
     */
    private class ReplyCommentScene(infoId: Long, targetId: Long, parentCommentId: String?, subReplyCommentId: String?,
                            replyUserId: Long, replyRoleName: String?, replyRoleId: Long, message: String) : PostInfoSubCommentScene(infoId, targetId, parentCommentId, subReplyCommentId, replyUserId, replyRoleName, replyRoleId, message)

    /**
     * Keeps the parent's parameters and adds starNum, commentId and isSyncToM, but replaces the
     * command path with the update endpoint.
     */
    private class UpdateCommentScene(infoId: Long, private val commentId: Int,
                             message: String, private val starNum: Int, private val syncToM: Boolean) : PostInfoCommentScene(infoId, 0, message) {

        override fun getSceneCmd(): String {
            return "/game/updateinfocomment"
        }

        override fun getRequestParams(): MutableMap<String, Any> {
            return super.getRequestParams().apply {
                this["starNum"] = starNum
                this["commentId"] = commentId
                this["isSyncToM"] = if (syncToM) 1 else 0
            }
        }
    }
}
