/*
 * Callback interface that is handed a BaseInfoItem through onItemReady.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

public interface ItemListener
{
    void onItemReady(BaseInfoItem item);
}
