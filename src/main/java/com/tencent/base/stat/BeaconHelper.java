/*
 * Reports network, connection, host-resolve and protocol outcomes as events through UserAction.
 * init must run first: it stores the channel, debug flag and context in static fields and starts
 * UserAction, and onTimeOut later reads that context for the network type. The public report
 * methods each build a string map of parameters and funnel into onUserAction, which logs the event
 * and forwards it with the debug flag, logging any exception instead of throwing it.
 */
package com.tencent.base.stat;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.SkinSwitchUtils;
import com.tencent.common.log.TLog;

import java.util.HashMap;
import java.util.Map;

public class BeaconHelper {

    private static final String TAG = "BeaconHelper";
    private static final String CONNECT_SERVER = "ConnectServer";
    public static final String EVENT_PROTOCOL = "Protocol_all";
    public static final String EVENT_PROTO_NO_NET = "NoNetwork";

    /**
     * Used both as the fail code of no-network events and as the suffix of the connect no-network
     * event name.
     */
    public static final String STR_NO_NETWORK = "NoNetwork";

    /**
     * Set only by init; until then they are null and false.
     */
    private static String sChannel;
    private static boolean sDebugMode;
    private static Context sContext;

    public static void init(String channel, boolean isDebug, Context context) {
        sChannel = channel;
        sDebugMode = isDebug;
        sContext = context;
        Log.i(TAG, "init userAction");
        doInitUserAction();
    }

    private static void doInitUserAction() {
        UserAction.setLogAble(sDebugMode, sDebugMode);
        // The second argument is whether SkinSwitchUtils considers this process the upload
        // process; the listener only logs init completion and strategy query success.
        UserAction.initUserAction(sContext, SkinSwitchUtils.isUploadProcess(sContext), 0L, new InitHandleListener() {
            @Override
            public void onInitEnd() {
                TLog.d(TAG, "onInitEnd, qimei:" + UserAction.getQIMEI());
            }

            @Override
            public void onStrategyQuerySuccess() {
                TLog.d(TAG, "onStrategyQuerySuccess");
            }
        });
        UserAction.setChannelID(sChannel);
    }

    /**
     * Catches Throwable, so any error from UserAction yields the empty string instead of
     * propagating.
     */
    public static String getQIMei() {
        String qimei = "";
        try {
            qimei = UserAction.getQIMEI();
        } catch (Throwable e) {
            TLog.printStackTrace(e);
        }
        return qimei;
    }

    /**
     * 设置上报数据所属用户
     */
    public static void setUserID(String userIdentity) {
        // The same identity is set as both QQ and user ID; a failure is logged and not rethrown.
        try {
            UserAction.setQQ(userIdentity);
            UserAction.setUserID(userIdentity);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * elapse goes into params only when non-negative but is passed on unchanged, so elapse -1
     * gives no param_Elapse and an elapse field of -1.
     */
    public static void onHttp_Success(String url, long elapse, long flux) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("SUC_URL", url);
        if (elapse >= 0) {
            params.put("param_Elapse", elapse + "");
        }
        onUserAction("HTTP", true, elapse, flux, params);
    }

    /**
     * Failures report elapse and flux as -1.
     */
    public static void onHttp_Fail(String url, int errCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("FAIL_URL", url);
        params.put("param_FailCode", errCode + "");
        onUserAction("HTTP", false, -1, -1, params);
    }

    /**
     * Reads the network type from sContext, so it depends on init having run.
     */
    public static void onTimeOut(String url, long elapse) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("FAIL_URL", url);
        params.put("param_Elapse", elapse + "");
        params.put("net_type", NetworkUtil.getNetworkType(sContext));
        onUserAction("TIMEOUT", false, elapse, -1, params);
    }

    public static void onConnect_Success(String ip, int port, long elapse, boolean isRetry) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("SUC_PORT", port + "");

