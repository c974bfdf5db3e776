/*
 * Sends a money message to /game/sendmoney and updates the local MsgInfo from the outcome. On
 * success it copies the server's links, content, style and time into the message. On errcode
 * -30104 it waits one second and hands the message back to ChatMsgHelper.retryPayment. On other
 * failures it marks the message failed and then either deletes it or shows the error as a toast.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.common.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SendMoneyScene extends DeprecatedNetScene {
    private MsgInfo msg;
    private int gameId;
    private boolean deleteOnFailure;
    private Map<String, Object> params;
    /**
     * Static, so every instance shares one retry budget; it is reset to 0 on success and on a
     * final failure.
     */
    private static AtomicInteger retryCount = new AtomicInteger(0);

    public SendMoneyScene(MsgInfo msgInfo, int gameId, String orderId, boolean deleteOnFailure, String moneyId) {
        msg = msgInfo;
        this.gameId = gameId;
        this.deleteOnFailure = deleteOnFailure;
        params = new HashMap<>();
        params.put("roleId", msgInfo.f_fromRoleId);
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("moneyId", moneyId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/sendmoney";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        if (0 == status && 0 == errcode) {
            retryCount.set(0);
            // A success reply without a body or data object returns -1 before anything is saved.
            if (jsonObject == null) {
                return -1;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return -1;
            }
            msg.f_emojiLinks = data.optString("links");
            msg.f_status = 0;
            msg.f_svrId = JsonUtil.getLong(data, "messageId");
            msg.f_content = data.optString("content");
            msg.f_style = data.optString("style");
            msg.f_globalStyle = data.optString("globalStyle");
            msg.f_extroInfo = data.optString("extInfo");
            // Here the server time always replaces the local creation time.
            msg.f_createTime = JsonUtil.getLong(data, "time");

            if (msg.f_groupId == 0) {
                EventReporter.reportRoleGameEvent(21408, 501);
            } else {
                EventReporter.reportRoleGameEvent(21410, 501);
            }
        } else if (errcode == -30104 && retryCount.get() < 5) {
            // retry after a short delay, at most five times
            try {
                // Counts 0 through 4 allow a retry, so at most five retries follow in a row and a
                // sixth -30104 falls to the failure branch. The sleep blocks the calling thread,
                // and an interrupt skips the retry call after the count has already risen.
                retryCount.set(retryCount.get() + 1);
                Thread.sleep(1000);
                ChatMsgHelper.retryPayment(msg, gameId, deleteOnFailure);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            retryCount.set(0);
            msg.f_status = 2;
            if (msg.f_groupId == 0) {
                EventReporter.reportRoleResultEvent(errcode, errmsg, 21409, 501);
            } else {
                EventReporter.reportRoleResultEvent(errcode, errmsg, 21411, 501);
            }
            // With deleteOnFailure the failed message is removed from storage and no toast is
            // shown.
            if (deleteOnFailure) {
                MsgStorage.getInstance().deleteByMsgId(msg);
                return 0;
            }
            TGTToast.showToast(GameConfig.getInstance().getContext(), errmsg + "", 0);
        }
        // Reached on success, after a retry hand-off with the message status unchanged, and on
        // failures that keep the message.
        MsgStorage.getInstance().updateByMsgId(msg);
        return 0;
    }
}
