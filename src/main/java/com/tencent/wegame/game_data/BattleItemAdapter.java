/*
 * Binds one match-type battle summary into a single item layout. setData stores the user, role,
 * zone and summary, then calls refresh(); onBind then fills the text views from the stored
 * summary. Rate and average stats arrive as integers scaled by 100 and are shown with two
 * decimals. Trend codes put an up or down arrow beside some values. The more-data link opens the
 * detail screen for the same user, role, zone and match type.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.overview.PUBGBattleOverviewDetailActivity;
import com.tencent.wegame.game_data.pb.OverviewBattleByMatchType;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import java.util.Locale;

class BattleItemAdapter extends ViewHolderAdapter {

    private OverviewBattleByMatchType overviewBattle;
    private ZoneIdInfo zoneInfo;
    private String userId, roleId;

    BattleItemAdapter(Context context) {
        super(context, R.layout.layout_battle_item);
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isUpdate) {
        // A null summary leaves every view untouched.
        if (overviewBattle != null){
            TextView battleTypeTv = (TextView) holder.findView(R.id.battle_type_tv);
            battleTypeTv.setText(overviewBattle.match_type != null ? StringUtils.safeString(overviewBattle.match_type.match_name) : "");

            TextView areaRankingTv = (TextView) holder.findView(R.id.area_ranking_tv);
            areaRankingTv.setText(String.valueOf(overviewBattle.rating_rank));
            // Only the rank uses the large arrow; every other trend uses the small one.
            setTrendIcon(areaRankingTv, overviewBattle.rating_rank_trend, true);

            TextView ratingTv = (TextView) holder.findView(R.id.rating_tv);
            ratingTv.setText(String.valueOf(overviewBattle.rating));
            setTrendIcon(ratingTv, overviewBattle.rating_trend, false);

            TextView killsTv = (TextView) holder.findView(R.id.kill_num_tv);
            killsTv.setText(String.valueOf(overviewBattle.kills));

            TextView chickenTv = (TextView) holder.findView(R.id.win_num_tv);
            chickenTv.setText(String.valueOf(overviewBattle.chicken_num));

            TextView chickenRateTv = (TextView) holder.findView(R.id.win_rate_tv);
            // The NumberUtils.toInt result is divided by 100, so 1234 shows as "12.34%"; %% prints
            // a literal percent sign. The default locale may use a comma as the decimal separator.
            chickenRateTv.setText(String.format(Locale.getDefault(), "%.2f%%", NumberUtils.toInt(overviewBattle.chicken_rate) / 100.0f));
            setTrendIcon(chickenRateTv, overviewBattle.chicken_rate_trend, false);

            TextView top10Tv = (TextView) holder.findView(R.id.top_ten_num_tv);
            top10Tv.setText(String.valueOf(overviewBattle.top10s));

            TextView top10RateTv = (TextView) holder.findView(R.id.top_ten_rate_tv);
            top10RateTv.setText(String.format(Locale.getDefault(), "%.2f%%", NumberUtils.toInt(overviewBattle.top10s_rate) / 100.0f));
            setTrendIcon(top10RateTv, overviewBattle.top10_rate_trend, false);

            TextView totalNumTv = (TextView) holder.findView(R.id.battle_num_tv);
            totalNumTv.setText(String.valueOf(overviewBattle.total_num));

            TextView kdTv = (TextView) holder.findView(R.id.average_kd_tv);
            // Same scaling without the percent sign: 250 shows as "2.50".
            kdTv.setText(String.format(Locale.getDefault(), "%.2f", NumberUtils.toInt(overviewBattle.kd) / 100.0f));
            setTrendIcon(kdTv, overviewBattle.kd_trend, false);

            TextView killsTrendTv = (TextView) holder.findView(R.id.average_kill_tv);
            killsTrendTv.setText(String.format(Locale.getDefault(), "%.2f", NumberUtils.toInt(overviewBattle.per_kills) / 100.0f));
            setTrendIcon(killsTrendTv, overviewBattle.per_kills_trend, false);

            TextView perDamageTv = (TextView) holder.findView(R.id.average_damage_tv);
            perDamageTv.setText(String.format(Locale.getDefault(), "%.2f", NumberUtils.toInt(overviewBattle.per_damage) / 100.0f));

            TextView headRateTv = (TextView) holder.findView(R.id.headshot_rate_tv);
            headRateTv.setText(String.format(Locale.getDefault(), "%.2f%%", NumberUtils.toInt(overviewBattle.heads_shot_rate) / 100.0f));

            TextView moreAreaRankingTv = (TextView) holder.findView(R.id.more_area_ranking_tv);
            // The zone label comes from the zoneInfo passed to setData, not from the summary's own
            // zone_id, so zoneInfo must be non-null whenever a summary is set.
            moreAreaRankingTv.setText(StringUtils.safeString(zoneInfo.zone_name) + " " + getContext().getResources().getString(R.string.wording_zone_ranking));
            moreAreaRankingTv.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                }
            });

            TextView viewMoreDataTv = (TextView) holder.findView(R.id.more_data_tv);
            viewMoreDataTv.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The fields are read at click time, so the values from the latest setData are
                    // used. A missing zone or match type is sent as empty strings.
                    String zoneId = "";
                    String zoneName = "";
                    String matchType = "";
                    String matchName = "";
                    if (null != overviewBattle.zone_id) {
                        zoneId = NumberUtils.asString(overviewBattle.zone_id.zone_id);
                        zoneName = StringUtils.safeString(overviewBattle.zone_id.zone_name);
                    }
                    if (null != overviewBattle.match_type) {
                        matchType = NumberUtils.asString(overviewBattle.match_type.match_type);
                        matchName = StringUtils.safeString(overviewBattle.match_type.match_name);
                    }
                    PUBGBattleOverviewDetailActivity.start(context, userId, roleId, zoneId, zoneName, matchType, matchName);
                }
            });
        }
    }

    void setData(String userId, String roleId, OverviewBattleByMatchType overviewBattle, ZoneIdInfo zoneInfo) {
        this.userId = userId;
        this.roleId = roleId;
        this.zoneInfo = zoneInfo;
        this.overviewBattle = overviewBattle;
        refresh();
    }

    /**
     * Code 1 shows an up arrow and 2 a down arrow. 0 or any other code clears the right-hand
     * drawable, so a reused view keeps no stale arrow. setBounds is needed because
     * setCompoundDrawables uses the drawable's existing bounds rather than its intrinsic size.
     */
    private void setTrendIcon(TextView trendTv, int trend, boolean isBigBody) {
        switch (trend) {
            case 1: // 上涨
                Drawable drawable = context.getResources().getDrawable(isBigBody ? R.drawable.up_big_icon : R.drawable.up_small_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                trendTv.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2: // 下降
                drawable = context.getResources().getDrawable(isBigBody ? R.drawable.down_big_icon : R.drawable.down_small_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                trendTv.setCompoundDrawables(null, null, drawable, null);
                break;
            case 0:
            default:
                trendTv.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
}
