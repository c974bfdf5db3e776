/*
 * Base activity that points the SDK's cached activity at itself on create. It then forwards each
 * lifecycle event, result and new intent to GCloudAppLifecycle, always after the super call.
 */
package com.tencent.story.msdk;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;

public class MsdkBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repointing comes first, so by the time onCreate is forwarded below, the SDK's cached
        // activity is already this one.
        MsdkManager.patchActivityCache(this);

        GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onStart is forwarded from onRestart, so only a return from the stopped state is
        // reported, not the first start.
        GCloudAppLifecycle.Instance.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();

        GCloudAppLifecycle.Instance.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        GCloudAppLifecycle.Instance.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        GCloudAppLifecycle.Instance.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GCloudAppLifecycle.Instance.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GCloudAppLifecycle.Instance.onNewIntent(intent);
    }
}
