/*
 * Builds the "/game/infosubcomments" request for the sub-comments of one comment, tagged with the
 * current game and user. onNetEnd returns 0 without using the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoSubCommentsScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * @param infoId 资讯id
	 * @param commentId 评论id
	 * @param commentTime 评论时间
	 * @param subCommentId 子评论id
	 * @param my 获取和我相关
	 */
	public InfoSubCommentsScene(long infoId, long commentId, long commentTime, long subCommentId, int my) {
		AppContact contact = AppContactManager.getInstance().getMySelfContact();
		GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
		// Game and user ids fall back to 0 when there is no current game or self contact, so all
		// seven keys are always sent.
		params.put("gameId", gameInfo != null ? gameInfo.f_gameId : 0);
		params.put("userId", contact != null ? contact.f_userId : 0L);
		// The comment id, comment time and sub-comment id go out as given, with no check that any
		// is positive.
		params.put("commentId", commentId);
		params.put("commentTime", commentTime);
		params.put("iInfoId", infoId);
		params.put("subCommentId", subCommentId);
		// my is passed through unchanged.
		params.put("my", my);
	}

	@Override
	public String getSceneCmd() {
		return "/game/infosubcomments";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errType, int errCode, String msg, JSONObject responseData) {
		return 0;
	}
}