        String key;
        if (isRetry) {
            key = "Connect_Retry_" + ip;
        } else {
            key = "Connect_First_" + ip;
            onUserAction_Success(CONNECT_SERVER, elapse, -1);
        }
        onUserAction(key, true, elapse, -1, params);
    }

    /**
     * Mirrors onConnect_Success; a null failCode leaves param_FailCode out of the per-IP event.
     */
    public static void onConnect_Fail(String ip, int port, String failCode, boolean isRetry) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("FAIL_PORT", port + "");
        if (failCode != null) {
            params.put("param_FailCode", failCode);
        }
        String key;
        if (isRetry) {
            key = "Connect_Retry_" + ip;
        } else {
            key = "Connect_First_" + ip;
            onUserAction_Fail(CONNECT_SERVER, failCode);
        }
        onUserAction(key, false, -1, -1, params);
    }

    /**
     * The domain is part of the event name, so each domain is a separate event.
     */
    public static void onHostResolve_Fail(String domain, String failCode) {
        Map<String, String> params = new HashMap<String, String>();
        if (failCode != null)
            params.put("param_FailCode", failCode);

        onUserAction("HostResolve_" + domain, false, -1, -1, params);
    }

    public static void onHostResolve_Success(String domain, String result, long elapse) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("IP_RESULT", result);

        onUserAction("HostResolve_" + domain, true, elapse, -1, params);
    }

    /**
     * Reported as event Connect_NoNetwork with result true and fail code NoNetwork, via
     * onUserAction_Normal.
     */
    public static void onConnect_NoNetwork(String ip, int port) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("IP", ip);
        params.put("PORT", port + "");

        onUserAction_Normal("Connect_" + STR_NO_NETWORK, params, STR_NO_NETWORK);
    }

    /**
     * Each protocol success is counted twice: under its own command and under Protocol_all.
     */
    public static void onProtocolSuccess(String cmd, long elapse, long flux) {
        onUserAction_Success(cmd, elapse, flux);
        onUserAction_Success(EVENT_PROTOCOL, elapse, flux);
    }

    /**
     * The same map goes to both calls; the first inserts param_FailCode and the second puts the
     * same value again.
     */
    public static void onProtocolFail(String cmd, String failCode) {
        Map<String, String> params = new HashMap<String, String>();
        onUserAction_Fail(cmd, failCode, params);
        onUserAction_Fail(EVENT_PROTOCOL, failCode, params);
    }

    /**
     * Copies the caller's map so adding param_FailCode does not alter it.
     */
    public static void onProtocolFail(String cmd, String failCode, Map<String, String> params) {
        Map<String, String> param = new HashMap<String, String>();
        param.putAll(params);
        onUserAction_Fail(cmd, failCode, param);
        onUserAction_Fail(EVENT_PROTOCOL, failCode, param);
    }

    public static void onProtocolNoNetwork(String cmd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CMD", cmd);
        onUserAction_Normal(EVENT_PROTO_NO_NET, params, STR_NO_NETWORK);
    }

    public static void onUserAction_Success(String event_code, long elapse, long flux) {
        Map<String, String> params = new HashMap<String, String>();
        if (elapse >= 0) {
            params.put("param_Elapse", elapse + "");
        }
        onUserAction(event_code, true, elapse, flux, params);
    }

    public static void onUserAction_Fail(String event_code, String failCode) {
        onUserAction_Fail(event_code, failCode, null);
    }

    /**
     * A null map is replaced by a new one; a given map is modified in place.
     */
    public static void onUserAction_Fail(String event_code, String failCode, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (failCode != null) {
            params.put("param_FailCode", failCode);
        }

        onUserAction(event_code, false, -1, -1, params);
    }

    public static void onUserAction_Normal(String event_code, String failCode) {
        onUserAction_Normal(event_code, new HashMap<String, String>(), failCode);
    }

    /**
     * Normal events always carry result true and elapse and flux -1; unlike onUserAction_Fail,
     * failCode is stored even when null, and a null map is forwarded as null.
     */
    public static void onUserAction_Normal(String event_code, Map<String, String> params, String failCode) {
        if (params != null) {
            params.put("param_FailCode", failCode);
        }
        onUserAction(event_code, true, -1, -1, params);
    }

    /**
     * Single sink for every report method; the format logs all five values before forwarding.
     */
    public static void onUserAction(String event_code, boolean result, long elapse, long flux, Map<String, String> params) {
        try {
            TLog.d(TAG, String.format("onUserAction name:%s success:%b elapse:%d size:%d params:%s",
                    event_code, result, elapse, flux, params));
            UserAction.onUserAction(event_code, result, elapse, flux, params, sDebugMode);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
