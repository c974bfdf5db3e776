package com.tencent.dslist;

import android.content.Context;
import android.os.Bundle;

/**
 * Results arrive through resultCallback rather than a return value, so loading may finish later.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface DataLoader {
  /**
   * 加载数据
   *
   * @param isRefresh true：刷新数据  false：加载更多
   * @param lastData  上一次加载的数据
   */
  void load(Context context, Bundle arguments, ItemBuilder builder,
            boolean isRefresh, Object lastData,
            ResultCallback<PageResult> resultCallback);
}
