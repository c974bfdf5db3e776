/*
 * Bottom-anchored, full-width action dialog for starting or joining a team room from a chat. The
 * constructor inflates the layout, wires the buttons and labels the third button from the current
 * account role. Callers must pass the chat bundle through setArguments before the user taps;
 * without it, the first and third actions return without doing anything. Both actions look up the
 * chat role from the bundle. They either open its existing room, send an invite request, or start
 * OpenBlackSettingActivity with the bundle attached. Invite error -30409 opens a follow-up dialog
 * that sends a SetHideMatchScene request, retries the invite and broadcasts
 * ON_MATCH_VISIBLE_CHANGE.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.InviteBtFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetHideMatchScene;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class BattleDialog extends Dialog implements View.OnClickListener{

    /**
     * Used for strings, progress display and starting activities. It is also cast to Activity when
     * launching the room, so it must be an Activity.
     */
    private Context mContext;
    private Bundle mBundle;
    /**
     * Used only for the support fragment manager and runOnUiThread in the invite-failure flow.
     */
    private Activity mActivity;

    public BattleDialog(Context context, Activity activity)
    {
        super(context, R.style.loading_dialog);
        mContext = context;
        mActivity = activity;
        setContentView(R.layout.dialog_open_black);
        // Both setup steps run after setContentView, because they look up views in that layout.
        initViews();
        initData();
    }

    private void initViews()
    {
        findViewById(R.id.tv_function1).setOnClickListener(this);
        findViewById(R.id.tv_function2).setOnClickListener(this);
        findViewById(R.id.tv_function3).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        //目前不显示
        findViewById(R.id.tv_function2).setVisibility(View.GONE);

        // Gravity BOTTOM with MATCH_PARENT width makes the dialog slide up as a full-width sheet.
        // This is skipped if there is no window.
        if(getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;// 设置底部弹出
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置dialog宽度为全屏
            getWindow().setAttributes(lp);
        }
    }

    private void initData()
    {
        Role role = AccountMgr.getInstance().getCurrentRole();

        TextView funTv = findViewById(R.id.tv_function3);
        // The label depends on the account's current role. The click handlers instead use the role
        // found by KEY_CHAT_ROLE_PRIMARY_KEY in the bundle, which need not be the same role.
        if (role != null && role.f_battleGroupId > 0) {
            funTv.setText(mContext.getString(R.string.battle_send_invite));
        } else {
            funTv.setText(mContext.getString(R.string.battle_create_room));
        }
    }

    /**
     * Must be called before the dialog is used. The same bundle is forwarded whole as
     * KEY_DIALOG_ARGUMENTS to OpenBlackSettingActivity and is read again by the invite scenes.
     */
    public void setArguments(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.tv_function1) {

            // This returns before the final dismiss(), so the dialog stays open when no arguments
            // were set.
            if (mBundle == null) {
                return;
            }

            long roleId = mBundle.getLong("KEY_CHAT_ROLE_PRIMARY_KEY");
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);

            if (role != null) {
                // A positive f_battleGroupId is treated as "this role already has a room". Zero or
                // negative sends the user to room creation instead.
                if (role.f_battleGroupId > 0) {
                    //我的开黑房
                    OpenBlackChatFragment.launch((Activity)mContext, roleId, role.f_battleGroupId, null, null, 0, 0);
                } else {
                    //创建
                    Intent intent = new Intent(mContext, OpenBlackSettingActivity.class);
                    // KEY_ENTER is 0 from this button and 1 from the third, so the settings screen
                    // can tell which action opened it.
                    intent.putExtra("KEY_ENTER", 0);
                    if (mBundle != null) {
                        intent.putExtra("KEY_DIALOG_ARGUMENTS", mBundle);
                    }
                    mContext.startActivity(intent);
                }
            }
        } else if (id == R.id.tv_function2) {

        } else if (id == R.id.tv_function3) {

            if (mBundle == null) {
                return;
            }

            long roleId = mBundle.getLong("KEY_CHAT_ROLE_PRIMARY_KEY");
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            if (role != null) {
                if (role.f_battleGroupId > 0) {
                    sendOpenBlackInvite(role);
                } else {
                    Intent intent = new Intent(mContext, OpenBlackSettingActivity.class);
                    intent.putExtra("KEY_ENTER", 1);
                    if (mBundle != null) {
                        intent.putExtra("KEY_DIALOG_ARGUMENTS", mBundle);
                    }
                    mContext.startActivity(intent);
                }
            }
        } else if (id == R.id.tv_cancel) {

        }

        // Every path that does not return early ends here, including cancel and the hidden second
        // button, and a role that is not found.
        dismiss();
    }

    /**
     * Shows a progress indicator when the context is a BaseActivity, then builds the invite from
     * the bundle's inviteSceneKey. TYPE_PERSONAL uses five ids (group, received user, role, friend
     * user, contact). TYPE_GROUP uses three (group, role, contact). Any other value, including the
     * -1 default for a missing key, builds no scene, so no request is sent.
     */
    private void sendOpenBlackInvite(final Role role) {
        if (mBundle == null) return;
        if (role == null) return;
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgress(mContext.getString(R.string.battle_inviting));
        }
        InviteBtFriendScene scene = null;
        if(mBundle.getInt(InviteBtFriendScene.inviteSceneKey, -1) == InviteBtFriendScene.TYPE_PERSONAL) {
            scene  = new InviteBtFriendScene(role.f_battleGroupId,
                    mBundle.getLong("KEY_CHAT_RECEIVED_USER_ID"),
                    mBundle.getLong("KEY_CHAT_ROLE_PRIMARY_KEY"),
                    mBundle.getLong("KEY_CHAT_FRIEND_USER_ID"),
                    mBundle.getLong("KEY_CHAT_CONTACT_PRIMARY_KEY"));
        } else if(mBundle.getInt(InviteBtFriendScene.inviteSceneKey, -1) == InviteBtFriendScene.TYPE_GROUP){
            scene  = new InviteBtFriendScene(role.f_battleGroupId,
                    mBundle.getLong("KEY_CHAT_ROLE_PRIMARY_KEY"),
                    mBundle.getLong("KEY_CHAT_CONTACT_PRIMARY_KEY"));
        }

        if(scene != null){
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject reponse, final Object extraObject) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).hideProgress();
                    }
                    // Success requires both errType and errCode to be 0.
                    if (errType == 0 && errCode == 0) {
                        TGTToast.showToast(mContext.getString(R.string.battle_send_success));
                    } else {
                        // Error code -30409 gets the follow-up dialog. Every other error is shown
                        // as a toast; concatenating with "" turns a null errMsg into the text
                        // "null".
                        if(errCode == -30409) {
                            showInviteFailDialog(errMsg);
                        } else {
                            TGTToast.showToast(errMsg + "");
                        }
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    private void showInviteFailDialog(String message) {
        // The follow-up dialog needs a FragmentActivity for its fragment manager. With any other
        // activity, or none, the failure is silently dropped.
        if(mActivity == null || !(mActivity instanceof FragmentActivity)) {
            return;
        }

        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("邀请失败");
        dialog.setMessage(message);
        dialog.setLeftText("公开战绩继续邀请");
        dialog.setRightText("取消邀请");
        // The left button dismisses and starts the record-visibility request. The right button
        // only dismisses.
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openMyMatchSetting();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(((FragmentActivity)mActivity).getSupportFragmentManager(), "showInviteFailDialog");
    }
    /**
     * Only reached from the invite-failure dialog, after sendOpenBlackInvite has already returned
     * early on a null mBundle. The role is looked up before the request, so the retry uses the
     * role as it was at that moment.
     */
    private void openMyMatchSetting() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setTips("正在公开战绩...");
        loadingDialog.show();
        final long roleId = mBundle.getLong("KEY_CHAT_ROLE_PRIMARY_KEY");
        final Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
        GameItem current = AccountMgr.getInstance().getCurrentGameInfo();
        // The game id falls back to 0 when there is no current game.
        SetHideMatchScene scene = new SetHideMatchScene(roleId, current != null ? current.f_gameId : 0, 0, 1);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject reponse, final Object extraObject) {
                // mActivity is non-null here because showInviteFailDialog only proceeds with a
                // FragmentActivity. The result is handled on its UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if(errType == 0 && errCode == 0) {
                            // The invite is retried only when the role already has a room. The
                            // visibility event below is sent on every success.
                            if (role != null && role.f_battleGroupId > 0) {
                                sendOpenBlackInvite(role);
                            }
                            // 修改匹配属性-公开
                            Bundle bundle = new Bundle();
                            // Listeners receive the role id with IS_MATCH_HIDDEN false.
                            // FROM_OTHERS marks the change as made outside the match settings
                            // screen.
                            bundle.putBoolean("FROM_OTHERS", true);
                            bundle.putBoolean("IS_MATCH_HIDDEN", false);
                            bundle.putLong("ROLE_ID", roleId);
                            EventCenter.getInstance().sendEventWithData(EventId.ON_MATCH_VISIBLE_CHANGE, bundle);
                        } else {
                            TGTToast.showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }
}
