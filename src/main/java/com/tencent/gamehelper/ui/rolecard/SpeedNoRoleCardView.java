/*
 * Fills the slot where role cards would go when there are none. For card type 7 it either prompts
 * the page owner to bind a role, with a button that opens account management for the page's game
 * index, or tells a visitor that the friend has no roles. It then sizes itself to the height the
 * host page gives for that kind of card. The click, extra-view and role-fill hooks do nothing.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

/**
 * 无角色卡实现
 */
public class SpeedNoRoleCardView extends BaseRoleCardView {

    protected SpeedNoRoleCardView(){
        super(null, 0, 0);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.specify_item_no_role_speed;
    }

    @Override
    public void bindClickListener() {

    }

    @Override
    protected void bindData() {
        // The binder is created once, from the context and game id.
        if (null == extraInfo) {
            extraInfo = new RoleCardBinder(context, gameId);
        }

        // Any card type other than 7 leaves the layout as inflated.
        switch (cardType) {
            case 7://无角色卡的情况：好友页和自己页的处理
            {
                final HomePageState homePageState = homePageFragment.getHomePageInfo();
                TextView textView = rootView.findViewById(R.id.no_role_msg);
                View button = rootView.findViewById(R.id.bind_role_btn);
                int height = 0;
                // Matching owner and viewer ids mean the user is looking at their own page.
                if (homePageState.ownerId == homePageState.viewerId) {
                    height = homePageFragment.getSelfCardHeight();
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AccountManageActivity2.startForGame(context, homePageState.pageIndex);
                        }
                    });
                    textView.setText("你还没有绑定角色信息，快去绑定查看吧！");
                } else {
                    height = homePageFragment.getOtherCardHeight();
                    button.setVisibility(View.GONE);
                    textView.setText("您的好友没有添加游戏角色");
                }

                // A height of 0 or less keeps the height set in the layout file.
                if (height > 0) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = height;
                    rootView.setLayoutParams(params);
                }
                break;
            }
        }
    }

    @Override
    protected void updateExtraView() {

    }

    @Override
    public void fillRoleViews() {

    }
}
