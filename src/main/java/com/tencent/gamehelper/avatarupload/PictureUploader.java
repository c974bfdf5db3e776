package com.tencent.gamehelper.avatarupload;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a picture a web page asked for; the response holds its remote URL under "data", with
 * "result" and "returnCode" 0.
 */
public class PictureUploader extends ImageUploadTask {

    public PictureUploader(Context context, String path) {
        super(context, path);
    }

    @Override
    protected void onUploaded(String remoteUrl) {
        JSONObject response = new JSONObject();
        try {
            response.put("result", 0);
            response.put("returnCode", 0);
            response.put("data", remoteUrl);
        } catch (JSONException e) {
            finish(false, null);
            return;
        }
        finish(true, response);
    }
}
