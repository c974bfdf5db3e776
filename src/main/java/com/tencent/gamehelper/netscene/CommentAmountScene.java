/*
 * Builds a URL that asks for the comment counts of one or more targets under one source.
 * getRequestParams returns null, so all data travels in the query string. All three setter methods
 * register through the same setCallback.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAmountScene extends CallbackNetScene {
    private List<String> targetIds = new ArrayList<>();
    private int source;
    private String baseUrl;

    public CommentAmountScene(String targetId, int source, String baseUrl) {
        targetIds = new ArrayList<>();
        targetIds.add(targetId);
        this.source = source;
        this.baseUrl = baseUrl;
    }

    public CommentAmountScene(List<String> targetIds, int source, String baseUrl) {
        // This constructor keeps a reference to the caller's list, so changes made to that list
        // before the URL is built show up in the query.
        this.targetIds = targetIds;
        this.source = source;
        this.baseUrl = baseUrl;
    }

    @Override
    public String getCmd2() {
        StringBuilder sb = new StringBuilder();
        sb.append("/article/batchcommentnum?");
        sb.append("source").append("=").append(source);
        // A null list produces only the source parameter.
        if (targetIds != null) {
            sb.append("&");
            int length = targetIds.size();
            for (int k = 0; k < length; k++) {
                // Each id becomes a repeated targetid[] parameter. For example, source 3 with ids
                // "a" and "b" gives /article/batchcommentnum?source=3&targetid[]=a&targetid[]=b&,
                // ending with "&".
                sb.append("targetid[]").append("=").append(targetIds.get(k)).append("&");
            }
        }
        return sb.toString();
    }

    @Override
    public String getUrl() {
        // baseUrl is joined exactly as given, so it has to supply the scheme and host with no
        // trailing slash before the path.
        String url2 = baseUrl + getCmd2();
        TLog.d("CommentAmountScene", "url >> " + url2);
        return url2;
    }

    public void setNetEndCallback(NetEndCallback callback) {
        setCallback(callback);
    }

    public void setResponseCallback(NetEndCallback callback) {
        setCallback(callback);
    }

    public void setCountCallback(NetSceneCallback callback) {
        setCallback(callback);
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return null;
    }
}
