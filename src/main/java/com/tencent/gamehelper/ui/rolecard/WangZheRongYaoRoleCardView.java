/*
 * Renders a role card in several layouts chosen by the inherited cardType, using the inherited
 * data and views. getLayoutId picks the resource and bindData fills it. bindData creates a
 * RoleCardBinder once and lets it fill most card types, then adds per-type changes such as
 * replacing the first item value with the job name or choosing the no-role message. For every type
 * except 2 it then fills the nobility, career and guild fields. Type 1 continues into
 * updateExtraView and type 2 into fillRoleViews, which read their fields straight from the role
 * data.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.utils.RoleIconLoader;

import java.util.List;

public class WangZheRongYaoRoleCardView extends BaseRoleCardView {
    public WangZheRongYaoRoleCardView(Context context, int type, int viewMode, ViewGroup container) {
        super(context, type, viewMode, container);
    }

    /**
     * Types 3 and 4 share one layout, as do 8, 9 and 10; every value not listed, including 1 and
     * 5, falls back to the general item layout.
     */
    @Override
    protected int getLayoutId() {
        final int layoutId;
        if (cardType == 0) {
            layoutId = R.layout.home_role_list_item;
        } else if (cardType == 2) {
            layoutId = R.layout.discover_role_card;
        } else if (cardType == 3) {
            layoutId = R.layout.specify_item_wangzherongyao_role;
        } else if (cardType == 4) {
            layoutId = R.layout.specify_item_wangzherongyao_role;
        } else if (cardType == 7) {
            layoutId = R.layout.specify_item_no_role_v2;
        } else if (cardType == 8) {
            layoutId = R.layout.specify_item_smoba_role_v3;
        } else if (cardType == 9) {
            layoutId = R.layout.specify_item_smoba_role_v3;
        } else if (cardType == 10) {
            layoutId = R.layout.specify_item_smoba_role_v3;
        } else {
            layoutId = R.layout.item_wangzherongyao_role;
        }
        return layoutId;
    }

    /**
     * Only type 3 keeps the inherited click binding; for every other type this binds nothing.
     */
    @Override
    public void bindClickListener() {
        if (cardType == 3) {
            super.bindClickListener();
        }
    }

    @Override
    protected void bindData() {
        // Created on the first bind and kept for later binds of this card.
        if (extraInfo == null) {
            extraInfo = new RoleCardBinder(context, gameId);
        }

        if (cardType == 0) {
            extraInfo.bindClubBadge(rootView, data);
        }else if (cardType == 1) {
            extraInfo.bindMainRoleStyle(rootView, data, viewMode);
            updateExtraView();
        } else if (cardType == 2) {
            fillRoleViews();
        } else if (cardType == 3) {
            extraInfo.bindRoleListSimple(dataList, callback, rootView, data, gameId);
            extraInfo.bindRoleItems(rootView, data);

            List<TextView> views = extraInfo.getItemValueViews();
            if (views != null && views.size() > 0) {
                // 荣耀取第一项
                try {
                    TextView firstItemValueView = views.get(0);
                    String jobCode = firstItemValueView.getText().toString();
                    int jobCodeInt = Integer.parseInt(jobCode);
                    String jobName = data.optString("jobName");
                    TextView tv = (TextView) findViewById(R.id.tgt_myrole_first_item_name);
                    tv.setVisibility(View.GONE);
                    firstItemValueView.setText(jobName);
                    firstItemValueView.setVisibility(View.VISIBLE);
                    firstItemValueView.setTextSize(15);
                    ImageView imageView = (ImageView) findViewById(R.id.tgt_myrole_first_item_imageview);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                        RoleIconLoader.loadRoleIconInto(imageView, 1, jobCodeInt);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cardType == 4) {
            extraInfo.bindEmptyRole(rootView, dataList, callback, gameId);

            // 加自己的判断
            TextView tv = (TextView) rootView.findViewById(R.id.no_role_msg);
            // selfCard decides whether the empty-role message speaks to the card's owner or to
            // someone viewing another person's card.
            if (selfCard) {
                tv.setText("你可能还没有创建角色哟~~");
            } else {
                tv.setText("Ta可能还没有创建角色哟~~");
            }
        } else if (cardType == 5) {
            extraInfo.bindRoleCard(rootView, data, gameId);
            // In interactive mode both circles get the normal circle background and the margin
            // views are shown. The main layout and the card tag are pushed down by 44 dp and 69 dp
            // respectively, and the main layout also gets a 4 dp right margin.
            if (interactive) {
                View lCircle = rootView.findViewById(R.id.left_circle);
                View rCircle = rootView.findViewById(R.id.right_circle);
                lCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);
                rCircle.setBackgroundResource(R.drawable.role_attr_circle_normal_shape);

                rootView.findViewById(R.id.first_margin).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.second_margin).setVisibility(View.VISIBLE);

                View mainView = rootView.findViewById(R.id.main_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mainView.getLayoutParams();
                params.setMargins(0, DensityUtil.dip2px(context, 44), DensityUtil.dip2px(context, 4), 0);

                View cardTagView = rootView.findViewById(R.id.webviewtag);
                RelativeLayout.LayoutParams cardTagLayoutParams = (RelativeLayout.LayoutParams) cardTagView.getLayoutParams();
                cardTagLayoutParams.setMargins(0, DensityUtil.dip2px(context, 69), 0, 0);
                cardTagView.setLayoutParams(cardTagLayoutParams);
            }
        } else if (cardType == 7) {
            HomePageState hpState = homePageFragment.getHomePageInfo();
            TextView tv = (TextView) rootView.findViewById(R.id.no_role_msg);
            View bindBtnView = rootView.findViewById(R.id.bind_role_btn);
            int height;

            // Equal owner and viewer ids mean the page is the viewer's own. In that case the card
            // uses the self card height and shows the bind button, which starts
            // AccountManageActivity2 with the page index. Otherwise the button is hidden and the
            // other-card height is used.
            if (hpState.ownerId == hpState.viewerId) {
                height = homePageFragment.getSelfCardHeight();
                bindBtnView.setVisibility(View.VISIBLE);
                bindBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountManageActivity2.startForGame(context, hpState.pageIndex);
                    }
                });
                tv.setText("绑定角色后，可以查看自己的战绩、\n荣誉信息以及个人资产哦~");
            } else {
                height = homePageFragment.getOtherCardHeight();
                bindBtnView.setVisibility(View.GONE);
                tv.setText("您的好友没有添加游戏角色");
            }

            // A height of zero or less leaves the inflated height unchanged.
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = height;
                rootView.setLayoutParams(layoutParams);
            }
        } else if (cardType == 8 || cardType == 9 || cardType == 10) {
            extraInfo.bindHomePageRole(homePageFragment, rootView, interactive);
            extraInfo.bindRoleItems(rootView, data);

            View icon = rootView.findViewById(R.id.role_icon_layout);
            // The role icon area may be absent from these layouts; when present it gets the
            // inherited click listener.
            if (icon != null) {
                icon.setOnClickListener(clickListener);
            }
        }

        // Type 2 shows its nobility through fillRoleViews instead, so this shared block covers
        // every other type; missing keys read as empty strings.
        if (cardType != 2) {
            String nobilityLevel = data.optString("nobilityLevel", "");
            String jobName = data.optString("jobName", "");
            String guild = data.optString("guild", "");

            TextView tgt_myrole_tv_nobilityLevel = (TextView)findViewById(R.id.tgt_myrole_tv_nobilityLevel);
            View nobilityView = findViewById(R.id.nobility_view);
            TextView tgt_myrole_tv_career = (TextView) findViewById(R.id.tgt_myrole_tv_career);
            TextView tgt_myrole_bangpai = (TextView) findViewById(R.id.tgt_myrole_tv_bangpai);
            // For nobility, an empty value leaves the view as it is, "0" hides it and any other
            // value, e.g. "5", is shown. nobilityView is only touched when the level text view
            // exists.
            if (tgt_myrole_tv_nobilityLevel != null && !TextUtils.isEmpty(nobilityLevel)) {
                if (!TextUtils.equals("0", nobilityLevel)) {
                    nobilityView.setVisibility(View.VISIBLE);
                    tgt_myrole_tv_nobilityLevel.setText(nobilityLevel);
                } else {
                    nobilityView.setVisibility(View.GONE);
                }
            }

            if (tgt_myrole_tv_career != null)
                tgt_myrole_tv_career.setText(jobName);

            if (tgt_myrole_bangpai != null) {
                // The guild label is shown only when there is a guild name, so an empty one takes
                // no space.
                if (!TextUtils.isEmpty(guild)) {
                    tgt_myrole_bangpai.setVisibility(View.VISIBLE);
                    tgt_myrole_bangpai.setText(guild);
                } else {
                    tgt_myrole_bangpai.setVisibility(View.GONE);
                }
            }

            // The binder receives the shared default options at the end of every bind except type
            // 2.
            extraInfo.setDisplayOptions(defaultOptions);
        }
    }

    @Override
    protected void updateExtraView() {

        // A missing job reads as 0 and still selects an icon id.
        int job = data.optInt("job", 0);
        ImageView jobView = (ImageView) findViewById(R.id.tgt_job_logo);
        if (jobView != null) {
            jobView.setVisibility(View.GONE);
            // 按id加载职业图标
            RoleIconLoader.loadRoleIconInto(jobView, 1, job);
        }

        String winRate = data.optString("winRate");
        String gameAge = data.optString("gameAge");
        String jobName = data.optString("jobName");
        String totalCount = data.optString("totalCount");
        TextView tgt_myrole_tv_win_rate = (TextView) findViewById(R.id.tgt_myrole_tv_win_rate);
        TextView tgt_myrole_tv_play_num = (TextView) findViewById(R.id.tgt_myrole_tv_play_num);
        TextView tgt_myrole_tv_job = (TextView) findViewById(R.id.tgt_myrole_tv_job);
        TextView tgt_myrole_tv_game_age = (TextView) findViewById(R.id.tgt_myrole_tv_game_age);

        View gaptop = findViewById(R.id.gaptop);
        View gapBottom = findViewById(R.id.gapbottom);
        // Both gaps start hidden so each call decides them afresh from viewMode.
        gaptop.setVisibility(View.GONE);
        gapBottom.setVisibility(View.GONE);

        tgt_myrole_tv_win_rate.setText(winRate);

        if (tgt_myrole_tv_job != null) {
            tgt_myrole_tv_job.setText(jobName);
        }
        tgt_myrole_tv_play_num.setText(totalCount);
        if (tgt_myrole_tv_game_age != null)
            tgt_myrole_tv_game_age.setText(gameAge);

        // The top gap belongs to viewMode 0 and the bottom gap to viewMode zoneId − 1, e.g. 2 when
        // zoneId is 3. A positive lastRoleType is then used as the bottom gap height in pixels.
        if (viewMode == 0) {
            gaptop.setVisibility(View.VISIBLE);
        }

        if (viewMode == zoneId -1) {
            gapBottom.setVisibility(View.VISIBLE);

            if (lastRoleType > 0) {
                gapBottom.getLayoutParams().height = lastRoleType;
            }
        }
    }

    @Override
    public void fillRoleViews() {
        TextView tv_name = (TextView) findViewById(R.id.dc_role_name);
        TextView tv_server = (TextView) findViewById(R.id.role_server);
        TextView tv_level = (TextView) findViewById(R.id.level);
        TextView tv_job = (TextView) findViewById(R.id.job);
        TextView tv_club = (TextView) findViewById(R.id.club_name);
        TextView tv_game_online = (TextView) findViewById(R.id.game_online);
        ImageView img_game_online = (ImageView) findViewById(R.id.online_img);
        TextView nobilityText = (TextView) findViewById(R.id.nobility);

        String roleName = data.optString("roleName");
        tv_name.setText(roleName);

        // Area and server are joined by a space and trimmed, so a missing part leaves no stray
        // space: "" and "S1" give "S1".
        String serverName = data.optString("areaName") + " " + data.optString("serverName");
        serverName = serverName.trim();
        tv_server.setText(serverName);

        int level = data.optInt("level", -1);
        // A missing level reads as −1 and shows as empty text; 12 shows as "LV.12".
        tv_level.setText(level < 0 ? "" : "LV." + level);

        String jobName = data.optString("jobName");
        tv_job.setText(jobName);

        String clubName = data.optString("clubName");
        tv_club.setText(clubName);

        int roleIsOnline = data.optInt("gameOnline", 0);

        // Only gameOnline 1 counts as online; a missing key or any other value shows the offline
        // text and icon.
        if (roleIsOnline == 1) {
            tv_game_online.setText("在线");
            img_game_online.setImageResource(R.drawable.zone_server_state_1);
        } else {
            tv_game_online.setText("离线");
            img_game_online.setImageResource(R.drawable.zone_server_state_2);
        }

        // Here nobility is read as a number: a missing key gives 0 and hides the label, while 5
        // shows "5".
        int level1 = data.optInt("nobilityLevel");
        if (level1 > 0) {
            nobilityText.setVisibility(View.VISIBLE);
            nobilityText.setText(level1 + "");
        } else {
            nobilityText.setVisibility(View.GONE);
        }
    }

    /**
     * One head drawable serves while loading, for empty URIs and on failure; the instance is
     * shared by all cards.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.wangzhe_default_head_logo)
            .showImageForEmptyUri(R.drawable.wangzhe_default_head_logo)
            .showImageOnFail(R.drawable.wangzhe_default_head_logo)
                .build();
}
