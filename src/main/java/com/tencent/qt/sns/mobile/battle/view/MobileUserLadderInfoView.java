/*
 * Shows the user's ladder rank: an icon, a rank name, the current score, a progress bar toward the
 * next rank and the next rank's label. init inflates the layout, binds the views and shows the
 * default icon. setLadderInfo then fills them from a LadderMatchDetailInfoSerial, or resets them
 * when given null. Every call first clears the texts, so values from an earlier call never linger.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.LadderMatchDetailInfoSerial;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MobileUserLadderInfoView extends RelativeLayout {

    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level_name)
    TextView tv_level_name;
    @BindView(R.id.level_progress)
    ProgressBar level_progress;
    @BindView(R.id.tv_level_progress)
    TextView tv_level_progress;
    @BindView(R.id.tv_next_level)
    TextView tv_next_level;

    public MobileUserLadderInfoView(Context context) {
        super(context);
        init();

    }

    public MobileUserLadderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.white));
        inflate(getContext(), R.layout.mobile_battle_level_info_view, this);
        ButterKnife.bind(this, this);
        // The default icon is shown until setLadderInfo supplies a rank, and again whenever it is
        // passed null.
        iv_level.setImageResource(R.drawable.ladder_default_icon);
    }

    public void setLadderInfo(LadderMatchDetailInfoSerial ladderSerial) {
        // A maximum of 100 makes the progress value a percentage.
        level_progress.setMax(100);
        // These resets matter because the later branches set some texts only conditionally, such
        // as the next-level label.
        tv_next_level.setText("");
        tv_level_progress.setText("");
        tv_level_name.setText("");
        if (ladderSerial != null) {
            // The rank icon number is parsed to an int and turned into an image URL, with the
            // default icon used while loading or on failure.
            WGImageLoader.display(BattleImageUrls.corpsIconUrl(NumberUtils.toInt(ladderSerial.current_rank_icon)),
                    iv_level, R.drawable.ladder_default_icon);

            String rankName = ladderSerial.current_rank_name;
            int subrank = ladderSerial.current_sub_rank;
            // A positive sub-rank is appended directly to the name, so a name of "X" with sub-rank
            // 2 shows as "X2", and sub-rank 0 shows just "X".
            if (subrank > 0) {
                rankName += Integer.toString(subrank);
            }

            tv_level_name.setText(rankName);
            tv_level_progress.setText(Integer.toString(ladderSerial.score));
            String next_rank_name = String.format("下一级:%s", ladderSerial.next_rank_name);

            subrank = ladderSerial.next_sub_rank;
            if (subrank > 0) {
                next_rank_name += Integer.toString(subrank);
            }

            //没有第一名
            if (!TextUtils.isEmpty(ladderSerial.next_rank_name)) {
                tv_next_level.setText(next_rank_name);
            }

            /**
             *可能没有分数，进度，，显示满级
             */
            if (ladderSerial.score == 0) {
                level_progress.setProgress(0);
            } else if (ladderSerial.next_rank_minum_score != ladderSerial.curr_rank_minum_score &&
                    ladderSerial.score < ladderSerial.next_rank_minum_score && ladderSerial.next_rank_minum_score != 0) {
                // Progress is the share of the gap between the current and next rank minimums
                // already covered: with bounds 1000 and 1200 and a score of 1100,
                // (1100-1000)*100/200 gives 50. Float math avoids integer truncation before the
                // final cast.
                int per = (int) ((ladderSerial.score - ladderSerial.curr_rank_minum_score) * 100.0f / (ladderSerial.next_rank_minum_score - ladderSerial.curr_rank_minum_score));
                level_progress.setProgress(per);
            } else {
                level_progress.setProgress(100);
            }
        } else {
            // With no data the bar is emptied and the default icon is restored, while the texts
            // stay blank from the resets.
            level_progress.setProgress(0);
            iv_level.setImageResource(R.drawable.ladder_default_icon);
        }
    }
}
