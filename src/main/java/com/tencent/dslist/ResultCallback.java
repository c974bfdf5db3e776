package com.tencent.dslist;

import android.support.annotation.NonNull;

/**
 * 结果回调接口
 */

public interface ResultCallback<Result> {

  /**
   * "成功"回调
   *
   * @param rsp result
   */
  void onSuccess(@NonNull Result rsp);

  /**
   * "出错"回调
   *
   * @param code code
   * @param msg  msg
   */
  void onError(int code, String msg);
}
