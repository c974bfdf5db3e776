/*
 * Collects a total amount, a packet count and a message for a group red packet, checks them
 * against a per-game currency config, then creates a money order and hands it to Midas payment.
 * initViews binds the views and listeners, and initData loads the role ids, the currency config
 * and its exchange-rate fraction. Both must run before the text watchers' updateMoneyState and
 * updateAmountState can colour the inputs and toggle the send button. Pressing send runs
 * sendPackage, whose server reply passes through SendNetCallback and SendResultTask, which store
 * orderId and start payment with this fragment as the pay callback. MidasPayCallBack then either
 * closes the page through onPaySuccess or shows a toast, and deletes the tracked order.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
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
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.comm.APLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 组队红包::发红包页
 */

public class PkgRandomFragment extends BaseFragment implements View.OnClickListener, IAPMidasPayCallBack {

    /**
     * Host activity, package-visible so SendNetCallback and SendResultTask can post to its UI
     * thread and pass it to payment.
     */
    Activity activity;
    private Context context;
    /**
     * Bound to the looper of the thread that constructs the fragment; MidasPayCallBack posts its
     * result handling here.
     */
    private Handler handler = new Handler();
    /**
     * One callback instance per fragment, so its retry counter carries across the resends that
     * SendResultTask triggers.
     */
    private NetEndCallback netCallback = new SendNetCallback(this);
    /**
     * viewReady and configReady together gate setUserVisibleHint, which may be called before the
     * views exist or after the config turned out to be missing.
     */
    private boolean viewReady;
    private boolean configReady;
    private CurrencyConfig currencyConfig;
    private int textColor;
    private int redColor;
    /**
     * totalMoney, amount and msg hold the values of the last sendPackage call; msg is later put
     * into the result of onPaySuccess.
     */
    private int totalMoney;
    private int amount;
    private String msg;
    /**
     * Exchange rate kept as numerator over denominator, used by sendPackage and both update
     * methods to turn the entered currency amount into money.
     */
    private int rateNum;
    private int rateDen;

    /**
     * Looked up in the activity's layout rather than this fragment's view, and used for every
     * validation message on the page.
     */
    private TextView maxTips;
    private long receiveRoleId;
    LoadingDialog loadingDialog;
    long sendRoleId;
    int gameId;
    /**
     * Filled by SendResultTask once the order is created; read by onPaySuccess and by both Midas
     * callbacks when they delete the order.
     */
    String orderId;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the root element of the layout are not
        // applied.
        return inflater.inflate(R.layout.fragment_pkg_random, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which writes texts into them.
        initViews(view);
        initData();
    }

    private void initViews(View view){
        activity = getActivity();
        context = activity.getApplicationContext();
        ButterKnife.bind(this, view);
        maxTips = (TextView) activity.findViewById(R.id.tv_max_tips);

        mTvTicket.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mEtPkgMoney.addTextChangedListener(moneyWatcher);
        mEtPkgAmount.addTextChangedListener(amountWatcher);
        mTvAgree.setOnClickListener(this);
        mTvMoneyUnit.setOnClickListener(this);
        mTvCurrency.setOnClickListener(this);

        // The member text comes from the launching intent and is formatted as given, so a missing
        // extra is passed to the format as null.
        String member = activity.getIntent().getStringExtra("PKG_GROUP_MEMBER");
        mTvMemberAmount.setText(getString(R.string.pkg_group_member, member));

        loadingDialog = new LoadingDialog(activity);
        // Set last so setUserVisibleHint only sees fully bound views.
        viewReady = true;
    }

