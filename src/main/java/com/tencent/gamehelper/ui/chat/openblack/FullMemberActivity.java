/*
 * Shows only a dialog, with no layout of its own. The message is the full-team prompt, with the
 * mode text on its own line above it when KEY_MODELINFO is set. Confirm opens the team-up chat for
 * GROUPID as ROLEID, and missing ids read as 0.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;

/**
 * Opened by the push that a team-up room is full: asks whether to go to the room (GROUPID, as
 * the role ROLEID) to start; KEY_MODELINFO names the room's mode.
 */
public class FullMemberActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final long roleId = getIntent().getLongExtra("ROLEID", 0);
        final long groupId = getIntent().getLongExtra("GROUPID", 0);
        String modeInfo = getIntent().getStringExtra("KEY_MODELINFO");
        String message = "队伍已满员，快去开始游戏吧！";
        if (!TextUtils.isEmpty(modeInfo)) {
            message = modeInfo + "\n" + message;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("进入房间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OpenBlackChatFragment.launch(FullMemberActivity.this, roleId, groupId, null, null, 0, 0L);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, whether from a button or a cancel, so the
                        // invisible activity closes together with its dialog, including right
                        // after the chat launch.
                        finish();
                    }
                })
                .show();
    }
}
