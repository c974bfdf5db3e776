package com.tencent.gamehelper.ui.chat.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast receiver of the red-packet pages; each page says what a broadcast it listens
 * for does to it.
 */
public abstract class PkgResendReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    public abstract void handleIntent(Intent intent);
}
