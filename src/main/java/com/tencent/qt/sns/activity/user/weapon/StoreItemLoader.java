/*
 * Fetches a list of store items of one type from a server JSON endpoint and hands it back
 * asynchronously. loadItems builds the wiki list URL with buildListUrl and starts a download. When
 * the download finishes, parseItems turns the body into StoreItem objects. The list is then posted
 * to the main looper, so the callback runs on the UI thread. An empty body or any parse failure
 * yields null, which the callback receives as succ=false.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.downloader.Downloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreItemLoader {

	public interface ItemsCallback {
		void onResult(boolean succ, List<StoreItem> items);
	}

	public StoreItemLoader(Context context) {

	}
	
	/**
	 * The wiki flag picks the query path. EQUIPMENT appends "wuqi" and GOODS appends "daojv".
	 * Every other value, ROLE or null included, appends "juese". The relative path is then made
	 * absolute by UrlUtils.resolveUrl.
	 */
	public static String buildListUrl(StoreItem.Type mType, boolean wiki) {
		StringBuilder sbUrl = new StringBuilder();

		if(wiki)
			sbUrl.append("/php_cgi/cf_goods/varcache_querycfwikilist.php?name=");
		else
			sbUrl.append("/php_cgi/cf_goods/varcache_querycfgoodslist.php?name=");

		if (mType == StoreItem.Type.EQUIPMENT)
			sbUrl.append("wuqi");
		else if (mType == StoreItem.Type.GOODS) {
			sbUrl.append("daojv");
		} else
			sbUrl.append("juese");

		return UrlUtils.resolveUrl(sbUrl.toString());

	}

	/**
	 * Falls back to defValue when getString throws, for example on a missing key. Callers can
	 * therefore chain trim() on the result when they pass a non-null default.
	 */
	private static String getJsonString(JSONObject jo, String key,
			String defValue) {
		String ret = defValue;
		try {
			ret = jo.getString(key);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The returned value is always null; items arrive only through the callback. With a null
	 * callback no request is made at all.
	 */
	public List<StoreItem> loadItems(final StoreItem.Type type,
			final ItemsCallback callback) {
		if (callback != null) {
			String url = buildListUrl(type, true);
			Downloader.DownloadListener2<String> listener = new Downloader.DownloadListener2<String>() {

				@Override
				public void onStart(String url) {

				}

				@Override
				public void onFinish(String url, Downloader.ResultCode code, String result) {
					// The download ResultCode is ignored. A failed download is noticed only when
					// parseItems returns null for its result.
					final List<StoreItem> ret = parseItems(type, result);
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							callback.onResult(ret != null, ret);
						}
					});
				}
			};
			Downloader.DownloaderFactory.create(url, true).download(listener);
		}
		return null;
	}

	/**
	 * Expects a top-level JSON array and builds one StoreItem per element, stamped with mType. A
	 * bad element aborts the whole list with null rather than being skipped. An empty array gives
	 * an empty list, which counts as success.
	 */
	private static List<StoreItem> parseItems(StoreItem.Type mType, String result) {

		try {
			if (TextUtils.isEmpty(result))
				return null;

			JSONArray ja = new JSONArray(result);
			List<StoreItem> items = new ArrayList<StoreItem>();
			for (int i = 0; i < ja.length(); ++i) {
				JSONObject jo = ja.getJSONObject(i);
				StoreItem item = new StoreItem();
				item.mType = mType;
				// Only name and category are trimmed; the other fields are kept exactly as
				// received.
				item.name = getJsonString(jo, "name", "").trim();
				item.category = getJsonString(jo, "type2", "").trim();

				item.tag = getJsonString(jo, "tag", "");
				item.price = getJsonString(jo, "price", "");
				item.code = getJsonString(jo, "code", "");
				item.cointype = getJsonString(jo, "cointype", "");
				item.expire = getJsonString(jo, "expire", "");
				item.power = getJsonString(jo, "power", "");

				items.add(item);
			}
			return items;
		} catch (Exception e) {

		}

		return null;
	}
}
