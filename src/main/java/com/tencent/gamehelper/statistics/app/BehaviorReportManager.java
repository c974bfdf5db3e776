/*
 * Process-wide reporter that collects Behavior records and ships them in batches. getInstance
 * keeps one instance per HostConfig.gameId and replaces it when the game id changes. Each instance
 * owns a queue guarded by a read-write lock, a main-looper Handler used only as the flush timer,
 * and a per-game cache. Adds, flushes and sends run on ThreadPool threads, and the timer message
 * just hands the flush back to the pool. Five seconds after construction a startup pass purges
 * outdated cached rows, then resends what is left in pages of 50.
 */
package com.tencent.gamehelper.statistics.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.bible.utils.log.Logger;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * Batches behaviors and sends them through ReportScene. Each behavior is queued in memory and also
 * saved to the per-game cache. The queue is flushed when it grows past CACHE_SIZE, or CAHCE_TIME
 * after the first add since the timer last fired. Cached rows are deleted only after a report
 * gets a successful reply.
 */
public class BehaviorReportManager {
    private static final String TAG = "BehaviorReportManager";

    private static BehaviorReportManager instance;

    /**
     * 30 * 1000 gives a timer delay of 30,000 ms.
     */
    private static final long CAHCE_TIME = 30 * 1000;
    /**
     * afterAddToQueue compares with >, so a flush happens when the queue reaches 6 entries in
     * normal builds and 4 in debug builds.
     */
    private static final int CACHE_SIZE = HostConfig.resolveDebugMode() ? 3 : 5;
    private static final int WHAT_SEND_BEHAVIORS = 1;
    /**
     * Guards behaviorQueue, a LinkedList with no locking of its own; size reads take the read
     * lock, while adds and drains take the write lock.
     */
    private ReadWriteLock queueLock = new ReentrantReadWriteLock();
    private Handler handler;
    private LinkedList<Behavior> behaviorQueue;
    private BehaviorCacheManager cacheManager;
    private String userId;
    private long gameId;


