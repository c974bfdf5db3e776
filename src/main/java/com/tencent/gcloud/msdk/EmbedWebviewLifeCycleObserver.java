/*
 * Forwards four host-activity events to the embedded web view singleton: activity results, resume,
 * stop and destroy are each logged and then passed on through EmbedWebviewApi.getInstance(). The
 * other ILifeCycle callbacks are empty. The singleton is looked up again on every event, so this
 * observer keeps no state of its own.
 */
package com.tencent.gcloud.msdk;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.gcloud.msdk.embedwebview.EmbedWebviewApi;
import com.tencent.gcloud.msdk.tools.MSDKLog;

public class EmbedWebviewLifeCycleObserver implements ILifeCycle {
    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MSDKLog.d("EmbedWebviewLifeCycleObserver onActivityResult");
        // The request code, result code and intent are passed on unchanged, so any matching on
        // requestCode happens in the web view API.
        EmbedWebviewApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        MSDKLog.d("EmbedWebviewLifeCycleObserver onResume");
        EmbedWebviewApi.getInstance().onResume();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        MSDKLog.d("EmbedWebviewLifeCycleObserver onStop");
        EmbedWebviewApi.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        MSDKLog.d("EmbedWebviewLifeCycleObserver onDestroy");
        EmbedWebviewApi.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
