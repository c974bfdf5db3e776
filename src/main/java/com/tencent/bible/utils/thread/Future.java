/*
 * Runs a job once for the pool: run() reports the start to the listener, runs the job unless
 * already cancelled, stores the result and wakes threads blocked in get() under the object's lock,
 * then reports the end. Cancelling only sets a flag the job reads through its JobContext and fires
 * the CancelListener; the running thread is not interrupted.
 */
package com.tencent.bible.utils.thread;

/**
 * The running form of a {@link ThreadPool.Job}: it runs the job once, keeps its result and lets
 * the job see whether it was cancelled.
 */
public class Future<T> implements Runnable, TaskQueue<T>, ThreadPool.JobContext {

    public interface CancelListener {
        void onCancel();
    }

    private final ThreadPool.Job<T> job;
    private final FutureListener<T> listener;
    /**
     * Package-visible so the pool's queue comparator can order waiting futures by these two
     * fields.
     */
    final ThreadPool.Priority priority;
    final long seq;
    private volatile boolean cancelled;
    private volatile boolean done;
    private volatile int mode;
    private CancelListener cancelListener;
    private T result;

    Future(ThreadPool.Job<T> job, FutureListener<T> listener, ThreadPool.Priority priority, long seq) {
        this.job = job;
        this.listener = listener;
        this.priority = priority == null ? ThreadPool.Priority.NORMAL : priority;
        this.seq = seq;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFutureBegin(this);
        }
        T r = null;
        try {
            if (!cancelled) {
                r = job.run(this);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        synchronized (this) {
            result = r;
            done = true;
            notifyAll();
        }
        if (listener != null) {
            listener.onFutureDone(this);
        }
    }

    @Override
    public void cancel() {
        CancelListener l;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            // Only the first cancel fires; the listener is called after the lock is released.
            l = cancelListener;
        }
        if (l != null) {
            l.onCancel();
        }
    }

    public synchronized void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        // A listener set after cancel() fires at once.
        if (cancelled && listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Waits until the job has run and returns its result.
     */
    public synchronized T get() {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return result;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }
}
