/*
 * Drives a phone-binding screen as a small state machine kept in btnType. The main button's click
 * handler branches on the current state, updates the views and moves to the next state. With no
 * stored number the screen starts in the bind state. After a bind it shows the stored number with
 * a change option, which leads through verifying the old number to entering and saving a new one.
 * The number is read from and written to GlobalPrefs under "bind_phone_num". The get-code button
 * runs a 59-second countdown through a Handler that re-posts a task every second, and the submit
 * and verify steps cancel it.
 */
package com.tencent.gamehelper.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.lang.ref.WeakReference;

/**
 * 绑定手机号界面
 */
public class BindPhoneNumActivity extends BaseActivity {

    private TextView changeBindPhoneTip;
    private CharSequence primaryTipText;
    private EditText phoneEdit;
    private View verificationCodeItem;
    private EditText codeEdit;
    private TextView getCodeBtn;
    private View verifyLabel;
    private TextView verifyTip;
    private View boundPhoneImg;
    private TextView bindPhoneNumText;
    private TextView bindPhoneTip;
    private TextView relatedBtn;

    /**
     * Holds the last known bound number, loaded from prefs and updated on each successful bind.
     * The masking in CHANGE_BOUND_PHONE needs it to be at least 11 characters long, or substring
     * throws.
     */
    private String phoneNum;
    /**
     * Holds the current step of the flow. It is set by each setup method and click branch, and the
     * main button reads it to choose what to do. onCreate always sets it before any click can
     * arrive.
     */
    private BindPhoneBtnType btnType;
    private ProgressBar progressBar;

    //验证结果
    private boolean verifySuccess = true;
    /**
     * Created lazily on the first get-code click, so it stays null until then; this is why every
     * cancel checks it first.
     */
    private CountdownHandler handler;
    private Runnable countdownTask;
    /**
     * Seconds left in the countdown. The handler decrements it, and the get-code click and each
     * submit or verify step reset it to 59.
     */
    private int countdownSeconds = 59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        bindViews();

