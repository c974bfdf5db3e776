/*
 * Groups a four-constant ShareSource enum under the nested Share interface, with no methods.
 */
package com.tencent.wegame.common.eventbus;

/**
 * 间接地维护了EventBus需要的id标记。
 */
@SuppressWarnings("all")
public interface EventBusId {

    interface Share {
        enum ShareSource {
            SHARE_SOURCE_NULL,
            SHARE_SOURCE_INFO,
            SHARE_SOURCE_VIDEO,
            SHARE_SOURCE_BATTLE,
        }
    }
}
