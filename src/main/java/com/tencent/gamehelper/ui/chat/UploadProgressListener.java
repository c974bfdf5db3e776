package com.tencent.gamehelper.ui.chat;

/**
 * Told how far a chat picture upload has got, in percent.
 */
public interface UploadProgressListener {
    void onProgress(int progress);
}
