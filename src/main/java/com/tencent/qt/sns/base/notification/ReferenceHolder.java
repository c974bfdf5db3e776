/*
 * Holds a callback reference that can be fetched, released, and asked for its strength.
 */
package com.tencent.qt.sns.base.notification;

/**
 * 用于回调引用
 */
public interface ReferenceHolder
{
    Object get();

    void release();

    ReferenceStrength strength();
}
