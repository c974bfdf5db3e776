/*
 * Hosts a camera screen whose captured photos are compressed, signed, uploaded to COS and
 * registered with the server, and then returns the first image URL to the caller. The
 * CameraController owns preview and capture and receives each lifecycle and key callback. An
 * EVENT_IMAGE_CAPTURED result starts compressAndUpload, which chains CompressPicManager,
 * CheckSignManager, UploadFileManager and AddImageScene through callbacks. The submitting flag and
 * the progress dialog span that whole chain. resetSubmitting, posted to the GameConfig handler, is
 * the exit the failure and completion paths use to dismiss the dialog and clear the flag.
 */
package com.tencent.gamehelper.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.camerasdk.CameraController;
import com.tencent.camerasdk.CameraControllerImpl;
import com.tencent.camerasdk.PreviewView;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.common.log.TLog;
import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.StoragePaths;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CheckSignManager;
import com.tencent.gamehelper.manager.CompressPicManager;
import com.tencent.gamehelper.manager.UploadFileManager;
import com.tencent.gamehelper.model.CompressImg;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.AddImageScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends Activity{

    private CameraRootView cameraRootView;
    private Context context;

    private CameraController cameraController;
    /**
     * The client is rebuilt whenever a non-empty signature arrives, including on the
     * expired-signature retry; otherwise the earlier client is reused.
     */
    private COSClient cosClient;

    private TGTProgressDialog progressDialog;

    /**
     * The list is rebuilt for each submission and then replaced by the list the sign manager
     * returns.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * The flag is set when compression succeeds and cleared only through resetSubmitting on the
     * handler.
     */
    private boolean submitting = false;

    /**
     * userId and gameId are resolved once in onCreate and used in both the local cache path and
     * the remote destination path.
     */
    private String userId;
    private int gameId;

    /**
     * Uses request code 8080. On success the caller gets result code -1 with the URL in the
     * "imgUrl" extra.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, 8080);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        context = this;
        cameraRootView = (CameraRootView)findViewById(R.id.camera_root_view);
        cameraController = new CameraControllerImpl();
        cameraController.init(this, cameraRootView);
        // The capture output directory is set before the result listener is attached.
        cameraController.onCaptureModeChanged(StoragePaths.getPictureDir());
        cameraController.onMediaItemChanged(new CameraController.MediaItem() {
            @Override
            public void onResult(int cameraVersion, Bundle intent) {
                // Only image-captured events are handled; other event codes and a null path list
                // are ignored.
                if (cameraVersion == PreviewView.EVENT_IMAGE_CAPTURED) {
                    ArrayList<String> path = intent.getStringArrayList("imagePath");
                    if (path != null) compressAndUpload(path);
                }
            }
        });

        AccountMgr.PlatformAccountInfo userInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // The fallbacks "" and 0 keep the paths below buildable when there is no account or
        // current game.
        userId = userInfo != null ? userInfo.userId : "";
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        gameId = game != null ? game.f_gameId : 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        cameraController.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraController.onResume();
        // A dialog still open from a submission becomes cancelable again when the screen resumes.
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraController.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraController.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraController.onDestroy();
        cameraController = null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        cameraController.onPostResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        cameraController.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled, and the returned URI is passed to the
        // controller as the new thumbnail.
        if (resultCode == RESULT_OK && requestCode == 101){
            cameraController.onThumbnailChanged(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only while the controller UI is not ready; otherwise the press is
        // consumed without action.
        if (!cameraController.isUiReady()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because && binds tighter than ||, only a long press of SEARCH or MENU is consumed here.
        // A short MENU press falls through to super unless the controller took it.
        return cameraController.onKeyDown(keyCode, event) ||
                (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU) && event.isLongPress() ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return cameraController.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    private void compressAndUpload(List<String> path) {
        if (path == null) {
            return;
        }

        List<CompressImg> compressImgs = new ArrayList<>();

        // position records each image's original order so compressed results can be matched back.
        for (int i = 0; i < path.size(); i++) {
            CompressImg compressImg = new CompressImg();
            compressImg.position = i;
            compressImg.srcPath = path.get(i);
            compressImgs.add(compressImg);
        }

        String outDir = BitmapFileUtils.getCacheDir();
        // With no cache directory, the method returns before any progress dialog is shown or any
        // state changes.
        if (outDir == null || TextUtils.isEmpty(outDir)) {
            return;
        }
        // For example, cache dir "/c", user "u1" and game 20 give "/c/u1/20/", and the directories
        // are created if absent.
        outDir += "/" + userId + "/" + gameId + "/";
        File outDirFile = new File(outDir);
        if (!outDirFile.exists()) {
            outDirFile.mkdirs();
        }

        showProgress("正在提交...");
        // This no-op listener replaces any dismiss listener left from an earlier submission.
        setProgressDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        CompressPicManager.getInstance().compressFromTim(compressImgs, outDir, new CompressPicManager.OnCompressListener() {

            @Override
            public void onSuccess(List<CompressImg> path) {
                TLog.i("CameraActivity", "OnCompressListener onSuccess:" + submitting);
                // The guard keeps a second compression success from starting a parallel sign and
                // upload while one is running.
                if (!submitting) {
                    submitting = true;
                    checkSignAndUpload(path, true);
                }
            }

            @Override
            public void onFailed(List<CompressImg> imgs, int type, String msg) {

                TLog.i("CameraActivity", "OnCompressListener onFailed:" + type);
                // Failure types 5 and 1 each clear the submission and show the message.
                if (type == 5) {
                    resetSubmitting();
                    showToast(msg);
                } else if (type == 1) {
                    resetSubmitting();
                    showToast(msg);
                }
            }
        }, true);
    }

    /**
     * isCompress chooses the compressed output path or the original source path. The index follows
     * list order.
     */
    private void checkSignAndUpload(List<CompressImg> compressImgs, boolean isCompress){
        uploadFiles.clear();
        for (int i = 0; i < compressImgs.size(); i++){
            CompressImg compressImg = compressImgs.get(i);
            UploadFile uploadFile = new UploadFile();
            uploadFile.index = i;
            uploadFile.width = compressImg.width;
            uploadFile.height = compressImg.height;
            if (isCompress) {
                uploadFile.filePath = compressImg.outPath;
            } else {
                uploadFile.filePath = compressImg.srcPath;
            }
            // The destination is derived from the MD5 of the local path, for example
            // "/u1/20/<md5>.jpg", so the same local path always maps to the same remote name.
            uploadFile.destPath = "/" + userId + "/" + gameId + "/" + Md5Utils.md5(uploadFile.filePath) + ".jpg";

            uploadFiles.add(uploadFile);

            TLog.i("CameraActivity", "updateSign file.destPath:" + uploadFile.destPath);
        }

        CheckSignManager.getInstance().updateListSign(uploadFiles, userId, gameId, 3, new CheckSignManager.UpdateSignListener() {
            @Override
            public void Success(List<UploadFile> fileList, String sign) {

                TLog.i("CameraActivity", "CheckSignManager updateListSign, uploadFiles:" + fileList);
                // A null list means there is nothing to upload, and the reset is posted to the
                // handler. A non-null list replaces uploadFiles before uploading.
                if (fileList != null) {
                    uploadFiles = fileList;
                    // A new COS client is built only for a non-empty signature; otherwise the
                    // earlier client is kept.
                    if (sign != null && !TextUtils.isEmpty(sign)) {
                        COSClientConfig config = new COSClientConfig();
                        config.setEndPoint(COSEndPoint.COS_GZ);
                        String sessionName = CameraActivity.class.getName() + System.currentTimeMillis();
                        cosClient = new COSClient(context, sign, config, sessionName);
                    }
                    uploadFiles();
                } else {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            resetSubmitting();
                        }
                    });
                }
            }

            @Override
            public void onFailed(String s) {
                resetSubmitting();
                showToast(s);
            }
        });
    }

    private void uploadFiles() {
        // An empty list resets the submission without contacting the upload manager.
        if (uploadFiles.size() > 0) {
            UploadFileManager.getInstance().upLoadFileList(cosClient, uploadFiles, 0, uploadFiles.size(), new UploadFileManager.OnUploadListener() {
                @Override
                public void uploadSuccess(final List<UploadFile> fileList) {

                    TLog.i("CameraActivity", "UploadFileManager OnUploadListener, fileList.size:" + fileList.size());
                    // AddImageScene is sent only when at least one file came back. With none,
                    // the submission resets without a result or a message.
                    if (fileList.size() >= 1) {

                        JSONArray imgArray = new JSONArray();
                        for (UploadFile file: fileList) {
                            // Each entry becomes {"p": url, "s": "WxH"}, for example "1080x1920".
                            // A JSON error is printed, and the partially filled object is still
                            // added.
                            JSONObject imgObj = new JSONObject();
                            try {
                                imgObj.put("p", file.resourceUrl);
                                imgObj.put("s", file.width + "x" + file.height);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            imgArray.put(imgObj);
                        }

                        String imgs = imgArray.toString();
                        AddImageScene addImageScene = new AddImageScene(userId, imgs);
                        addImageScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int sceneId, int errCode, String errMsg, JSONObject jsonObject, Object object) {
                                TLog.i("CameraActivity", "AddImageScene onNetEnd, result:" + sceneId + ", returnCode:" + errCode);
                                resetSubmitting();
                                // Success needs both values to be 0. Result code -1 equals
                                // RESULT_OK, and only the first file's URL is returned before the
                                // activity finishes.
                                if (sceneId == 0 && errCode == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("imgUrl", fileList.get(0).resourceUrl);
                                    setResult(-1, intent);
                                    showToast("上传成功");
                                    finish();
                                } else {
                                    showToast(errMsg);
                                }
                            }
                        });

                        SceneCenter.getInstance().sendAsync(addImageScene);
                    } else {
                        resetSubmitting();
                    }
                }

                @Override
                public void uploadFailed(List<UploadFile> fileList, int errCode, String errMsg) {
                    // An upload failure resets the submission and shows the server message.
                    resetSubmitting();
                    showToast(errMsg);
                }

                @Override
                public void signOutOfDate(final List<UploadFile> compressImgs, final List<UploadFile> expiredSignList) {
                    // The same listener is captured so the retried upload reports back to these
                    // callbacks, which allows repeated refresh cycles.
                    final UploadFileManager.OnUploadListener uploadListener = this;
                    CheckSignManager.getInstance().updateListSign(compressImgs, userId, gameId, 1, new CheckSignManager.UpdateSignListener() {
                        @Override
                        public void Success(List<UploadFile> fileList, String sign) {
                            if (fileList != null) {
                                // The refreshed entries are copied into the list instance that was
                                // passed in, rather than assigned to a new one.
                                compressImgs.clear();
                                compressImgs.addAll(fileList);
                                if (sign != null && !TextUtils.isEmpty(sign)) {
                                    COSClientConfig config = new COSClientConfig();
                                    config.setEndPoint(COSEndPoint.COS_GZ);
                                    String sessionName = CameraActivity.class.getName() + System.currentTimeMillis();
                                    cosClient = new COSClient(context, sign, config, sessionName);
                                }
                                // Retry the upload with the refreshed signatures, reusing the outer upload listener
                                UploadFileManager.getInstance().upLoadFileList(cosClient, compressImgs, expiredSignList, 2, compressImgs.size() + expiredSignList.size(), uploadListener);
                            } else {
                                resetSubmitting();
                            }
                        }

                        @Override
                        public void onFailed(String s) {
                            resetSubmitting();
                        }
                    });
                }
            });
        } else {
            resetSubmitting();
        }
    }

    public void setProgressDismissListener(final DialogInterface.OnDismissListener listener){
        // runOnUiThread runs at once on the UI thread and otherwise posts. Either way, this call
        // runs after the showProgress call that precedes it, so the dialog exists by then.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(progressDialog != null){
                    progressDialog.setOnDismissListener(listener);
                }
            }
        });
    }

    public void dismissProgress(){
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    // The dialog is dismissed only while showing, and an exception during
                    // dismissal, for example when the window is gone, is printed and swallowed.
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showProgress(final String string) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A new dialog is created only when none is showing, so a visible dialog keeps its
                // original text. dismissProgress runs inline here because this code is already on
                // the UI thread.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    try{
                        dismissProgress();
                        progressDialog = TGTProgressDialog.show(context, string);
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void resetSubmitting() {
        // Posting to the handler makes the flag and dialog change happen on that handler's thread,
        // whatever thread the failing callback arrived on.
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                submitting = false;
            }
        });
    }

    protected void showToast(final String toastMessage) {
        try {
            // The toast uses the GameConfig context rather than this activity, and any exception
            // while showing it is ignored.
            TGTToast.showToast(GameConfig.getInstance().getContext(), toastMessage, Toast.LENGTH_SHORT);
        } catch (Exception e) {

        }
    }
}
