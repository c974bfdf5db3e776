/*
 * Returns one decoded query parameter via Android Uri, or null if absent.
 */
package com.tencent.gamehelper.utils;

import android.net.Uri;

public class UrlParamUtils {

  public static String getUrlParam(String url, String paramName) {
    Uri uri = Uri.parse(url);
    return uri.getQueryParameter(paramName);
  }
}
