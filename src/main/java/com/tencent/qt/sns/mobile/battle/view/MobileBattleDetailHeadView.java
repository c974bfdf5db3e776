/*
 * Draws the header of a match detail screen: a title line, a result image, and two team names with
 * scores. The team name and score views start hidden. bindMatchDetail writes both scores and, for
 * a non-null detail, builds the title and calls updateTeamLabels. updateTeamLabels picks the
 * result image and derives the team names from the game mode, and it shows the four team views
 * only when that mode has names. With a null detail only the score texts change, and they stay
 * hidden unless an earlier call showed them.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.HistoryMatchDetailInfoSerial;
import com.tencent.qt.sns.utils.TimeFormatUtils;

public class MobileBattleDetailHeadView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_team_name_a)
    TextView tv_team_name_a;
    @BindView(R.id.tv_team_score_a)
    TextView tv_team_score_a;
    @BindView(R.id.tv_team_name_b)
    TextView tv_team_name_b;
    @BindView(R.id.tv_team_score_b)
    TextView tv_team_score_b;
    @BindView(R.id.iv_result_log)
    ImageView iv_result_log;

    public MobileBattleDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MobileBattleDetailHeadView(Context context) {
        super(context);
        initView();
    }

    /**
     * The team views stay hidden until a mode with known team names is bound.
     */
    private void initView() {
        inflate(getContext(), R.layout.mobile_battle_detail_head_view, this);
        ButterKnife.bind(this, this);
        tv_team_score_a.setVisibility(GONE);
        tv_team_score_b.setVisibility(GONE);
        tv_team_name_a.setVisibility(GONE);
        tv_team_name_b.setVisibility(GONE);
    }

    /**
     * A win_or_lose value of 0, 1 or 2 selects the over, win or lose image; any other value keeps
     * the previous image.
     */
    private void updateTeamLabels(HistoryMatchDetailInfoSerial detail) {
        int result = detail.win_or_lose;
        if(result == 0) {
            iv_result_log.setImageResource(R.drawable.mobile_battle_game_over);
        } else if(result == 1) {
            //"胜利"
            iv_result_log.setImageResource(R.drawable.mobile_battle_game_win);
        } else if(result == 2) {
            //"失败"
            iv_result_log.setImageResource(R.drawable.mobile_battle_game_lose);
        }

        String teamA = "";
        String teamB = "";
        // The two team-battle modes (with and without guns) name the sides defenders and lurkers,
        // hide-and-seek names them seekers and hiders, and the bio mode mercenaries and ghosts.
        // Any other mode leaves both names empty.
        int jmp_mode = detail.jmp_mode_type;
        if(jmp_mode == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue() || jmp_mode == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue()) {
            teamA = "保卫者";
            teamB = "潜伏者";
        } else if(jmp_mode == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) {
            teamA = "寻找方";
            teamB = "躲藏方";
        } else if(jmp_mode == jmp_mode_type.JMP_MODE_BIO_MODE.getValue()) {
            teamA = "佣兵";
            teamB = "幽灵";
        }

        // Empty names hide the scores too, so a score set by bindMatchDetail only appears for the
        // mode groups above.
        if (TextUtils.isEmpty(teamA) || TextUtils.isEmpty(teamB)) {
            tv_team_score_a.setVisibility(GONE);
            tv_team_score_b.setVisibility(GONE);
            tv_team_name_a.setVisibility(GONE);
            tv_team_name_b.setVisibility(GONE);
        } else {
            tv_team_name_a.setText(teamA);
            tv_team_name_b.setText(teamB);
            tv_team_score_a.setVisibility(VISIBLE);
            tv_team_score_b.setVisibility(VISIBLE);
            tv_team_name_a.setVisibility(VISIBLE);
            tv_team_name_b.setVisibility(VISIBLE);
        }
    }

    /**
     * A time of -1 leaves out the clock part. For example, with time -1, map "X", type "A" and
     * mode "B" the title is " X | A-B", with a leading space.
     */
    private String buildTitle(HistoryMatchDetailInfoSerial detail, int time) {
        StringBuilder sb = new StringBuilder();
        if (time != -1) {
            sb.append(TimeFormatUtils.formatClock(time));
        }

        if (detail.map_name != null) {
            sb.append(" " + detail.map_name);
        }

        sb.append(String.format(" | %s-%s",detail.game_type_name, detail.game_mode_name));

        return sb.toString();
    }

    /**
     * The parameters list the team B score before the team A score. reason is passed to buildTitle
     * as its time, where -1 drops the clock.
     */
    public void bindMatchDetail(HistoryMatchDetailInfoSerial detail, int team_b_score, int team_a_score, int reason) {
        tv_team_score_a.setText(NumberUtils.toDisplayString(team_a_score));
        tv_team_score_b.setText(NumberUtils.toDisplayString(team_b_score));
        if (detail != null) {
            tv_title.setText(buildTitle(detail, reason));
            updateTeamLabels(detail);
        }
    }


}
