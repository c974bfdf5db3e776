/*
 * Header for a friend's home page that changes with the sliding panel below it. When the panel is
 * expanded, the header gets its skin background, the page title and, for unverified pages, the
 * role name, plus expanded icons, and touches pass through. In every other panel state, it clears
 * the background and texts, switches to collapsed icons and blocks touches. The back button closes
 * the host through the fragment, and the more button, shown only on the viewer's own page, opens
 * the more dialog.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

public class SmobaFriendHomeHeaderView extends BaseHomeHeaderView implements View.OnClickListener {
    private View headerContent;
    private ImageView backButton;
    private TextView areaServerView;
    private TextView subTitle;
    private ImageView moreMenuButton;
    private View divider;

    public SmobaFriendHomeHeaderView(Context context, int pageIndex, long ownerId, long viewerId, boolean isViewerARole) {
        super(context, pageIndex, ownerId, viewerId, isViewerARole);
    }

    /**
     * The more button's listener is set here and set again in onInfoChanged when the page is the
     * viewer's own.
     */
    @Override
    public void initSubViews(View rootView) {
        headerContent = findViewById(R.id.friend_header_content);
        backButton = (ImageView) findViewById(R.id.back);
        areaServerView = (TextView) findViewById(R.id.area_server_view);
        subTitle = (TextView) findViewById(R.id.sub_title);
        divider = findViewById(R.id.friend_home_header_divider);
        moreMenuButton = (ImageView) findViewById(R.id.home_page_more_menu);
        moreMenuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_friendhome_header_layout;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            fragment.finishHost();
        } else if (viewId == R.id.home_page_more_menu) {
            showMoreDialog();
        }
    }

    @Override
    public void onInfoChanged(HomePageState state) {
        if (state != null) {
            if (state.isMe) {
                moreMenuButton.setVisibility(View.VISIBLE);
                moreMenuButton.setOnClickListener(this);
            } else {
                moreMenuButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPanelHeightChanged(int height) {
        // The divider shows only at height zero; any other value, such as the View.GONE constant
        // passed when collapsing, hides it.
        if (height == 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
            headerContent.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.skin_comm_title_background));
            if (fragment != null && fragment.getHomePageInfo() != null)
                areaServerView.setText(fragment.getHomePageInfo().title);
            // The role name shows only for an unverified page with a non-empty name; otherwise the
            // subtitle is hidden.
            if (fragment != null && fragment.getHomePageInfo() != null && !fragment.getHomePageInfo().isVerified && fragment.getRoleModel() != null && !TextUtils.isEmpty(fragment.getRoleModel().f_roleName)) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(fragment.getRoleModel().f_roleName);
            } else {
                subTitle.setVisibility(View.GONE);
            }
            onPanelHeightChanged(0);
            backButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_expand_back));
            moreMenuButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_expand_more));
            setTouchBlocked(false);
        } else {
            // When collapsed, the subtitle's text is cleared but its visibility is not changed.
            headerContent.setBackground(null);
            areaServerView.setText("");
            subTitle.setText("");
            onPanelHeightChanged(View.GONE);
            backButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_back));
            moreMenuButton.setImageDrawable(SkinManager.getDrawable(context, R.drawable.skin_home_panel_collapse_more));
            setTouchBlocked(true);
        }
    }
}
