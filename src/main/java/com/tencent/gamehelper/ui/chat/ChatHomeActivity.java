/*
 * Starts the IM client connection and hosts a MessageFragment in the base container, adding it
 * only on first creation because after recreation the FragmentManager restores the existing one.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.im.IMClient;

public class ChatHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMClient.getInstance().connect(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.base_activity_container_view, new MessageFragment()).commit();
        }
    }
}
