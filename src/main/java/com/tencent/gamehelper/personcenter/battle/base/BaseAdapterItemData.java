/*
 * Turns a battle-record JSON response into typed list items for an adapter and hands each section
 * to a BattleItemParser. parse returns null for empty text or on any exception. parseData first
 * asks parseSummary for items. Only if that gives none does it walk the mainRecord array of data
 * and send each entry, by its type code, to the matching parser method. Each item carries an
 * ItemViewType, and the int value of that type is what the adapter sees as the view type.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAdapterItemData {

    private ItemViewType type;

    public BaseAdapterItemData(ItemViewType type) {
        this.type = type;
    }

    public int getType() {
        return type.typeValue();
    }

    /**
     * Exceptions from JSON parsing and from every parser method are caught here, so a caller gets
     * either a list or null. For example, a null list returned by a parser method makes addAll
     * throw, and the whole result becomes null.
     */
    public static List<BaseAdapterItemData> parse(String jsonText, HomePageState state, @NonNull BattleItemParser parser) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                return parseData(new JSONObject(jsonText), state, parser);
            } catch (Exception e) {
                // do nothing
            }
        }

        return null;
    }

    private static List<BaseAdapterItemData> parseData(JSONObject json, HomePageState state, BattleItemParser parser) {
        if (json == null) {
            return null;
        }

        // optJSONObject gives null when "data" is absent or not an object, yet parseSummary is
        // still called with that null.
        JSONObject data = json.optJSONObject("data");

        List<BaseAdapterItemData> list = parser.parseSummary(data, state);

        // The mainRecord fallback runs only when data exists and the summary produced nothing. If
        // data is null, the result of parseSummary is returned unchanged, even when it is null.
        if (data != null && (list == null || list.size() == 0)) {
            list = new ArrayList<>();

            JSONArray mainRecords = data.optJSONArray("mainRecord");
            if (mainRecords != null) {
                // Entries that are not objects are skipped. optInt yields 0 for a missing type,
                // and 0 falls through to default. For example, [{"type":3},{"type":2}] adds only
                // the parseRecent items, because codes 2 and 0 are ignored.
                for (int i = 0; i < mainRecords.length(); i++) {
                    JSONObject subData = mainRecords.optJSONObject(i);
                    if (subData == null) {
                        continue;
                    }

                    int t = subData.optInt("type");
                    switch (t) {
                        case 1:
                            list.addAll(parser.parseDetail(data, subData, state));
                            break;
                        case 3:
                            list.addAll(parser.parseRecent(data, subData, state));
                            break;
                        case 4:
                            list.addAll(parser.parseSeason(data, subData, state));
                            break;
                        case 5:
                            list.addAll(parser.parseHero(data, subData, state));
                            break;
                        case 6:
                            list.addAll(parser.parseRank(data, subData, state));
                            break;
                        case 7:
                            list.addAll(parser.parseEquip(data, subData, state));
                            break;
                        case 8:
                            list.addAll(parser.parseTeam(data, subData, state));
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return list;
    }

    /**
     * The values run from 0 to 8 in declaration order, so each typeValue equals its ordinal.
     */
    public enum ItemViewType {
        /**
         * 赛季概览
         */
        SEASON_OVERVIEW_INFO(0),
        /**
         * 最近战况
         */
        RECENT_INFO_LIST(1),
        /**
         * 查看更多战绩
         */
        MORE_BATTLE_RECORD_INFO(2),
        /**
         * 装备
         */
        PACKAGE_INFO(3),
        /**
         * 排位
         */
        RANKING_LIST_INFO(4),
        /**
         * 武器
         */
        WEAPON_INFO(5),
        /**
         * 操作TAB
         */
        TOOL_BAR(6),
        /**
         * 近期签到板块
         */
        CALENDAR(7),
        /**
         * 战队信息
         */
        ROLE_CARD_INFO(8);

        private int value;

        ItemViewType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

}
