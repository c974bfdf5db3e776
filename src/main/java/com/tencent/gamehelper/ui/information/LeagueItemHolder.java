/*
 * Holds the subviews of one match card, looked up once when the holder is built so
 * LeagueHeaderView can bind text, visibility, skins and clicks directly. Both the large and the
 * small card layouts go through this holder, and any id a layout lacks leaves its field null.
 */
package com.tencent.gamehelper.ui.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.MatchCheerView;

class LeagueItemHolder {
    View view;
    TextView tagText;//赛事类型
    TextView nameText;//赛事名称
    TextView timeText;//赛事时间
    TextView leftScoreText;//左边队的比分
    TextView rightScoreText;//右边队的比分
    /**
     * This is shown for matches that have not started, in place of scoreLayout.
     */
    ImageView vsImage;
    TextView leftNameText;//左边队的名称
    ImageView leftLogo;//左边队的标志
    ImageView rightLogo;//右边队的标志
    TextView rightNameText;//右边队的名称
    TextView videoText;
    /**
     * This is the card's click target; LeagueHeaderView attaches the live-chat or league-page
     * routing to it.
     */
    View shadowView;
    /**
     * This contains the scores, colon and score backgrounds; it is visible only for live or
     * finished matches.
     */
    View scoreLayout;
    /**
     * Its image source is skinned, with a different attribute for live and finished matches.
     */
    ImageView colonImage;
    View leftScoreBkg;
    View rightScoreBkg;
    /**
     * These may be null in a card layout without support fields, so callers check them before use.
     */
    TextView team1SupportText;
    TextView team2SupportText;
    MatchCheerView cheerView;//双方助力的人

    LeagueItemHolder(View itemView) {
        tagText = (TextView) itemView.findViewById(R.id.league_tag);
        nameText = (TextView) itemView.findViewById(R.id.league_name);
        timeText = (TextView) itemView.findViewById(R.id.league_time);
        leftScoreText = (TextView) itemView.findViewById(R.id.left_team_score);
        rightScoreText = (TextView) itemView.findViewById(R.id.right_team_score);
        vsImage = (ImageView) itemView.findViewById(R.id.league_vs);
        leftNameText = (TextView) itemView.findViewById(R.id.left_team_name);
        leftLogo = (ImageView) itemView.findViewById(R.id.left_team_logo_view);
        rightLogo = (ImageView) itemView.findViewById(R.id.right_team_logo_view);
        rightNameText = (TextView) itemView.findViewById(R.id.right_team_name);
        videoText = (TextView) itemView.findViewById(R.id.league_video_text);
        shadowView = itemView.findViewById(R.id.shadow_view);
        scoreLayout = itemView.findViewById(R.id.league_score_layout);
        colonImage = (ImageView) itemView.findViewById(R.id.league_colon);
        leftScoreBkg = itemView.findViewById(R.id.left_team_score_bkg);
        rightScoreBkg = itemView.findViewById(R.id.right_team_score_bkg);
        // No cast is needed here because findViewById infers the target type.
        team1SupportText = itemView.findViewById(R.id.team1_support);
        team2SupportText = itemView.findViewById(R.id.team2_support);
        cheerView = (MatchCheerView) itemView.findViewById(R.id.match_cheer_view);
        this.view = itemView;
    }
}
