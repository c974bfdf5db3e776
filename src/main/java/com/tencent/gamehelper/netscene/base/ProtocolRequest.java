/*
 * Base class for protocol requests, covering the whole request lifecycle: a subclass supplies the
 * URL, builds the request body and decodes the reply into a ProtocolResponse. The sender calls
 * doRequest to build the body, then onEnQuque, onRequestStart, and finally either onRequestSuccess
 * or onRequestFailed. Both endings run the same sequence: beforeRequestFinish, then the listener
 * call chosen by return code, then afterRequestFinish. The timestamps and sizes recorded along the
 * way feed getRequestTimeLine, which logs how long each phase took. Every instance takes a
 * distinct sequence number from one static counter.
 */
package com.tencent.gamehelper.netscene.base;

import android.text.TextUtils;

import com.tencent.bible.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request基类，所有协议请求需要继承该类。
 * requestData可以是byte[]数据，也可以是String数据。
 */
public abstract class ProtocolRequest<RequestDataType, ResponseDataType> {

	protected static final String TAG = "ProtocolRequest";
	public static final String TIMELINE_TAG = "GameHelper.Request.Counter";
	public static final String TIMELINE_FORMAT = "[SeqNo:%d] [Cmd:%s] ALL = %dms " +
													"|INIT = %dms |QUEUE = %dms |NETWORK = %dms |REQ_SIZE = %db " +
													"|RSP SIZE = %db |DECOMPRESSED RSP SIZE = %db";

	private static final int SUCCESS = 0;
	private static final int DEFAULT_TIMEOUT = 20 * 1000;
	/**
	 * Shared by all instances and starting at 1, so the first request built gets sequence number
	 * 1, the next gets 2, and so on.
	 */
	private static volatile AtomicInteger mSeqNoGen = new AtomicInteger(1);

	protected long mRecvTime;

	protected long mInitTime;
	/**
	 * A value of -1 means the step has not happened yet; getRequestTimeLine turns the resulting
	 * negative durations into 0.
	 */
	protected long mEnQueueTime = -1;
	protected long mSendTime = -1;

	protected long mRspSize;
	protected long mDecompressedRspSize;
	public long mReqSize;

	private int mTimeout = DEFAULT_TIMEOUT;// 超时时间，ms

	private ProtocolRequestListener mListener;

	private int mSeqNo;
	private String mCmd;

	private boolean mCanRetry;
	private int mRetryCount;

	private volatile HashMap<Object, Object> mExtraDatas;

	// 统一http头
	private HashMap<String, String> mHeader;

	/**
	 * 构造方法。
	 */
	public ProtocolRequest() {
		this(null);
	}

	/**
	 * 构造方法。
	 *
	 * @param cmd 协议请求字符串。
	 */
	public ProtocolRequest(String cmd) {
		mCmd = cmd;

		mInitTime = System.currentTimeMillis();
		synchronized (ProtocolRequest.class) {
			mSeqNo = mSeqNoGen.getAndIncrement();
		}
	}

	/**
	 * 设置发出请求后，返回包解析后，回调监听器。
	 *
	 * @param listener 监听器。
	 */
	public void setProtocolRequestListener(ProtocolRequestListener listener) {
		mListener = listener;
	}

	/**
	 * 构造请求数据并记录其大小。
	 * 
	 * @return the requestDataType
	 */
	public RequestDataType doRequest() {

		RequestDataType ret = buildRequestDatas();
		// The recorded size is in bytes for a byte[] body, in chars for a String body, and 0 for
		// any other type.
		mReqSize = getRequestDataTypeLength(ret);
		return ret;
	}

    /**
     * 返回请求的url地址。
     * 
     * @return 请求的url地址。
     */
	public abstract String getUrl();

	/**
	 * 构造请求包，由子类实现。
     *
	 * @return 请求包。
	 */
	public abstract RequestDataType buildRequestDatas();

