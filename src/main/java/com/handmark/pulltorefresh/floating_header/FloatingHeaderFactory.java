package com.handmark.pulltorefresh.floating_header;

/**
 * 定义创建浮动列表头部的接口
 */

public interface FloatingHeaderFactory {
    /**
     * 创建头部实现
     * @param refreshView 下拉刷新组件
     * @param headerView 头部视图
     * @return 头部实现
     */
    FloatingHeader createHeader(FloatingHeaderHost refreshView, Object headerView);
}
