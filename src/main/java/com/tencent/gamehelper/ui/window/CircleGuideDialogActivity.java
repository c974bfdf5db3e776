/*
 * Shows a two-button confirmation dialog inside a translucent activity, taking its texts and a
 * circle id from the intent extras set by launch. onCreate replaces blank texts with default
 * strings, then reuses the dialog fragment restored under its tag or creates a new one, and wires
 * the buttons: the left one only dismisses, and the right one asks RecommendCircleManager to join
 * the circle for the current game and account. Dismissing or cancelling the dialog finishes the
 * activity, so the activity lasts only as long as the dialog.
 */
package com.tencent.gamehelper.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.TranslucentActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.moment.circle.RecommendCircleManager;
import com.tencent.gamehelper.ui.moment.circle.RecommentCircle;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;

public class CircleGuideDialogActivity extends TranslucentActivity {

    /**
     * Packs the arguments into extras that onCreate reads back under the same keys; a null context
     * makes this a no-op.
     */
    public static void launch(Context context, String title, String content,
                              String leftText, String rightText, long circleId) {
        if (context != null) {
            Intent intent = new Intent(context, CircleGuideDialogActivity.class);
            intent.putExtra("TITLE", title);
            intent.putExtra("CONTENT", content);
            intent.putExtra("NEGATIVE_TEXT", leftText);
            intent.putExtra("POSITIVE_TEXT", rightText);
            intent.putExtra("CIRCLE_ID", circleId);

            // Starting an activity from a context that is not an Activity, such as an application
            // or service, needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            boolean isActivityContext = context instanceof Activity;
            if (!isActivityContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Each text extra falls back to a fixed default when it is missing or empty; content falls
        // back to an empty string, so the dialog never gets a null message.
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = "提示";
        }

        String content = intent.getStringExtra("CONTENT");
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        String leftText = intent.getStringExtra("NEGATIVE_TEXT");
        if (TextUtils.isEmpty(leftText)) {
            leftText = "取消";
        }

        String rightText = intent.getStringExtra("POSITIVE_TEXT");
        if (TextUtils.isEmpty(rightText)) {
            rightText = "确定";
        }

        // The id defaults to 0 when the extra is absent and is passed to the join call unchanged.
        final long circleId = intent.getLongExtra("CIRCLE_ID", 0);

        // After a configuration change the fragment manager restores the dialog under this tag;
        // setting its text, listeners and callback again points the handlers at this new activity
        // instead of the destroyed one.
        CustomDialogFragment restoredDialog = (CustomDialogFragment) getSupportFragmentManager().findFragmentByTag("common_dialog");
        final CustomDialogFragment customDialogFragment = restoredDialog != null ? restoredDialog : new CustomDialogFragment();
        customDialogFragment.setTitle(title);
        customDialogFragment.setMessage(content);
        customDialogFragment.setRightText(rightText);
        customDialogFragment.setLeftText(leftText);
        customDialogFragment.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogFragment.dismiss();
            }
        });

        customDialogFragment.setRightTextColor(R.color.skin_comm_text_color);
        customDialogFragment.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without platform account info no join request is made, but the dialog is still
                // dismissed below.
                AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                if (accountInfo != null) {
                    int gameId = AccountMgr.getInstance().getCurrentGameId();
                    // The userId string is converted with NumberUtils.toLong; the callback toasts
                    // the returned message in both outcomes, and on success also queues a
                    // MyCircleListScene request.
                    new RecommendCircleManager(CircleGuideDialogActivity.this).joinCircleWithGreeting(gameId,
                            circleId, NumberUtils.toLong(accountInfo.userId),
                            new RecommendCircleManager.JoinCircleCallback() {
                                @Override
                                public void onJoinSucceeded(RecommentCircle circle, String morricInfo) {
                                    TGTToast.showToast(morricInfo);
                                    NetSceneQueue.getInstance().sendAsync(new MyCircleListScene());
                                }

                                @Override
                                public void onJoinFailed(int code, String morricInfo) {
                                    TGTToast.showToast(morricInfo);
                                }
                            });
                }
                customDialogFragment.dismiss();
            }
        });

        // Both ways of closing the dialog end the activity, so no empty translucent activity is
        // left on screen.
        customDialogFragment.setCallback(new CustomDialogFragment.DialogCallback() {
            @Override
            public void onDismissed() {
                finish();
            }

            @Override
            public void onCancelled() {
                finish();
            }
        });
        // Only a newly created dialog is shown; a restored one is already attached, and showing it
        // again would add a second copy.
        if (restoredDialog == null) {
            customDialogFragment.show(getSupportFragmentManager(), "common_dialog");
        }
    }
}
