package com.tencent.gamehelper.ui.chat.liveroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tencent.gamehelper.R;

/**
 * Holds the live room's input bar, which the screen builds and wires up itself.
 */
public class LiveroomInputDialog extends Dialog {

    public LiveroomInputDialog(Activity activity, View contentView) {
        super(activity, R.style.transprarent_dialog);
        setContentView(contentView);
    }
}
