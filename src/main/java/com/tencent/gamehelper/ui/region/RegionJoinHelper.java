/*
 * Parses the invitation from the message and sends AcceptInvitationScene with its userId and
 * invitationId, handling the reply on the GameConfig handler. A failure code shows the server
 * message as a toast. A success that carries a positive data.groupId opens the nearby-battle chat
 * for that group with the main role of the current game.
 */
package com.tencent.gamehelper.ui.region;

import android.content.Context;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AcceptInvitationScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a nearby battle from an invitation message: accepts it (/near/acceptinvitation) and
 * enters the battle room the server answers with, playing with the main role of the game.
 */
public class RegionJoinHelper {

    /**
     * msgInfo.f_data holds the invitation JSON ("invitationId", "userId").
     */
    public static void acceptInvite(final Context context, MsgInfo msgInfo) {
        JSONObject invitation;
        // A null msgInfo, or a body that is not a JSON object, ends the call with no request and
        // no message to the user.
        try {
            invitation = new JSONObject(msgInfo.f_data);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        AcceptInvitationScene scene = new AcceptInvitationScene(JsonUtil.optLong(invitation, "userId"), JsonUtil.optLong(invitation, "invitationId"));
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int subCode, final String errMsg, final JSONObject result, Object note) {
                // The toast and the navigation are both posted to the GameConfig handler rather
                // than run on the thread that delivers the reply.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode != 0 || subCode != 0) {
                            TGTToast.showToast("" + errMsg);
                            return;
                        }
                        JSONObject data = result == null ? null : result.optJSONObject("data");
                        // A missing data object, or a groupId of 0 or less, counts as a success
                        // that does nothing.
                        long groupId = data == null ? 0 : JsonUtil.optLong(data, "groupId");
                        if (groupId > 0) {
                            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                            // Without a current game the lookup uses gameId 0, and without a main
                            // role the room is entered with roleId 0.
                            Role role = RoleManager.getInstance().getMainRoleByGameId(gameItem != null ? gameItem.f_gameId : 0);
                            NearByBattleChatFragment.enterNearbyBattle(context, role != null ? role.f_roleId : 0, groupId, null);
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }
}
