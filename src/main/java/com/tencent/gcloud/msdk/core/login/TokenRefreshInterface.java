/*
 * Contract that answers, for a given method string, whether token auto-refresh is enabled.
 */
package com.tencent.gcloud.msdk.core.login;

public interface TokenRefreshInterface {

    boolean isTokenAutoRefreshEnabled(String method);

}
