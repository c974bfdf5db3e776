/*
 * Lets the user send a packet of game currency to one receiving role. It checks the typed amount
 * against the game's currency limits, converts it with the configured rate, creates an order on
 * the server and hands the returned order id to the payment helper. The payment result arrives
 * through the pay callback, which reports success either by a local broadcast or by the activity
 * result, depending on how the screen was opened. A create-order error code of -30112 makes
 * sendCallback resubmit up to three times, and a local resend-success broadcast closes the screen.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.pay.PayHelper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.OrderManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.CreateMoneyOrderScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.comm.APLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class PkgSingleActivity extends BaseActivity implements View.OnClickListener, IAPMidasPayCallBack {

    @BindView(R.id.et_pkg_money)
    EditText mEtPkgMoney;
    @BindView(R.id.et_pkg_leave_msg)
    EditText mEtMsg;
    @BindView(R.id.tv_pkg_what)
    TextView mTvTicket;
    @BindView(R.id.tv_pkg_agree)
    TextView mTvAgree;
    @BindView(R.id.tv_pkg_currency)
    TextView mTvCurrency;
    @BindView(R.id.tv_pkg_to_rmb)
    TextView mTvToRMB;
    @BindView(R.id.btn_pkg_send)
    Button mBtnSend;
    @BindView(R.id.pkg_more_menu)
    ImageView mIvMore;
    @BindView(R.id.tv_pkg_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.cb_pkg_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_max_tips)
    TextView mTvMaxTips;

    LoadingDialog loadingDialog;
    /**
     * Sender and receiver role ids come from the launching intent and default to 0 when absent.
     */
    long sendRoleId;
    private long receiveRoleId;
    private Handler handler = new Handler();
    private CurrencyConfig currencyConfig;
    int gameId;
    /**
     * Set from the create-order response and read by both payment callbacks and returnPkgResult.
     */
    String orderId;
    private int pkgMoney;
    private String message;
    /**
     * The currency rate split as a fraction; an amount times the numerator divided by the
     * denominator gives the converted value shown and sent.
     */
    private int coinRateNumerator;
    private int coinRateDenominator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_single);
        PayHelper.getInstance().init(this);
        initViews();
        initData();
    }

    private void initViews() {
        getSupportActionBar().setCustomView(R.layout.pkg_action_bar_layout);
        ButterKnife.bind(this);
        mTvTicket.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mEtPkgMoney.addTextChangedListener(moneyWatcher);
        mIvMore.setVisibility(View.VISIBLE);
        mIvMore.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        mTvCurrency.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.back).setOnClickListener(this);

        // Registered here and unregistered in onDestroy; resendReceiver finishes this screen when
        // the broadcast arrives.
        IntentFilter intentFilter = new IntentFilter("ACTION_PKG_RESEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, intentFilter);
    }

    private void initData() {
        Intent intent = getIntent();
        sendRoleId = intent.getLongExtra("PKG_SEND_ROLE_ID", 0);
        receiveRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", 0);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game the id becomes -1, and if no currency config is found for the id
        // the screen closes.
        gameId = gameItem == null ? -1 : gameItem.f_gameId;
        currencyConfig = PkgHelper.getCurrencyConfig(gameId);
        if (currencyConfig == null) {
            finish();
        } else {
            mTvCurrency.setText(currencyConfig.currencyName);
            mBtnSend.setText(getString(R.string.pkg_put_to, currencyConfig.currencyName));
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getString(R.string.pkg_title, currencyConfig.currencyName));
            mTvTicket.setText(getString(R.string.pck_ticket_what, currencyConfig.currencyName));
            mTvTicket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvTicket.getPaint().setAntiAlias(true); //抗锯齿
            mTvAgree.setText(getString(R.string.pkg_license_tips,
                    PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
            mTvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvAgree.getPaint().setAntiAlias(true); //抗锯齿

            // With a fraction of 1/10, for example, 50 units convert to 5.0 in the watcher and in
            // submitSend.
            int[] rate = JsonUtil.toFraction(currencyConfig.rate);
            coinRateNumerator = rate[0];
            coinRateDenominator = rate[1];

            EventReporter.reportRoleEvent21805(gameId, sendRoleId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pkg_what) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("open_url", getString(R.string.pkg_ticket_lisence, gameId));
            startActivity(intent);
        } else if (id == R.id.btn_pkg_send) {
            if (!mCbAgree.isChecked()) {
                showToast(getString(R.string.pkg_agree_first));
            } else {
                submitSend();
                EventReporter.reportRoleEvent21806(gameId, sendRoleId);
            }
        } else if (id == R.id.pkg_more_menu) {
            new PkgMoreDialog(this).show();
            EventReporter.reportRoleEvent21807(gameId, sendRoleId);
        } else if (id == R.id.tv_pkg_agree) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("open_url", getString(R.string.pkg_money_lisence, gameId));
            startActivity(intent);
        } else if (id == R.id.tv_pkg_currency) {
            mEtPkgMoney.requestFocus();
            CommonUtils.toggleSoftInput(this, true);
        } else if (id == R.id.back) {
            finish();
        }
    }

    @SuppressLint("DefaultLocale")
    private void submitSend() {
        try {
            // Integer.valueOf throws NumberFormatException on an empty field or a value beyond int
            // range, which the catch turns into a toast.
            pkgMoney = Integer.valueOf(mEtPkgMoney.getText().toString());
            message = mEtMsg.getText().toString();
            message = TextUtils.isEmpty(message) ? getString(R.string.pkg_def_leave_msg) : message;
            // An amount below the single minimum only shows the tip; no order is requested.
            if (pkgMoney < currencyConfig.singleMin) {
                mTvMaxTips.setText(getString(R.string.pkg_total_min, currencyConfig.singleMin, currencyConfig.currencyName));
                mTvMaxTips.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.setTips(getString(R.string.pkg_wait));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // US symbols keep a dot as the decimal separator so Float.valueOf can parse the
                // text. Example at rate 1/10: 123 gives 12.3, formatted as 12.30 and parsed back
                // to 12.3; 5 gives .50, which still parses to 0.5.
                float rmb = Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(pkgMoney * coinRateNumerator * 1.0 / coinRateDenominator));
                CreateMoneyOrderScene orderScene = new CreateMoneyOrderScene(sendRoleId, 1,
                        receiveRoleId, 1, rmb,
                        pkgMoney, currencyConfig.currencyId, gameId, message);
                orderScene.setCallback(sendCallback);
                // The dialog stays up and cannot be cancelled until sendCallback dismisses it.
                NetSceneQueue.getInstance().sendAsync(orderScene);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast(getString(R.string.pkg_money_err));
        }
    }

    private PkgResendReceiver resendReceiver = new PkgResendReceiver() {
        @Override
        public void handleIntent(Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
    }

    @Override
    public void onBackPressed() {
        // The cancelled result is set first so it holds even when the default back handling throws
        // and finish is called instead.
        setResult(RESULT_CANCELED);
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including back and the resend broadcast, plays the same slide-out animation.
        overridePendingTransition(R.anim.empty, R.anim.slide_out_left_to_right);
    }


    TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String money = mEtPkgMoney.getText().toString();
            // A leading zero is dropped and written back, which re-enters this watcher with the
            // shorter text; typing 05 leaves 5, and a lone 0 leaves an empty field.
            if (money.startsWith("0")) {
                int len = money.length();
                money = money.substring(1, len);
                mEtPkgMoney.setText(money);
            }
            int pkgMoney = 0;
            try {
                pkgMoney = Integer.valueOf(mEtPkgMoney.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // An empty or unparsable field disables sending and shows the conversion of 0.
                mBtnSend.setEnabled(false);
                mTvToRMB.setText(getString(R.string.pkg_translate_money,
                        pkgMoney * coinRateNumerator * 1.0 / coinRateDenominator));
                return;
            }
            String msg = "";
            boolean hasError = false;
            int txtColor;
            // Only the upper limit is checked while typing; the lower limit is checked in
            // submitSend.
            if (pkgMoney > currencyConfig.singleMax) {
                txtColor = getResources().getColor(R.color.pkg_red_normal);
                msg = getString(R.string.pkg_single_max, currencyConfig.singleMax * currencyConfig.rate);
                hasError = true;
            } else {
                txtColor = getResources().getColor(R.color.pkg_text_black);
            }
            if (hasError) {
                mBtnSend.setEnabled(false);
                mTvMaxTips.setText(msg);
                mTvMaxTips.setVisibility(View.VISIBLE);
            } else {
                mBtnSend.setEnabled(true);
                mTvMaxTips.setVisibility(View.GONE);
            }
            mTvMoneyTips.setTextColor(txtColor);
            mEtPkgMoney.setTextColor(txtColor);
            mTvCurrency.setTextColor(txtColor);
            mTvToRMB.setText(getString(R.string.pkg_translate_money,
                    pkgMoney * coinRateNumerator * 1.0 / coinRateDenominator));
        }
    };

    private void returnPkgResult() {
        // An empty orderId, including the empty string optString gives for a missing key, stops
        // here with a toast and no result.
        if (!TextUtils.isEmpty(orderId)) {
            // Opened with PKG_ENTER_FROM_LICENSE, the result goes out as a local broadcast that
            // also carries the receiver role id; otherwise it returns to the caller as RESULT_OK
            // data.
            if (getIntent().getBooleanExtra("PKG_ENTER_FROM_LICENSE", false)) {
                Intent intent = new Intent("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
                intent.putExtra("PKG_ORDER_ID", orderId);
                intent.putExtra("PKG_MSG", message);
                intent.putExtra("PKG_RECEIVE_ROLE_ID", receiveRoleId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("PKG_ORDER_ID", orderId);
                intent.putExtra("PKG_MSG", message);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            showToast("红包订单号有误");
        }
    }

    @Override
    public void MidasPayCallBack(final APMidasResponse response) {
        // The result is handled 10 ms later on the handler made with the activity, while the order
        // is removed from OrderManager right away below.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only resultCode 0 with payState 0 returns the order and closes the screen; every
                // other combination only shows a toast and leaves the screen open.
                switch (response.resultCode) {

                    case 0:
                        switch (response.payState) {
                            case 0:
                                returnPkgResult();
                                break;
                            case 1:
                                showToast("取消支付");
                                break;
                            case 2:
                                showToast("" + response.resultMsg);
                                break;
                            default:
                                showToast("" + response.resultMsg);
                                break;
                        }
                        break;
                    case 2:
                        showToast("取消支付");
                        break;
                    default:
                        showToast("" + response.resultMsg);
                        break;
                }
            }
        }, 10);
        OrderManager.getInstance().delOrder(orderId, 0);
    }

    @Override
    public void MidasPayNeedLogin() {
        // As in the pay callback, the order is dropped from OrderManager, here after the session
        // context is set up again.
        showToast("登陆态失效");
        AppSessionUtils.onContextReady(getApplicationContext());
        APLog.i("MidasPayCallBack", "NeedLogin");
        OrderManager.getInstance().delOrder(orderId, 0);

    }

    private NetSceneCallback sendCallback = new NetSceneCallback() {
        // Counts consecutive -30112 responses; it is volatile and read and raised through
        // synchronized methods, while the runnable below is where it is used.
        volatile int retryCount = 0;

        @Override
        public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject responseJson, Object extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog and the re-request notice close for every outcome before it is
                    // handled.
                    loadingDialog.dismiss();
                    hideProgress();
                    if (errCode == 0 && errType == 0) {
                        if (responseJson != null) {
                            JSONObject object = responseJson.optJSONObject("data");
                            if (object != null) {
                                // The order id is stored before paying so the payment callbacks
                                // can delete it and returnPkgResult can return it.
                                orderId = object.optString("orderId");
                                PayHelper.getInstance().pay(PkgSingleActivity.this, orderId, object.optString("urlParams"), sendRoleId, PkgSingleActivity.this);
                                OrderManager.getInstance().addOrder(orderId, 0, gameId);
                            }
                        }
                    } else if (errCode == -30112 && getRetryCount() < 3) {
                        incrementRetry();
                        showProgress("票据失效，重新发起创建订单请求...");
                        submitSend();
                    } else {
                        showToast(errMsg + "");
                    }
                    // Any other code, success included, resets the count, so a later -30112 again
                    // gets three retries.
                    if (errCode != -30112) {
                        retryCount = 0;
                    }
                }
            });
        }

        final synchronized void incrementRetry() {
            retryCount++;
        }

        final synchronized int getRetryCount() {
            return retryCount;
        }
    };
}
