/*
 * Supplies the result object for a URL and parses 200 or 206 responses into it; a false from
 * execute lets the client retry.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.net.http.request.Request2;
import com.tencent.bible.utils.thread.ThreadPool;

public interface RequestHandler
{
    HttpResult getResult(String url);

    boolean execute(HttpResponse2 response, HttpResult reuslt, Request2 request,
            ThreadPool.JobContext jc) throws Exception;
}
