/*
 * Builds the photo-style header of the user's own home page and follows a sliding-up panel.
 * initSubViews looks up the views on this header, hides the share button and skins the optional
 * title menu. onFragmentAttached then chooses between the navigation menu and a back button.
 * onPanelOffset fades the background and name area as the panel slides. onPanelStateChanged
 * switches icons, divider, background and touch blocking between the expanded and collapsed looks,
 * filling the owner's title and sex, level and VIP icons from the cached contact on expansion.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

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
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.skin.SkinThemeManager;

public class PhotoMyHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {

    private TitleNavMenu titleNavMenu;
    private ImageView shareButton;
    private ImageView backButton;
    private ImageView titleMenuButton;
    private TextView areaServerView;
    private View areaServerLayout;
    private ImageView sexIcon;
    private ImageView userLevelIcon;
    private ImageView vipIcon;
    private View nameAreaLayout;
    private View headerDivider;
    private View photoHeadBg;

    public PhotoMyHomeHeaderView(Context context, int headerType, long ownerId, long roleId, boolean isMe) {
        super(context, headerType, ownerId, roleId, isMe);
    }

    @Override
    public void initSubViews(View root) {
        areaServerLayout = findViewById(R.id.area_server_layout);
        photoHeadBg = findViewById(R.id.photo_head_bg);
        titleNavMenu = (TitleNavMenu) findViewById(R.id.tgt_title_nav_menu);
        titleNavMenu.setActivity(null);
        backButton = (ImageView)findViewById(R.id.my_home_header_back);
        areaServerView = (TextView)findViewById(R.id.area_server_view);
        areaServerView.getPaint().setFakeBoldText(true);
        shareButton = (ImageView) findViewById(R.id.share);
        headerDivider = findViewById(R.id.my_home_header_divider);
        sexIcon = (ImageView)findViewById(R.id.sex_state);
        userLevelIcon = (ImageView)findViewById(R.id.user_level);
        vipIcon = (ImageView)findViewById(R.id.vip_view);
        nameAreaLayout = findViewById(R.id.name_area_layout);
        // The back listener is set once here, so it stays wired even while onFragmentAttached
        // hides the button.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Share starts hidden, and onScrollableChanged keeps it hidden; only its icon follows the
        // panel state.
        shareButton.setVisibility(View.INVISIBLE);

        titleMenuButton = (ImageView)findViewById(R.id.tgt_id_title_menu);
        // The title menu button may be absent from the layout, so it is null-checked here and in
        // onPanelStateChanged; it starts with the collapsed icon.
        if(titleMenuButton != null) {
            int resId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_menu);
            titleMenuButton.setImageResource(resId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_myhome_header_layout;
    }

    /**
     * This reads fragment.canGoBack(), so fragment must be set first; the nav menu's click
     * listener is dropped while the menu is hidden.
     */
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
        // The divider shows only at height 0; the collapsed state passes View.GONE, which is
        // nonzero, so the divider hides.
        if (height == 0) {
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            headerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are routed by view id: the nav menu expands the panel, share calls onNameTitle with
     * null, and back finishes the host.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tgt_title_nav_menu) {
            fragment.onPanelExpanded();
        }  else if (id == R.id.share) {
            fragment.onNameTitle((String) null);
        } else if (id == R.id.my_home_header_back) {
            fragment.finishHost();
        }
    }

    /**
     * Hides share whatever the scrollable flag is.
     */
    @Override
    public void onScrollableChanged(boolean scrollable) {
        if (shareButton != null) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callers get the name area as this header's view.
     */
    @Override
    public View getView() {
        return nameAreaLayout;
    }

    @Override
    public void onPanelOffset(View panel, float slideOffset) {
        // Each offset is logged at debug level. Alpha then follows the offset, so 0.3 leaves both
        // views 30% opaque; under 0.02 the name area is removed from the layout.
        Log.d("updatePanelSlide", "updatePanelSlide111 slideOffset=" + slideOffset);
        photoHeadBg.setAlpha(slideOffset);
        nameAreaLayout.setAlpha(slideOffset);
        if (slideOffset < 0.02f) {
            nameAreaLayout.setVisibility(View.GONE);
        } else {
            nameAreaLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

            // Resource ids come from the current skin theme, so the background, back, share and
            // menu icons match the active skin.
            int backDrawbleRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_title_background);
            photoHeadBg.setBackgroundResource(backDrawbleRes);
            // Full alpha is forced because the last slide offset may have left both views partly
            // transparent.
            photoHeadBg.setAlpha(1.0f);
            nameAreaLayout.setAlpha(1.0f);

            // Title and icons are filled only when the fragment and its page info exist; without a
            // cached contact, only the title is set.
            if (fragment != null && fragment.getHomePageInfo() != null) {
                HomePageState mIntentInfo = fragment.getHomePageInfo();
                areaServerView.setText(mIntentInfo.title);
                AppContact contact = AppContactManager.getInstance().getAppContact(fragment.getHomePageInfo().ownerId);
                if (contact != null) {
                    bindHeaderItem(CommonHeaderItem.createItem(contact));
                }
            }
            nameAreaLayout.setVisibility(View.VISIBLE);
            onPanelHeightChanged(0);
            int backResId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_back);
            backButton.setImageResource(backResId);
            int resId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_share);
            shareButton.setImageResource(resId);

            // Touches pass through while the panel is expanded; the collapsed branch blocks them.
            setTouchBlocked(false);

            if(titleMenuButton != null) {
                int menuRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_menu);
                titleMenuButton.setImageResource(menuRes);
            }
        } else {

            nameAreaLayout.setVisibility(View.GONE);
            // The collapsed look clears the area/server layout's background and hides the divider
            // by passing the nonzero View.GONE.
            areaServerLayout.setBackground(null);
            onPanelHeightChanged(View.GONE);
            int backResId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_back);
            backButton.setImageResource(backResId);
            int resId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_share);
            shareButton.setImageResource(resId);

            setTouchBlocked(true);

            if(titleMenuButton != null) {
                int menuRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_menu);
                titleMenuButton.setImageResource(menuRes);
            }
        }
    }

    /**
     * A null item is ignored; ComNickNameGroup binds the level and VIP icons using the item's
     * avatar data.
     */
    private void bindHeaderItem(CommonHeaderItem item) {
        if (item != null) {
            updateSexIcon(item.sex);
            ComNickNameGroup.bindLevelIcon(getContext(), userLevelIcon, item.userLevel, item.avatar, null);
            ComNickNameGroup.bindVipView(getContext(), vipIcon, item.vipTip, item.avatar, false);
        }
    }

    /**
     * A Boolean false tag on the icon keeps it hidden whatever the sex. Otherwise 1 shows the male
     * icon, 2 the female one, and any other value hides it.
     */
    public void updateSexIcon(int sex) {
        if (sexIcon == null) {
            return;
        }
        Object tag = sexIcon.getTag();
        if (tag != null && tag instanceof Boolean && !(Boolean) tag) {
            sexIcon.setVisibility(View.GONE);
            return;
        }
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
