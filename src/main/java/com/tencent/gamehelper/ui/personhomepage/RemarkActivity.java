/*
 * Lets the user edit and save a private remark (note) on another user or on one of their roles. A
 * start method opens it with the ids, and onCreate loads any stored remark into the text box. A
 * text watcher enables Save only while the text differs from the last saved remark. Save sends an
 * AddRemarkScene request, and on success the remark is written to the user or role remark storage
 * before the screen closes.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.RoleRemarkItem;
import com.tencent.gamehelper.model.UserRemarkItem;
import com.tencent.gamehelper.netscene.AddRemarkScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.RoleRemarkStorage;
import com.tencent.gamehelper.storage.UserRemarkStorage;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

    private TextView saveButton;
    private EditText remarkEdit;
    /**
     * Last saved remark for these ids, either loaded on create or set after a successful save, and
     * compared with the edit text to decide if Save is enabled.
     */
    private String remark = "";
    private long userId;
    private long roleId;
    private View toastView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_layout);
        // Must run before initViews, which fills the edit box from remark.
        loadRemark();
        initViews();
    }

    private void loadRemark() {
        userId = getIntent().getLongExtra("USER_ID",0);
        roleId = getIntent().getLongExtra("ROLE_ID",0);
        // Both ids default to 0 when the extra is absent, so the start methods are the expected
        // way in.
        remark = RemarkManager.getInstance().getRemark(userId,roleId);
    }

    private void initViews() {
        setTitle("备注");
        saveButton = (TextView)findViewById(R.id.funcation);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        findViewById(R.id.back).setOnClickListener(this);
        remarkEdit = (EditText)findViewById(R.id.remark_edit);
        // The watcher is attached before setText, so prefilling fires afterTextChanged; the text
        // then equals remark and Save stays disabled.
        remarkEdit.addTextChangedListener(remarkWatcher);
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
            // Puts the cursor after the existing text.
            remarkEdit.setSelection(remark.length());
        }

        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        toastView = inflater.inflate(R.layout.img_toast_layout, null);
        // Builds the view used for the success toast, with 40dp horizontal and 20dp vertical
        // padding converted to pixels for the screen density.
        int paddingHorizontal = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 40);
        int paddingVertical = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 20);
        toastView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.funcation) {
            // This local shadows the field; this.remark below is the last saved value, so
            // unchanged text sends no request.
            final String remark = remarkEdit.getText().toString();
            if (!TextUtils.equals(remark,this.remark)) {
                saveRemark(remark);
            }

        } else if (viewId == R.id.back) {
            finish();
        }
    }

    private void saveRemark(final String remark) {
        showProgress("操作中...");
        AddRemarkScene remarkScene = new AddRemarkScene(userId,roleId,remark);
        remarkScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String message, JSONObject response, Object extraParams) {
                // The progress shown before sending is hidden on both success and failure.
                hideProgress();
                if (errCode == 0 && errSubCode == 0) {
                    // The local cache is updated before finishing, so the stored remark matches
                    // what the server accepted.
                    cacheRemark(remark);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveButton.setEnabled(false);
                            finish();
                        }
                    });
                    TGTToast.showToast(toastView, 0);
                } else {
                    // On failure the message from the response is shown as is, and the screen
                    // stays open so the user can retry.
                    TGTToast.showToast(message,0);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(remarkScene);
    }

    /**
     * userId takes precedence: with userId > 0 the remark is stored per user even if roleId is
     * set, and roleId is used only when userId is 0 or less. An existing item is updated in place,
     * or a new one is created. An empty remark updates the field but writes nothing to storage.
     */
    private void cacheRemark(final String newRemark){
        remark = newRemark;
        if (!TextUtils.isEmpty(remark)) {
            if (userId > 0){
                UserRemarkItem userRemarkItem = RemarkManager.getInstance().getUserItemByUserId(userId);
                if (userRemarkItem == null) {
                    userRemarkItem = new UserRemarkItem();
                }
                userRemarkItem.f_userId = userId;
                userRemarkItem.f_remark = remark;
                UserRemarkStorage.getInstance().addOrUpdate(userRemarkItem);
            } else if (roleId > 0) {
                RoleRemarkItem roleRemarkItem = RemarkManager.getInstance().getRoleItemByRoleId(roleId);
                if (roleRemarkItem == null) {
                    roleRemarkItem = new RoleRemarkItem();
                }
                roleRemarkItem.f_roleId = roleId;
                roleRemarkItem.f_remark = remark;
                RoleRemarkStorage.getInstance().addOrUpdate(roleRemarkItem);
            }
        }
    }

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals(s.toString(),remark)) {
                saveButton.setEnabled(true);
                // Save gets its click listener only here, once the text first differs from the
                // saved remark.
                saveButton.setOnClickListener(RemarkActivity.this);
            } else {
                saveButton.setEnabled(false);
            }
        }
    };

    /**
     * Refuses to open for the signed-in user's own id. With no account info myUid is 0, so userId
     * 0 also gets the toast instead of opening the screen.
     */
    public static void startWithRole(final Context context, final long userId, final long roleId) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        long myUid = accountInfo != null ? JsonUtil.parseLong(accountInfo.userId) : 0;
        if (userId == myUid) {
            TGTToast.showToast(context,"不能对自己进行备注",0);
        } else {
            Intent intent = new Intent(context,RemarkActivity.class);
            intent.putExtra("USER_ID",userId);
            intent.putExtra("ROLE_ID",roleId);
            context.startActivity(intent);
        }
    }

    /**
     * Passes roleId 0, so a save is stored under the user id.
     */
    public static void start(final Context context, final long userId) {
        startWithRole(context, userId, 0);
    }
}
