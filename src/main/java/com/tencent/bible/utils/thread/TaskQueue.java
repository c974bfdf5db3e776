package com.tencent.bible.utils.thread;

/**
 * A queued task whose result can be awaited or cancelled.
 */
public interface TaskQueue<T> {

    void cancel();

    boolean isCancelled();

    boolean isDone();

    T get();
}
