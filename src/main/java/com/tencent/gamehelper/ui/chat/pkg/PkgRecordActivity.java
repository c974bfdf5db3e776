/*
 * Shows the current user's record screen with two pages, received and given, plus totals fetched
 * from the server. onCreate runs initViews, which binds views and registers a local broadcast
 * receiver, then handleIntent, which loads the current role, installs the pager, fills name and
 * avatar, requests the summary and picks the starting page from the intent; onNewIntent repeats
 * both steps. Radio buttons and pager are kept in step in both directions: a button click changes
 * the page, and page selection checks the button. A resend-success broadcast finishes the
 * activity, and onDestroy unregisters the receiver.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetMyMoneyInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;

import org.json.JSONObject;

/**
 * 红包记录
 */

@SuppressLint("UseSparseArrays")
public class PkgRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_pkg_received)
    RadioButton mRbReceived;
    @BindView(R.id.rb_pkg_given)
    RadioButton mRbGiven;

    // 收入金额
    @BindView(R.id.tv_pkg_receive_money)
    TextView mTvReceiveMoney;
    // 红包数
    @BindView(R.id.tv_pkg_received_amount)
    TextView mTvReceiveAmount;
    @BindView(R.id.iv_pkg_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_pkg_name)
    TextView mTvName;


    // 支出金额
    @BindView(R.id.tv_pkg_sent_money)
    TextView mTvSentMoney;
    // 红包数
    @BindView(R.id.tv_pkg_sent_amount)
    TextView mTvSentAmount;

    // 红包列表
    @BindView(R.id.vp_pkg_record)
    ViewPager mVpRecord;

    /**
     * Both pagerAdapter and role are recreated on each handleIntent call.
     */
    private RecordPagerAdapter pagerAdapter;
    private Role role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_records);

        initViews();
        handleIntent(getIntent());

        // Uses the role set in handleIntent; reported only when a current role exists.
        if (role != null) {
            EventReporter.reportRoleEvent21823(role.f_gameId, role.f_roleId);
        }
    }

    private void initViews() {
        getSupportActionBar().setCustomView(R.layout.pkg_action_bar_layout);
        // Binding needs the content view, so initViews must run after setContentView in onCreate.
        ButterKnife.bind(this);

        mRbGiven.setOnClickListener(this);
        mRbReceived.setOnClickListener(this);

        // Title
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(PkgHelper.getRecordTitle());

        // 拣包
        TextView tvPick = (TextView) findViewById(R.id.pkg_function);
        tvPick.setVisibility(View.VISIBLE);
        tvPick.setText(R.string.pkg_pick);
        tvPick.setOnClickListener(this);

        View view = findViewById(R.id.pkg_sub_title);
        view.setVisibility(View.VISIBLE);

        // 返回
        View back = findViewById(R.id.back);
        back.setOnClickListener(this);

        // Any local broadcast with this action closes the screen through resendReceiver; the
        // matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter("ACTION_PKG_RESEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, filter);
    }

    private void handleIntent(Intent intent) {
        // Read before requestSummary and the role-event report, both of which skip their work when
        // it is null.
        role = AccountMgr.getInstance().getCurrentRole();
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        mVpRecord.setAdapter(pagerAdapter);
        mVpRecord.setOnPageChangeListener(pageListener);

        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Name and avatar fall back to stored preference values, each chosen on its own. With no
        // platform account both come from preferences; otherwise each uses the contact's value
        // when the contact exists and that value is non-empty.
        if(accountInfo == null) {
            mTvName.setText(GlobalPrefs.getInstance().getString("nickname"));
            ImageLoader.getInstance().displayImage(GlobalPrefs.getInstance().getString("avatar"), mIvAvatar);
        } else {
            // The account's userId is converted to a long to look up the cached contact.
            AppContact contact = AppContactManager.getInstance().getAppContact(JsonUtil.toLong(accountInfo.userId));
            if(contact != null && !TextUtils.isEmpty(contact.f_nickname)) {
                mTvName.setText(contact.f_nickname);
            } else {
                mTvName.setText(GlobalPrefs.getInstance().getString("nickname"));
            }

            if(contact != null && !TextUtils.isEmpty(contact.f_avatar)) {
                ImageLoader.getInstance().displayImage(contact.f_avatar, mIvAvatar);
            } else {
                ImageLoader.getInstance().displayImage(GlobalPrefs.getInstance().getString("avatar"), mIvAvatar);
            }
        }


        requestSummary();

        // A type of 2 opens the given page (index 1). Anything else, including a missing extra
        // (-1), opens the received page.
        int recordType = intent.getIntExtra("PKG_RECORD_TYPE", -1);
        if (recordType == 2) {
            mVpRecord.setCurrentItem(1);
        } else {
            mVpRecord.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_pkg_received) {
            mVpRecord.setCurrentItem(0);
        } else if (id == R.id.rb_pkg_given) {
            mVpRecord.setCurrentItem(1);
        } else if (id == R.id.pkg_function) {
            openPickPage();

            // The click is reported only when a role is known; the pick page opens either way.
            if (role != null) {
                EventReporter.reportRoleEvent21825(role.f_gameId, role.f_roleId);
            }
        } else if (id == R.id.back) {
            finish();
        }
    }


    /**
     * 打开拣包页面
     */
    public void openPickPage() {
        Intent intent = new Intent(this, PkgPickActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initViews();
        handleIntent(intent);
    }

    /**
     * Creates page fragments by position. FragmentPagerAdapter calls getItem only when the
     * FragmentManager holds no fragment for that position yet.
     */
    private class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null, but getCount limits the pager to
            // those two.
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = new PkgReceivedRecordFrament();
            } else if (position == 1) {
                fragment = new PkgSentRecordFrament();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Overrides the receiver's own handleIntent hook, not this activity's method of the same name.
     */
    private PkgResendReceiver resendReceiver = new PkgResendReceiver() {
        @Override
        public void handleIntent(Intent intent) {
            finish();
        }
    };

    private void requestSummary() {
        if (role != null) {
            // The summary is requested per game, using only the role's game id.
            GetMyMoneyInfoScene scene = new GetMyMoneyInfoScene(role.f_gameId);
            scene.setCallback(summaryCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    private NetEndCallback summaryCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int sceneId, final int errCode, final String errMsg, final JSONObject responseJson, Object extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errCode == 0 && sceneId == 0) {
                        if (responseJson != null) {
                            JSONObject dataJson = responseJson.optJSONObject("data");
                            // Counts and amounts default to 0, so a response without data still
                            // fills the four views, with zeros.
                            int receiveNum = 0;
                            long receiveAmount = 0;
                            int sendNum = 0;
                            long sendAmount = 0;

                            if (dataJson != null) {
                                receiveNum = dataJson.optInt("receiveNum");
                                // Amounts are read as long through JsonUtil.getLong, while counts
                                // use optInt.
                                receiveAmount = JsonUtil.getLong(dataJson, "receiveAmount");
                                sendNum = dataJson.optInt("sendNum");
                                sendAmount = JsonUtil.getLong(dataJson, "sendAmount");
                            }

                            // The currency name follows the current game and is joined directly
                            // after the number: an amount of 150 shows as 150 followed by the
                            // name, with no space.
                            String moneyName = PkgHelper.getCurrencyName(AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
                            mTvReceiveAmount.setText(getString(R.string.pkg_received, receiveNum));
                            mTvReceiveMoney.setText(receiveAmount + moneyName);

                            mTvSentAmount.setText(getString(R.string.pkg_given, sendNum));
                            mTvSentMoney.setText(sendAmount + moneyName);
                        }
                    } else {
                        // On failure the summary views keep their previous text.
                        showToast("" + errMsg);
                    }
                }
            });
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking the button here keeps the tab buttons in step with swipes; the buttons' own
            // clicks drive the pager in onClick.
            if (position == 0) {
                mRbReceived.setChecked(true);
            } else if (position == 1) {
                mRbGiven.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews, so the receiver no longer calls finish after the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
    }


}
