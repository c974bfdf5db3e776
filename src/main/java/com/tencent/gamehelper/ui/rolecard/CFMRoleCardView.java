/*
 * Builds a role card for CFM: getLayoutId picks a layout from the inherited cardType, and bindData
 * fills that layout for the same cardType. Types 0, 2, 3, 4 and 5 have their own layouts, with 3
 * and 4 sharing one, and any other type, including 1, gets item_default_role. bindData mostly
 * hands work to a RoleCardBinder kept in extraInfo. For the add, no-role and interactive variants
 * it sets visibility, text and click handlers itself. The two switches must agree on cardType,
 * because each bind case looks up view ids that it expects in the layout chosen for that type.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.AddRoleEntry;

public class CFMRoleCardView extends BaseRoleCardView {

    public CFMRoleCardView(Context context, int type, int mode) {
        super(context, type, mode);
    }

    @Override
    protected int getLayoutId() {
        // This is a nested ternary: for example, cardType 4 reuses the type-3 layout, and cardType
        // 1 or 7 falls through to item_default_role.
        return (cardType == 0 ? R.layout.home_role_list_item :
                cardType == 2 ? R.layout.discover_role_card :
                        cardType == 3 ? R.layout.specify_item_cfm_role :
                                cardType == 4 ? R.layout.specify_item_cfm_role :
                                        cardType == 5 ? R.layout.common_item_role_v2 : R.layout.item_default_role);
    }

    @Override
    protected void bindData() {
        // The binder is created only on the first bind and reused afterwards, so it keeps the
        // gameId that was current at that moment.
        if (extraInfo == null) {
            extraInfo = new RoleCardBinder(context, gameId);
        }
        switch (cardType) {
            case 0:
                extraInfo.bindClubBadge(rootView, data);
                break;
            case 1:
                extraInfo.bindMainRoleStyle(rootView, data, viewMode);
                extraInfo.bindRoleItems(rootView, data);
                break;
            case 2:
                fillRoleViews();
                break;
            case 3:
                // The carousel binding gets the whole dataList and the callback. The header tag
                // and the add button below depend on interactive and selfCard.
                extraInfo.bindRoleCarousel(dataList, callback, rootView, data, extraData, selfCard);
                TextView tagView = (TextView) rootView.findViewById(R.id.cur_role_tag);
                View addButton = rootView.findViewById(R.id.add_account);
                // Interactive cards hide both the tag and the add button. Otherwise the tag text,
                // and whether the add button appears, depend on selfCard.
                if (interactive) {
                    tagView.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    if (selfCard) {
                        tagView.setText("我的游戏角色");
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Adding goes through the same onRoleClick callback as picking a
                                // role, with a new AddRoleEntry at index 0.
                                callback.onRoleClick(new AddRoleEntry(), 0);
                            }
                        });
                    } else {
                        tagView.setText("Ta的游戏角色");
                        addButton.setVisibility(View.GONE);
                    }
                }
                // Role items are bound in every type-3 branch, after the header state is set.
                extraInfo.bindRoleItems(rootView, data);
                break;
            case 4:
                // In the no-role card, the empty layout is shown and the role card view is hidden.
                // This case never reads data.
                rootView.findViewById(R.id.cfm_no_role_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tgt_myrole_card_view).setVisibility(View.GONE);

                View noRoleTip = rootView.findViewById(R.id.no_role_tip);
                TextView bindButton = (TextView) rootView.findViewById(R.id.bind_role_btn);
                // The owner's empty card shows the tip, its own image above the button text, and a
                // click that starts the add flow. Another user's empty card hides the tip, uses a
                // different image and sets no listener.
                if (selfCard) {
                    noRoleTip.setVisibility(View.VISIBLE);
                    Drawable noRoleDrawable = getResources().getDrawable(R.drawable.home_page_no_role_img);
                    bindButton.setCompoundDrawablesWithIntrinsicBounds(null, noRoleDrawable, null, null);
                    bindButton.setText("绑定角色");
                    bindButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onRoleClick(new AddRoleEntry(), 0);
                        }
                    });
                } else {
                    noRoleTip.setVisibility(View.GONE);
                    Drawable noRoleDrawable = getResources().getDrawable(R.drawable.home_page_other_no_role_img);
                    bindButton.setCompoundDrawablesWithIntrinsicBounds(null, noRoleDrawable, null, null);
                    bindButton.setText("Ta还没有创建角色哟~");
                }
                break;
            case 5:
                extraInfo.bindRoleCard(rootView, data, gameId);
                // Interactive mode restyles both circles to the normal shape and shows the two
                // margin spacers. It also pushes main_layout down by 44 dp with a 4 dp right
                // margin, and webviewtag down by 69 dp.
                if (interactive) {
                    View leftCircle = rootView.findViewById(R.id.left_circle);
                    View rightCircle = rootView.findViewById(R.id.right_circle);
                    leftCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);
                    rightCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);
                    rootView.findViewById(R.id.first_margin).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.second_margin).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.main_layout).getLayoutParams();
                    layoutParams.setMargins(0, DensityUtil.dpToPx(context, 44.0F), DensityUtil.dpToPx(context, 4.0F), 0);
                    View webViewTag = rootView.findViewById(R.id.webviewtag);
                    RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) webViewTag.getLayoutParams();
                    rightParams.setMargins(0, DensityUtil.dpToPx(context, 69.0F), 0, 0);
                    webViewTag.setLayoutParams(rightParams);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This does nothing, and bindData here never calls it.
     */
    @Override
    protected void updateExtraView() {

    }

}
