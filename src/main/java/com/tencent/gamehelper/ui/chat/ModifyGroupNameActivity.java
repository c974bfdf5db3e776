/*
 * Lets the user edit a group chat's name, capped at 12 characters, and sends it to the server
 * through an asynchronous UpdateSelfGroupScene. The starting name, role id and group id arrive as
 * intent extras. Pressing finish checks that the text is not empty, then shows a progress
 * indicator that also blocks repeat submits, then sends the request. On success the callback
 * stores a local notice message, returns the new name as the activity result, broadcasts it
 * locally and closes the screen; on failure it toasts the server message and stays open.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateSelfGroupScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class ModifyGroupNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edit_name)
    EditText mEtName;
    @BindView(R.id.function_left)
    TextView mTvCancel;
    @BindView(R.id.funcation)
    TextView mTvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_name);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // getDimension already returns pixels, and setTextSize unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, so both buttons get this exact pixel size with no further sp
        // scaling.
        int textSize = (int) getResources().getDimension(R.dimen.textsize_22px);

        findViewById(R.id.back).setVisibility(View.GONE);

        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setBackgroundColor(Color.TRANSPARENT);
        mTvFinish.setTextSize(0, textSize);
        mTvFinish.setOnClickListener(this);
        mTvFinish.setText(getString(R.string.finish));

        mTvCancel.setVisibility(View.VISIBLE);
        mTvCancel.setTextSize(0, textSize);
        mTvCancel.setText(getString(R.string.cancel));
        mTvCancel.setOnClickListener(this);

        setTitle(getString(R.string.edit_group_name));

        String name = getIntent().getStringExtra("MODIFIED_GROUP_NAME");
        // Prefills the field and puts the cursor at the end, so typing continues after the old
        // name.
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            mEtName.setSelection(name.length());
        }

        // The watcher is attached after the prefill, so setText above does not trigger it;
        // trimming only applies once the user edits.
        mEtName.addTextChangedListener(nameLengthWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.function_left) {
            finish();
        } else if (id == R.id.funcation) {
            // TextUtils.isEmpty only tests for zero length, so a name made only of spaces passes
            // this check and is submitted.
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showToast("请出入群聊名称");
                return;
            }

            // The progress indicator is shown for the whole request, so this returns early on a
            // second tap and keeps a duplicate request from being sent.
            if (isShowingProgress()) {
                return;
            }

            submitModifiedName();
        }
    }

    private void submitModifiedName() {
        showProgress("修改中...");

        Intent incomeIntent = getIntent();
        // Both ids fall back to 0 when the caller passes no extra; the values are captured as
        // finals for use in the callback.
        final long roleId = incomeIntent.getLongExtra("MODIFIED_ROLE_ID", 0);
        final long groupId = incomeIntent.getLongExtra("MODIFIED_GROUP_ID", 0);
        final String groupName = mEtName.getText().toString();
        UpdateSelfGroupScene updateSelfGroupScene = new UpdateSelfGroupScene(roleId, groupId, groupName);
        updateSelfGroupScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonResp, Object reqArgs) {
                hideProgress();
                String toastMsg;

                // Success needs both a zero transport flag and a zero server error code; anything
                // else goes to the error toast.
                if (flag == 0 && errCode == 0) {
                    toastMsg = getString(R.string.modify_success);

                    MsgInfo msgInfo = new MsgInfo();
                    msgInfo.f_fromRoleId = roleId;
                    msgInfo.f_toRoleId = 0;
                    msgInfo.f_groupId = groupId;
                    msgInfo.f_type = 7;
                    msgInfo.f_from = 2;
                    msgInfo.f_msgType = 0;
                    // The stored long_time_stamp value is added to the device clock in
                    // milliseconds, and dividing by 1000 gives seconds; e.g. a stored value of
                    // 2000 with a clock of 10000 gives a create time of 12.
                    long timeStamp = GlobalPrefs.getInstance().getLong("long_time_stamp") +
                            System.currentTimeMillis();
                    msgInfo.f_createTime = timeStamp / 1000;
                    msgInfo.f_content = "你将群聊名称修改为" + groupName;
                    MsgStorage.getInstance().add(msgInfo);

                    // The same intent is used both as the activity result and as the local
                    // broadcast, so the caller and any registered receiver both read the new name
                    // under MODIFIED_GROUP_NAME.
                    Intent localIntent = new Intent("ACTION_MODIFY_SELF_GROUP_NAME");
                    localIntent.putExtra("MODIFIED_GROUP_NAME", groupName);

                    setResult(RESULT_OK, localIntent);

                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                    localBroadcastManager.sendBroadcast(localIntent);
                    finish();
                } else {
                    // Concatenating with "" turns a null errMsg into the text "null" instead of
                    // throwing.
                    toastMsg = "" + errMsg;
                }

                // The toast sits outside the branch, so it also shows on success after finish()
                // has been called.
                TGTToast.showToast(toastMsg);
            }
        });
        SceneCenter.getInstance().sendAsync(updateSelfGroupScene);
    }

    // Limits the group name to 12 characters
    private TextWatcher nameLengthWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text over 12 UTF-16 units is cut to the first 12 and the cursor is moved to the end;
            // e.g. pasting 15 characters leaves the first 12. Calling setText runs this watcher
            // again, but the new length is 12, so there is no further change.
            if (s.length() > 12) {
                String str = s.toString().subSequence(0, 12).toString();

                mEtName.setText(str);
                mEtName.setSelection(str.length());
            }
        }
    };
}
