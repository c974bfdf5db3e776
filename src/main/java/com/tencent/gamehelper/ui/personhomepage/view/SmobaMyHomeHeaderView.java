/*
 * Header for the viewer's own home page, driven by the fragment and the sliding panel's state.
 * After attach, it shows either a back button or, when the fragment can go back, a title
 * navigation menu that expands the panel. When the panel is expanded, the header gets its skin
 * background, the page title and the current role name, and touches pass through. In every other
 * state, the texts are cleared, collapsed icons are used and touches are blocked. The share button
 * is kept invisible until onScrollableChanged reports scrollable content.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

public class SmobaMyHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {
    private View headerLayout;
    private ImageView backButton;
    private TitleNavMenu titleNavMenu;
    private TextView areaServerView;
    private TextView subTitle;
    /**
     * 分享按钮
     */
    private ImageView shareButton;
    private View divider;
    private ImageView titleMenuButton;

    public SmobaMyHomeHeaderView(Context context, int pageIndex, long ownerId, long viewerId, boolean isViewerARole) {
        super(context, pageIndex, ownerId, viewerId, isViewerARole);
    }

    @Override
    public void initSubViews(View rootView) {
        headerLayout = findViewById(R.id.area_server_layout);
        titleNavMenu = (TitleNavMenu) findViewById(R.id.tgt_title_nav_menu);
        // Clears the menu's activity; click handling is given to this header in
        // onFragmentAttached.
        titleNavMenu.setActivity(null);
        backButton = (ImageView) findViewById(R.id.my_home_header_back);
        areaServerView = (TextView) findViewById(R.id.area_server_view);
        subTitle = (TextView) findViewById(R.id.sub_title);
        shareButton = (ImageView) findViewById(R.id.share);
        divider = findViewById(R.id.my_home_header_divider);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Called only after shareButton is found, since the method does nothing while it is null.
        onScrollableChanged(false);
        titleMenuButton = (ImageView) findViewById(R.id.tgt_id_title_menu);
        // The title menu button is optional in this layout, so its icon is set only when it is
        // present.
        if (titleMenuButton != null) {
            titleMenuButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_menu));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_myhome_header_layout;
    }

    @Override
    public void onFragmentAttached() {
        if (fragment.canGoBack()) {
            backButton.setVisibility(View.GONE);
            titleNavMenu.setVisibility(View.VISIBLE);
            titleNavMenu.setOnClickListener(this);
        } else {
            backButton.setVisibility(View.VISIBLE);
            titleNavMenu.setVisibility(View.GONE);
            titleNavMenu.setOnClickListener(null);
        }
    }

    @Override
    public void onPanelHeightChanged(int height) {
        if (height == 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The nav menu expands the panel, the share button calls onNameTitle with a null title,
        // and back closes the host.
        if (viewId == R.id.tgt_title_nav_menu) {
            fragment.onPanelExpanded();
        } else if (viewId == R.id.share) {
            fragment.onNameTitle((String) null);
        } else if (view.getId() == R.id.my_home_header_back) {
            fragment.finishHost();
        }
    }

    @Override
    public void onScrollableChanged(boolean scrollable) {
        if (shareButton != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the title does not move when
            // it appears.
            if (scrollable) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRoleCardToggled(RoleModel role, boolean isExpanded) {
        if (role != null && subTitle != null) {
            subTitle.setText(role.f_roleName + "");
        }
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
            headerLayout.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.skin_comm_title_background));
            if (fragment != null && fragment.getHomePageInfo() != null)
                areaServerView.setText(fragment.getHomePageInfo().title);
            // Unlike the friend header, this does not check whether the page is verified; the
            // subtitle shows whenever a role name exists.
            if (fragment != null && fragment.getRoleModel() != null && !TextUtils.isEmpty(fragment.getRoleModel().f_roleName)) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(fragment.getRoleModel().f_roleName + "");
            } else {
                subTitle.setVisibility(View.GONE);
            }
            onPanelHeightChanged(0);
            backButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_expand_back));
            shareButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_expand_share));
            setTouchBlocked(false);
            if (titleMenuButton != null) {
                titleMenuButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_title_list));
            }
        } else {
            headerLayout.setBackground(null);
            areaServerView.setText("");
            subTitle.setText("");
            subTitle.setVisibility(View.GONE);
            // Any nonzero height hides the divider, so passing View.GONE hides it.
            onPanelHeightChanged(View.GONE);
            backButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_back));
            shareButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_share));
            setTouchBlocked(true);
            if (titleMenuButton != null) {
                titleMenuButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_menu));
            }
        }
    }
}
