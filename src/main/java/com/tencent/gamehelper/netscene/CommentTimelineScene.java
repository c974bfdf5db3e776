/*
 * Builds the URL for one page of an article's comment timeline. Everything is carried in the query
 * string, and getRequestParams returns null.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

public class CommentTimelineScene extends CallbackNetScene {
    private String articleId;
    private int source;
    private int page;
    private String baseUrl;

    public CommentTimelineScene(String articleId, int page, int source, String baseUrl) {
        this.articleId = articleId;
        this.page = page;
        this.source = source;
        this.baseUrl = baseUrl;
    }

    @Override
    public String getCmd2() {
        StringBuilder sb = new StringBuilder();
        // The page size is fixed at 10 and delflag at 1. For example, article "42", source 1 and
        // page 2 give /article/42/comment/timeline?source=1&reqnum=10&page=2&delflag=1.
        sb.append("/article/").append(articleId).append("/comment/timeline?")
                .append("source").append("=").append(source).append("&")
                .append("reqnum").append("=").append(10).append("&")
                .append("page").append("=").append(page).append("&")
                .append("delflag").append("=").append(1);
        return sb.toString();
    }

    @Override
    public String getUrl() {
        String url2 = baseUrl + getCmd2();
        return url2;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }
}
