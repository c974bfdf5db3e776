/*
 * Names the two ways a callback can be held: weakly or strongly.
 */
package com.tencent.qt.sns.base.notification;

/**
 * 表示回调的引用方式
 */
public enum ReferenceStrength {
    WEAK, STRONG;
}
