/*
 * Hosts the permission setup guide, and when an activity it started returns, it finishes and
 * reports back to its caller.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

public class PermissionSettingGuidActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting_guid);
        setTitle("权限设置向导");
    }

    /**
     * reqCode serves both as the request code and as an extra that the guide fragment reads and
     * passes to the auto-setting flow.
     */
    public static void launch(Activity context, int reqCode) {
        Intent intent = new Intent(context, PermissionSettingGuidActivity.class);
        intent.putExtra("reqCode", reqCode);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code handed back is the request code of the returned activity, not its
        // resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(requestCode);
        finish();
    }
}
