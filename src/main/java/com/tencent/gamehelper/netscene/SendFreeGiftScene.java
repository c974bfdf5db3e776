/*
 * Sends a free gift in a live group through "/live/sendfreegift" and updates the local chat
 * message that stands for it. On success the message gets status 0 and the server message id, and
 * adopts the server time when it differs by more than 3. The remain and countdown values are also
 * written into its emoji link data. On failure the message gets status 2 and a toast shows the
 * error. Either way it is saved by its message id.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFreeGiftScene extends DeprecatedNetScene
{

    private Map<String, Object> params = new HashMap<String, Object>();
    private MsgInfo msgInfo;

    public SendFreeGiftScene(int gameId, long giftId, int number, long groupId, long anchor, long roleId, MsgInfo msgInfo)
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
        return "/live/sendfreegift";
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
            JSONObject data = jsonObj.optJSONObject("data");
            if (data != null) {
                try {
                    msgInfo.f_svrId = JsonUtil.getLong(data, "messageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.has("time")) {
                    long time = JsonUtil.getLong(data, "time");
                    // A gap of 3 or less keeps the local time: a local 100 with a server 102 stays
                    // 100, while a server 105 replaces it.
                    if (Math.abs(msgInfo.f_createTime - time) > 3) {
                        msgInfo.f_createTime = time;
                    }
                }
                // Missing fields default to 0 through optInt.
                int remain = data.optInt("remain");
                int countdown = data.optInt("countdown");

                try {
                    JSONArray jsonArray = new JSONArray(msgInfo.f_emojiLinks);
                    // The emoji links must be a JSON array whose first element is an array of at
                    // least four entries, and the fourth entry holds the counters. If that shape
                    // is absent, the JSONException is swallowed and the links stay unchanged.
                    JSONObject objEmo = jsonArray.getJSONArray(0).getJSONObject(3);
                    objEmo.put("remain", remain);
                    objEmo.put("countdown", countdown);
                    msgInfo.f_emojiLinks = jsonArray.toString();
                } catch (JSONException e) {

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
