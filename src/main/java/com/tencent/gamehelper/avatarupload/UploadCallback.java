package com.tencent.gamehelper.avatarupload;

import org.json.JSONObject;

/**
 * Told how an upload goes: it starts, then succeeds or fails, then onResponse gets the server's
 * answer (null when there is none).
 */
public abstract class UploadCallback {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onResponse(JSONObject response) {
    }
}
