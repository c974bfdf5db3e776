/*
 * Posted after all five fetch attempts fail. It calls the listener with null and false.
 */
package com.tencent.rtmp;

final class FailedUrlNotifier implements Runnable
{
    final PlayUrlFetcher fetcher;

    FailedUrlNotifier(PlayUrlFetcher fetcher)
    {
        this.fetcher = fetcher;
    }

    public final void run()
    {
        if (fetcher.listener != null)
        {
            fetcher.listener.a(null, false);
        }
    }
}
