/*
 * Runs a two-stage upload. commit() submits the file to the IM client, and the stub's success
 * hands the remote URL to the subclass's onUploaded. That method either ends the task itself or
 * sends a server scene through commitScene. Every ending goes through finish, which tells the
 * UploadCallback. The task holds only context, path and callback, so nothing carries over from one
 * run to the next.
 */
package com.tencent.gamehelper.avatarupload;

import android.content.Context;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.im.IMClient;
import com.tencent.im.ipc.upload.ImpreachUploadStub;

import org.json.JSONObject;

/**
 * Uploads a picture file through the IM service, then hands its remote URL to onUploaded.
 */
abstract class ImageUploadTask {

    protected final Context context;
    protected final String path;
    /**
     * Starts as a no-op callback, so commit and finish can call it before or without setCallback.
     */
    private UploadCallback callback = new UploadCallback() {
    };

    ImageUploadTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Starts the upload. */
    public void commit() {
        callback.onStart();
        // The upload finishes asynchronously: onSuccess and onError arrive later through the stub,
        // not during this call.
        int taskId = IMClient.getInstance().submitUploadTask(path, new ImpreachUploadStub() {
            @Override
            public void onSuccess(String originUrl, String remoteUrl) {
                onUploaded(remoteUrl);
            }

            @Override
            public void onError(int code, String errorMsg) {
                TLog.e("ImageUploadTask", "upload failed, code:" + code + ", msg:" + errorMsg);
                finish(false, null);
            }
        }, 0);
        // A negative task id means the IM client did not take the upload, so the task ends as a
        // failure with no response.
        if (taskId < 0) {
            finish(false, null);
        }
    }

    /** The file is at remoteUrl now; a subclass tells the server what it is for. */
    protected abstract void onUploaded(String remoteUrl);

    /** Sends the scene and finishes with its answer. */
    protected void commitScene(DeprecatedNetScene scene) {
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int returnCode, int responseCode, String errorMsg, JSONObject responseObj, Object tag) {
                // Success needs both the return code and the response code to be 0; the response
                // object is passed on either way.
                finish(returnCode == 0 && responseCode == 0, responseObj);
            }
        });
        NetSceneQueue.getInstance().enqueue(scene);
    }

    protected void finish(boolean success, JSONObject response) {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
        // onResponse always comes after onSuccess or onFailure, and gets null on upload failures.
        callback.onResponse(response);
    }
}
