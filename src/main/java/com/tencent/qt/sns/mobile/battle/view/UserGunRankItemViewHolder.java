/*
 * View holder for a gun-rank row: ButterKnife fills the annotated public fields from the layout
 * returned by getLayoutResId, and callers then set the views directly.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;

import butterknife.BindView;

public class UserGunRankItemViewHolder extends InflatedViewHolder {
    @BindView(R.id.tv_rank_num)
    public TextView tv_rank_num;
    @BindView(R.id.iv_rank_tag)
    public ImageView iv_rank_tag;
    @BindView(R.id.iv_gun)
    public ImageView iv_gun;
    @BindView(R.id.tv_win_percent_count)
    public TextView tv_win_percent_count;
    @BindView(R.id.tv_gun_name)
    public TextView tv_gun_name;
    @BindView(R.id.tv_killed)
    public TextView tv_killed;
    @BindView(R.id.tv_kd)
    public TextView tv_kd;
    @BindView(R.id.pb_win)
    public ProgressBar pb_win;
    @BindView(R.id.tv_progress_title)
    public TextView tv_progress_title;
    @BindView(R.id.right_content_view)
    public View right_content_view;
    @BindView(R.id.right_bottom_content_view)
    public View right_bottom_content_view;

    @Override
    public int getLayoutResId() {
        return R.layout.mobile_battle_user_gun_rank_item;
    }
}
