/*
 * Drives the title bar of a home page header. initSubViews looks up the child views in the
 * inflated root and sets their starting visibility, and then the hosting fragment drives the bar
 * through callbacks. onFragmentAttached chooses between the navigation menu with the area/server
 * title and a plain back button, depending on whether the fragment can go back; setHeaderTag hides
 * or restores that choice. The role-card, panel and header callbacks update the area/server text,
 * role subtitle, divider and small avatar. Clicks are routed back to the fragment.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.skin.SkinThemeManager;
import com.tencent.skin.SkinThemeMapper;

public class MyHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {

    private TitleNavMenu titleNavMenu;
    private View shareButton;
    private View backButton;
    private View areaServerLayout;
    private TextView areaServerView;
    private TextView subTitle;

    private View areaServerTitleLayout;
    private View leftView;
    private View areaServerWithDown;
    private View headerDivider;
    private ImageView smallAvatar;

    public MyHomeHeaderView(Context context, int headerType, long ownerId, long roleId, boolean isMe) {
        super(context, headerType, ownerId, roleId, isMe);
    }

    @Override
    public void initSubViews(View root) {
        backButton = root.findViewById(R.id.my_home_header_back);

        areaServerLayout = root.findViewById(R.id.area_server_layout);
        // INVISIBLE rather than GONE keeps the area/server layout's space in the bar when isMyself
        // is false.
        if (isMyself) {
            areaServerLayout.setVisibility(View.VISIBLE);
        } else {
            areaServerLayout.setVisibility(View.INVISIBLE);
        }
        areaServerTitleLayout = root.findViewById(R.id.area_server_title_layout);
        leftView = root.findViewById(R.id.left_view);
        leftView.setVisibility(View.VISIBLE);
        titleNavMenu = (TitleNavMenu)root.findViewById(R.id.tgt_title_nav_menu);
        titleNavMenu.setActivity(null);
        areaServerWithDown = root.findViewById(R.id.area_server_with_down);
        areaServerView = (TextView) root.findViewById(R.id.area_server_view);
        subTitle = (TextView) root.findViewById(R.id.sub_title);
        // The subtitle, area/server row, share button and divider all start hidden; the role-card,
        // tag and panel callbacks show them later.
        subTitle.setVisibility(View.GONE);

        areaServerWithDown.setVisibility(View.GONE);
        shareButton = root.findViewById(R.id.share);
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(this);
        headerDivider = root.findViewById(R.id.my_home_header_divider);
        headerDivider.setVisibility(View.GONE);
        // The small avatar sits inside the navigation menu, so it is looked up there rather than
        // in the root.
        smallAvatar = (ImageView) titleNavMenu.findViewById(R.id.tgt_id_small_avatar);
    }

    /**
     * This reads fragment.canGoBack(), so fragment must be set first. It makes the left view
     * visible again because setHeaderTag(0) may have hidden it.
     */
    @Override
    public void onFragmentAttached() {
        leftView.setVisibility(View.VISIBLE);
        if (fragment.canGoBack()) {
            backButton.setVisibility(View.GONE);
            areaServerTitleLayout.setVisibility(View.VISIBLE);
            titleNavMenu.setVisibility(View.VISIBLE);
            titleNavMenu.setOnClickListener(this);
        } else {
            titleNavMenu.setVisibility(View.GONE);
            areaServerTitleLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }
    }

    /**
     * Maps the game id to a skin theme and sets it on the shared SkinThemeManager instance with
     * the given context.
     */
    @Override
    public void applySkin(Context ctx, int gameId) {
        int theme = SkinThemeMapper.getThemeForGame(gameId);
        SkinThemeManager.getInstance().setTheme(ctx, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_home_header_layout;
    }

    /**
     * The collapse flag is not read. The avatar comes from the page owner's cached contact, or
     * from the stored "avatar" preference when the viewer is the owner; otherwise the image is
     * left as it is.
     */
    @Override
    public void onHeaderToggled(boolean collapse) {
        if (smallAvatar != null) {
            HomePageState mIntentInfo = fragment.getHomePageInfo();
            AppContact contact = AppContactManager.getInstance().getAppContact(mIntentInfo.ownerId);
            if (contact != null && !TextUtils.isEmpty(contact.f_avatar)) {
                ImageLoader.getInstance().displayImage(
                        contact.f_avatar,
                        smallAvatar,
                        ImageOptions.avatarOptions);
            } else if (mIntentInfo.ownerId == mIntentInfo.viewerId){
                ImageLoader.getInstance().displayImage(
                        GlobalPrefs.getInstance().getString("avatar"),
                        smallAvatar,
                        ImageOptions.avatarOptions);
            }
        }
    }

    /**
     * The divider shows only when the panel height is 0; any other value hides it.
     */
    @Override
    public void onPanelHeightChanged(int height) {
        if (height == 0) {
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            headerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A collapsed card on an empty page shows the page title; otherwise a given role shows its
     * area/server. With no role, the row keeps its current state.
     */
    @Override
    public void onRoleCardToggled(RoleModel roleModel, boolean isColllapsed) {
        HomePageState homeInfo = fragment.getHomePageInfo();
        if (isColllapsed && homeInfo.isEmpty) {
            areaServerWithDown.setVisibility(View.VISIBLE);
            areaServerView.setText(homeInfo.title);
        } else if (roleModel != null) {
            areaServerWithDown.setVisibility(View.VISIBLE);
            areaServerView.setText(roleModel.areaServer);
        }
    }

    @Override
    public void onRoleCardUpdated(RoleModel roleModel, int pageTab) {
        if (roleModel == null) return;
        // pageTab is compared against View.GONE and View.VISIBLE; any other value, such as
        // View.INVISIBLE, leaves the subtitle unchanged.
        if (pageTab == View.GONE) {
            subTitle.setVisibility(View.GONE);
        } else if (pageTab == View.VISIBLE) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(roleModel.f_roleName + " | " + roleModel.f_roleJob);
        }
    }

    /**
     * Tag 0 hides the left view and the share button. Any other tag re-runs onFragmentAttached to
     * restore the nav/back choice and shows share only for header type 20001.
     */
    @Override
    public void setHeaderTag(int tag) {
        if (tag == 0) {
            leftView.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        } else {
            onFragmentAttached();
            if (headerType == 20001) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clicks are routed by view id: the nav menu expands the panel, share calls onNameTitle with
     * null, and back finishes the host.
     */
    @Override
    public void onClick(View v) {
        int id =v.getId();
        if (id == R.id.tgt_title_nav_menu) {
            fragment.onPanelExpanded();
        } else if (id == R.id.share) {
            fragment.onNameTitle((String) null);
        } else if (id == R.id.my_home_header_back) {
            fragment.finishHost();
        }
    }
}
