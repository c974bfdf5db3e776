// Stand-in for the Tencent Wi-Fi manager SDK WifiSDKUIActivity: hands over to the system Wi-Fi settings.
package com.wifisdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class WifiSDKUIActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // no settings screen on this device
        }
        finish();
    }
}
