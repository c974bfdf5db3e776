/*
 * Wraps a RoleSwitchView in a full-screen popup window that lists a user's roles for one game. The
 * constructors set the user and game ids before createView runs, because createView builds the
 * view from those fields. When a role is picked, the view's select callback is forwarded to the
 * caller's listener and the popup then closes itself. A tap on the view outside the rows also
 * closes it. The remaining methods pass straight through to the view or the window.
 */
package com.tencent.gamehelper.biz_components.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.wegame.common.ui.dialog.CommonPopupWindow;

import java.util.List;

/**
 * 切换账号 Popup
 *
 */
public class RoleSwitchPopup {

    private Context context;

    private PopupWindow popupWindow;

    private RoleSwitchView roleSwitchView;

    private long userId;

    private int gameId;

    private RoleSwitchView.OnRoleSelectListener selectListener;

    /**
     * Forwards the pick first and then dismisses, so the caller's listener runs while the popup is
     * still showing.
     */
    private RoleSwitchView.OnRoleSelectListener roleListener = new RoleSwitchView.OnRoleSelectListener() {
        @Override
        public void onRoleSelected(Role role) {
            if (selectListener != null) {
                selectListener.onRoleSelected(role);
            }
            dismiss();
        }
    };

    public RoleSwitchPopup(Context context) {
        // Game id 0 makes RoleSwitchView fall back to the account's current game when it
        // refreshes.
        this(context, 0);
    }

    /**
     * 显示一个游戏下我的角色
     */
    public RoleSwitchPopup(Context context, int gameId) {
        this.context = context;
        this.gameId = gameId;
        // Defaults to the logged-in user, which makes the view treat the list as the user's own.
        this.userId = AccountMgr.getInstance().getMyselfUserId();

        createView();
        init();
    }

    /**
     * 显示一个游戏下任意人的角色
     */
    public RoleSwitchPopup(Context context, long userId, int gameId) {
        this.context = context;
        this.userId = userId;
        this.gameId = gameId;

        createView();
        init();
    }

    private void createView() {
        // The ids are passed to the constructor and then set again. setUserId recomputes isSelf
        // from the id.
        roleSwitchView = new RoleSwitchView(context, userId, gameId);
        roleSwitchView.setUserId(userId);
        roleSwitchView.setGameId(gameId);
        roleSwitchView.setOnRoleSelectListener(roleListener);
        // The click listener is on the whole view, so taps outside the list rows close the popup.
        roleSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        roleSwitchView.refresh();

        // Fills the screen in both directions and is created focusable.
        popupWindow = new CommonPopupWindow(roleSwitchView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A transparent color (0) is set as the window background.
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
    }

    private void init() {
       refresh();
    }

    public void refresh() {
        roleSwitchView.refresh();
    }

    public void setRoles(List<Role> roles) {
        roleSwitchView.setRoles(roles);
    }

    public void showAsDropDown(View anchor) {
        // Does nothing without an anchor.
        if (anchor == null || popupWindow == null) {
            return;
        }

        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setAddButtonVisible(boolean visibileForOther) {
        roleSwitchView.setAddButtonVisible(visibileForOther);
    }

    public Role getCurrentRole() {
        return roleSwitchView.getCurrentRole2();
    }

    /**
     * 设置当前选中的角色
     * @param role 当前选中的角色
     */
    public void setCurrentRole(Role role) {
        // A null role is ignored, so the selection cannot be cleared through this method.
        if (role != null) {
            roleSwitchView.setCurrentRole(role);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    public void setSelectListener(RoleSwitchView.OnRoleSelectListener listener) {
        selectListener = listener;
    }
}
