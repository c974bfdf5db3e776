/*
 * Prompts the user to bind a game role, using a translucent activity that hosts a two-button
 * dialog. Callers go through checkRoleBound or showBindAlert, which check the global flag
 * IS_BINDING_ROLE_SHOWING and skip the launch while another launch is in progress. onCreate builds
 * the dialog and clears the flag right after showing it; the flag is also cleared on dismiss,
 * cancel and onDestroy. The right button either switches role for a gather game or opens account
 * management, and closing the dialog finishes the activity.
 */
package com.tencent.gamehelper.ui.role;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.TranslucentBaseActivity;
import com.tencent.gamehelper.biz_components.components.RoleSwitchHelper;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.view.CustomDialogFragment;

public class RoleBindAlertActivity extends TranslucentBaseActivity {

    private int gameId = 0;

    public static void showBindAlert(Context context, int gameId) {
        // Skips when there is no context or the flag says a launch is under way; the flag is set
        // before starting, so a second quick call is dropped.
        if (context == null || GlobalPrefs.getInstance().getBoolean("IS_BINDING_ROLE_SHOWING")){
            return;
        }
        GlobalPrefs.getInstance().putBoolean("IS_BINDING_ROLE_SHOWING", true);
        Intent intent = new Intent(context, RoleBindAlertActivity.class);
        intent.putExtra("game_id", gameId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns whether the game has a bound role and, when it does not, shows the alert as a side
     * effect.
     */
    public static boolean checkRoleBound(int gameId, Context context) {
        boolean bindRole = RoleManager.getInstance().isGameBindRole(gameId);
        if (!bindRole) {
            showBindAlert(context, gameId);
        }
        return bindRole;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        gameId = this.getIntent().getIntExtra("game_id", 0);
        GameItem gameItem = GameManager.getInstance().getGameItemById(this.gameId);
        // The game name is left blank when the game is unknown or the id is 1001, so the message
        // then names no game.
        String tips = String.format("使用该功能需要%s角色信息,请先绑定角色。", gameItem == null || gameId == 1001 ? "" : gameItem.f_gameName);
        // Fade in and out instead of the default activity transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("绑定角色提示");
        dialog.setMessage(tips);
        dialog.setRightText("马上绑定角色");
        dialog.setLeftText("看看其他的");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightTextColor(R.color.skin_comm_text_color);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a gather game with a known id, the role switch starts from this activity and
                // the dialog is not dismissed here; otherwise account management opens and the
                // dialog closes.
                if (GameManager.getInstance().isGatherGame() && gameId != 0) {
                    RoleSwitchHelper.switchByGame(RoleBindAlertActivity.this, gameId, AccountMgr.getInstance().getMyselfUserId());
                } else {
                    Intent intent = new Intent(RoleBindAlertActivity.this, AccountManageActivity2.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        // However the dialog ends, the host activity finishes with it and the flag is cleared.
        dialog.setCallback(new CustomDialogFragment.DialogCallback() {
            @Override
            public void onDismissed() {
                RoleBindAlertActivity.this.finish();
                GlobalPrefs.getInstance().remove("IS_BINDING_ROLE_SHOWING");
            }

            @Override
            public void onCancelled() {
                RoleBindAlertActivity.this.finish();
                GlobalPrefs.getInstance().remove("IS_BINDING_ROLE_SHOWING");
            }
        });
        dialog.show(getSupportFragmentManager(), "bind_role");
        // Clearing the flag right after show means it blocks duplicates only while the activity
        // starts, not while the dialog stays open.
        GlobalPrefs.getInstance().remove("IS_BINDING_ROLE_SHOWING");
    }

    @Override
    public void finish() {
        super.finish();
        // The same fade is applied when closing.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalPrefs.getInstance().remove("IS_BINDING_ROLE_SHOWING");
    }
}
