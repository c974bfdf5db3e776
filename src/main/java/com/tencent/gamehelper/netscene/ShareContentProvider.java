package com.tencent.gamehelper.netscene;

/**
 * Title, body text and link that together make up shared content.
 */
public interface ShareContentProvider {
    /**
     * 获取分享标题
     *
     * @return 分享标题
     */
    String getTitle();

    /**
     * 获取分享内容
     *
     * @return 分享内容
     */
    String getContent();

    /**
     * 获取分享链接
     *
     * @return 分享链接
     */
    String getLink();
}
