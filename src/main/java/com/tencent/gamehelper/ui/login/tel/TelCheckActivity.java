/*
 * Asks the user to type the bound phone number before an unbind (op 1) or a change (op 2). Unbind
 * sends UnbindPhoneRequest and returns RESULT_OK itself; change sends ExchangeCheckRequest and on
 * success opens BindTelActivity in change mode under request code 401, then forwards that screen's
 * RESULT_OK and data to its own caller. A progress indicator covers each request and is hidden on
 * each response that arrives before destroy.
 */
package com.tencent.gamehelper.ui.login.tel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.ui.login.tel.request.ExchangeCheckRequest;
import com.tencent.gamehelper.ui.login.tel.request.UnbindPhoneRequest;
import com.tencent.qt.sns.utils.JsonResponseCallback;
import com.tencent.qt.sns.views.ClearEditText;

import org.json.JSONObject;

public class TelCheckActivity extends BaseActivity {
    /**
     * op=1 selects unbind; BindingInfoActivity calls this with request code 301.
     */
    public static final void startUnbind(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TelCheckActivity.class);
        intent.putExtra("op", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * op=2 selects change; BindingInfoActivity calls this with request code 302.
     */
    public static final void startChange(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TelCheckActivity.class);
        intent.putExtra("op", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.tel_input_editor)
    protected ClearEditText telNumInputEditor;
    @BindView(R.id.next)
    protected Button doNext;

    private int opType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_binded_check);
        ButterKnife.bind(this);

        // An unknown op closes the screen at once.
        if(!setupForOp()) {
            finish();
        }
    }


    private boolean setupForOp() {
        boolean operValid = true;
        opType = getIntent().getIntExtra("op", 1);
        if(opType == 1) {
            doNext.setText("解除绑定");
            setTitle("解绑手机号");
        } else if(opType == 2) {
            doNext.setText("下一步");
            setTitle("更换手机号");
        } else {
            operValid = false;
        }
        return operValid;
    }

    /**
     * Neither request goes out until the typed number passes isValid; hideProgress runs before
     * errCode is checked, so success and failure both clear the indicator.
     */
    @OnClick
    public void doNext(View doNextView) {
        String telNum = telNumInputEditor.getText().toString().trim();
        if(!TelNumberValidator.isValid(telNum)) {
            showToast("请输入正确的手机号码");
        } else {
            if(opType == 1) {
                showProgress("正在解除绑定，请稍候...");
                UnbindPhoneRequest request = new UnbindPhoneRequest(telNum);
                request.setCallback(new JsonResponseCallback() {
                    @Override
                    protected void onResponse(int errCode, int attachCode, String errMsg, JSONObject data, Object attachData) {
                        if(!isDestroyed_()) {
                            hideProgress();
                            if(errCode == 0) {
                                setResult(RESULT_OK);
                                showToast("解绑成功");
                                finish();
                            } else {
                                showToast(errMsg);
                            }
                        }
                    }
                });
                request.doScene();
            } else if(opType == 2) {
                doNext.setText("下一步");
                showProgress("请稍候...");
                ExchangeCheckRequest request = new ExchangeCheckRequest(telNum);
                request.setCallback(new JsonResponseCallback(){

                    @Override
                    protected void onResponse(int errCode, int attachCode, String errMsg, JSONObject data, Object attachData) {
                        if(!isDestroyed_()) {
                            hideProgress();
                            if(errCode == 0) {
                                // This screen stays open beneath BindTelActivity and finishes only
                                // when onActivityResult sees RESULT_OK for 401, so backing out of
                                // the new number returns the user here.
                                BindTelActivity.startChange(TelCheckActivity.this, 401);
                            } else {
                                showToast(errMsg);
                            }
                        }
                    }
                });
                request.doScene();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes BindTelActivity's data, masked telNum included, on to BindingInfoActivity, which
        // reports it with result code 2.
        if(requestCode == 401 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
