/*
 * Hosts the shield app list layout under its title, can be started from any context, and hands
 * every activity result on to the fragment in R.id.shield_app_fragment.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

public class ShieldAppListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_app_list);
        setTitle("屏蔽通知应用列表");
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ShieldAppListActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when that fragment is attached; otherwise they stop here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.shield_app_fragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