    public BehaviorReportManager() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_SEND_BEHAVIORS) {
                    // The handler runs on the main thread, so the flush is moved to the pool;
                    // returning false lets the Handler's own handleMessage run as well.
                    ThreadPool.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(TAG, "Start to force report behaviors by time limit.[timeLimit:%d]", CAHCE_TIME);
                            TLog.d(TAG, "time to forceReport.");
                            forceReport();
                        }
                    });
                }
                return false;
            }
        });
        behaviorQueue = new LinkedList<>();

        // cacheManager is assigned by getInstance only after this constructor returns; the cache
        // pass reads it when it runs 5 seconds later.
        dealOldBehaviors();
    }

    public static final synchronized BehaviorReportManager getInstance() {
        long newGameId = HostConfig.gameId;

        // Switching from game 1 to game 2 builds a new manager whose cache is table gameid_2;
        // userId is read once at creation and stays fixed for that instance.
        if (null != instance) {
            if (instance.gameId != newGameId) {
                instance = null;
            }
        }

        if (null == instance) {
            instance = new BehaviorReportManager();
            instance.userId = String.valueOf(AccountMgr.getInstance().getMyselfUserId());
            instance.gameId = newGameId;
            instance.cacheManager = new BehaviorCacheManager(newGameId);
        }

        return instance;
    }

    /**
     * Cancels only the pending timer; queued behaviors stay in memory until a later add triggers a
     * flush or a new timer.
     */
    public void stop() {
        handler.removeMessages(WHAT_SEND_BEHAVIORS);
    }

    /**
     * Returns at once; queueing, saving and any size-triggered flush happen on a pool thread.
     */
    public void sendReport(final Behavior behavior) {
        ThreadPool.runAsync(new Runnable() {
            @Override
            public void run() {
                addBehaviorToQueue(behavior);
            }
        });
    }

    private void addBehaviorToQueue(Behavior behavior) {
        try {
            queueLock.writeLock().lock();

            behaviorQueue.add(behavior);
        } finally {
            queueLock.writeLock().unlock();
        }

        // Saved outside the lock; the queued copy is what forceReport sends, while the cached row
        // is what the startup pass can resend later.
        cacheManager.saveBehavior(behavior);
        afterAddToQueue();
    }

    /**
     * Drains the whole queue under the write lock, then sends the batch outside it. On success the
     * callback deletes the sent behaviors from the cache; nothing is requeued on failure, so the
     * behaviors stay in the cache for the next startup pass.
     */
    private void forceReport() {
        TLog.d(TAG, "forceReport");
        List<Behavior> behaviors = null;

        try {
            queueLock.writeLock().lock();

            if (behaviorQueue.size() > 0) {
                behaviors = new ArrayList<>();
                // Polls exactly the size read under the lock, which empties the queue, e.g. 6
                // queued gives a batch of 6 and an empty queue.
                int count = behaviorQueue.size();

                for (int i = 0; i < count; i++) {
                    behaviors.add(behaviorQueue.poll());
                }
            }
        } finally {
            queueLock.writeLock().unlock();
        }

        if (null != behaviors && behaviors.size() > 0) {
            final ReportScene scene = new ReportScene(behaviors, userId, gameId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseJson, Object data) {
                    if (errCode == 0) {
                        onRequestSucessed(scene);
                    }
                }
            });
            // Sent after the lock is released, so new adds can queue while this batch is in
            // flight.
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    private void afterAddToQueue() {
        int count = 0;

        try {
            // The size is read under the read lock, and the comparison below runs after release.
            queueLock.readLock().lock();
            count = behaviorQueue.size();
        } finally {
            queueLock.readLock().unlock();
        }

        if (count > CACHE_SIZE) {
            Logger.info(TAG, "Start to force report behaviors by size limit.[queuedSize:%d,sizeLimit:%d]", count, CACHE_SIZE);
            forceReport();
        } else {
            // Skips scheduling when a timer is already pending, so the flush time is set by the
            // first add and not pushed back by each later one.
            if (!handler.hasMessages(WHAT_SEND_BEHAVIORS)) {
                handler.sendEmptyMessageDelayed(WHAT_SEND_BEHAVIORS, CAHCE_TIME);
            }
        }
    }

    private void dealOldBehaviors() {
        // Runs on a pool thread 5000 ms after construction.
        ThreadPool.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                // remove outdate behavior first
                cacheManager.deleteOutDateBehaviors();
                // report exist behaviors
                reportOldBehaviors();
            }
        }, 5000l);
    }

    private void reportOldBehaviors() {
        // Always reads the first 50 rows: on success the sent rows are deleted and the method
        // calls itself, so the next read at offset 0 sees the following rows, e.g. 120 cached rows
        // go out as 50, 50 and 20; it stops on an empty page or at the first failure.
        List<Behavior> behaviors = cacheManager.loadBehaviors(0, 50);
        if (null != behaviors && !behaviors.isEmpty()) {
            TLog.d(TAG, "report cached behaviors, count=%d", behaviors.size());
            final ReportScene scene = new ReportScene(behaviors, userId, gameId);
            scene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseJson, Object data) {
                    if (errCode == 0) {
                        onRequestSucessed(scene);
                        reportOldBehaviors();
                    } else {
                        onRequestFailed(scene);
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        } else {
            Logger.debug(TAG, "report cached behaviors, count=0");
        }
    }

    public void onRequestSucessed(ReportScene scene) {
        List<Behavior> taskBehaviors = scene.getBehaviors();
        List<Behavior> waitDeleteAray = new ArrayList<Behavior>();
        for (int i = 0; i < taskBehaviors.size(); i++) {
            Behavior event = taskBehaviors.get(i);
            Logger.info(TAG, "BehaviorReportSuccess, behavior:%s", event);
            // Only rows with a nonzero _id are deleted from the cache; a zero _id is the long
            // default and is skipped.
            if (event._id != 0) {
                waitDeleteAray.add(event);
            }
        }
        if (waitDeleteAray.size() > 0) {
            cacheManager.deleteBehaviors(waitDeleteAray);
        }
    }

    /**
     * Logs each behavior of a failed cached-row report; their rows are left in the cache.
     */
    public void onRequestFailed(ReportScene scene) {
        List<Behavior> taskBehaviors = scene.getBehaviors();
        for (int i = 0; i < taskBehaviors.size(); i++) {

            Logger.warn(TAG, "BehaviorReportFailed, behavior:%s", taskBehaviors.get(i));
        }
    }

}
