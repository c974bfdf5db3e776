/*
 * Builds the body of a form POST. Subclass parameters from getRequestParams are merged with
 * device, network, account and session fields from buildCommonParams, and with extra fields from
 * the SceneHeadersProvider in SceneDependencies. The result is written as a URL-encoded key=value&
 * string and turned into bytes. Later putAll calls overwrite earlier keys, so a common or provider
 * field replaces a subclass parameter of the same name. doScene hands the request to NetSceneQueue
 * to be sent asynchronously.
 */
package com.tencent.gamehelper.netscene.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.bible.utils.DeviceUtils;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.PackageUtils;
import com.tencent.gamehelper.netscene.GameInfoProvider;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.PagingInfo;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.gamehelper.netscene.SceneHeadersProvider;
import com.tencent.gamehelper.netscene.SceneLabelProvider;
import com.tencent.gamehelper.netscene.ShareContentProvider;
import com.tencent.mid.api.MidService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * From表单请求抽象类.
 */
public abstract class FormRequest<ResponseDataType> extends ProtocolRequest<byte[], ResponseDataType> {

    public static final String HTTP_REQ_ENTITY_MERGE = "=";
    public static final String HTTP_REQ_ENTITY_JOIN = "&";
    /**
     * Name of the reply header that EncryptedRequest looks for, ignoring case, to decide whether a
     * decrypted reply must be gunzipped.
     */
    public static final String GH_ZIP_HEADER = "GH-gzip";

    @Override
    public byte[] buildRequestDatas() {
        // A non-null map from the subclass is filled in place, so that map ends up holding the
        // common fields as well.
        Map<String, Object> params = getRequestParams();
        if (params == null) {
            params = new HashMap<>();
        }
        Map<String, Object> postParams = buildCommonParams();
        if (postParams != null) {
            params.putAll(postParams);
        }

        SceneHeadersProvider provider = SceneDependencies.getImageLoader();
        if (provider != null) {
            Map<String, Object> commonParams = provider.getParams();
            if (commonParams != null) {
                params.putAll(commonParams);
            }
        }

        byte[] requestDatas = null;
        // With no parameters at all the body is null, not an empty array; buildCommonParams as
        // written always adds fields, so this needs a subclass override that returns none.
        if (!params.isEmpty()) {
            requestDatas = getFormDataStringBuilder(params).toString().getBytes();
        }
        return requestDatas;
    }

