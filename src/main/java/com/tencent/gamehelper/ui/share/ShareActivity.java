/*
 * Hosts a full-screen translucent activity that exists only to show a ShareDialog configured from
 * a ShareProps passed in the Intent. start packs the orientation and the props; onCreate hides the
 * action bar, makes the window full screen, sets a fade, then makeTranslucent applies the
 * orientation and builds and shows the dialog. Dismissing the dialog finishes the activity, finish
 * keeps the fade on exit, and onDestroy dismisses a dialog that is still showing.
 */
package com.tencent.gamehelper.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.gamehelper.TranslucentBaseActivity;
import com.tencent.gamehelper.view.ShareDialog;

/**
 * 分享Activity
 */

public class ShareActivity extends TranslucentBaseActivity {

    private ShareDialog shareDialog;

    /**
     * 启动Activity
     * @param context Context
     * @param properties 分享参数
     * @param orientation Activity横竖屏设置
     */
    public static void start(Context context, ShareProps properties, int orientation) {
        // With a null context or null props nothing is started.
        if (context == null || properties == null) {
            return;
        }

        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("SCREEN_ORIENTATION", orientation);
        intent.putExtra("SHARE_PROPERTIES", properties);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        makeTranslucent();
    }

    private void makeTranslucent() {
        Intent intent = getIntent();
        //根据传递的数据进行分享
        if (intent.hasExtra("SCREEN_ORIENTATION")) {
            int orientation = intent.getIntExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Any value other than landscape is forced to portrait; for example
            // SCREEN_ORIENTATION_SENSOR becomes portrait.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            // The orientation is only requested when it differs from the current request.
            if (getRequestedOrientation() != orientation) {
                setRequestedOrientation(orientation);
            }
        }

        if (intent.hasExtra("SHARE_PROPERTIES")) {
            ShareProps props = intent.getParcelableExtra("SHARE_PROPERTIES");
            if (props != null) {
                shareDialog = new ShareDialog(this);
                // Finishing on dismiss ties the activity's lifetime to the dialog, so closing the
                // dialog also removes this screen.
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ShareActivity.this.finish();
                    }
                });

                // shareType picks which ShareProps fields the dialog uses: 2 and 3 use image
                // paths, 1 uses the web fields, 4 uses bitmaps, and any other value shows the
                // dialog without share params.
                switch (props.shareType) {
                    case 2:
                    case 3:
                        shareDialog.setImageShareParams(props.shareTypes, props.imagePaths, props.extras);
                        break;
                    case 1: {
                        shareDialog.setWebShareParams(props.shareTypes, props.title, props.description, props.url, props.imagePaths, props.extras);
                        break;
                    }
                    case 4:
                        shareDialog.setBitmapShareParams(props.shareTypes, props.bitmaps, props.extras);
                        break;
                    default:
                }
                shareDialog.show();
            } // end if (props != null)
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade on exit as well as on entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog from outliving the activity window it is attached to.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
