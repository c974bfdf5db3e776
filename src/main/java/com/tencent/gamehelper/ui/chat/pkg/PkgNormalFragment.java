/*
 * Collects a per-packet value, a packet count and an optional message for a group red packet,
 * checks them against the current game's currency limits, creates a money order on the server and
 * passes it to the Midas pay flow. onViewCreated runs initViews and then initData, which loads the
 * currency config and the rate fraction that every later calculation uses. Both text watchers
 * recompute the limit tip, the colours and the Send button state on each edit. Send leads to
 * sendRedPacket, whose async reply arrives in netCallback, which starts payment. MidasPayCallBack
 * then either ends with finishWithOrder or shows a toast, and orderId is the state these steps
 * share.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.pay.PayHelper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.OrderManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.CreateMoneyOrderScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.comm.APLog;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 红包发送Fragment
 */

public class PkgNormalFragment extends BaseFragment implements View.OnClickListener, IAPMidasPayCallBack {

    /**
     * Inflates with a null parent, so the root's layout params from XML are not applied; the
     * fragment manager attaches the returned view.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pkg_normal, null);
    }

    /**
     * initViews must run before initData, because it sets activity and binds the views that
     * initData writes the currency labels into.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    /**
     * tvMaxTips is looked up in the hosting activity's layout rather than in this fragment's view,
     * so the tip line belongs to the activity. viewInited becomes true only after all listeners
     * are attached.
     */
    private void initViews(View view) {
        activity = getActivity();
        context = activity.getApplicationContext();
        ButterKnife.bind(this, view);
        tvMaxTips = (TextView) activity.findViewById(R.id.tv_max_tips);
        mTvTicket.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mEtPkgMoney.addTextChangedListener(moneyWatcher);
        mEtPkgAmount.addTextChangedListener(amountWatcher);
        mTvAgree.setOnClickListener(this);
        mTvMoneyUnit.setOnClickListener(this);
        mTvCurrency.setOnClickListener(this);
        String group = activity.getIntent().getStringExtra("PKG_GROUP_MEMBER");
        mTvMemberAmount.setText(getString(R.string.pkg_group_member, group));
        loadingDialog = new LoadingDialog(activity);
        viewInited = true;
    }

    /**
     * Reads the role ids from the activity intent, with 0 when an extra is absent, and loads the
     * currency config for the current game. When no config exists the activity is finished and
     * currencyLoaded stays false, so setUserVisibleHint never refreshes.
     */
    private void initData() {
        Intent intent = activity.getIntent();
        sendRoleId = intent.getLongExtra("PKG_SEND_ROLE_ID", 0);
        receiveRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", 0);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // -1 marks that no current game is set; it is still passed to the currency lookup.
        gameId = gameItem == null ? -1 : gameItem.f_gameId;
        normalColor = getResources().getColor(R.color.pkg_text_black);
        redColor = getResources().getColor(R.color.pkg_red_normal);
        currencyInfo = PkgHelper.getCurrencyConfig(gameId);
        if (currencyInfo == null) {
            activity.finish();
        } else {
            mTvCurrency.setText(currencyInfo.currencyName);
            mBtnSend.setText(getString(R.string.pkg_put_to, currencyInfo.currencyName));
            mTvTicket.setText(getString(R.string.pck_ticket_what, currencyInfo.currencyName));
            mTvTicket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvTicket.getPaint().setAntiAlias(true);
            mTvAmountTips.setText(getString(R.string.pkg_num, currencyInfo.currencyName));
            mTvAgree.setText(getString(R.string.pkg_license_tips, PkgHelper.getCurrencyName(AccountMgr.getInstance()
                    .getCurrentGameInfo().f_gameId)));
            mTvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvAgree.getPaint().setAntiAlias(true);
            currencyLoaded = true;
            // The rate is kept as an integer fraction so that conversions multiply first and then
            // divide: with multiplier 1 and divisor 10, a total of 50 converts to 50 * 1 / 10 =
            // 5.0.
            int[] temp = JsonUtil.toFraction(currencyInfo.rate);
            rateMultiplier = temp[0];
            rateDivisor = temp[1];
            EventReporter.reportRoleEvent21805(gameId, sendRoleId);
        }
    }

    private int normalColor;
    private int redColor;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the fragment; MidasPayCallBack uses it.
     */
    private Handler handler = new Handler();
    LoadingDialog loadingDialog;
    Activity activity;
    int gameId;
    private Context context;
    private TextView tvMaxTips;

