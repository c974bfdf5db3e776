/*
 * Turns parsed season stats into RadarChartData for the radar view. buildRadarList walks each mode
 * and calls buildRadarData. That method copies axis names and descriptions from the current stat
 * group and builds raw and scaled value rows for the current group and, when present, the
 * comparison group. Shared helpers cover dp-to-pixel conversion, wrap-around list access and a
 * null-or-empty check.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RadarDataBuilder {

    /**
     * 将各模式的数据转换成雷达图的数据
     */
    public static List<RadarChartData> buildRadarList(List<SeasonOverviewData.ModeInfo> infoList, RadarView.RadarStyle... styles) {
        // A null input gives null, while an empty list gives an empty result. Null modes and modes
        // without current stats are left out, so result indices need not match input indices.
        if (infoList == null) {
            return null;
        }
        // Anonymous ArrayList subclass whose instance initializer fills the list, reading infoList
        // and styles from the enclosing call.
        return new ArrayList<RadarChartData>() {
            {
                for (int i = 0; i < infoList.size(); ++i) {
                    SeasonOverviewData.ModeInfo info = infoList.get(i);
                    if (info == null) {
                        continue;
                    }
                    RadarChartData data = buildRadarData(info.stats, info.title, styles);
                    if (data != null) {
                        add(data);
                    }
                }
            }
        };
    }

    /**
     * 根据模式的当前和对比统计数据，得到雷达图需要的数据
     */
    public static RadarChartData buildRadarData(SeasonOverviewData.StatPair setStatPair, String title, RadarView.RadarStyle[] styles) {
        if (setStatPair == null || setStatPair.now == null) {
            return null;
        }
        RadarChartData data = new RadarChartData();
        data.title = title;

        data.nowTitle = setStatPair.now.title;
        data.nowLabels = extractNames(setStatPair.now);
        float[][] nowData = buildValueMatrix(setStatPair.now);
        if (nowData != null) {
            data.nowValues = nowData[0];
            data.nowScaled = nowData[1];
        }
        // labels receives each entry's desc, while nowLabels above holds the names.
        data.labels = extractDescs(setStatPair.now);
        // Replaces the two default styles; calling buildRadarList with no styles passes an empty
        // array here.
        data.seriesColors = styles;
        if (setStatPair.compare != null) {
            data.compareTitle = setStatPair.compare.title;
            float[][] compareData = buildValueMatrix(setStatPair.compare);
            if (compareData != null) {
                data.compareValues = compareData[0];
                data.compareScaled = compareData[1];
            }
        }
        return data;
    }

    /**
     * Result length equals the entry count and a null entry leaves a null slot, keeping positions
     * aligned with the value rows.
     */
    private static String[] extractNames(SeasonOverviewData.StatGroup statGroup) {
        if (statGroup == null || statGroup.entries == null) {
            return null;
        }
        List<SeasonOverviewData.StatEntry> entries = statGroup.entries;
        String[] result = new String[entries.size()];
        for (int i = 0; i < entries.size(); ++i) {
            SeasonOverviewData.StatEntry entry = entries.get(i);
            if (entry != null) {
                result[i] = entry.name;
            }
        }
        return result;
    }

    private static String[] extractDescs(SeasonOverviewData.StatGroup statGroup) {
        if (statGroup == null || statGroup.entries == null) {
            return null;
        }
        List<SeasonOverviewData.StatEntry> entries = statGroup.entries;
        String[] result = new String[entries.size()];
        for (int i = 0; i < entries.size(); ++i) {
            SeasonOverviewData.StatEntry entry = entries.get(i);
            if (entry != null) {
                result[i] = entry.desc;
            }
        }
        return result;
    }

    /**
     * 返回一个2行n列的数组，0行是原始值，1行是根据max缩放到15的值
     */
    private static float[][] buildValueMatrix(SeasonOverviewData.StatGroup statGroup) {
        float[][] result = null;
        if (statGroup == null ||
                statGroup.entries == null ||
                statGroup.entries.size() == 0) {
            return null;
        }
        // Scaling divides by this max in float arithmetic, so a max of 0 yields Infinity, or NaN
        // for a zero value, rather than throwing.
        int max = statGroup.max;
        List<SeasonOverviewData.StatEntry> entries = statGroup.entries;
        result = new float[2][entries.size()];
        result[0] = new float[entries.size()];
        for (int i = 0; i < entries.size(); ++i) {
            SeasonOverviewData.StatEntry entry = entries.get(i);
            // A null entry leaves 0 in both rows at its position.
            if (entry != null) {
                result[0][i] = entry.value;
                result[1][i] = scaleValue(entry.value, max, 15);
            }
        }
        return result;
    }

    /**
     * Returns maxLen * value / nowMax; with max 20 and value 8 on a scale of 15 this gives 6.0.
     */
    private static float scaleValue(float value, float nowMax, float maxLen) {
        return (maxLen * value) / nowMax;
    }

    /**
     * Rounds half up for positive values: density 1.5 and 5 dp give 7.5, and adding 0.5 truncates
     * to 8.
     */
    static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    /**
     * Steps back by intervals and wraps by adding the size until non-negative: size 5, index 1,
     * intervals 3 gives -2, then 3.
     */
    static <T> T getCircularPrev(List<T> list, int index, int intervals) {
        int prev = index - intervals;
        while (prev < 0) {
            prev += list.size();
        }
        return list.get(prev);
    }

    /**
     * Wraps forward with modulo: size 5, index 4, intervals 2 gives 1; an empty list throws
     * ArithmeticException from the division by zero.
     */
    static <T> T getCircularNext(List<T> list, int index, int intervals) {
        int next = (index + intervals) % list.size();
        return list.get(next);
    }

    static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }
}
