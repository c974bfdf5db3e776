/*
 * Hero entry of a player card, filled from PlayerItem's heroList parsing.
 */
package com.tencent.gamehelper.ui.region.model;

import org.json.JSONObject;

public class HeroItem {
    public String heroName;
    public String icon;
    public String winRate;

    public JSONObject button;
}
