/*
 * Builds a photo-style home page header that follows a sliding-up panel. initSubViews looks up the
 * child views on this header and wires the back and more buttons. While the panel slides,
 * onPanelOffset fades the background and name area with the offset. onPanelStateChanged switches
 * between an expanded look (skinned background, owner title and icons, divider shown, touches
 * allowed) and a collapsed look (name hidden, divider hidden, touches blocked).
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.skin.SkinThemeManager;

public class PhotoFriendHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {

    private ImageView backButton;
    private ImageView moreMenuButton;
    private TextView areaServerView;
    private ImageView sexIcon;
    private ImageView userLevelIcon;
    private ImageView vipIcon;
    private View nameAreaLayout;
    private View friendHeaderContent;
    private View headerDivider;
    private View photoHeadBg;

    public PhotoFriendHomeHeaderView(Context context, int headerType, long ownerId, long roleId, boolean isMe) {
        super(context, headerType, ownerId, roleId, isMe);
    }

    @Override
    public void initSubViews(View root) {
        // Views are looked up on this header itself rather than on the root argument.
        friendHeaderContent = findViewById(R.id.friend_header_content);
        photoHeadBg = findViewById(R.id.photo_head_bg);
        backButton = (ImageView)findViewById(R.id.back);
        areaServerView = (TextView)findViewById(R.id.area_server_view);
        // Fake bold makes the paint draw the area/server text bold without a bold typeface.
        areaServerView.getPaint().setFakeBoldText(true);
        sexIcon = (ImageView) findViewById(R.id.sex_state);
        userLevelIcon = (ImageView) findViewById(R.id.user_level);
        vipIcon = (ImageView) findViewById(R.id.vip_view);
        nameAreaLayout = findViewById(R.id.name_area_layout);
        headerDivider = findViewById(R.id.friend_home_header_divider);
        moreMenuButton = (ImageView)findViewById(R.id.home_page_more_menu);
        moreMenuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_friendhome_header_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            fragment.finishHost();
        }  else if (id == R.id.home_page_more_menu) {
            showMoreDialog();
        }
    }

    /**
     * A null state is ignored. The more menu is offered only when isMe is set, and INVISIBLE keeps
     * its place in the bar.
     */
    @Override
    public void onInfoChanged(HomePageState homePageState) {
        if (homePageState != null) {
            if (homePageState.isMe) {
                moreMenuButton.setVisibility(View.VISIBLE);
                moreMenuButton.setOnClickListener(this);
            } else {
                moreMenuButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPanelHeightChanged(int height) {
        // The expanded state calls this with 0 and the collapsed one with View.GONE, which is
        // nonzero and so hides the divider.
        if (height == 0) {
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            headerDivider.setVisibility(View.GONE);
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
        // Alpha follows the offset directly, so 0.5 gives half transparency; below 0.02 the name
        // area is set GONE and takes no layout space.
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

            // Resource ids are resolved through the current skin theme, so the background and
            // icons match the active skin.
            int backDrawbleRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_title_background);
            photoHeadBg.setBackgroundResource(backDrawbleRes);
            // Full alpha is forced here because the last slide offset may have left both views
            // partly transparent.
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
            int menuRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_more);
            moreMenuButton.setImageResource(menuRes);

            // Touches pass through while the panel is expanded and are blocked in every other
            // panel state.
            setTouchBlocked(false);
        } else {

            // Every state other than EXPANDED gets the collapsed look, starting with a cleared
            // header content background.
            friendHeaderContent.setBackground(null);
            nameAreaLayout.setVisibility(View.GONE);
            onPanelHeightChanged(View.GONE);
            int backResId = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_back);
            backButton.setImageResource(backResId);
            int menuRes = SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_more);
            moreMenuButton.setImageResource(menuRes);

            setTouchBlocked(true);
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

    public void updateSexIcon(int sex) {
        if (sexIcon == null) {
            return;
        }
        // A Boolean false tag on the icon keeps it hidden whatever the sex. Otherwise 1 shows the
        // male icon, 2 the female one, and any other value hides it.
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
