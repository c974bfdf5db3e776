package com.tencent.gamehelper.bookordertip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;

/**
 * Single-button alert shown as its own activity, so it can pop up from a non-activity context.
 */
public class TipAlertDialogActivity extends Activity {
    TextView button;
    TextView contentView;
    TextView titleView;

    public static void start(Context context, String str, String str2, String str3) {
        Intent intent = new Intent(context, TipAlertDialogActivity.class);
        intent.putExtra("title", str);
        intent.putExtra("content", str2);
        intent.putExtra("jumpInfo", str3);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the caller's context is not an
        // Activity.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.LayoutIds.dialog_alert);
        configureWindowWidth();
        titleView = (TextView) findViewById(AppResources.IdRes2.tv_title);
        contentView = (TextView) findViewById(AppResources.IdRes2.tv_text1);
        // 8 is View.GONE; the second text, left button and divider are hidden so only the right
        // button remains.
        findViewById(AppResources.IdRes2.tv_text2).setVisibility(8);
        findViewById(AppResources.IdRes2.btn_left).setVisibility(8);
        findViewById(AppResources.IdRes2.iv_btn_divider).setVisibility(8);
        this.button = (TextView) findViewById(AppResources.IdRes2.btn_right);
        bindIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntent(intent);
    }

    /**
     * Also called from onNewIntent, so a reused instance shows the newest title, content and jump
     * target.
     */
    private void bindIntent(Intent intent) {
        final String stringExtra = intent.getStringExtra("title");
        final String stringExtra2 = intent.getStringExtra("content");
        final String stringExtra3 = intent.getStringExtra("jumpInfo");
        this.titleView.setText(stringExtra);
        this.contentView.setText(stringExtra2);
        this.button.setBackgroundResource(AppResources.DrawableIds.selector_dialog_one_btn_bg);
        this.button.setText("查看");
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty jump target only closes the dialog.
                if (!TextUtils.isEmpty(stringExtra3)) {
                    Jumper.jump(TipAlertDialogActivity.this, new HomePageFunction(stringExtra3));
                }
                TipAlertDialogActivity.this.finish();
            }
        });
    }

    // Dialog takes 80% of the screen width and wraps its content height.
    private void configureWindowWidth() {
        getWindow().setLayout((int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.8d), -2);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the closing animation; this has to run after super.finish().
        overridePendingTransition(0, 0);
    }
}