    public static StringBuilder getFormDataStringBuilder(Map<String, Object> params) {

        StringBuilder formData = new StringBuilder();
        // Entries with a null key or a null value are skipped, and keys are not encoded. Every
        // pair ends with '&', so a=x y gives a=x+y& with the trailing separator kept. Pair order
        // follows the map's iteration order.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (key != null && value != null) {
                formData.append(key).append(HTTP_REQ_ENTITY_MERGE).append(getUrlEncodeValue(value.toString()))
                        .append(HTTP_REQ_ENTITY_JOIN);
            }
        }
        return formData;
    }

    protected static String getUrlEncodeValue(String value) {
        value = value == null ? "" : value;
        String encodeValue;
        try {
            // A null value becomes the empty string; spaces encode as '+' and other reserved
            // characters as %XX of their UTF-8 bytes.
            encodeValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodeValue = URLEncoder.encode(value);
        }
        return encodeValue;
    }

    protected Map<String, Object> buildCommonParams() {
        Context context = SceneDependencies.getContext();

        Map<String, Object> params = new HashMap<>();
        params.put("cDeviceId", MidService.getMid(context));
        params.put("cDeviceImei", DeviceUtils.getDeviceId(context));
        params.put("cDeviceMac", DeviceUtils.getMacAddress(context));
        params.put("cDevicePPI", DeviceUtils.getScreenDensityDpi(context));
        params.put("cDeviceScreenWidth", DeviceUtils.getScreenWidth(context));
        params.put("cDeviceScreenHeight", DeviceUtils.getScreenHeight(context));
        params.put("cDeviceModel", Build.MODEL);
        params.put("cDeviceMem", DeviceUtils.getTotalStorageMb());
        params.put("cDeviceCPU", Build.CPU_ABI + "$" + Build.CPU_ABI2);
        params.put("cClientVersionName", PackageUtils.getVersionName(context));
        params.put("cClientVersionCode", PackageUtils.getVersionCode(context));

        // 2G/3G/WIFI
        NetworkUtil.NetState netWorkInfo = NetworkUtil.getNetState(context);
        if (netWorkInfo != null) {
            // Types 1 to 4 map to 2G, 3G, 4G and WIFI, and WIFI sends an empty operator name. Any
            // other type adds neither cDeviceNet nor cDeviceSP.
            switch (netWorkInfo.type) {
                case 1:
                    params.put("cDeviceNet", "2G");
                    params.put("cDeviceSP", NetworkUtil.getOperatorName(context));
                    break;
                case 2:
                    params.put("cDeviceNet", "3G");
                    params.put("cDeviceSP", NetworkUtil.getOperatorName(context));
                    break;
                case 3:
                    params.put("cDeviceNet", "4G");
                    params.put("cDeviceSP", NetworkUtil.getOperatorName(context));
                    break;
                case 4:
                    params.put("cDeviceNet", "WIFI");
                    params.put("cDeviceSP", "");
                    break;
                default:
                    break;
            }
        } else {
            // When no network state is available, the net type is sent as unknown while the
            // operator name is still looked up.
            params.put("cDeviceNet", "unknown");
            params.put("cDeviceSP", NetworkUtil.getOperatorName(context));
        }

        GameInfoProvider accountProvider = SceneDependencies.getAccountProvider();
        if (accountProvider != null) {
            params.put("cChannelId", accountProvider.getDescription());
        }

        PagingInfo pagingInfo = SceneDependencies.getAppEventListener();
        if (pagingInfo != null) {
            params.put("cGameId", pagingInfo.getPageNum());
            params.put("cCurrentGameId", pagingInfo.getPageCount());
        } else {
            params.put("cGameId", 0);
            params.put("cCurrentGameId", 0);
        }

        ShareContentProvider notifyListener = SceneDependencies.getNetworkStateListener();
        if (notifyListener != null) {
            // With no provider, userId and token are sent as empty strings; cSkey is added only
            // when the link is non-empty.
            params.put("userId", notifyListener.getTitle());
            params.put("token", notifyListener.getContent());
            String skey = notifyListener.getLink();
            if (!TextUtils.isEmpty(skey)) {
                params.put("cSkey", skey);
            }
        } else {
            params.put("userId", "");
            params.put("token", "");
        }

        SceneLabelProvider sceneLabelProvider = SceneDependencies.getConfigProvider();
        // lang is left out entirely when there is no provider or its label is empty.
        if (sceneLabelProvider != null && !TextUtils.isEmpty(sceneLabelProvider.getLabel())) {
            params.put("lang", sceneLabelProvider.getLabel());
        }

        params.put("cSystem", "android");
        params.put("cSystemVersionCode", String.valueOf(Build.VERSION.SDK_INT));
        params.put("cSystemVersionName", Build.VERSION.RELEASE);

        // 随机码
        params.put("cRand", System.currentTimeMillis());

        // 开启gzip
        params.put("cGzip", 1);
        // cRand holds the current time in milliseconds, so two otherwise identical bodies differ.
        // cGzip is always 1, but replies are only decompressed when they come back with the
        // GH-gzip header.
        return params;
    }

    /**
     * May return null, in which case buildRequestDatas starts from an empty map.
     */
    protected abstract Map<String, Object> getRequestParams();

    public void doScene() {
        // Hands this request to the sendAsync method of the NetSceneQueue singleton.
        NetSceneQueue.getInstance().sendAsync(this);
    }
}
