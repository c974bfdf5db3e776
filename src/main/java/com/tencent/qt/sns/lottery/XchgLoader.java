/*
 * Fetches an exchange catalogue and exchange-record history over HTTP, parses their JSON replies,
 * and posts signed exchange requests, reporting each outcome through listener interfaces. Each
 * request stores its listener in a field before starting, and the asynchronous completion reads
 * that field, so a newer request of the same kind replaces the listener an older one will call.
 * State is shared across calls: list parsing sets ticketLeft, record parsing sets hasNextPage, and
 * requestMyRecords advances pageNo. A reply counts as successful only with errno 0, and cancelled
 * downloads produce no callback.
 */
package com.tencent.qt.sns.lottery;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.qt.alg.md5.MD5;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.qt.sns.utils.uploader.Uploader;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XchgLoader {
	/**
	 * Ticket balance from the latest list reply with errno 0; a later failed or unparsable reply
	 * leaves the previous value in place.
	 */
	private int ticketLeft = 0;
	/**
	 * Set only from a record reply that carries next_flag, so otherwise the previous value is
	 * reported again.
	 */
	private boolean hasNextPage = false;
	/**
	 * 1-based page index used only by requestMyRecords.
	 */
	private int pageNo = 1;
	
	// 兑换列表
	ExchangeListListener listCallback = null;
	
	public interface ExchangeListListener {
		void onExchangeList(boolean success, List<ExchangeItem> list, int ticketNum);
	}
	
	/**
	 * If resolveUrl returns null nothing is downloaded and the callback is never called;
	 * lookInCache is passed straight to the downloader factory.
	 */
	public void requestExchangeList(boolean lookInCache,ExchangeListListener callback) {
		listCallback = callback;
		String url = UrlUtils.resolveUrl("/php_cgi/cf_news/php/exchange_list.php");
		if (url != null) {
			Downloader downloader = Downloader.DownloaderFactory.create(url, lookInCache);
			GuestHomeHelper.addCookies(downloader, "qt.example");
			downloader.download(new Downloader.DownloadListener2<String>() {
				@Override
				public void onStart(String url) {
				}
				
				@Override
				public void onFinish(String url, Downloader.ResultCode result_code, String result) {
					TLog.i("XchgLoader", "onDownloadFinished url = " + url);
					TLog.i("XchgLoader", "onDownloadFinished result = " + result);
					if (Downloader.ResultCode.CANCEL != result_code) {
						onExchangeListResult(result_code,result);
					}
				}
			});
		}
	}
	
	// 兑换列表结果
	private void onExchangeListResult(Downloader.ResultCode result_code, String result) {
		// The body is parsed before the result code is checked, so a failed download with a
		// parsable body still updates ticketLeft even though the listener then gets false, null,
		// 0.
		List<ExchangeItem> list = parseExchangeList(result);
		if (listCallback != null) {
			// SUCCESS and FROM_LOCAL both count as success, but the list can still be null after
			// an empty body, a nonzero errno or any parse exception.
			if (result_code != Downloader.ResultCode.SUCCESS && result_code != Downloader.ResultCode.FROM_LOCAL) {
				listCallback.onExchangeList(false, null, 0);
			} else {
				listCallback.onExchangeList(true, list, ticketLeft);
			}
		}
	}
	
	// 解析兑换列表
	private List<ExchangeItem> parseExchangeList(String result) {
		// Returns null, not an empty list, on failure; items are only published after the whole
		// loop, so one bad entry discards every item parsed before it.
		List<ExchangeItem> list = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				int err = jsonObj.getInt("errno");
				TLog.i("XchgLoader", "err:" + err);
				if (err == 0) {
					// Read before the data array, so the balance is kept even if a later item
					// fails to parse.
					ticketLeft = jsonObj.getInt("ticket_num");
					TLog.i("XchgLoader", "left:" + ticketLeft);
					
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					List<ExchangeItem> items = new ArrayList<ExchangeItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jObj = jsonArray.getJSONObject(i);
						ExchangeItem item = new ExchangeItem();
						item.propId = jObj.getString("prop_id");
						item.name = jObj.getString("name");
						item.image = jObj.getString("image");
						item.type = jObj.getString("type");
						// rarity arrives as a string; a non-numeric value throws
						// NumberFormatException, which the catch below turns into a null list.
						item.rarity = Integer.valueOf(jObj.getString("rarity"));
						item.ticketNum = jObj.getString("exchange");
						item.price = jObj.getString("price");
						item.surplusNum = jObj.getString("surplus_num");
						// Only type "2" reads deadline_time, stamps nowSeconds in seconds at parse
						// time and takes the optional preheat_time; other types keep deadlineTime
						// 0 and the other two at their default 0.
						if (!item.type.equals("2")) {
							item.deadlineTime = 0;
						} else {
							item.deadlineTime = jObj.getLong("deadline_time");
						    item.nowSeconds = System.currentTimeMillis()/1000;
						    if(!jObj.isNull("preheat_time")){
						    	item.preheatTime = jObj.getLong("preheat_time");
						    	TLog.i("XchgLoader", "【" + item.preheatTime + "】 left from now on");
						    }
						}
						
						// Required for every item: a missing deadline key throws and the whole
						// list becomes null.
						item.deadline = jObj.getString("deadline");
						items.add(item);
					}
					
					TLog.i("XchgLoader", "exchange list size:" + items.size());
					list = items;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	// 兑换
	public interface ExchangeListener {
		/**
		 * Called with succ true and the new ticket balance on errno 0; on failure award holds the
		 * server's msg or a fallback text.
		 */
		void onExchanged(boolean succ, int ticketNum, String award);
		/**
		 * Used instead of onExchanged when the uploader reports no network or a network error.
		 */
		public void onNetworkError();
	}

	ExchangeListener exchangeCallback = null;
	/**
	 * Sends the item fields as form parameters, setting the cookie only when one is present. The
	 * sign is the lowercase MD5 hex of key + area + propId + price + uuid + mapped type + time
	 * concatenated in that order, e.g. area 3, propId "A1", price "5", uuid "u", type "1" (mapped
	 * "12"), time 1000 give key + "3A15u121000".
	 */
	public void exchange(int area, String userName, String uuid, ExchangeItem item, ExchangeListener callBack) {
		exchangeCallback = callBack;
		String url = UrlUtils
				.resolveUrl("/php_cgi/cf_news/php/exchange.php");
		Uploader uploader = Uploader.UploaderFactory.create(AppContextHolder.getContext());
		String cookie = GuestHomeHelper.getCookieString();
		if (!TextUtils.isEmpty(cookie)) {
			uploader.setCookie(cookie);
		}
		String signKey = "SIGN_KEY_PLACEHOLDER";
		uploader.addParam("area_id", String.valueOf(area));
		uploader.addParam("user_name", userName);
		uploader.addParam("id", item.propId);
		uploader.addParam("price", item.price);
		uploader.addParam("ticket_num", item.ticketNum);
		uploader.addParam("name", item.name);
		uploader.addParam("discount", "1");
		uploader.addParam("uuid", uuid);
		uploader.addParam("type", mapExchangeType(item.type));
		uploader.addParam("image", item.image);
		uploader.addParam("rarity", String.valueOf(item.rarity));
		uploader.addParam("deadline", item.deadline);
		
		// Holds System.currentTimeMillis(), i.e. milliseconds; the same value is sent as time and
		// folded into the sign, so both must come from this one variable.
		long nowSec = System.currentTimeMillis();
		uploader.addParam("time", String.valueOf(nowSec));
		String sign = signKey + String.valueOf(area) + item.propId +
				item.price + uuid + mapExchangeType(item.type) + String.valueOf(nowSec);
		uploader.addParam("sign", MD5.hexDigest(sign).toLowerCase());
		
		TLog.i("XchgLoader", "md5:" + MD5.hexDigest(sign));
		TLog.i("XchgLoader", "area:" + area +
				" username:" + userName
				+ "id:" + item.propId + " price:" + item.price + " ticket:" + item.ticketNum
				 + " name:" + item.name + " deadline:" + item.deadline
				+ " discount:1" + " uuid:" + uuid + " type:" + mapExchangeType(item.type)
				+ " rarity:" + item.rarity + " time:" + nowSec + " image:" + item.image);
		uploader.upload(url, uploadCallback);
	}
	
	/**
	 * Maps "1" to "12", "2" to "11" and any other integer to "10"; a non-numeric type makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	String mapExchangeType(String type) {
		String to = "10";
		switch (Integer.valueOf(type)) {
		case 1:
			to = "12";
			break;
		case 2:
			to = "11";
			break;
		default:
			to= "10";
			break;
		}
		
		return to;
	}
	
	/**
	 * One listener shared by every exchange call; it reads exchangeCallback at completion time, so
	 * it reports to whichever listener was set last.
	 */
	Uploader.UploadListener uploadCallback = new Uploader.UploadListener() {
		@Override
		public void onProgress(float progress) {
		}
		
		@Override
		public void onStart() {
		}

		@Override
		public void onFail(Uploader.ErroCode erroCode, int requestResultCode) {
			TLog.e("XchgLoader", "upload fail: " + erroCode + " " + requestResultCode);
			TLog.e("XchgLoader", "upload fail: " + erroCode + " " + requestResultCode);
			if (exchangeCallback != null) {
				// Network-unavailable and network-error codes go to onNetworkError; any other
				// failure reports false, 0 and an empty award.
				if(erroCode == Uploader.ErroCode.NETWORK_NOT_VAILABLE
						|| erroCode == Uploader.ErroCode.NETWORK_ERROR){
					exchangeCallback.onNetworkError();
				} else {
					exchangeCallback.onExchanged(false, 0, "");
				}
			}
		}
		
		@Override
		public void onSuccess(Map<String, String> responseHeaders,
				String responseEntity) {
			TLog.i("XchgLoader", "onUploadSuccess:" + responseEntity);
			// Defaults mean an empty, unparsable or errno-less body reports false, 0, "".
			int ticketNum = 0;
			String award = "";
			boolean succ = false;
			if (!TextUtils.isEmpty(responseEntity)) {
				try {
					JSONObject jsonObj = new JSONObject(responseEntity);
					if (jsonObj != null) {
						int err = jsonObj.getInt("errno");
						TLog.i("XchgLoader", "exchange return:" + err);
						if (err == 0) {
							// succ is set before ticket_num is read, so an errno 0 reply without
							// ticket_num still reports success with ticketNum 0.
							succ = true;
							ticketNum = jsonObj.getInt("ticket_num");
						} else {
							if(!jsonObj.isNull("msg")){
								String message = jsonObj.getString("msg");
								award = message;
							} else {
								// Fallback failure text used when the server sends no msg.
								award = "兑换失败";
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (exchangeCallback != null) {
				exchangeCallback.onExchanged(succ, ticketNum, award);
			}
		}
	};
	
	// 兑换记录回调
	public interface RecordsListener {
		/**
		 * hasNextPage is the last known next_flag, even when succ is false.
		 */
		void onRecords(boolean succ, List<LotteryRecord> records, boolean hasNextPage);
	}
	
	RecordsListener recordsCallback = null;
	/**
	 * Requests type Type_All without page parameters and leaves pageNo untouched.
	 */
	public void requestAllRecords(boolean lookInCache, RecordsListener callback) {
		recordsCallback = callback;
		String url = UrlUtils.resolveUrl(String.format("/php_cgi/cf_news/php/lottery_his.php?type=%s",Type_All));
		TLog.v("XchgLoader", "request all records url:" + url);
		Downloader downloader = Downloader.DownloaderFactory.create(url, lookInCache);
		GuestHomeHelper.addCookies(downloader);
		downloader.download(new Downloader.DownloadListener2<String>() {
			@Override
			public void onStart(String url) {
			}
			
			@Override
			public void onFinish(String url, Downloader.ResultCode result_code, String result) {
				TLog.v("XchgLoader", "onDownloadFinished url = " + url);
				TLog.v("XchgLoader", "onDownloadFinished result = " + result);
				TLog.v("XchgLoader", "onDownloadFinished result = " + result_code);
				if (Downloader.ResultCode.CANCEL != result_code) {
					onRecordsResult(result_code,result);
				}
			}
		});
	}
	
	//获取个人
	public void requestMyRecords(boolean lookInCache,String nickname, RecordsListener callback ,boolean nextPage ) {
		// pageNo is changed before the download and is not rolled back if it fails; e.g. one call
		// with nextPage false then two with true request pages 1, 2, 3.
		recordsCallback = callback;
		if(!nextPage){
			pageNo = 1;
		} else {
			pageNo++;
		}
		// The nickname is URL-encoded as UTF-8 when non-empty; if encoding throws, the raw
		// nickname is used.
		if(!TextUtils.isEmpty(nickname)){
			try {
				nickname = URLEncoder.encode(nickname,"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String url = UrlUtils.resolveUrl(String.format("/php_cgi/cf_news/php/lottery_his.php?type=%s&nickname=%s&page=%s&pagenum=%s",
				Type_My,nickname,pageNo,PageSize));
		TLog.i("XchgLoader", "request my records url:" + url);
		Downloader downloader = Downloader.DownloaderFactory.create(url, lookInCache);
		GuestHomeHelper.addCookies(downloader);
		downloader.download(new Downloader.DownloadListener2<String>() {
			@Override
			public void onStart(String url) {
			}
			
			@Override
			public void onFinish(String url, Downloader.ResultCode result_code, String result) {
				TLog.i("XchgLoader", "onDownloadFinished url = " + url);
				TLog.i("XchgLoader", "onDownloadFinished result = " + result);
				if (Downloader.ResultCode.CANCEL != result_code) {
					onRecordsResult(result_code,result);
				}
			}
		});
	}
	
	/**
	 * Type codes sent as the type query value; PageSize is sent as pagenum.
	 */
	private static final int Type_All = 1;
	private static final int Type_My = 2;
	private static final int PageSize = 10;
	
	// 解析兑换记录
	private List<LotteryRecord> parseRecords(String result) {
		// Every record field is optional and a missing one keeps LotteryRecord's default; errno 0
		// without data still yields a null list. The reply's deadline is stored in record.count.
		List<LotteryRecord> list = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				int err = jsonObj.getInt("errno");
				TLog.i("XchgLoader", "records err:" + err);
				if (err == 0) {
					if(!jsonObj.isNull("next_flag")){
						hasNextPage = jsonObj.getBoolean("next_flag");
					}
					if(!jsonObj.isNull("data")){
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						List<LotteryRecord> records = new ArrayList<LotteryRecord>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jObj = jsonArray.getJSONObject(i);
							LotteryRecord record = new LotteryRecord();
							if(!jObj.isNull("type")){
								record.type = jObj.getInt("type");
							}
							if(!jObj.isNull("prop")){
								record.itemName = jObj.getString("prop");
							}
							if(!jObj.isNull("rarity")){
								record.rarity = jObj.getInt("rarity");
							}
							if(!jObj.isNull("nickname")){
								record.nickname = jObj.getString("nickname");
							}
							if(!jObj.isNull("deadline")){
								record.count = jObj.getString("deadline");
							}
							if(!jObj.isNull("area")){
								record.areaName = jObj.getString("area");
							}
							if(!jObj.isNull("image")){
								record.iconUrl = jObj.getString("image");
							}
							if(!jObj.isNull("time")){
								record.time = jObj.getLong("time");
							}
							records.add(record);
						}
						
						TLog.i("XchgLoader", "records size:" + records.size());
						list = records;
					}
				} else {
					TLog.e("XchgLoader", "records err:" + err);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	// 兑换记录
	private void onRecordsResult(Downloader.ResultCode result_code, String result) {
		// Mirrors onExchangeListResult: SUCCESS and FROM_LOCAL count as success, and the list may
		// still be null.
		List<LotteryRecord> list = parseRecords(result);
		if (recordsCallback != null) {
			if (result_code != Downloader.ResultCode.SUCCESS && result_code != Downloader.ResultCode.FROM_LOCAL) {
				recordsCallback.onRecords(false, null, hasNextPage);
			} else {
				recordsCallback.onRecords(true, list, hasNextPage);
			}
		}
	}
}
