package com.tencent.im.ipc.upload;

import com.tencent.im.ipc.UploadTask;

/**
 * The upload task a caller hands to the IM service for a chat picture; the caller implements
 * onSuccess and onError.
 */
public abstract class ImpreachUploadStub extends UploadTask.UploadTaskStub {
}
