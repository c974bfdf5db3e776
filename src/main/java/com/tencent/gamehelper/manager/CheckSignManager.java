/*
 * Obtains upload signatures for a list of files. It builds a JSON object mapping 1-based positions
 * to each file's `destPath` and sends it in a `MomentSignScene` asynchronously. When the response
 * arrives, it writes `sign`, `expired` and `bucket` back into the same `UploadFile` objects and
 * reports through `UpdateSignListener`. The positions act as keys in both directions, so the list
 * order must not change while the request is in flight.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.MomentSignScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSignManager {

    /**
     * Marked `volatile` for the double-checked locking in `getInstance`.
     */
    private static volatile CheckSignManager instance;

    public static CheckSignManager getInstance() {
        if (instance == null) {
            synchronized (CheckSignManager.class) {
                if (instance == null) {
                    instance = new CheckSignManager();
                }
            }
        }
        return instance;
    }

    public void updateListSign(final List<UploadFile> uploadFileList, String listType, int list_id, int is_list_id,
                               final UpdateSignListener listener) {
        // With no listener there is no way to report a result, so no request is sent at all.
        if(listener == null){
            return;
        }

        // Fails synchronously, before any network call, when there are no files.
        if(uploadFileList == null || uploadFileList.isEmpty()){
            listener.onFailed("图片数列为空");
            return;
        }

        JSONObject paramJson = new JSONObject();

        for(int i = 0; i < uploadFileList.size(); i++){
            UploadFile uploadFile = uploadFileList.get(i);
            try {
                // Keys are 1-based strings that match the lookup in the callback. For example, two
                // files give {"1":pathA,"2":pathB}.
                paramJson.put((i + 1) + "",uploadFile.destPath);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        String need_sign_list = paramJson.toString();
        getMomentSign(listType, list_id, is_list_id, new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseObj, Object addInfo) {
                // Only zero `errType` and zero `errCode` count as success. Any other result goes
                // to `onFailed` with the server message.
                if (errType == 0 && errCode == 0) {
                    JSONObject data = null;
                    String appId = "";
                    // If the body or `data` is missing, `Success` still fires, with the files
                    // unchanged and `appId` empty.
                    if (responseObj != null && (data = responseObj.optJSONObject("data")) != null) {
                        for(int i = 0; i < uploadFileList.size(); i++) {
                            UploadFile uploadFile = uploadFileList.get(i);
                            JSONObject signList = data.optJSONObject("signList");
                            if (signList != null) {
                                // A missing entry for position i + 1 leaves that file's `sign` and
                                // `expired` values as they were.
                                JSONObject singLeData = signList.optJSONObject((i + 1) + "");
                                if(singLeData != null) {
                                    uploadFile.sign = singLeData.optString("sign");
                                    uploadFile.expired = singLeData.optInt("expired");
                                }
                            }
                            // `appId` and `bucket` apply to the whole response, so every file gets
                            // the same `bucket`, and `appId` is simply reassigned the same value
                            // on each pass.
                            appId = data.optString("appId");
                            uploadFile.bucket = data.optString("bucket");
                        }
                    }
                    // The listener receives the same list instance that the caller passed in, now
                    // updated in place.
                    listener.Success(uploadFileList,appId);
                }else{
                    listener.onFailed(errMsg);
                }
            }
        }, need_sign_list);
    }

    /**
     * Wraps the scene creation, callback wiring and async send. The signed-path JSON goes to the
     * scene as its last constructor argument.
     */
    private void getMomentSign(String type, int listid, int islistid, NetSceneCallback callback, String sign_list) {
        MomentSignScene sceneObj = new MomentSignScene(type, listid, islistid,sign_list);
        sceneObj.setCallback(callback);
        NetSceneQueue.getInstance().sendAsync(sceneObj);
    }

    /**
     * Each request that gets a response leads to exactly one of these two calls. A null listener
     * means neither is called.
     */
    public interface UpdateSignListener {
        public void Success(final List<UploadFile> uploadFileList,String appId);
        public void onFailed(String errMsg);
    }
}