    /**
     * Last values parsed by sendRedPacket; msg is later sent back to the caller by
     * finishWithOrder.
     */
    private int money;
    private int amount;
    private String msg;
    //发红包限制
    private CurrencyConfig currencyInfo;
    /**
     * Numerator and denominator of the currency rate, filled by initData and used for every money
     * conversion.
     */
    private int rateMultiplier;
    private int rateDivisor;
    /**
     * Both must be true before setUserVisibleHint refreshes, because the refresh methods need
     * bound views and currencyInfo.
     */
    private boolean currencyLoaded;
    private boolean viewInited;
    long sendRoleId;
    private long receiveRoleId;
    /**
     * Set from the create-order reply, read by finishWithOrder, and used to remove the pending
     * order in both pay callbacks.
     */
    String orderId;

    /**
     * Handles the create-order reply on the UI thread. On success it starts payment with the
     * returned order id and URL params. On error -30112 it shows a notice and resends, up to three
     * times; any other error toasts the server message.
     */
    private NetEndCallback netCallback = new NetEndCallback() {

        // Counts resends made for -30112 errors. The values 0, 1 and 2 allow another resend, so at
        // most three follow one chain of failures.
        private volatile int retryCount = 0;

        @Override
        public void onNetEnd(final int code, final int errorCode, final String errorMsg, final JSONObject response,
                Object jsonObjData) {
            // The response is handled on the UI thread because it touches the dialog, toasts and
            // the pay UI. The loading dialog and the re-request notice are dismissed on every
            // outcome.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgress();
                    }
                    // Only a zero transport code together with a zero server code counts as
                    // success. A missing response or data object ends quietly once the dialog is
                    // dismissed.
                    if (code == 0 && errorCode == 0) {
                        if (response != null) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                orderId = data.optString("orderId");
                                String params = data.optString("urlParams");
                                // The order is recorded in OrderManager after pay is started;
                                // MidasPayCallBack and MidasPayNeedLogin remove it again.
                                PayHelper.getInstance().pay(activity, orderId, params, sendRoleId,
                                        PkgNormalFragment.this);
                                OrderManager.getInstance().addOrder(orderId, 0, gameId);
                            }
                        }
                    } else {
                        // sendRedPacket re-reads the input fields, so a resend uses whatever the
                        // user has typed since. With retryCount at 3 the error falls through to
                        // the toast.
                        if (errorCode == -30112 && getRetryCount() < 3) {
                            incrementRetryCount();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showProgress("票据失效，重新发起创建订单请求...");
                            } else {
                                showToast("票据失效，重新发起创建订单请求...");
                            }
                            sendRedPacket();
                        } else {
                            showToast("" + errorMsg);
                        }
                    }
                    // The counter resets on any other outcome, success included. After three
                    // failed resends it stays at 3 until such a reply arrives, so a later -30112
                    // error is toasted at once.
                    if (errorCode != -30112) {
                        retryCount = 0;
                    }
                }
            });
        }

        // The retry check uses these accessors, which lock on the anonymous callback instance.
        private synchronized void incrementRetryCount() {
            retryCount++;
        }

        private synchronized int getRetryCount() {
            return retryCount;
        }
    };

    @BindView(R.id.btn_pkg_n_send)
    Button mBtnSend;
    @BindView(R.id.cb_pkg_n_agree)
    CheckBox mCbAgree;
    @BindView(R.id.et_pkg_leave_n_msg)
    EditText mEtMsg;
    @BindView(R.id.et_pkg_n_amount)
    EditText mEtPkgAmount;
    @BindView(R.id.et_pkg_n_money)
    EditText mEtPkgMoney;
    @BindView(R.id.tv_pkg_n_agree)
    TextView mTvAgree;
    @BindView(R.id.tv_pkg_amount_n_tips)
    TextView mTvAmountTips;
    @BindView(R.id.tv_pkg_n_currency)
    TextView mTvCurrency;
    @BindView(R.id.tv_pkg_group_n_member)
    TextView mTvMemberAmount;
    @BindView(R.id.tv_pkg_money_n_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.tv_pkg_n_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_pkg_n_what)
    TextView mTvTicket;
    @BindView(R.id.tv_pkg_to_n_rmb)
    TextView mTvToRMB;

    /**
     * Dispatches on the view id. The two link texts open WebViewActivity with a URL built from a
     * string resource and gameId. The unit and currency labels move focus to their matching field
     * and show the keyboard.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pkg_n_what) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("open_url", getString(R.string.pkg_ticket_lisence, gameId));
            startActivity(intent);
        } else if (v.getId() == R.id.btn_pkg_n_send) {
            // The agreement checkbox gates only this button; automatic resends from netCallback
            // call sendRedPacket directly.
            if (!mCbAgree.isChecked()) {
                showToast(getString(R.string.pkg_agree_first));
                return;
            }
            sendRedPacket();
            EventReporter.reportRoleEvent21806(gameId, sendRoleId);
        } else if (v.getId() == R.id.tv_pkg_n_agree) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("open_url", getString(R.string.pkg_money_lisence, gameId));
            startActivity(intent);
        } else if (v.getId() == R.id.tv_pkg_n_unit) {
            mEtPkgAmount.requestFocus();
            CommonUtils.toggleSoftInput(activity, true);
        } else if (v.getId() == R.id.tv_pkg_n_currency) {
            mEtPkgMoney.requestFocus();
            CommonUtils.toggleSoftInput(activity, true);
        }
    }

    /**
     * Parses both fields and checks the lower limits in a fixed order: packet count, then total,
     * then per-packet value. Only the first failure is shown, and then no request is sent. Upper
     * limits are not checked here; the refresh methods disable Send instead.
     */
    @SuppressLint("DefaultLocale")
    private void sendRedPacket() {
        try {
            money = Integer.valueOf(mEtPkgMoney.getText().toString());
            amount = Integer.valueOf(mEtPkgAmount.getText().toString());
            msg = mEtMsg.getText().toString();
            msg = TextUtils.isEmpty(msg) ? getString(R.string.pkg_def_leave_msg) : msg;
            // Total in currency units, computed as an int product of per-packet value and count,
            // e.g. 10 per packet × 5 packets = 50.
            int total = (int) money * amount;
            //判断最小值
            if (amount < currencyInfo.minCount) {
                tvMaxTips.setText(getString(R.string.pkg_group_min, currencyInfo.minCount));
                tvMaxTips.setVisibility(View.VISIBLE);
            } else if (total < currencyInfo.totalMin) {
                tvMaxTips.setText(getString(R.string.pkg_total_min, currencyInfo.totalMin, currencyInfo.currencyName));
                tvMaxTips.setVisibility(View.VISIBLE);
            } else if (money < currencyInfo.singleMin) {
                tvMaxTips.setText(getString(R.string.pkg_single_min, currencyInfo.singleMin,
                        currencyInfo.currencyName));
                tvMaxTips.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.setTips(getString(R.string.pkg_wait));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                //计算RMB金额
                float totalRmb = Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(
                        rateMultiplier * total * 1.0 / rateDivisor));
                // Both the converted amount and the raw currency total are sent; the reply goes to
                // netCallback.
                CreateMoneyOrderScene request = new CreateMoneyOrderScene(sendRoleId, 2, receiveRoleId, amount, totalRmb,
                        total, currencyInfo.currencyId, gameId, msg);
                request.setCallback(netCallback);
                SceneCenter.getInstance().sendAsync(request);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast(getString(R.string.pkg_money_err));
        }
    }

    /**
     * Recomputes both field states when the fragment becomes visible, but only once views and
     * currency config are ready. refreshMoneyState runs last, so the tip and the Send state it
     * leaves are what the user sees.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewInited && currencyLoaded) {
            refreshAmountState();
            refreshMoneyState();
        }
    }

    /**
     * Re-validates on every edit of the per-packet field.
     */
    TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshMoneyState();
        }
    };

    /**
     * Validates the count and per-packet fields together, sets the tip line and the Send state,
     * recolours only the per-packet row and updates the money preview. It is synchronized and
     * reentrant: the leading-zero strip below calls setText, which fires the watcher and re-enters
     * this method on the same thread.
     */
    public synchronized void refreshMoneyState() {
        String group = mEtPkgMoney.getText().toString();
        // Removes one leading zero per call, and the nested call fired by setText removes the
        // next, so "007" becomes "07" and then "7". A lone "0" becomes empty and later parses as
        // invalid. The outer call then carries on with the already cleaned text.
        if (group.startsWith("0")) {
            mEtPkgMoney.setText(group.substring(1, group.length()));
        }

        int unitColor = normalColor;
        int memberColor = normalColor;
        int moneyColor = normalColor;

        int numerator = 0;
        //判断总数
        try {
            // A count above maxCount is reported first and returns early, leaving the preview text
            // unchanged; only the count row turns red.
            numerator = Integer.valueOf(mEtPkgAmount.getText().toString());
            if (numerator > currencyInfo.maxCount) {
                unitColor = moneyColor = redColor;
                mBtnSend.setEnabled(false);
                mTvAmountTips.setTextColor(unitColor);
                mEtPkgAmount.setTextColor(unitColor);
                mTvMoneyUnit.setTextColor(unitColor);
                mTvMoneyTips.setTextColor(memberColor);
                mEtPkgMoney.setTextColor(memberColor);
                mTvCurrency.setTextColor(memberColor);
                tvMaxTips.setText(getString(R.string.pkg_group_max, currencyInfo.maxCount));
                tvMaxTips.setVisibility(View.VISIBLE);
                return;
            }
        } catch (NumberFormatException e) {
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        int denominator;
        try {
            // An empty or invalid per-packet value is treated as 0.
            denominator = Integer.valueOf(mEtPkgMoney.getText().toString());
        } catch (NumberFormatException e) {
            mBtnSend.setEnabled(false);
            e.printStackTrace();
            denominator = 0;
        }

        //单个最大值
        String tipMsg = "";
        boolean underLimit = false;
        // The limit shown is singleMax converted by the currency rate.
        if (denominator > currencyInfo.singleMax) {
            moneyColor = redColor;
            tipMsg = getString(R.string.pkg_single_max, (currencyInfo.singleMax * currencyInfo.rate));
            underLimit = true;
        }

        //总金额是否超出范围
        if (numerator * denominator > currencyInfo.totalMax) {
            moneyColor = redColor;
            tipMsg = getString(R.string.pkg_total_max, (int) (currencyInfo.totalMax * currencyInfo.rate));
            underLimit = true;
        }

        // Send is enabled only when no upper limit is exceeded and both values are positive; the
        // lower limits are left to sendRedPacket.
        if (underLimit) {
            mBtnSend.setEnabled(false);
            tvMaxTips.setText(tipMsg);
            tvMaxTips.setVisibility(View.VISIBLE);
        } else {
            if (denominator <= 0 || numerator <= 0) {
                mBtnSend.setEnabled(false);
                tvMaxTips.setVisibility(View.GONE);
            } else {
                mBtnSend.setEnabled(true);
                tvMaxTips.setVisibility(View.GONE);
            }
        }

        mTvMoneyTips.setTextColor(moneyColor);
        mEtPkgMoney.setTextColor(moneyColor);
        mTvCurrency.setTextColor(moneyColor);
        // The long cast makes the value × count × multiplier product a long before the division,
        // e.g. 10 × 5 × 1 / 10 = 5.0.
        mTvToRMB.setText(getString(R.string.pkg_translate_money,
                (long) denominator * numerator * rateMultiplier * 1.0 / rateDivisor));
    }

    /**
     * Re-validates on every edit of the packet-count field.
     */
    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshAmountState();
        }
    };

    /**
     * Runs the same checks and the same reentrant zero strip as refreshMoneyState, but ends by
     * recolouring both rows. That is why editing the count back under maxCount clears the red
     * count row.
     */
    public synchronized void refreshAmountState() {
        String group = mEtPkgAmount.getText().toString();
        if (group.startsWith("0")) {
            mEtPkgAmount.setText(group.substring(1, group.length()));
        }

        int unitColor = normalColor;
        int memberColor = normalColor;
        int moneyColor = normalColor;

        int numerator = 0;
        //判断总数是否超出
        try {
            numerator = Integer.valueOf(mEtPkgAmount.getText().toString());
            if (numerator > currencyInfo.maxCount) {
                unitColor = moneyColor = redColor;
                mBtnSend.setEnabled(false);
                mTvAmountTips.setTextColor(unitColor);
                mEtPkgAmount.setTextColor(unitColor);
                mTvMoneyUnit.setTextColor(unitColor);
                mTvMoneyTips.setTextColor(memberColor);
                mEtPkgMoney.setTextColor(memberColor);
                mTvCurrency.setTextColor(memberColor);
                tvMaxTips.setText(getString(R.string.pkg_group_max, currencyInfo.maxCount));
                tvMaxTips.setVisibility(View.VISIBLE);
                return;
            }
        } catch (NumberFormatException e) {
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        int denominator;
        try {
            denominator = Integer.valueOf(mEtPkgMoney.getText().toString());
        } catch (NumberFormatException e) {
            mBtnSend.setEnabled(false);
            e.printStackTrace();
            denominator = 0;
        }

        //单个最大值
        String tipMsg = "";
        boolean overLimit = false;
        if (denominator > currencyInfo.singleMax) {
            moneyColor = redColor;
            tipMsg = getString(R.string.pkg_single_max, (currencyInfo.singleMax * currencyInfo.rate));
            overLimit = true;
        }

        //总金额是否超出范围
        if (numerator * denominator > currencyInfo.totalMax) {
            moneyColor = redColor;
            tipMsg = getString(R.string.pkg_total_max, (int) (currencyInfo.totalMax * currencyInfo.rate));
            overLimit = true;
        }

        if (overLimit) {
            mBtnSend.setEnabled(false);
            tvMaxTips.setText(tipMsg);
            tvMaxTips.setVisibility(View.VISIBLE);
        } else {
            if (denominator <= 0 || numerator <= 0) {
                mBtnSend.setEnabled(false);
                tvMaxTips.setVisibility(View.GONE);
            } else {
                mBtnSend.setEnabled(true);
                tvMaxTips.setVisibility(View.GONE);
            }
        }

        // Resets the count row to the normal colour; refreshMoneyState never touches these views
        // except on the over-maxCount path.
        mTvAmountTips.setTextColor(unitColor);
        mEtPkgAmount.setTextColor(unitColor);
        mTvMoneyUnit.setTextColor(unitColor);
        mTvMoneyTips.setTextColor(moneyColor);
        mEtPkgMoney.setTextColor(moneyColor);
        mTvCurrency.setTextColor(moneyColor);
        mTvToRMB.setText(getString(R.string.pkg_translate_money,
                (long) denominator * numerator * rateMultiplier * 1.0 / rateDivisor));
    }

    /**
     * Hands the order id and the message back to whoever opened the activity, then closes it.
     * Without an order id nothing is returned and an error toast is shown.
     */
    private void finishWithOrder() {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent;
            // When the intent flag is set, the result goes out as a local broadcast that also
            // carries the receiver role id; otherwise it is returned as a RESULT_OK activity
            // result.
            if (!activity.getIntent().getBooleanExtra("PKG_ENTER_FROM_LICENSE", false)) {
                intent = new Intent();
                intent.putExtra("PKG_ORDER_ID", orderId);
                intent.putExtra("PKG_MSG", msg);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                intent = new Intent("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
                intent.putExtra("PKG_ORDER_ID", orderId);
                intent.putExtra("PKG_MSG", msg);
                intent.putExtra("PKG_RECEIVE_ROLE_ID", receiveRoleId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
            activity.finish();
        } else {
            showToast("订单号有误");
        }
    }

    /**
     * Handles the Midas pay result by posting the decision 10 ms later on handler. Only resultCode
     * 0 with payState 0 finishes with the order. payState 1 and resultCode 2 show a cancel toast,
     * and every other case shows resultMsg.
     */
    @Override
    public void MidasPayCallBack(final APMidasResponse resp) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (resp.resultCode) {
                case 0:
                    switch (resp.payState) {
                    case 0:
                        finishWithOrder();
                        break;
                    case 1:
                        showToast("取消支付");
                        break;
                    case 2:
                        showToast("" + resp.resultMsg);
                        break;
                    default:
                        showToast("" + resp.resultMsg);
                    }
                    break;
                case 2:
                    showToast("取消支付");
                    break;
                default:
                    showToast("" + resp.resultMsg);
                }
            }
        }, 10);
        // Runs right away, before the posted decision, so the pending order is removed on every
        // result, success or not.
        OrderManager.getInstance().delOrder(orderId, 0);
    }

    /**
     * Called when pay needs a new login. It refreshes the session through AppSessionUtils with the
     * application context, tells the user and drops the pending order without finishing the
     * activity.
     */
    @Override
    public void MidasPayNeedLogin() {
        AppSessionUtils.onContextReady(context);
        showToast("登陆态失效");
        APLog.i("MidasPayCallBack", "NeedLogin");
        OrderManager.getInstance().delOrder(orderId, 0);
    }

}
