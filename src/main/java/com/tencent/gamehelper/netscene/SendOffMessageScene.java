/*
 * Sends a message to an account through "/user/sendoffmessage" and writes the outcome back into
 * the given MsgInfo, which is then saved with MsgStorage.updateByMsgId. Success sets status 0 and
 * copies server fields such as messageId, style and time onto the message. Failure sets status 2
 * and shows errMsg in a toast.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送官方消息
 *
 */
public class SendOffMessageScene extends DeprecatedNetScene {

	/**
	 * The caller's MsgInfo object is changed in place by onNetEnd.
	 */
	private MsgInfo msgInfo;
	private Map<String,Object> params = new HashMap<>();

	public SendOffMessageScene(MsgInfo msgInfo) {
		params.put("accountId", msgInfo.f_toRoleId);
		params.put("message", msgInfo.f_content);
		params.put("links", msgInfo.f_emojiLinks);
		this.msgInfo = msgInfo;
	}

	@Override
	public String getSceneCmd() {
		return "/user/sendoffmessage";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

		if (errCode == 0 && errSubCode == 0) {
			msgInfo.f_status = 0;
			JSONObject object = data.optJSONObject("data");
			if (object != null) {
				try {
					// Content is replaced only for type 0 messages, and only when the server
					// returns a non-empty message.
					if (msgInfo.f_type == 0) {
						String content = object.optString("message");
						if (!TextUtils.isEmpty(content)) {
							msgInfo.f_content = content;
						}
					}
					msgInfo.f_svrId = JsonUtil.getLong(object,"messageId");
					if (object.has("links")) {
						msgInfo.f_emojiLinks = object.optString("links");
					}
					msgInfo.f_style = object.optString("style");
					msgInfo.f_globalStyle = object.optString("globalStyle");
					msgInfo.f_extroInfo = object.optString("extInfo");
					if (object.has("time")) {
						long timestamp = JsonUtil.getLong(object,"time");
						// The server time is taken only when it differs by more than 3. Example:
						// local 100 with server 102 keeps 100, while server 105 sets 105.
						if (Math.abs(msgInfo.f_createTime - timestamp) > 3) {
							msgInfo.f_createTime = timestamp;		//替换为服务器时间
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			msgInfo.f_status = 2;
			TGTToast.showToast(GameConfig.getInstance().getContext(), ""+errMsg, Toast.LENGTH_SHORT);
		}
		// Runs for both success and failure, so the stored status always matches the result.
		MsgStorage.getInstance().updateByMsgId(msgInfo);
		return 0;
	}

}
