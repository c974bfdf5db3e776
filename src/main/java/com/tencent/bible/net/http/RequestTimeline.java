/*
 * Records a request's timing as a list of attempts, alongside byte counters, a name, a type and a
 * content length. startAttempt appends a new Attempt stamped with the current time and makes it
 * current; finishAttempt stamps the end time and stores the result and proxy on that current
 * attempt.
 */
package com.tencent.bible.net.http;

import com.tencent.bible.net.http.strategy.ProxyStrategy;

import java.util.ArrayList;
import java.util.List;

public class RequestTimeline
{
    /**
     * Volatile, so the latest attempt set by startAttempt is visible to a thread calling
     * finishAttempt.
     */
    private volatile Attempt currentAttempt;
    public List<Attempt> attempts = new ArrayList();
    public long bytesRead;
    public long bytesWritten;
    public String name;
    public int type;
    public long contentLength;

    public RequestTimeline(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    public void startAttempt()
    {
        Attempt attempt = new Attempt();
        attempt.startTime = System.currentTimeMillis();
        this.attempts.add(attempt);
        this.currentAttempt = attempt;
    }

    public void finishAttempt(HttpResult request, ProxyStrategy proxy)
    {
        // Before any startAttempt this does nothing; calling it twice overwrites the same
        // attempt's end time, result and proxy.
        if (this.currentAttempt != null) {
            this.currentAttempt.endTime = System.currentTimeMillis();
            this.currentAttempt.request = request;
            this.currentAttempt.proxy = proxy;
        }
    }

    public static class Attempt
    {
        public long endTime;
        public HttpResult request;
        public ProxyStrategy proxy;
        public long startTime;
    }
}
