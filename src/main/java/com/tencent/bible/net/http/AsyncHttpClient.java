/*
 * Runs HTTP requests on a thread pool supplied by the subclass, and groups requests by URL key so
 * that concurrent duplicates share one network task. enqueueRequest stamps a sequence number and
 * an enqueue time and records the request in pendingRequests. Only the first active request for a
 * key starts a RequestTask, whose future is stored in runningTasks. When the task ends, the group
 * for that key is taken out of pendingRequests, and each non-cancelled member gets onSuccess or
 * onError. A repeating 1.5-second timer cancels any group whose oldest request has waited past its
 * timeout, and a cancel listener on the future removes the group and sends it onCancel.
 */
package com.tencent.bible.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.request.GetRequest;
import com.tencent.bible.net.http.request.Holder;
import com.tencent.bible.net.http.request.Request2;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.net.http.strategy.RequestStrategy;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.bible.utils.collections.MultiHashMap;
import com.tencent.bible.utils.log.Logger;
import com.tencent.bible.utils.thread.Future;
import com.tencent.bible.utils.thread.FutureListener;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.bible.utils.timer.RepeatingTimer;
import com.tencent.bible.utils.timer.TimerCallback;
import com.tencent.bible.utils.timer.TimerHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncHttpClient
{
    /**
     * Static, so it is shared by every client instance. It starts at 1 and supplies the sequence
     * numbers that enqueueRequest stores through setRetryCount.
     */
    private static AtomicInteger requestSeq = new AtomicInteger(1);
    /**
     * One shared instance is reused for every no-network failure, so callers must not alter its
     * code or payload.
     */
    private static final HttpResult.NetworkUnavailableError networkUnavailableError = new HttpResult.NetworkUnavailableError();

    private ThreadPool threadPool;
    private RepeatingTimer timer;
    private boolean running = true;
    private Context context;
    /**
     * Maps a URL key to every request waiting on it. Every read and write synchronizes on this
     * map, and the callbacks work on copies taken under that lock.
     */
    private final MultiHashMap<String, Request2> pendingRequests = new MultiHashMap<>();
    /**
     * Holds one future per URL key. The timeout checker and onFutureDone remove entries; startTask
     * adds them.
     */
    private final ConcurrentHashMap<String, Future<HttpResult>> runningTasks = new ConcurrentHashMap<>();
    /**
     * Runs on the repeating timer. It finds timed-out groups while holding the lock, then cancels
     * them and calls listeners after releasing it, so listener code never runs while
     * pendingRequests is locked.
     */
    private TimerCallback timeoutChecker = new TimerCallback()
    {

        // Returns the smallest positive enqueue-time tag in the set, or -1 if no request carries
        // one. For example, tags 5000, null and 3000 give 3000.
        private long earliestEnqueueTime(
            final HashSet<Request2> reqSet)
        {
            long t = -1;
            // 获取该请求最早排队时间
            for (Request2 request : reqSet)
            {
                if (request == null)
                {
                    continue;
                }
                final Long time = (Long) request.getTag("statistics.enqueque.time");
                if (time != null && time > 0)
                {
                    t = -1 == t ? time : Math.min(t, time);
                }
            }
            return t;
        }

        // The return value is true while any request is still pending, and false once
        // pendingRequests is empty.
        @Override
        public boolean onTimer(final TimerHandle timer)
        {
            // 检查是否排队超时
            final MultiHashMap<String, Request2> reqSet = new MultiHashMap<>();
            synchronized (pendingRequests)
            {
                for (Map.Entry<String, HashSet<Request2>> entry : pendingRequests.entrySet())
                {
                    final HashSet<Request2> r = entry.getValue();
                    if (r == null || r.size() <= 0)
                    {
                        continue;
                    }

                    final long t = earliestEnqueueTime(r);
                    if (t <= 0)
                    {
                        continue;
                    }

                    // The timeout of an arbitrary member of the set, taken in HashSet order,
                    // applies to the whole group. For example, if the oldest request was enqueued
                    // at 10000 ms, it is now 16000 ms and that member's timeout is 5000, then 6000
                    // ≥ 5000 and the group times out.
                    final Request2 reCfg = r.iterator().next();
                    final long duration = System.currentTimeMillis() - t;
                    if (duration >= reCfg.getTimeout())
                    {
                        reqSet.put(reCfg.getUrl(), r);
                    }
                }
            }

            if (reqSet.size() > 0)
            {
                for (Map.Entry<String, HashSet<Request2>> entry : reqSet.entrySet())
                {
                    final String url = entry.getKey();

                    // 超时的任务应该从线程队列中移除
                    final Future<HttpResult> task = runningTasks.remove(url);
                    removeRequests(url, null);

                    // If the task is already done or cancelled, or none is recorded, no onTimeout
                    // is sent; the requests were still cancelled by removeRequests.
                    if (task == null || task.isCancelled() || task.isDone())
                    {
                        continue;
                    }
                    final HashSet<Request2> r = entry.getValue();
                    if (r == null || r.size() <= 0)
                    {
                        continue;
                    }
                    // These requests were already cancelled by removeRequests, so onTimeout is the
                    // only callback they get from this path.
                    for (final Request2 request : r)
                    {
                        request.cancel();
                        task.cancel();
                        Logger.debug("AsyncHttpClient", ("request timeout :" + url + " , thread status:" + threadPool));
                        final RequestListener listener = request.getCallback();
                        if (listener == null)
                        {
                            continue;
                        }
                        listener.onTimeout(request);
                    }
                }
            }
            synchronized (pendingRequests)
            {
                return pendingRequests.size() > 0;
            }
        }
    };

    /**
     * Called from the constructor, before the subclass constructor body runs, so an override must
     * not depend on subclass fields.
     */
    protected abstract ThreadPool createThreadPool();

    protected abstract RequestConfig createConfig();

    /**
     * Each RequestTask calls this once when it is constructed, so every task gets its own engine
     * built from a fresh createConfig().
     */
    protected HttpEngine createConnection()
    {
        return HttpUtil.createHttpEngine(context, createConfig());
    }

    public AsyncHttpClient(final Context context)
    {
        // Only the application context is kept, so the client does not hold on to an activity or
        // similar short-lived context.
        this.context = context.getApplicationContext();
        this.threadPool = createThreadPool();
    }

    protected RequestQueueHolder enqueue(final GetRequest request)
    {
        return enqueueRequest( (Request2) request);
    }

    /**
     * @return a handle to the request, so it can be canceled.
     */
    protected RequestQueueHolder enqueueRequest(Request2 req)
    {
        // Returns null, with nothing queued, when the request is null or its base URL is empty or
        // fails NumberUtils.isUrl.
        if (req == null || !isValidUrl(req.getBaseUrl()))
        {
            return null;
        }

        // 分配序列号
        if (0 == req.getRetryCount())
        {
            // A number is assigned only while the count is zero, so a request that is enqueued
            // again keeps its first sequence number.
            synchronized (AsyncHttpClient.class)
            {
                req.setRetryCount(requestSeq.getAndIncrement());
            }
        }
        // The timeout checker measures waiting time from this tag.
        req.setTag("statistics.enqueque.time", System.currentTimeMillis());

        // 缓存新请求
        boolean enqueued = addPendingRequest(req.getUrl(), req);

        RequestQueueHolder holder = null;
        // Only the first active request for a key starts a task and gets a holder. A duplicate
        // gets null and is notified when the shared task finishes.
        if (enqueued)
        {
            ThreadPool.Priority prioriy =  req.getPriority();
            if (prioriy == null)
            {
                prioriy = ThreadPool.Priority.NORMAL;
            }

            // 启动请求任务
            RequestTask task = new RequestTask(context, req, req.getBaseUrl(), prioriy);
            Logger.debug("AsyncHttpClient", String.format("enqueue request %s , thread status:%s",
                req.getBaseUrl(), threadPool.toString()));
            holder = startTask(task);
        }
        else
        {
            Logger.debug("AsyncHttpClient", String.format(
                "request %s has enqueue ,just wait! thread status:%s", req.getBaseUrl(), threadPool.toString()));
        }
        return holder;
    }

    /**
     * Submits the task, registers it in runningTasks, attaches a cancel listener and makes sure
     * the timeout timer is running. It returns null only when the task is null or the pool returns
     * no future.
     */
    private RequestQueueHolder startTask(final RequestTask task)
    {
        // [线程分配]
        if (task == null)
        {
            return null;
        }
        final Future<HttpResult> thread = threadPool.submit(task,
            new FutureListener<HttpResult>()
            {

                // When the job begins, onComplete is sent to every non-cancelled request pending
                // for the URL; the group is not removed at this point.
                @Override
                public void onFutureBegin(Future<HttpResult> future)
                {
                    final String url = task.request.getUrl();
                    notifyComplete(url);
                }

                @Override
                public void onFutureDone(Future<HttpResult> future)
                {
                    final String url = task.request.getUrl();
                    // The future is removed first, so the timeout checker cannot cancel a task
                    // that has already finished.
                    runningTasks.remove(url);

                    HttpResult ret = future.get();
                    // A cancelled result returns early and leaves the pending group in place; the
                    // cancel listener or the timeout checker clears it.
                    if ( (ret != null && ret.getState().isCanceled()) || future.isCancelled())
                    {
                        // 被取消了
                        return;
                    }

                    final ArrayList<Request2> tmp = new ArrayList<Request2>();
                    // The whole group is removed, so a later request for the same URL starts a new
                    // task instead of joining this finished one.
                    getRequests(url, true, tmp);

                    // The subclass hook sees the group and the result before any listener is
                    // called.
                    onRequestFinished(tmp, task.request, ret);

                    if (ret != null && ret.getState().isSucceeded())
                    {
                        notifySuccess(tmp, ret);
                    }
                    else
                    {
                        notifyError(tmp, ret);
                    }
                }
            },  task.getPriority());

        // 请求任务开始执行，记录开始时间
        task.updateStartTime();
        // onStart is delivered on the submitting thread, right after submission, to every request
        // already pending for the URL.
        notifyStart(task.request.getUrl());
        runningTasks.put(task.request.getUrl(), thread);
        RequestQueueHolder holder = null;
        if (thread != null)
        {
            // When the future is cancelled, cancelTask removes the group and sends it onCancel.
            thread.setCancelListener( new Future.CancelListener()
            {
                @Override
                public void onCancel()
                {
                    cancelTask(task);
                }
            });
            holder = new RequestQueueHolder(thread);
        }

        // Every new task makes sure the timer is running, because onTimer's result falls to false
        // once nothing is pending.
        startTimer();
        return holder;
    }

    /**
     * Sends onCancel to the whole group removed for the key. The runningTasks entry is dropped
     * only when removeRequests reports that requests were removed and none is left uncancelled.
     */
    private void cancelTask(RequestTask task)
    {
        if (task != null && task.request != null)
        {
            final ArrayList<Request2> tmp = new ArrayList<Request2>();
            boolean needCancel = removeRequests(task.request.getUrl(), tmp);
            if (needCancel)
            {
                runningTasks.remove(task.request.getUrl());
            }
            // 需要发送取消消息
            notifyFailure(tmp);
        }
    }

    /**
     * Empty hook for subclasses. It runs on the pool's completion callback with the requests just
     * removed for the URL, before the success or error listeners.
     */
    protected void onRequestFinished(final Collection<Request2> reqs, final Request2 req,
        final HttpResult result)
    {
    }

    
    /**
     * The group is copied while the lock is held, and listeners are called on the copy without the
     * lock. Requests that are null or already cancelled are skipped.
     */
    private void notifyStart(String url)
    {
        Collection<Request2> tmp = new ArrayList<Request2>();
        getRequests(url, false, tmp);
        if (0 == tmp.size())
        {
            return;
        }

        for (Request2 req: tmp)
        {
            if (req == null || req.isCancelled())
            {
                continue;
            }

            RequestListener cb = req.getCallback();
            if (cb != null)
            {
                cb.onStart(req);
            }
        }
    }

    private void notifyComplete(String url)
    {
        Collection<Request2> tmp = new ArrayList<Request2>();
        getRequests(url, false, tmp);
        if (0 == tmp.size())
        {
            return;
        }

        for (Request2 req: tmp)
        {
            if (req == null || req.isCancelled())
            {
                continue;
            }

            RequestListener cb = req.getCallback();
            if (cb != null)
            {
                cb.onComplete(req);
            }
        }
    }

    private void notifyFailure(Collection<Request2> reqs)
    {
        if (null == reqs)
        {
            return;
        }

        // removeRequests has just cancelled every one of these, so they are not skipped as
        // cancelled here.
        for (Request2 req: reqs)
        {
            if (req == null)
            {
                continue;
            }

            RequestListener cb = req.getCallback();
            if (cb != null)
            {
                cb.onCancel(req);
            }
        }
    }

    private void notifySuccess(Collection<Request2> reqs, HttpResult result)
    {
        if (null == reqs)
        {
            return;
        }

        for (Request2 req: reqs)
        {
            if (req == null || req.isCancelled())
            {
                continue;
            }

            RequestListener cb = req.getCallback();
            if (cb != null)
            {
                cb.onSuccess(req, result);
            }
        }
    }

    private void notifyError( Collection<Request2> reqs, HttpResult result)
    {
        // 请求失败后通知所有回调
        if (null == reqs)
        {
            return;
        }

        for (Request2 req: reqs)
        {
            if (req == null || req.isCancelled())
            {
                continue;
            }

            RequestListener cb = req.getCallback();
            if (cb != null)
            {
                cb.onError(req, result);
            }
        }
    }

    /**
     * @return true if no other active request with the same key was pending
     */
    private boolean addPendingRequest(String key ,Request2 req)
    {
        if (req == null)
        {
            return false;
        }

        // Only non-cancelled requests count. For example, a key holding just one cancelled request
        // returns true, so a new task is started for it.
        synchronized (pendingRequests)
        {
            pendingRequests.sizeOf(key);
            Collection<Request2> reqs = pendingRequests.get(key);
            int waitingCount = 0;
            if (null != reqs)
            {
                for (Request2 r : reqs)
                {
                    if (r != null && !r.isCancelled())
                    {
                        ++waitingCount;
                    }
                }
            }

            // The request is added even when it will only wait, so it receives the shared task's
            // result.
            pendingRequests.add(key, req);

            return waitingCount == 0;
        }
    }

    /**
     * @param reqs[out] 存放被取消的请求列表引用
     * @return <code>true</code> 如果成功删除了请求列表中的请求
     */
    private boolean removeRequests(String key, Collection<Request2> reqs)
    {
        synchronized (pendingRequests)
        {
            // The count is taken before the removal, so removing from an empty key reports false.
            int oldCount = pendingRequests.sizeOf(key);
            if (reqs != null)
            {
                reqs.clear();
            }

            Collection<Request2> tmp = pendingRequests.remove(key);

            int waitingCount = 0;
            if (null != tmp)
            {
                for (Request2 req : tmp)
                {
                    // Each removed request is cancelled before it is collected, and listeners then
                    // get onCancel for it.
                    req.cancel();
                    if (reqs != null)
                    {
                        reqs.add(req);
                    }

                    if (!req.isCancelled())
                    {
                        ++waitingCount;
                    }
                }
            }

            return oldCount > 0 && waitingCount == 0;
        }
    }

    /**
     * With needRemove, the group is taken out of the map. A null reqs returns the map's own set,
     * possibly null; otherwise reqs is cleared, filled and returned.
     */
    protected Collection<Request2> getRequests(final String key, final boolean needRemove,
        final Collection<Request2> reqs)
    {
        synchronized (pendingRequests)
        {
            HashSet<Request2> allReq;
            if (needRemove)
            {
                allReq = pendingRequests.remove(key);
            }
            else
            {
                allReq = pendingRequests.get(key);
            }

            if (reqs != null)
            {
                reqs.clear();
                if (allReq != null)
                {
                    reqs.addAll(allReq);
                }
            }
            else
            {
                return allReq;
            }
            return reqs;
        }
    }

    private static boolean isValidUrl(String url)
    {
        // Both an empty check and NumberUtils.isUrl must pass.
        return !TextUtils.isEmpty(url) && NumberUtils.isUrl(url);
    }

    /**
     * @param controller 结束时当前线程控制器上下文
     * @param strategy   使用的代理策略，可能为空
     * @param request    请求的内容
     * @param result     请求的结果
     * @param statistics 统计信息
     */
    protected void onTaskFinished(final Context context,
        final ThreadPool.JobContext controller, ProxyStrategy strategy,
        final Request2 request, final HttpResult result,
        final RequestTimeline statistics)
    {
    }

    /**
     * Synchronized on the client, so concurrent startTask calls create at most one live timer. A
     * stopped timer is replaced with a new one that first fires after 1500 ms and then every 1500
     * ms.
     */
    private synchronized void startTimer()
    {
        if (null == timer || timer.isStopped())
        {
            // 启动超时检测线程
            timer = RepeatingTimer.schedule(1500L, 1500L, timeoutChecker);
        }
    }

    /**
     * One job per URL group. It owns an engine that is opened in the constructor and shut down at
     * the end of executeRequest, and it counts attempts in retryCount, which starts at 0.
     */
    private class RequestTask implements ThreadPool.Job
    {

        private final HttpUtil.RequestOptions requestParams;
        /**
         * Created by the field initializer, before the constructor body, using the outer client's
         * context and config.
         */
        private final HttpEngine client = createConnection();
        private final ThreadPool.Priority priority;
        private final String url;
        private final Request2 request;
        private final Context context;

        private RequestTimeline stats;
        private int retryCount;

        @Override
        public Object run(ThreadPool.JobContext jc)
        {
            return this.executeRequest(jc);
        }

        public RequestTask(Context context, Request2 cfg, String url, ThreadPool.Priority prioriy)
        {
            super();
            this.request = cfg;
            this.url = url;
            this.context = context;
            requestParams = new HttpUtil.RequestOptions();
            this.priority = (null == prioriy) ? ThreadPool.Priority.NORMAL : prioriy;
            // The timeline is keyed by the request's sequence number and URL.
            stats = new RequestTimeline(cfg.getRetryCount(), cfg.getUrl());
            requestParams.retryable = cfg.isRetryable();
            client.open();
        }

        /**
         * Called from startTask right after submission. It writes the current time into
         * stats.bytesRead.
         */
        public void updateStartTime()
        {
            stats.bytesRead = System.currentTimeMillis();
        }

        public ThreadPool.Priority getPriority()
        {
            return priority;
        }

        public HttpResult executeRequest(final ThreadPool.JobContext jc)
        {
            Logger.debug("AsyncHttpClient", "start http task :" + url);
            RequestHandler handler = request.getResponseHandler();
            boolean retry = false;
            // The handler supplies the result object that every attempt updates, and that object
            // is returned on every exit path.
            HttpResult result = handler.getResult(url);
            if (jc.isCancelled())
            {
                // Returns directly when the job is cancelled before it starts, skipping the engine
                // shutdown and onTaskFinished.
                return result;
            }

            // 进入执行状态
            jc.setMode(2);
            // The current time at which execution begins is written into stats.bytesWritten.
            stats.bytesWritten = System.currentTimeMillis();
            RequestStrategy httpRetry = null;
            ProxyStrategy strategy = null;
            // Each pass is one attempt. The loop ends on success, on a 404, on no network without
            // a retry policy that allows it, or when isNeedRetry returns false.
            do
            {
                try
                {
                    if (jc.isCancelled())
                    {
                        return result;
                    }

                    stats.startAttempt();

                    // The strategy is read again on each pass, and the proxy is chosen from the
                    // current attempt count.
                    httpRetry = request.getStrategy();
                    if (NetworkUtil.isNetworkAvailable(context))
                    {
                        // 获取代理
                        if (httpRetry != null)
                        {
                            strategy = httpRetry.getProxyStrategy(context, retryCount);
                        }

                        // 设置代理
                        if (strategy != null)
                        {
                            requestParams.proxyMode = strategy;
                        }

                        // HTTP请求
                        Holder holder = request.execute(
                            context,
                            client,
                            request.getHeaders(),
                            requestParams);
                        // A null response is recorded as a StatusError with -10900 and then goes
                        // through the retry check.
                        HttpResponse2 response = client.execute2(holder);
                        if (null == response)
                        {
                            // 网络原因导致的错误
                            result.getState().setFailed(new HttpResult.StatusError(-10900));
                        }
                        else
                        {
                            int status = response.getStatusCode();
                            result.getState().httpStatus = status;

                            // Only 200 and 206 are parsed. If the handler returns false, the
                            // response is closed and the attempt falls through to the retry check.
                            if (200 == status || 206 == status)
                            {
                                // 执行结果解析
                                if (handler.execute(response, result, request, jc))
                                {
                                    result.getState().setSucceeded();

                                    // 保存统计信息
                                    stats.finishAttempt(result, strategy);
                                    break;
                                }
                                response.close();
                            }
                            else
                            {
                                result.getState().setFailed(
                                    new HttpResult.StatusError(status));

                                // A 404 ends the loop at once with no retry; other statuses go to
                                // the retry check.
                                if (404 == status)
                                {
                                    // 保存统计信息
                                    stats.finishAttempt(result, strategy);
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // 网络不可用
                        if ( (null == httpRetry) || !httpRetry.isProxyEnabled())
                        {
                            result.getState().setFailed(networkUnavailableError);
                            // 保存统计信息
                            stats.finishAttempt(result, strategy);
                            break;
                        }
                    }
                }
                catch (Throwable t)
                {
                    // Any throwable, including one from the handler, becomes an ExceptionError,
                    // and the retry check still runs.
                    Logger.error(
                        "AsyncHttpClient",
                        "http request failed ( seqNo:" + request.getRetryCount()
                            + "| url:" + url + ") ," + t.getMessage(), t);
                    result.getState().setFailed(new HttpResult.ExceptionError(t));
                }

                // 检查是否需要重试
                ++retryCount;
                // On cancellation, retry keeps its previous value, and the cancellation check at
                // the top of the next pass returns.
                if (!result.getState().isSucceeded() && !jc.isCancelled())
                {
                    httpRetry = request.getStrategy();
                    if (httpRetry != null)
                    {
                        // 检查是否需要重试
                        retry = httpRetry.isNeedRetry(result.getState(), retryCount);
                        Logger.debug("AsyncHttpClient", "need retry [ url :" + url
                            + " |retry :" + retry + " | seqNo:" + request.getRetryCount() + "]");
                    }
                    else
                    {
                        retry = false;
                    }
                }
                // This records the attempts that reach the retry check; the passes that break
                // earlier have already called finishAttempt.
                stats.finishAttempt(result, strategy);
            } while (retry);

            client.shutdown();

            // The current time at which the task ends is written into stats.contentLength.
            stats.contentLength = System.currentTimeMillis();

            // The hook receives the last proxy strategy used, which may be null.
            onTaskFinished(this.context, jc, strategy, request, result, stats);
            return result;
        }
    }
}
