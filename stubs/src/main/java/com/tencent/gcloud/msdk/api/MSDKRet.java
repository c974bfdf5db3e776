// Stand-in for the Tencent GCloud MSDK MSDKRet: the result of an MSDK call.
package com.tencent.gcloud.msdk.api;

import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSDKRet extends JsonSerializable {
    public int methodNameID;
    public int retCode;
    public String retMsg = "";
    public int thirdCode;
    public String thirdMsg = "";
    public String extraJson = "";

    public MSDKRet() {
    }

    public MSDKRet(int methodNameID, int retCode) {
        this.methodNameID = methodNameID;
        this.retCode = retCode;
        // Only the code-taking constructors fill retMsg, from IT.getRetMsg(retCode).
        this.retMsg = IT.getRetMsg(retCode);
    }

    public MSDKRet(int methodNameID, int retCode, int thirdCode, String thirdMsg) {
        this(methodNameID, retCode);
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }

    public MSDKRet(JSONObject json) throws JSONException {
        super(json);
    }
}
