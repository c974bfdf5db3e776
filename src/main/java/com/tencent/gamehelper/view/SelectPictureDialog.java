/*
 * A bottom-anchored dialog that lets the user take a photo with the camera or pick one from the
 * gallery, then launches the matching system activity for a result. Selecting a picture launches
 * at once, while taking one only asks a BaseFragment for camera permission and waits for
 * onCameraPermissionGot. Each launch goes through either the configured fragment or the hosting
 * Activity, and the request code it gets depends on that route and on the stored mode. When the
 * camera is used, the output file Uri is kept so the result handler can read it back.
 */
package com.tencent.gamehelper.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于选择，拍摄图片的dialog
 * <h3>WebView上传图片</h3>
 * 需要设置{@link #setHandleActivityResultFragment}
 * 在调用{@link #show}之前设置。用来接收拍照或者选择图片。
 */
@SuppressLint("InflateParams")
public class SelectPictureDialog extends Dialog {
    /**
     * Codes used when the hosting Activity receives the result, i.e. when fragment handling is off
     * or no fragment was set.
     */
    public static final int REQUEST_TAKE_PICTURE = 1;
    public static final int REQUEST_PICK_PICTURE = 2;

    /**
     * Mode values for setHandleActivityResultFragment; only REQUEST_WEBVIEW is tested, so any
     * other mode value takes the JS codes.
     */
    public static final int REQUEST_WEBVIEW = 3;
    public static final int REQUEST_WEBVIEW_JS = 4;

    /**
     * Codes used only on the fragment route, chosen by the stored mode.
     */
    public static final int REQUEST_WEBVIEW_TAKE_PITURE = 1001;
    public static final int REQUEST_WEBVIEW_PICK_PITURE = 1002;

    public static final int REQUEST_JS_TAKE_PITURE = 1003;
    public static final int REQUEST_JS_PICK_PITURE = 1004;

    private Context mContext;
    /**
     * File Uri handed to the camera as EXTRA_OUTPUT; replaced on every getCapturedUri call and
     * null when no capture directory is available.
     */
    private Uri mPicUri;

    private Fragment mHandleActivityResultFragment; // 接收pick,take照片onActivityResult的fragment。
	/** 是否用Fragment处理 requestCode */
    private boolean isHandleByFragment; // 是否用fragment去处理onActiviyResult

    private int mRequestCode;

    public SelectPictureDialog(Context context) {
        super(context, R.style.loading_dialog);
        // The content view is laid out full width and bottom-gravity; the window attributes below
        // repeat this at the window level.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        LayoutInflater infalter = LayoutInflater.from(context);
        View v = infalter.inflate(R.layout.dialog_select_picture, null);
        setContentView(v, params);
        this.mContext = context;
        initView();
        // Window attributes are set after setContentView so the dialog spans the screen width and
        // sits at the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕全宽
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.tgt_feedback_btn_take_picture).setOnClickListener(mOnClickListener);
        findViewById(R.id.tgt_feedback_btn_select_picture).setOnClickListener(mOnClickListener);
        findViewById(R.id.tgt_feedback_btn_picture_cancel).setOnClickListener(mOnClickListener);
 
    }

    private View.OnClickListener          mOnClickListener    = new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View v) {
                                                                      int id = v.getId();
                                                                      // No camera launch happens here: if the fragment is
                                                                      // not a BaseFragment, this click only dismisses the
                                                                      // dialog.
                                                                      if (id == R.id.tgt_feedback_btn_take_picture) {
                                                                              // 拍照需先申请相机权限，获得权限后回调 onCameraPermissionGot
                                                                              if (mHandleActivityResultFragment instanceof BaseFragment) {
                                                                                  ((BaseFragment) mHandleActivityResultFragment).requestCameraPermission();
                                                                              }
                                                                          dismiss();
                                                                      } else if (id == R.id.tgt_feedback_btn_select_picture) {
                                                                          selectPicture();
                                                                          dismiss();
                                                                      } else if (id == R.id.tgt_feedback_btn_picture_cancel) {
                                                                          // cancel() rather than dismiss(), so a cancel
                                                                          // listener, if set, also runs.
                                                                          cancel();
                                                                      }
                                                                  }
                                                              };
    
    /**
     * Camera entry point, meant to be called once permission is granted; it uses whatever routing
     * was set before the click.
     */
    public void onCameraPermissionGot() {
        takePicture();
    }

	/**
	 * @see #REQUEST_WEBVIEW_PICK_PITURE
	 * @see #REQUEST_JS_PICK_PITURE
	 * @see #REQUEST_PICK_PICTURE
	 */
    private void selectPicture() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Example: (true, f, REQUEST_WEBVIEW) gives 1002, and (true, f, 4) gives 1004; a false
        // flag or a null fragment sends REQUEST_PICK_PICTURE through mContext, which must then be
        // an Activity or the cast fails.
        if (isHandleByFragment && mHandleActivityResultFragment != null) {
            int requestCode = REQUEST_JS_PICK_PITURE;
            if (mRequestCode == REQUEST_WEBVIEW) {
                requestCode = REQUEST_WEBVIEW_PICK_PITURE;
            }
            mHandleActivityResultFragment.startActivityForResult(i, requestCode);
        } else {
            ((Activity) mContext).startActivityForResult(i, REQUEST_PICK_PICTURE);
        }
    }

	/** 
	 * @see #REQUEST_WEBVIEW_TAKE_PITURE
	 * @see #REQUEST_JS_TAKE_PITURE
	 * @see #REQUEST_TAKE_PICTURE 
	 */
    private void takePicture() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getCapturedUri();
        // If there is no capture directory or no camera app resolves the intent, nothing is
        // launched and no error is reported.
        if (uri != null) {
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (i.resolveActivity(mContext.getPackageManager()) != null) {

                if (isHandleByFragment && mHandleActivityResultFragment != null) {
                    // Same mapping as selectPicture: REQUEST_WEBVIEW gives 1001, and any other
                    // mode gives 1003.
                    int requestCode = REQUEST_JS_TAKE_PITURE;
                    if (mRequestCode == REQUEST_WEBVIEW) {
                        requestCode = REQUEST_WEBVIEW_TAKE_PITURE;
                    }
                    mHandleActivityResultFragment.startActivityForResult(i, requestCode);
                } else {
                    ((Activity) mContext).startActivityForResult(i, REQUEST_TAKE_PICTURE);
                }

            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private Uri getCapturedUri() {
        Uri photoUri = null;
        String dirPath = getCaptureDir();
        if (dirPath == null) {
            // Cleared so getTakePictureUri does not return the path from an earlier capture.
            mPicUri = null;
        } else {
            // Names have second resolution, 14 digits plus ".jpg", so two captures in the same
            // second reuse one file name.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            fileName += ".jpg";
            photoUri = Uri.fromFile(new File(dirPath, fileName));
            mPicUri = photoUri;
        }
        return photoUri;
    }

    @SuppressLint("NewApi")
    private String getCaptureDir() {
        String storage = null; 
        // Storage is used when external media is mounted, or on API levels above FROYO when the
        // external storage is built-in rather than removable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) 
        		|| (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && !Environment.isExternalStorageRemovable())) {
        	
            storage = StoragePaths.getImageDir();
        	
            File file = new File(storage);
            if (!file.exists()) {
                // Creates the image directory on first use so the camera can write into it.
                file.mkdirs();
            }

        }
        return storage;
    }

    /** 返回拍照得到的照片的Uri */
    public Uri getTakePictureUri() {
        // Meaningful in the result handler after a capture, since the camera writes into this file
        // rather than returning the image.
        return mPicUri;
    }

    /**
	 * 用来处理webview上传照片
	 * @param isHandleByFragment
	 *            requestCode是否由Fragment处理。 true 用Fragment的进行
	 *            onActivityResult。但是必须是mHandleActivityResultFragment的
	 *            onActivityResult处理。
	 * @param f
	 *            要处理onActivityResult的fragment
	 * @param requestCode
	 *            requestCode
	 */
    public void setHandleActivityResultFragment(boolean isHandleByFragment, Fragment f, int requestCode) {
        // Stored values are only read when a button is clicked or permission arrives, so changing
        // them later changes where the next result goes.
        mHandleActivityResultFragment = f;
        this.isHandleByFragment = isHandleByFragment;
        this.mRequestCode = requestCode;
    }
}
