/*
 * Screen where the user writes the greeting sent with a request to join a circle. onCreate reads
 * the circle id from the intent and pre-fills the editor with a greeting built from the user's
 * nickname. It then turns the title bar's function view into a finish button. Pressing it sends
 * the text through RecommendCircleManager.joinCircle, and a successful join returns RESULT_OK to
 * the caller and closes the screen.
 */
package com.tencent.gamehelper.ui.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.moment.circle.RecommendCircleManager;
import com.tencent.gamehelper.ui.moment.circle.RecommentCircle;
import com.tencent.gamehelper.view.ClearEditText;
import com.tencent.gamehelper.view.TGTToast;

public class CircleJoinConfirmActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until setContentView and bind have
     * run.
     */
    @BindView(R.id.edit_name)
    protected ClearEditText mEditText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_private_edit_name);
        ButterKnife.bind(this);
        setTitle("附加消息");
        // A missing extra defaults to 0, which the check below treats as no circle and closes the
        // screen.
        final long circleId = getIntent().getLongExtra("circleId", 0L);
        final AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (isDestroyed_()) {
            return;
        } else {
            AppContact appContact = AppContactManager.getInstance().getAppContact(JsonUtil.parseLong(accountInfo.userId));
            // Uses the contact's f_nickname when a contact exists and that name is non-empty,
            // otherwise falls back to the account's nickName.
            String str = "大家好，我是" + ((appContact == null || TextUtils.isEmpty(appContact.f_nickname)) ? accountInfo.nickName : appContact.f_nickname);
            if (circleId == 0) {
                finish();
                return;
            }
            mEditText.setText(str);
            // Moves the cursor after the pre-filled greeting so typing appends to it.
            mEditText.setSelection(str.length());
            TextView textView = getFunctionView();
            // Without a function view there is no way to submit, and the screen only shows the
            // greeting.
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("完成");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Editable text = mEditText.getText();
                        if (text != null) {
                            // Only an empty string is rejected; whitespace alone passes and is
                            // sent as typed.
                            if (TextUtils.isEmpty(text.toString())) {
                                TGTToast.showToast("请输入有效信息");
                                return;
                            }
                            new RecommendCircleManager(view.getContext()).joinCircle(AccountMgr.getInstance().getCurrentGameId(), circleId, NumberUtils.toLong(accountInfo.userId), text.toString(), new RecommendCircleManager.JoinCircleCallback() {
                                @Override
                                public void onJoinSucceeded(RecommentCircle recommentCircle, String str) {
                                    // The callback can arrive after the activity is gone, in which
                                    // case the toast and result are skipped.
                                    if (!isDestroyed_()) {
                                        TGTToast.showToast(str);
                                        // -1 is Activity.RESULT_OK, which lets the caller tell a
                                        // completed join from a back press.
                                        setResult(-1);
                                        finish();
                                    }
                                }

                                @Override
                                public void onJoinFailed(int i, String str) {
                                    // Failure keeps the screen open with the text intact, so
                                    // pressing the button again retries.
                                    TGTToast.showToast(str);
                                }
                            });
                        }
                    }
                });
                return;
            }
            return;
        }
    }
}
