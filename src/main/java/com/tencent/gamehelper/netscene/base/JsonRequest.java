/*
 * Concrete request that takes its command, url and parameters from the builder and is sent
 * encrypted through EncryptedRequest. It reads the decrypted reply as a JSON envelope of result,
 * returnCode, returnMsg and data. getUrl uses the explicit url, or else the account provider's
 * name plus the command, and parseResponse maps the envelope onto a ProtocolResponse.
 */
package com.tencent.gamehelper.netscene.base;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.netscene.GameInfoProvider;
import com.tencent.gamehelper.netscene.SceneDependencies;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json请求基类.
 */
public class JsonRequest extends EncryptedRequest {

	public static class JsonRequestBuilder extends RequestBuilder<Object, JsonRequestBuilder> {

        @Override
        public Object build() {
            return buildRequest();
        }

        public JsonRequest buildRequest() {
            // At least one of cmd and url is needed, since getUrl falls back to a name plus cmd
            // when url is empty.
            if(TextUtils.isEmpty(cmd) && TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("Request url and cmd should not be all empty value.");
            }
            JsonRequest request = new JsonRequest();
            request.setCmd(cmd);
            request.setParams(params);
            request.setProtocolRequestListener(listener);
            request.setUrl(url);
            // Timeouts of 0 or 1, including the builder's default of 0, leave the request's own
            // timeout unchanged.
            if (timeout > 1) {
                request.setTimeout(timeout);
            }
            if (extraData != null) {
                for(Map.Entry<Object, Object> entry : extraData.entrySet()) {
                    request.putExtraData(entry.getKey(), entry.getValue());
                }
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            return request;
        }
    }

	/**
	 * Empty subclass that builds exactly as JsonRequestBuilder does.
	 */
	public static class Builder extends JsonRequestBuilder {
	}

	private Map<String, Object> params;

	private String url;

	protected JsonRequest() {
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setUrl(String url){
	    this.url = url;
    }

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected ProtocolResponse decode(Map rawHeader, byte[] rawData) {
		return parseResponse(rawHeader, (byte[]) rawData);
	}

	@Override
	public String getUrl() {
	    String url = "";
	    if(!TextUtils.isEmpty(this.url)){
            url = this.url;
        } else {
            GameInfoProvider accountProvider = SceneDependencies.getAccountProvider();
            if (accountProvider != null) {
                // With neither an explicit url nor an account provider, the url is the empty
                // string.
                url = accountProvider.getName() + getCmd();
            }
        }
		return url;
	}

	/**
	 * Json解析，子类可以重载此解析方法.
	 */
	protected ProtocolResponse parseResponse(Map<String, String> rawHeader, byte[] rawData) {
		ProtocolResponse scenesResponse = new ProtocolResponse(false);
		if (rawData != null) {
			String responseBody = new String(rawData).trim();
			if (!TextUtils.isEmpty(responseBody)) {
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					// optInt yields 0 for a missing or non-numeric field, so a body without result
					// or returnCode counts as success.
					int result = jsonObject.optInt("result");
					int code = jsonObject.optInt("returnCode");

					String errorMsg = jsonObject.optString("returnMsg");

					Object data = jsonObject.opt("data");

					// A non-zero result takes priority: result 0 with returnCode 5 gives 5, and
					// result 3 with returnCode 5 gives 3.
					scenesResponse.setReturnCode(result != 0 ? result : code);
					scenesResponse.setMessage(errorMsg);
					scenesResponse.setData(data);
				} catch (JSONException e) {
					// 107 marks a body that is not JSON and 106 a null body. A body of only
					// whitespace matches neither and keeps the unset code Integer.MIN_VALUE.
					scenesResponse.setReturnCode(107);
					TLog.e("ProtocolRequest", "Request success but responseBody is not json " + getCmd() + " , " + responseBody);
				}
			}
		} else {
			scenesResponse.setReturnCode(106);
			TLog.e("ProtocolRequest", "Request success but no response data " + getCmd());
		}
		return scenesResponse;
	}
}
