/*
 * Parses the season overview JSON into a tree of plain objects. The top level holds the season,
 * the role area and a list of per-mode entries taken from the info array. Each mode carries its
 * title, key/value items, division data, an optional honour block and a StatPair of current and
 * comparison StatGroups. Each StatGroup is a max plus a list of named numeric entries. Reading
 * uses the opt methods, so a missing key gives an empty string, zero or null instead of an
 * exception, and a null input object gives null.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeasonOverviewData {

    /**
     * 各模式的统计数据
     */
    public List<ModeInfo> modes;

    public String season;

    /**
     * 角色区号
     */
    public long roleAreaId;

    /**
     * 角色区名
     */
    public String roleArea;


    public SeasonOverviewData(List<ModeInfo> modes, String season, long roleAreaId, String roleArea) {
        this.modes = modes;
        this.season = season;
        this.roleAreaId = roleAreaId;
        this.roleArea = roleArea;
    }

    /**
     * A missing or non-array info key leaves modes null rather than empty.
     */
    public static SeasonOverviewData parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        return new SeasonOverviewData(ModeInfo.parseList(jo.optJSONArray("info")),
                jo.optString("season"),
                jo.optLong("roleAreaId"),
                jo.optString("roleArea")
        );
    }

    public static class ModeInfo {

        public int mode;

        /**
         * 背景图
         */
        public String background;

        public String title;

        public List<ProItem> proList;

        /**
         * Division icon URL and name for the current data; the compare pair below come from the
         * compare object.
         */
        public String divUrl;

        public String divName;

        public String compareDivUrl;

        public String compareDivName;

        /**
         * 当前模式的当前数据和对比数据
         */

        public StatPair stats;

        // jump
        public JSONObject jumpObject;

        /**
         * Null when the mode has no honour object.
         */
        public HonourInfo honour;

        /**
         * 对比描述
         */
        public String compareDesc;

        /**
         * 成就描述
         */
        public List<ProItem> achieveList;

        /**
         * Private so that instances come only from parse.
         */
        private ModeInfo() {
        }

        /**
         * 解析一个模式的战绩，是所有战绩里面的一项
         */
        public static ModeInfo parse(JSONObject honour) {
            if (honour == null) {
                return null;
            }
            ModeInfo modeInfo = new ModeInfo();
            modeInfo.mode = honour.optInt("mode");
            modeInfo.title = honour.optString("title");
            modeInfo.proList = ProItem.parseList(honour.optJSONArray("pro"));
            modeInfo.divUrl = honour.optString("divUrl");  // 这个是段位 url
            modeInfo.divName = honour.optString("divName"); //段位名称
            modeInfo.jumpObject = honour.optJSONObject("jump");  // 跳转
            modeInfo.honour = HonourInfo.parse(honour.optJSONObject("honour"));
            modeInfo.compareDesc = honour.optString("compare_desc");
            modeInfo.background = honour.optString("background");
            modeInfo.achieveList = ProItem.parseList(honour.optJSONArray("achieve_desc"));  //成就描述

            JSONObject compareJson = honour.optJSONObject("compare");
            JSONObject nowJson = honour.optJSONObject("now");

            // stats is always non-null here, even when now and compare are both missing; its
            // halves are null instead, which is why RadarDataBuilder checks stats.now.
            modeInfo.stats = StatPair.parse(nowJson, compareJson);
            if (compareJson != null) {
                modeInfo.compareDivUrl = compareJson.optString("divUrl");
                modeInfo.compareDivName = compareJson.optString("divName");
            }
            return modeInfo;
        }

        /**
         * Items that are null or not JSON objects are skipped, so list positions can differ from
         * array positions.
         */
        public static List<ModeInfo> parseList(JSONArray infoData) {
            if (infoData == null) {
                return null;
            }
            return new ArrayList<ModeInfo>() {
                {
                    for (int i = 0; i < infoData.length(); i++) {
                        ModeInfo item = ModeInfo.parse(infoData.optJSONObject(i));
                        if (item != null) {
                            add(item);
                        }
                    }
                }
            };
        }

    }

    /**
     * 荣誉信息
     */
    public static class HonourInfo {

        /**
         * 图标
         */
        public String icon;

        /**
         * 标题
         */
        public String title;

        /**
         * 描述列表
         */
        public ArrayList<String> descs;

        /**
         * descs stays null when the array is missing or empty; non-null elements are kept through
         * toString, so a number 12 becomes "12".
         */
        public static HonourInfo parse(JSONObject oh) {
            if (oh == null) {
                return null;
            }
            HonourInfo honourInfo = new HonourInfo();
            honourInfo.icon = oh.optString("icon");
            honourInfo.title = oh.optString("title");
            JSONArray desArray = oh.optJSONArray("descs");
            if (desArray != null && desArray.length() > 0) {
                honourInfo.descs = new ArrayList<>();
                for (int i = 0; i < desArray.length(); i++) {
                    Object obj = desArray.opt(i);
                    if (obj != null) {
                        honourInfo.descs.add(obj.toString());
                    }
                }
            }
            return honourInfo;
        }
    }

    /**
     * 键值项，可带跳转信息
     */
    public static class ProItem {
        public String key;

        public String value;

        public JSONObject jump;

        /**
         * Each element's k gives key, and the v field nested inside its v object gives value:
         * {"k":"KDA","v":{"v":"3.2"}} yields key KDA, value 3.2. value stays null when v is not an
         * object, and unlike StatEntry.parseList an empty array gives an empty list.
         */
        public static List<ProItem> parseList(JSONArray pro) {
            if (pro == null) {
                return null;
            }
            return new ArrayList<ProItem>() {
                {
                    for (int i = 0; i < pro.length(); i++) {
                        JSONObject po = pro.optJSONObject(i);
                        if (po == null) {
                            continue;
                        }
                        String keyInner = po.optString("k");
                        JSONObject vo = po.optJSONObject("v");
                        String valueInner = null;
                        if (vo != null) {
                            valueInner = vo.optString("v");
                        }
                        JSONObject jumpInner = po.optJSONObject("jump");
                        ProItem item = new ProItem();
                        item.key = keyInner;
                        item.value = valueInner;
                        item.jump = jumpInner;
                        add(item);
                    }
                }
            };
        }
    }

    /*
       每个模式的当前数据和对比数据
     */
    public static class StatPair {
        /**
         * now holds the current stats and compare, when present, the data they are compared
         * against.
         */
        public StatGroup now;
        public StatGroup compare;

        public StatPair(StatGroup now, StatGroup compare) {
            this.now = now;
            this.compare = compare;
        }

        /**
         * Either half is null when its JSON object is null.
         */
        public static StatPair parse(JSONObject now, JSONObject compare) {
            StatGroup nowStatGroup = StatGroup.parse(now);
            StatGroup compareStatGroup = StatGroup.parse(compare);
            return new StatPair(nowStatGroup, compareStatGroup);
        }
    }


    /**
     * 一组统计数据
     */
    public static class StatGroup {

        /**
         * StatEntry 是一组数据的集合
         */
        public List<StatEntry> entries;

        /**
         * 统计数据的标题
         */
        public String title;

        /**
         * 表示这一组数据的最大值，可以用这个值对数据进行缩放
         */
        public int max;

        public StatGroup(List<StatEntry> entries, String title, int max) {
            this.entries = entries;
            this.title = title;
            this.max = max;
        }

        /**
         * max defaults to 0 when absent, and entries is null when data is missing or empty.
         */
        public static StatGroup parse(JSONObject say) {
            if (say == null) {
                return null;
            }
            String titleInner = say.optString("title");
            int maxInner = say.optInt("max");

            List<StatEntry> entriesInner = StatEntry.parseList(say.optJSONArray("data"));
            return new StatGroup(entriesInner, titleInner, maxInner);
        }
    }

    /**
     * 表示一项统计数据，数值等
     */
    public static class StatEntry {
        /**
         * 名称
         */
        public String name;

        /**
         * 值
         */
        public float value;

        /**
         * 值更详细的描述
         */
        public String desc;

        public StatEntry(String name, float value, String desc) {
            this.name = name;
            this.value = value;
            this.desc = desc;
        }

        public StatEntry() {
        }

        /**
         * v is read as a double with fallback 0, so a missing or non-numeric value gives 0; the
         * result is narrowed to float.
         */
        public static StatEntry parse(JSONObject et) {
            if (et == null) {
                return null;
            }
            String nameInner = et.optString("k");
            float valueInner = 0;
            try {
                valueInner = (float) et.optDouble("v", 0);
            } catch (Exception ignore) {
            }
            String descInner = et.optString("desc");
            return new StatEntry(nameInner, valueInner, descInner);
        }

        /**
         * Returns null, not an empty list, for an empty array, which extractNames and
         * buildValueMatrix treat as no data.
         */
        public static List<StatEntry> parseList(JSONArray st) {
            if (st == null || st.length() == 0) {
                return null;
            }
            return new ArrayList<StatEntry>() {
                {
                    for (int i = 0; i < st.length(); i++) {
                        StatEntry item = StatEntry.parse(st.optJSONObject(i));
                        if (item != null) {
                            add(item);
                        }
                    }
                }
            };
        }
    }

}