        loadBoundPhone();
    }

    private void bindViews() {
        changeBindPhoneTip = (TextView) findViewById(R.id.change_bind_phone_tip);
        // Keeps the layout's original tip text so the change flow can restore it after
        // VERIFY_PRIMARY_PHONE has replaced it.
        primaryTipText = changeBindPhoneTip.getText();
        phoneEdit = (EditText) findViewById(R.id.bind_phone_num_edit);
        verificationCodeItem = findViewById(R.id.verification_code_item);
        codeEdit = (EditText) findViewById(R.id.verification_code_edit);
        getCodeBtn = (TextView) findViewById(R.id.get_verification_code_btn);
        getCodeBtn.setOnClickListener(clickListener);
        verifyLabel = findViewById(R.id.verify_label);
        verifyTip = (TextView) findViewById(R.id.verify_tip);
        boundPhoneImg = findViewById(R.id.bound_phone_img);
        bindPhoneNumText = (TextView) findViewById(R.id.bind_phone_num_text);
        bindPhoneTip = (TextView) findViewById(R.id.bind_phone_tip);
        relatedBtn = (TextView) findViewById(R.id.phone_bind_related_btn);
        relatedBtn.setOnClickListener(clickListener);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    /**
     * 加载绑定手机号
     */
    private void loadBoundPhone() {
        // TextUtils.isEmpty treats null and "" alike, and both mean no number is bound yet.
        phoneNum = GlobalPrefs.getInstance().getString("bind_phone_num");
        if (TextUtils.isEmpty(phoneNum)) {
            setupUnboundState();
        } else {
            setupChangeState();
        }
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // Despite its name, this flag turns true on any failed check, so callers go on only when
        // it returns false.
        boolean hasEmptyField = false;
        //1.检查输入字段
        String phoneNum = phoneEdit.getText().toString();
        String certificateNum = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(certificateNum)) {
            hasEmptyField = true;
            showToastCenter("手机号或者验证码不能为空！");
        }
        //2.手机号码长度校验
        if (phoneNum.length() != 11) {
            hasEmptyField = true;
            showToastCenter("手机号码位数不正确！");
        }
        return hasEmptyField;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.get_verification_code_btn) {
                //获取验证码倒数计时
                getCodeBtn.setClickable(false);
                getCodeBtn.setBackgroundResource(R.color.bind_phone_tip_text_color);
                getCodeBtn.setText("重新发送（59s）");
                // Resets the count before posting so a restart begins at 59. The first tick, one
                // second later, shows 58.
                countdownSeconds = 59;
                // The handler and the task are each built once and reused. Both reach the activity
                // only through a WeakReference.
                if (handler == null) handler = new CountdownHandler(BindPhoneNumActivity.this);
                if (countdownTask == null) countdownTask = new CountdownTask(BindPhoneNumActivity.this);
                handler.postDelayed(countdownTask, 1000);
            } else if (id == R.id.phone_bind_related_btn) {

                // Branches on the step set by the last setup method or click. Every branch sets
                // the next step itself, except BIND_PHONE_DONE, which leaves that to
                // setupChangeState on success.
                switch (btnType) {
                    case BIND_PHONE_DONE:
                        // validateInput returns true on failure, so this block runs only when both
                        // fields are filled and the number has 11 characters.
                        if (!validateInput()) {
                            // Cancels pending countdown ticks so the handler stops changing the
                            // get-code button once the form is submitted.
                            countdownSeconds = 59;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            showProgress2();
                            //根据verifySuccess结果，显示验证通过的对勾和错误的叉，然后进行绑定手机号+换手机号的逻辑处理
                            if (verifySuccess) {
                                //验证成功，显示对号，存储账号，跳转到更换绑定手机号界面
                                verifyLabel.setVisibility(View.VISIBLE);
                                verifyLabel.setBackgroundResource(R.drawable.verify_right_label);
                                verifyTip.setVisibility(View.VISIBLE);
                                verifyTip.setText("验证成功！");

                                // The full typed text is saved. phoneNum is updated too, so that
                                // setupChangeState shows the new number.
                                String validPhoneNum = phoneEdit.getText().toString();
                                GlobalPrefs.getInstance().putString("bind_phone_num", validPhoneNum);
                                phoneNum = validPhoneNum;

                                //界面切换到更换手机号
                                verifyLabel.setVisibility(View.GONE);
                                verifyTip.setVisibility(View.GONE);
                                hideProgress2();
                                // Switches to the bound view and sets btnType to
                                // CHANGE_BOUND_PHONE for the next click.
                                setupChangeState();
                            } else {
                                verifyLabel.setVisibility(View.VISIBLE);
                                verifyLabel.setBackgroundResource(R.drawable.verify_wrong_label);
                                verifyTip.setVisibility(View.VISIBLE);
                                verifyTip.setText("验证错误！");
                            }
                        }
                        break;
                    case CHANGE_BOUND_PHONE:
                        //点击更换后绑定手机，进入更换绑定界面
                        setTitle("更换绑定手机");
                        // Restores the layout's original tip in case an earlier pass through
                        // VERIFY_PRIMARY_PHONE replaced it.
                        changeBindPhoneTip.setText(primaryTipText);
                        changeBindPhoneTip.setVisibility(View.VISIBLE);
                        setPrimaryVisible(false);
                        // setInputVisible(true) clears both fields and resets the get-code button,
                        // so the masked number below must be set after this call.
                        setInputVisible(true);

                        String validPhoneNum = "";
                        if (!TextUtils.isEmpty(phoneNum)) {
                            // Keeps the first three and last four characters and masks the middle:
                            // a stored 12345678901 shows as 123****8901, which is again 11
                            // characters.
                            validPhoneNum += phoneNum.substring(0, 3);
                            validPhoneNum += "****";
                            validPhoneNum += phoneNum.substring(7, 11);
                        }
                        phoneEdit.setText(validPhoneNum);
                        // Disabled so the masked text can't be edited; VERIFY_PRIMARY_PHONE
                        // enables it again for the new number.
                        phoneEdit.setEnabled(false);
                        relatedBtn.setText("验证原手机");
                        btnType = BindPhoneBtnType.VERIFY_PRIMARY_PHONE;
                        break;
                    case VERIFY_PRIMARY_PHONE:
                        // Only the code field is checked, since the phone field holds the
                        // disabled, masked old number.
                        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                            showToastCenter("验证码不能为空");
                            return;
                        }
                        //点击验证原手机，进入新手机验证界面
                        countdownSeconds = 59;
                        // Cancels the old number's countdown. The setInputVisible call below then
                        // makes the get-code button clickable again for the new number.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        setTitle("新手机号码验证");
                        // Clears both fields, so the masked old number and its code are removed
                        // before the new number is typed.
                        setInputVisible(true);
                        changeBindPhoneTip.setText("请输入要更换的新手机号码。");
                        phoneEdit.setEnabled(true);
                        phoneEdit.setHint("请输入要更换的新手机号码");
                        relatedBtn.setText("完成绑定");
                        btnType = BindPhoneBtnType.BIND_NEW_PHONE_DONE;
                        break;
                    case BIND_NEW_PHONE_DONE:
                        // Runs the same checks and save as BIND_PHONE_DONE, so the new number
                        // replaces the stored one in prefs and in phoneNum.
                        if (!validateInput()) {
                            countdownSeconds = 59;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            showProgress2();
                            //根据verifySuccess结果，显示验证通过的对勾和错误的叉，然后进行绑定手机号+换手机号的逻辑处理
                            if (verifySuccess) {
                                //验证成功，显示对号，存储账号，跳转到更换绑定手机号界面
                                verifyLabel.setVisibility(View.VISIBLE);
                                verifyLabel.setBackgroundResource(R.drawable.verify_right_label);
                                verifyTip.setVisibility(View.VISIBLE);
                                verifyTip.setText("验证成功！");

                                validPhoneNum = phoneEdit.getText().toString();
                                GlobalPrefs.getInstance().putString("bind_phone_num", validPhoneNum);
                                phoneNum = validPhoneNum;

                                //界面切换到更换手机号
                                verifyLabel.setVisibility(View.GONE);
                                verifyTip.setVisibility(View.GONE);
                                hideProgress2();
                                setupChangeState();
                                // setupChangeState does not touch the tip, which the change flow
                                // left visible, so it is hidden here. INVISIBLE keeps its space in
                                // the layout.
                                changeBindPhoneTip.setVisibility(View.INVISIBLE);
                            } else {
                                verifyLabel.setVisibility(View.VISIBLE);
                                verifyLabel.setBackgroundResource(R.drawable.verify_wrong_label);
                                verifyTip.setVisibility(View.VISIBLE);
                                verifyTip.setText("验证错误！");
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * 未绑定手机号的状态
     */
    private void setupUnboundState() {
        //标题
        setTitle("绑定手机验证");

        // Hides the bound-number views and shows empty input fields with a clickable get-code
        // button.
        setPrimaryVisible(false);
        setInputVisible(true);

        //按钮名显示
        getCodeBtn.setText("获取验证码");
        relatedBtn.setText("完成手机绑定");

        //按钮状态
        btnType = BindPhoneBtnType.BIND_PHONE_DONE;
    }

    /**
     * 已绑定手机号状态，展示可以更换绑定手机号的界面
     */
    private void setupChangeState() {
        //标题
        setTitle("手机号绑定");

        //输入框，验证码隐藏
        setInputVisible(false);

        //绑定手机号显示
        setPrimaryVisible(true);
        // Formats phoneNum into the string resource, so phoneNum must be set before this method
        // runs.
        bindPhoneNumText.setText(getString(R.string.bind_phone_num_text, phoneNum));
        relatedBtn.setText("更换绑定手机");

        //按钮状态
        btnType = BindPhoneBtnType.CHANGE_BOUND_PHONE;
    }

    /**
     * 设置绑定手机号相关的UI显示
     *
     * @param visible
     */
    private void setPrimaryVisible(boolean visible) {
        if (visible) {
            //绑定手机号相关的view显示
            boundPhoneImg.setVisibility(View.VISIBLE);
            bindPhoneNumText.setVisibility(View.VISIBLE);
            bindPhoneTip.setVisibility(View.VISIBLE);
        } else {
            //不显示绑定手机号相关的view
            boundPhoneImg.setVisibility(View.GONE);
            bindPhoneNumText.setVisibility(View.GONE);
            bindPhoneTip.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入相关的UI显示
     *
     * @param visible
     */
    private void setInputVisible(boolean visible) {
        // Showing the inputs always clears both fields and resets the get-code button to its
        // clickable red state. Hiding them leaves their contents alone.
        if (visible) {
            //显示输入相关view
            phoneEdit.setVisibility(View.VISIBLE);
            verificationCodeItem.setVisibility(View.VISIBLE);
            phoneEdit.setText("");
            codeEdit.setText("");
            getCodeBtn.setText("获取验证码");
            getCodeBtn.setClickable(true);
            getCodeBtn.setBackgroundResource(R.color.red);
        } else {
            //不显示输入相关的view
            phoneEdit.setVisibility(View.GONE);
            verificationCodeItem.setVisibility(View.GONE);
        }
    }

    private void showProgress2() {
        hideProgress2();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress2() {
        // isShown also needs every ancestor to be visible, so a bar inside a hidden parent is left
        // as it is.
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    //模拟倒计时
    static class CountdownTask implements Runnable {

        private WeakReference<BindPhoneNumActivity> activityRef;

        public CountdownTask(BindPhoneNumActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The activity may be gone by the time the delayed post runs; in that case the tick is
            // dropped.
            BindPhoneNumActivity activity = activityRef.get();
            if (activity != null) {
                // Each tick becomes message 1, and all countdown changes happen in handleMessage.
                activity.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Being a static class, it holds no implicit reference to the activity, only the weak one
     * below.
     */
    private static class CountdownHandler extends Handler {

        private WeakReference<BindPhoneNumActivity> activityRef;

        public CountdownHandler(BindPhoneNumActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneNumActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        // Each message takes one second off the count. At 0 the button is restored
                        // and nothing more is posted, so a run takes 59 ticks about a second
                        // apart. A late message that finds the count already at 0 does nothing.
                        if (activity.countdownSeconds > 0) {
                            activity.countdownSeconds--;
                            if (activity.countdownSeconds == 0) {
                                activity.getCodeBtn.setText("获取验证码");
                                activity.getCodeBtn.setClickable(true);
                                activity.getCodeBtn.setBackgroundResource(R.color.red);

                                activity.handler.removeCallbacks(activity.countdownTask);
                            } else {
                                activity.getCodeBtn.setText("重新发送（" + activity.countdownSeconds + "s）");
                                activity.handler.postDelayed(activity.countdownTask, 1000);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending ticks and messages so that none runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //按钮的状态类型
    private enum BindPhoneBtnType {
        //未绑定手机，手机号码输入框，验证码输入框都显示
        BIND_PHONE_DONE,

        //已绑定手机号，展示绑定手机号界面，操作按钮（更换绑定手机）
        CHANGE_BOUND_PHONE,

        //点击更换绑定手机后，显示原手机号码和验证码输入框，操作按钮改为验证原手机
        VERIFY_PRIMARY_PHONE,

        //点击验证原手机后，输入新手机号码和验证码，操作按钮改为完成绑定
        BIND_NEW_PHONE_DONE
    }
}
