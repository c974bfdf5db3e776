/*
 * Lifecycle callbacks that Task.dispatchStatus and Task.releaseObservers invoke on each registered
 * observer.
 */
package com.tencent.bible.task;

public interface TaskObserver {

    void onCreated(Task task);

    void onStarted(Task task);

    void onRunning(Task task);

    void onCompleted(Task task);

    void onFailed(Task task);

    void onRelease(Task task);
}
