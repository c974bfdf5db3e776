// Stand-in for the Tencent X5/TBS SDK JsResult: answers the page's dialog through the system result.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }
}
