/*
 * Fetches the sign-in list and submits sign-ins over HTTP, reporting through a SignCallback.
 * requestSignStatus downloads the list, and parseSignList turns its JSON into VoucherSignItems. As
 * a side effect the parse sets nearestDayIndex and lastSignDate, which the finish handler then
 * passes to onSignList. Both are instance fields kept across calls, so lastSignDate keeps an
 * earlier value when a later list has no claimed item. requestSign URL-encodes the credentials,
 * builds the sign URL and maps the JSON reply to onSignResult. A canceled download produces no
 * callback in either request.
 */
package com.tencent.qt.sns.cfvoucher.proto;

import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.TimeFormatter;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.cfvoucher.VoucherConstants;
import com.tencent.qt.sns.cfvoucher.VoucherSignItem;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.downloader.Downloader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherSignProxy {
	/**
	 * Date string of the last item with status 2 in a parsed list; never cleared between parses.
	 */
	private String lastSignDate;
	/**
	 * Index of the first list item whose day is on or after today's day of the month, falling back
	 * to the last index.
	 */
	private int nearestDayIndex;

	/**
	 * onSignList receives the parsed items and the two fields above; onSignResult carries the
	 * coupon count or an error text; onError signals a failed download or an unusable list.
	 */
	public interface SignCallback {
		// start from index 0
		void onSignList(List<VoucherSignItem> items, int index,
				String lastSignTime);
		void onSignResult(boolean success, int coupon, String errMsg);
		void onError();
	}

	public void requestSignStatus(final SignCallback callback) {
		String url = UrlUtils.resolveUrl(VoucherConstants.SIGN_LIST_PATH);
		Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		String cookie = GuestHomeHelper.getCookieString();
		TLog.v("VoucherSignProxy", "requestSignStatus has cookies:" + !TextUtils.isEmpty(cookie));
		downloader.cancel(cookie);
		downloader.download(new Downloader.DownloadListener2<String>() {

			@Override
			public void onStart(String url) {

			}

			@Override
			public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
				TLog.v("VoucherSignProxy", "onDownloadFinished url = " + s);
				TLog.v("VoucherSignProxy", "onDownloadFinished result = " + data);
				// A canceled download ends silently, without onError.
				if (Downloader.ResultCode.CANCEL == resultCode) {
					return;
				}
				if (Downloader.ResultCode.SUCCESS != resultCode) {
					if (callback != null)
						callback.onError();
					return;
				}
				// Parsing runs before the callback so the index and date passed on come from this
				// response.
				List<VoucherSignItem> list = parseSignList(data);
				if (callback != null) {
					// A null list means an empty body, a non-zero code or malformed JSON, and all
					// of these are reported as onError.
					if (list != null)
						callback.onSignList(list, nearestDayIndex,
								lastSignDate);
					else
						callback.onError();
				}
			}
		});
	}

	public void requestSign(int channelId, int day, String uuid, String token,
			final SignCallback callback) {
		// If encoding throws, the original uuid and token stay in place and go into the URL
		// unencoded.
		try {
			uuid = URLEncoder.encode(uuid, "UTF-8");
			token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
			TLog.e("VoucherSignProxy", e.getMessage());
        }
		// SIGN_PATH is filled with channelId, day, uuid and token in that order.
		String url = UrlUtils.resolveUrl(String.format(VoucherConstants.SIGN_PATH,
				channelId, day, uuid, token));
		Downloader downloader = Downloader.DownloaderFactory.create(url, false);
		downloader.cancel(GuestHomeHelper.getCookieString());
		downloader.download(new Downloader.DownloadListener2<String>() {

			@Override
			public void onStart(String url) {

			}

			@Override
			public void onFinish(String s, Downloader.ResultCode resultCode, String data) {
				TLog.v("VoucherSignProxy", "onDownloadFinished url = " + s);
				TLog.v("VoucherSignProxy", "onDownloadFinished result = " + data);
				if (Downloader.ResultCode.CANCEL == resultCode)
					return;
				if (callback != null) {
					if (TextUtils.isEmpty(data)) {
						callback.onSignResult(false, 0, "领取失败");
						return;
					}
					try {
						JSONObject json = new JSONObject(data);
						int code = json.getInt("code");
						if (code == 0) {
							// currency arrives as a string and is converted with NumberUtils.toInt
							// before being reported as the coupon count.
							int currency = NumberUtils.toInt(json.getString("currency"));
							callback.onSignResult(true, currency, "");
						} else {
							// A missing msg key makes getString throw, so the catch below reports
							// the default failure text.
							String msg = !TextUtils.isEmpty(json.getString("msg")) ? json
									.getString("msg") : "领取失败";
							TLog.e("VoucherSignProxy",
									"sign for voucher fail, code:" + code);
							callback.onSignResult(false, 0, msg);
						}
					} catch (Exception e) {
						callback.onSignResult(false, 0, "领取失败");
					}
				}
			}
		});
	}

	/**
	 * Returns null for an empty body, a non-zero code or any JSON error, including a missing field
	 * in a single item, which discards the whole list.
	 */
	private List<VoucherSignItem> parseSignList(String response) {
		if (TextUtils.isEmpty(response))
			return null;
		try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			// svr_time is in seconds and is scaled to milliseconds; it is read before the code
			// check, so a reply without it fails to parse.
			long serverTime = json.getLong("svr_time") * 1000;
			if (code == 0) {
				JSONArray items = json.getJSONArray("list");
				if (items != null) {
					List<VoucherSignItem> signList = new ArrayList<VoucherSignItem>();
					int currentDay = TimeFormatUtils.getDayOfMonth(serverTime);
					TLog.i("VoucherSignProxy", "currentMs:" + serverTime);
					// Starts at the last index and only moves down through Math.min. For example,
					// with today as day 15 and days [1, 8, 15, 22], the index becomes 2; if every
					// day were before 15 it would stay at 3.
					nearestDayIndex = items.length() - 1;
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						VoucherSignItem voucher = new VoucherSignItem();
						voucher.id = NumberUtils.toInt(item.getString("day"));
						if(voucher.id >= currentDay)
							nearestDayIndex = Math.min(nearestDayIndex, i);
						voucher.rewardCount = item.getString("money");
						long timestamp = item.getLong("time");
						voucher.date = TimeFormatter.formatDate(timestamp*1000);
						// status(0-未宣发、2-已领取、3-已过期)
						int signState = NumberUtils.toInt(item.getString("status"));
						voucher.state = signState;
						// An unclaimed item gets its day offset from the server time. A negative
						// offset turns it into the expired state 3, and otherwise the offset is
						// kept as daysLeft.
						if (signState == 0) {
							long signMs = timestamp * 1000;
							int delta = TimeFormatUtils.daysBetween(signMs,
									serverTime);
							TLog.v("VoucherSignProxy", "item date:" + voucher.date
									+ ", offset from today:" + delta
									+ ", curMS:" + serverTime);
							if (delta < 0) {
								voucher.state = 3;
							} else {
								voucher.daysLeft = delta;
							}
						} else if (signState == 2) {
							// Later claimed items overwrite earlier ones, so the last one in list
							// order wins.
							lastSignDate = voucher.date;
						}
						signList.add(voucher);
					}
					TLog.i("VoucherSignProxy",
							"number of days to sign:" + signList.size()
							+ ", nearest:" + nearestDayIndex);
					return signList;
				}
			}
		} catch (Exception e) {
			TLog.e("VoucherSignProxy", e.getMessage());
		}
		return null;
	}
}