    private void initData(){
        Intent intent = activity.getIntent();
        sendRoleId = intent.getLongExtra("PKG_SEND_ROLE_ID", 0);
        receiveRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", 0);
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game, gameId becomes -1 and the currency config is looked up with that
        // value.
        gameId = game == null? -1 : game.f_gameId;

        textColor = getResources().getColor(R.color.pkg_text_black);
        redColor = getResources().getColor(R.color.pkg_red_normal);

        currencyConfig = PkgHelper.getCurrencyConfig(gameId);
        // No config for this game means nothing can be priced, so the activity closes and
        // configReady stays false.
        if(currencyConfig == null){
            activity.finish();
        } else {
            mTvCurrency.setText(currencyConfig.currencyName);
            mBtnSend.setText(getString(R.string.pkg_put_to, currencyConfig.currencyName));
            mTvTicket.setText(getString(R.string.pck_ticket_what, currencyConfig.currencyName));
            mTvTicket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvTicket.getPaint().setAntiAlias(true);

            mTvAmountTips.setText(getString(R.string.pkg_num, currencyConfig.currencyName));

            mTvAgree.setText(getString(R.string.pkg_license_tips, PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId)));
            mTvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvAgree.getPaint().setAntiAlias(true);
            configReady = true;
            // 汇率拆成分子、分母
            int[] rate = JsonUtil.toFraction(currencyConfig.rate);
            // rate[0] is used as the numerator and rate[1] as the denominator in every conversion
            // below.
            rateNum = rate[0];
            rateDen = rate[1];
            EventReporter.reportRandomPkgPageShow(gameId, sendRoleId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-runs both validators each time the page becomes visible, so the button state and tips
        // match inputs typed earlier; amount runs first, so when neither returns early, the money
        // check's tip and button state are the ones left showing.
        if(isVisibleToUser && viewReady && configReady){
            updateAmountState();
            updateMoneyState();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Dispatch by view id; each branch returns, so one click triggers at most one action.
        if (viewId == R.id.tv_pkg_what) {
            // 跳转到web页面——红包券说明
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The help page URL is a format string filled with gameId.
            intent.putExtra("open_url", getString(R.string.pkg_ticket_lisence, gameId));
            startActivity(intent);
            return;

        } else if (viewId == R.id.btn_pkg_send) {
            // 创建金额订单
            if (!mCbAgree.isChecked()) {
                // Sending also requires the agreement checkbox, which the validators do not look
                // at, so the send button can be enabled while it is unchecked.
                showToast(getString(R.string.pkg_agree_first));
            } else {
                sendPackage();
                // The click is reported even when sendPackage stops at a validation tip.
                EventReporter.reportRandomPkgSendClick(gameId, sendRoleId);
            }
            return;

        } else if (viewId == R.id.tv_pkg_agree) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("open_url", getString(R.string.pkg_money_lisence, gameId));
            startActivity(intent);
            return;

        } else if (viewId == R.id.tv_pkg_unit) {
            // 切换到输入编辑框
            mEtPkgAmount.requestFocus();
            // Tapping the unit or currency label focuses the matching input field and opens the
            // keyboard.
            CommonUtils.setSoftInputVisible(activity, true);
            return;

        } else if (viewId == R.id.tv_pkg_currency) {
            // 切换到输入编辑框
            mEtPkgMoney.requestFocus();
            CommonUtils.setSoftInputVisible(activity, true);
            return;

        } else {
            return;
        }
    }

    @SuppressLint("DefaultLocale")
    void sendPackage() {
        // Also reached from SendResultTask on a retry, when the fragment may already be detached
        // and getView() returns null.
        if(getActivity() == null || getView() == null){
            return;
        }

        try {
            // Integer.valueOf throws NumberFormatException for an empty field, non-digits or a
            // value beyond int range, and the catch below turns that into an error toast.
            totalMoney = Integer.valueOf(mEtPkgMoney.getText().toString());
            amount = Integer.valueOf(mEtPkgAmount.getText().toString());
            msg = mEtMsg.getText().toString();
            if(TextUtils.isEmpty(msg)) {
                msg = getString(R.string.pkg_def_leave_msg);
            }

            // 保证每个红包有钱
            final int money = totalMoney;
            // Checks run in order: count minimum, total minimum, per-packet minimum; the first
            // failure shows its tip in maxTips and no order is sent.
            final int totalCount = amount;
            if (totalCount < currencyConfig.minCount) {
                maxTips.setText(getString(R.string.pkg_group_min, currencyConfig.minCount));
                maxTips.setVisibility(View.VISIBLE);
            } else if (totalMoney < currencyConfig.totalMin) {
                maxTips.setText(getString(R.string.pkg_total_min, currencyConfig.totalMin, currencyConfig.currencyName));
                maxTips.setVisibility(View.VISIBLE);
            } else if (money / totalCount < currencyConfig.singleMin) {
                // Integer division floors the average, e.g. 10 over 3 packets gives 3, so the
                // check passes only if each packet can get at least singleMin whole units.
                maxTips.setText(getString(R.string.pkg_single_min, currencyConfig.singleMin, currencyConfig.currencyName));
                maxTips.setVisibility(View.VISIBLE);
            } else {
                // The user cannot dismiss this dialog; SendResultTask dismisses it when the server
                // replies.
                loadingDialog.setTips(getString(R.string.pkg_wait));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // Converts the currency amount to money rounded to two decimals, formatted with US
                // symbols so the decimal separator is always '.', which Float.valueOf can parse;
                // e.g. rate 1/10 and 55 units give 5.5, formatted as "5.50" and stored as 5.5.
                float realMoney = Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(rateNum * money * 1d / rateDen));
                // The order carries both the converted money and the raw currency amount, along
                // with count, currency id, game and message.
                CreateMoneyOrderScene scene = new CreateMoneyOrderScene(sendRoleId,
                        3, receiveRoleId, totalCount, realMoney, money, currencyConfig.currencyId, gameId, msg);
                scene.setCallback(netCallback);
                // The reply goes to netCallback, which moves its handling onto the activity's UI
                // thread.
                SceneCenter.getInstance().sendAsync(scene);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast(getString(R.string.pkg_money_err));
        }
    }

    /**
     * Filled by PkgRandomFragment_ViewBinding when ButterKnife.bind runs in initViews, and set
     * back to null by its unbind.
     */
    @BindView(R.id.et_pkg_amount) EditText mEtPkgAmount;
    @BindView(R.id.tv_pkg_group_member) TextView mTvMemberAmount;
    @BindView(R.id.tv_pkg_money_tips) TextView mTvMoneyTips;
    @BindView(R.id.et_pkg_money) EditText mEtPkgMoney;
    @BindView(R.id.tv_pkg_currency) TextView mTvCurrency;
    @BindView(R.id.et_pkg_leave_msg) EditText mEtMsg;
    @BindView(R.id.tv_pkg_to_rmb) TextView mTvToRMB;
    @BindView(R.id.btn_pkg_send) Button mBtnSend;
    @BindView(R.id.tv_pkg_what) TextView mTvTicket;
    @BindView(R.id.tv_pkg_unit) TextView mTvMoneyUnit;
    @BindView(R.id.tv_pkg_amount_tips) TextView mTvAmountTips;
    @BindView(R.id.tv_pkg_agree) TextView mTvAgree;
    @BindView(R.id.cb_pkg_agree) CheckBox mCbAgree;

    /**
     * Runs after each edit of the money field and when the page is shown. A count above maxCount
     * returns early with the amount views red. An unparsable field counts as 0 and disables send.
     * An average per packet above singleMax, or with no count a total above singleMax, marks the
     * money red. A total above totalMax overrides any earlier tip. Send is enabled only when the
     * input is OK and both numbers are positive.
     */
    public synchronized void updateMoneyState() {
        String money = mEtPkgMoney.getText().toString();
        // setText inside afterTextChanged re-enters this method through moneyWatcher, so "007"
        // loses one zero per pass until it reads "7", and a lone "0" becomes empty.
        if (money.startsWith("0")) {// 不允许输入0开头的数
            mEtPkgMoney.setText(money.substring(1, money.length()));
        }

        CharSequence tips = "";
        boolean inputOK = false;
        int moneyColor = textColor;
        int amountColor = textColor;

        // These locals shadow the fields of the same name, so validating never changes what
        // sendPackage last stored.
        int totalMoney = 0;
        int amount = 0;

        try{
            // An empty field throws here, leaving amount at 0 and send disabled.
            amount = Integer.valueOf(mEtPkgAmount.getText().toString());
            if(amount > currencyConfig.maxCount){
                // - 个数超限
                moneyColor = textColor;
                amountColor = redColor;
                mBtnSend.setEnabled(false);
                mTvAmountTips.setTextColor(amountColor);
                mEtPkgAmount.setTextColor(amountColor);
                mTvMoneyUnit.setTextColor(amountColor);
                mTvMoneyTips.setTextColor(moneyColor);
                mEtPkgMoney.setTextColor(moneyColor);
                mTvCurrency.setTextColor(moneyColor);
                maxTips.setText(getString(R.string.pkg_group_max, currencyConfig.maxCount));
                maxTips.setVisibility(View.VISIBLE);
                return;
            }
        }catch(NumberFormatException e){
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        try{
            totalMoney = Integer.valueOf(mEtPkgMoney.getText().toString());
        }catch(NumberFormatException e){
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        if(amount > 0 && totalMoney > 0){
            // Compared as doubles with a small tolerance, so an average exactly at the limit
            // passes; e.g. 101 over 10 packets is 10.1 and exceeds a singleMax of 10, while 100
            // over 10 passes.
            if(((double)totalMoney)/amount - currencyConfig.singleMax > 0.000001d){
                // - 单个红包超限 金额标红
                moneyColor = redColor;
                // The tip shows the limit multiplied by currencyConfig.rate rather than singleMax
                // itself.
                tips = getString(R.string.pkg_single_max, currencyConfig.singleMax * currencyConfig.rate);
            }else{
                inputOK = true;
            }

        }else if(totalMoney > currencyConfig.singleMax && amount == 0){
            // With no count yet, the whole total is treated as one packet, so the total alone must
            // not exceed singleMax.
            moneyColor = redColor;
            tips = getString(R.string.pkg_single_max, currencyConfig.singleMax * currencyConfig.rate);
        }else{
            inputOK = true;
        }

        // Checked last, so the total-limit tip replaces a per-packet tip when both apply.
        if(totalMoney > currencyConfig.totalMax){
            // - 总金额超限 金额标红
            moneyColor = redColor;
            tips = getString(R.string.pkg_total_max, (int)(currencyConfig.totalMax * currencyConfig.rate));
            inputOK = false;
        }

        if(!inputOK){
            mBtnSend.setEnabled(false);
            maxTips.setText(tips);
            maxTips.setVisibility(View.VISIBLE);
        }else{
            // Input with no problems but an empty or zero field hides the tip and still keeps send
            // disabled.
            if(totalMoney > 0 && amount > 0){
                mBtnSend.setEnabled(true);
                maxTips.setVisibility(View.GONE);
            }else{
                mBtnSend.setEnabled(false);
                maxTips.setVisibility(View.GONE);
            }
        }

        // Only the money views are recoloured here; the amount views keep the colour they already
        // had.
        mTvMoneyTips.setTextColor(moneyColor);
        mEtPkgMoney.setTextColor(moneyColor);
        mTvCurrency.setTextColor(moneyColor);
        // Cast to long before multiplying so a large amount times rateNum cannot overflow int;
        // e.g. 1000 at 1/10 shows 100.0.
        mTvToRMB.setText(getString(R.string.pkg_translate_money, (long) totalMoney * rateNum*1d/rateDen));
    }

    /**
     * Same checks as updateMoneyState, run after each edit of the count field; unlike it, the
     * final step recolours both the amount and the money views, so an amount shown red earlier
     * turns back once the count is within maxCount.
     */
    public synchronized void updateAmountState(){
        String amount = mEtPkgAmount.getText().toString();
        if (amount.startsWith("0")) {// 不允许输入0开头的数
            mEtPkgAmount.setText(amount.substring(1, amount.length()));
        }

        CharSequence tips = "";
        boolean inputOK = false;
        int amountColor = textColor;
        int moneyColor = textColor;

        int totalMoney = 0;
        int totalAmount = 0;

        try{
            totalAmount = Integer.valueOf(mEtPkgAmount.getText().toString());
            if(totalAmount > currencyConfig.maxCount){
                // - 个数超限
                amountColor = redColor;
                moneyColor = textColor;
                mBtnSend.setEnabled(false);
                mTvAmountTips.setTextColor(amountColor);
                mEtPkgAmount.setTextColor(amountColor);
                mTvMoneyUnit.setTextColor(amountColor);
                mTvMoneyTips.setTextColor(moneyColor);
                mEtPkgMoney.setTextColor(moneyColor);
                mTvCurrency.setTextColor(moneyColor);
                maxTips.setText(getString(R.string.pkg_group_max, currencyConfig.maxCount));
                maxTips.setVisibility(View.VISIBLE);
                return;
            }
        }catch(NumberFormatException e){
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        try{
            totalMoney = Integer.valueOf(mEtPkgMoney.getText().toString());
        }catch(NumberFormatException e){
            mBtnSend.setEnabled(false);
            e.printStackTrace();
        }

        if(totalAmount > 0 && totalMoney > 0){
            if(((double)totalMoney)/totalAmount - currencyConfig.singleMax > 0.000001d){
                // - 单个红包超限 金额标红
                moneyColor = redColor;
                tips = getString(R.string.pkg_single_max, currencyConfig.singleMax * currencyConfig.rate);
            }else{
                inputOK = true;
            }

        }else if(totalMoney > currencyConfig.singleMax && totalAmount == 0){
            moneyColor = redColor;
            tips = getString(R.string.pkg_single_max, currencyConfig.singleMax * currencyConfig.rate);
        }else{
            inputOK = true;
        }

        if(totalMoney > currencyConfig.totalMax){
            // - 总金额超限 金额标红
            moneyColor = redColor;
            tips = getString(R.string.pkg_total_max, (int)(currencyConfig.totalMax * currencyConfig.rate));
            inputOK = false;
        }

        if(!inputOK){
            mBtnSend.setEnabled(false);
            maxTips.setText(tips);
            maxTips.setVisibility(View.VISIBLE);
        }else{
            if(totalMoney > 0 && totalAmount > 0){
                mBtnSend.setEnabled(true);
                maxTips.setVisibility(View.GONE);
            }else{
                mBtnSend.setEnabled(false);
                maxTips.setVisibility(View.GONE);
            }
        }

        mTvAmountTips.setTextColor(amountColor);
        mEtPkgAmount.setTextColor(amountColor);
        mTvMoneyUnit.setTextColor(amountColor);
        mTvMoneyTips.setTextColor(moneyColor);
        mEtPkgMoney.setTextColor(moneyColor);
        mTvCurrency.setTextColor(moneyColor);
        mTvToRMB.setText(getString(R.string.pkg_translate_money, (long) totalMoney * rateNum*1d/rateDen));
    }

    /**
     * Both watchers act only after the text has changed; their other two callbacks are empty.
     */
    TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateMoneyState();
        }
    };

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateAmountState();
        }
    };

