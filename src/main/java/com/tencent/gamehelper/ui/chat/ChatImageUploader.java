/*
 * Uploads the local image of a chat message and writes upload progress, the returned URLs and the
 * detected image type back into the message's stored data. A static set of message ids ensures
 * only one upload runs per message; the id is released in both onSuccess and onError, but not in
 * onProgress. Every callback follows the same steps. It takes the extension JSON from
 * ChatMsgUtils.getExtInfo, edits it, and writes its string form into slot 3 of the first inner
 * array of f_emojiLinks. It then saves the message with updateByMsgId. A successful upload also
 * sends a notification, chosen by message type, and a failed one sets f_status to 2.
 */
package com.tencent.gamehelper.ui.chat;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.im.ipc.upload.ImpreachUploadStub;

import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天图片上传
 */
public class ChatImageUploader {
    /**
     * Holds the ids of messages whose upload has started and has not yet succeeded or failed. A
     * second call for the same id returns early while its id is still in this set.
     */
    private static Set<Long> uploadingMsgIds = new HashSet<>();
    public static void uploadChatImage(final MsgInfo msg, final String localPath){
        // A null message or an empty path returns at once, so no id is marked as uploading.
        if(msg == null || TextUtils.isEmpty(localPath))
            return;
        if (uploadingMsgIds.contains(msg.f_msgId))
            return;
        uploadingMsgIds.add(msg.f_msgId);

        TLog.e("MsgUploadingObserver", "uploadChatImage localPath = " + localPath);
        ImageTypeUtil.uploadImage(localPath, new ImpreachUploadStub() {
            @Override
            public void onSuccess(String originUrl, String remoteUrl) {
                // The id is released before the JSON work below, so a later exception still allows
                // a retry.
                uploadingMsgIds.remove(msg.f_msgId);
                try {
                    JSONObject json = ChatMsgUtils.getExtInfo(msg);
                    // originUrl is stored under "thumb" and remoteUrl under "origin". An empty
                    // value leaves that key as it was.
                    if (!TextUtils.isEmpty(originUrl)) {
                        json.put("thumb", originUrl);
                    }
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        json.put("origin", remoteUrl);
                    }
                    // 添加图片格式字段到消息中
                    FileInputStream picStream = new FileInputStream(localPath);
                    String picType;
                    // The finally block closes the stream even if type detection throws. That
                    // exception then reaches the outer catch, and storage is not updated.
                    try {
                        picType = ImageTypeUtil.getImageType(picStream);
                    } finally {
                        picStream.close();
                    }
                    json.put("picType", picType);
                    TLog.i("MsgUploadingObserver", "upload pic type=" + picType);

                    //更新存储
                    String emojiStr = msg.f_emojiLinks;
                    // f_emojiLinks must parse as a JSON array whose element 0 is itself an array.
                    // Otherwise parsing throws, or optJSONArray returns null and put throws, and
                    // the outer catch stops the save.
                    JSONArray array = new JSONArray(emojiStr);
                    // put(3, ...) replaces index 3. If the inner array is shorter, org.json pads
                    // it with nulls up to that index.
                    array.optJSONArray(0).put(3, json.toString());
                    msg.f_emojiLinks = array.toString();
                    MsgStorage.getInstance().updateByMsgId(msg);
                    // Types 0, 1, 4 and 5 are marked read and notified, and type 3 goes to
                    // notifyOfficialMsg. Any other type is only saved.
                    if (msg.f_msgType == 0 ||
                            msg.f_msgType == 1 ||
                            msg.f_msgType == 4 ||
                            msg.f_msgType == 5) {
                        ChatMsgHelper.markReadAndNotify(msg);
                    } else if(msg.f_msgType == 3) {
                        ChatMsgHelper.notifyOfficialMsg(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                TLog.e("MsgUploadingObserver", "uploadImage onError localPath = " + localPath +
                        "， code:" + code + "， error:" + errorMsg);

                uploadingMsgIds.remove(msg.f_msgId);

                try {

                    JSONObject json = ChatMsgUtils.getExtInfo(msg);
                    // The last progress value is dropped so a failed message does not keep showing
                    // a percentage.
                    json.remove("progress");

                    //更新存储
                    String emojiStr = msg.f_emojiLinks;
                    JSONArray array = new JSONArray(emojiStr);
                    array.optJSONArray(0).put(3, json.toString());
                    msg.f_emojiLinks = array.toString();
                    msg.f_status = 2;
                    MsgStorage.getInstance().updateByMsgId(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0, new UploadProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Each progress tick re-parses f_emojiLinks, serializes it again and writes the
                // message to storage.
                JSONObject json = ChatMsgUtils.getExtInfo(msg);
                try {
                    json.put("progress", progress);

                    //更新存储
                    String emojiStr = msg.f_emojiLinks;
                    JSONArray array = new JSONArray(emojiStr);
                    array.optJSONArray(0).put(3, json.toString());
                    msg.f_emojiLinks = array.toString();
                    MsgStorage.getInstance().updateByMsgId(msg);
                } catch (JSONException error) {
                    error.printStackTrace();
                }
            }
        });
    }
}
