/*
 * Contract for a pull-to-refresh view that hosts a FloatingHeader: it attaches the header and lets
 * callers switch offset callbacks on or off. Dispatcher forwards that switch to any object
 * implementing this interface and returns false, doing nothing, for null or any other object, so
 * callers need no type check of their own.
 */
package com.handmark.pulltorefresh.floating_header;

import android.support.annotation.NonNull;

/**
 * 定义列表头与下拉视图交互的接口
 */
public interface FloatingHeaderHost {

    /**
     * <p>附加浮动列表头到父布局</p>
     * @param header 浮动列表头部
     */
    void attachHeader(@NonNull FloatingHeader header);

    /**
     * 启用或禁用头部偏移回调进度更新,{@link OffsetListener#onOffsetChanged(FloatingHeader, float)}将根据该状态做出回调
     * @param enable 启用或禁用头部偏移回调
     */
    void setOffsetUpdatesEnabled(boolean enable);

    /**
     * 头部偏移回调接口
     */
    interface OffsetListener {
        void onOffsetChanged(FloatingHeader header, float offset);
    }

    class Dispatcher {
        /**
         * 若view实现了{@link FloatingHeaderHost}则转发启用状态，返回是否已转发
         */
        public static boolean dispatchOffsetUpdatesEnabled(Object view, boolean enabled) {
            if (view != null && view instanceof FloatingHeaderHost) {
                ((FloatingHeaderHost) view).setOffsetUpdatesEnabled(enabled);
                return true;
            }
            return false;
        }
    }
}
