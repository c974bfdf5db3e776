/*
 * Binds one match-history row from a HistoryMatchDetailInfo held in the inherited data field, and
 * opens a detail screen when the row is clicked. bindContent runs a fixed chain of binders, and
 * each binder fills one region of the row: timestamp, map picture, result icon, left, middle,
 * extra and right texts, arrow, and bottom margin. The protected binders are the override points
 * that SurvivalHistoryItem replaces. Most binders branch on game_mode and treat
 * GAME_MODE_ISLAND_ESCAPE and the raw value 58 alike, showing season score, eliminations and rank
 * for those matches and kills/deaths, score or K/D for the rest. Two flags, set by the owner
 * before binding, control the timestamp header and the bottom spacing.
 */
package com.tencent.qt.sns.mobile.battle.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.game_mode;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.HistoryMatchDetailInfoSerial;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleFlowDetailActivity;
import com.tencent.qt.sns.mobile.battle.activity.MobileBattleFlowDetailBySurvivalModeActivity;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.Locale;
import java.util.Properties;

public class MatchHistoryItem extends BaseListItem {

    /**
     * When true, bindTimestamp shows the formatted match date above the row; otherwise that view
     * is GONE. It is protected so subclasses can read it.
     */
    protected boolean showTimestamp;

    /**
     * When true, applyBottomMargin gives the content container a 12dp bottom margin; otherwise the
     * margin is 0.
     */
    private boolean showBottomMargin;

    public MatchHistoryItem(Context context, Bundle bundle, Object data, ItemMetaData metaData, int layoutId, String tag) {
        super(context, bundle, data, metaData, layoutId, tag);
    }

