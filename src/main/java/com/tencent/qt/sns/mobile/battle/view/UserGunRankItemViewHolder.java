package com.tencent.qt.sns.mobile.battle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.qt.sns.AppResources;

import butterknife.BindView;

/**
 * Holder for one gun rank row. UserGunRankItemViewHolder_ViewBinding fills its fields, so the
 * layout must contain a view for each id.
 */
public class UserGunRankItemViewHolder extends InflatedViewHolder {
    @BindView
    public TextView tv_rank_num;
    @BindView
    public ImageView iv_rank_tag;
    @BindView
    public ImageView iv_gun;
    @BindView
    public TextView tv_win_percent_count;
    @BindView
    public TextView tv_gun_name;
    @BindView
    public TextView tv_killed;
    @BindView
    public TextView tv_kd;
    @BindView
    public ProgressBar pb_win;
    @BindView
    public TextView tv_progress_title;
    @BindView
    public View right_content_view;
    @BindView
    public View right_bottom_content_view;

    @Override
    public int getLayoutResId() {
        return AppResources.Layout.mobile_battle_user_gun_rank_item;
    }
}
