/*
 * Posted by PlayUrlFetcher for channel type 2 once accelerated URLs exist. It gives the listener
 * the first URL with true.
 */
package com.tencent.rtmp;

import java.util.Vector;

final class AccelUrlNotifier implements Runnable
{
    final PlayUrlFetcher fetcher;
    final Vector urls;

    AccelUrlNotifier(PlayUrlFetcher fetcher, Vector urls)
    {
        this.fetcher = fetcher;
        this.urls = urls;
    }

    public final void run()
    {
        if (fetcher.listener != null)
        {
            fetcher.listener.a((String) urls.elementAt(0), true);
        }
    }
}
