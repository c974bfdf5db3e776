package com.tencent.bible.utils.thread;

/**
 * A queued task that can be cancelled.
 */
public interface TaskQueue<T> {

    void cancel();
}
