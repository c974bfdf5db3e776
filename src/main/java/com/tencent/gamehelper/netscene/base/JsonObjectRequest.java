/*
 * Sends the form body without encryption and parses the reply as a single JSON object. Reply bytes
 * first pass through transformBytes, which subclasses may override, before decode.
 */
package com.tencent.gamehelper.netscene.base;

import com.tencent.common.log.TLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONoject请求基类.
 */
public abstract class JsonObjectRequest extends FormRequest<byte[]> {

    @Override
    protected ProtocolResponse decode(Map rawHeader, byte[] rawData) {
        return parseJsonResponse(rawHeader, (byte[]) rawData);
    }

    @Override
    protected byte[] transformResponseDatas(Map<String, String> headers, byte[] rawData) {
        return transformBytes(headers, rawData);
    }

    /**
     * 子类重载该方法，可自行byte[]转换.
     */
    protected byte[] transformBytes(Map<String, String> headers, byte[] rawData) {
        return rawData;
    }

    protected ProtocolResponse parseJsonResponse(Map<String, String> rawHeader, byte[] rawData) {
        // The return code stays Integer.MIN_VALUE unless the body parses, so isSuccess is true
        // only for valid JSON. A null body or a parse error leaves data unset, and headers are
        // attached in every case.
        ProtocolResponse response = new ProtocolResponse(false);
        response.setHeaders(rawHeader);
        if (rawData != null) {
            try {
                String responseBody = new String(rawData).trim();
                JSONObject data = new JSONObject(responseBody);
                response.setData(data);
                response.setReturnCode(0);
            } catch (JSONException e) {
                TLog.e("JsonObjectNetScene", "onSuccess responseBody is not json " + getCmd());
            }
        }
        return response;
    }
}
