/*
 * Callback reporting a transfer's current position against its total.
 */
package com.tencent.bible.net.http;

public abstract interface ProgressListener
{

    void onProgress(long current, long total);
}
