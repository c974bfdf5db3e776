package com.tencent.qt.sns.ui.common.util;

/**
 * success flags the outcome; msgOrObj carries its result of type X.
 */
public interface ResultCallback<X> {
    /**
     *
     * @param success 处理成功或失败
     * @param msgOrObj 结果数据
     */
    void onResult(boolean success, X msgOrObj);
}
