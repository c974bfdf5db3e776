/*
 * Loads goods lists over HTTP and parses them into VoucherItem and WeaponCategory objects.
 * fetchWeaponPage and fetchLimitPage share the paging cursor with handleResponse. handleResponse
 * updates lastTimestamp and hasNextPage from each reply and routes the parsed lists to the
 * listener by type: TYPE_LIMITED goes to onPerpetualAndLimit, TYPE_PERMANENT and TYPE_EXTRA go to
 * onPage. Because the cursor is shared, a non-first page from either method continues from
 * whichever reply was handled last. fetchWeaponList and checkNotify report through per-call
 * callbacks instead. checkNotify remembers the last announced value per account in
 * SharedPreferences.
 */
package com.tencent.qt.sns.cfvoucher.proto;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.cfvoucher.VoucherConstants;
import com.tencent.qt.sns.cfvoucher.VoucherItem;
import com.tencent.qt.sns.cfvoucher.WeaponCategory;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherWeaponProxy {

	/**
	 * onPerpetualAndLimit serves the limited type, onPage delivers one page plus the next-page
	 * flag, and onError covers an empty body or a parse failure.
	 */
	public interface WeaponCallback {
		void onPerpetualAndLimit(List<VoucherItem> perpetual,
				List<VoucherItem> limit);

		void onPage(List<VoucherItem> limit, boolean hasNext);

		void onError();
	}
	
	public interface WeaponListCallback {
		void onWeaponList(List<WeaponCategory> list);
	}

    public interface NotifyCallback {
        void onNotify(String msg);
    }

	/**
	 * Paging cursor: 0 requests the first page, and each handled reply replaces it with its
	 * last_timestamp.
	 */
	private long lastTimestamp;
	private boolean hasNextPage;
	/**
	 * The single receiver for page results; setListener replaces any earlier one.
	 */
	private WeaponCallback listener;

	public void setListener(WeaponCallback cb) {
		listener = cb;
	}

	public void fetchWeaponPage(int type, int pageSize, boolean firstPage) {
		// Resetting the cursor makes the request start from the beginning instead of after the
		// last reply.
		if (firstPage) {
			lastTimestamp = 0;
			hasNextPage = false;
		}
		// GOODS_LIST_PATH is filled with type, cursor and pageSize in that order.
		String url = UrlUtils.resolveUrl(String.format(VoucherConstants.GOODS_LIST_PATH,
				type, lastTimestamp, pageSize));
		Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		downloader.download(new Downloader.DownloadListener2<String>() {

			@Override
			public void onStart(String url) {
			}

			@Override
            public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
				TLog.v("VoucherWeaponProxy", "onDownloadFinished url = " + s);
				TLog.v("VoucherWeaponProxy", "onDownloadFinished result = " + data);
				// Other result codes are not checked here; handleResponse judges the reply by its
				// body alone.
				if (Downloader.ResultCode.CANCEL == resultCode) {
					return;
				}
				handleResponse(type, data);
			}
		});
	}
	
	public void fetchWeaponList(final WeaponListCallback callback){
		String url = UrlUtils.resolveUrl(VoucherConstants.GOODS_OPTIONS_PATH);
		Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		downloader.download(new Downloader.DownloadListener2<String>() {

			@Override
			public void onStart(String url) {
			}

			@Override
            public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
				TLog.v("VoucherWeaponProxy", "onDownloadFinished url = " + s);
				TLog.v("VoucherWeaponProxy", "onDownloadFinished result = " + data);
				if (Downloader.ResultCode.CANCEL == resultCode) {
					return;
				}
				// The list starts empty and is always delivered, so a failed or empty reply yields
				// an empty list rather than an error.
				List<WeaponCategory> categories= new ArrayList<WeaponCategory>();
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						if (!json.isNull("list")) {
							JSONArray items = json.getJSONArray("list");
							if (items != null) {
								for (int i=0; i<items.length(); i++){
									JSONObject item = items.getJSONObject(i);
									WeaponCategory category = new WeaponCategory();
									category.name = item.getString("name");
									// A category without options makes getJSONArray throw; the
									// catch sits outside the loop, so categories parsed before it
									// are still delivered.
									JSONArray options = item.getJSONArray("options");
									if(options != null){
										category.subTypes = new ArrayList<WeaponCategory.WeaponSubType>();
										for(int j=0; j<options.length(); j++){
											WeaponCategory.WeaponSubType subType = new WeaponCategory.WeaponSubType();
											// Every subtype takes its code from the category's
											// type field, while the names come from the option
											// strings.
											subType.code = item.getString("type");
											subType.name = (String)options.get(j);
											category.subTypes.add(subType);
										}
										TLog.v("VoucherWeaponProxy",
												"options size for " + category.name + " is " + category.subTypes.size());
									}
									categories.add(category);
								}
							}
						}
					} catch (Exception e) {
						TLog.v("VoucherWeaponProxy", e.getMessage());
					}
				}
				if(callback != null){
					callback.onWeaponList(categories);
				}
			}
		});
	}

	// 送枪支持分页
	public void fetchLimitPage(String typeCode, String subTypeCode, boolean firstPage){
		if (firstPage) {
			lastTimestamp = 0;
			hasNextPage = false;
		}
		// GOODS_SEARCH_PATH is filled with TYPE_EXTRA, typeCode, subTypeCode and the cursor; no
		// page size is passed.
		String url = UrlUtils.resolveUrl(String.format(VoucherConstants.GOODS_SEARCH_PATH,
					VoucherConstants.TYPE_EXTRA, typeCode, subTypeCode, lastTimestamp));
		Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		downloader.download(new Downloader.DownloadListener2<String>() {

			@Override
			public void onStart(String url) {
			}

			@Override
            public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
				TLog.v("VoucherWeaponProxy", "onDownloadFinished url = " + s);
				TLog.v("VoucherWeaponProxy", "onDownloadFinished result = " + data);
				if (Downloader.ResultCode.CANCEL == resultCode) {
					return;
				}
				// Treated as TYPE_EXTRA, so the reply's limit_list is sent to onPage.
				handleResponse(VoucherConstants.TYPE_EXTRA, data);
			}
		});
	}

    public void checkNotify(final NotifyCallback callback) {
        String url = UrlUtils.resolveUrl(VoucherConstants.GOODS_POP_PATH);
        Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		downloader.cancel(GuestHomeHelper.getCookieString());
        downloader.download(new Downloader.DownloadListener2<String>() {

            @Override
            public void onStart(String url) {
            }

            @Override
			public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
                TLog.i("VoucherWeaponProxy", "onDownloadFinished url = " + s);
                TLog.i("VoucherWeaponProxy", "onDownloadFinished result = " + data);
				if (Downloader.ResultCode.CANCEL == resultCode)
					return;
                if (TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    if (code == 0) {
                        final String msg = json.getString("msg");
                        String time = json.getString("time");
                        // The && short-circuits, so an empty msg never reaches shouldNotify and
                        // nothing is recorded. Otherwise the user is notified only when
                        // shouldNotify returns false, meaning the time value differs from the
                        // stored one; that call also stores it, so each value notifies once per
                        // account.
                        if(!TextUtils.isEmpty(msg) && !shouldNotify(time)){
                            if(callback != null){
                                callback.onNotify(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    TLog.e("VoucherWeaponProxy", e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when goodsId equals the value stored for the current account uuid, with "-"
     * meaning nothing stored. Otherwise it stores goodsId and returns false.
     */
    private boolean shouldNotify(String goodsId) {
        SharedPreferences pref = AppContextHolder.getContext().getSharedPreferences("VoucherSignSharedPreference",0);
        SharedPreferences.Editor editor = pref.edit();
        String lastGId = pref.getString("Goods_Id_Notified_"+CfAccountHelper.getInstance().getCfAccountUuid(), "-");
        if(goodsId.equals(lastGId)) {
            return true;
        }else {
            TLog.i("VoucherWeaponProxy", "should notify user to sign for id:" + goodsId);
            editor.putString("Goods_Id_Notified_"+CfAccountHelper.getInstance().getCfAccountUuid(), goodsId);
            // apply commits the new value to disk asynchronously.
            editor.apply();
        }
        return false;
    }

	private void handleResponse(int type, String response) {
		if (TextUtils.isEmpty(response)) {
			if (listener != null)
				listener.onError();
			return;
		}
        try {
        	JSONObject json = new JSONObject(response);
        	// The cursor is updated before the type dispatch, so the next page continues from this
        	// reply even when no callback follows.
        	lastTimestamp = json.getLong("last_timestamp");
        	hasNextPage = json.getBoolean("next_page");
    		if (type == VoucherConstants.TYPE_LIMITED) {
    			// An absent key leaves an empty list, but parseWeapons returns null for
    			// unparseable text, and that null is passed on as is.
    			List<VoucherItem> perpetual = new ArrayList<VoucherItem>();
    			List<VoucherItem> limit = new ArrayList<VoucherItem>();
    			if (!json.isNull("perpetual_list")) {
    				perpetual = parseWeapons(json.getString("perpetual_list"));
    			}
    			if (!json.isNull("limit_list")) {
    				limit = parseWeapons(json.getString("limit_list"));
    			}
    			if (listener != null)
    				listener.onPerpetualAndLimit(perpetual, limit);
        	}else if(type == VoucherConstants.TYPE_PERMANENT){
        		// For the paged types, a missing list key produces no callback at all.
        		if (!json.isNull("perpetual_list")) {
            		List<VoucherItem> perpetual = parseWeapons(json.getString("perpetual_list"));
            		if (listener != null)
        				listener.onPage(perpetual, hasNextPage);
        		}
				
			}else if(type == VoucherConstants.TYPE_EXTRA){
				if (!json.isNull("limit_list")) {
					List<VoucherItem> limit = parseWeapons(json.getString("limit_list"));
        			if (listener != null)
        				listener.onPage(limit, hasNextPage);
        		}
			}
		} catch (Exception e) {
			if (listener != null)
				listener.onError();
    		TLog.i("VoucherWeaponProxy", "" + e.getMessage());
		}
	}

	/**
	 * Returns null for empty text or any JSON error; one item missing a field discards the whole
	 * list.
	 */
	private List<VoucherItem> parseWeapons(String weapons) {
		if (TextUtils.isEmpty(weapons))
			return null;
		try {
			JSONArray array = new JSONArray(weapons);
			if (array != null) {
				List<VoucherItem> items = new ArrayList<VoucherItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					VoucherItem weapon = new VoucherItem();
					weapon.id = item.getString("goods_id");
					weapon.code = item.getString("code");
					weapon.name = item.getString("goods_name");
					weapon.type = item.getString("type1");
					weapon.price = item.getString("price");
					// The item's integer status is stored as its tag.
					weapon.tag = item.getInt("status");
					items.add(weapon);
				}
				TLog.i("VoucherWeaponProxy", "item list size: " + items.size());
				return items;
			}
		} catch (Exception e) {
			TLog.i("VoucherWeaponProxy", "" + e.getMessage());
		}
		return null;
	}

}
