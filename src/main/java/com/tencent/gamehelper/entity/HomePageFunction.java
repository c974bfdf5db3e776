/*
 * Describes one home-page button both as a route request and as the raw server JSON it came from.
 * The JSON constructor, also reached through parse, fills the inherited routing fields first, then
 * copies them into same-named mirror fields, and keeps the parsed object in jsonCache. toJson
 * returns that cached object as it is, or, for an instance made by another constructor, builds one
 * from the routing fields and caches it. Once jsonCache is set, later edits to fields never reach
 * the returned JSON.
 */
package com.tencent.gamehelper.entity;

import android.util.Log;

import com.tencent.base.router.RouteRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFunction extends RouteRequest {

    /**
     * Secondary label read from "subName"; empty string when the key is absent, and toJson never
     * writes it back.
     */
    public String subName;

    /** 图标 */
    public String icon;

    /**
     * Read from "icon2" (empty when absent) and written back under the same key by toJson when
     * non-null.
     */
    public String icon2;

    /**
     * Read from "style" with -1 when the key is missing; toJson always writes it.
     */
    public int style;

    /**
     * Raw "children" array as given; null when the key is absent or not an array, and toJson then
     * leaves the key out.
     */
    public JSONArray children;

    /** 可见 */
    public boolean visible;
    /**
     * Read from "redTime" with 0 as default; toJson does not write it, so a JSON built by toJson
     * lacks it.
     */
    public int redTime;

    /**
     * The same button under the names of the server JSON ("buttonId", "name", "type", "param",
     * ...), filled by the JSON constructor next to the routing fields; writing one of them does
     * not change the routing fields.
     */
    public int buttonId;
    public String name;
    public int type;
    /**
     * Raw text of "param", or null when the key is missing; a nested object comes back as its
     * string form. params holds the parsed version.
     */
    public String param;
    public int eventId;
    public int modId;
    public String subCategory;
    public String folder;
    public String startPage;
    public int cacheMode;
    public int needProxy;
    public String backgroundUrl;
    public int id;
    public int functionId;
    public int functionType;
    public int status;
    public int position;
    public String className;
    public String target;
    public String imageUrl;
    public String statName;
    public int statId;
    public int statParam;
    public JSONObject extra;
    public JSONObject extras;
    public JSONObject config;
    public JSONObject extraParams;
    /**
     * Set by the JSON constructor to the parsed input, or by toJson to the object it builds; once
     * non-null, toJson returns it without reading any field again.
     */
    private JSONObject jsonCache;
    private String jsonText;

    public HomePageFunction() {

    }

    /**
     * Route-only instance: the mirror fields and jsonCache stay unset, so a later toJson builds
     * its JSON from the routing fields.
     */
    public HomePageFunction(int type, String action, JSONObject param) {
        routeType = type;
        url = action;
        params = param;
    }

    /**
     * Same as the JSONObject variant but parses param first; text that fails to parse is swallowed
     * and leaves params as it was.
     */
    public HomePageFunction(int type, String action, String param) {
        routeType = type;
        url = action;
        try {
            params = new JSONObject(param);
        } catch (Exception e) {
            // do nothing
        }
    }

    public static HomePageFunction parse(String json) {
        return new HomePageFunction(json);
    }

    /**
     * Accepts a JSON string or a JSONObject; any other type fails the cast, and like every failure
     * in this try it is only logged, leaving the fields set so far and defaults for the rest.
     */
    public HomePageFunction(Object object) {
        try {
            if (String.class.isInstance(object)) {
                jsonCache = new JSONObject((String) object);
            } else {
                // A JSONObject argument is kept by reference, so later changes to it show up in
                // what toJson returns.
                jsonCache = (JSONObject) object;
            }

            flags = jsonCache.optInt("buttonId", -1);
            title = jsonCache.optString("name", "");

            subName = jsonCache.optString("subName", "");

            icon = jsonCache.optString("icon", "");
            icon2 = jsonCache.optString("icon2", "");
            routeType = jsonCache.optInt("type", -1);

            style = jsonCache.optInt("style", -1);
            // Prefers "uri" and falls back to "url" when "uri" is missing or empty; e.g.
            // {"url":"a/b"} gives url "a/b".
            url = jsonCache.optString("uri", "");
            if (url == null || url.isEmpty()) {
                url = jsonCache.optString("url", "");
            }

            tag = jsonCache.optString("backgroundIcon", "");

            // optString yields "" for a missing key, which fails to parse; a nested object comes
            // back as its text and parses, so both "param":"{...}" and the nested form that toJson
            // writes are read.
            String string = jsonCache.optString("param");
            try {
                params = new JSONObject(string);
            } catch (Exception e) {
                // do nothing
            }

            // Makes params non-null for the "np" and "belongGameId" lookups below, which would
            // otherwise throw.
            if (params == null) {
                params = new JSONObject();
            }

            children = jsonCache.optJSONArray("children");

            channel = jsonCache.optString("subCategory");
            enterAnim = jsonCache.optInt("eventId");
            exitAnim = jsonCache.optInt("modId");

            requestCode = jsonCache.optInt("cache");
            referrer = jsonCache.optString("folder");
            source = jsonCache.optString("start");
            priority = jsonCache.optInt("w", 0);
            timeoutMs = jsonCache.optInt("h", 0);
            // Read from the parsed param object, not the top level: {"param":"{\"np\":1}"} gives
            // retryCount 1 and so needProxy 1.
            retryCount = params.optInt("np", 0);

            redTime = jsonCache.optInt("redTime");

            // Mirror copies run only after every routing field is read, so they match those fields
            // here; an exception earlier skips all of them.
            buttonId = flags;
            name = title;
            type = routeType;
            param = jsonCache.optString("param", null);
            eventId = enterAnim;
            modId = exitAnim;
            subCategory = channel;
            folder = referrer;
            startPage = source;
            cacheMode = requestCode;
            needProxy = retryCount;
            backgroundUrl = tag;
            id = jsonCache.optInt("id");
            functionId = jsonCache.optInt("functionId");
            functionType = jsonCache.optInt("functionType");
            status = jsonCache.optInt("status");
            position = jsonCache.optInt("position");
            className = jsonCache.optString("className");
            target = jsonCache.optString("target");
            imageUrl = jsonCache.optString("imageUrl");
            statName = jsonCache.optString("statName");
            statId = jsonCache.optInt("statId");
            statParam = jsonCache.optInt("statParam");
            extra = jsonCache.optJSONObject("extra");
            extras = jsonCache.optJSONObject("extras");
            config = jsonCache.optJSONObject("config");
            extraParams = jsonCache.optJSONObject("extraParams");

            // A top-level "belongGameId" wins over the one inside param even when it is 0; e.g.
            // top-level 5 with param 9 gives mode 5, and with no top-level key mode is 9.
            if (jsonCache.has("belongGameId")) {
                mode = jsonCache.optInt("belongGameId", 0);
            } else {
                mode = params.optInt("belongGameId", 0);
            }

        } catch (Exception ex) {
            Log.d("HomePageFunction", ex.getMessage());
        }
    }

    /**
     * Builds with the same keys the JSON constructor reads, except that the URL always goes under
     * "uri" and "np" sits at the top level; strings are written only when non-null, numbers
     * always.
     */
    public JSONObject toJson() {
        if (jsonCache != null) {
            return jsonCache;
        }

        try {
            jsonCache = new JSONObject();

            jsonCache.put("buttonId", flags);
            if (title != null) {
                jsonCache.put("name", title);
            }
            if (icon != null) {
                jsonCache.put("icon", icon);
            }
            if (icon2 != null) {
                jsonCache.put("icon2", icon2);
            }
            jsonCache.put("type", routeType);
            jsonCache.put("style", style);
            if (url != null) {
                jsonCache.put("uri", url);
            }

            if (tag != null) {
                jsonCache.put("backgroundIcon", tag);
            }

            if (params != null) {
                // params is stored as a nested object, which the JSON constructor reads back
                // through optString's string form.
                jsonCache.put("param", params);
            }

            if (children != null) {
                jsonCache.put("children", children);
            }

            if (channel != null) {
                jsonCache.put("subCategory", channel);
            }
            jsonCache.put("eventId", enterAnim);
            jsonCache.put("modId", exitAnim);

            jsonCache.put("cache", requestCode);
            if (referrer != null) {
                jsonCache.put("folder", referrer);
            }
            if (source != null) {
                jsonCache.put("start", source);
            }
            jsonCache.put("w", priority);
            jsonCache.put("h", timeoutMs);
            jsonCache.put("np", retryCount);

            jsonCache.put("belongGameId", mode);

            jsonText = jsonCache.toString();
        } catch (Exception e) {
            // do nothing
        }

        return jsonCache;
    }

}
