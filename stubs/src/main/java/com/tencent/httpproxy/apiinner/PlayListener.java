// Stand-in for the Tencent Video download-proxy SDK (com.tencent.httpproxy) PlayListener: what the proxy asks of and tells a player.
package com.tencent.httpproxy.apiinner;

public interface PlayListener {
    void onMessage(int messageType, String errmsg);

    void onData(int type, Object data);

    long getCurrentPosition();

    long getDuration();

    int getState();

    long getBufferedLength();

    void onSeek(int key, int position);

    void onStateChange(int state);

    void onCode(int code);

    void onError(int errType, int errCode, String description);

    void onWarning(int warnType, int errCode, String description);

    void onIndexChange(int index);

    void onUrl(String url);

    void onName(String name);

    void onPair(String key, String value);

    Object invoke(int type, Object first, Object second, Object third);

    void onEventText(int type, String text);
}
