/*
 * A borderless dialog with a confirm button and a cancel button, used to confirm deleting a number
 * of screenshots. Both buttons close the dialog through cancel(). After that, only the confirm
 * button reports BUTTON_POSITIVE to the listener given to setBtnClickListener, so the caller gets
 * no callback when cancel is pressed.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.tencent.gamehelper.R;

public class BottomPopDialog extends Dialog {

    Button mConfirmBtn;
    Button mCancelBtn;

    DialogInterface.OnClickListener mClickListener;

    public BottomPopDialog (Context context) {
        super(context, R.style.CfNoBorderDialogTheme);
        init();
    }

    public void setBtnClickListener(DialogInterface.OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * This relies on init having found the button, which the constructor does. The count is placed
     * between a fixed prefix and suffix, so num 3 yields a label ending in "3张截图".
     */
    public void setPictureNum(int num) {
        mConfirmBtn.setText("删除这" + num + "张截图");
    }

    private void init() {
        setContentView(R.layout.dialog_bottom_style);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mCancelBtn = findViewById(R.id.btn_cancel);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener runs. If no listener has been set,
                // pressing confirm only closes the dialog.
                BottomPopDialog.this.cancel();
                if(BottomPopDialog.this.mClickListener != null) {
                    BottomPopDialog.this.mClickListener.onClick(BottomPopDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPopDialog.this.cancel();
            }
        });
    }
}
