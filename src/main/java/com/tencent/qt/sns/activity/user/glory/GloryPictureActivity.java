/*
 * A screen that lists a role's screenshots in a GloryPictureFragment, under a title bar that holds
 * a manage toggle and a role/area picker. The toggle moves the fragment in and out of select mode
 * and locks the picker while selecting. onDelete unlocks the picker and resets the toggle's label.
 * When the picker resolves a new game profile, its area id is saved in SharedPreferences under a
 * per-account key, and a GameRole built from both profiles is handed to the fragment. The fragment
 * must be looked up in initData before initExtras uses it.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.mobile.v3.RoleNavTitleController;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.ui.WGImageButton;

public class GloryPictureActivity extends CFTitleBarActivity implements GloryPictureFragment.PlayerActionListener {
    protected GloryPictureFragment fragment;
    protected RoleNavTitleController areaPicker;
    protected boolean manageMode = true;
    private WGImageButton manageButton;
    /**
     * This is the last profile applied. It is compared by reference, so resolving to the same
     * object again changes nothing.
     */
    AccountRole.GameProfile currentGameProfile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_glory_pic_list;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // Select mode lives in the fragment. The button label and the picker's switchable flag are
        // kept in step with it here and in onDelete.
        manageButton = addTitleButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fragment) {
                    if (fragment.isSelectMode()) {
                        fragment.setSelectMode(false);
                        manageButton.setText("管理");
                        areaPicker.setSwitchable(true);
                    } else {
                        fragment.setSelectMode(true);
                        manageButton.setText("取消");
                        areaPicker.setSwitchable(false);
                        StatUtil.trackEvent("荣誉截图管理按钮点击次数");
                    }
                }
            }
        });
        // areaPicker is created while the title view is built, so it exists before any press of
        // the manage button calls setSwitchable on it.
        initAreaPicker();
    }

    @Override
    protected void initData() {
        super.initData();
        fragment = (GloryPictureFragment) getSupportFragmentManager().findFragmentById(R.id.list);
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // fragment must already have been set by initData. The fragment reports deletions back to
        // this activity through onDelete.
        fragment.setDeleteListener(this);
    }

    private void initAreaPicker() {
        areaPicker = new RoleNavTitleController(this, titleBar.getTitleContainer(), getAreaType(),
                CfAccountHelper.getInstance().getCfAccountUuid(),
                AccountMgr.getInstance().getMyselfUserId());
        areaPicker.setArrowIcon(R.drawable.choose_double_arrow_dark_up_down);
        areaPicker.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener() {
            @Override
            public void onRoleResolved(AccountRole.GameProfile gameProfile, AccountRole.PlatProfile platProfile) {
                // The role may resolve after the activity has been destroyed, and in that case
                // nothing is touched.
                if (isDestroyed_()) {
                    return;
                }

                // If either profile is missing, the title is cleared and the fragment keeps
                // whatever role it already had.
                if (platProfile == null || gameProfile == null) {
                    // The loading bar is hidden here too when no role is resolved.
                    hideLoading();
                    clearTitle();
                    return;
                }

                //大区获取到以后隐藏loading条
                hideLoading();

                if (null == gameProfile) {
                    return;
                }

                if (currentGameProfile == gameProfile) {
                    return;
                }

                currentGameProfile = gameProfile;

                StatUtil.trackEvent("游戏大区切换");
                // The area is saved under "GameAreaId-" plus the account uuid, so uuid abc gives
                // the key GameAreaId-abc. apply() writes to disk asynchronously.
                SharedPreferences sp = getSharedPreferences("GameArea", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(getGameAreaKey(), gameProfile.getAreaId());
                editor.apply();
                refreshRole(gameProfile, platProfile);
            }
        });
        // This starts resolution, and the result arrives through the listener set above.
        areaPicker.refreshRole();
    }

    private int getAreaType() {
        return 1;
    }

    private String getGameAreaKey() {
        return "GameAreaId-" + CfAccountHelper.getInstance().getCfAccountUuid();
    }

    public void refreshRole(AccountRole.GameProfile gameProfile, AccountRole.PlatProfile platProfile) {
        GameRole gameRole = new GameRole(platProfile, gameProfile);
        fragment.setGameRole(gameRole);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Child fragments are cleared on resume only outside select mode, so a selection in
        // progress survives leaving the screen and coming back.
        if (null != fragment && !fragment.isSelectMode()) {
            fragment.clearChildFragmentManager();
        }
        // This is paired with endEvent in onPause to time how long the user stays on the screen.
        StatUtil.startEvent("我的荣誉停留时长", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtil.endEvent("我的荣誉停留时长", null);
    }

    @Override
    public void onDelete() {
        // Only the title controls are reset here.
        manageButton.setText("管理");
        areaPicker.setSwitchable(true);
    }
}
