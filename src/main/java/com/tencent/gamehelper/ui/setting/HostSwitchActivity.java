/*
 * Lets a test build choose which backend host the app uses. Each of four buttons maps to a host
 * code from 1 to 4, which is saved in global preferences before the app restart is requested.
 */
package com.tencent.gamehelper.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;

/**
 * 切后台切换host
 */
public class HostSwitchActivity extends BaseActivity {
    /**
     * A null context does nothing. A non-Activity context, such as an Application, has no task to
     * launch into, so it needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HostSwitchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only test builds may switch hosts. Otherwise a toast explains the limit and the activity
        // is asked to finish.
        if (!AppConfig.isTestMode) {
            TGTToast.showToast(R.string.release_apk_limit);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_switch);
        setTitle(getString(R.string.switch_host));
        findViewById(R.id.btn_release).setOnClickListener(clickListener);
        findViewById(R.id.btn_debug).setOnClickListener(clickListener);
        findViewById(R.id.btn_debug_cp).setOnClickListener(clickListener);
        findViewById(R.id.btn_beta).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Button ids map to host codes: release 1, debug 2, beta 3 and debug_cp 4. Any other
            // id is ignored.
            int id = v.getId();
            if (id == R.id.btn_release) {
                switchHost(1);
            } else if (id == R.id.btn_debug) {
                switchHost(2);
            } else if (id == R.id.btn_beta) {
                switchHost(3);
            } else if (id == R.id.btn_debug_cp) {
                switchHost(4);
            }

        }
    };

    private void switchHost(int host) {
        // The preference is written first, so the chosen code is already stored when the restart
        // is requested.
        GlobalPrefs.getInstance().putInt("KEY_HOST_TYPE", host);
        CommonUtils.restartApp(2000L);
    }
}
