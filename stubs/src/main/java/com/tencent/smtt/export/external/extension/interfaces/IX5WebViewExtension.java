// Stand-in for the Tencent X5/TBS SDK IX5WebViewExtension (only present when an X5 core runs).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    int getQQBrowserVersion();

    Object invokeMiscMethod(String method, Bundle bundle);
}
