/*
 * Holds a player's ranked-match statistics for one area, with one GunRankItem per game mode, and
 * turns them into display values. fromRankInfo is the entry point: it copies each protobuf
 * RankInfoSubItem into a GunRankItem, substitutes defaults for absent fields, and wraps the list
 * with the uuid and area id. The aggregate methods then read the shared items list. The totals sum
 * one field across all items, getSeasonName reads the first item, and getLevelName labels the item
 * that getBestItem ranks highest among those with at least 10 matches. Every method that reads
 * items tolerates a null list.
 */
package com.tencent.qt.sns.activity.user.gun.obj;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.squareup.wire.Wire;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.RankInfoSubItem;
import com.tencent.wegame.common.utils.ProtoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GunRank {
    /**
     * Indexed by medal - 1 in getLevelName; a medal outside 1 to 7 falls back to the first entry.
     */
    private static String[] medalNumbers = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Indexed by rank_name - 1 in getLevelName for rank_name 1 to 5. Any other value, including
     * the 0 that fromRankInfo stores when the field is absent, falls back to the first entry, and
     * a non-empty str_rank_name overrides the table.
     */
    private static String[] rankNames = {"新锐", "精英", "专家", "大师", "枪王"};
    // 枪战等级颜色
    private static int[] levelColors = {Color.parseColor("#ff9801"), Color.parseColor("#3b84b0"),
            Color.parseColor("#ea643a"), Color.parseColor("#45aae3"), Color.parseColor("#84b526")};

    /**
     * Per-mode entries in the order the server list gave them; this stays null unless fromRankInfo
     * fills it or it is assigned, which is why every reader checks for null.
     */
    public ArrayList<GunRankItem> items;
    public int areaId;                  // 大区ID
    public String uuid;
    /**
     * fromRankInfo always sets type to 0 and leaves history at its default of true.
     */
    public int type = 0;
    public boolean history = true;      // 是否是历史赛季

    /**
     * One mode's statistics, Serializable unlike the enclosing GunRank. The non-zero initial
     * values only remain on items created directly with new, because fromRankInfo overwrites every
     * field.
     */
    public static class GunRankItem implements Serializable {
        public int ranktype = 1;                    // 模式  1: 团队竞技 2 爆破 3 战场 4 个人竞技
        public long usn = 2;
        public String match_season_name;            // 赛季
        public int all_match_count = 4;             // 对局总次数
        public int medal = 5;                       // 奖牌
        public int rank_name = 6;                   // 段位
        public int rank_score_begin = 7;
        public int rank_score_end = 8;              // 此值是积分上限
        public int rank_score = 9;
        public int rankvalue = 10;
        public double rank_over_percent = 11;
        public int win_count = 12;                  // 胜利场数
        public int lose_count = 13;                 // 失败场数
        public double win_percent = 14;             // 胜场百分率
        public double kd_value = 15;                // 击杀/死亡
        public double headshot_percent = 16;        // 爆头率

        public int death_count = 0;   // 死亡次数
        public int kill_count = 0;   // 击杀次数

        public String str_rank_name;            // 段位

        /**
         * Only items with at least 10 matches take part in getBestItem and getLevelName.
         */
        public boolean isValid() {
            return all_match_count >= 10;
        }

        /**
         * Maps ranktype 1 to 4 to a mode label. Any other value, including the 0 that fromRankInfo
         * stores for an absent field, keeps the unknown label.
         */
        public String getModeName() {
            String desStr = "未知";
            switch (ranktype) {
                case 1:
                    desStr = "团队竞技";
                    break;
                case 2:
                    desStr = "爆破模式";
                    break;
                case 3:
                    desStr = "战场模式";
                    break;
                case 4:
                    desStr = "个人竞技";
                    break;
            }
            return desStr;
        }

        /**
         * With zero deaths the ratio falls back to the raw kill count, so 12 kills and 0 deaths
         * gives 12.0; otherwise the server-supplied kd_value is returned unchanged.
         */
        public double getKDValue() {
            return 0 == death_count ? kill_count : kd_value;
        }

        public double getHeadShotRate() {
            return headshot_percent;
        }

        /**
         * Percentage of the way from rank_score_begin to rank_score_end, truncated toward zero:
         * begin 100, end 200 and score 150 give 50. It returns 0 for an empty or inverted band and
         * for a score at or below the start, which also keeps the divisor above zero. A score past
         * the end is not capped, so 250 gives 150.
         */
        public int getScoreProgress() {
            if (rank_score_begin >= rank_score_end || (rank_score <= rank_score_begin)) {
                return 0;
            }
            return (int) (((rank_score - rank_score_begin) * 100.) / (rank_score_end - rank_score_begin));
        }
        /**
         * Builds the rank name, then the medal digit, then the level suffix. For example, medal 3,
         * rank_name 2 and an empty str_rank_name give the second table name followed by 3.
         */
        public String getLevelName() {
            String medal = medalNumbers[0];
            String rankName = rankNames[0];
            if (this.medal > 0 && this.medal <= 7) {
                medal = medalNumbers[this.medal - 1];
            }
            if (!StringUtils.isEmpty(str_rank_name)) {
                rankName = str_rank_name;
            } else if (rank_name > 0 && rank_name < 6) {
                rankName = rankNames[rank_name-1];
            }
            return rankName + medal + "等级";
        }


        /**
         * Builds the match-count and win-rate text, with all of it grey and the two numbers
         * orange.
         */
        public Spannable getDescription() {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("场次");
            // i0 to i1 and i2 to i3 mark where the two numbers start and end, so only those runs
            // get the orange span.
            int i0 = ssb.length();
            ssb.append(all_match_count + "");
            int i1 = ssb.length();
            ssb.append(" 胜率");
            int i2 = ssb.length();
            // win_percent is a fraction, so 0.5234 prints as 52.34%; the %% emits the literal
            // percent sign.
            ssb.append(String.format("%.2f%%", win_percent * 100));
            int i3 = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#8D8D8D")), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // These spans are set after the full-length grey span, so orange is the colour drawn
            // over the numbers.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F26D42")), i0, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F26D42")), i2, i3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }

        public int getLevelColor() {
            return Color.parseColor("#7db431");
        }

        /**
         * The icon index is rank_name + 1, so rank_name 2 selects the Dan3 image.
         */
        public String getBigRankIconResouces() {
            return "http://img.example/images/qtalk/cfapp/Corps_Icon_cf/Corps_Icon_Dan" + (rank_name + 1) + ".png";
        }

        public String getNormalRankIconResouces() {
            return "http://img.example/images/qtalk/cfapp/Corps_Icon_cf/Corps_Icon_Dan" + (rank_name + 1) + ".png";
        }

        @Override
        public String toString() {
            return "GunRankItem{" +
                    "ranktype=" + ranktype +
                    ", usn=" + usn +
                    ", match_season_name='" + match_season_name + '\'' +
                    ", all_match_count=" + all_match_count +
                    ", medal=" + medal +
                    ", rank_name=" + rank_name +
                    ", rank_score_begin=" + rank_score_begin +
                    ", rank_score_end=" + rank_score_end +
                    ", rank_score=" + rank_score +
                    ", rankvalue=" + rankvalue +
                    ", rank_over_percent=" + rank_over_percent +
                    ", win_count=" + win_count +
                    ", lose_count=" + lose_count +
                    ", win_percent=" + win_percent +
                    ", kd_value=" + kd_value +
                    ", headshot_percent=" + headshot_percent +
                    ", death_count=" + death_count +
                    ", kill_count=" + kill_count +
                    ", str_rank_name='" + str_rank_name + '\'' +
                    '}';
        }
    }

    /**
     * A null uuid becomes an empty string and a null list becomes an empty items list. Wire.get
     * substitutes the given default for each absent field: 1 for medal, 0 or 0.0 for the other
     * numbers, and an empty string for a missing season name.
     */
    public static GunRank fromRankInfo(String uuid, int areaId, List<RankInfoSubItem> list) {
        String uuidCopy = StringUtils.nullToEmpty(uuid);
        List<RankInfoSubItem> itemListCopy = list == null ? new ArrayList<RankInfoSubItem>() : list;
        ArrayList<GunRankItem> items = new ArrayList<>();
        for (RankInfoSubItem item : itemListCopy) {
            GunRankItem tmpItem = new GunRankItem();
            tmpItem.ranktype = Wire.get(item.ranktype, 0);
            tmpItem.usn = Wire.get(item.usn, 0L);
            tmpItem.match_season_name = item.match_season_name != null ? item.match_season_name.utf8() : "";
            tmpItem.all_match_count = Wire.get(item.all_match_count, 0);
            tmpItem.medal = Wire.get(item.medal, 1);
            tmpItem.rank_name = Wire.get(item.rank_name, 0);
            tmpItem.rank_score_begin = Wire.get(item.rank_score_begin, 0);
            tmpItem.rank_score_end = Wire.get(item.rank_score_end, 0);
            tmpItem.rank_score = Wire.get(item.rank_score, 0);
            tmpItem.rankvalue = Wire.get(item.rankvalue, 0);
            tmpItem.rank_over_percent = Wire.get(item.rank_over_percent, 0.0d);
            tmpItem.kill_count = Wire.get(item.kill_count, 0);
            tmpItem.death_count = Wire.get(item.death_count, 0);
            tmpItem.win_count = Wire.get(item.win_count, 0);
            tmpItem.lose_count = Wire.get(item.lose_count, 0);
            tmpItem.win_percent = Wire.get(item.win_percent, 0.0d);
            tmpItem.kd_value = Wire.get(item.kd_value, 0.0d);
            tmpItem.headshot_percent = Wire.get(item.headshot_percent, 0.0d);
            // getLevelName prefers this value over the rank_name table whenever it is non-empty.
            tmpItem.str_rank_name = ProtoUtils.getString(item.str_rank_name);

            items.add(tmpItem);
        }
        GunRank gunRank = new GunRank();
        gunRank.uuid = uuidCopy;
        gunRank.areaId = areaId;
        gunRank.type = 0;
        gunRank.items = items;
        return gunRank;
    }

    /**
     * Reports only the first item's season, or an empty string when there are no items.
     */
    public String getSeasonName() {
        if (items != null) {
            Iterator<GunRankItem> iterator = items.iterator();
            if (iterator.hasNext()) {
                return iterator.next().match_season_name;
            }
        }
        return "";
    }

    /**
     * This method and the three totals below each sum one field as a plain int over all items, and
     * return 0 for a null or empty list.
     */
    public int getTotalDeaths() {
        int deaths = 0;
        if (items != null) {
            for (GunRankItem item : items) {
                deaths += item.death_count;
            }
        }
        return deaths;
    }

    public int getTotalKills() {
        int sumKills = 0;
        if (items != null) {
            for (GunRankItem item : items) {
                sumKills += item.kill_count;
            }
        }
        return sumKills;
    }

    public int getTotalWins() {
        int sumWins = 0;
        if (items != null) {
            for (GunRankItem item : items) {
                sumWins += item.win_count;
            }
        }
        return sumWins;
    }

    public int getTotalMatches() {
        int sumMatches = 0;
        if (items != null) {
            for (GunRankItem item : items) {
                sumMatches += item.all_match_count;
            }
        }
        return sumMatches;
    }

    /**
     * Falls back to the unranked label when no item has at least 10 matches.
     */
    public String getLevelName() {
        GunRankItem item = getBestItem();
        return item == null ? "未定级" : item.getLevelName();
    }

    /**
     * Returns the first item whose ranktype matches, or null when none does.
     */
    public GunRankItem getItemByRankType(int rankType) {
        if (items != null && items.size() > 0) {
            for (GunRankItem item : items) {
                if (item.ranktype == rankType) {
                    return item;
                }
            }
        }
        return null;
    }

    // 段位优先，其次奖牌，最后对局总次数
    public GunRankItem getBestItem() {
        // Replaces the current best only when the candidate wins on rank_name, then medal, then
        // all_match_count. The comparisons are strict, so a full tie keeps the earlier item; for
        // example, rank_name 3 with medal 2 loses to rank_name 3 with medal 4. Items under 10
        // matches are skipped, and the method returns null when none qualify.
        GunRankItem item = null;
        if (items != null) {
            for (GunRankItem t : items) {
                if (t.isValid()) {
                    if (item == null
                            || item.rank_name < t.rank_name
                            || item.rank_name == t.rank_name
                                    && (item.medal < t.medal
                                            || item.medal == t.medal && item.all_match_count < t.all_match_count)) {
                        item = t;
                    }
                }
            }
        }
        return item;
    }

    @Override
    public String toString() {
        return "GunRank{" +
                "mItemList=" + items +
                ", areaId=" + areaId +
                ", uuid='" + uuid + '\'' +
                ", type=" + type +
                ", isHistory=" + history +
                '}';
    }



}
