/*
 * Feeds a role card's nickname, military rank image and ladder rank to BattleRoleItem through its
 * overridden getters. It reads these from a GameRole and a LadderMatchDetailInfo. Each setter
 * stores its input and calls refresh so the card rebinds with the new data. The rank picture opens
 * a web page only when clickable is set, while the ladder area always opens one.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.LadderMatchDetailInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.utils.StringUtils;

/**
 * 角色军衔与排位信息item
 */
public class RankCardItem extends BattleRoleItem {
    /**
     * Set from the constructor; it controls only the click on the rank picture.
     */
    boolean clickable = true;

    private GameRole gameRole;
    private LadderMatchDetailInfo matchDetail;

    public RankCardItem(Context context, boolean clickable) {
        super(context);
        this.clickable = clickable;
    }

    public void setGameRole(GameRole gameRole) {
        this.gameRole = gameRole;
        refresh();
    }

    public void setMatchDetail(LadderMatchDetailInfo matchDetail) {
        this.matchDetail = matchDetail;
        refresh();
    }

    @Override
    protected String getNickName() {
        return GameRoleUtils.getRoleNickName(gameRole);
    }

    @Override
    protected String getRankNameAndLevel() {
        return GameRoleUtils.getRankLevel(gameRole);
    }

    @Override
    protected String getRankPicUrl() {
        // Picks the rank image when the profile level is above 0, otherwise the profile head image
        // if its URL is non-empty, otherwise null.
        if (gameRole == null) {
            return null;
        } else {
            if (gameRole.getGameProfile().getLevel() > 0) {
                return GameRoleUtils.getRankPicUrl(gameRole);
            } else if (!TextUtils.isEmpty(gameRole.getGameProfile().getHeadUrl())) {
                return gameRole.getGameProfile().getHeadUrl();
            } else {
                return null;
            }
        }
    }

    @Override
    protected int getRankLevelIcon() {
        // Follows the same choice as getRankPicUrl: the general image placeholder only when the
        // head image is the picture shown, and the rank placeholder in every other case.
        return gameRole == null ? R.drawable.rank_level_default_icon :
                gameRole.getGameProfile().getLevel() > 0 ? R.drawable.rank_level_default_icon :
                        !TextUtils.isEmpty(gameRole.getGameProfile().getHeadUrl()) ? R.drawable.image_default_icon :
                                R.drawable.rank_level_default_icon;
    }

    @Override
    protected String getLadderText() {
        if (matchDetail == null) {
            return null;
        } else {
            // Appends the sub-rank number to the rank name only when it is positive: a sub-rank of
            // 3 adds "3" to the name, while 0 leaves the name unchanged.
            String rank = StringUtils.toText(matchDetail.current_rank_name);
            int sub_rank = NumberUtils.toInt(matchDetail.current_sub_rank);
            if (sub_rank > 0) {
                rank += Integer.toString(sub_rank);
            }
            return rank;
        }
    }

    @Override
    protected String getLadderIconUrl() {
        // Icon URL built from the current rank icon id, or null while no match detail is set.
        return matchDetail == null ? null : BattleImageUrls.corpsIconUrl(NumberUtils.toInt(matchDetail.current_rank_icon));
    }

    @Override
    protected View.OnClickListener getRankPicClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is always returned, but it does nothing when the card was built as
                // not clickable.
                if (clickable) {
                    ActivityLauncher.openWebView(getContext(), "https://game.example/cfip/grade/militaryrank");
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getLadderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openWebView(getContext(), "https://game.example/cfip/grade/main");
            }
        };
    }
}
