/*
 * Turns a finished JSON request into one call on the registered callback, reducing every outcome
 * to an error code, sub-code, message, payload and the extra callback data. The constructor sets
 * the command from getCmd2, which runs before any subclass field is initialised, so getCmd2 must
 * not depend on such fields.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.netscene.base.JsonObjectRequest;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;

import org.json.JSONObject;

public abstract class CallbackNetScene extends JsonObjectRequest
{
    private NetSceneCallback callback;
    private Object callbackData;

    public CallbackNetScene()
    {
        setCmd(getCmd2());
    }

    public abstract String getCmd2();

    @Override
    protected void afterRequestFinish(ProtocolResponse response)
    {
        if (response.isSuccess())
        {
            JSONObject obj = (JSONObject)response.getData();
            if (obj != null)
            {
                // The error code comes from the payload and is -1 when the key is absent; the
                // sub-code is 0 because the transport succeeded.
                int errCode = obj.optInt("errCode", -1);
                if (callback != null)
                {
                    callback.onNetEnd(errCode, 0, "", obj, callbackData);
                }
            }
            else
            {
                // A success without a JSON payload is reported as -1/-1 with an empty message.
                if (callback != null)
                {
                    callback.onNetEnd(-1, -1, "", null, callbackData);
                }
            }
        }
        else
        {
            // Test environments append the command and return code to the fixed prefix; elsewhere
            // only the code is appended, e.g. a return code of 500 gives prefix plus "500".
            String desc = "服务器繁忙，请稍后重试" + (HostConfig.isTestEnv ? (getCmd2() + " " + response.getReturnCode()) : ("" + response.getReturnCode()));
            if (callback != null)
            {
                callback.onNetEnd(-1, response.getReturnCode(), desc, null, callbackData);
            }
        }
    }

    public void setCallback(NetSceneCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes the same field as setCallback, so whichever setter runs last is the callback used.
     */
    public void setNetCallback(NetEndCallback callback) {
        this.callback = callback;
    }
}
