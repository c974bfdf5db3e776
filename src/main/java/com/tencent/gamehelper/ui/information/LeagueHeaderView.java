/*
 * Builds a header that shows one or two match cards above an information list. The constructor or
 * setLeagues stores the match list, and setLeagues also calls attach() to bind again. onBind
 * chooses the layout by count: one match gets a large card at position 0, two get small cards at
 * positions 1 and 2, and more than two logs an error and shows only the first two. bindLeagueItem
 * fills each card through a LeagueItemHolder. It sets the texts, routes clicks by liveStatus, sets
 * the tag and score area by leagueStatus, registers skin attributes, sizes the team names and, on
 * the large card only, shows support info.
 */
package com.tencent.gamehelper.ui.information;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.ActivityViewBinder;
import com.tencent.base.ui.ViewHolder;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.league.LeagueActivity;
import com.tencent.gamehelper.ui.league.leaguemodel.LeagueItem;
import com.tencent.gamehelper.ui.league.leaguemodel.MatchItem;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事相关ExList Header视图
 */
class LeagueHeaderView extends ActivityViewBinder {
    /**
     * The constructor and setLeagues replace this with the caller's list, which may be null;
     * onBind treats null the same as empty.
     */
    private List<MatchItem> leagues = new ArrayList<>();

    LeagueHeaderView(Activity activity, List<MatchItem> leagues) {
        super(activity, R.layout.information_league_header_ex_view);
        this.leagues = leagues;
    }

