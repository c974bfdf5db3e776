package com.tencent.gamehelper.manager;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.cos.COSClient;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.gamehelper.model.UploadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads signed pictures to COS off the calling thread; the listener is called on that thread.
 * Files whose sign has expired are handed back through signOutOfDate for re-signing, with the
 * files already uploaded, so the caller can resume with both lists.
 */
public class UploadFileManager {

    private static final String TAG = "UploadFileManager";

    public interface OnUploadListener {
        void uploadSuccess(List<UploadFile> uploadFiles);

        void uploadFailed(List<UploadFile> failedFiles, int errCode, String errMsg);

        void signOutOfDate(List<UploadFile> reSignList, List<UploadFile> uploadComplete);
    }

    private static volatile UploadFileManager sInstance;

    public static UploadFileManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadFileManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadFileManager();
                }
            }
        }
        return sInstance;
    }

    public void upLoadFileList(COSClient cosClient, List<UploadFile> files, int from, int total, OnUploadListener listener) {
        upLoadFileList(cosClient, files, new ArrayList<UploadFile>(), from, total, listener);
    }

    /**
     * @param uploaded files already uploaded (by an earlier call); the new ones are added to it
     * @param from 0 for a first upload, 2 for one resumed after re-signing (logged)
     * @param total the count of all files, pending and uploaded
     */
    public void upLoadFileList(final COSClient cosClient, final List<UploadFile> files, final List<UploadFile> uploaded,
                               final int from, final int total, final OnUploadListener listener) {
        ThreadPool.runInBackground(new Runnable() {
            @Override
            public void run() {
                TLog.i(TAG, "upLoadFileList from:" + from + ", pending:" + files.size() + ", total:" + total);
                long now = System.currentTimeMillis() / 1000;
                List<UploadFile> reSignList = new ArrayList<>();
                List<UploadFile> failedList = new ArrayList<>();
                int errCode = 0;
                String errMsg = "";
                for (UploadFile file : files) {
                    if (file.expired > 0 && file.expired < now) {
                        reSignList.add(file);
                        continue;
                    }
                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucket(file.bucket);
                    request.setCosPath(file.destPath);
                    request.setSrcPath(file.filePath);
                    request.setSign(file.sign);
                    PutObjectResult result = cosClient.putObject(request);
                    if (result != null && result.code == 0) {
                        file.resourceUrl = result.access_url;
                        uploaded.add(file);
                    } else {
                        failedList.add(file);
                        errCode = result != null ? result.code : -1;
                        errMsg = result != null ? result.msg : "";
                    }
                }
                if (!failedList.isEmpty()) {
                    listener.uploadFailed(failedList, errCode, errMsg);
                } else if (!reSignList.isEmpty()) {
                    listener.signOutOfDate(reSignList, uploaded);
                } else {
                    listener.uploadSuccess(uploaded);
                }
            }
        });
    }
}
