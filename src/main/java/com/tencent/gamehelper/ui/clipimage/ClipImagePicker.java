/*
 * Runs a two-step flow in which the user picks an image from the album or takes one with the
 * camera, and then the image is cropped. The host must forward its onActivityResult calls here so
 * each result is routed on. Album results (10001) and camera results (10002) both open
 * ClipImageActivity with request code 10003. The crop path it returns goes to the callback
 * together with the code of the source that started the flow. fileName is shared state: each
 * launch regenerates it, the camera writes into it, and the crop screen uses it as its output
 * name.
 */
package com.tencent.gamehelper.ui.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClipImagePicker {

    private Activity activity;
    /**
     * Default name, kept until pickFromAlbum or captureFromCamera calls generateFileName.
     */
    private String fileName = "tgt_clip.jpg";
    /**
     * Passed unchanged to the crop screen on every crop request.
     */
    private int aspectRatio = 1;
    private ClipImageCallback resultCallback;
    /**
     * Code of the source that started the current flow, reported to the callback in place of the
     * crop's own code 10003.
     */
    private int pendingRequestCode = 10001;

    public ClipImagePicker(Activity activity){
        this.activity = activity;
    }

    public ClipImagePicker(Fragment fragment) {
        // If the fragment is not attached, getActivity returns null, and then pick and capture do
        // nothing.
        this.activity = fragment.getActivity();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }



    public void setResultCallback(ClipImageCallback callback){
        resultCallback = callback;
    }
    /**
     * Creates the image directory if needed, then names the file tgt_clip_ plus a timestamp down
     * to the millisecond, plus .jpg.
     */
    public void generateFileName(){
        String path = StoragePaths.getImageDir();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
        String date = sdf.format(now);
        fileName = "tgt_clip_" + date +".jpg";
    }

    /**
     * Results that are not RESULT_OK, and unknown request codes, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    // The camera wrote its photo to this file, so the crop reads it from here and
                    // not from data; the path is the directory string with fileName appended.
                    String path = StoragePaths.getImageDir() + fileName;
                    cropImage(path);
                    break;
                case 10003:
                    if (data!=null) {
                        String cropPath = data.getStringExtra("KEY_CROP_IMAGE_RESULT_PATH");
                        // Uses the code of the source that started the flow, so the host can tell
                        // an album crop from a camera crop.
                        resultCallback.onClipResult(pendingRequestCode, cropPath);
                    }
                    break;
                case 10001:
                    if (data != null) {
                        // The selector returns the chosen path under the key "imgUri"; if it is
                        // missing, nothing is cropped.
                        String imagePath = data.getStringExtra("imgUri");
                        if (imagePath != null){
                            cropImage(imagePath);
                        }
                    }
                    break;
            }
        }
    }

    public void pickFromAlbum() {
        if (activity!=null){
            generateFileName();
            Intent i = new Intent(activity, MultiImageSelectorActivity.class);
            i.putExtra("EXTRA_SELECT_MODE", 0);
            i.putExtra("EXTRA_SHOW_CAMERA", false);
            i.putExtra("EXTRA_SHOW_PREVIEW", false);
            i.putExtra("EXTRA_IS_DIRECT_SELECT_MODE", true);
            activity.startActivityForResult(i, 10001);
            pendingRequestCode = 10001;
        }
    }

    public void captureFromCamera() {
        if (activity!=null) {
            generateFileName();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera app writes the full-size photo to this file, which the 10002 branch reads
            // back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.getImageDir(), fileName)));
            activity.startActivityForResult(intent, 10002);
            pendingRequestCode = 10002;
        }
    }

    public void setAspectRatio(int ratio){
        aspectRatio = ratio;
    }

    private void cropImage(String path){
        // The crop's output name is the current fileName, and request code 10003 routes its result
        // back to onActivityResult.
        ClipImageActivity.startForResult(activity, path, fileName, 10003, aspectRatio);

    }



}
