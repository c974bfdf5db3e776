/*
 * Builds and fills one row of a friends ranking list with the same reuse pattern: getView reuses
 * the FriendRankViewHolder in the view's tag or inflates the row layout and caches its children,
 * then calls bindData. The holder is kept in a single field, so bindData only writes into the row
 * last handled by getView. The constructor's context must be set before any inflate.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.FriendRankInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FriendRankItemView {
    /**
     * Reuse needs the tag to be a FriendRankViewHolder; otherwise a new row is inflated and
     * tagged.
     */
    public View getView(View convertView, FriendRankInfo friendRank) {
        if (null != convertView && null != convertView.getTag() && convertView.getTag() instanceof FriendRankViewHolder)
            holder = (FriendRankViewHolder) convertView.getTag();
        else {
            holder = new FriendRankViewHolder();
            convertView = View.inflate(context,
                    R.layout.mobile_friends_match_rank_list_item, null);
            holder.rankTagIcon = (ImageView) convertView
                    .findViewById(R.id.iv_rank_tag);
            holder.userIcon = (ImageView) convertView
                    .findViewById(R.id.iv_user_icon);
            holder.levelIcon = (ImageView) convertView
                    .findViewById(R.id.iv_level);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.levelText = (TextView) convertView
                    .findViewById(R.id.tv_level);
            holder.winRateText = (TextView) convertView
                    .findViewById(R.id.tv_win_rate);
            holder.kdText = (TextView) convertView
                    .findViewById(R.id.tv_kd);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.tv_score);
            holder.rankNum = (TextView) convertView
                    .findViewById(R.id.tv_rank_num);
            convertView.setTag(holder);
        }
        bindData(friendRank);
        return convertView;
    }

    public void bindData(FriendRankInfo info) {
        // Does nothing on null info or before the first getView.
        if (null != info && null != holder) {
            // Colour and tag visibility are reset first because rows are recycled. Places 1 to 3
            // then get medal drawables and white text, and any other order, e.g. 4, gets dark text
            // and a hidden tag.
            int rankNum = NumberUtils.parseNumber(info.order);
            holder.rankNum.setTextColor(Color.parseColor("#ffffff"));
            holder.rankTagIcon.setVisibility(View.VISIBLE);
            if (rankNum == 1) {
                holder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_1);
            } else if (rankNum == 2) {
                holder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_2);
            } else if (rankNum == 3) {
                holder.rankTagIcon.setBackgroundResource(R.drawable.mobile_rank_3);
            } else {
                holder.rankNum.setTextColor(Color.parseColor("#3f3f3f"));
                holder.rankTagIcon.setVisibility(View.INVISIBLE);
            }
            holder.rankNum.setText(NumberUtils.formatNumber(info.order));
            try {
                // head_url arrives URL-encoded and is decoded as UTF-8; an empty result skips the
                // avatar load.
                String headUrl = URLDecoder.decode(info.head_url, "utf-8");

                holder.userName.setText(StringUtils.sanitize(info.nick_name));

                WGImageLoader.displayImage(BattleImageUrls
                        .bigClassImageUrl(NumberUtils.parseNumber(info.level)), holder.levelIcon);
                holder.levelText.setText(String.format("Lv%d", NumberUtils.parseNumber(info.level)));
                if (!TextUtils.isEmpty(headUrl)) {
                    WGImageLoader.displayImage(headUrl, holder.userIcon);
                }
                // The parsed win rate is multiplied by 100 and printed with two decimals and a
                // percent sign, e.g. a parsed value of 1 shows "100.00%".
                holder.winRateText.setText(String.format("%.2f%%", NumberUtils.parseNumber(info.win_rate) * 100f));
                // k_d is printed with two decimals, e.g. 1.5 shows "1.50".
                holder.kdText.setText(String.format("%.2f", info.k_d));
                holder.scoreText.setText(NumberUtils.formatNumber(info.composite_score));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public FriendRankItemView(Context context) {
        this.context = context;
    }

    static class FriendRankViewHolder {
        ImageView rankTagIcon;
        ImageView userIcon;
        ImageView levelIcon;
        TextView userName;
        TextView levelText;
        TextView winRateText;
        TextView kdText;
        TextView scoreText;
        TextView rankNum;
    }

    private FriendRankViewHolder holder = null;
    private Context context;

}
