package com.tencent.story.utils

import android.os.AsyncTask
import com.tencent.bible.utils.thread.ThreadPool

/**
 * onPre runs on the calling thread before doBackground, and onPost receives the result on the main
 * thread. execute() uses AsyncTask's serial executor, so calls queue one after another.
 */
fun <ResultType> doAsync(onPre: (() -> Unit)? = null, doBackground: () -> ResultType, onPost: ((ResultType) -> Unit)? = null) {
  object : AsyncTask<Unit, Unit, ResultType>() {
    override fun doInBackground(vararg params: Unit): ResultType = doBackground()
    override fun onPreExecute() { onPre?.invoke() }
    override fun onPostExecute(result: ResultType) { onPost?.invoke(result) }
  }.execute()
}

fun doAsync(doBackground: () -> Unit) {
  doAsync(null, doBackground, null)
}

/**
 * A null action is accepted and does nothing when the delay elapses.
 */
fun runDelayed(delay: Long = 0, action: (() -> Unit)?) {
  ThreadPool.b({ action?.invoke() }, delay)
}

fun runDelayed(action: (() -> Unit)?, delay: Long) {
  ThreadPool.b({ action?.invoke() }, delay)
}
