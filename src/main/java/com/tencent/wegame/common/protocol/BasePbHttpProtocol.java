/*
 * Base for commands sent as JSON over HTTP. A subclass supplies cmd, subcmd, body bytes and a
 * parser. request builds the URL from these, wraps a cs_head of login and device fields plus the
 * Base64 body into JSON, posts it through a Downloader, and on the UI thread turns the reply into
 * onSuccess or onFailure. While the login service reports a login in progress, requests other than
 * cmd 24577 are queued per instance. cacheHandler resends them when the login-state event arrives
 * and fails any that wait over 10 seconds. Callbacks whose enclosing activity or fragment is
 * destroyed are skipped.
 */
package com.tencent.wegame.common.protocol;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.AppUtils;
import com.tencent.common.util.ScreenUtil;
import com.tencent.wegame.common.analytics.ChannelReader;
import com.tencent.wegame.common.analytics.StatHelper;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.config.PreferenceStore;
import com.tencent.wegame.common.downloader.DefaultDownloader;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.eventbus.EventTag;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.servicecenter.ServiceCenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePbHttpProtocol<Param, Result extends ProtocolResult> {
	private static final String logTag = "jdoe|" + BasePbHttpProtocol.class.getSimpleName();

	/**
	 * Shared by every protocol instance and subclass; only nextSequence touches it, and only under
	 * the class lock.
	 */
	private static int sequence = 1;
	private static boolean useDebugServer = false;

    /**
     * Receives the finished cs_head after the standard fields are set, so it can add fields or
     * overwrite any of them.
     */
    public static interface HeadInterceptor {
        public void decorateHead(JSONObject head);
    }

    /**
     * Static: one interceptor serves all protocols, and the last one set replaces any earlier one.
     */
    private static HeadInterceptor requestInterceptor = null;
    public static void setRequestInterceptor(HeadInterceptor interceptor) {
        requestInterceptor = interceptor;
    }


	/**
	 * Read each time a URL is built, so it affects requests made after the call, including queued
	 * requests that are resent later.
	 */
	public static void setUseDebugServer(boolean use) {
		useDebugServer = use;
	}
	
	public void request(Param param, SuccessCallback<Result> callback) {
		doRequest(false, param, callback, false);
	}

    public void request(boolean useCache, Param param, SuccessCallback<Result> callback) {
        doRequest(useCache, param, callback, false);
    }

	/**
	 * Defaults to null; doRequest passes the returned value to the downloader's setUrl.
	 */
	public String getExtraUrlParams(Param param){
		return null;
	};

	/**
	 * Returning false fails the request at once with RESULT_CODE_INVALID_PARAM, and nothing is
	 * sent or queued.
	 */
	protected boolean checkParams(Param param) {
		return true;
	}
	
	private void doRequest(boolean useCache, Param param, final ProtocolCallback<Result> callback, final boolean useRawBody) {
		if (!checkParams(param)) {
			if (callback != null) {
				callback.onFailure(ProtocolResult.RESULT_CODE_INVALID_PARAM, ProtocolResult.ERROR_MSG__INVALID_PARAM);
			}
			return;
		}

		Downloader downloader = Downloader.DownloaderFactory.create(buildRequestUrl(), useCache, useCache);
		((DefaultDownloader)downloader).setUseCache(true);
		downloader.setUrl(getExtraUrlParams(param));
		// The body is built before the login check, so even a request that gets queued consumes a
		// sequence number. It gets a new number when it is resent.
		String body = buildBodyJson(param, useRawBody);
		if (body == null) {
			if (callback != null) {
				callback.onFailure(ProtocolResult.RESULT_CODE_PROTO_PACK, ProtocolResult.ERROR_MSG__PROTO_PACK);
			}
			return;
		}

		// 登录过程中，除cmd 24577外的请求先缓存，登录状态变化后再发出
		Boolean selfInLogin = (Boolean) ServiceCenter.getInstance().callService("service_login_is_self_in_login");
		// A null reply from the login service counts as not logging in.
		if ((selfInLogin == null ? false : selfInLogin.booleanValue()) && getCmd() != 24577) {
			synchronized (pendingRequests) {
				CachedRequest request = new CachedRequest();
				request.useCache = useCache;
				request.cmd = getCmd();
				request.subCmd = getSubCmd();
				request.param = param;
				request.callback = callback;
				request.useRawBody = useRawBody;
				request.enqueueTime = System.currentTimeMillis();
				pendingRequests.add(request);
				TLog.d(logTag, String.format("is in login, add to cache request : cmd = %04x , subcmd = %02x", request.cmd, request.subCmd));
			}
			// There is one sweep timer per instance: message 1 is scheduled only if none is
			// pending, and the sweep reschedules itself while the queue is non-empty.
			if (!cacheHandler.hasMessages(1)) {
				cacheHandler.sendEmptyMessageDelayed(1, 1000);
			}
			return;
		}

		downloader.download(new Downloader.DownloadListener2<String>() {
			@Override
			public void onStart(String url) {
				TLog.v("BasePBHttpProtocol", "BaseHttpProtocol.onStartDownload:url=" + url);
				reportRequest();
			}

            @Override
            public void onFinish(String url, final Downloader.ResultCode code, final String responseBody) {
                TLog.d("BasePBHttpProtocol", "BaseHttpProtocol.onDownloadFinished:url=" + url + " code=" + code);

                // SUCCESS and FROM_LOCAL both count as a successful response; any other code,
                // including null, is reported as a failure.
                if (code != null && (code == Downloader.ResultCode.SUCCESS || code == Downloader.ResultCode.FROM_LOCAL)) {
                    reportResponse(true);
                } else {
                    reportResponse(false);
                }

                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread right before delivery, so a screen closed while
                        // the request was in flight gets no callback.
                        if (SafeCallbackHelper.isEnclosingUiComponentDestroyed(callback)) {
                            TLog.w("BasePBHttpProtocol", "ui container is released, callback " + callback);
                            return;
                        }
                        if (code != null && (code == Downloader.ResultCode.SUCCESS || code == Downloader.ResultCode.FROM_LOCAL)) {
                            parseResponse(responseBody, code == Downloader.ResultCode.FROM_LOCAL, callback, useRawBody);
                            TLog.w("BasePBHttpProtocol", "onDownloadFinished parseResponseAndCallback");
                        } else if (callback != null){
                            int errorCode = ProtocolResult.RESULT_CODE_UNKNOWN;
                            // Only NO_NET gets its own code; every other failure is
                            // RESULT_CODE_UNKNOWN, and both use the same network error text.
                            if (code == Downloader.ResultCode.NO_NET) {
                                errorCode = ProtocolResult.RESULT_CODE_NO_NETWORK;
                            }
                            callback.onFailure(errorCode, AppContextHolder.getContext().getResources().getString(R.string.network_error_prompt));
                        }
                    }
                });
            }
		}, body);
	}	
	
	/** The biz_req servers; a run may point them at another host, such as one on this machine. */
	public static String serverUrl = "https://api.example";
	public static String debugServerUrl = "http://203.0.113.10";

	/**
	 * For example, cmd 26 and subcmd 3 give <base>/biz_req?cmd=0x1a&subcmd=0x3, in lowercase hex
	 * with no zero padding.
	 */
	private String buildRequestUrl() {
		String url = null;
		if (useDebugServer) {
			url = String.format("%s/biz_req?cmd=0x%x&subcmd=0x%x", debugServerUrl, getCmd(), getSubCmd());			
		} else {
			url = String.format("%s/biz_req?cmd=0x%x&subcmd=0x%x", serverUrl, getCmd(), getSubCmd());
		}
		TLog.d(logTag, "buildRequestUrl=" + url);
		return url;
	}
	
	protected abstract Result parseResult(byte[] data);
	
	protected abstract int getCmd();
	
	protected abstract int getSubCmd();
	
	/** The request body; a subclass gives it here or in encodeParam. */
	protected byte[] encodeBody(Param param) {
		return encodeParam(param);
	}

	protected byte[] encodeParam(Param param) {
		return null;
	}

	/**
	 * Returns null when any put throws JSONException, which doRequest reports as
	 * RESULT_CODE_PROTO_PACK.
	 */
	private String buildBodyJson(Param param, boolean useRawBody) {
		String jsonData = null;
		try {
			JSONObject jcshead = new JSONObject();		
			jcshead.put("cmd", getCmd());
			jcshead.put("subcmd", getSubCmd());
			jcshead.put("seq", nextSequence());
			jcshead.put("user_id", PreferenceStore.getInstance().getString("key_login_user_id"));
			jcshead.put("client_type", GlobalConfig.minorVersion);
            jcshead.put("client_ver", AppUtils.getVersionCode(AppContextHolder.getContext()));
            jcshead.put("mcode", ScreenUtil.getMcode(AppContextHolder.getContext()));
			jcshead.put("head_flag", 0); 
			jcshead.put("auth_token", PreferenceStore.getInstance().getString("key_login_server_token"));
            jcshead.put("ver_name", AppUtils.getVersionName(AppContextHolder.getContext()));
            jcshead.put("account_type", PreferenceStore.getInstance().getInt("key_login_account_type"));
            jcshead.put("account_id", PreferenceStore.getInstance().getString("key_login_account"));
            jcshead.put("channel_id", ChannelReader.readChannel(AppContextHolder.getContext()));

            // Read into a local once, so the null check and the call see the same interceptor even
            // if setRequestInterceptor runs meanwhile.
            HeadInterceptor interceptor = requestInterceptor;
            if (interceptor != null) {
                interceptor.decorateHead(jcshead);
            }

			JSONObject json = new JSONObject();
			json.put("cs_head", jcshead);
            if (useRawBody) {
                json.put("req_body", new String(encodeBody(param)));
            } else {
                // NO_WRAP keeps the Base64 text on one line, so the JSON string holds no line
                // breaks.
                json.put("req_body", Base64.encodeToString(encodeBody(param), Base64.NO_WRAP));
            }

			// cs_head中含有auth_token，不记录完整请求体
			TLog.d(logTag, "buildBodyJson cmd=" + getCmd() + " subcmd=" + getSubCmd());
			jsonData = json.toString();			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonData;
	}
	
	private void reportRequest(){
		Properties properties = new Properties();
		properties.put("CMD", getCmd());
        properties.put("SUBCMD", getSubCmd());
		StatHelper.trackKVEvent(AppContextHolder.getContext(), "protocol_req", properties);
	}

	private void reportResponse(boolean result){
		Properties properties = new Properties();
        properties.put("CMD", getCmd());
        properties.put("SUBCMD", getSubCmd());
        properties.put("RESULT", result);
		StatHelper.trackKVEvent(AppContextHolder.getContext(), "protocol_rsp", properties);
	}
	
	/**
	 * Returns the current value and then increments it, so the first call gives 1 and the next
	 * gives 2, counted across all instances.
	 */
	private int nextSequence() {
		synchronized (BasePbHttpProtocol.class) {
			int sequence = BasePbHttpProtocol.sequence;
			++BasePbHttpProtocol.sequence;
			return sequence;
		}
	}
	
	/**
	 * Called inside the UI-thread runnable from onFinish, so parseResult also runs there.
	 */
	private void parseResponse(String responseBody, boolean isFromCache, final ProtocolCallback<Result> callback, boolean useRawBody) {
		JSONObject rsp = null;
		// Stays 0 when the body is empty or the JSON cannot be read or lacks cs_head, so those
		// cases go to parseResult instead of the token branch.
		int result = 0;
		byte[] respBodyDecode = null;
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				rsp = new JSONObject(responseBody);
				
				JSONObject jCsHead = rsp.getJSONObject("cs_head");
				if (jCsHead != null) {
					result = jCsHead.optInt("result");
				}
				
				// A missing rsp_body yields an empty string rather than null.
				String respBody = rsp.optString("rsp_body");
                if (useRawBody && respBody != null) {
                    respBodyDecode = respBody.getBytes();
                } else {
                    respBodyDecode = Base64.decode(respBody.getBytes("UTF-8"), Base64.DEFAULT);
                }
			} catch (JSONException e) {
				e.printStackTrace();
				TLog.w("BasePBHttpProtocol", "parseResult" + e.getLocalizedMessage());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else {
			TLog.e("BasePBHttpProtocol", "rsp is empty");
		}
		
		// A cs_head result of 5001 is reported as RESULT_CODE_TOKEN_FAIL without parsing the body.
		if (result == 5001) {
			ThreadPool.runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    if (SafeCallbackHelper.isEnclosingUiComponentDestroyed(callback)) {
                        TLog.w("BasePBHttpProtocol", "ui container is released, callback " + callback);
                        return;
                    }
					if (callback != null) {
						callback.onFailure(ProtocolResult.RESULT_CODE_TOKEN_FAIL, ProtocolResult.ERROR_MSG__TOKEN_FAIL);
					}
				}
			});
		} else {
			final Resources resources = AppContextHolder.getContext().getResources();
			// parseResult may get null when the body is empty or its JSON could not be read. If it
			// returns null, the caller gets RESULT_CODE_SERVERFAIL.
			final Result response = parseResult(respBodyDecode);
			ThreadPool.runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    if (SafeCallbackHelper.isEnclosingUiComponentDestroyed(callback)) {
                        TLog.w("BasePBHttpProtocol", "ui container is released, callback " + callback);
                        return;
                    }
					if (response == null) {
						if (callback != null) {
							callback.onFailure(ProtocolResult.RESULT_CODE_SERVERFAIL, resources.getString(R.string.server_error_prompt));
						}
					} else {
						if (callback != null) {
							// A parsed result counts as success only when the subclass set result
							// to 0, since the default is RESULT_CODE_UNKNOWN.
							if (response.result == 0) {
                                if (callback instanceof SuccessCallback) {
                                    ((SuccessCallback)callback).onSuccess(response);
                                } else {
                                    // Success can only be delivered to a SuccessCallback; a
                                    // callback that implements only ProtocolCallback ends here
                                    // with an exception.
                                    throw new RuntimeException("unsupport callback:" + callback);
                                }
							} else {
								// A non-zero server result is passed through as the error code,
								// with the server's text or a generic message.
								callback.onFailure(response.result, response.errMsg != null ? response.errMsg : resources.getString(R.string.server_error_prompt));
							}
						}
                    }
				}
			});
		}
	}

    @EventTag(value = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> param) {
        // Any event carrying the param_is_logined key triggers a resend, whatever its value.
        if (param != null && param.containsKey("param_is_logined")) {
            cacheHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Snapshot of a queued call. cmd and subCmd are kept only for log lines, because a resend
     * rebuilds everything through doRequest.
     */
    private class CachedRequest {
        boolean useCache;
        int cmd;
        int subCmd;
        Param param;
        ProtocolCallback<Result> callback;
        boolean useRawBody;

        /**
         * The message-1 sweep compares this with the clock to expire requests older than 10
         * seconds.
         */
        long enqueueTime;
    }

    /**
     * Held per instance and guarded by its own monitor; both doRequest and cacheHandler lock it.
     */
    private List<CachedRequest> pendingRequests = new ArrayList<CachedRequest>();
    /**
     * Runs on the main looper, so resends and timeout callbacks happen on the UI thread.
     */
    Handler cacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 将缓存的请求发出
                synchronized (pendingRequests) {
                    if (pendingRequests.size() > 0) {
                        List<CachedRequest> removeList = new ArrayList<CachedRequest>();
                        for (CachedRequest request : pendingRequests) {
                            TLog.v(logTag, String.format("send cache protocol : cmd = %04x , subcmd = %02x", request.cmd, request.subCmd));
                            // Goes through doRequest again, so the parameter check, body building
                            // and login check all repeat.
                            doRequest(request.useCache, request.param, request.callback, request.useRawBody);
                            removeList.add(request);
                        }
                        pendingRequests.removeAll(removeList);
                    }
                    // If anything remains, another message 0 is posted to try again.
                    if (pendingRequests.size() > 0) {
                        sendEmptyMessage(0);
                    }
                }
            } else if (msg.what == 1) {
                // 清除缓存超过10秒的请求
                long now = System.currentTimeMillis();
                List<CachedRequest> timeoutList = new ArrayList<CachedRequest>();
                // The sweep works on a copy so that callbacks run without holding the lock.
                List<CachedRequest> cloneReqeusts = new ArrayList<CachedRequest>();
                synchronized (pendingRequests) {
                    cloneReqeusts.addAll(pendingRequests);
                }
                for (CachedRequest request : cloneReqeusts) {
                    // With a 1 s sweep period, a request is expired on the first sweep more than
                    // 10000 ms after it was enqueued, so it can wait up to about 11 s.
                    if (now - request.enqueueTime > 10 * 1000) {
                        timeoutList.add(request);
                        if (request.callback != null) {
                            request.callback.onFailure(ProtocolResult.RESULT_CODE_TIMEOUT, ProtocolResult.ERROR_MSG__TIMEOUT);
                        }
                        TLog.v(logTag, String.format("cache request timeout: cmd = %04x , subcmd = %02x", request.cmd, request.subCmd));
                    }
                }

                synchronized (pendingRequests) {
                    if (timeoutList.size() > 0) {
                        pendingRequests.removeAll(timeoutList);
                    }

                    // Stops rescheduling once the queue is empty; the next queued request starts
                    // the sweep again.
                    if (pendingRequests.size() > 0) {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    };
}
