/*
 * Runs jobs on a ThreadPoolExecutor whose queue orders waiting work by priority and then by
 * submission order, and offers static helpers that either hand a Runnable to the shared pool or
 * post it to the main thread's Handler. Delayed background work takes two hops: a HandlerThread
 * waits out the delay, then submits the task to the pool, where it may still wait in the queue.
 * The shared pool and the delay thread are created lazily under double-checked locking.
 */
package com.tencent.bible.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Background thread pool whose jobs run by priority, plus helpers that post to the main thread.
 */
public class ThreadPool {

    public enum Priority {
        NORMAL, HIGH
    }

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();

        void setMode(int mode);
    }

    private static final int CORE_SIZE = 4;
    private static final int MAX_SIZE = 8;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ThreadPool instance;
    private static volatile Handler delayHandler;

    /**
     * Tie-breaker for the queue: each submit takes the next number, so jobs of equal priority
     * leave the queue first in, first out.
     */
    private final AtomicLong seq = new AtomicLong();
    private final ThreadPoolExecutor executor;

    public ThreadPool() {
        this("bible-pool", CORE_SIZE, MAX_SIZE);
    }

    public ThreadPool(final String name, int coreSize, int maxSize) {
        final AtomicInteger count = new AtomicInteger();
        // Higher priority first, then first come first served.
        executor = new ThreadPoolExecutor(coreSize, Math.max(coreSize, maxSize), 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(16, (a, b) -> {
                    // The casts hold because submit() is the only path into this executor and it
                    // enqueues nothing but Future objects.
                    Future<?> fa = (Future<?>) a;
                    Future<?> fb = (Future<?>) b;
                    // Arguments are swapped so the larger enum ordinal sorts first, HIGH before
                    // NORMAL; e.g. a waiting HIGH job with seq 9 is taken before a waiting NORMAL
                    // job with seq 2.
                    int c = fb.priority.compareTo(fa.priority);
                    return c != 0 ? c : Long.compare(fa.seq, fb.seq);
                }),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                        // Pool threads run one step below normal priority, so they are scheduled
                        // below normal-priority threads such as the main thread.
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        return t;
                    }
                });
    }

    public static ThreadPool getInstance() {
        // The volatile field lets threads that skip the lock see a fully built pool.
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, Priority.NORMAL);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, Priority priority) {
        Future<T> future = new Future<>(job, listener, priority, seq.getAndIncrement());
        // While fewer than coreSize threads are alive, execute starts a new thread for this future
        // directly, so the ordering applies only to futures that wait in the queue.
        executor.execute(future);
        return future;
    }

    @Override
    public String toString() {
        return "ThreadPool{active=" + executor.getActiveCount() + ", queued=" + executor.getQueue().size()
                + ", pool=" + executor.getPoolSize() + "}";
    }

    // ---- background ----

    public static void execute(Runnable task) {
        execute(task, Priority.NORMAL);
    }

    public static void execute(final Runnable task, Priority priority) {
        getInstance().submit(new Job<Object>() {
            @Override
            public Object run(JobContext jc) {
                // An exception from the task is caught and printed in Future.run, so it never
                // reaches the pool thread.
                task.run();
                return null;
            }
        }, null, priority);
    }

    public static void executeDelayed(final Runnable task, long delay) {
        getDelayHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delay);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runAsyncDelayed(Runnable task, long delay) {
        executeDelayed(task, delay);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runInBackground(Runnable task, long delay) {
        executeDelayed(task, delay);
    }

    public static void runTask(Runnable task) {
        execute(task);
    }

    public static void scheduleDelayed(Runnable task, long delay) {
        executeDelayed(task, delay);
    }

    /**
     * Runs the task at once when called off the main thread, otherwise on the pool.
     */
    public static void runOnNonUiThread(Runnable task) {
        // Compared by identity; a thread without a Looper gets null here, which also counts as off
        // the main thread and runs inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            task.run();
        } else {
            execute(task);
        }
    }

    public static void runOnNonUIThread(Runnable task) {
        runOnNonUiThread(task);
    }

    // ---- main thread ----

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs synchronously, before this call returns; from other
        // threads it runs later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task, long delay) {
        // Always posts, even from the main thread, so the task never runs inline.
        MAIN.postDelayed(task, delay);
    }

    public static void runOnUIThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnUiThreadDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postToUi(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    public static void postToUiDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    public static void postOnUiThread(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    public static void runDelayed(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }

    private static Handler getDelayHandler() {
        // Started on the first delayed call and shared by all later ones.
        if (delayHandler == null) {
            synchronized (ThreadPool.class) {
                if (delayHandler == null) {
                    android.os.HandlerThread t = new android.os.HandlerThread("bible-pool-timer");
                    t.start();
                    delayHandler = new Handler(t.getLooper());
                }
            }
        }
        return delayHandler;
    }
}
