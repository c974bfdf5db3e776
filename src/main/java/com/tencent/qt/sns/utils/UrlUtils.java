/*
 * Turns relative paths into absolute URLs on a configurable host. It adds default channel, device
 * and version query parameters to any non-empty URL. resolveUrl and resolveUrlSecure both end in
 * appendCommonParams, which keeps any of these parameters that are already present.
 */
package com.tencent.qt.sns.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.gamehelper.config2.HostConfig;

import java.util.Map;

public class UrlUtils {
  /** The CF news host and the debug run's test host; settings, so that a run can point them at another server. */
  public static String host = "api.example";
  public static String debugHost = "test.api.example";

  public static String resolveUrl(String url) {
    return resolveUrlSecure(url, false);
  }

  public static String resolveUrlSecure(String url, boolean secure) {
    if (!TextUtils.isEmpty(url) ) {
      if (url.startsWith("/")) {
        url = (secure ? "https" : "http") + "://"
            + (HostConfig.resolveDebugMode() ? debugHost : host) + url;
      }
    } else {
      // Null or empty input becomes an empty string, which appendCommonParams returns unchanged.
      url = "";
    }
    return appendCommonParams(url);
  }

  public static String appendCommonParams(String url) {
    if (!TextUtils.isEmpty(url)) {
      Uri uriTmp = Uri.parse(url);
      if (uriTmp != null) {
        Uri.Builder uriBuilder = uriTmp.buildUpon();
        if (uriBuilder != null) {
          // The existing query is parsed only to test for keys, so a URL that already carries
          // channel keeps its own value and gets no duplicate.
          Map<String, String> query = com.tencent.common.util.UrlUtils.parseQuery(uriTmp.getEncodedQuery());
          if (!query.containsKey("channel")) {
            uriBuilder.appendQueryParameter("channel", "android");
          }
          if (!query.containsKey("device")) {
            uriBuilder.appendQueryParameter("device", "android");
          }
          if (!query.containsKey("version")) {
            uriBuilder.appendQueryParameter("version", String.valueOf(9716));
          }
          return uriBuilder.build().toString();
        }
      }
      return url;
    }
    return url;
  }
}
