/*
 * Inflates the role info layout into a given container and fills its head icon, name and
 * "area-server" text from a Role. The constructor does all the view setup, so bindRole and
 * refreshIcon can be called right after construction. bindRole stores the role that refreshIcon
 * later reads. The nested DialogAdapterHolder is a separate view holder whose fields are set by
 * its _ViewBinding class.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.RoundedImage.AsyncRoundedImageView;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;
import com.tencent.honor_img.HonorPicInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 显示角色、大区信息
 */

public class GameRoleInfoViewController {

    private static String TAG = "GameRoleInfoViewController";

    private Context context;
    private ViewGroup container;
    private View rootView;
    private RoleInfoListener listener;

    /**
     * 回调接口
     */
    interface RoleInfoListener {
    }

    private Map<String, Map<Integer, ArrayList<HonorPicInfo>>> honorPicMap;
    private Role role;

    /**
     * ui 控件
     */
    private AsyncRoundedImageView headIcon;
    private TextView nameText;
    private TextView roleInfoText;

    public void setListener(RoleInfoListener listener) {
        this.listener = listener;
    }

    public GameRoleInfoViewController(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Field initializers such as clickListener run before this body, so initViews attaches a
        // listener that is already set.
        initViews();
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    /**
     * 初始化视图
     */
    private void initViews() {
        // With a non-null root, inflate attaches the layout to container and returns container
        // itself. So rootView is the container, and the lookups and click listener below act on
        // it.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_honor_role_info, container);
        headIcon = (AsyncRoundedImageView) rootView.findViewById(R.id.iv_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        roleInfoText = (TextView) rootView.findViewById(R.id.tv_role_info);
        rootView.setOnClickListener(clickListener);
    }

    public void onVisibilityChange(boolean visible) {

    }

    /**
     * A null role sets the placeholder name and clears the icon, area text and stored role, then
     * returns. honorPicMap stays as it was.
     */
    public void bindRole(Map<String, Map<Integer, ArrayList<HonorPicInfo>>> honorImgMap, Role role) {
        if (role == null) {
            nameText.setText("尚未创建角色");
            this.role = null;
            roleInfoText.setText("");
            headIcon.setImageDrawable(null);
            return;
        }
        this.honorPicMap = honorImgMap;
        this.role = role;

        // refreshIcon reads the role field, so it must run after the assignment above.
        refreshIcon();
        nameText.setText(role.f_roleName);
        // For example, area "A" and server "B" show as "A-B".
        roleInfoText.setText(role.f_areaName + "-" + role.f_serverName);

    }

    /**
     * Does nothing until bindRole has stored a non-null role; calling it again reloads the same
     * icon URL.
     */
    public void refreshIcon() {
        if (role != null)
            headIcon.setImageUrl(role.f_roleIcon);
    }


    public static class DialogAdapterHolder extends InflatedViewHolder {

        @Override
        public int getLayoutResId() {
            return R.layout.layout_game_area_switch;
        }

        @BindView(R.id.iv_head)
        public ImageView iv_head;

        @BindView(R.id.name_txt)
        public TextView nameTxt;

        @BindView(R.id.area_txt)
        public TextView areaTxt;

        @BindView(R.id.img_cnt)
        public TextView imgCntTxt;
    }
}
