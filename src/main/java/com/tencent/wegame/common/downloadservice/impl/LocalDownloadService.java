/*
 * Runs download tasks inside an Android service and reports each mission's lifecycle to its
 * listener on the main thread. A DownloadMission pairs a task with a listener. When run, it posts
 * a start message and calls task.addListener, whose boolean result is taken as completion. On exit
 * it removes itself from the shared list and may post an end message. cancelDownload, also reached
 * through a start intent carrying task_2_cancel, removes the matching running mission, posts a
 * canceled end message and then cancels the task on a pool thread.
 */
package com.tencent.wegame.common.downloadservice.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.wegame.common.downloadservice.DownloadListeners;
import com.tencent.wegame.common.downloadservice.DownloadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本地下载服务。
 */

public class LocalDownloadService extends Service implements DownloadListeners {
    /**
     * Copy-on-write so cancelDownload can iterate while mission threads remove entries; created in
     * onCreate, so it is null before that.
     */
    private List<DownloadMission> tasks;

    public class DownloadBinder extends Binder {

    }

    public void onCreate() {
        super.onCreate();
        tasks = new CopyOnWriteArrayList<>();
    }

    /**
     * Matches the first mission whose task URL equals url. A null or empty url only logs an error,
     * and no match does nothing.
     */
    public void cancelDownload(final String url) {
        TLog.d("LocalDownloadService", "Cancel download" + url);
        if (!TextUtils.isEmpty(url)) {
            DownloadMission target = null;
            for (DownloadMission mission : tasks) {
                if (mission.task.getUrl().equals(url)) {
                    target = mission;
                    break;
                }
            }
            if (target != null) {
                // A task that is not running stays in the list and gets no callback from here.
                if (!target.task.isRunning()) {
                    TLog.e("LocalDownloadService",
                            "Not cancelable : " + target.task);
                    return;
                }

                // Also removed in the mission's finally block; removing an element already gone is
                // harmless.
                tasks.remove(target);

                final DownloadMission target2 = target;
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Queued before cancel() so the listener gets onFinish with completed
                        // false and canceled true.
                        handler.obtainMessage(HANDLER_TASK_END,
                                new Object[]{
                                        target2,
                                        false,
                                        true,
                                }).sendToTarget();

                        target2.task.cancel();
                    }
                });
            }
        } else {
            TLog.e("LocalDownloadService", "Cancel download error :" + url);
        }
    }

    private class DownloadMission implements Runnable {
        public DownloadTask task;
        public TaskListener listener;
        LocalDownloadService service;

        @Override
        public void run() {
            Log.d("LocalDownloadService", "Missions Start " + DownloadMission.this);
            boolean completed = false;
            try {
                service.handler.obtainMessage(HANDLER_TASK_START, DownloadMission.this).sendToTarget();
                DownloadTask.TaskTag tag = new DownloadTask.TaskTag() {
                };
                completed = task.addListener(tag);
            } finally {
                Log.d("LocalDownloadService", "Missions End " + DownloadMission.this);
                // Runs even when addListener throws, so the mission does not stay in the list.
                service.tasks.remove(DownloadMission.this);

                //假如onFinish后，又被主动取消，会二次重复调用onFinish回调
                if (completed || !task.isCompleted()) {
                    // Posted when addListener reported completion or the task is not completed.
                    // For example, false from addListener with isCompleted() true posts nothing,
                    // while false with false posts an uncompleted, uncanceled end.
                    service.handler.obtainMessage(HANDLER_TASK_END,
                            new Object[]{
                                    DownloadMission.this,
                                    completed,
                                    false,
                            }).sendToTarget();
                }
            }
        }

        @Override
        public String toString() {
            return "Mission{" +
                    "task=" + task +
                    '}';
        }

    }

    /**
     * Bound to the main looper so listener callbacks run on the main thread. START carries the
     * mission; PROGRESS carries {mission, Integer percent}; END carries {mission, completed,
     * canceled}, with the casts unboxing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TASK_START: {
                    DownloadMission mission = (DownloadMission) msg.obj;
                    notifyStart(mission);
                    break;
                }
                case HANDLER_TASK_PROGRESS: {
                    Object[] tag = (Object[]) msg.obj;
                    DownloadMission mission = (DownloadMission) tag[0];
                    int progress = (int) tag[1];
                    notifyProgress(mission, progress);
                    break;
                }
                case HANDLER_TASK_END: {
                    Object[] tag = (Object[]) msg.obj;
                    DownloadMission mission = (DownloadMission) tag[0];
                    boolean completed = (boolean) tag[1];
                    boolean canceled = (boolean) tag[2];
                    notifyEnd(mission, completed, canceled);
                    break;
                }
            }
        }
    };

    public IBinder onBind(Intent intent) {
        DownloadBinder binder = new DownloadBinder();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The intent can be null when the system restarts the service; an intent without the
            // extra passes null, which only logs an error.
            String url = intent.getStringExtra("task_2_cancel");
            TLog.d("LocalDownloadService", "onStartCommand cancel ?" + url);
            cancelDownload(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static final int HANDLER_TASK_START = 0x00;
    private static final int HANDLER_TASK_PROGRESS = 0x01;
    private static final int HANDLER_TASK_END = 0x02;

    private void notifyStart(DownloadMission mission) {
        if (mission.listener != null) {
            mission.listener.onStart(mission.task);
        }
    }

    private void notifyProgress(DownloadMission mission, int percent) {
        if (mission.listener != null) {
            mission.listener.onProgress(mission.task, percent);
        }
    }

    private void notifyEnd(DownloadMission mission, boolean completed, boolean canceled) {
        if (mission.listener != null) {
            mission.listener.onFinish(mission.task, completed, canceled);
        }
    }
}
