/*
 * Static helpers that turn a protobuf battle record into display strings, image addresses and a
 * trend icon state for list and detail screens. The methods share no state and need no call order;
 * each reads only the arguments it is given, plus the environment flag where it picks an image
 * address.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.BattleDetail;

import java.util.Locale;

public class BattleDataUtils {
    /**
     * Uses match type id 0 when the record has no match type. Locale.US keeps the %d digits ASCII
     * whatever the device locale is.
     */
    public static String getModeImageUrl(BattleDetail battleDetail) {
        int modeId = 0;

        if (battleDetail.match_type != null) {
            modeId = NumberUtils.toInt(battleDetail.match_type.match_type);
        }

        return String.format(Locale.US, "http://down.qq.com/qqtalk/mangod/image/pubg/battle/pubg_battle_mode_%d.png", modeId);
    }

    /**
     * Wins take priority over top-ten finishes: chicken_num 0 and top10s 3 gives the top-ten label
     * followed by " ×3". When both counts are 0 the result is null, not an empty string, so
     * callers must handle null.
     */
    public static String getSummaryText(Context context, BattleDetail battleDetail) {
        String subTitle = null;
        Resources res = context.getResources();

        int chickenNum = NumberUtils.toInt(battleDetail.chicken_num);
        int topTenNum = NumberUtils.toInt(battleDetail.top10s);
        if (chickenNum != 0) {
            subTitle = res.getString(R.string.wording_win_num) + " \u00D7" + chickenNum;
        } else if (topTenNum != 0) {
            subTitle = res.getString(R.string.wording_top_ten_short_desc) + " \u00D7" + topTenNum;
        }

        return subTitle;
    }

    /**
     * Joins the match name, an optional "(zone) ", the battle count and a localized suffix. For
     * example, name "Solo", zone "Asia" and count 12 give "Solo(Asia) 12 " plus the suffix.
     * Returns "" unless both match_type and zone_id are present.
     */
    public static String getBattleTitle(Context context, BattleDetail battleDetail) {
        String title = "";

        if (battleDetail.match_type != null && battleDetail.zone_id != null) {
            String zoneName = null;
            if (battleDetail.zone_id.zone_name != null) {
                zoneName = StringUtils.asString(battleDetail.zone_id.zone_name);
            }
            title = StringUtils.asString(battleDetail.match_type.match_name) + (zoneName == null ? "" : "(" + zoneName + ") ") + NumberUtils.toInt(battleDetail.battle_num) + " " + context.getResources().getString(R.string.pubg_battle_count_short_desc);
        }

        return title;
    }

    /**
     * Chooses one of two address roots by environment and inserts the season id unchanged.
     */
    public static String getSeasonImageUrl(int seasonId) {
        if (GlobalConfig.isGlobalEnv()) {
            return String.format(Locale.US, "http://down.qq.com/qqtalk/mangodi18n/image/pubg/battle/pubg_battle_season_%d.png", seasonId);
        }

        return String.format(Locale.US, "http://down.qq.com/qqtalk/mangod/image/pubg/battle/pubg_battle_season_%d.png", seasonId);
    }

    /**
     * Flag 1 shows the up icon and flag 2 the down icon. Any other value hides the icon. itemView
     * must contain iv_trend_icon.
     */
    public static void bindTrendIcon(ViewGroup itemView, Integer dataChgFlag) {
        int chgFlag = NumberUtils.toInt(dataChgFlag);
        ImageView trendIconView = (ImageView) itemView.findViewById(R.id.iv_trend_icon);

        if (chgFlag == 1) {
            trendIconView.setImageResource(R.drawable.up_small_icon);
            trendIconView.setVisibility(View.VISIBLE);
        } else if (chgFlag == 2) {
            trendIconView.setImageResource(R.drawable.down_small_icon);
            trendIconView.setVisibility(View.VISIBLE);
        } else {
            trendIconView.setVisibility(View.GONE);
        }
    }
}
