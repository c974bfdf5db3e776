/*
 * Posted by PlayUrlFetcher when the channel type is neither 1 nor 2, no accelerated URL exists and
 * plain URLs do. It passes the first URL with false.
 */
package com.tencent.rtmp;

import java.util.Vector;

final class RtmpUrlFallbackNotifier implements Runnable
{
    final PlayUrlFetcher fetcher;
    final Vector urls;

    RtmpUrlFallbackNotifier(PlayUrlFetcher fetcher, Vector urls)
    {
        this.fetcher = fetcher;
        this.urls = urls;
    }

    public final void run()
    {
        if (fetcher.listener != null)
        {
            fetcher.listener.a((String) urls.elementAt(0), false);
        }
    }
}
