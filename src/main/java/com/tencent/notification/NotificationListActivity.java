/*
 * Hosts the notification list screen: onCreate sets the layout_notification_list layout and a
 * fixed title.
 */
package com.tencent.notification;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class NotificationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification_list);

        setTitle("屏蔽软件通知");
    }
}
