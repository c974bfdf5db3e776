/*
 * Callback that receives a changed value together with its string key.
 */
package com.tencent.qt.sns.base.notification;

/**
 * 与ResultCallback差不多，但带有key加以区分
 */
public interface KeyedListener<T>
{
    public void onChanged(String key, T data);
}
