/*
 * Shows the first confirmation of a scanned login code for one account and, when the button is
 * pressed, sends that code through the shared GameLogin. The caller's extras carry the account,
 * the code, a prompt text and an optional appidType; the prompt is cut down to the part after the
 * account and shown. The network callback closes the screen on any response with a non-zero error,
 * and a push with filter code 0 hands the account and the push's game name, world and expiry to
 * OfflineConfirmationActivity, then closes this screen.
 */
package com.tencent.gamehelper.ui.scannercode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.statistics.EventReporter;

import gameloginsdk.CallbackPushStruct;
import gameloginsdk.GameLogin;
import gameloginsdk.IGameLoginCallback;

import java.io.Serializable;
import java.util.List;

/**
 * @brief 第一次确认
 */
public class ConfirmationActivity extends BaseActivity {
    private int requestCode = 1002;

    private int appidType;
    private int gameId;
    private String qrcodeContent;
    private String contentMsg;
    private String account;
    private byte[] scannerCode;
    /**
     * Byte arrays sent with the login; the first one holds the prompt text that readIntent trims
     * for display.
     */
    private List<byte[]> scannerData;
    private String scannerAppName;

    private byte[] wtloginGuid;
    private ImageView avatarView;
    private TextView nameView;
    private TextView gameTextView;

    private GameLogin gameLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scanner_code_confirmation);
        // readIntent must run first, because showContent shows the prompt it derives, and
        // initViews must come before showContent, which writes into gameTextView.
        readIntent();
        initViews();
        showContent();
        // Sets this screen's handlers on the single GameLogin that GameLoginManager shares with
        // the scanner, so the login sent from here is answered through them.
        initGameLogin();

        EventReporter.reportScanAccount(account, scannerAppName, gameId);
    }

    private void initGameLogin(){
        gameLogin = GameLoginManager.getInstance(this).getGameLogin();
        gameLogin.setNetworkCallback(new IGameLoginCallback() {

            @Override
            public void onRespCallback(int errCode, int reqType, int filterCode, Object resp) {
                // A refused login (an expired or bad code) ends this confirmation; a taken one goes on with its push.
                if (errCode != 0) {
                    showToast("登录失败，请重新扫码(" + errCode + ")");
                    finish();
                }
            }

            @Override
            public void onPush(int filterCode, Object resp) {
                LogUtil2.log("onpush");
                if (gameLogin == null) {
                    LogUtil2.log("mGameLogin==null");
                    return;
                }

                switch (filterCode) {
                    case 0:
                        // A null payload is ignored and the screen stays open.
                        if (resp != null) {
                            CallbackPushStruct push = (CallbackPushStruct) resp;
                            Intent i = new Intent(ConfirmationActivity.this, OfflineConfirmationActivity.class);
                            i.putExtra("world", push.world);
                            i.putExtra("gameName", push.gameName);
                            i.putExtra("expirtTime", push.expirtTime);
                            i.putExtra("wtloginGuid", wtloginGuid);
                            i.putExtra("account", account);
                            i.putExtra("scanner_data", (Serializable) scannerData);
                            startActivity(i);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * @brief 获取Intent参数
     */
    private void readIntent(){
        final Intent intent = getIntent();
        if (intent != null){
            // appidType falls back to 2 when the extra is absent, as in the intent
            // ScannerCodeActivity builds directly from a decode.
            appidType = intent.getIntExtra("appidType", 2);
            gameId = intent.getIntExtra("gameId", 0);
            scannerCode = intent.getByteArrayExtra("scanner_code");
            account = intent.getStringExtra("account");
            scannerData = (List<byte[]>)intent.getSerializableExtra("scanner_data");

            qrcodeContent = intent.getStringExtra("qrcodeContent");
            scannerAppName = intent.getStringExtra("scannerAppName");

            if (scannerData != null && scannerData.size() > 0){
                try {
                    contentMsg = new String(scannerData.get(0));
                    // Worked example: ScannerCodeActivity stores account + "将登录" + game name +
                    // "，请确认". For account 12345 and game X, this split on the full-width comma
                    // leaves "12345将登录X", k is 5, and the substring "将登录X" drops the account. Both
                    // sides use the platform default charset for the bytes.
                    contentMsg = contentMsg.split("，")[0];
                    System.out.println("mContentMsg:" + contentMsg);
                    int k = contentMsg.indexOf("将");
                    // Without "将", the whole first segment is shown; an exception leaves
                    // contentMsg at its last assigned value.
                    if (k != -1){
                        contentMsg = contentMsg.substring(k);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * @brief 初始化页面控件
     */
    private void initViews(){
        setTitle("扫码确认");
        avatarView = (ImageView)findViewById(R.id.tgt_id_scanner_avatar);
        nameView = (TextView)findViewById(R.id.tgt_id_scanner_name);
        gameTextView = (TextView)findViewById(R.id.tgt_id_scanner_gametext);

        View confirmButton = findViewById(R.id.tgt_id_scanner_conform);
        confirmButton.setOnClickListener(confirmClickListener);
    }
    
    /**
     * @brief 显示界面数据
     */
    private void showContent(){
        gameTextView.setText(contentMsg);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLogin(String account, byte[] ticket, List<byte[]> others){
        // The scanned code goes out as the ticket, together with the prompt bytes and the
        // appidType read from the intent; the outcome arrives in onRespCallback or onPush.
        gameLogin.sendScanLogin(account, ticket, others, appidType);
    }

    /**
     * @brief 确认按钮响应函数
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tgt_id_scanner_conform){
                // The button is marked busy before anything is sent; when no code was passed in,
                // no request goes out and the button stays in that state.
                findViewById(R.id.tgt_id_scanner_conform).setSelected(true);
                ((Button)findViewById(R.id.tgt_id_scanner_conform)).setText("登录中");
                if (scannerCode != null){
                    startLogin(account, scannerCode, scannerData);
                }
            }
        }};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the scan report opened in onCreate with reportScanAccount.
        EventReporter.endScanAccount();
    }
}
