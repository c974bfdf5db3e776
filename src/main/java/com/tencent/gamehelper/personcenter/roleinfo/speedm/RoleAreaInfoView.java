/*
 * Shows a role's header: name, level, server and online state. For the viewer's own role it shows
 * a weapon area that jumps through the role's jumpBag; for someone else's it shows a more icon
 * instead. Taps on the name forward roleId and serverId to seasonClickListener when that is set.
 * All clicks are ignored until bindRoleInfo has stored a non-null role.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

public class RoleAreaInfoView extends RelativeLayout {

    private View roleNameContainer;
    private TextView roleNameText;
    private TextView levelText;
    private TextView serverNameText;
    private ImageView onlineStateIcon;
    private ImageView moreIcon;

    private View weaponLayout;

    private RoleCardItemData roleInfo;

    /**
     * Package-visible and assigned from outside this class; while it is null, taps on the name do
     * nothing.
     */
    com.tencent.gamehelper.personcenter.battle.common.seasonoverview.OverviewClickListener seasonClickListener;

    public RoleAreaInfoView(Context context) {
        super(context);
        initViews();
    }

    public RoleAreaInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoleAreaInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.role_area_info_layout_speedm, this);

        roleNameContainer = findViewById(R.id.ll_role_name_container);
        roleNameText = (TextView) findViewById(R.id.tv_role_name);
        levelText = (TextView) findViewById(R.id.tv_level);
        serverNameText = (TextView) findViewById(R.id.tv_server_name);
        onlineStateIcon = (ImageView) findViewById(R.id.iv_online_state);
        moreIcon = (ImageView) findViewById(R.id.iv_role_more);

        weaponLayout = findViewById(R.id.weapon_layout);

        // The texts start empty so nothing stale shows before bindRoleInfo.
        roleNameText.setText("");
        levelText.setText("");
        serverNameText.setText("");

        roleNameContainer.setOnClickListener(clickHandler);
        weaponLayout.setOnClickListener(clickHandler);
    }

    /**
     * A null role is still stored, which leaves the texts unchanged and makes the click handler
     * ignore taps. For example, level 12 is shown as "Lv.12".
     */
    public void bindRoleInfo(RoleCardItemData role) {
        this.roleInfo = role;
        if (roleInfo != null) {
            roleNameText.setText(roleInfo.roleName);
            levelText.setText("Lv." + roleInfo.level);
            serverNameText.setText(roleInfo.areaName);
            setOnlineIcon(onlineStateIcon, roleInfo.onlineStatus);

            moreIcon.setVisibility(roleInfo.isSelf ? GONE : VISIBLE);
            weaponLayout.setVisibility(roleInfo.isSelf ? VISIBLE : GONE);
        }
    }

    /**
     * Status 1 and status 2 each get their own online drawable; 0 and any other value show the
     * offline drawable.
     */
    static void setOnlineIcon(ImageView iconView, int onlineStatus) {
        switch (onlineStatus) {
            case 1:
                iconView.setImageResource(R.drawable.smoba_online);
                break;

            case 2:
                iconView.setImageResource(R.drawable.role_social_online);
                break;

            case 0:
            default:
                iconView.setImageResource(R.drawable.smoba_offline);
                break;
        }
    }

    /**
     * The weapon area jumps only for the viewer's own role, using the current game from AccountMgr
     * and a HomePageFunction built from jumpBag.
     */
    private OnClickListener clickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (roleInfo != null) {
                if (v == weaponLayout) {
                    if (roleInfo.isSelf) {
                        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
                        HomePageFunction function = new HomePageFunction(roleInfo.jumpBag);
                        Jumper.jumpWithGame(getContext(), game, function);
                    }
                } else if (v == roleNameContainer) {
                    if (seasonClickListener != null) {
                        seasonClickListener.onStatClick(v, roleInfo.roleId, roleInfo.serverId);
                    }
                }
            }
        }
    };
}
