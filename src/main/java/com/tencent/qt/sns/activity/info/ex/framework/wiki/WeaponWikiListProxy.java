/*
 * Fetches and parses the weapon wiki list, reusing the cache logic of its parent. The request URL
 * carries the last saved timestamp as "last_time" plus common parameters. parseResponse turns each
 * list entry into an item through the builder and replaces the global weapon and currency name
 * maps when the response has entries for them. It also stores the server time in resultMap and
 * sets nextCursor from "last_timestamp". The result field is set to 0 as the final step. So a
 * missing "svr_time", "weapon_types" or "currency_types" throws first, and the request is reported
 * as failed.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.framework.BaseInfoItem;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;
import com.tencent.qt.sns.activity.info.ex.framework.JsonConverter;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.wiki.WikiHelper;
import com.tencent.qt.sns.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeaponWikiListProxy<T extends InfoRequest.Param> extends CachedHttpProxy<T> {
    /**
     * Overridable so a subclass can read the list from another JSON key.
     */
    protected String getListKey() {
        return "list";
    }

    protected String getTimestampKey() {
        return "last_timestamp";
    }

    @Override
    protected void parseResponse(T param, String json, InfoItemBuilder builder) {
        try {

            JSONObject jsonobj = new JSONObject(json);
            Map<String, Object> mapResult = JsonConverter.toMap(jsonobj);
            List<Map<String, Object>> newsMapList = MapUtils.getMapList(mapResult, getListKey(), null);
            // getString throws when "svr_time" is absent, which aborts parsing and leaves the
            // request failed.
            String svrTime = jsonobj.getString("svr_time");
            param.itemList = buildItems(BattleDisplayUtils.getMobileZoneContextEx(param.extra), NumberUtils.toLong(svrTime), builder, newsMapList, new ArrayList<BaseInfoItem>());

            // The list is returned as a single page, so there is never a next page.
            param.hasMore = false;

            JSONObject jWeaponTypes = jsonobj.getJSONObject("weapon_types");
            JSONObject jCurrencyTypes = jsonobj.getJSONObject("currency_types");

            HashMap<String, String> weaponTypes = parseTypeMap(jWeaponTypes);
            HashMap<String, String> currencyTypes = parseTypeMap(jCurrencyTypes);

            // An empty or missing type object keeps the previously loaded names rather than
            // clearing them.
            if (weaponTypes != null && weaponTypes.size() > 0) {
                WikiHelper.weaponNames = weaponTypes;
            }

            if (currencyTypes != null && currencyTypes.size() > 0) {
                WikiHelper.currencyNames = currencyTypes;
            }

            HashMap<String, Object> extraValues = new HashMap<>();
            extraValues.put("svr_time", jsonobj.getString("svr_time"));

            param.resultMap = extraValues;

            // A missing timestamp gives a nextCursor of 0.
            param.nextCursor = MapUtils.getInteger(mapResult, getTimestampKey(), 0);
            // Set last, so any exception above leaves result at its failing default.
            param.result = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only entries whose key and value are both non-empty. If reading throws midway, the
     * entries copied so far are still returned.
     */
    private HashMap<String, String> parseTypeMap(JSONObject obj) {
        HashMap<String, String> typeMap = new HashMap<>();

        try {
            if (obj != null) {
                Iterator<String> it = obj.keys();
                while (it != null && it.hasNext()) {
                    String key = it.next();
                    String val = obj.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                        typeMap.put(key, val);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeMap;
    }

    /**
     * Each entry map is changed in place with the zone flag, builder type, server time and user
     * context before createItem sees it. Null items are dropped. An exception stops the loop and
     * returns the items built up to that point.
     */
    protected List<BaseInfoItem> buildItems(UserMobileZoneContextEx userExtra, long svrTime, InfoItemBuilder builder, List<Map<String, Object>> newsMapList, List<BaseInfoItem> news) {
        List<BaseInfoItem> newsList = new ArrayList<>();
        try {
            if (newsMapList != null) {
                for (Map<String, Object> newsMap : newsMapList) {
                    newsMap.put("NEWS_CONST_APP_ZONE_KEY", 2);
                    newsMap.put("itembuilder_type", "cf_mobile_weapon_wiki");
                    newsMap.put("svr_time", svrTime);
                    newsMap.put("userExtra", userExtra);
                    BaseInfoItem data = builder.createItem(newsMap);
                    if (data != null) {
                        newsList.add(data);
                    }
                }
            }
        } catch (Exception ex) {
            TLog.e("CFMobileWeaponWikiHttpListProxy", ex.getMessage());
        }

        return newsList;
    }

    @Override
    protected String buildUrl(T param) {
        String url = null;
        try {
            if (param != null) {
                String baseUrl = InfoRequest.UrlBundle.getUrl(param.extra, null);
                Uri uri = Uri.parse(baseUrl);
                // Uses the cached timestamp, which is "0" when nothing is saved, under "last_time"
                // instead of the base class's "version" and "last_timestamp" parameters.
                uri = uri.buildUpon().appendQueryParameter("last_time", getLastTimestamp()).build();
                url = uri.toString();
                // Common parameters are appended after "last_time" has already been added.
                url = UrlUtils.appendCommonParams(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
