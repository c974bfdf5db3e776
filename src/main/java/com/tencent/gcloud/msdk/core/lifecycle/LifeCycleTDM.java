/*
 * Forwards start, resume, pause, stop, destroy and activity results to the TDataMaster singleton.
 * Creation data, new intents, saved state and permission results are ignored.
 */
package com.tencent.gcloud.msdk.core.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gcloud.msdk.core.interfaces.ILifeCycle;
import com.tencent.tdm.TDataMaster;

public class LifeCycleTDM implements ILifeCycle {

    @Override
    public void onStart() {
        TDataMaster.getInstance().onStart();
    }

    @Override
    public void onResume() {
        TDataMaster.getInstance().onResume();
    }

    @Override
    public void onPause() {
        TDataMaster.getInstance().onPause();
    }

    @Override
    public void onStop() {
        TDataMaster.getInstance().onStop();
    }

    /**
     * Creation data is not forwarded.
     */
    @Override
    public void onCreate(Bundle jsonData) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TDataMaster.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        TDataMaster.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults){

    }
}
