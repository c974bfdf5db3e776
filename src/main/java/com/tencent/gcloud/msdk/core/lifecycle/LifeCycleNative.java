/*
 * Bridges lifecycle callbacks to native code: start, resume, pause and stop are native methods.
 * Bundles from onCreate and from new intents are turned into UTF-8 JSON bytes and passed to a
 * native onCreate overload. The remaining callbacks do nothing here.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

public class LifeCycleNative implements ILifeCycle {
    @Override
    public native void onStart();
    @Override
    public native void onResume();
    @Override
    public native void onPause();
    @Override
    public native void onStop();
    /**
     * Native entry point receiving the JSON form of the creation or new-intent extras; it can
     * receive null.
     */
    public native void onCreate(byte[] data);

    @Override
    public void onCreate(Bundle bundle) {
        byte[] byteBuf = null;
        try {
            // If conversion or encoding throws, the error is logged and null is still sent to
            // native code.
            byteBuf = IT.bundleToJson(bundle).getBytes("UTF-8");
        } catch (Exception e) {
            MSDKLog.e(e.getMessage());
        }
        onCreate(byteBuf);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent data) {
        // A new intent without extras sends nothing to native code.
        if(data != null && data.getExtras() != null){
            byte[] byteBuf = null;
            try {
                byteBuf = IT.bundleToJson(data.getExtras()).getBytes("UTF-8");
            } catch (Exception e) {
                MSDKLog.e(e.getMessage());
            }
            // New-intent extras go through the same native onCreate entry as creation data.
            onCreate(byteBuf);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
