package com.tencent.gamehelper.model;

import org.json.JSONObject;

/**
 * A hero of the all-heroes list with its rates in the chosen mode.
 */
public class SmobaHero {
    public String name;
    public String icon;
    public String type;
    public double winRate;
    public double battleRate;

    public static SmobaHero parse(JSONObject json) {
        SmobaHero hero = new SmobaHero();
        hero.name = json.optString("name");
        hero.icon = json.optString("icon");
        hero.type = json.optString("type");
        hero.winRate = json.optDouble("winRate", 0);
        hero.battleRate = json.optDouble("battleRate", 0);
        return hero;
    }
}
