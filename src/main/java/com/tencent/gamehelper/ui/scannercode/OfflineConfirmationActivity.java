/*
 * Second confirmation after the server's push: names the game and world being logged into and asks
 * the user to answer within a countdown. A Timer thread ticks once a second into tickHandler on
 * the main thread, which redraws the remaining seconds and, at zero, answers as the cancel button
 * would. The confirm button sends sendGameConfirm with 1 and the cancel button with 2, for the
 * account and guid passed in; each path then stops the timer and closes the screen.
 */
package com.tencent.gamehelper.ui.scannercode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.statistics.EventReporter;

import gameloginsdk.GameLogin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief 二次确认
 */
public class OfflineConfirmationActivity extends BaseActivity {
    private String contentMsg;
    private String account;
    private byte[] wtloginGuid;
    private ImageView avatarView;
    private TextView nameView;
    private TextView gameTextView;
    private TextView countTimeView;
    /**
     * Seconds left; starts at the expirtTime extra, or 60 when the intent lacks it, and is changed
     * only in tickHandler on the main thread.
     */
    int countdown;
    Timer countdownTimer;

    private GameLogin gameLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scanner_code_offlineconfirmation);
        readIntent();
        initViews();
        showTitle();
        startCountdown();

        // gameLogin is read after the timer starts, but the first tick is a message handled only
        // after onCreate returns, so it is already set when any tick uses it.
        gameLogin = GameLoginManager.getInstance(this).getGameLogin();
    }
    
    /**
     * @brief 获取Intent参数
     */
    private void readIntent(){
        final Intent intent = getIntent();
        if (intent != null){
            wtloginGuid = intent.getByteArrayExtra("wtloginGuid");
            account = intent.getStringExtra("account");
            String gameName = intent.getStringExtra("gameName");
            String world = intent.getStringExtra("world");
            contentMsg = "正在登录游戏 " + gameName + "(" + world + ")";
            countdown = intent.getIntExtra("expirtTime", 60);
        }
    }
    
    /**
     * @brief 初始化页面控件
     */
    private void initViews(){
        avatarView = (ImageView)findViewById(R.id.tgt_id_scanner_avatar);
        nameView = (TextView)findViewById(R.id.tgt_id_scanner_name);
        gameTextView = (TextView)findViewById(R.id.tgt_id_scanner_gametext);
        countTimeView = (TextView)findViewById(R.id.tv_countTime);
        
        View conformButton = findViewById(R.id.tgt_id_scanner_conformbtn);
        View cancelButton = findViewById(R.id.tgt_id_scanner_cancelbtn);
        
        conformButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }
    
    /**
     * @brief 显示标题
     */
    private void showTitle(){
        gameTextView.setText(contentMsg);
    }
    
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tgt_id_scanner_conformbtn) {
                if (gameLogin != null){
                    try {
                        // 1 goes with the confirm button; the cancel button and the timeout send
                        // 2. A failing send still ends with the screen closed.
                        gameLogin.sendGameConfirm(account, wtloginGuid, 1);
                    } catch (Exception e) {
                        finish();
                    }
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    // Nulling the field marks the timer as stopped, so the timeout branch does not
                    // cancel it a second time.
                    countdownTimer = null;
                }
                finish();
            } else if(id == R.id.tgt_id_scanner_cancelbtn) {
                if (gameLogin != null){
                    try {
                        gameLogin.sendGameConfirm(account, wtloginGuid, 2);
                    } catch (Exception e) {
                        finish();
                    }
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                finish();
            }
        }
    };

    private void startCountdown(){
        countdownTimer = new Timer();
        // First run with no delay, then every 1000 ms on the Timer's own thread; views are touched
        // only through tickHandler.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tickHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    Handler tickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if (countdown > 0){
                        // The post-decrement shows the value before lowering it: starting at 3,
                        // the ticks at 0, 1 and 2 seconds show 3, 2 and 1, and the tick at 3
                        // seconds finds 0 and sends 2.
                        countTimeView.setText(Html.fromHtml(
                                "<font size=\"3\" color=\"#494949\">如不进行操作，</font>"
                                + "<font size=\"3\" color=\"red\">" + String.valueOf(countdown--) + "</font>"
                                + "<font size=\"3\" color=\"#494949\">秒后游戏将自动离线</font>"));
                    } else {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        if (gameLogin != null){
                            try {
                                gameLogin.sendGameConfirm(account, wtloginGuid, 2);
                            } catch (Exception e) {
                                finish();
                            }
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the scan report, as ConfirmationActivity's onDestroy also does.
        EventReporter.endScanAccount();
        super.onDestroy();
    }
}
