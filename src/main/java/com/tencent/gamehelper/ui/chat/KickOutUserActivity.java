/*
 * Shows a dialog telling the user they were removed from a room, quoting the reason from the
 * intent, and offers an appeal. Cancelling, dismissing or pressing the left button all finish the
 * activity. The right button opens AppealActivity with the same GROUP_ID and then finishes. On
 * recreation, any restored dialog under the "appeal_dialog" tag is removed before a fresh one is
 * built and shown.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.feedback.AppealActivity;
import com.tencent.gamehelper.view.CustomDialogFragment;

public class KickOutUserActivity extends AppCompatActivity
{
    /**
     * Defaults to 0 when GROUP_ID is absent, and is passed on unchanged to the appeal screen.
     */
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The reason is concatenated into the message as-is, so a missing extra shows as the text
        // "null".
        String reason = getIntent().getStringExtra("punish_reason");
        groupId = getIntent().getLongExtra("GROUP_ID", 0);

        if (savedInstanceState != null) {
            // The tag matches the one used in show below, so a copy restored by the fragment
            // manager is found and removed.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("appeal_dialog");
            if (restored != null) {
                getSupportFragmentManager().beginTransaction().remove(restored).commit();
            }
        }

        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setCallback(new CustomDialogFragment.DialogCallback()
        {
            @Override
            public void onDismissed() {
                // Every way the dialog closes also ends the activity, so it never stays open
                // without its dialog.
                finish();
            }

            @Override
            public void onCancelled() {
                finish();
            }
        });
        customDialogFragment.setTitleVisibility(View.GONE);
        customDialogFragment.setMessage("您因【"+reason+"】已被管理员踢出房间。什么！无故被踢？我要申诉！");
        customDialogFragment.setLeftText("取消");
        customDialogFragment.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                customDialogFragment.dismiss();
                finish();
            }
        });
        SpannableString spannableString = new SpannableString("去申诉");
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFF95A08);
        // The colour is an opaque ARGB value, applied to the whole label.
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        customDialogFragment.setRightText(spannableString);
        customDialogFragment.setRightTextColor(R.color.r_btn_black_orange);
        customDialogFragment.setRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                customDialogFragment.dismiss();

                Intent intent = new Intent(KickOutUserActivity.this, AppealActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                startActivity(intent);
                finish();
            }
        });
        customDialogFragment.show(getSupportFragmentManager(), "appeal_dialog");
    }
}
