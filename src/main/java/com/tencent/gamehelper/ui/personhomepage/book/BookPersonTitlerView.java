/*
 * Builds the title bar of the book personal page and switches it between an expanded and a
 * collapsed look as the sliding panel moves. initSubViews finds the child views in the layout from
 * getLayoutId. The panel callbacks onPanelOffset, onPanelStateChanged and onPanelHeightChanged
 * then fade the name area, swap skin icons, block or unblock touches and show or hide the divider.
 * When the panel is expanded, the contact for roleId is looked up and its nickname, sex, level and
 * VIP icons are bound. onDataLoaded and onClick work through the base class's fragment for page
 * state, panel expansion and the more dialog.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeHeaderView;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.skin.SkinThemeManager;

/** 数字书个人页的头部View */
public class BookPersonTitlerView extends BaseHomeHeaderView implements View.OnClickListener {

    private View areaServerLayout;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView moreMenuButton;
    private View headerDivider;
    private TextView areaServerView;
    /**
     * Name block that fades with the panel offset; it is also the view that getView returns.
     */
    private View nameArea;

    public BookPersonTitlerView(Context context, long homeUserId, long currentUserId, boolean isVisitor) {
        super(context, 107, homeUserId, currentUserId, isVisitor);
    }

    /**
     * May be absent from the inflated layout, so every use checks it for null first.
     */
    private ImageView titleMenuButton;
    private View photoHeadBg;
    private ImageView sexIcon;
    private ImageView userLevelIcon;
    private ImageView vipIcon;
    private TitleNavMenu navMenu;

