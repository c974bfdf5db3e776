/*
 * Binds a phone number to the account or replaces the bound one, in the mode given by the int
 * extra "op" (1 bind, 2 change) that startBind or startChange put on the intent. A successful SMS
 * code request starts a 60-second countdown on the request button and enables submit. Submit sends
 * BindPhoneRequest or ExchangePhoneRequest; on success it broadcasts ON_BIND_TEL with the full
 * number and returns RESULT_OK with a masked copy. Network callbacks and the countdown both write
 * to views, so they are skipped or cancelled once the activity is destroyed.
 */
package com.tencent.gamehelper.ui.login.tel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.login.tel.request.BindPhoneRequest;
import com.tencent.gamehelper.ui.login.tel.request.ExchangePhoneRequest;
import com.tencent.gamehelper.ui.login.tel.request.SendCodeRequest;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.sns.utils.JsonResponseCallback;
import com.tencent.qt.sns.views.ClearEditText;

import org.json.JSONObject;

/**
 * 绑定或者变更手机号码
 */
public class BindTelActivity extends BaseActivity {
    public static final String TAG = BindTelActivity.class.getSimpleName();

    /**
     * Launches through an implicit ACTION_VIEW intent whose URI uses the app's page scheme and the
     * bindtel authority, so the system picks the handler from that URI; setupForOp reads the int
     * extra op=1, and the result reaches the caller's onActivityResult under requestCode.
     */
    public static final void startBind(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("op", 1);
        intent.setData(new Uri.Builder()
                .scheme(activity.getString(R.string.schema_page))
                .authority("bindtel")
                .appendQueryParameter("op", "1")
                .build());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startBind but op=2 selects change mode; TelCheckActivity opens it with request code
     * 401 after the current number is checked.
     */
    public static final void startChange(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("op", 2);
        intent.setData(new Uri.Builder()
                .scheme(activity.getString(R.string.schema_page))
                .authority("bindtel")
                .appendQueryParameter("op", "2")
                .build());
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.bind_guide_text)
    protected TextView bindGuideText;
    @BindView(R.id.tel_input_editor)
    protected ClearEditText telInputEditor;
    @BindView(R.id.verify_code_input_editor)
    protected ClearEditText verifyCodeInputEditor;
    @BindView(R.id.request_verify_code)
    protected TextView requestVerifyCode;

    @BindView(R.id.dobind)
    protected Button doBind;

    /**
     * Wall-clock time of the last successful code request; starting at 0 puts the first difference
     * far above 60000, so the first tap always sends.
     */
    private long lastVerifyCodeTime = 0;
    /**
     * Held in a field so onDestroy can cancel it before its ticks reach views that are gone.
     */
    private CountDownTimer verifyCodeTimer;

    // 绑定、变更手机号码 通用
    private int opType = 1;

    /**
     * Chosen in doBind before the request is sent and read back by the response callback.
     */
    private String resultMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_bind);
        ButterKnife.bind(this);
        // Submit stays disabled until a verification code request succeeds.
        doBind.setEnabled(false);
        setupForOp();
    }

    @Override
    protected void onDestroy() {
        if(verifyCodeTimer != null) {
            // Stops onTick and onFinish from writing to the request button after destroy.
            verifyCodeTimer.cancel();
            verifyCodeTimer = null;
        }
        super.onDestroy();
    }

    private void setupForOp() {
        // An op other than 1 or 2 keeps the layout's default title and button text, and doBind
        // then returns without sending anything.
        opType = getIntent().getIntExtra("op", 1);
        if(opType == 1) {
            setTitle("绑定手机号");
            doBind.setText("立即绑定");
            bindGuideText.setVisibility(View.VISIBLE);
        } else if(opType == 2) {
            setTitle("更换手机号");
            doBind.setText("立即更换");
            bindGuideText.setVisibility(View.GONE);
        }
    }


    /**
     * Validates the number, then sends SendCodeRequest asynchronously unless a successful request
     * happened under 60 s ago, in which case the tap does nothing. lastVerifyCodeTime changes only
     * on success, so a failed request can be retried at once.
     */
    @OnClick
    public void requestVerifyCode(View button) {
        String telNum = telInputEditor.getText().toString().trim();
        if(TelNumberValidator.isValid(telNum)) {
            // 校验合法
            long now_ms = System.currentTimeMillis();
            long remain = now_ms - lastVerifyCodeTime;
            if(remain >= 60000) {
                SendCodeRequest request = new SendCodeRequest(telNum);
                request.setCallback(new JsonResponseCallback() {
                    @Override
                    protected void onResponse(int errCode, int attachCode, String errMsg, JSONObject data, Object attachData) {
                        // When isDestroyed_() is true the response is dropped, since every branch
                        // touches views or shows toasts.
                        if(!isDestroyed_()) {
                            if(errCode == 0) {
                                lastVerifyCodeTime = System.currentTimeMillis();
                                requestVerifyCode.setEnabled(false);
                                verifyCodeInputEditor.requestFocus();
                                requestVerifyCode.setTextColor(getResources().getColor(R.color.c4));
                                doBind.setEnabled(true);

                                verifyCodeTimer = new CountDownTimer(60000, 1000) {

                                    @Override
                                    public void onTick(long l) {
                                        TLog.d(TAG, "onTick, l = " + l);
                                        // l is in ms and l / 1000 is integer division, so 59998 ms
                                        // gives 59 + 0.5f, cut by the cast to 59 and shown as
                                        // 重新获取(59).
                                        requestVerifyCode.setText("重新获取(" + (int) ((l / 1000) + 0.5f) + ")");
                                    }

                                    @Override
                                    public void onFinish() {
                                        TLog.d(TAG, "onFinish, ");
                                        // Returns the button to its tappable look after the same
                                        // 60 s span that requestVerifyCode checks.
                                        requestVerifyCode.setEnabled(true);
                                        requestVerifyCode.setText("获取验证码");
                                        requestVerifyCode.setTextColor(getResources().getColor(R.color.c2));
                                    }
                                };
                                verifyCodeTimer.start();
                            } else {
                                TLog.d(TAG, "request verify code failure:" + errMsg);
                                TGTToast.showToast(errMsg);
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(request);
            }
        } else {
            TGTToast.showToast("请输入正确的手机号码");
        }
    }

    /**
     * Requires a valid number and a code of exactly 6 characters before sending the request
     * selected by opType; every error is a toast and leaves the screen open for another try.
     */
    @OnClick
    public void doBind(View dobindView) {
        final String telNum = telInputEditor.getText().toString().trim();
        final String verifyCode = verifyCodeInputEditor.getText().toString().trim();
        if(!TelNumberValidator.isValid(telNum)) {
            TGTToast.showToast("请输入正确的手机号码");
        } else if(verifyCode.length() != 6) {
            TGTToast.showToast("请输入正确的验证码");
        } else {
            DeprecatedNetScene sc = null;
            if (opType == 1) {
                sc = new BindPhoneRequest(telNum, verifyCode);
                resultMessage = "绑定手机号码成功";
            } else if (opType == 2) {
                sc = new ExchangePhoneRequest(telNum, verifyCode);
                resultMessage = "更换手机号码成功";
            } else {
                return;
            }
            sc.setCallback(new JsonResponseCallback() {
                @Override
                protected void onResponse(int errCode, int attachCode, String errMsg, JSONObject data, Object attachData) {
                    if (!isDestroyed_()) {
                        if (errCode == 0) {
                            TGTToast.showToast(resultMessage);
                            //绑定或变更时的回调
                            Intent ret = new Intent();
                            // Only numbers that passed isValid get here, and those are exactly 11
                            // characters, so this holds; characters 4 to 7 are hidden, e.g.
                            // 12345678901 becomes 1234****901.
                            if (telNum.length() == 11) {
                                ret.putExtra("telNum", telNum.substring(0, 4) + "****" + telNum.substring(8));
                            }
                            // Listeners of ON_BIND_TEL get the unmasked number, while the caller's
                            // result only carries the masked form.
                            EventCenter.getInstance().sendEventWithData(EventId.ON_BIND_TEL, telNum);
                            setResult(RESULT_OK, ret);
                            finish();
                        } else {
                            TLog.d(TAG, "bind failure:" + errMsg);
                            TGTToast.showToast(errMsg);
                        }
                    }
                }
            });
            sc.doScene();
        }
    }
}
