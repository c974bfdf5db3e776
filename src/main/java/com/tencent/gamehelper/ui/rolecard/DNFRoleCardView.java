/*
 * Builds a DNF role card: getLayoutId maps cardType to one of nine layouts, and unlisted types
 * such as 1 and 6 get item_default_role. bindData creates the RoleCardBinder once and fills the
 * views for the given type. Then, for every type except 2, it shows or hides the marital-status
 * and career labels from the data JSON. Types 7 to 10 are home-page variants: type 7 reads
 * homePageFragment directly and types 8 to 10 pass it to the binder, so it has to be set before
 * those types are bound. onRoleInfoBound registers the card background with SkinThemeManager under
 * the base_role_card_bg attribute as a background.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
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

public class DNFRoleCardView extends BaseRoleCardView {

    public DNFRoleCardView(Context context, int type, int mode) {
        super(context, type, mode);
    }

    @Override
    protected int getLayoutId() {
        // For example, cardType 9 gives the friend-role layout and 6 falls through to
        // item_default_role. Types 3 and 4 share the specify_item_dnf_role layout.
        return (cardType == 0 ? R.layout.home_role_list_item :
                cardType == 2 ? R.layout.discover_role_card :
                        cardType == 3 ? R.layout.specify_item_dnf_role :
                                cardType == 4 ? R.layout.specify_item_dnf_role :
                                        cardType == 5 ? R.layout.common_item_role_v2 :
                                                cardType == 8 ? R.layout.specify_item_dnf_my_role_v2 :
                                                        cardType == 9 ? R.layout.specify_item_dnf_friend_role_v2 :
                                                                cardType == 10 ? R.layout.specify_item_dnf_single_role_v2 :
                                                                        cardType == 7 ? R.layout.specify_item_dnf_no_role_v2 : R.layout.item_default_role);
    }

    @Override
    protected void onRoleInfoBound() {
        // Registration is skipped while there is no root view. If the layout has no
        // role_card_background, findViewById returns null and that null is what gets registered.
        if (rootView != null) {
            int background_sid = R.styleable.SkinTheme_base_role_card_bg;
            View root_view = rootView.findViewById(R.id.role_card_background);
            SkinThemeManager.getInstance().registerAttr(root_view,
                    new int[]{background_sid},
                    SkinSupportType.Background);
        }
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
                extraInfo.bindMainRoleStyle(rootView, data, viewMode);
                // Here updateExtraView is empty, so type 1 only gets the main-role style.
                updateExtraView();
                break;
            case 2:
                fillRoleViews();
                break;
            case 3:
                extraInfo.bindRoleListSimple(dataList, callback, rootView, data, gameId);
                extraInfo.bindRoleItems(rootView, data);
                break;
            case 4:
                // The tip text is set after bindEmptyRole, so it replaces whatever the binder put
                // in no_role_msg.
                extraInfo.bindEmptyRole(rootView, dataList, callback, gameId);
                TextView emptyTip = (TextView) rootView.findViewById(R.id.no_role_msg);
                if (selfCard) {
                    emptyTip.setText("你可能还没有创建角色哟~~");
                } else {
                    emptyTip.setText("Ta可能还没有创建角色哟~~");
                }
                break;
            case 5:
                extraInfo.bindRoleCard(rootView, data, gameId);
                // The interactive restyling matches the other game cards: normal circles, visible
                // spacers, a 44 dp top margin on main_layout and a 69 dp top margin on webviewtag.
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
            case 8:
            case 9:
            case 10:
                // The owner, friend and single-role layouts share one binding. The click listener
                // is attached only when the layout contains tgt_myrole_card_view.
                extraInfo.bindAgeAndGrade(homePageFragment, rootView, interactive);
                View rv = rootView.findViewById(R.id.tgt_myrole_card_view);
                if (null != rv)
                    rv.setOnClickListener(clickListener);
                break;
            case 7:
                // Ownership is decided by comparing ownerId and viewerId, not by selfCard. The
                // forced height comes from the fragment's self or other card height to match.
                final HomePageState state = homePageFragment.getHomePageInfo();
                TextView desc = (TextView) rootView.findViewById(R.id.no_role_msg);
                View btn = rootView.findViewById(R.id.bind_role_btn);
                int noRoleHeight;
                if (state.ownerId == state.viewerId) {
                    noRoleHeight = homePageFragment.getSelfCardHeight();
                    btn.setVisibility(View.VISIBLE);
                    // state is final so the listener can capture it, and pageIndex is read at
                    // click time, not at bind time.
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountManageActivity2.startForGame(context, state.pageIndex);
                        }
                    });
                    desc.setText("绑定后，可以查看角色资料");
                } else {
                    noRoleHeight = homePageFragment.getOtherCardHeight();
                    btn.setVisibility(View.GONE);
                    desc.setText("您的好友没有添加游戏角色");
                }
                // A height of 0 or less keeps the layout's own height. For example, a self card
                // height of 300 sets rootView's height to 300 px.
                if (noRoleHeight > 0) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = noRoleHeight;
                    rootView.setLayoutParams(params);
                }
                break;
            default:
                break;
        }
        // This runs after the switch for every type except 2, including the empty-card types 4 and
        // 7, so data must be non-null for them too. A missing key reads as an empty string and
        // hides its label.
        if (cardType != 2) {
            String job_name = data.optString("jobName", "");
            String marital_status = data.optString("marital", "");
            TextView maritalStautusIt = (TextView) findViewById(R.id.tgt_myrole_tv_marital_status);
            TextView careerIt = (TextView) findViewById(R.id.tgt_myrole_tv_career);
            // findViewById returns null when the current layout lacks the view, so each label is
            // checked before use.
            if (null != maritalStautusIt) {
                if (!TextUtils.isEmpty(marital_status)) {
                    maritalStautusIt.setVisibility(View.VISIBLE);
                    maritalStautusIt.setText(marital_status);
                } else {
                    maritalStautusIt.setVisibility(View.GONE);
                }
            }
            if (null != careerIt) {
                if (!TextUtils.isEmpty(job_name)) {
                    careerIt.setVisibility(View.VISIBLE);
                    careerIt.setText(job_name);
                } else {
                    careerIt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This is a no-op, though type 1 still calls it from bindData.
     */
    @Override
    protected void updateExtraView() {

    }

}
