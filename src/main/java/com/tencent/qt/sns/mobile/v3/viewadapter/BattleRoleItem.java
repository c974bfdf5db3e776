/*
 * Binds a role header (nickname, rank picture, rank name and level, and an optional ladder badge)
 * from abstract getters that subclasses supply. onBind pulls every value through those getters on
 * each bind. The ladder icon and its text are shown only when getLadderIconUrl returns a non-empty
 * URL.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public abstract class BattleRoleItem extends ViewHolderAdapter {

    public BattleRoleItem(Context context) {
        super(context, R.layout.layout_mobile_battle_role);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean data) {
        holder.setText(R.id.nick_name_view, getNickName());
        final ImageView rank_pic_view = (ImageView) holder.findView(R.id.rank_pic_view);
        WGImageLoader.displayImage(getRankPicUrl(), rank_pic_view, getRankLevelIcon());
        holder.setText(R.id.rank_name_and_level_view, getRankNameAndLevel());
        holder.findView(R.id.rank_pic_view).setOnClickListener(getRankPicClickListener());

        final String ladderIconUrl = getLadderIconUrl();
        final ImageView ladderIconView = (ImageView) holder.findView(R.id.iv_ladder);
        // A null or empty URL hides both ladder views as INVISIBLE rather than GONE, so they keep
        // their layout space; their text and click listener are left as they were.
        if(TextUtils.isEmpty(ladderIconUrl) ){
            holder.setVisibility(R.id.iv_ladder, View.INVISIBLE);
            holder.setVisibility(R.id.tv_ladder, View.INVISIBLE);
        }else{
            holder.setText(R.id.tv_ladder, getLadderText());
            WGImageLoader.displayImage(ladderIconUrl, ladderIconView, R.drawable.ladder_default_icon);
            holder.findView(R.id.iv_ladder).setOnClickListener(getLadderClickListener());
            // Visibility is set back explicitly because a reused holder may still carry the
            // INVISIBLE state from an earlier bind without a ladder URL.
            holder.setVisibility(R.id.iv_ladder, View.VISIBLE);
            holder.setVisibility(R.id.tv_ladder, View.VISIBLE);
        }
    }

    /**
     * Default drawable passed alongside the rank picture URL to the image loader; subclasses may
     * override it.
     */
    protected int getRankLevelIcon(){
        return R.drawable.rank_level_default_icon;
    }

    protected abstract String getNickName();

    protected abstract String getRankNameAndLevel();

    protected abstract String getRankPicUrl();

    protected abstract String getLadderText();

    protected abstract String getLadderIconUrl();

    protected abstract View.OnClickListener getRankPicClickListener();

    protected abstract View.OnClickListener getLadderClickListener();

}
