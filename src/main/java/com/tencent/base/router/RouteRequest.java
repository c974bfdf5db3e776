/*
 * Holds everything one navigation needs: a numeric route type, a target url, JSON parameters, and
 * optional presentation and delivery fields. UrlRouter reads the type, url and params, and merges
 * url query values into params.
 */
package com.tencent.base.router;

import org.json.JSONObject;

public class RouteRequest {
    public int routeType;
    public String url;
    public JSONObject params;

    public String referrer;
    public String channel;

    public String source;
    public String tag;

    public int flags;
    public int mode;
    public int timeoutMs;
    public int retryCount;
    public int priority;

    public int enterAnim;
    public int exitAnim;

    public int requestCode;
    public String title;

    public RouteRequest() {
        this(0, null);
    }

    public RouteRequest(int type, String url) {
        this(type, url, new JSONObject());
    }

    /**
     * Parses params as JSON. If parsing throws, for example on "not json", the request keeps an
     * empty JSONObject, so params is never null through this constructor.
     */
    public RouteRequest(int type, String url, String params) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.routeType = type;
        this.url = url;
        this.params = jsonParams;
    }

    /**
     * Stores the given object as is, so params may be null here; UrlRouter creates an empty one
     * before merging query values.
     */
    public RouteRequest(int type, String url, JSONObject params) {
        this.routeType = type;
        this.url = url;
        this.params = params;
    }
}
