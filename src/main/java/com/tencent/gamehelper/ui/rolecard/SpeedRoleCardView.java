/*
 * Builds compact role cards in several layouts chosen by cardType. getLayoutId maps the type to a
 * layout, and bindData dispatches on the same type to a RoleCardBinder created on first use, which
 * binds badges, role lists, empty-role prompts, or age and grade. Afterwards every type except 2
 * shows the marital-status and career texts when the data has them and hides them otherwise.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

public  class SpeedRoleCardView extends BaseRoleCardView {
    /**
     * Types 0, 2, 3, 10 and 7 have their own layouts; every other type, such as 1, 4, 5, 8 and 9,
     * falls back to the default role item layout.
     */
    @Override
    protected int getLayoutId() {
        return cardType == 0? R.layout.home_role_list_item
                : cardType == 2? R.layout.discover_role_card:
                (cardType == 3? R.layout.specify_item_dnf_role :cardType == 10? R.layout.specify_item_dnf_single_role_v2:
                        (cardType == 7? R.layout.specify_item_dnf_no_role_v2 :R.layout.item_default_role));
    }

    @Override
    protected void onRoleInfoBound() {
        if (rootView == null) {
            return;
        }
        View roleCardBg = rootView.findViewById(R.id.role_card_background);

        SkinThemeManager.getInstance()
                .registerAttr(roleCardBg, new int[]{R.attr.SkinTheme_base_role_card_bg}, SkinSupportType.Background);
    }

    @Override
    protected void updateExtraView() {

    }

    @Override
    protected void bindData() {
        if (extraInfo == null) {
            extraInfo = new RoleCardBinder(context, gameId);
        }
        switch (cardType) {
            case 0:
                extraInfo.bindClubBadge(rootView, data);
                break;
            case 1:
                extraInfo.bindMainRoleStyle(rootView, data,viewMode);
                this.updateExtraView();
                break;
            case 2:
                fillRoleViews();
                break;
            case 3:
                extraInfo.bindRoleListSimple(dataList,callback, rootView, data,gameId);
                extraInfo.bindRoleItems(rootView, data);
                break;
            case 4:
                extraInfo.bindEmptyRole(rootView, dataList,callback, gameId);
                // The message wording depends on whether the card belongs to the viewer.
                TextView msg = (TextView) rootView.findViewById(R.id.no_role_msg);
                if(selfCard)
                    msg.setText("你可能还没有创建角色哟~~");
                else
                    msg.setText("Ta可能还没有创建角色哟~~");
                break;
            case 5:
                extraInfo.bindRoleCard(rootView, data, gameId);
                // Interactive type-5 cards reset both circles to the normal shape and show the two
                // spacer views. The main layout is moved 44 dp down and 4 dp in from the right,
                // and the web tag 69 dp from the top.
                if (true == interactive) {
                    View leftCircle = rootView.findViewById(R.id.left_circle);
                    View rightCircle = rootView.findViewById(R.id.right_circle);
                    leftCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);
                    rightCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);
                    rootView.findViewById(R.id.first_margin).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.second_margin).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.main_layout).getLayoutParams();
                    rl.setMargins(0, DensityUtil.dipToPx(context, 44), DensityUtil.dipToPx(context, 4), 0);
                    View webviewTag = rootView.findViewById(R.id.webviewtag);
                    RelativeLayout.LayoutParams webviewTagParam = (RelativeLayout.LayoutParams) webviewTag.getLayoutParams();
                    webviewTagParam.setMargins(0, DensityUtil.dipToPx(context, 69), 0, 0);
                    webviewTag.setLayoutParams(webviewTagParam);
                }
                break;
            case 7:
            {
                // The outcome depends on whether the viewer owns the page. The owner gets the bind
                // button, which opens account management at the page index, and the self-card
                // height; everyone else gets the other-card height.
                HomePageState state = homePageFragment.getHomePageInfo();
                TextView msg1 = (TextView) rootView.findViewById(R.id.no_role_msg);
                View viewBindRole = rootView.findViewById(R.id.bind_role_btn);
                int height;
                if(state.ownerId == state.viewerId) {//自己的主页
                    height = homePageFragment.getSelfCardHeight();
                    viewBindRole.setVisibility(View.VISIBLE);
                    viewBindRole.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountManageActivity2.startForGame(context, state.pageIndex);
                        }
                    });
                    msg1.setText("绑定后，可以查看角色资料");
                }
                else {
                    viewBindRole.setVisibility(View.GONE);
                    msg1.setText("您的好友没有添加游戏角色");
                    height = homePageFragment.getOtherCardHeight();
                }
                // A height of 0 or less leaves the root view's layout height unchanged.
                if(height > 0){
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = height;
                    rootView.setLayoutParams(params);
                }
            }
                break;
            case 8:
            case 9:
            // Types 8 to 10 share the age-and-grade binding and attach the card's click listener
            // when that view exists in the layout.
            case 10:
                extraInfo.bindAgeAndGrade(homePageFragment, rootView, interactive);
                View view = rootView.findViewById(R.id.tgt_myrole_card_view);
                if(view != null){
                    view.setOnClickListener(clickListener);
                }
                break;
            default:
                break;
        }
        // Type 2 fills its views through fillRoleViews instead. For the other types, the null
        // checks cover layouts that lack these text views.
        if(cardType != 2) {
            String jobName = data.optString("jobName","");
            String marital = data.optString("marital","");
            TextView mMarital = (TextView) findViewById(R.id.tgt_myrole_tv_marital_status);
            TextView mCareer = (TextView) findViewById(R.id.tgt_myrole_tv_career);
            if(mMarital != null) {
                if(!TextUtils.isEmpty(marital)){
                    mMarital.setVisibility(View.VISIBLE);
                    mMarital.setText(marital);
                } else {
                    mMarital.setVisibility(View.GONE);
                }
            }

            if(mCareer != null) {
                if (!TextUtils.isEmpty(jobName)) {
                    mCareer.setVisibility(View.VISIBLE);
                    mCareer.setText(jobName);
                } else {
                    mCareer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes a null context, type 0 and a zero third argument to the base class.
     */
    protected SpeedRoleCardView() {
        super(null, 0, 0);
    }
}
