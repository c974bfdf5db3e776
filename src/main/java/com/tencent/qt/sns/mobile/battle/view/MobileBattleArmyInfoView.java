/*
 * Shows a player's rank card: a rank icon, the rank name, a progress bar toward the next rank, an
 * exp count and the next rank's name. Construction inflates the layout and binds the view fields
 * through ButterKnife, so every field is set before updateProfile runs. updateProfile first clears
 * all texts and then fills them from the profile, and it logs any exception it hits rather than
 * throwing it.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.UserGameProfileSerial;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MobileBattleArmyInfoView extends RelativeLayout {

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

    public MobileBattleArmyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MobileBattleArmyInfoView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflation must come before ButterKnife.bind because binding finds the ids among the inflated
     * children; the default rank icon shows until a profile arrives.
     */
    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.white));
        inflate(getContext(), R.layout.mobile_battle_level_info_view, this);
        ButterKnife.bind(this, this);
        iv_level.setImageResource(R.drawable.rank_level_default_icon);
    }

    /**
     * Only defers to the parent, so measuring behaves exactly like a plain RelativeLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void updateProfile(UserGameProfileSerial profile) {
        try {
            // The bar works in percent, so its max is reset to 100 on every call.
            level_progress.setMax(100);
            tv_next_level.setText("");
            tv_level_progress.setText("");
            tv_level_name.setText("");

            if (profile != null) {
                WGImageLoader.displayImage(BattleImageUrls.bigClassImageUrl(profile.level),
                        iv_level, R.drawable.rank_level_default_icon);

                tv_level_name.setText(profile.rank);

                // The rank matched here gets a full bar, and its next-rank and exp texts stay
                // empty from the clearing above.
                if("元帅".equals(profile.rank)) {
                    level_progress.setProgress(100);
                } else {
                    tv_next_level.setText(String.format("下一级:%s", profile.next_rank));
                    tv_level_progress.setText(String.format("%d/%d", profile.exp, profile.next_exp));
                    // Checking both values avoids dividing by zero; for example, exp 350 and
                    // next_exp 1000 give 350 * 100 / 1000 = 35.0, which is cast to 35.
                    if(profile.exp != 0 && profile.next_exp != 0) {
                        level_progress.setProgress((int) (profile.exp * 100.f / profile.next_exp));
                    } else {
                        level_progress.setProgress(0);
                    }
                }
            } else {
                level_progress.setProgress(0);
                iv_level.setImageResource(R.drawable.rank_level_default_icon);
            }
        } catch (Exception ex) {
            TLog.printStackTrace(ex);
        }
    }
}
