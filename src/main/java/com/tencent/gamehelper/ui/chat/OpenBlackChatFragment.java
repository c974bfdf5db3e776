package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.EnterBtGroupScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

/**
 * Chat of a team-up ("open black") room: a group chat (ship type 13) that the room's members
 * enter through /game/enterbtgroup and leave into the game.
 */
public class OpenBlackChatFragment extends GameChatFragment {

    /**
     * Enters the room groupId as the own role roleId and, on success, opens its chat. isInvite and
     * inviteTime say whether this answers an invitation and when it was sent; ext is not used by
     * the room chat.
     */
    public static void launch(final Activity activity, final long roleId, final long groupId, final Bundle benefitBundle,
                              final String ext, int isInvite, long inviteTime) {
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress("正在进入房间...");
        }
        EnterBtGroupScene scene = new EnterBtGroupScene(roleId, groupId, isInvite, 0, 0, inviteTime);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, JSONObject resp, Object userData) {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgress();
                        }
                        if (errType == 0 && errCode == 0) {
                            openChat(activity, roleId, groupId, benefitBundle);
                        } else {
                            TGTToast.showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private static void openChat(Activity activity, long roleId, long groupId, Bundle benefitBundle) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("KEY_CHAT_SCENES", "OPENBLACK_CHAT_SCENES");
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", groupId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", roleId);
        if (benefitBundle != null) {
            intent.putExtra("KEY_INFORMATION_SHARE", true);
            intent.putExtra("KEY_SHARE_BUNDLE", benefitBundle);
        }
        activity.startActivity(intent);
    }

    /** Starts the game for the room's role; gameData is the room the server made for it. */
    public static void launchGame(Activity activity, GameItem gameItem, Role role, String gameData) {
        Bundle extras = new Bundle();
        extras.putString("gameData", gameData);
        if (gameItem != null) {
            extras.putInt("gameId", gameItem.f_gameId);
        }
        if (role != null) {
            extras.putLong("roleId", role.f_roleId);
        }
        PluginManager.launchGame(activity, null, extras);
    }

    /** Starts the game to watch the battle the friend's role (contact) is playing. */
    public static void openWatchBattle(Activity activity, GameItem gameItem, Contact contact, String gameFlag,
                                       String serverId, String originalRoleId) {
        Bundle extras = new Bundle();
        extras.putString("gameFlag", gameFlag);
        extras.putString("serverId", serverId);
        extras.putString("originalRoleId", originalRoleId);
        if (gameItem != null) {
            extras.putInt("gameId", gameItem.f_gameId);
        }
        if (contact != null) {
            extras.putLong("roleId", contact.f_roleId);
        }
        PluginManager.launchGame(activity, null, extras);
    }
}
