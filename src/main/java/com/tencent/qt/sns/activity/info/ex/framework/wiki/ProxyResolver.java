/*
 * Maps a request URL to its handler class; only the weapon wiki list path matches, otherwise null.
 */
package com.tencent.qt.sns.activity.info.ex.framework.wiki;

public class ProxyResolver {
    public static Class<? extends InfoRequest> resolveProxy(String url) {
        if (url.contains("/cfmobile_news/php/wiki/list.php"))
            return WeaponWikiListProxy.class;
        return null;
    }
}
