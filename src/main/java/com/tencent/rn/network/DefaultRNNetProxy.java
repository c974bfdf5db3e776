/*
 * Sends React Native network requests whose URL starts with "yoyo" through the app's scene-based
 * network layer. processScheme points such a URL at the configured host and records its request id
 * in mCustomRequest, which isCustomRequest then reads. doSendStuff wraps the URL path and the body
 * into a TemplateNetScence and sends it. Its _NetEndCallback removes the id and reports the result
 * to the RespProcessor. processScheme has to run before isCustomRequest for a given id, or the
 * request is not seen as custom.
 */
package com.tencent.rn.network;

import android.net.Uri;
import android.util.SparseArray;

import com.facebook.react.modules.network.NetworkingModule;
import com.tencent.common.log.TLog;
import com.tencent.common.util.UrlUtils;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.Map;

import org.json.JSONObject;

public class DefaultRNNetProxy implements NetworkingModule.NetworkEnginePoxy
{

    private static final String TAG = "DefaultRNNetProxy";
    /**
     * Keyed by request id, and a non-null entry marks a rewritten request. Entries are removed
     * only in _NetEndCallback.onNetEnd.
     */
    private SparseArray mCustomRequest = new SparseArray();

    @Override
    public String processScheme(int key, String url)
    {
        //rn内部域名
        String prefix = "yoyo";
        if (url.startsWith(prefix))
        {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Uri uri = Uri.parse(HostConfig.getHostUrl());
            builder.scheme(uri.getScheme()).authority(uri.getHost());
            url = builder.build().toString();
            mCustomRequest.put(key, true);
        }
        return url;
    }

    @Override
    public boolean isCustomRequest(int requestid)
    {
        return mCustomRequest.get(requestid) != null;
    }

    @Override
    public void doSendStuff(int requestid, String url, String method, String req, NetworkingModule.RespProcessor processor)
    {
        TemplateNetScence ns = new TemplateNetScence(url, req);
        ns.setCallback(new _NetEndCallback(requestid, processor));

        // POST goes through sendAsync and GET through sendRequest. Any other method throws, and by
        // then the callback is already set on the scene.
        if (method.equalsIgnoreCase("POST"))
        {
            SceneCenter.getInstance().sendAsync(ns);
        } else if (method.equalsIgnoreCase("GET"))
        {
            SceneCenter.getInstance().sendRequest(ns);
        } else
        {
            throw new RuntimeException("unsupport http metho " + method);
        }

    }

    /**
     * A scene whose command is the request URL's path and whose parameters are the body turned
     * into a map by UrlUtils.toParamMap.
     */
    private static class TemplateNetScence extends DeprecatedNetScene
    {
        private String cmd = "";
        private Map<String, Object> mParam;

        public TemplateNetScence(String url, String req)
        {
            cmd = getCmdFrom(url);
            setCmd(cmd);
            mParam = UrlUtils.toParamMap(req);
        }

        @Override
        public String getSceneCmd(){
            return cmd;
        }

        @Override
        protected Map<String, Object> getRequestParams(){
            return mParam;
        }

        /**
         * Returns 0 without using the result, because the response reaches React Native through
         * the _NetEndCallback set in doSendStuff.
         */
        @Override
        protected int onNetEnd(int errCode, int businessCode, String businessMsg, JSONObject data){
            return 0;
        }

        /**
         * If parsing throws, the command stays the empty string.
         */
        private String getCmdFrom(String url)
        {
            String path = "";
            try
            {
                Uri uri = Uri.parse(url);
                path = uri.getPath();
            } catch (Exception e)
            {

            }
            return path;
        }

    }

    private class _NetEndCallback implements NetEndCallback
    {

        private int requestid;
        private NetworkingModule.RespProcessor mRespProcessor;

        public _NetEndCallback(int id, NetworkingModule.RespProcessor resp)
        {
            this.requestid = id;
            this.mRespProcessor = resp;
        }

        @Override
        public void onNetEnd(int seqno, int errCode, String errMsg, final JSONObject data, final Object obj)
        {

            // The id is cleared before reporting, so isCustomRequest is false for it from this
            // point on.
            mCustomRequest.remove(requestid);
            // Success needs both errCode and seqno to be 0. Anything else goes to onFail with the
            // code and message, and null as the third argument.
            if (errCode == 0 && seqno == 0)
            {
                mRespProcessor.onSuccess(requestid, data.toString());
            } else
            {
                TLog.i(TAG, "returnMsg:" + errMsg);
                mRespProcessor.onFail(requestid, errCode, null, errMsg);
            }
        }
    }

}
