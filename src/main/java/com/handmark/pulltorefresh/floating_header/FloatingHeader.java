package com.handmark.pulltorefresh.floating_header;

/**
 * 浮动列表头部接口定义
 */
public interface FloatingHeader {

    /**
     * Marker with no methods, separate from FloatingHeaderHost.OffsetListener.
     */
    interface OffsetListener {}
    /**
     * 计算头部显示高度
     * @return 头部显示高度
     */
    int getHeaderHeight();

    /**
     * 设置头部的显示偏移量
     * <p>滚动父视图时,会调用该方法更新头部偏移量</p>
     *
     * @param offset 偏移量,等于父视图累计滚动距离
     */
    void setHeaderOffset(int offset);

    /**
     * 设置回调接口，参考实现类{@link WeakListenerSupport}
     *
     * @param listener 回调接口
     */
    void addListener(OffsetListener listener);
}
