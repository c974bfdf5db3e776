/*
 * Handles group operations for the WeChat channel, where only createGroup and joinGroup do real
 * work. Each of these builds a WeChat Open SDK chatroom request and registers a response handler
 * under key 1 of WeChatAgentActivity's shared message queue. It then sends the request through the
 * IWXAPI reference taken in the constructor. The outcome reaches the caller later: when WeChat
 * answers, the handler turns BaseResp.errCode into an MSDKGroupRet and passes it to
 * IT.onPluginRetCallback with the original seqID and method ID. bindGroup, getGroupList and
 * remindToBindGroup answer at once with a callback carrying 7. The remaining methods only check
 * unionID.
 */
package com.tencent.gcloud.msdk.group;

import com.tencent.gcloud.msdk.WeChatAgentActivity;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.group.MSDKGroupInfo;
import com.tencent.gcloud.msdk.api.group.MSDKGroupMessage;
import com.tencent.gcloud.msdk.api.group.MSDKGroupRet;
import com.tencent.gcloud.msdk.api.group.MSDKUnionInfo;
import com.tencent.gcloud.msdk.api.tools.MSDKTools;
import com.tencent.gcloud.msdk.core.group.IGroup;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.CreateChatroom;
import com.tencent.mm.opensdk.modelbiz.JoinChatroom;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatGroup implements IGroup {
    /**
     * Copied once from the static WeChatAgentActivity.mWXApi in the constructor and never
     * refreshed. If it was null at that moment, every later send in this instance is skipped.
     */
    private IWXAPI mIWXApi;

    public WeChatGroup() {
        MSDKLog.d("WeChat Group initialize start");
        // initialWXEnv runs with the platform activity before mWXApi is read, so the field is
        // copied only after initialization has had a chance to set it.
        WeChatAgentActivity.initialWXEnv(MSDKPlatform.getActivity());
        mIWXApi = WeChatAgentActivity.mWXApi;
    }

    /**
     * The anonymous handler captures seqID and methodID, so the asynchronous WeChat reply is
     * reported against the request that triggered it. All group requests share the fixed key 1.
     */
    private void setWXClientCallback(final String seqID, final int methodID) {
        MSDKLog.d("[ " + seqID + "] setWXClientCallback");
        // key 1 is the group callback slot in the WeChat message queue
        WeChatAgentActivity.mWeChatMessagesQueue.put(1, new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {
                MSDKLog.d("[ " + seqID + "] IWXAPIEventHandler onReq");
                // An incoming request from WeChat is only logged, but it still removes this
                // handler's entry from key 1.
                WeChatAgentActivity.mWeChatMessagesQueue.delete(1);
            }

            @Override
            public void onResp(BaseResp baseResp) {

                MSDKLog.d("[ " + seqID + "] IWXAPIEventHandler onResp : " + baseResp.errCode);
                // The handler deletes its entry before reporting, so each registration is meant
                // for a single reply.
                WeChatAgentActivity.mWeChatMessagesQueue.delete(1);

                // ERR_OK gives MSDKGroupRet(methodID, 0) and user cancel gives (methodID, 2). Auth
                // denied gives 26 with 9999 and WeChat's errStr, and any other code falls to
                // default. Example: a cancelled joinGroup reply produces MSDKGroupRet(315, 2).
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        MSDKLog.d("[ " + seqID + " ] WeChat groupd methodid : " + methodID + " success!");
                        IT.onPluginRetCallback(301,
                                new MSDKGroupRet(methodID, 0),
                                seqID);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        MSDKLog.d("[ " + seqID + " ] WeChat groupd methodid : " + methodID + " denied!");
                        IT.onPluginRetCallback(301,
                                new MSDKGroupRet(methodID, 26, 9999, "wechat response error : " + baseResp.errStr),
                                seqID);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        MSDKLog.d("[ " + seqID + " ] WeChat groupd methodid : " + methodID + " cancel!");
                        IT.onPluginRetCallback(301,
                                new MSDKGroupRet(methodID, 2),
                                seqID);
                        break;
                    default:
                        MSDKLog.d("[ " + seqID + " ] WeChat groupd errorcode=" + baseResp.errCode);
                        // An unlisted code is passed through as WeChat's raw errCode in the third
                        // argument, with 9999 as the second, together with errStr.
                        IT.onPluginRetCallback(301,
                                new MSDKGroupRet(methodID, 9999, baseResp.errCode, "WeChat response error : " + baseResp.errStr),
                                seqID);
                        break;
                }
            }
        });
    }

    @Override
    public int createGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] createGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);

        // Requires unionID, unionName and roleName. Unlike QQGroup, zoneID and roleID are not
        // checked here.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.unionName)
                && !IT.isEmpty(unionInfo.roleName)) {

            // unionID becomes the WeChat groupId, unionName the chatroom name and roleName the
            // member's nickname in the room. openId comes from the current WeChat login.
            CreateChatroom.Req req = new CreateChatroom.Req();
            req.transaction = "create_room";
            req.groupId = unionInfo.unionID;
            req.chatroomName = unionInfo.unionName;
            req.chatroomNickName = unionInfo.roleName;
            req.openId = MSDKTools.getLoginChannelOpenID("WeChat");

            // The handler is registered before sendReq, so it is already in place when WeChat
            // replies; 311 is the method ID echoed back in the result.
            setWXClientCallback(seqID, 311);

            // When mIWXApi is null, nothing is sent and no callback is fired, but the handler
            // registered above stays under key 1.
            if (mIWXApi != null) {
                mIWXApi.sendReq(req);
                // Builds a report with method sendReq and methodID 311. If put throws, jsonReport
                // stays null and reportLog is still called with null.
                JSONObject jsonObject= new JSONObject();
                String jsonReport = null;
                try {
                    jsonObject.put("method", "sendReq");
                    jsonObject.put("methodID", 311);
                    jsonReport = jsonObject.toString();
                }catch(JSONException e) {
                    MSDKLog.e("json parse exception, message : " + e.getMessage());
                }
                IT.reportLog("WeChatGroup", seqID, jsonReport);
            } else {
                MSDKLog.e("[ " + seqID + " ] mIWXApi is null, please init");
            }

        } else {
            // A failed check is reported with the two-argument form and no message, unlike
            // joinGroup's four-argument failure.
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(311,
                            11),
                    seqID);
        }

        // Always returns 0; success or failure is known only through the callback.
        return 0;
    }

    @Override
    public int bindGroup(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] bindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);

        // No work is done here: the method answers at once with 7 under 312, whatever the
        // arguments, and returns 0.
        IT.onPluginRetCallback(301,
                new MSDKGroupRet(312,
                        7),
                seqID);
        return 0;
    }

    @Override
    public int getGroupList(String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupList, with args extra : " + extra);

        // Like bindGroup, this answers immediately with 7, under 313.
        IT.onPluginRetCallback(301,
                new MSDKGroupRet(313, 7),
                seqID);
        return 0;
    }

    @Override
    public int getGroupState(MSDKUnionInfo unionInfo,String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupState, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Only unionID is required. On success the method returns 1 with no request sent and no
        // callback.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID)) {
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(314,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }
        return result;
    }

    @Override
    public int joinGroup(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] joinGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)) {

            // Unlike createGroup, unionName becomes the nickname and roleName is not used.
            // unionName is not validated, so it is copied as it stands, and groupInfo is ignored.
            JoinChatroom.Req req = new JoinChatroom.Req();
            req.transaction = "join_room";
            req.groupId = unionInfo.unionID;
            req.chatroomNickName = unionInfo.unionName;
            req.openId = MSDKTools.getLoginChannelOpenID("WeChat");

            // Registered under method ID 315 before sending, so the reply handler reports every
            // outcome with 315.
            setWXClientCallback(seqID, 315);

            if(mIWXApi != null) {
                mIWXApi.sendReq(req);
                JSONObject jsonObject= new JSONObject();
                String jsonReport = null;
                try {
                    jsonObject.put("method", "sendReq");
                    jsonObject.put("methodID", 315);
                    jsonReport = jsonObject.toString();
                }catch(JSONException e) {
                    MSDKLog.e("json parse exception, message : " + e.getMessage());
                }
                // Logged under the WeChatGroup tag and the caller's seqID, with methodID 315 in
                // the JSON.
                IT.reportLog("WeChatGroup", seqID, jsonReport);
            } else {
                MSDKLog.e("[ " + seqID + " ] mIWXApi is null, please init");
            }

        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(315,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }

        // Returns 0 on both paths; results arrive only through callbacks.
        return 0;
    }

    @Override
    public int unbindGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] unbindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Only unionID is checked here, unlike QQGroup's unbindGroup, which also requires
        // unionName, zoneID and roleID.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID)) {
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(316,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }
        return result;
    }

    @Override
    public int remindToBindGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] remindToBindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);

        // Like bindGroup, this replies with 7 immediately under 317 and returns 0 without looking
        // at unionInfo.
        IT.onPluginRetCallback(301,
                new MSDKGroupRet(317,
                        7),
                seqID);
        return 0;
    }

    @Override
    public int sendGroupMessage(MSDKUnionInfo unionInfo, MSDKGroupMessage groupMessageInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] sendGroupMessage, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + "groupMessageInfo : "
                + (groupMessageInfo != null ? groupMessageInfo.toString() : "null")
                + ", extra : "
                + extra);
        int result = 0;
        // groupMessageInfo is not checked, so a null message still yields 1.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID)) {
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(318,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }
        return result;
    }

    @Override
    public int getGroupRelation(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupRelation, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // groupInfo is not checked here, whereas QQGroup's getGroupRelation requires a non-empty
        // groupID and ignores unionID.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID)) {
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(319,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }
        return result;
    }

}
