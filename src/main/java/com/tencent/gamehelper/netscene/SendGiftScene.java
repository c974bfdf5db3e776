/*
 * Sends a gift in a live group through "/live/sendgift" and syncs the chat message that stands for
 * it. On success the message gets status 0, the server message id and, when the server time
 * differs by more than 3, that time. On failure it gets status 2 and the error is shown in a
 * toast. Either way MsgStorage updates it by message id.
 */
package com.tencent.gamehelper.netscene;

import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendGiftScene extends DeprecatedNetScene
{

    private Map<String, Object> params = new HashMap<String, Object>();
    private MsgInfo msgInfo;

    public SendGiftScene(int gameId, long giftId, int number, long groupId, long anchor, long roleId, MsgInfo msgInfo)
    {
        params.put("userId", CommonUtils.getCurrentUserId() + "");
        params.put("gameId", gameId + "");
        params.put("giftId", giftId);
        params.put("number", number);
        params.put("groupId", groupId);
        params.put("anchor", anchor);
        params.put("roleId", roleId);

        this.msgInfo = msgInfo;
    }

    @Override
    public String getSceneCmd()
    {
        return "/live/sendgift";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
    {
        if(returnCode == 0 && errCode == 0)
        {
            msgInfo.f_status = 0;
            // msgInfo must be non-null; a success reply without a data object still sets status 0,
            // with no server id.
            JSONObject data = jsonObj.optJSONObject("data");
            if (data != null) {
                try {
                    // If messageId can't be read, the exception is only printed and f_svrId keeps
                    // its old value, yet the message still gets status 0 and is saved.
                    msgInfo.f_svrId = JsonUtil.getLong(data, "messageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.has("time")) {
                    long time = JsonUtil.getLong(data, "time");
                    if (Math.abs(msgInfo.f_createTime - time) > 3) {
                        msgInfo.f_createTime = time;
                    }
                }
            }
        }
        else
        {
            msgInfo.f_status = 2;
            TGTToast.showToast(GameConfig.getInstance().getContext(), "" + errMsg, Toast.LENGTH_SHORT);
        }
        MsgStorage.getInstance().updateByMsgId(msgInfo);

        return 0;

    }
}
