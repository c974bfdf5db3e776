package com.tencent.story.utils

import android.os.AsyncTask
import com.tencent.bible.utils.thread.ThreadPool

/**
 * onPre runs on the calling thread before task, and callback receives the result on the main
 * thread. execute() uses AsyncTask's serial executor, so calls queue one after another.
 */
fun <ResultType> doAsync(task: () -> ResultType, callback: ((ResultType) -> Unit)? = null, onPre: (() -> Unit)? = null) {
  object : AsyncTask<Unit, Unit, ResultType>() {
    override fun doInBackground(vararg params: Unit): ResultType = task()
    override fun onPreExecute() { onPre?.invoke() }
    override fun onPostExecute(result: ResultType) { callback?.invoke(result) }
  }.execute()
}

fun doAsync(doBackground: () -> Unit) {
  doAsync(doBackground, null, null)
}

/**
 * A null action is accepted and does nothing when the delay elapses.
 */
fun runDelayed(delay: Long = 0, action: (() -> Unit)?) {
  ThreadPool.postToUiDelayed({ action?.invoke() }, delay)
}

fun runDelayed(action: (() -> Unit)?, delay: Long) {
  ThreadPool.postToUiDelayed({ action?.invoke() }, delay)
}

private val mainHandler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

/**
 * Runs action at once on the main thread, otherwise posts it there.
 */
fun runOnMainThread(action: () -> Unit) {
  if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) action() else mainHandler.post(action)
}
