/*
 * Header bar for a friend's or the user's own home page. initSubViews binds the back button,
 * area-server label, more menu and divider from the inflated layout, and later callbacks from the
 * page change their visibility or text. Clicks on back and on the more menu both reach onClick,
 * which either closes the host through the fragment or opens the more dialog.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.skin.SkinThemeManager;
import com.tencent.skin.ThemeResolver;

public class FriendHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {
    private TextView areaServerView;
    private View backButton;
    private View areaServerWithDown;
    private View moreMenu;
    private View divider;

    public FriendHomeHeaderView(Context context, int gameId, long userId, long roleId, boolean isMe) {
        super(context, gameId, userId, roleId, isMe);
    }

    @Override
    public void initSubViews(View view) {
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        areaServerWithDown = view.findViewById(R.id.area_server_with_down);
        // Starts hidden, and only setHeaderTag(0) shows it again.
        areaServerWithDown.setVisibility(GONE);

        areaServerView = (TextView) view.findViewById(R.id.area_server_view);

        if (isMyself) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }

        divider = view.findViewById(R.id.friend_home_header_divider);

        moreMenu = view.findViewById(R.id.home_page_more_menu);

    }

    @Override
    public void setHeaderTag(final int tag) {
        if (tag == 0) {
            areaServerWithDown.setVisibility(VISIBLE);
        } else {
            areaServerWithDown.setVisibility(GONE);
        }
    }

    /**
     * A null state leaves the menu as it was. The click listener is attached only in the isMe
     * branch, so for other users the menu never reaches onClick, and INVISIBLE keeps its space in
     * the layout where GONE would not.
     */
    @Override
    public void onInfoChanged(HomePageState state) {
        if (state != null) {

            if (state.isMe) {
                moreMenu.setVisibility(VISIBLE);
                moreMenu.setOnClickListener(this);
            } else {
                moreMenu.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_home_header_layout;
    }

    @Override
    public void onRoleCardToggled(RoleModel role, boolean isMe) {
        // A null role keeps the previous area-server text.
        if (role != null) {
            areaServerView.setText(role.areaServer);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            fragment.finishHost();
        } else if (id == R.id.home_page_more_menu) {
            showMoreDialog();
        }
    }

    /**
     * Applies the theme mapped to gameId through the skin manager, using the passed context rather
     * than this view's own.
     */
    @Override
    public void applySkin(Context context, int gameId) {
        int theme = ThemeResolver.getActivityThemeByGameId(gameId);
        SkinThemeManager.getInstance().setTheme(context, theme);
    }

    /**
     * The divider shows only when the panel has collapsed to zero height, and any other maxHeight
     * hides it.
     */
    @Override
    public void onPanelHeightChanged(int maxHeight) {
        if (maxHeight == 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }
}
