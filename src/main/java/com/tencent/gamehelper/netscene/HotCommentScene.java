/*
 * Fetches the hot comments of one article. It builds a path with the article id, the source and a
 * fixed request count of 10, then appends that path to the base URL given at construction.
 * getRequestParams supplies no parameters.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

public class HotCommentScene extends CallbackNetScene {

    private String baseUrl;
    private String articleId;
    private int source;

    public HotCommentScene(String articleId, int source, String baseUrl){
        this.articleId = articleId;
        this.source = source;
        this.baseUrl = baseUrl;
    }

    @Override
    public String getCmd2() {
        // For example, article "42" with source 1 gives
        // "/article/42/hotcomment?source=1&reqnum=10".
        StringBuilder builder = new StringBuilder();
        builder.append("/article/").append(articleId)
                .append("/hotcomment?").append("source").append("=").append(source).append("&")
                .append("reqnum").append("=").append(10);
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return baseUrl + getCmd2();
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }
}