    public void setShowTimestamp(boolean showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    /**
     * Click handler. It does nothing when the jump mode is invalid or JMP_MODE_NO_JMP, or when the
     * bundle has no zone context. Escape-mode jumps open the survival detail screen with the match
     * fields unpacked one by one. Every other jump opens the general detail screen with a
     * serializable copy of the whole record and records two stat events, with userType "self" when
     * the zone context belongs to the logged-in account and "guest" otherwise. Any exception, for
     * example data not being a HistoryMatchDetailInfo, is printed and not rethrown.
     */
    @Override
    public void onAttach(Context view) {
        try {
            HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
            int jumpModeType = NumberUtils.unbox(info.jmp_mode_type);
            if (!BattleDisplayUtils.isJmpModeValid(jumpModeType) || jumpModeType == jmp_mode_type.JMP_MODE_NO_JMP.getValue()) {
                return;
            }
            UserMobileZoneContextEx zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
            if (zoneContext != null) {
                if (jumpModeType == jmp_mode_type.JMP_MODE_ESCAPE.getValue()) {
                    MobileBattleFlowDetailBySurvivalModeActivity.start(view, NumberUtils.unbox(info.room_id), NumberUtils.unbox(info.timestamp), NumberUtils.unbox(info.room_createtime), StringUtils.emptyIfNull(info.game_type_name), StringUtils.emptyIfNull(info.game_mode_name),
                            StringUtils.emptyIfNull(info.map_name), zoneContext, NumberUtils.asString(info.team_id), NumberUtils.unbox(info.original_mapid), StringUtils.emptyIfNull(info.mapid), NumberUtils.unbox(info.escape_submode));
                } else {
                    MobileBattleFlowDetailActivity.start(view, new HistoryMatchDetailInfoSerial(info), zoneContext);
                    Properties properties = new Properties();
                    properties.setProperty("jumpModeType", String.valueOf(jumpModeType));
                    properties.setProperty("userType", CfAccountHelper.getInstance().getCfAccountUuid().equals(zoneContext.uuid) ? "self" : "guest");
                    StatUtil.trackEvent("手游战绩_单局战绩详情", properties);
                    StatUtil.trackEvent("mobile_battle_classic_card_click");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The base binders rewrite every region on each bind, visibility included, so a reused holder
     * carries nothing over from a previous item.
     */
    @Override
    protected void bindContent(ViewHolder holder, int pos, int itemCount, boolean reused) {
        bindTimestamp(holder, pos, itemCount, reused);
        bindMapPic(holder, pos, itemCount, reused);
        bindVictoryIcon(holder, pos, itemCount, reused);
        bindLeftTexts(holder, pos, itemCount, reused);
        bindMiddleTexts(holder, pos, itemCount, reused);
        bindMiddleExtra(holder);
        bindRightTexts(holder, pos, itemCount, reused);
        bindArrowIcon(holder, pos, itemCount, reused);
        applyBottomMargin(holder);
    }

    /**
     * The container's params are cast to LinearLayout.LayoutParams, so content_container_view must
     * be a direct child of a LinearLayout or a ClassCastException follows. Both branches assign
     * the margin, and setLayoutParams is called again so the changed margin takes effect.
     */
    private void applyBottomMargin(ViewHolder holder) {
        RelativeLayout contentContainerView = (RelativeLayout) holder.findView(R.id.content_container_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainerView.getLayoutParams();
        int margin = DisplayUtils.dp2px(context, 12.0F);
        params.bottomMargin = showBottomMargin ? margin : 0;
        contentContainerView.setLayoutParams(params);
    }

    /**
     * Returns the match date from BattleDisplayUtils.formatDate, or an empty string for a null
     * item or null data. It is static and public so code holding only a MatchHistoryItem can get
     * the same text the row shows.
     */
    @NonNull
    public static String formatTimestamp(MatchHistoryItem item) {
        if (item == null) {
            return "";
        }
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) item.getData();
        return info == null ? "" : BattleDisplayUtils.formatDate(Integer.valueOf(NumberUtils.unbox(info.timestamp)));
    }

    private void bindTimestamp(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        TextView timestampView = (TextView) holder.findView(R.id.timestamp_view);
        timestampView.setVisibility(showTimestamp ? View.VISIBLE : View.GONE);
        timestampView.setText(formatTimestamp(this));
    }

    /**
     * The map image URL is built from mapid, not map_name. An empty or null mapid passes an empty
     * URL, and image_default_icon is the placeholder given to the loader.
     */
    private void bindMapPic(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        String mapName = StringUtils.emptyIfNull(info.mapid);
        String url = TextUtils.isEmpty(mapName) ? "" : BattleImageUrls.mapImageUrl(mapName);
        WGImageLoader.displayImage(url, (ImageView) holder.findView(R.id.pic_view), R.drawable.image_default_icon);
    }

    /**
     * win_or_lose 1 shows the victory icon and 2 the defeat icon. Any other value, 0 included,
     * hides the view, and every branch sets visibility for reused views.
     */
    private void bindVictoryIcon(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        int win_or_lose = NumberUtils.unbox(info.win_or_lose);
        ImageView victoryOrLoseIconView = (ImageView) holder.findView(R.id.victory_or_lose_icon_view);
        if (win_or_lose == 1) {
            victoryOrLoseIconView.setVisibility(View.VISIBLE);
            victoryOrLoseIconView.setImageResource(R.drawable.battle_flow_victory);
        } else if (win_or_lose == 2) {
            victoryOrLoseIconView.setVisibility(View.VISIBLE);
            victoryOrLoseIconView.setImageResource(R.drawable.battle_flow_lose);
        } else {
            victoryOrLoseIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Left column. The type label joins the type and mode names with a hyphen unless they are
     * equal and non-empty: "Team" and "Bomb" give "Team-Bomb", "Sniper" and "Sniper" give
     * "Sniper", and an empty type with mode "X" gives "-X". Survival-style matches instead show
     * the map name with the mode suffix on top and the time below. All other matches show "map |
     * time" on top and the joined label below.
     */
    protected void bindLeftTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        String game_type_name = StringUtils.emptyIfNull(info.game_type_name);
        String game_mode_name = StringUtils.emptyIfNull(info.game_mode_name);
        if (TextUtils.isEmpty(game_type_name) || !game_type_name.equals(game_mode_name)) {
            game_type_name = String.format("%s-%s", game_type_name, game_mode_name);
        }

        // The raw value 58 is grouped with GAME_MODE_ISLAND_ESCAPE here and in the middle, extra
        // and right binders. Any change to that grouping must be made in all four places.
        int gameMode = NumberUtils.unbox(info.game_mode, -1);
        if (gameMode == game_mode.GAME_MODE_ISLAND_ESCAPE.getValue() || gameMode == 58) {
            holder.setText(R.id.left_top_text_view, String.format("%s模式", StringUtils.emptyIfNull(info.map_name)));
            holder.setText(R.id.left_bottom_text_view, BattleDisplayUtils.formatTime(info.timestamp));
        } else {
            holder.setText(R.id.left_top_text_view, String.format("%s | %s", StringUtils.emptyIfNull(info.map_name), BattleDisplayUtils.formatTime(info.timestamp)));
            holder.setText(R.id.left_bottom_text_view, game_type_name);
        }
    }

    /**
     * Middle column. Survival-style matches show the season score with its signed change (see
     * buildScoreChange) over the season-score label. Other matches show "kills/deaths", e.g.
     * "12/5", and the bottom slot becomes an ace badge. Ace values 1 and 2 pick two different
     * icons and hide the text; any other value shows the kills/deaths label instead.
     */
    protected void bindMiddleTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView middleTopTextView = (TextView) holder.findView(R.id.middle_top_text_view);
        TextView middleBottomTextView = (TextView) holder.findView(R.id.middle_bottom_text_view);
        ImageView middleBottomIconView = (ImageView) holder.findView(R.id.middle_bottom_icon_view);
        middleTopTextView.setTextColor(getDefaultTextColor());

        int gameMode = NumberUtils.unbox(info.game_mode, -1);
        if (gameMode == game_mode.GAME_MODE_ISLAND_ESCAPE.getValue() || gameMode == 58) {
            middleTopTextView.setText(buildScoreChange(info.season_score, info.changed_season_score));
            middleBottomTextView.setText("赛季分");
            middleBottomIconView.setVisibility(View.GONE);
            middleBottomTextView.setVisibility(View.VISIBLE);
        } else {
            middleTopTextView.setText(String.format("%s/%s", NumberUtils.unbox(info.kill_num), NumberUtils.unbox(info.killed_num)));

            int ace = NumberUtils.unbox(info.ace, -1);
            if (ace == 1) {
                middleBottomTextView.setVisibility(View.GONE);
                middleBottomIconView.setVisibility(View.VISIBLE);
                middleBottomIconView.setImageResource(R.drawable.mobile_ace_icon);
            } else if (ace == 2) {
                middleBottomTextView.setVisibility(View.GONE);
                middleBottomIconView.setVisibility(View.VISIBLE);
                middleBottomIconView.setImageResource(R.drawable.mobile_ace_silver_icon);
            } else {
                middleBottomTextView.setVisibility(View.VISIBLE);
                middleBottomTextView.setText("杀/死");
                middleBottomIconView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Second middle column, used only by survival-style matches, which show the elimination count
     * there. For every other mode both views are hidden.
     */
    protected void bindMiddleExtra(ViewHolder holder) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView middleTopTextView = (TextView) holder.findView(R.id.middle_top_text_view_1);
        TextView middleBottomTextView = (TextView) holder.findView(R.id.middle_bottom_text_view_1);
        middleTopTextView.setTextColor(getDefaultTextColor());

        int gameMode = NumberUtils.unbox(info.game_mode, -1);
        if (gameMode == game_mode.GAME_MODE_ISLAND_ESCAPE.getValue()|| gameMode == 58) {
            middleTopTextView.setVisibility(View.VISIBLE);
            middleTopTextView.setText(String.valueOf(info.kill_num));
            middleBottomTextView.setVisibility(View.VISIBLE);
            middleBottomTextView.setText("淘汰数");
        } else {
            middleTopTextView.setVisibility(View.GONE);
            middleBottomTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Right column, with three cases. The listed modes show the match score, and survival-style
     * matches show the rank. All others show K/D with two decimals in the default locale: 1.5
     * gives "1.50", or "1,50" where the comma is the decimal separator.
     */
    protected void bindRightTexts(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;

        TextView rightTopTextView = (TextView) holder.findView(R.id.right_top_text_view);
        TextView rightBottomTextView = (TextView) holder.findView(R.id.right_bottom_text_view);
        rightTopTextView.setTextColor(getDefaultTextColor());

        int gameMode = NumberUtils.unbox(info.game_mode, -1);
        if (gameMode == game_mode.GAME_MODE_TOWER_DEFENSE_1_GUARD_CENTER.getValue() ||
                gameMode == game_mode.GAME_MODE_TOWER_DEFENSE_2_BLACK_SEA_CASTLE.getValue() ||
                gameMode == game_mode.GAME_MODE_JUMBO_CITY.getValue() ||
                gameMode == game_mode.GAME_MODE_ZOMBIE_FLUSH.getValue() ||
                gameMode == game_mode.GAME_MODE_BIOCHEMISTRY_TERMINATOR.getValue() ||
                gameMode == game_mode.GAME_MODE_SAVIOR.getValue() ||
                gameMode == game_mode.GAME_MODE_TOWER_DEFENSE_3_OUTER_SPACE_POSTS.getValue() ||
                gameMode == game_mode.GAME_MODE_BIOCHEMISTRY_PARASITIC.getValue() ||
                gameMode == game_mode.GAME_MODE_BIOCHEMISTRY_COMBAT.getValue() ||
                gameMode == game_mode.GAME_MODE_HIDE_AND_SEEK.getValue() ||
                gameMode == game_mode.GAME_MODE_WORD_BOSS_1_ICE_AND_FIRE_LIZARD.getValue() ||
                gameMode == game_mode.GAME_MODE_WORD_BOSS_2_THREE_HEAD_DRAGON.getValue() ||
                gameMode == game_mode.GAME_MODE_BIO_LEADER.getValue() ||
                gameMode == game_mode.GAME_MODE_LOULAN_GUMU.getValue() ||
                gameMode == game_mode.GAME_MODE_TIAOTIAOLE.getValue() ||
                gameMode == game_mode.GAME_MODE_SUPER_BIO.getValue() ||
                gameMode == game_mode.GAME_MODE_BIO_ESCAPE.getValue() ||
                gameMode == game_mode.GAME_MODE_WAR_MONSTER.getValue() ||
                gameMode == game_mode.GAME_MODE_JINGSU_TIAOTIAOLE.getValue() ||
                gameMode == game_mode.GAME_MODE_CHIJI_DAZUOZHAN.getValue()) {
            rightTopTextView.setText(NumberUtils.asString(info.score));
            rightBottomTextView.setText("得分");
        } else if (gameMode == game_mode.GAME_MODE_ISLAND_ESCAPE.getValue()|| gameMode == 58) {
            rightTopTextView.setText(NumberUtils.asString(info.rank_in_ds));
            rightBottomTextView.setText("排名");
        } else {
            rightTopTextView.setText(String.format(Locale.getDefault(), "%.2f", NumberUtils.unbox(info.k_d)));
            rightBottomTextView.setText("KD值");
        }
    }

    /**
     * Builds base followed by the signed change, where base = score - change, the value before the
     * change. Score 1200 with change 30 yields "1170+30" with "+30" in common_color_7. Score 1180
     * with change -20 yields "1200" followed by the change in common_color_8, whose minus sign
     * comes from the number's own text. Change 0 yields just "1200" with no span. The
     * EXCLUSIVE_EXCLUSIVE span covers only the change, so text appended later stays uncolored.
     */
    protected SpannableStringBuilder buildScoreChange(int score, int change) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(NumberUtils.asString(Integer.valueOf(score - change)));

        int start = sb.length();
        if (change != 0) {
            int color = context.getResources().getColor(R.color.common_color_7);
            if (change > 0) {
                sb.append("+");
            } else {
                color = context.getResources().getColor(R.color.common_color_8);
            }
            sb.append(NumberUtils.asString(Integer.valueOf(change)));
            int end = sb.length();
            sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Plain text color applied to each column's top view on every bind; the colored change from
     * buildScoreChange is layered over it by a span.
     */
    protected int getDefaultTextColor() {
        return context.getResources().getColor(R.color.common_color_1);
    }

    public void setShowBottomMargin(boolean showBottomMargin) {
        this.showBottomMargin = showBottomMargin;
    }

    /**
     * The arrow shows whenever the jump mode is anything but JMP_MODE_NO_JMP.
     */
    private void bindArrowIcon(ViewHolder holder, int pos, int itemCount, boolean reused) {
        HistoryMatchDetailInfo info = (HistoryMatchDetailInfo) data;
        int jumpModeType = NumberUtils.unbox(info.jmp_mode_type);
        View rightArrowIconView = holder.findView(R.id.right_arrow_icon_view);
        rightArrowIconView.setVisibility(jumpModeType != jmp_mode_type.JMP_MODE_NO_JMP.getValue() ? View.VISIBLE : View.GONE);
    }

}
