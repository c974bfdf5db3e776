package com.tencent.gamehelper.event;

/**
 * 消息监听接口
 * <br/>
 *
 * <em>用法</em>:
 * <pre>
 * 1. 定义一个 onEvent 函数. 其中的data类型由你选择.
 *     public void onEvent(T data) {
 *
 *     }
 * 2. 注册监听事件.
 *     EventCenter.getInstance().addTypedListener(class, this);
 *     * // 推荐以Class的方式来注册
 *
 * 4. 在需要的时候发布事件.
 *     EventCenter.getInstance().sendObjectEvent(T);
 * 5. 在对象destroy时注销监听事件.
 *     EventCenter.getInstance().removeTypedListener(Class, this);
 * </pre>
 *
 * @see EventCenter
 */
public interface TypedListener<T> extends BaseListener {
    /**
     * Runs on the EventCenter background thread. Exceptions thrown here are swallowed.
     */
    void onEvent(T data);
}