    public void setLeagues(List<MatchItem> leagues) {
        this.leagues = leagues;
        // The list is rebound right away, so calling this again redraws the cards from the new
        // data.
        attach();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean restored) {
        // The cast means the header layout's root must be a LinearLayout.
        LinearLayout rootView = (LinearLayout) holder.getView();
        ViewGroup leftCardContainer = rootView.findViewById(R.id.left_league);
        View dividerLine = rootView.findViewById(R.id.league_divider_line);
        ViewGroup rightCardContainer = rootView.findViewById(R.id.right_league);
        View dividerArea = rootView.findViewById(R.id.league_divider_area);

        // 更新数据
        if (this.leagues == null || this.leagues.isEmpty()) {
            // 整块分割区域的数据设置为不可见的,将分割线的数据设置为不可见的
            dividerArea.setVisibility(View.GONE);
            // The containers are not cleared here; their old cards simply stay hidden until the
            // next non-empty bind clears them.
            dividerLine.setVisibility(View.GONE);
        } else {
            // onBind can run more than once, through setLeagues; without clearing first, cards
            // would pile up in the containers.
            leftCardContainer.removeAllViews();
            rightCardContainer.removeAllViews();

            // 里面的2个赛事View的数据
            if (1 == this.leagues.size()) {
                // Position 0 picks the large-card rules: adjustTeamNameWidth leaves its widths
                // alone and bindStateAndSupport shows the support info.
                leftCardContainer.addView(createHeaderItem(this.leagues.get(0), rootView));
                // 只有一个赛事的数据,设置分割线不可见
                dividerLine.setVisibility(View.GONE);
                // The right container is hidden explicitly because an earlier two-card bind may
                // have left it visible.
                rightCardContainer.setVisibility(View.GONE);
                dividerArea.setVisibility(View.VISIBLE);
            } else if (2 == this.leagues.size()) {
                // Positions 1 and 2 tell bindStateAndSupport to align the status tag to the left
                // or the right side.
                leftCardContainer.addView(createSmallHeaderItem(this.leagues.get(0), rootView, 1));
                rightCardContainer.addView(createSmallHeaderItem(this.leagues.get(1), rootView, 2));
                // 2个赛事的数据,设置分割线可视
                dividerLine.setVisibility(View.VISIBLE);
                rightCardContainer.setVisibility(View.VISIBLE);
                dividerArea.setVisibility(View.VISIBLE);
            } else {
                // With three or more matches, only the first two are shown and the rest are
                // dropped.
                TLog.e("mira|InformationLeagueHeadView", "数据异常，赛事卡最多只支持两个");
                leftCardContainer.addView(createSmallHeaderItem(this.leagues.get(0), rootView, 1));
                rightCardContainer.addView(createSmallHeaderItem(this.leagues.get(1), rootView, 2));
                dividerLine.setVisibility(View.VISIBLE);
                rightCardContainer.setVisibility(View.VISIBLE);
                dividerArea.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The view is inflated with root so it gets proper layout params, but it is not attached; the
     * caller adds it to a container.
     */
    private View createHeaderItem(MatchItem league, ViewGroup root) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.league_team_header_item_ex,
                root, false);
        bindLeagueItem(itemView, league, 0);
        return itemView;
    }

    private View createSmallHeaderItem(MatchItem league, ViewGroup root, int position) {
        View itemView = LayoutInflater.from(this.activity)
                .inflate(R.layout.league_team_header_item_small_ex, root, false);
        bindLeagueItem(itemView, league, position);
        return itemView;
    }

    /**
     * position is 0 for the single large card, 1 for the left small card and 2 for the right one.
     */
    private void bindLeagueItem(View itemView, final MatchItem league, int position) {
        // Each card is freshly inflated, so a new holder is created every time instead of being
        // reused.
        LeagueItemHolder holder = new LeagueItemHolder(itemView);
        holder.nameText.setText(league.leagueName);
        holder.timeText.setText(league.leagueDate);
        // Item的点击事件
        holder.shadowView.setOnClickListener(new View.OnClickListener() {
            // liveStatus 1 enters a live chat and liveStatus 0 opens the league page; any other
            // value only reports the click. The report at the end is skipped on the gather-game
            // path, which returns early.
            @Override
            public void onClick(View view) {
                // 赛程进入聊天室
                if (1 == league.liveStatus) {
                    // 聚合游戏处理
                    if (GameManager.getInstance().isGatherGame()) {
                        // Gather games use the match's own subGameId instead of the current game's
                        // id.
                        long gameId = league.subGameId;
                        LiveChatFragment.enterLiveChat(activity, league.videoGroupId, league.imageGroupId, gameId, "0");
                        return;
                    } else if (RoleBindAlertActivity.checkRoleBound(
                            AccountMgr.getInstance().getCurrentGameInfo().f_gameId, activity)) {
                        // If the role check fails or there is no current role, nothing opens, but
                        // the click is still reported.
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        if (role != null) {
                            LiveChatFragment.joinLiveGroup(activity, new Intent(), league.videoGroupId,
                                    league.imageGroupId, role.f_roleId, "0");
                        }
                    }
                } else if (league.liveStatus == 0) {
                    //赛事跳转赛事活动页面
                    LeagueItem item = new LeagueItem();
                    // The match fields the league page needs are copied into a LeagueItem, which
                    // is passed as the "league_item" extra.
                    item.id = league.eventId;
                    item.menuList = league.menuList;
                    item.icon = league.leagueIcon;
                    item.bannerList = league.bannerList;
                    Intent intent = new Intent(activity, LeagueActivity.class);
                    intent.putExtra("league_item", item);
                    intent.putExtra("league_title", league.leagueName);
                    intent.putExtra("button_id", league.buttonId);
                    activity.startActivity(intent);
                }

                // 上报点击数据
                EventReporter.reportLeagueEvent120500(league.liveStatus, league.leagueName);
            }
        });

        // league.leagueStatus取值为0,1,2(分别对应未开始、直播中、已结束)
        // 设置比赛的状态和视频和vs的ImageView
        switch (league.leagueStatus) {
            // Not started: the VS image replaces the score area, and no score skin is registered.
            case 0:
                //未开始
                holder.tagText.setText("未开始");
                holder.vsImage.setVisibility(View.VISIBLE);
                holder.scoreLayout.setVisibility(View.GONE);
                holder.videoText.setText("观看直播");
                break;
            // Live: the score area is shown, and its backgrounds and colon image are registered
            // with the skin manager so theme changes restyle them.
            case 1:
                //进行中
                holder.tagText.setText("直播中");
                holder.videoText.setText("观看直播");
                holder.vsImage.setVisibility(View.GONE);
                holder.scoreLayout.setVisibility(View.VISIBLE);

                // 注册分数背景的皮肤
                SkinThemeManager.getInstance().registerAttr(holder.leftScoreBkg,
                        new int[]{R.styleable.SkinTheme_league_score_bg}, SkinSupportType.Background);

                SkinThemeManager.getInstance().registerAttr(holder.rightScoreBkg,
                        new int[]{R.styleable.SkinTheme_league_score_bg}, SkinSupportType.Background);

                SkinThemeManager.getInstance().registerAttr(holder.colonImage,
                        new int[]{R.styleable.SkinTheme_league_colon}, SkinSupportType.Src);
                break;
            // Finished: this uses the same layout as live, but with the "end" skin variants and
            // replay wording on the video label.
            case 2:
                //已结束
                holder.tagText.setText("已结束");
                holder.videoText.setText("观看回顾");
                holder.vsImage.setVisibility(View.GONE);
                holder.scoreLayout.setVisibility(View.VISIBLE);

                // 注册分数背景的皮肤
                SkinThemeManager.getInstance().registerAttr(holder.leftScoreBkg,
                        new int[]{R.styleable.SkinTheme_league_score_end_bg}, SkinSupportType.Background);

                SkinThemeManager.getInstance().registerAttr(holder.rightScoreBkg,
                        new int[]{R.styleable.SkinTheme_league_score_end_bg}, SkinSupportType.Background);

                SkinThemeManager.getInstance().registerAttr(holder.colonImage,
                        new int[]{R.styleable.SkinTheme_league_colon_end}, SkinSupportType.Src);
                break;
            // For an unknown status, the tag text and the visibility of the VS image and score
            // area stay as the layout inflated them.
            default:
                TLog.e("mira|InformationLeagueHeadView", "比赛状态异常:" + league.leagueStatus);
                break;
        }

        // 左边队伍的数据
        if (!TextUtils.isEmpty(league.teamaScore + "")) {
            holder.leftScoreText.setText(String.valueOf(league.teamaScore));
        } else {
            //没有分数
            holder.leftScoreText.setText("--");
        }

        holder.leftNameText.setText(league.teamaName);
        // Universal Image Loader loads the logo asynchronously into the ImageView.
        ImageLoader.getInstance().displayImage(league.teamaLogo, holder.leftLogo);

        // 右边队伍的数据
        if (!TextUtils.isEmpty(league.teambScore + "")) {
            holder.rightScoreText.setText(league.teambScore + "");
        } else {
            //没有分数
            holder.rightScoreText.setText("--");
        }

        holder.rightNameText.setText(league.teambName);
        ImageLoader.getInstance().displayImage(league.teambLogo, holder.rightLogo);

        // 调整一下队名显示宽度
        adjustTeamNameWidth(holder, league.leagueStatus, position);

        // 绑定状态和助力信息
        bindStateAndSupport(holder, position, league);
    }

    /**
     * The large card (position 0) keeps its layout widths. Small cards get 80dp names when the
     * match has not started, where the VS image is shown, and 110dp otherwise; at a density of
     * 2.0, 110dp becomes 220px.
     */
    private void adjustTeamNameWidth(LeagueItemHolder holder, int leagueStatus, int position) {
        if (0 != position) {
            if (0 == leagueStatus) {
                setViewWidth(holder.leftNameText, 80);
                setViewWidth(holder.rightNameText, 80);
            } else {
                setViewWidth(holder.leftNameText, 110);
                setViewWidth(holder.rightNameText, 110);
            }
        }
    }

    private void setViewWidth(TextView view, int viewWidth) {
        // The cast requires the team-name TextViews to be direct children of a FrameLayout in the
        // card layout.
        FrameLayout.LayoutParams tagParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        tagParams.width = DensityUtil.dp2px(this.activity, viewWidth);
        view.setLayoutParams(tagParams);
    }

    private void bindStateAndSupport(LeagueItemHolder holder, int position, MatchItem league) {
        if (holder != null) {
            // The large card always uses the left-style tag backgrounds; any status other than 0
            // or 2 gets the live style.
            if (0 == position) {
                // 只有一个赛事时的状态标签
                if (2 == league.leagueStatus) {
                    SkinThemeManager.getInstance().registerAttr(holder.tagText,
                            new int[]{R.styleable.SkinTheme_league_state_end_left}, SkinSupportType.Background);
                } else if (0 == league.leagueStatus) {
                    SkinThemeManager.getInstance().registerAttr(holder.tagText,
                            new int[]{R.styleable.SkinTheme_league_state_before_left}, SkinSupportType.Background);
                } else {
                    SkinThemeManager.getInstance().registerAttr(holder.tagText,
                            new int[]{R.styleable.SkinTheme_league_state_ing_left}, SkinSupportType.Background);
                }

                // 显示助力列表
                if (league.supportInfo != null) {
                    // 显示支持人数
                    if (holder.team1SupportText != null) holder.team1SupportText.setVisibility(View.VISIBLE);
                    if (holder.team2SupportText != null) holder.team2SupportText.setVisibility(View.VISIBLE);
                    // cheerView is not null-checked, unlike the support texts, so the large card
                    // layout must contain it.
                    holder.cheerView.setVisibility(View.VISIBLE);
                    holder.cheerView.setMatch(league.supportInfo);

                    // On the large card this is the width from the XML layout; a WRAP_CONTENT or
                    // MATCH_PARENT value is negative, so the width > 0 checks below skip the
                    // resizing.
                    int teamNameWidth = holder.leftNameText.getLayoutParams().width;
                    if (holder.team1SupportText != null) {
                        // A server-provided description is used when present; otherwise the
                        // formatted count is shown with the 人 suffix.
                        String s1 = !TextUtils.isEmpty(league.supportInfo.aSupNumDesc) ? league.supportInfo.aSupNumDesc : JsonUtil.formatNumber(league.supportInfo.aSupNum) + "人";
                        holder.team1SupportText.setText(s1);
                        ViewGroup.LayoutParams params = holder.team1SupportText.getLayoutParams();
                        // The params are only set when the width differs, so the support text
                        // lines up with the team name without an extra layout pass.
                        if (teamNameWidth > 0 && params.width != teamNameWidth) {
                            params.width = teamNameWidth;
                            holder.team1SupportText.setLayoutParams(params);
                        }
                    }

                    if (holder.team2SupportText != null) {
                        String s2 = !TextUtils.isEmpty(league.supportInfo.bSupNumDesc) ? league.supportInfo.bSupNumDesc : JsonUtil.formatNumber(league.supportInfo.bSupNum) + "人";
                        holder.team2SupportText.setText(s2);
                        ViewGroup.LayoutParams params = holder.team2SupportText.getLayoutParams();
                        if (teamNameWidth > 0 && params.width != teamNameWidth) {
                            params.width = teamNameWidth;
                            holder.team2SupportText.setLayoutParams(params);
                        }
                    }
                } else {
                    // 不显示支持人数
                    if (holder.team1SupportText != null) holder.team1SupportText.setVisibility(View.INVISIBLE);
                    // INVISIBLE rather than GONE keeps the support area's space, so the card's
                    // height does not change.
                    if (holder.team2SupportText != null) holder.team2SupportText.setVisibility(View.INVISIBLE);
                    holder.cheerView.setVisibility(View.INVISIBLE);
                }
            } else {
                // 设置位置
                if (1 == position) {
                    // Left card: the tag is pinned to the parent's left edge with 4dp inner-left
                    // and 6dp inner-right padding; the cast requires the tag to sit in a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tagText.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    holder.tagText.setLayoutParams(params);
                    holder.tagText.setPadding(DensityUtil.dp2px(this.activity, 4.0F), DensityUtil.dp2px(this.activity, 2.0F),
                            DensityUtil.dp2px(this.activity, 6.0F), DensityUtil.dp2px(this.activity, 2.0F));

                    // 设置状态
                    if (2 == league.leagueStatus) {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_end_left}, SkinSupportType.Background);
                    } else if (0 == league.leagueStatus) {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_before_left}, SkinSupportType.Background);
                    } else {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_ing_left}, SkinSupportType.Background);
                    }
                } else if (2 == position) {
                    // Right card: this mirrors the left card, pinned right with 6dp/4dp padding
                    // and using the right-style backgrounds.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tagText.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.tagText.setLayoutParams(params);
                    holder.tagText.setPadding(DensityUtil.dp2px(this.activity, 6.0F), DensityUtil.dp2px(this.activity, 2.0F),
                            DensityUtil.dp2px(this.activity, 4.0F), DensityUtil.dp2px(this.activity, 2.0F));

                    // 设置状态
                    if (2 == league.leagueStatus) {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_end_right}, SkinSupportType.Background);
                    } else if (0 == league.leagueStatus) {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_before_right}, SkinSupportType.Background);
                    } else {
                        SkinThemeManager.getInstance().registerAttr(holder.tagText,
                                new int[]{R.styleable.SkinTheme_league_state_ing_right}, SkinSupportType.Background);
                    }
                }
            }
        }
    }

}
