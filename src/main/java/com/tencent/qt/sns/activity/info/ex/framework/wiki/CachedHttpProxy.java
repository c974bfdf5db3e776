/*
 * Adds a local cache in front of the download step, so a list can still be shown when the server
 * sends nothing new. After each download, an empty body, or a body whose "code" is 304, is
 * replaced by the JSON last saved in LocalCache under a fixed key. The chosen JSON is accepted
 * only if it has a non-empty "list" or a positive "svr_time". Accepted JSON is saved back along
 * with its "last_timestamp", then handed to onRawJsonGot. Anything else ends in a failure callback
 * posted to the main thread. getLastTimestamp exposes the saved timestamp so subclasses can put it
 * in the next request URL.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.sns.activity.info.ex.framework.InfoItemBuilder;
import com.tencent.qt.sns.activity.info.ex.framework.JsonConverter;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.utils.LocalCache;
import com.tencent.wegame.common.downloader.Downloader;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CachedHttpProxy<T extends InfoRequest.Param> extends HttpInfoRequest<T> {
    @Override
    protected void downloadAndParse(final Downloader downloader, final T param,
            final InfoItemBuilder builder,
            final Callback2<T> callback) {
        downloader.download(new Downloader.DownloadListener2<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onFinish(String url, Downloader.ResultCode code, String result) {
                CachedHttpProxy.this.logInfo(String.format(
                        "[onDownloadFinished] url=%s, code=%s, #result=%s(%s)", url,
                        code, result != null ? result.length() : null, truncate(result, 100)));
                String rawJson = null;
                // A null or empty body counts as "no new data" and is served from the cache.
                if (TextUtils.isEmpty(result)) {
                    rawJson = getCachedJson();
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getInt throws when "code" is missing or not numeric, so such bodies go
                        // to the catch below and are used unchanged.
                        int code1 = obj.getInt("code");
                        // 304: not modified, fall back to the cached response
                        if (code1 == 304) {
                            rawJson = getCachedJson();
                        } else {
                            rawJson = result;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        rawJson = result;
                    }
                }

                // rawJson can still be empty here if the cache held nothing, and that case drops
                // to the failure post.
                if (!TextUtils.isEmpty(rawJson)) {
                    try {
                        JSONObject jsonobj = new JSONObject(rawJson);
                        if (jsonobj != null) {
                            Map<String, Object> mapResult = JsonConverter.toMap(jsonobj);
                            List<Map<String, Object>> newsMapList =
                                    MapUtils.getMapList(mapResult, "list", null);
                            // A missing "last_timestamp" becomes 0, so "0" is saved as the
                            // timestamp string.
                            int lastTimestamp =
                                    MapUtils.getInteger(mapResult, "last_timestamp", 0);
                            if (newsMapList != null && newsMapList.size() > 0) {

                                // Saving before notifying means even a response served from the
                                // cache is written back unchanged.
                                saveJson(rawJson);
                                saveLastTimestamp(NumberUtils.asString(lastTimestamp));

                                // fromLocal depends only on the downloader's result code, not on
                                // whether cached JSON replaced the body.
                                CachedHttpProxy.this.onRawJsonGot(param, rawJson, code == Downloader.ResultCode.FROM_LOCAL, builder, callback);

                                // Returning here skips the failure post at the end, so each
                                // download produces one callback.
                                return;
                            } else if (MapUtils.getInteger(mapResult, "svr_time", 0) > 0) {
                                jsonobj.put("svr_time", MapUtils.getInteger(mapResult, "svr_time", 0));
                                rawJson = jsonobj.toString();

                                saveJson(rawJson);
                                saveLastTimestamp(NumberUtils.asString(lastTimestamp));

                                CachedHttpProxy.this.onRawJsonGot(param, rawJson, code == Downloader.ResultCode.FROM_LOCAL, builder, callback);

                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached when no JSON is available, parsing throws, or the JSON has neither a
                // non-empty list nor a positive "svr_time".
                MainThreadHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, "未知错误");
                    }
                });
            }
        });
    }

    /**
     * Returns "" when there is no LocalCache instance or the read throws; otherwise returns
     * whatever the cache holds for the key.
     */
    private String getCachedJson() {
        String json = "";
        try {
            json = LocalCache.getInstance() == null ? "" : LocalCache.getInstance().get("cf_mobile_weapon_wiki");
        } catch (Exception ex) {
            ex.printStackTrace();
            json = "";
        }
        return json;
    }

    private void saveJson(String json) {
        if (LocalCache.getInstance() != null) {
            LocalCache.getInstance().put("cf_mobile_weapon_wiki", json);
        }
    }

    /**
     * Never returns an empty string: a missing instance, or an empty or null stored value, yields
     * "0". For example, on first launch the next request carries a timestamp of 0.
     */
    protected String getLastTimestamp() {
        String lastTimestamp = "0";

        try {
            lastTimestamp = LocalCache.getInstance() == null ? "0" : LocalCache.getInstance().get("cf_mobile_weapon_wiki_last_timestamp");
            if (TextUtils.isEmpty(lastTimestamp)) {
                lastTimestamp = "0";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lastTimestamp;
    }

    private void saveLastTimestamp(String timestamp) {
        if (LocalCache.getInstance() != null) {
            LocalCache.getInstance().put("cf_mobile_weapon_wiki_last_timestamp", timestamp);
        }
    }
}
