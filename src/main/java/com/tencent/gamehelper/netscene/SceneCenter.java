package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.netscene.base.ProtocolRequest;

/**
 * The entry the screens use to send scenes; every call is handed to NetSceneQueue.
 */
public class SceneCenter {
    private static final SceneCenter INSTANCE = new SceneCenter();

    private SceneCenter() {
    }

    public static SceneCenter getInstance() {
        return INSTANCE;
    }

    /** POST on the thread pool, without cookies. */
    public void sendAsync(ProtocolRequest request) {
        NetSceneQueue.getInstance().sendAsync(request);
    }

    public void send(ProtocolRequest request) {
        sendAsync(request);
    }

    public void doScene(ProtocolRequest request) {
        sendAsync(request);
    }

    /** GET on the thread pool. */
    public void sendRequest(ProtocolRequest request) {
        NetSceneQueue.getInstance().sendRequest(request);
    }

    /** POST with the request's cookies, started on the caller's thread. */
    public void sendWithCookie(ProtocolRequest request) {
        NetSceneQueue.getInstance().sendWithCookie(request);
    }

    public void sendCookieRequest(ProtocolRequest request) {
        sendWithCookie(request);
    }
}
