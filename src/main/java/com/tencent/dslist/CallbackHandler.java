/*
 * A ResultCallback that may be called from any thread. It posts each success or error to a Handler
 * on the main Looper, so handleSuccess and handleError always run on the main thread. Calls made
 * from one thread reach the handlers in the same order.
 */
package com.tencent.dslist;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * 线程切换调用封装类
 */

public abstract class CallbackHandler<Result> implements ResultCallback<Result> {

  private final Handler mainHandler;

  public CallbackHandler() {
    // Bound to the main Looper whatever thread builds it, so construction on a background thread
    // is allowed.
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public final void onSuccess(@NonNull final Result rsp) {
    // post returns at once; handleSuccess runs later on the main thread.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        handleSuccess(rsp);
      }
    });
  }

  @Override
  public final void onError(final int code, final String msg) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        handleError(code, msg);
      }
    });
  }

  /**
   * 以主线程去调用
   *
   * @param rsp result
   */
  public abstract void handleSuccess(@NonNull Result rsp);

  /**
   * 以主线程去调用
   *
   * @param code code
   * @param msg  msg
   */
  public abstract void handleError(int code, String msg);
}
