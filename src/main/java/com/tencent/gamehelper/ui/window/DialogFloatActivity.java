package com.tencent.gamehelper.ui.window;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.gamehelper.view.CustomDialogFragment;

/**
 * A message from the server ("popup" == 1 in a reply) shown over whatever screen is up. The text
 * comes in the extra "DIALOG_TEXT"; closing the dialog closes this screen.
 */
public class DialogFloatActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setSingleButton(true);
        dialog.setMessage(getIntent().getStringExtra("DIALOG_TEXT"));
        dialog.setCallback(new CustomDialogFragment.DialogCallback() {
            @Override
            public void onDismissed() {
                finish();
            }

            @Override
            public void onCancelled() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog_float");
    }
}
