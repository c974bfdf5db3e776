/*
 * Contract pairing a login call that takes login parameters with a logout call that takes base
 * parameters, plus a -1 sentinel constant.
 */
package com.tencent.gcloud.msdk.core.login;

import com.tencent.gcloud.msdk.api.MSDKBaseParams;
import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;

public interface LoginInterface {
    int LOGIN_TYPE_UNDEFINE = -1;

    void login(MSDKLoginParams param);

    void logout(MSDKBaseParams param);

}
