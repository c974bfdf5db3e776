/*
 * Holds QQ channel constants and the shared listener base used to report QQ login and friend
 * results. getQQAppId reads the configured app id, and the two install checks delegate straight to
 * the Tencent instance. The createResult overloads narrow down to one builder that turns a label
 * into either an MSDKLoginRet or a fallback MSDKRet. QQListener subclasses receive only
 * JSON-object responses through doReceiveData. Null responses, non-JSON responses, errors and
 * cancels are reported here through IT.onPluginRetCallback, using the observer id and sequence id
 * captured at construction.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAgent {

	public static final String MSDK_QQ_CHANNEL = "QQ";
	// QQ渠道
	public static final int MSDK_QQ_CHANNEL_ID = 2;
	// QQ登录消息标签
	public static final int LABEL_QQ_LOGIN = 1;
	// QQ好友消息标签
	public static final int LABEL_QQ_FRIEND = 2;
	
	// qq app id 在MSDKConfig.ini中
	public static final String MSDK_QQ_APP_ID = "QQ_APP_ID";
	

    /**
     * 获取QQ AppID
     *
     * @param context 上下文
     * @return QQ AppID
     */
    public static String getQQAppId(Context context) {
        // An empty default means a missing key yields "" rather than null.
        String qqAppId = IT.getConfig(MSDK_QQ_APP_ID, "");
        MSDKLog.d("QQ appId = " + qqAppId);
        // An empty id is only logged; the empty string is still returned, so callers must check
        // it.
        if (IT.isEmpty(qqAppId)) {
            MSDKLog.d("make sure 'QQ_APP_ID' have included in assets/MSDKConfig.ini");
        }
        return qqAppId;
    }

	/**
     * 是否安装qq或tim
     * @param activity
     * @param tencent
     * @return true：安装
     */
	public static boolean isQQorTimInstalled(Activity activity, Tencent tencent){
		// Per the doc comment, this check accepts QQ or TIM, while isQQInstalled below asks only
		// about QQ.
		return tencent.isSupportSSOLogin(activity);
	}
	public static boolean isQQInstalled(Activity activity, Tencent tencent){
		return tencent.isQQInstalled(activity);
	}

    /**
     * 生成返回结果，错误信息默认为空
     *
     * @param resultMethodId
     * @param label
     * @param errorCode       错误码
     * @param platformErrCode QQ内部错误码
     * @return 生成返回结果(MSDKRet)
     */
    private static MSDKRet createResult(int resultMethodId, int label, int errorCode, int platformErrCode) {
        // Delegation chain: this overload adds an empty context, the next adds an empty extraJson,
        // and the six-argument version builds the result.
        return createResult(resultMethodId, label, errorCode, platformErrCode, "");
    }

    /**
     * 生成返回结果
     *
     * @param resultMethodId resultMethodId
     * @param label          label
     * @param errorCode      错误码（optional）
     * @param context        错误信息（optional）
     * @return 生成返回结果(MSDKRet)
     */
    private static MSDKRet createResult(int resultMethodId, int label, int errorCode, int platformErrCode, String context) {
        return createResult(resultMethodId, label, errorCode, "", platformErrCode, context);
    }

    /**
     * 生成返回结果
     *
     * @param resultMethodId resultMethodId
     * @param label          label
     * @param errorCode      错误码（optional）
     * @param extraJson      扩展
     * @param context        错误信息（optional）
     * @return 生成返回结果(MSDKRet)
     */
    private static MSDKRet createResult(int resultMethodId, int label,
                                        int errorCode, String extraJson, int platformErrCode, String context) {
        MSDKRet result;

        // Both labels produce the same MSDKLoginRet, so friend results are also login-typed. Any
        // other label, such as 0, ignores every passed code and message and returns an MSDKRet
        // with fixed codes 11 and -1.
        switch (label) {
            case LABEL_QQ_FRIEND:
            case LABEL_QQ_LOGIN: {
                result = new MSDKLoginRet(resultMethodId, errorCode, extraJson, platformErrCode, context);
                break;
            }
            default: {
                result = new MSDKRet(resultMethodId, 11, -1, "action is error, neither login nor friend");
            }
        }

        return result;
    }

    /**
     * Each instance serves one request: labelType selects the result type in createResult,
     * methodID is copied into every result, and observerID and seqID route the callback.
     */
    public abstract static class QQListener implements IUiListener {

        int labelType;
        protected String seqID;
        protected int methodID;
        protected int observerID;

        public QQListener(int labelType, String seqID, int methodID, int observerID) {
            this.labelType = labelType;
            this.seqID = seqID;
            this.methodID = methodID;
            this.observerID = observerID;
        }

        @Override
        public void onComplete(Object response) {
            MSDKLog.d("[ " + seqID + " ] QQListener onComplete" + ", response : " + response + ", observerId :" + observerID);
            // A null response is reported with errorCode 9999 and platformErrCode 11, and
            // doReceiveData is not called.
            if (response == null) {
                MSDKLog.e("[ " + seqID + " ] QQ return response null in onComplete");
                IT.onPluginRetCallback(
                        observerID,
                        QQAgent.createResult(methodID, labelType, 9999,
                                11, "QQ return response null in onComplete"),
                        seqID);
                return;
            }

            // A response of any other type, for example a JSONArray, is reported with the same
            // codes as a null response.
            JSONObject jsonRsp = response instanceof JSONObject ? (JSONObject) response : null;
            if (null == jsonRsp) {
                MSDKLog.e("[ " + seqID + " ] QQ return response is not JSONObject type in onComplete");

                IT.onPluginRetCallback(
                        observerID,
                        QQAgent.createResult(methodID, labelType, 9999,
                                11, "QQ return response is not JSONObject type in onComplete"), seqID);
                return;
            }
            // Only a non-null JSONObject reaches the subclass. From here, reporting the outcome is
            // the subclass's job.
            doReceiveData(jsonRsp);
        }

        protected abstract void doReceiveData(JSONObject response);

        @Override
        public void onError(UiError e) {
            MSDKLog.e("[ " + seqID + " ] " + "onError, code : " + e.errorCode + ", msg : " + e.errorMessage + ", detail : " + e.errorDetail);
            // The UiError code is only logged. The result carries errorCode 9999 and
            // platformErrCode -1, with the error message in the context text.
            IT.onPluginRetCallback(
                    observerID,
                    QQAgent.createResult(methodID, labelType, 9999, "", -1,
                            "QQ error occur, onError msg : " + e.errorMessage), seqID);

        }

        @Override
        public void onCancel() {
            MSDKLog.d("[ " + seqID + " ] " + "onCancel");
            // A cancel is reported as errorCode 2 and platformErrCode -1, with context "onCancel"
            // and an empty extraJson.
            IT.onPluginRetCallback(
                    observerID,
                    QQAgent.createResult(methodID, labelType, 2, -1, "onCancel"), seqID);
        }
    }
}