    @Override
    public void initSubViews(View view) {
        areaServerLayout = findViewById(R.id.area_server_layout);
        photoHeadBg = findViewById(R.id.photo_head_bg);
        navMenu = (TitleNavMenu) findViewById(R.id.tgt_title_nav_menu);
        navMenu.setActivity(null);
        backButton = (ImageView) findViewById(R.id.my_home_header_back);
        areaServerView = (TextView) findViewById(R.id.area_server_view);
        areaServerView.getPaint().setFakeBoldText(true);
        shareButton = (ImageView) findViewById(R.id.share);
        moreMenuButton = (ImageView) findViewById(R.id.home_page_more_menu);
        headerDivider = findViewById(R.id.my_home_header_divider);
        sexIcon = (ImageView) findViewById(R.id.sex_state);
        userLevelIcon = (ImageView) findViewById(R.id.user_level);
        vipIcon = (ImageView) findViewById(R.id.vip_view);

        nameArea = findViewById(R.id.name_area_layout);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreMenuButton.setOnClickListener(this);
        // Share starts hidden with GONE; onScrollableChanged later switches it to INVISIBLE.
        shareButton.setVisibility(View.GONE);

        titleMenuButton = (ImageView) findViewById(R.id.tgt_id_title_menu);
        // Before any panel state arrives, the menu icon gets the collapsed skin image, the same
        // one the collapsed branch of onPanelStateChanged sets.
        if (titleMenuButton != null) {
            int titleMenuDrawable = SkinThemeManager.getInstance()
                    .getResourceId(R.styleable.SkinTheme_home_panel_collapse_menu);
            titleMenuButton.setImageResource(titleMenuDrawable);
        }
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        HomePageState homePageInfo = fragment.getHomePageInfo();
        // The more button is hidden only when the owner and viewer ids match; null page info
        // leaves it as it is.
        if (homePageInfo != null
                && homePageInfo.ownerId == homePageInfo.viewerId
                && moreMenuButton != null) { // 查看自己,隐藏标题栏的 更多按钮
            moreMenuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_person_header_layout;
    }

    @Override
    public void onFragmentAttached() {
        // Back stays visible, while the nav menu is hidden and loses its click listener.
        backButton.setVisibility(View.VISIBLE);
        navMenu.setVisibility(View.GONE);
        navMenu.setOnClickListener(null);
    }

    @Override
    public void onPanelHeightChanged(int height) {
        // The divider shows only for a height of exactly 0. onPanelStateChanged passes
        // View.VISIBLE (0) to show it and View.GONE (8) to hide it.
        if (height == 0) {
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            headerDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are dispatched by view id; an id matching none of the four branches does nothing.
        if (id == R.id.tgt_title_nav_menu) {
            fragment.onPanelExpanded();
        } else if (id == R.id.share) {
            fragment.onNameTitle(null);
        } else if (id == R.id.my_home_header_back) {
            Context context = getContext();
            // Back closes the host screen only when the view's context is an Activity; any other
            // context does nothing.
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (id == R.id.home_page_more_menu) {
            showMoreDialog();
        }
    }

    @Override
    public void onScrollableChanged(boolean isScrollable) {
        // The flag is not read. Any change sets share to INVISIBLE, which, unlike GONE, keeps its
        // space in the layout.
        if (shareButton != null) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getView() {
        return nameArea;
    }

    @Override
    public void onPanelOffset(View view, float offset) {
        Log.d("updatePanelSlide", "updatePanelSlide111 slideOffset=" + offset);
        // Alpha follows the offset directly, so 0.5 draws both views half transparent. Below 0.02
        // (say 0.01) the name area becomes GONE, so it takes no space or touches.
        photoHeadBg.setAlpha(offset);
        nameArea.setAlpha(offset);
        if (offset < 0.02f) {
            nameArea.setVisibility(View.GONE);
        } else {
            nameArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // Only EXPANDED gets the expanded look; every other panel state falls through to the
        // collapsed branch.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            int titleBackground = SkinThemeManager.getInstance()
                    .getResourceId(R.styleable.SkinTheme_title_background);
            photoHeadBg.setBackgroundResource(titleBackground);
            photoHeadBg.setAlpha(1);
            nameArea.setAlpha(1);
            // roleId comes from the base class. If getAppContact returns null, only the background
            // and full alpha are applied, and the icons and touch blocking keep their earlier
            // state.
            AppContact appContact = AppContactManager.getInstance().getAppContact(roleId);
            if (appContact != null) {
                areaServerView.setText(appContact.f_nickname);
                CommonHeaderItem targetHeader = CommonHeaderItem.createItem(appContact);
                bindHeader(targetHeader);
                nameArea.setVisibility(View.VISIBLE);
                // View.VISIBLE is 0, so this call shows the divider.
                onPanelHeightChanged(View.VISIBLE);

                int backDrawable = SkinThemeManager.getInstance()
                        .getResourceId(R.styleable.SkinTheme_home_panel_expand_back);
                backButton.setImageResource(backDrawable);

                int shareDrawable = SkinThemeManager.getInstance()
                        .getResourceId(R.styleable.SkinTheme_home_panel_expand_share);
                shareButton.setImageResource(shareDrawable);
                int moreDrawable = R.drawable.iconsets_more_b;
                moreMenuButton.setImageResource(moreDrawable);
                // Touches pass through while expanded; the collapsed branch blocks them again.
                setTouchBlocked(false);
                if (titleMenuButton != null) {
                    int titleMenuDrawable = SkinThemeManager.getInstance()
                            .getResourceId(R.styleable.SkinTheme_home_panel_expand_menu);
                    titleMenuButton.setImageResource(titleMenuDrawable);
                }
            }
        } else {
            nameArea.setVisibility(View.GONE);
            areaServerLayout.setBackground(null);
            // View.GONE is 8, a nonzero height, so this call hides the divider.
            onPanelHeightChanged(View.GONE);

            int backDrawable = SkinThemeManager.getInstance()
                    .getResourceId(R.styleable.SkinTheme_home_panel_collapse_back);
            backButton.setImageResource(backDrawable);

            int shareDrawable = SkinThemeManager.getInstance()
                    .getResourceId(R.styleable.SkinTheme_home_panel_collapse_share);
            shareButton.setImageResource(shareDrawable);
            int moreDrawable = R.drawable.iconsets_more;
            moreMenuButton.setImageResource(moreDrawable);
            setTouchBlocked(true);
            if (titleMenuButton != null) {
                int titleMenuDrawable = SkinThemeManager.getInstance()
                        .getResourceId(R.styleable.SkinTheme_home_panel_collapse_menu);
                titleMenuButton.setImageResource(titleMenuDrawable);
            }
        }
    }

    private void bindHeader(CommonHeaderItem commonHeaderItem) {
        // A null item leaves the sex, level and VIP icons untouched.
        if (commonHeaderItem != null) {
            setSexIcon(commonHeaderItem.sex);

            ComNickNameGroup.bindLevelIcon(getContext(), userLevelIcon,
                    commonHeaderItem.userLevel, commonHeaderItem.avatar, null);

            ComNickNameGroup.bindVipView(getContext(), vipIcon, commonHeaderItem.vipTip,
                    commonHeaderItem.avatar, false);
        }
    }

    public void setSexIcon(int sex) {
        if (sexIcon != null) {
            Object tag = sexIcon.getTag();
            // A Boolean false tag forces the icon hidden whatever sex is; a missing tag, a true
            // tag or a tag of another type lets the sex value decide.
            if (tag != null && tag instanceof Boolean && !(boolean) tag) {
                // tag为false时隐藏性别icon
                sexIcon.setVisibility(View.GONE);
                return;
            }

            // 1 shows the male image and 2 the female one; any other value, such as 0, hides the
            // icon.
            if (sex == 1) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.contact_male);
            } else if (sex == 2) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.contact_female);
            } else {
                sexIcon.setVisibility(View.GONE);
            }
        }
    }

}
