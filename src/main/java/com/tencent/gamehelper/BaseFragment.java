/*
 * Shared base fragment that gives subclasses a progress dialog, toasts, a lifecycle-aware
 * destroyed check, page-view statistics and a set of camera, location and storage permission
 * hooks. Progress calls are always marshalled onto the UI thread and share the single
 * mProgressDialog field. When the fragment becomes visible, setUserVisibleHint sends a statistics
 * event from a background thread. The permission flow runs through FragmentPermissionHelper: the
 * request methods start it, onRequestPermissionsResult passes the outcome back, and the outcome
 * reaches the granted, denied, never-ask and rationale methods here, whose empty hooks subclasses
 * override.
 */
package com.tencent.gamehelper;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.squareup.leakcanary.RefWatcher;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.stat.StatService;

import java.util.Arrays;
import java.util.Properties;

import org.json.JSONObject;

import com.tencent.gamehelper.permissions.PermissionCallback;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * Shared by all subclasses for TLog output, so log lines from every subclass carry the
     * "BaseFragment" tag.
     */
    protected final static String TAG = BaseFragment.class.getSimpleName();

    /**
     * Holds the one dialog shown by showProgress; it is read and written only inside UI-thread
     * runnables.
     */
    private TGTProgressDialog mProgressDialog;

    /**
     * Set to true at the start of onDestroy and cleared again in onCreate; isDestroyed_ checks it
     * first.
     */
    private boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        destroyed = false;

    }

    protected void showProgress() {
        // Delegates with an empty message.
        showProgress("");
    }

    protected void showProgress(final String message) {
        if (getActivity() != null) {
            // The call is skipped while detached; runOnUiThread runs the runnable at once when
            // already on the UI thread, otherwise it posts it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Here we are on the UI thread, so the nested runOnUiThread in
                        // hideProgress runs immediately and cancels any earlier dialog before the
                        // new one is stored, which keeps a single live dialog.
                        hideProgress();
                        mProgressDialog = TGTProgressDialog.show(getActivity(), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }


    protected void hideProgress() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A dialog that was never created or is already closed is left alone, so
                        // repeated calls do nothing.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void showToast(String message) {
        TGTToast.showToast(getActivity(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 获取当前Fragment的contentView里的UI元素
     * @param resId 该元素的id
     * @return 该id对应的UI元素，不存在则返回null
     */
    @Nullable
    public <T extends View> T findViewById(int resId) {
        // Null before onCreateView and after the view is destroyed, in which case this returns
        // null instead of throwing.
        View contentView = getView();

        if (contentView != null) {
            T view = contentView.findViewById(resId);
            return view;
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mProgressDialog != null) {
            // Makes any dialog kept from before the pause cancelable by the user again.
            mProgressDialog.setCancelable(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs off the UI thread, so the statistics work does not delay the visibility change;
            // anything thrown inside is caught and printed.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    String attribute = "";
                    String activityAttribute = "";

                    try {
                        Properties properties = EventReporter.newProperties("520");

                        attribute = BaseFragment.this.toString();
                        // Keeps the text before the first '{'; for example "NewsFragment{1a2b3c
                        // #0}" becomes "NewsFragment". If there is no '{', indexOf gives -1,
                        // substring throws, and the catch below drops the event.
                        attribute = attribute.substring(0, attribute.indexOf('{'));
                        properties.put("toUri", attribute + "");

                        attribute = ActivityStatistics.bundleToJson(BaseFragment.this.getArguments()) + "";
                        properties.put("toExtras", attribute);

                        if (BaseFragment.this.getActivity() != null && BaseFragment.this.getActivity().getIntent() != null) {
                            attribute = BaseFragment.this.getActivity().getClass().toString();
                            // Class.toString gives for example "class com.x.MainActivity", and
                            // cutting after the last '.' leaves "MainActivity".
                            attribute = attribute.substring(attribute.lastIndexOf(".") + 1);
                            properties.put("activity", attribute);

                            Intent intent = BaseFragment.this.getActivity().getIntent();
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                JSONObject object = ActivityStatistics.bundleToJson(bundle);
                                if (object != null) {
                                    activityAttribute = object.toString();
                                }
                            }
                            // Put even when the intent has no extras, in which case it holds an
                            // empty string.
                            properties.put("activityExtras", activityAttribute);
                        }

                        StatService.trackCustomKVEvent(BaseFragment.this.getContext(), "22401", properties);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy so code running during teardown already sees the
        // fragment as destroyed.
        destroyed = true;
        super.onDestroy();
        //watch fragment内存泄漏
        RefWatcher refWatcher = MainApplication.getRefWatcher();
        if(refWatcher != RefWatcher.DISABLED) {
            // Asks LeakCanary to report the fragment if it is still reachable after destruction;
            // nothing happens when the watcher is DISABLED.
            refWatcher.watch(this);
        }
    }

    /**
     * 当前是否在显示进度条
     */
    protected boolean isShowingProgress() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * 当前Fragment或其宿主Activity是否已销毁
     * @return true:已销毁 false:未销毁
     */
    public boolean isDestroyed_() {
        // Checks in order: this fragment's own flag, detachment, the host BaseActivity's own
        // check, and finally isFinishing for any other host type.
        if (destroyed) {
            return true;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return true;
        }

        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isDestroyed_();
        }

        return activity.isFinishing();
    }

    void requestCamara() {
        // Logs, then calls the granted hook directly with no runtime request; the two methods
        // below follow the same pattern.
        TLog.i(TAG, "requestCamara");
        onCameraPermissionGot();
    }

    void requestLocation() {
        TLog.i(TAG, "requestLocation");
        onLocationPermissionGot();
    }

    void requestWriteExternalStorage() {
        TLog.i(TAG, "requestWriteExternalStorage");
        onAccessExtStoragePermissionGot();
    }

    public void onCameraNeverAsk() {
        TLog.i(TAG, "onCameraNeverAsk");
        // Uses the overload with an extra null argument, then tells the subclass the permission
        // was refused for good.
        PermissionHelper.showPermissionDialog(getActivity(), "相机", new String[]{Manifest.permission.CAMERA}, null);
        onCameraPermissionDeniedForever();
    }

    public void locationPermNeverAsk() {
        TLog.i(TAG, "locationPermNeverAsk");
        PermissionHelper.showPermissionDialog(getActivity(), "定位", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null);
        onLocationPermissionDeniedForever();
    }

    public void writeExternalStorageDenied() {
        TLog.i(TAG, "writeExternalStorageDenied");
        PermissionHelper.showPermissionDialog(getActivity(), "文件", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
        // Shows the dialog like the never-ask methods, but calls the plain denied hook because
        // there is no storage "forever" hook.
        onAccessExtStoragePermissionDenied();
    }

    public void cameraPermDenied() {
        TLog.i(TAG, "cameraPermDenied");
        // Plain denial uses the three-argument dialog overload, then notifies the subclass.
        PermissionHelper.showPermissionDialog(getActivity(), "相机", new String[]{Manifest.permission.CAMERA});
        onCameraPermissionDenied();
    }

    public void locationPermDenied() {
        TLog.i(TAG, "locationPermDenied");
        PermissionHelper.showPermissionDialog(getActivity(), "定位", new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        onLocationPermissionDenied();
    }

    public void writeStoragePermDenied() {
        TLog.i(TAG, "writeStoragePermDenied");
        PermissionHelper.showPermissionDialog(getActivity(), "文件", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        onAccessExtStoragePermissionDenied();
    }

    public void cameraPermShowRationale(PermissionCallback callback) {
        TLog.i(TAG, "cameraPermShowRationale");
        // The prompt text differs from the denial dialog text for the same permission.
        showRationale(callback, "相机", Manifest.permission.CAMERA);
    }

    public void locationShowRationale(PermissionCallback callback) {
        TLog.i(TAG, "locationShowRationale");
        showRationale(callback, "位置", Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void writeExternalStorageShowRationale(PermissionCallback callback) {
        TLog.i(TAG, "writeExternalStorageShowRationale");
        showRationale(callback, "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraPermission() {
        FragmentPermissionHelper.requestCameraPermission(this);
    }

    public void requestLocationPermission() {
        // Location requests are dropped once the fragment or its host is destroyed; the camera and
        // storage requests below have no such guard.
        if (isDestroyed_()) {
            return;
        }

        FragmentPermissionHelper.requestLocationPermission(this);
    }

    public void requestAccessExtStoragePermission() {
        FragmentPermissionHelper.requestStoragePermission(this);
    }

    /**
     * The empty hooks here are for subclasses to override; by default every outcome is ignored.
     */
    public void onCameraPermissionGot() {

    }

    public void onLocationPermissionGot() {

    }

    public void onAccessExtStoragePermissionGot() {

    }

    public void onCameraPermissionDenied() {

    }

    public void onCameraPermissionDeniedForever() {

    }

    public void onLocationPermissionDenied() {

    }

    public void onLocationPermissionDeniedForever() {

    }

    public void onAccessExtStoragePermissionDenied() {

    }

    protected void showRationale(final PermissionCallback callback, String prompt, String permission) {
        // The callback is called only from the dialog's proceed action, so it must be non-null
        // whenever the user proceeds.
        PermissionHelper.showPermissionDialog(getActivity(), prompt, new String[]{ permission }, null, new PermissionHelper.PermissionRationaleCallback() {
            @Override
            public void onProceed() {
                callback.proceed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        TLog.i(TAG, "onRequestPermissionResult " + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go back to FragmentPermissionHelper, the same helper
        // that started the request, so it can choose the hook above to call.
        FragmentPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
