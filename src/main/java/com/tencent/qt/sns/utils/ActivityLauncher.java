/*
 * Opens URLs in the app's web view. The role page variant builds a query string from the role's
 * area id and URL-encoded user name, then hands the result to openWebView.
 */
package com.tencent.qt.sns.utils;

import android.content.Context;

import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityLauncher
{
  public static final void openWebView(Context context, String url)
  {
    WebViewActivity.open(context, url, false);
  }
  
  /** 打开带区服和角色名参数的活动页面 */
  public static void openRoleWebPage(Context context, String roleIcon, UserMobileZoneContextEx role) {
    String roleName = role.userName;
    String url = "http://activity.example/index.html";
    try
    {
      // If UTF-8 encoding throws, url keeps the bare page address set above, so the page still
      // opens, only without the area and role name parameters.
      url = "http://activity.example/index.html" + "?areaid=" + role.areaId + "&rolename=" + URLEncoder.encode(roleName, "utf-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    openWebView(context, url);
  }
}
