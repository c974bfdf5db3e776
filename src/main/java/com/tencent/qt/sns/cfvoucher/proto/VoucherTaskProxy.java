/*
 * Turns the reply to a reward-claim upload into a single ResultCallback call and provides a
 * comparator that orders VoucherFlags by selection. The upload listener parses its url argument as
 * JSON text. A modRet with iRet 0 means success, with the count taken from the first item that has
 * iItemCount. Otherwise the top-level sMsg, if present, becomes the reason. Both listener paths
 * report only when the callback field is non-null.
 */
package com.tencent.qt.sns.cfvoucher.proto;

import android.text.TextUtils;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.qt.sns.cfvoucher.VoucherFlag;
import com.tencent.qt.sns.utils.uploader.Uploader;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherTaskProxy {
	private final static String TAG = "VoucherTaskProxy";
	
	// 选中的排列在最前
	static class TaskComparator implements Serializable,
			Comparator<VoucherFlag> {
		/**
		 * Selected flags come first. Two flags with the same selection state compare
		 * equal.
		 */
		public int compare(VoucherFlag t1, VoucherFlag t2) {
			// Returning 0 for an equal selection state lets a stable sort such as Collections.sort
			// keep the original order inside each group.
			if (t1.selected == t2.selected) {
				return 0;
			} else if (t1.selected) {
				// t1在前面
				return -1;
			} else if (t2.selected) {
				// t2在前面
				return 1;
			} else {
				return 0;
			}
		}
	}

	public interface ResultCallback {
		void onResult(boolean success, int count, String reason);
	}
	
	/**
	 * Handles the upload outcome; on success the url parameter carries the response body, which is
	 * parsed as JSON.
	 */
	Uploader.UploadListener uploadListener = new Uploader.UploadListener() {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onProgress(float progress) {

		}

		@Override
		public void onSuccess(Map<String, String> params, String url) {
			TLog.v(TAG, "onUploadSuccess:" + url);
			// These failure defaults are reported when the body is empty, when modRet is absent,
			// or when parsing throws before success is set.
			boolean success = false;
			int count = 0;
			String reason = "领取失败";
			if (!TextUtils.isEmpty(url)) {
				try {
					JSONObject json = new JSONObject(url);
					if (json != null && !json.isNull("modRet")) {
						JSONObject ret = json.getJSONObject("modRet");
						int iRet = ret.getInt("iRet");
						TLog.i(TAG, "get reward return:" + iRet);
						if (iRet == 0) {
							JSONArray items = ret.getJSONArray("all_item_list");
							// success is set before the scan, so a list without any iItemCount
							// entry still reports success with a count of 0.
							success = true;
							// count from the first item that has iItemCount
							for (int i = 0; i < items.length(); i++) {
								JSONObject item = items.getJSONObject(i);
								if (!item.isNull("iItemCount")) {
									String itemCount = item
											.getString("iItemCount");
									count = NumberUtils.toInt(itemCount);
									break;
								}
							}
						}else{
							// The reason text is read from the top-level object, not from modRet.
							if(!json.isNull("sMsg")){
								reason = json.getString("sMsg");
							}
						}
					}
				} catch (Exception e) {
					TLog.printStackTrace(e);
				}
			}
			if (callback != null)
				callback.onResult(success, count, reason);
		}

		@Override
		public void onFail(Uploader.ErroCode errorCode, int errorNumber) {
			// An upload failure always reports the generic failure text with count 0; the error
			// code and number are only logged.
			TLog.e(TAG, "onUploadFail:" + errorCode);
			if (callback != null)
				callback.onResult(false, 0, "领取失败");
		}
	};

	private TaskComparator comparator = new TaskComparator();
	/**
	 * Read by both listener methods; while it is null, results are dropped.
	 */
	private ResultCallback callback;

	public VoucherTaskProxy() {
	}

}
