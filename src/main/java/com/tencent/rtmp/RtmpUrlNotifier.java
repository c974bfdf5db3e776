/*
 * Posted by PlayUrlFetcher for channel type 1 once plain URLs exist. It gives the listener the
 * first URL with false, and does nothing without a listener.
 */
package com.tencent.rtmp;

import java.util.Vector;

final class RtmpUrlNotifier implements Runnable
{
    final PlayUrlFetcher fetcher;
    final Vector urls;

    RtmpUrlNotifier(PlayUrlFetcher fetcher, Vector urls)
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
