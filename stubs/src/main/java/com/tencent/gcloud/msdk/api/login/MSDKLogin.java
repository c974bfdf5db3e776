// Stand-in for the Tencent GCloud MSDK MSDKLogin: signs in only the account a run has put in {@link #account}; with none, nobody is signed in.
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKLogin {
    /** The account that a login to its channel ("QQ", "WeChat") gives; set by a run (a test or a dev setting). */
    public static volatile MSDKLoginRet account;

    private static MSDKLoginObserver observer;
    private static MSDKLoginRet loginRet;

    public static void setLoginObserver(MSDKLoginObserver loginObserver) {
        observer = loginObserver;
    }

    public static void login(String channel, String permissions, String subChannel, String extraJson) {
        MSDKLoginRet a = account;
        if (a != null && a.channel.equals(channel)) {
            a.methodNameID = 112;
            a.retCode = 0;
            loginRet = a;
            notifyObserver(101, a);
        } else {
            MSDKLoginRet failed = new MSDKLoginRet(112, 15, "", -1, channel + " app is not available");
            failed.channel = channel;
            failed.channelID = "QQ".equals(channel) ? 1 : "WeChat".equals(channel) ? 2 : 0;
            notifyObserver(101, failed);
        }
    }

    /** The saved login is the one of this process or, before any, the account a run has set. */
    public static void autoLogin() {
        MSDKLoginRet ret = loginRet != null ? loginRet : account;
        if (ret != null) {
            ret.methodNameID = 113;
            ret.retCode = 0;
            loginRet = ret;
        }
        notifyObserver(101, ret != null ? ret : new MSDKLoginRet(113, 10, "", -1, "no saved login"));
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static MSDKLoginRet getLoginRet() {
        return loginRet;
    }

    public static void logout(String channel, String subChannel, boolean channelOnly) {
        loginRet = null;
        notifyObserver(102, new MSDKRet(117, 0));
    }

    /** Delivers a result to the login observer: login results to onLoginRetNotify, the rest to onBaseRetNotify. */
    public static void notifyObserver(int observerId, MSDKRet ret) {
        MSDKLoginObserver o = observer;
        if (o == null) {
            return;
        }
        if (observerId == 101 && ret instanceof MSDKLoginRet) {
            o.onLoginRetNotify((MSDKLoginRet) ret);
        } else {
            o.onBaseRetNotify(ret);
        }
    }
}
