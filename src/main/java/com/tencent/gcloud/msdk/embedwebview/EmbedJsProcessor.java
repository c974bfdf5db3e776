/*
 * Handles JSON messages sent from a page in an embedded web view and acts on them natively.
 * canResolved only screens a message: it checks the size, that the JSON parses, and that a method
 * key is present. parseMessage parses it again, reads the method name, ParamKey and Callback, maps
 * the name to an action code with parseMethodName, and dispatchMessage routes that code to close,
 * share or send, jsCallNative, back, forward or network-type handling. Replies reach the page
 * through sendToJs, which loads a javascript: URL in the owning view's WebView. Sharing resolves a
 * friend plugin from the channel name, saves any base64 image to a file, and returns the request
 * as a plugin callback; failures go through onJniNotify.
 */
package com.tencent.gcloud.msdk.embedwebview;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;
import com.tencent.gcloud.msdk.api.webview.MSDKWebViewRet;
import com.tencent.gcloud.msdk.core.friend.IFriend;
import com.tencent.gcloud.msdk.tools.FileUtils;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.gcloud.msdk.tools.MSDKModules;
import com.tencent.gcloud.msdk.webview.ShareManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedJsProcessor {
    /**
     * Action codes that parseMethodName maps method names onto and dispatchMessage switches on;
     * dispatchMessage ignores any other value, including the 0 returned for unknown names.
     */
    protected static final int MSG_JS_OPT_WEBVIEW_CLOSE = 100;
    protected static final int MSG_JS_OPT_WEBVIEW_NATIVE = 101;
    protected static final int MSG_JS_OPT_WEBVIEW_SHARE = 102;
    protected static final int MSG_JS_OPT_WEBVIEW_SEND = 103;
    protected static final int MSG_JS_OPT_WEBVIEW_FULLSCREEN = 104;
    protected static final int MSG_JS_OPT_WEBVIEW_BROWSER = 105;
    protected static final int MSG_JS_OPT_WEBVIEW_REAL_NAME_NOTIFY = 106;
    protected static final int MSG_JS_OPT_WEBVIEW_SCREEN_ORIENTATION = 107;
    protected static final int MSG_JS_OPT_WEBVIEW_GOBACK = 108;
    protected static final int MSG_JS_OPT_WEBVIEW_GOFORWARD = 109;
    protected static final int MSG_JS_OPT_WEBVIEW_GETNETWORKTYPE = 110;
    protected static final int MSG_JS_OPT_EMBED_WEBVIEW_PROGRESS = 111;

    private static final String IS_FULLSCREEN = "isFullScreen";

    //与js交互时所需字段
    private static final String JS_FUNCNAME = "msdkNativeCallback";
    //获取Webview回调函数
    private static final String TAG_JS_METHOD = "ITOPMethod";
    private static final String TAG_JS_METHOD_MSDK = "MsdkMethod";
    //获取Webview回调函数
    private static final String JS_METHOD = "MsdkMethod";
    private static final String JS_PARAMKEY = "ParamKey";
    //获取回调函数中的参数
    private static final String MSDK_KEY_PARMAS = "ParamKey";
    //获取回调函数中的有无回调标识符
    private static final String JS_CALLBACK = "Callback";

    private static final String JS_METHOD_CLOSE = "WebviewClosing";
    /**
     * Of these names, parseMethodName matches close, back, forward and network type ignoring case,
     * and matches share, send and jsCallNative exactly.
     */
    private static final String JS_METHOD_WEBVIEW_CLOSE = "closeWebView";
    private static final String JS_METHOD_WEBVIEW_NATIVE = "jsCallNative";
    private static final String JS_METHOD_WEBVIEW_SHARE = "shareWebView";
    private static final String JS_METHOD_WEBVIEW_SEND = "sendMsgWebView";
    private static final String JS_METHOD_WEBVIEW_MSDK_BROWSER ="OpenUrlInMSDKBrowser";
    private static final String JS_METHOD_WEBVIEW_MSDK_NAME_AUTH = "OnWebRealNameAuthNotify";
    private static final String JS_METHOD_WEBVIEW_SCREEN_ORIENTATION = "setScreenOrientation";
    private static final String JS_METHOD_WEBVIEW_GOBACK = "goBack";
    private static final String JS_METHOD_WEBVIEW_GOFORWARD = "goForward";
    private static final String JS_METHOD_WEBVIEW_GETNETWORKTYPE = "getNetworkType";
    private static final String JS_METHOD_WEBVIEW_SCREEN ="setFullScreen";

    private static final String SHARE_TITLE = "title";
    private static final String SHARE_DESC = "desc";
    private static final String SHARE_URL = "url";
    private static final String SHARE_SCENE = "scene";
    private static final String SHARE_MUSICURL = "musicUrl";
    private static final String SHARE_MUSICDATARUL = "musicDataUrl";
    private static final String SHARE_MEDIATAGNAME = "mediaTagName";
    private static final String SHARE_MESSAGEEXT = "messageExt";
    private static final String SHARE_MESSAGEACTION = "messageAction";
    private static final String SHARE_IMGURL = "imgUrl";
    private static final String SHARE_IMGFILEPATH = "imgFilePath";
    /**
     * Holds base64 image data; processWebViewShare replaces it with an imagePath key that points
     * at the decoded file.
     */
    private static final String SHARE_IMGDATA = "imgData";
    // wx&qq 好友分享字段
    private static final String SHARE_WX_FOPENID = "fOpenId";
    private static final String SHARE_QQ_FOPENID = "fopenid";
    private static final String SHARE_MEDIAID = "mediaId";
    private static final String SHARE_GAMETAG = "gameTag";
    private static final String SHARE_MSDKEXTINFO = "msdkExtInfo";
    private static final String SHARE_THUMBIMGDATA = "thumbImgData";
    private static final String SHARE_IMGURLLEN = "imgUrlLen";
    private static final String SHARE_THUMBIMGDATALEN = "thumbImgDataLen";
    private static final String SHARE_DESCRIPTION = "description";
    private static final String SHARE_ACT = "act";
    private static final String SHARE_PREVIEWTEXT = "previewText";
    private static final String SHARE_SUMMARY = "summary";
    private static final String SHARE_TARGEURL = "targetUrl";

    /**
     * 3 * 1024 * 1024 = 3,145,728; canResolved compares this against String.length(), so the limit
     * counts UTF-16 chars, not bytes.
     */
    private static final int MAX_JS_MSG_SIZE = 3 * 1024 * 1024;    //js传到Java的消息最大为3M

    /**
     * Owning view, set once in the constructor; it supplies the WebView and context, closes the
     * web page, and receives jsCallNative payloads.
     */
    private EmbedWebView mWebviewX = null;
    private String title = "";
    private String desc = "";
    private String url = "";
    private String musicUrl = "";
    private String musicDataUrl = "";
    private String mediaTagName = "";
    private String messageExt = "";
    private String messageAction = "";
    private String imgUrl = "";
    private String imgPath = "";
    private String imgData = "";

    private int scene;
    private static final int THUMB_SIZE = 200;              //分享缩略图的大小

    EmbedJsProcessor(EmbedWebView parent){
        mWebviewX = parent;
    }

    /**
     * Returns true only for a message that is non-empty per IT.isNonEmpty, at most MAX_JS_MSG_SIZE
     * chars long, valid JSON, and has either method key. It does not check that the method name is
     * known, so parseMessage may still ignore an accepted message.
     */
    public boolean canResolved(String jsonMessage){
        boolean ret = false;
        if(!IT.isNonEmpty(jsonMessage)){
            MSDKLog.d("jsonMessage is empty");
        }
        else if(jsonMessage.length() > MAX_JS_MSG_SIZE){
            MSDKLog.d("js content size should < 3M");
        }
        else {
            MSDKLog.d("jsonMessage = " + jsonMessage);
            try {
                JSONObject jsonObject = new JSONObject(jsonMessage);
                if (jsonObject.has(TAG_JS_METHOD) ||
                        jsonObject.has(TAG_JS_METHOD_MSDK)){
                    ret = true;
                }
            } catch (JSONException e) {
                MSDKLog.e("parse jsonMessage error : " + e.getMessage());
            }
        }

        return ret;
    }

    /**
     * Parses the JSON again without the size check. Any exception from parsing or from the handler
     * it dispatches to is caught and printed here, so the caller never sees a failure.
     */
    public void parseMessage(String jsonMessage) {
        MSDKLog.e("dev parse jsonMessage : " + jsonMessage);
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String strMethodName = "";
            // If neither key exists, strMethodName stays empty, parseMethodName returns 0 and
            // nothing is dispatched.
            if (jsonObject.has(TAG_JS_METHOD)){
                strMethodName = jsonObject.getString(TAG_JS_METHOD);
            }

            else if (jsonObject.has(TAG_JS_METHOD_MSDK)){
                strMethodName = jsonObject.getString(TAG_JS_METHOD_MSDK);
            }
            String paramKey = jsonObject.optString(JS_PARAMKEY, "");
            String callback = jsonObject.optString(JS_CALLBACK, "");
            // Example: {"MsdkMethod":"goBack","Callback":"cb"} gives code 108, which dispatches to
            // GoBack.
            int msgType = parseMethodName(strMethodName);

            dispatchMessage(msgType, paramKey, callback, jsonMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //解析Process类行为
    private int parseMethodName(String methodName){
        // 0 remains the result for an empty or unknown name. Example: "CLOSEWEBVIEW" matches
        // closeWebView ignoring case and gives 100, but "ShareWebView" does not equal shareWebView
        // exactly and gives 0.
        int ret = 0;
        if(IT.isNonEmpty((methodName))) {
            if (methodName.equalsIgnoreCase(JS_METHOD_WEBVIEW_CLOSE)) {
                ret = MSG_JS_OPT_WEBVIEW_CLOSE;
            } else if (methodName.equals(JS_METHOD_WEBVIEW_SHARE)) {
                ret = MSG_JS_OPT_WEBVIEW_SHARE;
            }  else if (methodName.equals(JS_METHOD_WEBVIEW_SEND)) {
                ret = MSG_JS_OPT_WEBVIEW_SEND;
            } else if (methodName.equals(JS_METHOD_WEBVIEW_NATIVE)) {
                ret = MSG_JS_OPT_WEBVIEW_NATIVE;
            } else if (methodName.equalsIgnoreCase(JS_METHOD_WEBVIEW_GOBACK)){
                ret = MSG_JS_OPT_WEBVIEW_GOBACK;
            } else if (methodName.equalsIgnoreCase(JS_METHOD_WEBVIEW_GOFORWARD)){
                ret = MSG_JS_OPT_WEBVIEW_GOFORWARD;
            } else if (methodName.equalsIgnoreCase(JS_METHOD_WEBVIEW_GETNETWORKTYPE)){
                ret = MSG_JS_OPT_WEBVIEW_GETNETWORKTYPE;
            }
        }
        return ret;
    }

    private void dispatchMessage(int msgType, String paramKey, String callback, String jsonMessage) {
        MSDKLog.d("msgType = " + msgType);

        // Share and send both go to processWebViewShare, which records msgType as shareType so the
        // receiver can tell 102 from 103.
        switch (msgType){
            case MSG_JS_OPT_WEBVIEW_CLOSE:
                CloseWebview(paramKey, callback);
                break;
            case MSG_JS_OPT_WEBVIEW_SHARE:
            case MSG_JS_OPT_WEBVIEW_SEND:
                processWebViewShare(msgType, jsonMessage);
                break;
            case MSG_JS_OPT_WEBVIEW_NATIVE:
                onJsPrompt(jsonMessage);
                break;
            case MSG_JS_OPT_WEBVIEW_GOBACK:
                GoBack(paramKey, callback);
                break;
            case MSG_JS_OPT_WEBVIEW_GOFORWARD:
                GoForward(paramKey, callback);
                break;
            case MSG_JS_OPT_WEBVIEW_GETNETWORKTYPE:
                GetNetworkType(paramKey, callback);
                break;
            default:
                break;
        }
    }

    public void sendToJs(String data)
    {
        sendToJs(JS_FUNCNAME, data);
    }

    /**
     * An empty funcName, as when a message had no Callback key, sends nothing.
     */
    public void sendToJs(String funcName, String data) {
        if (TextUtils.isEmpty(funcName)){
            MSDKLog.d("sendToJs funcName is empty");
            return;
        }

        // The Object[] fills both %s slots; funcName "cb" with data "4" becomes
        // javascript:cb('4'), which the WebView runs in the page when loaded.
        String format = String.format("javascript:%s('%s')", new Object[]{funcName, data});
        MSDKLog.d(format);

        mWebviewX.getWebView().loadUrl(format);

    }

    /**
     * Passes the full raw JSON of a jsCallNative message to the owning view and logs any
     * exception. It always returns an empty string, which dispatchMessage discards.
     */
    public String onJsPrompt(String JsonParams) {
        try {
            MSDKLog.d("JsonParams:" + JsonParams);
            mWebviewX.onJsCallback(JsonParams);
        } catch (Exception ex) {
            MSDKLog.e(ex.getMessage());
        }
        return "";
    }

    private void processWebViewShare(int msgType,String jsonParam) {
        MSDKLog.d("processWebViewShare jsonParam:" + jsonParam);
        final String channel = IT.getJsonString(jsonParam, "channel");
        final boolean isToast = IT.getJsonBoolean(jsonParam, "isToastShow");
        int fromType = IT.getJsonInt(jsonParam, "from_key");
        // The class name comes from the channel field: a channel "Foo" gives
        // com.tencent.gcloud.msdk.friend.FooFriend.
        String channelWebViewClassName = String.format("com.tencent.gcloud.msdk.friend.%sFriend", channel);
        MSDKLog.d("packageName:" + channelWebViewClassName);

        IFriend friendApi = (IFriend) MSDKModules.getInstance().getChannelInstance(IFriend.class, channelWebViewClassName, "", false);
        // If no plugin is found, code 15 is reported through onJniNotify and nothing is shared.
        if (null == friendApi) {
            MSDKLog.e("no plugin (" + channelWebViewClassName + ") include!");
            onJniNotify(isToast, new MSDKWebViewRet(15));
        } else {
            String json = "";

            try{
                // The image is decoded to a file first; an empty path means there was no image or
                // the write failed, and then the JSON passes on unchanged.
                String imgLocalPath = getJsImgDataPath(IT.getJsonString(jsonParam, SHARE_IMGDATA));
                MSDKLog.d("processWebViewShare imgLocalPath:" + imgLocalPath);
                if(!TextUtils.isEmpty(imgLocalPath)){
                    JSONObject jsonObject = new JSONObject(jsonParam);
                    jsonObject.remove(SHARE_IMGDATA);
                    MSDKLog.d("processWebViewShare remove imgdata:" + jsonObject);
                    String json1 = jsonObject.toString();
                    // Drops the closing brace and appends imagePath; e.g. {"a":1} becomes
                    // {"a":1,"imagePath":"/dir/thumb123.png"}.
                    StringBuilder jsonTemp = new StringBuilder();
                    jsonTemp.append(json1);
                    jsonTemp.deleteCharAt(jsonTemp.length() - 1);
                    jsonTemp.append(",").append("\"imagePath\":").append("\"" + imgLocalPath + "\"").append("}");
                    jsonParam = jsonTemp.toString();
                }
                MSDKLog.d("processWebViewShare json:" + jsonParam);
                // MSDKFriendReqInfo parses the request and serialises it again; channel, fromType
                // and shareType are then added on top of its output.
                json = new MSDKFriendReqInfo(jsonParam).toJSONString();
                JSONObject jsonObjectExtra = new JSONObject(json);
                jsonObjectExtra.put("channel", channel);
                jsonObjectExtra.put("fromType", fromType);
                jsonObjectExtra.put("shareType", msgType);

                MSDKWebViewRet ret = new MSDKWebViewRet();
                ret.extraJson = jsonObjectExtra.toString();
                // Success goes out under callback code 404 with method id 414; onJniNotify's
                // non-toast path uses the same id under code 401.
                ret.methodNameID = 414;
                IT.onPluginRetCallback(404, ret, "" /*Channel string*/);
            }catch (JSONException ex){
                MSDKLog.e("parse MSDKFriendReqInfo with json(" + jsonParam + ") error!");
                onJniNotify(isToast, new MSDKWebViewRet(11));
            }
        }
    }

    /**
     * With isToast set, the result code is shown as a toast on the UI thread and no callback is
     * sent; without it, the result goes back as a plugin callback. If there is no current
     * activity, the toast is dropped after a log.
     */
    private void onJniNotify(boolean isToast, MSDKWebViewRet result) {

        if (isToast) {
            final Activity activity = MSDKPlatform.getActivity();
            if (null == activity) {
                MSDKLog.e("MSDKPlatform.getActivity() return null");
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareManager.showToast(activity.getApplicationContext(), result.retCode);
                }
            });
        } else {
            MSDKLog.d("WebViewIPCActivity onJniResult:" + result.toString());
            result.methodNameID = 414;
            IT.onPluginRetCallback(401, result, "" /*Channel string*/);
        }
    }

    public void onResume(){
        // Tells the page about lifecycle changes by calling its OnEnterForeground or
        // OnEnterBackground function with empty data, e.g. javascript:OnEnterForeground('').
        sendToJs("OnEnterForeground", "");
    }

    public void onStop(){
        sendToJs("OnEnterBackground", "");
    }

    private void CloseWebview(String paramKey, String callback){
        // The callback URL is loaded before closeWeb runs, so the page is asked to run it while
        // the view still exists.
        sendToJs(callback, "");
        mWebviewX.closeWeb();
    }

    private void GoBack(String paramKey, String callback){
        // Checks the history first; with no history it only logs, and neither outcome sends a
        // callback.
        if(mWebviewX.getWebView().canGoBack()){
            MSDKLog.d("WebView go back");
            mWebviewX.getWebView().goBack();
        }else{
            MSDKLog.d("WebView can't go back");
        }
    }

    private void GoForward(String paramKey, String callback){
        if(mWebviewX.getWebView().canGoForward()){
            MSDKLog.d("WebView go forward");
            mWebviewX.getWebView().goForward();
        }else {
            MSDKLog.d("WebView can't go forward");
        }
    }

    private void GetNetworkType(String paramKey, String callback){
        // Whatever EmWebNetWorkUtil returns is appended to "" and sent to the callback, so a type
        // of 1 reaches the page as cb('1').
        String strNetworkType = EmWebNetWorkUtil.getNetworkType(mWebviewX.getContext()) + "";
        sendToJs(callback, strNetworkType);
    }

    private String getJsImgDataPath(String data) {

        // Returns "" for empty input. Otherwise it returns the absolute path of the decoded file,
        // or "" on any failure.
        if(TextUtils.isEmpty(data)) {
            MSDKLog.e("data is empty");
            return "";
        }
        MSDKLog.d("imgData length is " + data.length());

        FileUtils fileUtils = new FileUtils();
        File dir = new File(fileUtils.filePathForMSDK(false), "msdk_webview");
        MSDKLog.e("file:" + dir.getAbsolutePath());

        // The directory is deleted and recreated on each call, so only the latest image survives
        // and earlier returned paths stop existing; if the delete fails, nothing is written.
        if(dir.exists() && dir.isDirectory()) {
            boolean ret = fileUtils.deleteDir(dir);
            if(!ret) {
                MSDKLog.e("create sdcard file error");
                return "";
            }
        }
        dir.mkdirs();

        String fileName = "";
        // The extension follows the MIME text: image/png gives .png, and image/jpeg or anything
        // else gives .jpg. The name is "thumb" plus the current millisecond time, e.g.
        // thumb<millis>.png.
        if(data.indexOf("image/png") !=-1) {
            fileName = "thumb" + System.currentTimeMillis() + ".png";
        } else if(data.indexOf("image/jpeg") !=-1) {
            fileName = "thumb" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "thumb" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(dir, fileName);
        MSDKLog.d("file name:" + file.getAbsolutePath());


        if(file.exists()) {
            file.delete();
        }

        FileOutputStream stream = null;
        try {
            file.createNewFile();
            stream = new FileOutputStream(file);

            // With a data-URL prefix, only the text after "base64," is decoded; otherwise the
            // whole string is treated as base64. Base64.decode throws IllegalArgumentException on
            // bad input, which lands in the catch and yields "".
            int base64BeginIndex = data.indexOf("base64,");
            if(base64BeginIndex != -1) {
                byte[] decode = Base64.decode(data.substring(base64BeginIndex + "base64,".length()), Base64.DEFAULT);
                stream.write(decode);
            } else {
                byte[] decode = Base64.decode(data, Base64.DEFAULT);
                stream.write(decode);
            }

            // The finally block still closes the stream after this return value is taken.
            return file.getAbsolutePath();

        } catch (Exception e) {
            MSDKLog.e(e.getMessage());
        } finally {
            if(null != stream) {
                try {
                    stream.close();
                } catch (Exception e) {
                    MSDKLog.e(e.getMessage());
                }
            }
        }

        return "";
    }
}
