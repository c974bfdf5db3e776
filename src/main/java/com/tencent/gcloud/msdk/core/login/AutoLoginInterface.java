/*
 * Contract for starting an automatic login from a set of login parameters.
 */
package com.tencent.gcloud.msdk.core.login;

import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;

public interface AutoLoginInterface {

    void autoLogin(MSDKLoginParams param);

}
