package com.tencent.bible.utils.thread;

/**
 * Told when a submitted job starts and when it ends.
 */
public interface FutureListener<T> {

    void onFutureBegin(Future<T> future);

    void onFutureDone(Future<T> future);
}