	/**
	 * 返回发包的序列号。
	 *
	 * return 发包的序列号。
	 */
	public int getSeqNo() {
		return mSeqNo;
	}

	/**
	 * 返回协议请求的cmd字符串。
	 *
	 * return cmd名。
	 */

	public String getCmd() {
		return mCmd;
	}

	public void setCmd(String cmd) {
		mCmd = cmd;
	}

	/**
	 * 解析返回结果的具体实现,将结果包变成对应的Data
	 *
	 * @param response
	 *            响应头。
	 * @param networkTransformResult
	 *            网络返回的数据。
	 * @return responseDataType
	 */

	protected abstract ResponseDataType transformResponseDatas(
			Map<String, String> response, byte[] networkTransformResult);

	/**
	 * @return the canRetry
	 */
	public boolean isCanRetry() {
		return mCanRetry;
	}

	/**
	 * @param canRetry
	 *            the canRetry to set
	 */
	public void setCanRetry(boolean canRetry) {
		this.mCanRetry = canRetry;
	}

	/**
	 * 获取重试次数。
	 *
	 * @return 重试次数。
	 */
	public int getRetryCount() {
		return mRetryCount;
	}

	/**
	 * 设置重试次数。
     *
	 * @param retryCount 重试次数。
	 */
	public void setRetryCount(int retryCount) {
		this.mRetryCount = retryCount;
	}

	/**
	 * @param data
	 *            the requestDataType
	 * @return the length of requestData.
	 */
	protected int getRequestDataTypeLength(RequestDataType data) {
		int size = 0;
		// A String counts chars, not encoded bytes; null or any other type yields 0.
		if (data instanceof byte[]) {
			size = ((byte[]) data).length;
		} else if (data instanceof String) {
			size = ((String) data).length();
		}
		return size;
	}

	public void putExtraData(Object key, Object value) {
		// Lazy creation with a double check: the lock only guards creating the map, while the
		// volatile field makes the new map visible to other threads; the put itself is not locked.
		if (mExtraDatas == null) {
			synchronized (this) {
				if (mExtraDatas == null) {
					mExtraDatas = new HashMap<Object, Object>();
				}
			}
		}
		mExtraDatas.put(key, value);
	}

	public Object getExtraData(Object key) {
		// A null key or a map that was never created returns null without a lookup.
		return mExtraDatas != null && key != null ? mExtraDatas.get(key) : null;
	}

	public Object pollExtraData(Object key) {
		return mExtraDatas != null && key != null ? mExtraDatas.remove(key)
				: null;
	}

	public void removeExtraData(Object key) {
		if (mExtraDatas != null && key != null) {
			mExtraDatas.remove(key);
		}
	}

	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public void onRequestStart() {
		mSendTime = System.currentTimeMillis();
	}

	public void onEnQuque() {
		mEnQueueTime = System.currentTimeMillis();
	}

	/**
	 * 收到响应包的回调函数。
     *
	 * @param rspSize 收到的返回包大小。
	 * @param response http响应包。
	 * @param result 响应包数据。
	 * @return 返回包的实例。
	 */
	public ProtocolResponse onRequestSuccess(long rspSize,
			Map<String, String> response, byte[] result) {

		ResponseDataType data = transformResponseDatas(response, result);
		// When the transformed data is itself a byte[], its length is recorded as the decompressed
		// size; otherwise the raw result length is used, or 0 if the result is null.
		if (data instanceof byte[]) {
			updateStatisticData(rspSize, ((byte[]) data).length);
		} else {
			updateStatisticData(rspSize, result != null ? result.length : 0);
		}

		// decode must not return null here, because setHeaders is called on its result right away.
		ProtocolResponse pr = decode(response, data);
		pr.setHeaders(response);
		beforeRequestFinish(pr);
		onRequestFinish(pr);
		afterRequestFinish(pr);
		return pr;
	}

