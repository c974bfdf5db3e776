/*
 * Drives a navigation title and subtitle inside an anchor view. It shows the current role, opens a
 * role-switch popup when the title is tapped, and reports the chosen role's game and platform
 * profiles to a RoleChangeListener. Construction binds the views and creates the popup but leaves
 * the title disabled; refreshRole or loadRole must run next, and applyRole then re-enables the
 * title. For the signed-in user the role comes from the popup's current role. Otherwise it is
 * fetched by user id or role id, and the results are applied on the UI thread.
 */
package com.tencent.qt.sns.mobile.v3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.bible.utils.CollectionUtils;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.util.ThreadUtils;
import com.tencent.gamehelper.biz_components.components.RoleSwitchHelper;
import com.tencent.gamehelper.biz_components.components.RoleSwitchPopup;
import com.tencent.gamehelper.biz_components.components.RoleSwitchView;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AllRoleListV2Scene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleNavTitleController {

    /**
     * Created in initViews and reused afterwards. loadRole fills it with the fetched roles, and
     * showRolePopup drops it below anchorView.
     */
    RoleSwitchPopup roleSwitchPopup;

    protected TextView titleView;
    protected TextView subTitleView;

    private int zoneId;
    private long userId;
    private boolean isSelf;
    /**
     * roleUuid is passed along when building roles for other users and is stamped onto the role
     * loaded by roleId. roleId is used only when userId is not positive.
     */
    String roleUuid;
    long roleId;

    Activity activity;
    View anchorView;

    protected boolean clickable = true;

    /**
     * Takes effect on the next showRolePopup, where it sets the popup's add-button visibility. The
     * default is false.
     */
    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    protected boolean switchable = false;

    private int arrowIconRes = R.drawable.choose_double_arrow_up_down;

    private RoleChangeListener listener;

    public void setRoleChangeListener(RoleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * zoneId is stored as the converted game code. isSelf compares userId with the signed-in
     * user's id. This constructor leaves roleId at 0.
     */
    public RoleNavTitleController(Activity activity, View anchorView, int zoneId, String roleUuid, long userId) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.zoneId = GameRoleUtils.toGameCode(zoneId);
        this.userId = userId;
        this.roleUuid = roleUuid;
        isSelf = (userId == AccountMgr.getInstance().getMyselfUserId());

        initViews();
    }

    /**
     * Adds roleId, which loadRole falls back to when userId is 0 or negative.
     */
    public RoleNavTitleController(Activity activity, View anchorView, int zoneId, String roleUuid, long userId, long roleId) {
        this.roleId = roleId;
        this.activity = activity;
        this.anchorView = anchorView;
        this.zoneId = GameRoleUtils.toGameCode(zoneId);
        this.userId = userId;
        this.roleUuid = roleUuid;
        isSelf = (userId == AccountMgr.getInstance().getMyselfUserId());

        initViews();
    }

    // 是否可切换角色，默认可切换
    public void setClickEnabled(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Relies on initViews having created the popup. Other users' roles are reloaded over the
     * network instead.
     */
    public void refreshRole() {
        if (isSelf) {
            Role currentRole = roleSwitchPopup.getCurrentRole();
            applyRole(currentRole);
            RoleSwitchHelper.bindRoleInfo(activity, currentRole, titleView, subTitleView);
        } else {
            loadRole();
        }
    }

    private void initViews() {
        bindViews();
        // The popup is built from userId and the converted zone code. showRolePopup also creates
        // it on demand if it is still null.
        if (roleSwitchPopup == null)
            roleSwitchPopup = new RoleSwitchPopup(activity, userId, zoneId);

        // Wrap-content width plus 5 dp of padding keeps the arrow drawable beside the text.
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(layoutParams);
        titleView.setCompoundDrawablePadding(DisplayUtils.dip2px(activity, 5.0F));
    }

    public void setTitle(String string) {
        titleView.setText(string);
    }

    public void clearIcon() {
        titleView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Sends the listener nulls when the role is null or cannot be resolved. It then enables the
     * title that bindViews disabled.
     */
    private void applyRole(final Role currentRole) {
        if (currentRole != null) {
            GameRole gameRole = resolveGameRole(currentRole);
            if (listener != null)
                listener.onRoleResolved(gameRole == null ? null : gameRole.getGameProfile(), gameRole != null ? gameRole.getPlatProfile() : null);
        } else {
            if (listener != null)
                listener.onRoleResolved(null, null);
        }
        if (titleView != null)
            titleView.setEnabled(true);
    }

    public void loadRole() {
        // Three cases: a positive userId fetches all roles for the zone; failing that, a positive
        // roleId fetches one role; otherwise a null role is applied at once.
        if (userId > 0) {
            // show user info
            AllRoleListV2Scene scene = new AllRoleListV2Scene(NumberUtils.asString(userId), zoneId);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errorCode, final int resultCode, final String msg, final JSONObject json, final Object reserves) {
                    // Results are applied on the UI thread because they touch views and the popup.
                    ThreadUtils.MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final List<Role> allList = new ArrayList<>();
                            if (errorCode == 0 && resultCode == 0) {
                                JSONObject json1 = json.optJSONObject("data");
                                if (json1 != null) {
                                    // Roles are grouped under the zone code as a string key, so
                                    // zoneId 1 reads data["1"]. Entries that fail to parse are
                                    // skipped.
                                    JSONArray arr = json1.optJSONArray(NumberUtils.asString(zoneId));
                                    if (arr != null) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            Role role = Role.parseRole(arr.optJSONObject(i));
                                            if (role != null) {
                                                allList.add(role);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // On failure the list stays empty, so the popup gets no roles and
                                // a null role is applied. A null msg is shown as "null".
                                TGTToast.showToast(msg + "");

                            }
                            if (roleSwitchPopup != null)
                                roleSwitchPopup.setRoles(allList);
                            // The first returned role is treated as the current one.
                            Role role = CollectionUtils.isEmpty(allList) ? null : allList.get(0);

                            applyRole(role);

                            RoleSwitchHelper.bindRoleInfo(activity, role, titleView, subTitleView);
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        } else if (roleId > 0) {
            RoleInfoScene scene = new RoleInfoScene(roleId);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errorCode, final int resultCode, final String msg, final JSONObject json, final Object reserves) {
                    ThreadUtils.MainHandler.getInstance();
                    ThreadUtils.MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final List<Role> allList = new ArrayList<>();
                            if (errorCode == 0 && resultCode == 0) {
                                JSONObject json1 = json.optJSONObject("data");
                                if (json1 != null) {
                                    Role role = Role.parseRole(json1);
                                    if (role != null) {
                                        // f_uuid is overwritten with the uuid passed to the
                                        // constructor, whatever the response held.
                                        role.f_uuid = roleUuid;
                                        allList.add(role);
                                    }
                                }
                            } else {
                                TGTToast.showToast(msg + "");

                            }
                            if (roleSwitchPopup != null)
                                roleSwitchPopup.setRoles(allList);
                            Role role = CollectionUtils.isEmpty(allList) ? null : allList.get(0);

                            applyRole(role);

                            RoleSwitchHelper.bindRoleInfo(activity, role, titleView, subTitleView);
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        } else {
            // With neither id, the listener gets null profiles and the title is enabled.
            applyRole((Role) null);
            RoleSwitchHelper.bindRoleInfo(activity, null, titleView, subTitleView);
        }
    }

    /**
     * The add-button visibility and both listeners are set again each time the popup opens.
     */
    private void showRolePopup() {
        if (roleSwitchPopup == null) {
            roleSwitchPopup = new RoleSwitchPopup(activity, userId, zoneId);
        }
        roleSwitchPopup.setAddButtonVisible(switchable);
        roleSwitchPopup.setSelectListener(new RoleSwitchView.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(Role role) {
                // A selected role notifies the listener the same way applyRole does, but leaves
                // the title's enabled state untouched. A null selection shows a toast instead.
                if (role != null) {
                    GameRole gameRole = resolveGameRole(role);
                    String areaName = (gameRole != null && gameRole.getGameProfile() != null ? gameRole.getGameProfile().getAreaName() : null);
                    if (listener != null)
                        listener.onRoleResolved(gameRole == null ? null : gameRole.getGameProfile(), gameRole != null ? gameRole.getPlatProfile() : null);
                } else {
                    TGTToast.showToast("bind role tips");
                }
                // The title and subtitle are rebound even for a null role.
                RoleSwitchHelper.bindRoleInfo(activity, role, titleView, subTitleView);
            }
        });
        roleSwitchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleView.setSelected(false);
            }
        });
        roleSwitchPopup.showAsDropDown(anchorView);
        // The selected state marks the open popup, and the dismiss listener clears it.
        titleView.setSelected(true);
    }

    /**
     * Own roles go through buildGameRoleByUin with the zone. Other users' roles go through
     * buildGameRole, which also receives roleUuid.
     */
    private GameRole resolveGameRole(final Role currentRole) {
        GameRole gameRole = !isSelf ? GameRoleUtils.buildGameRole(currentRole, zoneId, roleUuid) : GameRoleUtils.buildGameRoleByUin(currentRole, zoneId);
        return gameRole;
    }

    /**
     * The anchor must contain nav_title and nav_sub_title. Rerunning this method, as setArrowIcon
     * does, disables the title again until applyRole runs. The arrow is drawn at 8 by 9 dp.
     */
    private void bindViews() {
        titleView = (TextView) anchorView.findViewById(R.id.nav_title);
        subTitleView = (TextView) anchorView.findViewById(R.id.nav_sub_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while setClickEnabled(false) is in effect.
                if (clickable) showRolePopup();
            }
        });
        titleView.setEnabled(false);
        Drawable drawable = activity.getResources().getDrawable(arrowIconRes);
        drawable.setBounds(0, 0, DisplayUtils.dip2px(activity, 8.0F), DisplayUtils.dip2px(activity, 9.0F));
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Rebinding re-reads the views and redraws the arrow with the new resource.
     */
    public void setArrowIcon(int drawableIds) {
        arrowIconRes = drawableIds;
        bindViews();
    }

    /**
     * Either profile may be null when no role is found or the role cannot be resolved.
     */
    public interface RoleChangeListener {
        void onRoleResolved(AccountRole.GameProfile gameProfile, AccountRole.PlatProfile platProfile);
    }
}
