/*
 * Static helpers for the battle-record screens. They turn raw counts, epoch seconds, meters and
 * seconds into short display strings, and build centered LinearLayout params. They check and
 * branch on jmp_mode_type values to produce per-mode stat lines. They also carry zone and role
 * context through Bundles and URIs. Each Bundle put method has a matching get method that shares
 * the same fixed key. parseMobileZoneContextEx reads the query parameter names that
 * appendMobileZoneParams writes, so a URI built by one can be parsed by the other.
 */
package com.tencent.qt.sns.mobile.battle;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.jmp_mode_type;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class BattleDisplayUtils {

    /**
     * Counts below 10000, negatives included, print as plain digits. Exact multiples of 10000
     * print as whole 万, so 20000 gives "2万". Between 10000 and 99999 the value is rounded to one
     * decimal of 万, so 12345 gives 12.345, rounds to 12 and prints "1.2万". From 100000 upward the
     * part below 万 is dropped, so 123456 gives "12万".
     */
    public static String formatCount(int count) {
        final String result;
        if (count < 10000) {
            result = count + "";
        } else if (count % 10000 == 0) {
            result = (count / 10000) + "万";
        } else {
            if (count < 100000) {
                // 万位化为小数点一位表示
                long wanDec = Math.round((count / 10000.0) * 10);
                // A value that rounds to a whole 万 prints without ".0". For 19999, 19.999 rounds
                // to 20, which prints "2万" rather than "2.0万".
                if (wanDec % 10 == 0) {
                    result = (wanDec / 10) + "万";
                } else {
                    // wanDec is in tenths of 万, so 12 becomes 1.2. String.format uses the default
                    // locale, so the decimal separator can vary.
                    result = String.format("%.1f万", 0.1f * wanDec);
                }
            } else {
                // 舍弃万以下的数
                result = (count / 10000) + "万";
            }
        }
        return result;
    }

    /**
     * A null, zero or negative value yields "未知". The seconds are multiplied by a long 1000L so
     * the millisecond value cannot overflow int. The pattern does not zero-pad month or day.
     */
    public static String formatDate(Integer dateSeconds) {
        final String display;
        if ((dateSeconds != null) &&(dateSeconds > 0)) {
            display = DateUtils2.formatTime(dateSeconds * 1000L,
                    "yyyy.M.d");
        } else {
            display = "未知";
        }
        return display;
    }

    /**
     * Same guard and seconds-to-milliseconds conversion as formatDate, but shows only the 24-hour
     * clock time, with the hour unpadded.
     */
    public static String formatTime(Integer dateSeconds) {
        final String display;
        if ((dateSeconds != null) &&(dateSeconds > 0)) {
            display = DateUtils2.formatTime(dateSeconds * 1000L,
                    "H:mm");
        } else {
            display = "未知";
        }
        return display;
    }

    /**
     * Values under 1000 print as whole meters, so 999 gives "999m". Larger values print as
     * kilometers to one decimal, so 1000 gives "1.0km" and 1500 gives "1.5km".
     */
    public static String formatDistance(int meters) {
        final String display;
        if (meters < 1000) {
            display = String.format("%dm", meters);
        } else {
            display = String.format("%.1fkm", meters / 1000.0f);
        }
        return display;
    }

    /**
     * Values under 60 print as seconds, so 59 gives "59s". Larger values print as fractional
     * minutes, so 90 gives "1.5min".
     */
    public static String formatDuration(int seconds) {
        final String display;
        if (seconds < 60) {
            display = String.format("%ds", seconds);
        } else {
            display = String.format("%.1fmin", seconds / 60.0f);
        }
        return display;
    }

    /**
     * A width of 0 lets a horizontal LinearLayout split the leftover width among children by
     * weight. A child with weight 2 gets twice the share of a child with weight 1.
     */
    public static LinearLayout.LayoutParams createWeightedLayoutParams(int weight) {
        LinearLayout.LayoutParams weightedLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        weightedLP.gravity = Gravity.CENTER;
        weightedLP.weight = weight;
        return weightedLP;
    }

    /**
     * Gives a centered child an exact width in pixels and lets its height wrap its content.
     */
    public static LinearLayout.LayoutParams createFixedWidthLayoutParams(int width) {
        LinearLayout.LayoutParams fixedWidthLP = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        fixedWidthLP.gravity = Gravity.CENTER;
        return fixedWidthLP;
    }

    /**
     * Scans every jmp_mode_type constant and returns true at the first one whose wire value equals
     * the argument. Any value with no matching constant gives false.
     */
    public static boolean isJmpModeValid(int jmpModeValue) {
        boolean validJmpMode = false;
        jmp_mode_type[] jmpModes = jmp_mode_type.values();
        for (jmp_mode_type jmpMode : jmpModes) {
            if (jmpMode.getValue() == jmpModeValue) {
                validJmpMode = true;
                break;
            }
        }
        return validJmpMode;
    }

    /**
     * Picks a fixed, ordered list of "label: value" lines by the match's jmp mode, and returns an
     * empty list for any unlisted mode. matchDetailSerial must not be null. memberInfo may be
     * null, in which case its stats show as 0 or "--". techPoints appears only in challenge mode.
     * Every branch ends with the experience, gold and diamond rewards, each prefixed with "+".
     */
    public static List<String> buildMatchDetailLines(HistoryMatchDetailInfoSerial matchDetailSerial, BattleMemberInfo memberInfo, int techPoints) {
        List<String> detailLines = new ArrayList<String>();

        int jmpMode = matchDetailSerial.jmp_mode_type;
        if ((jmpMode == jmp_mode_type.JMP_MODE_PERSON_PVP.getValue())
                || (jmpMode == jmp_mode_type.JMP_MODE_PERSON_PVP_NOGUN.getValue())) {
            detailLines.add(String.format("%s: %d", "击杀", matchDetailSerial.kill_num));
            detailLines.add(String.format("%s: %d", "死亡", matchDetailSerial.killed_num));
            detailLines.add(String.format("%s: %.1f", "KD", matchDetailSerial.k_d));
            if (memberInfo != null)
                detailLines.add(String.format("%s: %d", "爆头", memberInfo.headshotNum));
            else
                detailLines.add(String.format("%s: %d", "爆头", 0));
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));

        } else if (jmpMode == jmp_mode_type.JMP_MODE_CHANLLAGE.getValue()) {
            detailLines.add(String.format("%s: %d", "战斗分数", matchDetailSerial.score));
            if (memberInfo != null) {
                detailLines.add(String.format("%s: %d", "输出", memberInfo.damageValue));
                // "%d%%" prints the number followed by a literal percent sign, so 37 gives "输出比:
                // 37%".
                detailLines.add(String.format("%s: %d%%", "输出比", memberInfo.totalTakenDamagePercent));
            } else {
                detailLines.add(String.format("%s: %d", "输出", 0));
                detailLines.add(String.format("%s: %d%%", "输出比", 0));
            }
            detailLines.add(String.format("%s: %d", "科技点", techPoints));
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));

        } else if ((jmpMode == jmp_mode_type.JMP_MODE_TEAM_PVP.getValue())
                || (jmpMode == jmp_mode_type.JMP_MODE_TEAM_PVP_NOGUN.getValue())) {
            detailLines.add(String.format("%s: %d", "击杀", matchDetailSerial.kill_num));
            detailLines.add(String.format("%s: %d", "死亡", matchDetailSerial.killed_num));
            detailLines.add(String.format("%s: %.1f", "KD", matchDetailSerial.k_d));
            if (memberInfo != null)
                detailLines.add(String.format("%s: %d", "爆头", memberInfo.headshotNum));
            else
                detailLines.add(String.format("%s: %d", "爆头", 0));
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));
            // The "+" sign is added only when the ladder score is non-negative. 5 gives "积分: +5",
            // while -3 keeps its own minus and gives "积分: -3".
            if (matchDetailSerial.gained_ladder_score >= 0)
                detailLines.add(String.format("%s: +%d", "积分", matchDetailSerial.gained_ladder_score));
            else
                detailLines.add(String.format("%s: %d", "积分", matchDetailSerial.gained_ladder_score));

        } else if (jmpMode == jmp_mode_type.JMP_MODE_BIO_LEADER.getValue()) {
            detailLines.add(String.format("%s: %d", "击杀", matchDetailSerial.kill_num));
            detailLines.add(String.format("%s: %d", "得分", matchDetailSerial.score));
            if (memberInfo != null) {
                detailLines.add(String.format("%s: %d", "输出", memberInfo.damageValue));
                detailLines.add(String.format("%s: %d%%", "输出比", memberInfo.totalTakenDamagePercent));
            } else {
                detailLines.add(String.format("%s: %d", "输出", 0));
                // With no member info this mode shows "--" for the damage ratio, whereas challenge
                // mode shows "0%".
                detailLines.add(String.format("%s: %s", "输出比", "--"));
            }
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));

        } else if (jmpMode == jmp_mode_type.JMP_MODE_HIDE_AND_SEEK.getValue()) {
            detailLines.add(String.format("%s: %d", "得分", matchDetailSerial.score));
            if (memberInfo != null ) {
                detailLines.add(String.format("%s: %d", "击杀躲藏", memberInfo.ctKillCnt));
                detailLines.add(String.format("%s: %d", "成功躲藏", memberInfo.tKillCnt));
                detailLines.add(String.format("%s: %d", "胜利局数", memberInfo.winRoundCnt));
            } else {
                detailLines.add(String.format("%s: %d", "击杀躲藏", 0));
                detailLines.add(String.format("%s: %d", "成功躲藏", 0));
                detailLines.add(String.format("%s: %d", "胜利局数", 0));
            }
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));

        } else if (jmpMode == jmp_mode_type.JMP_MODE_WORD_BOSS.getValue()) {
            if ( memberInfo != null) {
                detailLines.add(String.format("%s: %d", "输出", memberInfo.damageValue));
                detailLines.add(String.format("%s: %d", "弱点伤害", memberInfo.weakPointDamageCnt));
                detailLines.add(String.format("%s: %d%%", "输出比", memberInfo.totalTakenDamagePercent));
            } else {
                detailLines.add(String.format("%s: %d", "输出", 0));
                detailLines.add(String.format("%s: %d", "弱点伤害", 0));
                detailLines.add(String.format("%s: %s", "输出比", "--"));
            }
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));

        } else if (jmpMode == jmp_mode_type.JMP_MODE_BIO_MODE.getValue()) {
            detailLines.add(String.format("%s: %d", "得分", matchDetailSerial.score));
            if (memberInfo != null) {
                detailLines.add(String.format("%s: %d", "伤害", memberInfo.damageValue));
                detailLines.add(String.format("%s: %d", "感染", memberInfo.zombieInfectHumanCnt));
                detailLines.add(String.format("%s: %d", "刀杀", memberInfo.killZombieByMeleeCnt));
            } else {
                detailLines.add(String.format("%s: %d", "伤害", 0));
                detailLines.add(String.format("%s: %d", "感染", 0));
                detailLines.add(String.format("%s: %d", "刀杀", 0));
            }
            detailLines.add(String.format("%s: +%d", "经验", matchDetailSerial.experience));
            detailLines.add(String.format("%s: +%d", "金币", matchDetailSerial.gold_coin));
            detailLines.add(String.format("%s: +%d", "钻石", matchDetailSerial.diamond));
        }

        return detailLines;
    }

    /**
     * Stores ctx under the key that getMobileZoneContext reads. It returns the same Bundle for
     * chaining, or null when args is null, in which case nothing is stored.
     */
    public static Bundle putMobileZoneContext(Bundle args, UserMobileZoneContext ctx) {
        if (args != null) {
            args.putParcelable("user_mobile_zone_context", ctx);
            return args;
        }
        return null;
    }

    /**
     * A null Bundle yields null. The stored value is cast to UserMobileZoneContext.
     */
    public static UserMobileZoneContext getMobileZoneContext(Bundle args) {
        return args == null ? null : (UserMobileZoneContext) args.getParcelable("user_mobile_zone_context");
    }

    /**
     * Stores the role as a Serializable under the key that getGameRole reads. It returns the same
     * Bundle, or null when args is null.
     */
    public static Bundle putGameRole(Bundle args, GameRole gameRole) {
        if (args != null) {
            args.putSerializable("user_game_role_context", gameRole);
            return args;
        }
        return null;
    }

    public static GameRole getGameRole(Bundle args) {
        return args == null ? null : (GameRole) args.getSerializable("user_game_role_context");
    }

    /**
     * data must not be null. The two integer ids and the level go through NumberUtils.parseInt,
     * and the remaining parameters are passed through as strings. The parameter names, including
     * the lowercase "platid", match those written by appendMobileZoneParams.
     */
    public static UserMobileZoneContextEx parseMobileZoneContextEx(Uri data) {
        String openId = data.getQueryParameter("openId");
        int areaId = NumberUtils.parseInt(data.getQueryParameter("areaId"));
        int platId = NumberUtils.parseInt(data.getQueryParameter("platid"));
        String userId = data.getQueryParameter("userId");
        // userId 为空时取 uuid
        if (TextUtils.isEmpty(userId)) {
            userId = data.getQueryParameter("uuid");
        }
        // The basic context is built first. The builder then layers the display fields (icon, area
        // name, rank, user name, role id, level) on top of it.
        UserMobileZoneContext mzCtx = new UserMobileZoneContext(userId, openId, areaId, platId);
        return UserMobileZoneContextEx.newBuilder(mzCtx)
                .setHeadUrl(data.getQueryParameter("userIcon"))
                .setAreaName(data.getQueryParameter("areaName"))
                .setRankName(data.getQueryParameter("armyRankName"))
                .setUserName(data.getQueryParameter("userName"))
                .setRoleId(data.getQueryParameter("roleId"))
                .setLevel(NumberUtils.parseInt(data.getQueryParameter("level")))
                .build();
    }

    /**
     * Does nothing unless both arguments are non-null. It replaces the builder's scheme with the
     * app's page scheme string resource. uuid is written under both "userId" and "uuid", so the
     * userId-or-uuid lookup in parseMobileZoneContextEx finds it either way.
     */
    public static void appendMobileZoneParams(Uri.Builder dataBuilder, UserMobileZoneContextEx mobileZoneEx) {
        if ((dataBuilder != null) && (mobileZoneEx != null)) {
                dataBuilder.scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                        .appendQueryParameter("openId", mobileZoneEx.gameOpenId)
                        .appendQueryParameter("userId", mobileZoneEx.uuid)
                        .appendQueryParameter("areaId", NumberUtils.intToString(mobileZoneEx.areaId))
                        .appendQueryParameter("platid", NumberUtils.intToString(mobileZoneEx.platId))
                        .appendQueryParameter("areaName", mobileZoneEx.areaName)
                        .appendQueryParameter("roleId", mobileZoneEx.roleId)
                        .appendQueryParameter("level", NumberUtils.intToString(mobileZoneEx.level))
                        .appendQueryParameter("userIcon", mobileZoneEx.headUrl)
                        .appendQueryParameter("userName", mobileZoneEx.userName)
                        .appendQueryParameter("uuid", mobileZoneEx.uuid)
                        .appendQueryParameter("armyRankName", mobileZoneEx.rankName);
        }
    }

    /**
     * Stores the extended context under its own key, separate from the plain context key, so both
     * can sit in one Bundle. It returns the same Bundle, or null when args is null.
     */
    public static Bundle putMobileZoneContextEx(Bundle args, UserMobileZoneContextEx ctx) {
        if (args != null) {
            args.putParcelable("user_mobile_zone_context_ex", ctx);
            return args;
        }
        return null;
    }

    /**
     * A null Bundle yields null. The stored value is cast to UserMobileZoneContextEx.
     */
    public static UserMobileZoneContextEx getMobileZoneContextEx(Bundle args) {
        return args == null ? null : (UserMobileZoneContextEx) args.getParcelable("user_mobile_zone_context_ex");
    }
}
