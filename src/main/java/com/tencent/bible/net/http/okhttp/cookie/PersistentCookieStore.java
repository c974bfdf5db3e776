/*
 * Keeps cookies grouped by the host of the URL that set them, in concurrent maps backed by a
 * shared-preferences file with one string set per host. The constructor rebuilds the maps from
 * that file, and add() and get() update memory and rewrite the whole host's set after a change.
 * Only persistent cookies are written, so session cookies live only as long as this object.
 */
package com.tencent.bible.net.http.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies per host, kept in memory and in shared preferences so they outlive the process.
 * Expired cookies are dropped when read.
 */
public class PersistentCookieStore {

    private static final String PREFS = "okhttp_cookies";

    private final SharedPreferences prefs;
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            ConcurrentHashMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(text));
                if (cookie != null) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        ConcurrentHashMap<String, Cookie> hostCookies;
        // The lock makes the check-and-create of a host's map atomic, so two first adds for one
        // host share a map.
        synchronized (cookies) {
            hostCookies = cookies.get(host);
            if (hostCookies == null) {
                hostCookies = new ConcurrentHashMap<>();
                cookies.put(host, hostCookies);
            }
        }
        // A cookie that has already expired, such as one a server sends to delete itself, removes
        // the stored cookie of the same identity instead of being kept.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(key(cookie));
        } else {
            hostCookies.put(key(cookie), cookie);
        }
        save(host, hostCookies);
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Lookup is by the exact host of the URL; cookies stored under another host are not
        // offered even if their domain would match.
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            boolean changed = false;
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                // Expired cookies are removed while reading, and the host's set is written back
                // only if something was removed.
                if (cookie.expiresAt() < now) {
                    it.remove();
                    changed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (changed) {
                save(url.host(), hostCookies);
            }
        }
        return result;
    }

    private void save(String host, Map<String, Cookie> hostCookies) {
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            // Session cookies are left out of the saved set; apply() writes the preferences in the
            // background.
            if (cookie.persistent()) {
                texts.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(host, texts).apply();
    }
}
