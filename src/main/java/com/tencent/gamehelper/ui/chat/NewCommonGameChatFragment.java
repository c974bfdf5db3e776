/*
 * Game chat fragment that enters its room from a JSON payload carried in the hosting activity's
 * intent. It passes the parsed object to the inherited result handler and view updater. A missing
 * extra does nothing, and malformed JSON is only logged.
 */
package com.tencent.gamehelper.ui.chat;

import android.widget.TextView;

import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommonGameChatFragment extends GameChatFragment {
    @Override
    protected void enterChatRoom(RoleFriendShip chatFriendHandler, TextView tvConnectSvr) {
        String dataString = getActivity().getIntent().getStringExtra("KEY_ENTET_GROUP_CHAT_DATA_JSON");
        if (null == dataString) {
            return;
        }

        try {
            JSONObject data = new JSONObject(dataString);
            onEnterChatRoomResult(data, chatFriendHandler);
            // Runs only if onEnterChatRoomResult did not throw, since both calls share the one try
            // block.
            updateChatRoomViews(data, chatFrame, inputFrame, connectingView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	protected GameItem loadCurrentGame()
	{
		// Sets the inherited roleId field as a side effect, using -1 when the extra is absent. The
		// game comes from the role's f_gameId, and falls back to game id 107 when the role is
		// unknown or its game is not found.
		roleId = getActivity().getIntent().getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);
		GameItem gameItem = null;
		Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
		if(null != role)
			gameItem = GameManager.getInstance().getGameItemById(role.f_gameId);
		if(null == gameItem)
			gameItem = GameManager.getInstance().getGameItemById(107);
		return gameItem;
	}
}
