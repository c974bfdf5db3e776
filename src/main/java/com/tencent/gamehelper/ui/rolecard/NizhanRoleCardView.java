/*
 * Builds a Nizhan role card: getLayoutId gives types 0, 2, 7, 8, 9 and 10 their own layouts, and
 * every other type, including 1, 4 and 5, gets item_nizhan_role. bindData fills type-specific
 * views through a RoleCardBinder created lazily in extraInfo. Then, for every type except 2, it
 * fills the nobility, clan and career labels and a job-based level icon from the data JSON.
 * updateExtraView, which type 1 calls, writes four statistics and toggles the top and bottom
 * spacers using viewMode, zoneId and lastRoleType. Types 4, 7, 8, 9 and 10 all use
 * homePageFragment, so it has to be set before they are bound.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.account.GameIconRegistry;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

public class NizhanRoleCardView extends BaseRoleCardView {

    public NizhanRoleCardView(Context context, int type, int mode) {
        super(context, type, mode);
    }

    @Override
    protected int getLayoutId() {
        // For example, cardType 4 gets item_nizhan_role, the same layout as types 1 and 5, so the
        // views that cases 4 and 5 look up must be found there.
        return (cardType == 0 ? R.layout.home_role_list_item :
                cardType == 2 ? R.layout.discover_role_card :
                        cardType == 8 ? R.layout.specify_item_nizhan_my_role_v2 :
                                cardType == 9 ? R.layout.specify_item_nizhan_friend_role_v2 :
                                        cardType == 10 ? R.layout.specify_item_nizhan_single_role_v2 :
                                                cardType == 7 ? R.layout.specify_item_nizhan_no_role_v2 : R.layout.item_nizhan_role);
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
                // Type 1 then fills the statistics and spacers through updateExtraView.
                updateExtraView();
                break;
            case 2:
                fillRoleViews();
                break;
            // The empty card here is keyed on selfCard, unlike type 7, which compares ownerId with
            // viewerId. The height override works the same way in both.
            case 4: {
                TextView textView = (TextView) rootView.findViewById(R.id.text);
                Button binding_role_btn = (Button) rootView.findViewById(R.id.binding_role_btn);
                int noRoleHeight;
                if (selfCard) {
                    noRoleHeight = homePageFragment.getSelfCardHeight();
                    textView.setText("你还没绑定角色信息，快去绑定查看吧！");
                    binding_role_btn.setVisibility(View.VISIBLE);
                    binding_role_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This opens account management for the card's gameId and reports the
                            // click. gameId is read when the button is clicked.
                            AccountManageActivity2.startForGame(context, gameId);
                            EventReporter.reportBindRoleClick(gameId);
                        }
                    });
                } else {
                    noRoleHeight = homePageFragment.getOtherCardHeight();
                    textView.setText("Ta可能还没有创建角色哟~~");
                    binding_role_btn.setVisibility(View.GONE);
                }
                // A height of 0 or less keeps the layout's own height, while a positive one is
                // written into rootView's params.
                if (noRoleHeight > 0) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = noRoleHeight;
                    rootView.setLayoutParams(params);
                }
                break;
            }
            case 5:
                extraInfo.bindRoleCard(rootView, data, gameId);
                // The interactive restyling matches the other game cards: normal circles, visible
                // spacers, and 44 dp and 69 dp top margins.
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
                // The three home-page layouts share the job-and-weapon binding, and no click
                // listener is set for them here.
                extraInfo.bindJobAndWeapon(homePageFragment, rootView, interactive);
                break;
            case 7: {
                // Ownership comes from ownerId and viewerId. The button opens account management
                // at the page index, read at click time.
                final HomePageState state = homePageFragment.getHomePageInfo();
                TextView desc = (TextView) rootView.findViewById(R.id.no_role_msg);
                View btn = rootView.findViewById(R.id.bind_role_btn);
                int noRoleHeight;
                if (state.ownerId == state.viewerId) {
                    noRoleHeight = homePageFragment.getSelfCardHeight();
                    btn.setVisibility(View.VISIBLE);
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
                if (noRoleHeight > 0) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = noRoleHeight;
                    rootView.setLayoutParams(params);
                }
                break;
            }
            default:
                break;
        }
        // This runs for every type except 2, so data must be non-null. A missing job defaults to 0
        // and missing strings to empty.
        if (cardType != 2) {
            int job = data.optInt("job", 0);
            String job_name = data.optString("jobName", "");
            String bangpai_name = data.optString("clanName", "");
            String nobility_level = data.optString("nobilityLevel", "");
            TextView nobilityIt = (TextView) findViewById(R.id.tgt_myrole_tv_nobilityLevel);
            View nobility_view = findViewById(R.id.nobility_view);
            View nobility_logo = findViewById(R.id.nobility_logo);
            TextView bangpaiIt = (TextView) findViewById(R.id.tgt_myrole_tv_bangpai);
            TextView levelIt = (TextView) findViewById(R.id.tgt_myrole_iv_level);
            TextView careerIt = (TextView) findViewById(R.id.tgt_myrole_tv_career);
            // Nobility is left as the layout has it when the label is absent or the level is
            // empty. A level of "0" hides nobility_view, and any other value shows it with the
            // logo. Whenever the label exists, nobility_view and nobility_logo are used without
            // null checks.
            if (null != nobilityIt && !TextUtils.isEmpty(nobility_level)) {
                if (!TextUtils.equals("0", nobility_level)) {
                    nobility_view.setVisibility(View.VISIBLE);
                    nobility_logo.setBackgroundResource(R.drawable.nobility_logo);
                    nobilityIt.setText(nobility_level);
                } else {
                    nobility_view.setVisibility(View.GONE);
                }
            }
            // Career text is set only when the clan label exists, and it is set even when job_name
            // is empty.
            if (null != bangpaiIt) {
                if (!TextUtils.isEmpty(bangpai_name)) {
                    bangpaiIt.setVisibility(View.VISIBLE);
                    bangpaiIt.setText(bangpai_name);
                } else {
                    bangpaiIt.setVisibility(View.GONE);
                }
                if (careerIt != null) {
                    careerIt.setText(job_name);
                }
            }
            // The icon is set only when the layout has the level label. Data without a job gives
            // the key "nz0".
            if (levelIt != null) {
                // The icon key is "nz" plus the job, e.g. job 3 gives "nz3". A key not in iconByKey
                // falls back to nz1.
                if (GameIconRegistry.iconByKey.get("nz" + job) != null) {
                    levelIt.setBackgroundResource(GameIconRegistry.iconByKey.get("nz" + job));
                } else {
                    levelIt.setBackgroundResource(R.drawable.nz1);
                }
            }
        }
    }

    /**
     * The four statistic labels and both gaps are used without null checks, so the type-1 layout
     * has to contain all of them.
     */
    @Override
    protected void updateExtraView() {
        String winRatio = data.optString("winRate", "");
        // optString without a default returns an empty string for a missing key, so each label
        // shows empty text rather than failing.
        String winNum = data.optString("winCount");
        String data1 = data.optString("kill");
        String data2 = data.optString("kd");
        TextView winRatioIt = (TextView) findViewById(R.id.tgt_myrole_total_jifen);
        TextView total_individualRating = (TextView) findViewById(R.id.tgt_myrole_total_ranking);
        TextView winRatio_It = (TextView) findViewById(R.id.tgt_myrole_total_individualRanking);
        TextView score_It = (TextView) findViewById(R.id.tgt_myrole_total_kd);
        View gapTop = findViewById(R.id.gaptop);
        View gapBottom = findViewById(R.id.gapbottom);
        // Both gaps are hidden first so that a rebind does not keep a gap from an earlier
        // position. Then viewMode 0 shows the top one.
        gapTop.setVisibility(View.GONE);
        gapBottom.setVisibility(View.GONE);
        // The label ids differ from the values they receive: total_jifen shows kill, total_ranking
        // shows winCount, total_individualRanking shows winRate and total_kd shows kd.
        winRatioIt.setText(data1 + "");
        winRatio_It.setText(winRatio + "");
        total_individualRating.setText(winNum + "");
        score_It.setText(data2 + "");
        if (viewMode == 0) {
            gapTop.setVisibility(View.VISIBLE);
        }
        // The bottom gap shows when viewMode equals zoneId - 1, for example viewMode 2 with zoneId
        // 3. A positive lastRoleType then becomes its height in pixels.
        if (viewMode == zoneId - 1) {
            gapBottom.setVisibility(View.VISIBLE);
            if (lastRoleType > 0) {
                gapBottom.getLayoutParams().height = lastRoleType;
            }
        }
    }

}
