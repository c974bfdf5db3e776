/*
 * Base for requests that wrap a protobuf body in a JSON envelope and forward it over HTTP to the
 * /app/zhtransmit scene. request stores the param, resets the finished flag, creates a new
 * ReplaySubject, fills requestParams with the Base64 envelope and hands itself to SceneCenter.
 * onNetEnd then either decodes the envelope in parseResponse and calls the subclass's parseResult,
 * or reports a transport error. Every emission to the subject is posted to the main thread, and
 * finished lets at most one error through per request.
 */
package com.tencent.qt.sns.network;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.netscene.CachedScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.wegame.common.analytics.ChannelReader;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.gamehelper.R;
import com.tencent.wegame.common.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class CFBasePBHttpProtocol<Param, Result extends ProtocolResult> extends CachedScene {
	protected Param param;
	/**
	 * Simple class name of the concrete subclass, returned by queryCache and used as the tag for
	 * all logging.
	 */
	protected String logTag = getClass().getSimpleName();
	/**
	 * Replaced on every request call, and the posted runnables read this field at the moment they
	 * run.
	 */
	protected Subject<Result> resultSubject;
	/**
	 * Guards the subject so that only the first error of a request is delivered; request resets
	 * it.
	 */
	private boolean finished = false;

	public void execute(Param param, final SuccessCallback<Result> callback) {
		execute(param, callback, true);
	}

	/**
	 * Subscribes to request(param) and observes on the main thread, turning results into onSuccess
	 * and errors into onFailure.
	 */
	public void execute(Param param, final SuccessCallback<Result> callback, boolean printLog) {
		request(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result>() {
			@Override
			public void accept(Result result) throws Exception {
				deliverResult(result);
			}

            // 将结果投递给UI处理
            public void deliverResult(final Result result) throws Exception {
                // Skipped when callback is null or when SafeCallbackHelper reports that its
                // enclosing UI component is destroyed.
                if (callback != null && !SafeCallbackHelper.isEnclosingUIComponentDestroyed(callback)) {
                    callback.onSuccess(result);
                }
            }
        }, new Consumer<Throwable>(){

			@Override
			public void accept(Throwable throwable) throws Exception {
				deliverError(throwable);
			}

            public void deliverError(Throwable t) throws Exception {
                if(callback != null && !SafeCallbackHelper.isEnclosingUIComponentDestroyed(callback)) {
                    // A ProtoException supplies its own code and message; any other throwable maps
                    // to -1 and the unknown-error message.
                    callback.onFailure(getErrorCode(t), getErrorMsg(t));
                }
            }
        });
	}

	/**
	 * Returns null by default; subclasses may override it, and getUrl2 returns this value for the
	 * current param.
	 */
	protected String getRequestTag(Param param) {
		return null;
	}

	protected String queryCache() {
		return String.format("%s", logTag);
	}

    // http请求参数
	private Map<String, Object> requestParams = new HashMap<>();

	// 构建需要转发的pb请求数据
	private void fillRequestBody(Param param) {
		// Builds cs_head from the command pair, the signed-in user, the device, the account and
		// the channel, then adds the Base64 request body. The whole JSON is Base64-encoded from
		// UTF-8 and stored in requestParams under zhReq. Any exception is logged, and the map
		// keeps its previous contents.
		try {
			JSONObject csHead = new JSONObject();
			csHead.put("cmd", getCmd4());
			csHead.put("subcmd", getSubcmd());

			csHead.put("user_id", NumberUtils.valueOf(AccountMgr.getInstance().getMyselfUserId()));
			csHead.put("client_type", 15);
			csHead.put("client_ver", 9716); //上报客户端版本
			csHead.put("mcode", DeviceUtils.getMachineCode(AppContextHolder.getContext()));

			csHead.put("head_flag", 0);

			String cfUUID = "";
			String uin = "";
			int accountType = 0;
			AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
			// Without platform account info, uin and account_id are sent empty and account_type is
			// sent as 0; a uin with no CF account UUID also leaves account_id empty.
			if(accountInfo != null) {
				accountType = accountInfo.loginType;
                uin = accountInfo.uin;
                if(!TextUtils.isEmpty(uin)) {
                    cfUUID = RoleManager.getInstance().getCFAccountUUID(uin);
                    if(TextUtils.isEmpty(cfUUID)) {
                        cfUUID = "";
                    }
                }
			}
            csHead.put("uin", uin);
            csHead.put("account_type", accountType);
            csHead.put("account_id", cfUUID);

			csHead.put("channel_id", ChannelReader.readChannel(AppContextHolder.getContext()));

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("cs_head", csHead);

			byte[] datas = buildRequest(param);
			// A null body from buildRequest is sent as an empty req_body string.
			String body = datas == null ? "" : Base64.encodeToString(datas, Base64.NO_WRAP);
			jsonObject.put("req_body", body);

			TLog.d(queryCache(), "buildBodyJson="+jsonObject.toString());

			String zhreq = Base64.encodeToString(jsonObject.toString().getBytes("UTF-8"), Base64.NO_WRAP);
			requestParams.put("zhReq", zhreq);
			TLog.d(queryCache(), "zhReq="+zhreq);
		} catch (Exception e) {
			TLog.printStackTrace(e);
		}
	}

	@Override
	public String getUrl2() {
		return getRequestTag(param);
	}

	/**
	 * The body must be filled before sendAsync, because getRequestParams returns that same map.
	 */
	private void sendRequest(Param param) {
		fillRequestBody(param);

		SceneCenter.getInstance().sendAsync(this);
	}

	@Override
	public String getSceneCmd() {
		return "/app/zhtransmit";
	}

	// 解析服务器返回的业务body数据
	private void parseResponse(final Param param, JSONObject rsp) {
		int result = 0;
		byte[]  body = null;

		if(rsp != null)	{
			try {
				// The response path is data.zhRsp, a Base64 JSON string holding cs_head.result and
				// a Base64 rsp_body. Any parse failure is logged and leaves result at 0 and body
				// null.
				String rspBodyJson = rsp.optJSONObject("data").optString("zhRsp");
				if(!TextUtils.isEmpty(rspBodyJson)) {
					rspBodyJson = new String(Base64.decode(rspBodyJson.getBytes("UTF-8"), Base64.DEFAULT));
					TLog.d(queryCache(), "zhRspJsonStr:"+rspBodyJson);

					JSONObject rspBodyJsonObj = new JSONObject(rspBodyJson);
					if(rspBodyJsonObj != null) {
						JSONObject csJsonObj = rspBodyJsonObj.getJSONObject("cs_head");
						if(csJsonObj != null) {
							// optInt yields 0 when the key is absent; that is a non-5001 code, so
							// parseResult still runs.
							result = csJsonObj.optInt("result");
						}

						String bodyJson = rspBodyJsonObj.optString("rsp_body");
						if(!TextUtils.isEmpty(bodyJson)) {
                            body = Base64.decode(bodyJson.getBytes("UTF-8"), Base64.DEFAULT);
						}
					}
				}
			} catch (Exception e) {
				TLog.printStackTrace(e);
			}
		} else {
			TLog.e(queryCache(), "rsp is empty");
		}

		// Code 5001 skips parseResult and ends the request with error -9 and the token-failure
		// message.
		if(result == 5001){
			MainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!finished) {
						finished = true;
						resultSubject.onError(new ProtoException(-9, ProtocolResult.ERROR_MSG__TOKEN_FAIL));
					}
				}
			});

		} else {
			final Resources res = AppContextHolder.getContext().getResources();
			Message message = new Message();
			message.payload = body;

			// parseResult runs on the thread that called onNetEnd, and only the emission is posted
			// to the main thread. The Message carries only the decoded payload.
			final Result protoResult = parseResult(param, message);
			MainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					// A null result gives error -4 with the server-error string, and result 0
					// emits the value. Any other code becomes a ProtoException with that code and
					// either the result's message or the server-error string.
					if (protoResult == null) {
						if (!finished) {
                            finished = true;
                            resultSubject.onError(new ProtoException(-4, res.getString(R.string.server_error_prompt)));
                        }
					} else if (protoResult.result == 0) {
						// Success emits onNext without setting finished or completing the subject.
						resultSubject.onNext(protoResult);
					} else {
                        if (!finished) {
                            finished = true;
                            resultSubject.onError(new ProtoException(protoResult.result, protoResult.errMsg != null ? protoResult.errMsg : res.getString(R.string.server_error_prompt)));
                        }
					}
				}
			});
		}
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return requestParams;
	}

	@Override
	protected int onNetEnd(final int reqType, final int errorCode, final String errorMsg, JSONObject rsp){
		logDebug(String.format("[onNetEnd] %s(%s)|%s", reqType, errorCode, errorMsg));
		// Only reqType 0 with errorCode 0 and a non-null response is decoded. Anything else fails
		// the request with errorCode and errorMsg, falling back to the send-failure message when
		// errorMsg is empty.
		if(reqType == 0 && errorCode == 0 && rsp != null){
			logDebug(String.format("[onNetEnd] data|%s", rsp.toString()));
			parseResponse(param, rsp);
		} else {
			MainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					String errMsg = ProtocolResult.ERROR_MSG__SENDFAIL;
					if (!TextUtils.isEmpty(errorMsg)) {
						errMsg = errorMsg;
					}

					if (!finished) {
						finished = true;
						resultSubject.onError(new ProtoException(errorCode, errMsg));
					}
				}
			});

		}
		return 0;

	}

	// 构建请求的body
	protected abstract byte[] buildRequest(Param param);

	/**
	 * param and the fresh subject are set before sending because the network callbacks read both,
	 * and the ReplaySubject replays events that arrive before the caller subscribes. The returned
	 * stream passes through ignoreErrorAfterData and is logged by createObserver.
	 */
	public Observable<Result> request(final Param param) {
        this.param = param;
        finished = false;
		resultSubject = ReplaySubject.create();
		sendRequest(param);

        return ignoreErrorAfterData(resultSubject).doOnEach(createObserver());
	}

    private Observer<Result> createObserver() {
        return new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d2) {
                logDebug(String.format("[onSubscribe] isDisposed=%s", d2.isDisposed()));
            }

            @Override
            public void onNext(Result result) {
                logResult(result);
            }

            public void logResult(Result result) {
                logDebug(String.format("[onNext] errorCode=%s, errorMsg=%s. result=%s", result.result, result.errMsg, result));
            }

            @Override
            public void onError(Throwable e) {
                logError(String.format("[onError] e=%s", e));
            }

            @Override
            public void onComplete() {
                logDebug("[onComplete]");
            }
        };
    }

    // 数据发出后再出现的error改为完成
    private static <T> Observable<T> ignoreErrorAfterData(final Observable<T> source) {
        // Relays source events, but once any item has passed, a later error is turned into
        // completion; an error with no earlier item is forwarded unchanged.
        return Observable.create(new ObservableOnSubscribe<T>() {
            // This counter lives in the ObservableOnSubscribe, so one count serves every
            // subscription to the returned observable.
            private AtomicInteger emittedCount = new AtomicInteger(0);
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T value) {
                        emittedCount.incrementAndGet();
                        emitter.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (emittedCount.get() > 0) {
                            // ignore error after data
                            emitter.onComplete();
                        } else {
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
            }
        });

    }

	public static class ProtoException extends Exception {
		public final int errorCode;
		public @NonNull final String errorMsg;

		public ProtoException(int errorCode, String errorMsg) {
			this.errorCode = errorCode;
			// A null message is stored as an empty string, matching the @NonNull field.
			this.errorMsg = errorMsg != null ? errorMsg : "";
		}

		@Override
		public String toString() {
			return "ProtoException{" +
					"errorCode=" + errorCode +
					", errorMsg='" + errorMsg + '\'' +
					'}';
		}
	}

	public static int getErrorCode(Throwable throwable) {
		return throwable instanceof ProtoException ? ((ProtoException)throwable).errorCode : -1;
	}

	public static String getErrorMsg(Throwable throwable) {
		return throwable instanceof ProtoException ? ((ProtoException)throwable).errorMsg : ProtocolResult.ERROR_MSG__UNKNOWN;
	}

	/**
	 * Prints each code in decimal and hex: 255 and 16 give "255(0xFF)|16(0x10)".
	 */
	private static String formatCode(int cmd4, int subCmd) {
		return String.format("%s(0x%X)|%s(0x%X)", cmd4, cmd4, subCmd, subCmd);
	}

	/**
	 * Every log line is tagged with queryCache() and prefixed with the formatted cmd and subcmd.
	 */
	protected void logDebug(String content) {
		TLog.d(queryCache(), String.format("[%s] %s", formatCode(getCmd4(), getSubcmd()), content));
	}

	protected void logInfo(String content) {
		TLog.i(queryCache(), String.format("[%s] %s", formatCode(getCmd4(), getSubcmd()), content));
	}

	protected void logError(String content) {
		TLog.e(queryCache(), String.format("[%s] %s", formatCode(getCmd4(), getSubcmd()), content));
	}

	// 请求的cmd
	protected abstract int getCmd4();

	// 请求的subCmd
	protected abstract int getSubcmd();

	// 返回结果处理
	protected abstract Result parseResult(Param param, Message message);
}
