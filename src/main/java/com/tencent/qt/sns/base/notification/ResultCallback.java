/*
 * Single-method callback that receives one result value with no key.
 */
package com.tencent.qt.sns.base.notification;

/**
 * 回调,和KeyedListener的差别在于,没有key的区分
 */
public interface ResultCallback<T>
{
    public void onResult(T result);
}
