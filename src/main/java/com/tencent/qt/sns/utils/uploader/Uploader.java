package com.tencent.qt.sns.utils.uploader;

import android.content.Context;

import java.util.Map;

/**
 * Posts form fields to a url in the background and reports the reply.
 */
public interface Uploader {

    /** Fields are sent as multipart/form-data (the default). */
    int MODE_MULTIPART = 0;
    /** Fields are sent as application/x-www-form-urlencoded. */
    int MODE_FORM = 1;

    enum ErroCode {
        /** No network when the upload was asked for; nothing was sent. */
        NETWORK_NOT_VAILABLE,
        /** The connection failed or timed out. */
        NETWORK_ERROR,
        /** The server answered with a status other than 2xx, given as the result code. */
        SERVER_ERROR,
    }

    /**
     * Called on the upload thread.
     */
    interface UploadListener {
        void onStart();

        /** Share of the request body written so far, from 0 to 1. */
        void onProgress(float progress);

        void onSuccess(Map<String, String> responseHeaders, String responseEntity);

        /** requestResultCode is the HTTP status, or -1 when there was none. */
        void onFail(ErroCode erroCode, int requestResultCode);
    }

    void setCookie(String cookie);

    void addParam(String key, String value);

    void setTimeout(long timeoutMs);

    void setMode(int mode);

    void upload(String url, UploadListener listener);

    abstract class UploaderFactory {
        public static Uploader create(Context context) {
            return new DefaultUploader(context);
        }
    }
}