	/**
	 * 解析返回包，由子类实现。
	 * 
	 * @param response
	 *            来自Server的返回包。
	 * @param data
	 *            解析server返回包之后的数据。
	 * @return ProtocolResponse的实例。
	 */
	protected abstract ProtocolResponse decode(Map<String, String> response,
			ResponseDataType data);

	/**
	 * 解析完包，统一做收尾处理之前，还有事情需要处理，由子类实现，协议特殊处理会使用这个接口。
	 */
	protected void beforeRequestFinish(ProtocolResponse pr) {

	}

	/**
	 * 在回调监听器之后调用，由子类实现。
	 * 
	 * @param response
	 *            将要被返回业务层处理的ProtocolResponse,
	 */
	protected void afterRequestFinish(ProtocolResponse response) {

	}

	private void onRequestFinish(ProtocolResponse response) {

		if (mListener != null && response != null) {
			// Only return code 0 counts as success; every other code, including the error codes
			// set by onRequestFailed, goes to onFailure.
			if (response.getReturnCode() == SUCCESS) {
				mListener.onSuccess(mCmd, this, response);
			} else {
				mListener.onFailure(mCmd, this, response);
			}
		}
		if (response != null) {
			statistic(response.getReturnCode(), mCmd, getRequestTimeLine()
					+ "\n" + response.getMessage());
		}

	}

	/**
	 * 发送请求，解析返回包失败的回调函数。
	 * 
	 * @param errorCode
	 *            错误码。
	 * @param errorMessage
	 *            错误信息。
	 */
	public final void onRequestFailed(int errorCode, String errorMessage) {
		// Zero sizes are recorded and the receive time is stamped, so the logged total ends at the
		// moment of failure.
		updateStatisticData(0, 0);

		ProtocolResponse pr = new ProtocolResponse(false);
		pr.setReturnCode(errorCode);
		pr.setMessage(errorMessage);
		beforeRequestFinish(pr);
		onRequestFinish(pr);
		afterRequestFinish(pr);
	}

	public final HashMap<String, String> getPostHeader() {
		return mHeader;
	}

	/**
	 * 增加http头字段。
     *
	 * @param key http头字段的key。
	 * @param value http头字段的值。
	 */
	public void addHeader(String key, String value) {
		// Null or empty keys are dropped; the map is created on the first valid key, so
		// getPostHeader returns null until one is added.
		if (!TextUtils.isEmpty(key)) {
			if (mHeader == null) {
				mHeader = new HashMap<String, String>();
			}
			mHeader.put(key, value);
		}
	}

	public String getCookies() {
		return "";
	}

	public void updateStatisticData(long rspSize, int decompressedRspSize) {
		mRspSize = rspSize;
		mDecompressedRspSize = decompressedRspSize;
		mRecvTime = System.currentTimeMillis();
	}

	protected void statistic(int ret, String cmd, String msg) {

	}

	public String getRequestTimeLine() {

		// Worked example: created at 1000, enqueued at 1050, sent at 1100, received at 1400 gives
		// INIT 50, QUEUE 50, NETWORK 300 and ALL 400 ms.
		long init = mEnQueueTime - mInitTime;
		if (init < 0) {
			init = 0;
		}

		long queue = mSendTime - mEnQueueTime;
		if (queue < 0) {
			queue = 0;
		}

		long network = getCost();
		if (network < 0) {
			network = 0;
		}

		// 尚未收到响应时，以当前时间计算总耗时
		long all = mRecvTime - mInitTime;
		if (all < 0) {
			all = System.currentTimeMillis() - mInitTime;
		}

		String timeLine = String.format(TIMELINE_FORMAT, mSeqNo, mCmd, all,
				init, queue, network, mReqSize, mRspSize,
				mDecompressedRspSize);
		Logger.log(TIMELINE_TAG, timeLine);
		return timeLine;
	}

	public long getCost() {
		// An unsent request reports 0; a request sent but not yet received gives a negative value,
		// which getRequestTimeLine clamps to 0.
		return mSendTime < 0 ? 0 : mRecvTime - mSendTime;
	}
}