    /**
     * 支付成功之后 回到上一页
     */
    private void onPaySuccess() {
        // orderId comes from SendResultTask; without it there is nothing to report back, so the
        // page stays open.
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单号有误");
            return;
        }
        final Intent intent = new Intent();
        final boolean fromLicense = activity.getIntent().getBooleanExtra("PKG_ENTER_FROM_LICENSE", false);
        // Normally the order id and message go back to the launching activity as its result; when
        // the page was opened from the license flow, they are sent as a local broadcast together
        // with the receiver role id.
        if (!fromLicense) {
            intent.putExtra("PKG_ORDER_ID", orderId);
            intent.putExtra("PKG_MSG", msg);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            intent.setAction("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
            intent.putExtra("PKG_ORDER_ID", orderId);
            intent.putExtra("PKG_MSG", msg);
            intent.putExtra("PKG_RECEIVE_ROLE_ID", receiveRoleId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        activity.finish();
    }

    @Override
    public void MidasPayCallBack(final APMidasResponse response) {
        // Handling is posted with a 10 ms delay onto the handler's thread instead of running on
        // whatever thread Midas calls back on; the order deletion below therefore runs before this
        // runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only resultCode 0 with payState 0 counts as paid; resultCode 2 or payState 1
                // shows a cancel toast, and anything else shows Midas's message, where + "" turns
                // a null message into "null".
                switch (response.resultCode) {
                    case 0:
                        switch (response.payState) {
                            case 0:
                                onPaySuccess();
                                break;
                            case 1:
                                showToast("取消支付");
                                break;
                            case 2:
                                showToast(response.resultMsg + "");
                                break;
                            default:
                                showToast(response.resultMsg + "");
                                break;
                        }
                        break;
                    case 2:
                        showToast("取消支付");
                        break;
                    default:
                        showToast(response.resultMsg + "");
                        break;
                }
            }
        }, 10L);
        //删除订单
        OrderManager.getInstance().delOrder(orderId, 0);
    }

    @Override
    public void MidasPayNeedLogin() {
        // When Midas needs a login, the session is handled, a long toast is shown and the order is
        // deleted just as after a finished payment.
        AppSessionUtils.handleNeedLogin(context);
        TGTToast.showToast(context, "登陆态失效", Toast.LENGTH_LONG);
        APLog.i("MidasPayCallBack","NeedLogin");

        //删除订单
        OrderManager.getInstance().delOrder(orderId, 0);
    }

}
