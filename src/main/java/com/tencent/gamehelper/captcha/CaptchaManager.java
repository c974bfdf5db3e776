package com.tencent.gamehelper.captcha;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the scenes a server answered with -30460 (captcha needed), one per URL, until the captcha
 * page reports its result: a pass sends them again, anything else drops them.
 */
public class CaptchaManager {

    /** The func and interface query parameters of the captcha page URL. */
    public static class CaptchaParams {
        public String func;
        public String interfaceName;
    }

    private static final CaptchaManager INSTANCE = new CaptchaManager();

    private final Map<String, DeprecatedNetScene> pendingScenes = new LinkedHashMap<>();

    public static CaptchaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPendingRequest(String url, DeprecatedNetScene scene, CaptchaParams params) {
        pendingScenes.put(url, scene);
    }

    synchronized void onVerifyResult(boolean passed) {
        if (passed) {
            for (DeprecatedNetScene scene : pendingScenes.values()) {
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        }
        pendingScenes.clear();
    }
}
