package com.tencent.qt.sns.activity.info.ex.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * item渲染器
 *
 */
public abstract class ItemRenderer {
    /**
     * 渲染器 绑定资讯项列表
     * @param items
     */
    public abstract void bindItems(List<BaseInfoItem> items);

    /**
     * 渲染器 绑定键
     * @param keys
     */
    public abstract void bindKeys(List<String> keys);

    /**
     * 创建 view
     * @param context
     * @param parent
     */
    public abstract View createView(Context context, ViewGroup parent) ;
}
