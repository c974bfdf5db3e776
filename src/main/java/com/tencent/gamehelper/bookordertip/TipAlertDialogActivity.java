/*
 * Shows a one-button alert styled as a dialog. start packs title, content and jumpInfo into an
 * intent; onCreate inflates the layout, sizes the window and hides the unused views; bindIntent
 * then fills the texts and wires the button. The same binding runs again in onNewIntent when a new
 * intent reaches an existing instance. Tapping the button jumps through Jumper when jumpInfo is
 * non-empty, and in every case finishes with no exit animation.
 */
package com.tencent.gamehelper.bookordertip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;

public class TipAlertDialogActivity extends Activity {
    TextView button;
    TextView contentView;
    TextView titleView;

    /**
     * Any of the three strings may be null; the text views then show empty text and the button
     * only closes the dialog.
     */
    public static void start(Context context, String title, String content, String jumpInfo) {
        Intent intent = new Intent(context, TipAlertDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("jumpInfo", jumpInfo);
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_alert);
        configureWindowWidth();
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_text1);
        // The second text, left button and divider are hidden so only the right button remains.
        findViewById(R.id.tv_text2).setVisibility(View.GONE);
        findViewById(R.id.btn_left).setVisibility(View.GONE);
        findViewById(R.id.iv_btn_divider).setVisibility(View.GONE);
        this.button = (TextView) findViewById(R.id.btn_right);
        // bindIntent must run after the view lookups above, since it writes to titleView,
        // contentView and button.
        bindIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntent(intent);
    }

    /**
     * The listener captures jumpInfo from this intent, so each call replaces the previous listener
     * and the button acts only on the latest intent.
     */
    private void bindIntent(Intent intent) {
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");
        final String jumpInfo = intent.getStringExtra("jumpInfo");
        this.titleView.setText(title);
        this.contentView.setText(content);
        this.button.setBackgroundResource(R.drawable.selector_dialog_one_btn_bg);
        this.button.setText("查看");
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty jumpInfo skips navigation but still closes the dialog.
                if (!TextUtils.isEmpty(jumpInfo)) {
                    Jumper.jump(TipAlertDialogActivity.this, new HomePageFunction(jumpInfo));
                }
                TipAlertDialogActivity.this.finish();
            }
        });
    }

    // Dialog takes 80% of the screen width and wraps its content height.
    private void configureWindowWidth() {
        getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8d), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition, so the dialog vanishes at
        // once.
        overridePendingTransition(0, 0);
    }
}
