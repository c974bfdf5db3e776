/*
 * Shows or edits a group's notice. The notice arrives as a JSON string in the "data" extra and the
 * group in the "groupId" extra, and the screen closes at once if either is missing. Non-managers
 * get a read-only view with the manager name, time and text. Managers get an edit field and a
 * submit action that sends a SetGroupNoticeScene asynchronously. The submitting flag blocks repeat
 * submits until the request's callback, or the empty-input check, clears it.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupNoticeScene;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.TimeUtils;

import org.json.JSONObject;

public class AnnounceBoardActivity extends BaseActivity implements View.OnClickListener {
    private EditText noticeInput;

    private long groupId;

    /**
     * True from the start of submitNotice until the result is handled on the UI thread, or until
     * the input turns out empty; while true, further taps return early.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedState){
        super.onCreate(savedState);
        setContentView(R.layout.activity_announce_board);

        noticeInput = (EditText)findViewById(R.id.text_input);

        if (getFunctionView() != null) {
            getFunctionView().setText("提交");
        }

        Intent intent = getIntent();
        String noticeStr = intent.getStringExtra("data");
        groupId = intent.getLongExtra("groupId", 0L);
        if (groupId == 0L || TextUtils.isEmpty(noticeStr)) {
            finish();
            return;
        }

        // Starting from an empty object means a parse failure still leaves something to read from;
        // optBoolean then yields false, so bad data falls back to the read-only view.
        JSONObject annonceJson = new JSONObject();
        try {
            annonceJson = new JSONObject(noticeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isManager = annonceJson.optBoolean("isManager");
        long noticeTime = JsonUtil.getLong(annonceJson, "noticeTime");
        String noticeText = getResources().getString(R.string.notice_content_empty);
        String managerName = getResources().getString(R.string.notice_manager_default);
        String timeStr = "";
        // A zero noticeTime counts as no notice posted, so the default empty-content and
        // default-manager strings stay and the time label is blank; otherwise the stored text and
        // name are used, and the time becomes a full-width colon plus "MM-dd HH:mm".
        if (noticeTime != 0L) {
            noticeText = annonceJson.optString("notice");
            managerName = annonceJson.optString("managerName");
            timeStr = "：" + TimeUtils.formatTimestamp(noticeTime, "MM-dd HH:mm");
        }
        if (!isManager) {
            setTitle(R.string.group_announce_title);
            findViewById(R.id.text_show).setVisibility(View.VISIBLE);
            findViewById(R.id.text_input).setVisibility(View.GONE);
            if (getFunctionView() != null) {
                getFunctionView().setVisibility(View.GONE);
            }
            ((TextView)findViewById(R.id.notice_manager)).setText(managerName);
            ((TextView)findViewById(R.id.notice_time)).setText(timeStr);
            ((TextView)findViewById(R.id.notice_content)).setText(noticeText);
        } else {
            setTitle(R.string.group_announce_edit_title);
            findViewById(R.id.text_show).setVisibility(View.GONE);
            findViewById(R.id.text_input).setVisibility(View.VISIBLE);
            if (getFunctionView() != null) {
                getFunctionView().setVisibility(View.VISIBLE);
                getFunctionView().setOnClickListener(this);
            }
            // An existing notice prefills the editor; without one the empty-notice string is only
            // a hint, so it is never submitted as real text.
            if (noticeTime != 0L) {
                noticeInput.setText(noticeText);
            } else {
                noticeInput.setHint(noticeText);
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The guard is left as it is here; only the request's end clears it.
        if(noticeInput.getVisibility() == View.VISIBLE){
            KeyboardUtils.showKeyboard(noticeInput);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.funcation) {
            submitNotice();
        }
    }

    private void submitNotice() {
        if (submitting) {
            return;
        }
        submitting = true;
        // The role key is suffixed with the game id, e.g. game 20 reads
        // "key_current_selected_roleid_20".
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        long roleId = UserConfigManager.getInstance().getLong("key_current_selected_roleid_" + gameId);
        String notice = noticeInput.getText().toString();
        // Empty text sends no request, so the else branch must release the guard or every later
        // tap would be ignored.
        if (!TextUtils.isEmpty(notice)) {
            SetGroupNoticeScene scene = new SetGroupNoticeScene(gameId, roleId, groupId, notice);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int errorCode, final int errorCodeEx, final String errorMessage, final JSONObject postArgs, Object data) {
                    // The result is handled through runOnUiThread, so the toasts, the keyboard,
                    // finish and the flag are all touched on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0 && errorCodeEx == 0) {
                                showToast("提交成功");
                                KeyboardUtils.hideKeyboard(noticeInput);
                                // Sent through LocalBroadcastManager, so only receivers registered
                                // in this process see the action.
                                Intent intent = new Intent("com.tencent.gamehelper.destroy_parent_activity");
                                LocalBroadcastManager.getInstance(AnnounceBoardActivity.this).sendBroadcast(intent);
                                finish();
                            } else {
                                showToast(errorMessage);
                            }
                            // Cleared after both outcomes, so a failed submit can be retried.
                            submitting = false;
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        } else {
            submitting = false;
        }
    }
}
