/*
 * Contract for a target page number and a per-page item count.
 */
package com.tencent.gamehelper.netscene;

public interface PagingInfo {
    /**
     * 得到请求的目标页码
     */
    int getPageNum();

    /**
     * 得到每页个数
     */
    int getPageCount();
}
