/*
 * Shows which game role and Steam account the signed-in user has bound, lets the user unbind after
 * a confirmation dialog, and links to the role binding screen when nothing is bound. Each onResume
 * reloads the state: in the global environment it reads a bound-role map straight from
 * ServiceCenter, and elsewhere it fetches the session for the user id and queries
 * GetUserGameProfileStateProtocol. Both paths end in updateBindState, which switches between the
 * bound and not-bound areas held in the ViewHolder that initViews fills. A successful unbind shows
 * the not-bound area and posts an event bus tag.
 */
package com.tencent.wegame.account_bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.SafeClickListener;
import com.tencent.wegame.account_bind.protocol.CancelUserGameProfileProtocol;
import com.tencent.wegame.account_bind.protocol.GetUserGameProfileStateProtocol;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;
import com.tencent.wegame.common.servicecenter.ServiceCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.ui.ToastUtils;
import com.tencent.wegame.common.ui.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号设置Activity
 */
public class AccountSettingActivity extends WGActivity {
    /**
     * Filled once by initViews; every later method reads these views, so initViews must run before
     * onResume, which Android calls after onCreate.
     */
    private ViewHolder views = new ViewHolder();
    /**
     * Overwritten from the session map each time loadBindState or unbindAccount gets a successful
     * session result.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setTitle(R.string.account_setting_title);

        initTitleBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on every resume, so coming back from the binding screen opened by
        // goBindView shows fresh state.
        if (GlobalConfig.isGlobalEnv()) {
            showBoundRole();
        } else {
            loadBindState();
        }
    }

    private void initViews() {
        views.hasBindArea = findViewById(R.id.has_bind_area_ll);
        views.avatarView = (RoundedImageView) findViewById(R.id.user_head_iv);
        views.roleNameView = (TextView) findViewById(R.id.user_role_name_tv);
        views.steamInfoView = (TextView) findViewById(R.id.user_steam_info_tv);
        views.unbindView = (TextView) findViewById(R.id.unbind_account_tv);

        views.notBindArea = findViewById(R.id.not_bind_area_ll);
        views.goBindView = (TextView) findViewById(R.id.go_bind_tv);

        final Resources resources = getResources();
        views.unbindView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                DialogHelper.showConfirmDialog(AccountSettingActivity.this,
                        resources.getString(R.string.wording_unbind),
                        resources.getString(R.string.wording_unbind_account_warning),
                        resources.getString(R.string.cancel_unbound_account),
                        resources.getString(R.string.confirm_unbound_account),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button acts; in the global environment the
                                // unbind is only shown locally through onUnbindConfirmed, and
                                // elsewhere unbindAccount asks the server first.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    if (GlobalConfig.isGlobalEnv()) {
                                        onUnbindConfirmed();
                                    } else {
                                        unbindAccount();
                                    }
                                }
                            }
                        });
            }
        });

        views.goBindView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Opens a URI built from the GlobalConfig scheme with host role_bind, for whatever
                // activity handles that scheme and host.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri.Builder builder = new Uri.Builder();
                intent.setData(builder.scheme(GlobalConfig.scheme).authority("role_bind").build());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取当前账号的绑定状态
     */
    private void loadBindState() {
        // Asynchronous: the session service answers through the callback, and the bind-state
        // request is only sent from inside it once a user id is known.
        ServiceCenter.getInstance().invoke("service_login_get_session", null, new ServiceCallback() {
            @Override
            public void onResult(ServiceState state, Object result) {
                // A failed call or a null result only logs, leaving the views as they were.
                if (state != ServiceState.SUCCESS || result == null) {
                    TLog.e("owen|AccountSettingActivity", "AccountSettingActivity get sesion fail");
                    return;
                }

                Map<String, Object> sessionMap = (Map<String, Object>) result;
                userId = (String) sessionMap.get("param_user_id");

                // An empty or missing user id stops here without a request, so the screen keeps
                // its previous state.
                if(TextUtils.isEmpty(userId)){
                    TLog.e("owen|AccountSettingActivity", "UserId为空异常");
                    return;
                }

                // The request carries the user id and the app's major and minor version from
                // GlobalConfig; a failure is only logged, so the views are not updated.
                GetUserGameProfileStateProtocol.Param param = new GetUserGameProfileStateProtocol.Param(userId, GlobalConfig.majorVersion, GlobalConfig.minorVersion);
                new GetUserGameProfileStateProtocol().request(param, new SuccessCallback<GetUserGameProfileStateProtocol.Result>() {
                    @Override
                    public void onSuccess(GetUserGameProfileStateProtocol.Result result) {
                        updateBindState(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        TLog.w("owen|AccountSettingActivity", "GetUserGameProfileStateProtocol fail:errorCode = " + errorCode + "_errMsg = " + errMsg);
                    }
                });
            }
        });
    }


    /**
     * 显示已绑定的游戏角色
     */
    private void showBoundRole() {
        // Read synchronously and cast to a HashMap; an empty map is taken to mean no role is
        // bound.
        HashMap map = (HashMap) ServiceCenter.getInstance().get("service_app_get_bound_role");
        // Empty map: both leading numeric arguments are 0 and all strings null. Otherwise the
        // first argument is 1, and the role name, role id and role picture URL come from the map's
        // param_key entries, with the other strings null.
        if (map.isEmpty()) {
            updateBindState(new GetUserGameProfileStateProtocol.Result(0, 0, null, null, null, null, null));
        } else {
            updateBindState(new GetUserGameProfileStateProtocol.Result(1, 0, (String) map.get("param_key_role_name"), (String) map.get("param_key_role_id"), null, null, (String) map.get("param_key_role_url")));
        }
    }

    /**
     * 更新UI当前的绑定状态
     */
    private void updateBindState(GetUserGameProfileStateProtocol.Result state) {
        // A null result leaves the views unchanged.
        if (state == null) {
            return;
        }

        // Each flag counts as bound when non-zero. Both zero shows only the not-bound area;
        // otherwise the bound area is shown and each line is set on its own, e.g. game flag 1 with
        // Steam flag 0 shows the role name and hides the Steam line.
        if (state.gameBindFlag == 0 && state.steamBindFlag == 0) {
            // 游戏角色和Steam都未绑定
            views.notBindArea.setVisibility(View.VISIBLE);
            views.hasBindArea.setVisibility(View.GONE);
        } else {
            // 已绑定游戏角色或Steam
            if (state.gameBindFlag != 0) {
                views.roleNameView.setText(state.roleName);
                views.roleNameView.setVisibility(View.VISIBLE);
            } else {
                views.roleNameView.setVisibility(View.GONE);
            }

            if (state.steamBindFlag != 0) {
                // The localized label is joined with ": %s" to form the format string, so
                // steamName appears after the label and a colon.
                String steamInfo = String.format(getResources().getString(R.string.wording_steam_nickname) + ": %s", state.steamName);
                views.steamInfoView.setText(steamInfo);
                views.steamInfoView.setVisibility(View.VISIBLE);
            } else {
                views.steamInfoView.setVisibility(View.GONE);
            }

            // The avatar is loaded from gamePicUrl whichever flag is set.
            WGImageLoader.displayImage(state.gamePicUrl, views.avatarView);
            views.notBindArea.setVisibility(View.GONE);
            views.hasBindArea.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 解绑账号
     */
    private void unbindAccount() {
        // Same session lookup as loadBindState, then the cancel request is sent with the user id
        // and app versions.
        ServiceCenter.getInstance().invoke("service_login_get_session", null, new ServiceCallback() {
            @Override
            public void onResult(ServiceState state, Object result) {
                if (state != ServiceState.SUCCESS || result == null) {
                    TLog.e("owen|AccountSettingActivity", "AccountSettingActivity get sesion fail");
                    return;
                }

                Map<String, Object> sessionMap = (Map<String, Object>) result;
                userId = (String) sessionMap.get("param_user_id");
                CancelUserGameProfileProtocol.Param param = new CancelUserGameProfileProtocol.Param(userId, GlobalConfig.majorVersion, GlobalConfig.minorVersion);
                new CancelUserGameProfileProtocol().request(param, new SuccessCallback<CancelUserGameProfileProtocol.Result>() {
                    @Override
                    public void onSuccess(CancelUserGameProfileProtocol.Result result) {
                        // Only a result code of 0 counts as success; any other code and any
                        // request failure leave the UI as it was, with failures only logged.
                        if (result.result == 0) {
                            showUnbindSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        TLog.w("owen|AccountSettingActivity", "CancelUserGameProfileProtocol fail:errorCode = " + errorCode + "_errMsg = " + errMsg);
                    }
                });
            }
        });
    }

    private void onUnbindConfirmed() {
        // No server call is made on this path; the UI update and the event are all that happen.
        showUnbindSuccess();
    }

    /**
     * 显示解绑成功提示框
     */
    private void showUnbindSuccess() {
        // Shows the success toast, switches to the not-bound area without reloading, and posts the
        // Account_Bind_Delete_Bind tag so its subscribers can react.
        ToastUtils.show(this, R.drawable.toast_success, getResources().getString(R.string.unbound_account_success), false);
        views.notBindArea.setVisibility(View.VISIBLE);
        views.hasBindArea.setVisibility(View.GONE);
        //广播解绑事件
        EventBusManager.getInstance().sendToTag("Account_Bind_Delete_Bind");
    }

    /**
     * view holder
     */
    class ViewHolder {
        /**
         * 已绑定信息区区域
         */
        View hasBindArea;
        /**
         * Fields are set once in initViews; after updateBindState or showUnbindSuccess exactly one
         * of hasBindArea and notBindArea is visible.
         */
        RoundedImageView avatarView;
        TextView roleNameView;
        TextView steamInfoView;
        TextView unbindView;

        /**
         * 未绑定信息区区域
         */
        View notBindArea;
        TextView goBindView;
    }
}
