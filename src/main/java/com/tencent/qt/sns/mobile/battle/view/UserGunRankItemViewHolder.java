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
    @BindView(AppResources.Id.tv_rank_num)
    public TextView tv_rank_num;
    @BindView(AppResources.Id.iv_rank_tag)
    public ImageView iv_rank_tag;
    @BindView(AppResources.Id.iv_gun)
    public ImageView iv_gun;
    @BindView(AppResources.Id.tv_win_percent_count)
    public TextView tv_win_percent_count;
    @BindView(AppResources.Id.tv_gun_name)
    public TextView tv_gun_name;
    @BindView(AppResources.Id.tv_killed)
    public TextView tv_killed;
    @BindView(AppResources.Id.tv_kd)
    public TextView tv_kd;
    @BindView(AppResources.Id.pb_win)
    public ProgressBar pb_win;
    @BindView(AppResources.Id.tv_progress_title)
    public TextView tv_progress_title;
    @BindView(AppResources.Id.right_content_view)
    public View right_content_view;
    @BindView(AppResources.Id.right_bottom_content_view)
    public View right_bottom_content_view;

    @Override
    public int getLayoutResId() {
        return AppResources.Layout.mobile_battle_user_gun_rank_item;
    }
}
