/*
 * Static helpers that open account screens through a deep-link URI built from string resources,
 * and that fill a role's name and summary into two text views. Both navigation methods first check
 * that the given user id is the logged-in user's. If it is not, they show a toast and stop.
 * switchByGame picks between the game-account screen and the add-game screen, depending on
 * GameManager's bind check for that game id. bindRoleInfo skips any null view and hides the
 * summary view when there is no role or nothing to show.
 */
package com.tencent.gamehelper.biz_components.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamehelper.biz_components.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.view.TGTToast;

public class RoleSwitchHelper {

    /**
     * 跳转到大小号管理页面
     */
    public static void switchToGameAccount(Context packageContext, int gameId, long userId) {
        // Only the logged-in user may manage accounts. For anyone else a short toast is shown and
        // nothing is started.
        if (userId != AccountMgr.getInstance().getMyselfUserId()) {
            TGTToast.showToast(packageContext,"非登录账号，不能操作！", Toast.LENGTH_SHORT);
            return;
        }
        String scheme = packageContext.getString(R.string.scheme)
                + "://" + packageContext.getString(R.string.account_mgr) + "?gameId=" + gameId;
        Intent intent = new Intent();
        intent.setData(Uri.parse(scheme));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as the application context.
        if (!(packageContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        packageContext.startActivity(intent);
    }

    /**
     * 跳转到添加游戏页面
     * @param userId 非登录用户，不能操作
     */
    public static void switchToAccount(Context packageContext, long userId) {
        if (userId != AccountMgr.getInstance().getMyselfUserId()) {
            TGTToast.showToast(packageContext,"非登录账号，不能操作！", Toast.LENGTH_SHORT);
            return;
        }
        // Unlike switchToGameAccount, no game id is passed, so the target screen gets no query
        // parameters.
        String scheme = packageContext.getString(R.string.scheme)
                + "://" + packageContext.getString(R.string.add_game_activity);

        Intent intent = new Intent();
        intent.setData(Uri.parse(scheme));
        if (!(packageContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        packageContext.startActivity(intent);
    }

    public static void switchByGame(Context packageContext, int gameId, long userId) {
        // A bound game goes to that game's account management, and any other game goes to the
        // add-game screen. Both paths keep the same logged-in user check.
        boolean isBind = GameManager.getInstance().isGatherSubGameBind(gameId);
        if (isBind) {
            switchToGameAccount(packageContext, gameId, userId);
        } else {
            switchToAccount(packageContext, userId);
        }
    }


    /**
     * With a null role the name view is left untouched and only the info view is hidden.
     */
    public static void bindRoleInfo(Context context, Role role, TextView nameView, TextView roleInfoView) {
        if (role != null) {
            if (nameView != null) {
                nameView.setText(role.f_roleName);
            }

            if (roleInfoView != null) {
                boolean isDigitsLevel = false;
                String roleLevelStr = role.f_stringLevel;
                // A null level stays null and is treated as empty when the text is built below.
                if (roleLevelStr != null) {
                    isDigitsLevel = TextUtils.isDigitsOnly(roleLevelStr);
                }

                if (isDigitsLevel) {
                    // Only an all-digit level is formatted through the role_level resource. Any
                    // other non-null level is shown as it is.
                    roleLevelStr = context.getString(R.string.role_level, roleLevelStr);
                }

                String areaName = "";
                // The server name wins whenever it is non-empty. The area name is the fallback and
                // may itself be empty or null.
                if (TextUtils.isEmpty(role.f_serverName)) {
                    areaName = role.f_areaName;
                } else {
                    areaName = role.f_serverName;
                }

                // The view is shown when either part is non-empty, and the text joins both
                // with " | " only when neither side is empty.
                boolean builtDesc = !TextUtils.isEmpty(areaName) || !TextUtils.isEmpty(roleLevelStr);
                roleInfoView.setVisibility(builtDesc ? View.VISIBLE : View.GONE);
                // For example, server "S1" with level "35" gives "S1 | " followed by the formatted
                // level, while an empty server and area give just the level text.
                roleInfoView.setText(TextUtils.isEmpty(roleLevelStr) ? areaName
                        : (TextUtils.isEmpty(areaName) ? roleLevelStr : areaName + " | " + roleLevelStr));
            }
        } else {
            if (roleInfoView != null) {
                roleInfoView.setVisibility(View.GONE);
            }
        }
    }
}
