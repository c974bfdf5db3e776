/*
 * Placeholder role card shown when no role is bound, built with card type 7. bindData fills it
 * from the fragment's page state. On one's own page it shows a bind button that opens account
 * management for the page index; on another user's page it hides the button. In both cases it sets
 * a message and may resize the card.
 */
package com.tencent.gamehelper.ui.personhomepage.xw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardBinder;

public class XWNoRoleCardView extends BaseRoleCardView {

    public XWNoRoleCardView(Context context, int gameId) {
        super(context, 7, gameId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xw_no_role_view;
    }

    @Override
    public void fillRoleViews() {

    }

    @Override
    public void bindClickListener() {

    }

    @Override
    protected void bindData() {
        // extraInfo is created on the first bind and kept for later binds.
        if (extraInfo == null) {
            extraInfo = new RoleCardBinder(context, gameId);
        }
        // Only card type 7, the value the constructor passes, is handled; any other type leaves
        // the views untouched.
        switch (cardType) {
            case 7:
                final HomePageState state = homePageFragment.getHomePageInfo();
                TextView noRoleMsg = rootView.findViewById(R.id.no_role_msg);
                View bindRoleBtn = rootView.findViewById(R.id.bind_role_btn);
                int height = 0;
                if (state.ownerId == state.viewerId) {
                    height = homePageFragment.getSelfCardHeight();
                    bindRoleBtn.setVisibility(View.VISIBLE);
                    bindRoleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountManageActivity2.startForGame(context, state.pageIndex);
                        }
                    });
                    noRoleMsg.setText("你还没有绑定角色信息，快去绑定查看吧！");
                } else {
                    height = homePageFragment.getOtherCardHeight();
                    bindRoleBtn.setVisibility(GONE);
                    noRoleMsg.setText("您的好友没有添加游戏角色");
                }
                // A height of zero or less from the fragment keeps the layout's own height.
                if (height > 0) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    layoutParams.height = height;
                    rootView.setLayoutParams(layoutParams);
                }
                break;

        }
    }

    @Override
    protected void updateExtraView() {

    }
}
