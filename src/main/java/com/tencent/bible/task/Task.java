/*
 * Base for runnable tasks that carry a status byte, bit flags, an optional cookie and size
 * sources, and report lifecycle changes to registered TaskObserver instances. Observers live in a
 * lazily created list guarded by a read-write lock: adding and removing take the write lock, while
 * dispatch copies the list under the read lock and then calls each observer outside it, so
 * callbacks may add or remove observers without deadlock. dispatchStatus turns a numeric status
 * into the matching callback.
 */
package com.tencent.bible.task;

import com.tencent.bible.core.data.Cookie2;
import com.tencent.bible.core.data.DataSource;
import com.tencent.bible.core.data.SizeSource;
import com.tencent.bible.core.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class Task implements Runnable {
    public int flags = 0;
    protected Cookie2 cookie;
    protected int lastStatus = -1;
    protected SizeSource bodyInfo;
    protected DataSource sourceInfo;
    private boolean paused = false;
    public byte status = 0;
    protected boolean finished = false;
    private boolean background = false;
    private int cookieId;
    public byte state;
    protected List<TaskObserver> observers;
    private ReadWriteLock observerLock = new ReentrantReadWriteLock();

    public byte getStatus() {
        return status;
    }

    public void setBackground(boolean isBackground) {
        this.background = isBackground;
    }

    public void attachSource(DataSource sourceInfo) {
        this.sourceInfo = sourceInfo;
        if (this.cookie != null) {
            // Records the id of whatever cookie is attached at this moment, or 0 without one; a
            // cookie set later does not update it.
            this.cookieId = this.cookie.getId();
        } else {
            this.cookieId = 0;
        }
    }

    public void addFlags(int flags) {
        // OR-ing only sets bits; nothing in addFlags clears one.
        this.flags |= flags;
    }

    public int getTotalSize() {
        // A missing body or source counts as 0, e.g. body size 100 with no source gives 100.
        return (this.bodyInfo != null ? this.bodyInfo.getSize() : 0)
                + (this.sourceInfo != null ? this.sourceInfo.getLength() : 0);
    }

    public String getTag() {
        return "";
    }

    public boolean isFinished() {
        return this.finished;
    }

    protected void releaseCookie() {
        if (this.cookie != null
                && this.cookie.backWrite) {
            Logger.d(Task.class.getSimpleName(), "[Task] BackWrite Cookie");
        }
        if (this.cookie != null) {
            // Nulling after release makes a second call a no-op.
            this.cookie.release();
            this.cookie = null;
        }
    }

    protected void notifyCurrentStatus() {
        if (this.paused) {
        }
        // Re-sends the current status field through the same path as any other status change.
        dispatchStatus(status);
    }

    private ArrayList<TaskObserver> snapshotObservers() {
        ArrayList<TaskObserver> list = null;
        try {
            observerLock.readLock().lock();
            // Copying lets observers run without the lock held; if the copy fails, the error is
            // logged and an empty list is returned instead.
            list = new ArrayList<>(observers);
        } catch (Exception e) {
            Logger.e(Task.class.getSimpleName(), e.getMessage(), e);
        } finally {
            observerLock.readLock().unlock();
        }
        return list == null ? new ArrayList<TaskObserver>() : list;
    }

    public void releaseObservers() {
        if (observers != null) {
            List<TaskObserver> l = snapshotObservers();
            for (TaskObserver taskObserver : l) {
                // Each observer gets onRelease, but the list itself is left intact.
                taskObserver.onRelease(this);
            }
        }
    }

    /**
     * 分发状态
     */
    protected void dispatchStatus(int arg) {
        if (observers != null) {
            try {
                List<TaskObserver> l = snapshotObservers();
                // Codes 4 and 5 (failure) and 6 and 7 (cancel) all reach onFailed, differing only
                // in the log line; any other code notifies nobody.
                switch (arg) {
                    case 3:// 任务完成
                        Logger.i(Task.class.getSimpleName(), "[Task] ObserverEvent status : TASK_STATUS_COMPLETED");
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onCompleted(this);
                        }
                        break;
                    case 2:
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onRunning(this);
                        }
                        break;
                    case 0:// 等待执行
                        Logger.i(Task.class.getSimpleName(), "[Task] ObserverEvent status : TASK_STATUS_CREATED");
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onCreated(this);
                        }
                        break;
                    case 1:// 开始执行
                        Logger.i(Task.class.getSimpleName(), "[Task] ObserverEvent status : TASK_STATUS_STARTED");
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onStarted(this);
                        }
                        break;
                    case 4:// 运行失败
                    case 5:
                        Logger.i(Task.class.getSimpleName(), "[Task] ObserverEvent status : TASK_STATUS_FAILEDSTATUE: " + arg);
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onFailed(this);
                        }
                        break;
                    case 6:// 任务被主动停止
                    case 7:// 任务被主动停止
                        Logger.i(Task.class.getSimpleName(), "[Task] ObserverEvent status : TASK_STATUS_CANCELSTATUE: " + arg);
                        for (TaskObserver taskObserver : l) {
                            taskObserver.onFailed(this);
                        }
                        break;
                }
            } catch (Exception e) {
                // An observer that throws ends delivery of this event, so observers later in the
                // list miss it.
                Logger.e(Task.class.getSimpleName(), e.getMessage(), e);
            }
        }
    }

    public void addObserver(TaskObserver taskObserver) {
        if (taskObserver != null) {
            try {
                observerLock.writeLock().lock();
                // Created on first add with room for three, which is why dispatch and removal
                // check for null first.
                if (observers == null) {
                    observers = new ArrayList<>(3);
                }
                // 不添加相同的
                for (TaskObserver observer : observers) {
                    if (observer == taskObserver) {
                        // Returning inside try still releases the write lock through finally.
                        return;
                    }
                }
                observers.add(taskObserver);
            } catch (Exception e) {
                Logger.e(Task.class.getSimpleName(), e.getMessage(), e);
            } finally {
                observerLock.writeLock().unlock();
            }
        }
    }

    public void removeObserver(TaskObserver observer) {
        if (observers != null) {
            try {
                observerLock.writeLock().lock();
                // Removal uses equals while adding deduplicates by identity; removing before any
                // add is a no-op.
                observers.remove(observer);
            } catch (Exception e) {
                Logger.e(Task.class.getSimpleName(), e.getMessage(), e);
            } finally {
                observerLock.writeLock().unlock();
            }
        }
    }
}
