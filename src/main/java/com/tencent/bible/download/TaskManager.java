package com.tencent.bible.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.download.sections.DownloadTask;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskObserver;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download tasks by URL. Tasks are remembered across restarts (URL, folder and file name), so an
 * unfinished one can be looked up and resumed later; such a restored task has status 6
 * (stopped).
 */
public class TaskManager {

    private static final String PREFS = "bible_download_tasks";
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Creates the task, registers the observer and starts it.
     *
     * @return whether it was started, or the URL's task is running already (the observer then joins it)
     */
    public static boolean createTask(Context context, String url, String dir, String fileName, TaskObserver observer) {
        if (url == null || dir == null || fileName == null) {
            return false;
        }
        DownloadTask running = tasks.get(url);
        if (running != null && (running.status == 1 || running.status == 2)) {
            running.addObserver(observer);
            return true;
        }
        DownloadTask task = new DownloadTask(url, dir, fileName);
        task.addObserver(observer);
        tasks.put(url, task);
        prefs(context).edit().putString(url, dir + "\n" + fileName).apply();
        return startTask(context, task);
    }

    /**
     * @return the task of the URL, restored from storage when this process has not seen it yet;
     *         null when there is none
     */
    public static DownloadTask getTask(Context context, String url) {
        if (url == null) {
            return null;
        }
        DownloadTask task = tasks.get(url);
        if (task == null) {
            String saved = prefs(context).getString(url, null);
            if (saved != null && saved.indexOf('\n') > 0) {
                int i = saved.indexOf('\n');
                task = new DownloadTask(url, saved.substring(0, i), saved.substring(i + 1));
                task.status = 6;
                tasks.put(url, task);
            }
        }
        return task;
    }

    /**
     * Runs the task on the background pool unless it is already running.
     *
     * @return false when it is running or no download task
     */
    public static boolean startTask(Context context, Task task) {
        if (!(task instanceof DownloadTask) || task.status == 1 || task.status == 2) {
            return false;
        }
        task.status = 1;
        ThreadPool.execute(task);
        return true;
    }

    public static void attachObserver(Context context, String url, TaskObserver observer) {
        DownloadTask task = getTask(context, url);
        if (task != null) {
            task.addObserver(observer);
        }
    }

    /**
     * Stops the task and forgets it; its partial file and progress are deleted.
     */
    public static void deleteTask(Context context, String url) {
        DownloadTask task = getTask(context, url);
        if (task != null) {
            task.stop();
            task.releaseObservers();
            task.getFile().delete();
            new java.io.File(task.fileDir, "." + task.fileName + ".dltmp").delete();
        }
        tasks.remove(url);
        prefs(context).edit().remove(url).apply();
    }
}
