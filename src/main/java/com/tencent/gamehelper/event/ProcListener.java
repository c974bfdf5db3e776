package com.tencent.gamehelper.event;

/**
 * 消息监听接口
 *
 * @deprecated 建议使用 {@link TypedListener}
 */
@Deprecated
public interface ProcListener extends BaseListener {

    /**
     * 事件处理函数
     *
     * @see EventId
     */
    void eventProc(EventId eventId, Object args);
}
