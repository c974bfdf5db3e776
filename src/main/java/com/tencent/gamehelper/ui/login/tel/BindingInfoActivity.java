/*
 * Shows the bound phone number and offers to change or unbind it, both through TelCheckActivity.
 * Results go up to its own caller with custom codes: 1 after a successful unbind, 2 with the
 * returned data after a successful change. Without a number in the launching intent it shows a
 * toast and closes.
 */
package com.tencent.gamehelper.ui.login.tel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.view.TGTToast;

public class BindingInfoActivity extends BaseActivity {
    public static final void startBindingInfo(Activity activity, String telNum, int requestCode) {
        Intent intent = new Intent(activity, BindingInfoActivity.class);
        intent.putExtra("telNum", telNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.tel_num)
    protected TextView vTelNum;
    @BindView(R.id.change_tel)
    protected Button vChangeTel;
    @BindView(R.id.unbind_tel)
    protected Button vUnbindTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_binded_info);
        ButterKnife.bind(this);
        setTitle("解绑手机号");
        String telNum = getIntent().getStringExtra("telNum");
        // An empty or missing telNum means no number is bound, so there is nothing to manage here.
        if (TextUtils.isEmpty(telNum)) {
            TLog.d("bindTel", "该帐号没有绑定手机号 ");

            TGTToast.showToast("该帐号没有绑定手机号");
            finish();
        }
        vTelNum.setText(telNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 301 and 302 are the request codes used by toUnbindTel and goChangeTel; data from the
        // change flow carries the masked number under telNum.
        if(requestCode == 301 && resultCode == RESULT_OK) {
            setResult(1);
            finish();
        } else if(requestCode == 302 && resultCode == RESULT_OK) {
            setResult(2, data);
            finish();
        }
    }


    @OnClick
    public void goChangeTel(View changeTelView) {
        TelCheckActivity.startChange(this, 302);
    }

    @OnClick
    public void toUnbindTel(View unbindTelView) {
        TelCheckActivity.startUnbind(this, 301);
    }
}
