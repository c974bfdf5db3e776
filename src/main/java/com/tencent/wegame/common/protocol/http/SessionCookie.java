/*
 * Builds a cookie header value for one domain from the login session returned by the
 * "service_login_get_session" service, plus a device id. Entries are added in this order: userid,
 * then uin and p_uin, both holding the account prefixed with "o". After those come skey, one
 * p_skey for each session key that is a suffix of the domain, and qimei. They are joined as
 * "name=value; name=value", and null comes back when no entry applies.
 */
package com.tencent.wegame.common.protocol.http;

import android.text.TextUtils;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DeviceUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.NameValuePair;
import com.tencent.wegame.common.servicecenter.ServiceCenter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SessionCookie {
	/**
	 * Cached across calls; it is fetched again on each call only while it is still empty.
	 */
	private static String deviceId = null;
	
	
	public static String buildCookie(String domain) {
		List<NameValuePair> cookieList = new ArrayList<NameValuePair>();
		Map<String, Object> params = (Map<String, Object>) ServiceCenter.getInstance().callService("service_login_get_session");
		if(params != null) {
			String user_id = (String) params.get("param_user_id");
			if(!TextUtils.isEmpty(user_id)) {
				cookieList.add(new NameValuePair("userid", user_id));
			}
			String account = (String) params.get("param_account");
			if(!TextUtils.isEmpty(account)) {
				// For example, account "12345" gives "o12345" for both uin and p_uin.
				String account2 = "o" + account;
				cookieList.add(new NameValuePair("uin", account2));
				cookieList.add(new NameValuePair("p_uin", account2));
			}
			byte[] skey = (byte[]) params.get("param_qqskey");
			if (skey != null) {
				// The key bytes are decoded with the platform default charset.
				cookieList.add(new NameValuePair("skey", new String(skey, Charset.defaultCharset())));
			}
			Map<String, byte[]> pskeys = (Map<String, byte[]>) params.get("param_qqpskeymap");
			if(!CollectionUtils.isEmpty(pskeys)) {
				Set<String> keys = pskeys.keySet();
				for (String key : keys) {
					// A plain suffix match: domain "news.example.com" matches key "example.com",
					// and each matching key adds its own p_skey entry, so several can appear.
					if(domain.endsWith(key)) {
						byte[] value = pskeys.get(key);
						cookieList.add(new NameValuePair("p_skey", new String(value, Charset.defaultCharset())));
					}
				}
			}
		}

		if (TextUtils.isEmpty(deviceId))
			deviceId = DeviceUtils.getQimei(AppContextHolder.getContext());

		// 返回qimei参数
		if (!TextUtils.isEmpty(deviceId))
			cookieList.add(new NameValuePair("qimei", deviceId));

		return joinCookies(cookieList);
	}
	
	
	/**
	 * Values are inserted without escaping. A null or empty list gives null rather than an empty
	 * string.
	 */
	private static String joinCookies(List<NameValuePair> cookieList) {
		String cookie = null;
		if (cookieList != null && !cookieList.isEmpty()) {
			List<String> cookieList2 = new ArrayList<String>();
			
			for (NameValuePair item : cookieList) {
				cookieList2.add(String.format("%s=%s", item.getName(), item.getValue()));
				
			}
			
			cookie = TextUtils.join("; ", cookieList2); 
		}

		return cookie;
	}
	
}
