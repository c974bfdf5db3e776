/*
 * Shows the signed-in account and toggles a pending-unbind flag kept in global preferences.
 * refreshViews reads the flag back, caches it in a field and restyles the tip and the button text.
 * The first tap sets the flag. While the flag is set, a tap opens a confirmation dialog whose OK
 * button clears it again.
 */
package com.tencent.gamehelper.ui.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;

public class UnBindAccountActivity extends BaseActivity {

    private ImageView avatarView;
    private TextView accountView;
    private TextView tipView;
    private Button unbindButton;

    /**
     * Cached copy of the stored flag. refreshViews updates it, and the click listener branches on
     * it.
     */
    private boolean unbinding = false;
    /**
     * Replaced on each showUnbindDialog call. The OK handler dismisses whichever dialog this field
     * holds at that moment.
     */
    private AlertDialog confirmDialog;
    private int hours;
    private TextView hourText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind_account_layout);
        initViews();
        refreshViews();
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.main_avatar);
        accountView = (TextView) findViewById(R.id.login_account);
        tipView = (TextView) findViewById(R.id.unbind_tip);
        unbindButton = (Button) findViewById(R.id.unbind_account_btn);
        unbindButton.setOnClickListener(unbindClickListener);
    }

    /**
     * Called after every flag change to bring the views back in line with preferences.
     */
    private void refreshViews() {
        setTitle("登录帐号");
        ImageLoader.getInstance().displayImage(GlobalPrefs.getInstance().getString("avatar"), avatarView);
        // The account comes from the launching intent's login_account extra. If that extra is
        // missing, null is passed as the format argument.
        String loginAccount = getIntent().getStringExtra("login_account");
        accountView.setText(getString(R.string.setting_main_account, loginAccount));
        unbinding = GlobalPrefs.getInstance().getBoolean("unbinding_login_account_label");
        // In the unbinding state the tip keeps its current text and only turns red. The normal
        // state sets both the colour and the text.
        if (unbinding) {
            tipView.setTextColor(getResources().getColor(R.color.red));
            unbindButton.setText("取消解绑");
        } else {
            tipView.setTextColor(getResources().getColor(R.color.black));
            tipView.setText(R.string.unbind_account_tip);
            unbindButton.setText("帐号解绑");
        }
    }

    private View.OnClickListener unbindClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // While unbinding, a tap opens the confirmation dialog. Otherwise it stores the
            // flag as true and refreshes the views.
            if (unbinding) {
                showUnbindDialog();
            } else {
                GlobalPrefs.getInstance().putBoolean("unbinding_login_account_label", true);
                refreshViews();
            }
        }
    };

    private void showUnbindDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, because the dialog supplies the container through setView.
        View view = inflater.inflate(R.layout.unbind_account_tip_layout, null);
        hourText = (TextView) view.findViewById(R.id.hour_text);
        // Concatenating with an empty string turns the int into text. setText(int) would instead
        // treat it as a resource id.
        hourText.setText("" + hours);

        View okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag and refreshing before the dismiss returns the screen to its
                // normal unbind state.
                GlobalPrefs.getInstance().putBoolean("unbinding_login_account_label", false);
                refreshViews();
                confirmDialog.dismiss();
            }
        });
        View cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        confirmDialog = new AlertDialog.Builder(this).setView(view).create();
        // Taps outside the dialog do not dismiss it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
