package com.tencent.gamehelper.ui.chat.pkg;

import org.json.JSONObject;

/**
 * A game's red-packet currency: its name and id, how many coins make one unit of money (rate),
 * and the limits on one packet, on the total and on the number of packets.
 */
public class CurrencyConfig {
    public String currencyName;
    public int currencyId;
    public double rate;
    public int singleMin;
    public int singleMax;
    public int totalMin;
    public int totalMax;
    public int minCount;
    public int maxCount;

    public CurrencyConfig(JSONObject json) {
        currencyName = json.optString("currencyName", "点券");
        currencyId = json.optInt("currencyId");
        rate = json.optDouble("rate", 1);
        singleMin = json.optInt("singleMin");
        singleMax = json.optInt("singleMax");
        totalMin = json.optInt("totalMin");
        totalMax = json.optInt("totalMax");
        minCount = json.optInt("minCount");
        maxCount = json.optInt("maxCount");
    }
}
