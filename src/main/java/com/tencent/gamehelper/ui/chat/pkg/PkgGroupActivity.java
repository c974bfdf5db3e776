/*
 * Hosts the two package pages in a ViewPager, with page 0 for random and page 1 for normal, kept
 * in sync with two radio buttons. onCreate initialises PayHelper, binds the views and registers a
 * local receiver for ACTION_PKG_RESEND_SUCCESS, which closes the screen. It then builds the title
 * and pager from the current game's currency config. Radio clicks move the pager, and page changes
 * check the matching radio button. The more-menu opens PkgMoreDialog, and every finish plays a
 * slide-out transition.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.pay.PayHelper;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包主页-包括乱入和定向
 */
public class PkgGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initViews through PkgGroupActivity_ViewBinding; they are null
     * before that call.
     */
    @BindView(R.id.rb_pkg_normal)
    RadioButton mRbPkgNormal;
    @BindView(R.id.rb_pkg_random)
    RadioButton mRbPkgRandom;
    @BindView(R.id.vp_pkg)
    ViewPager mVpPkg;

    private CurrencyConfig pkgInfo;
    private PkgPagerAdapter pagerAdapter;

    /**
     * Closes this screen when a resend-success broadcast arrives; registered in initViews and
     * unregistered in onDestroy.
     */
    private PkgResendReceiver resendReceiver = new PkgResendReceiver() {
        @Override
        public void handleIntent(Intent intent) {
            finish();
        }
    };

    /**
     * Maps pages to buttons: page 0 checks the random button and page 1 checks the normal button,
     * the reverse of the mapping in onClick.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            if (i == 0) {
                mRbPkgRandom.setChecked(true);
            } else if (i == 1) {
                mRbPkgNormal.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg_group);

        PayHelper.getInstance().init(this);
        initViews();
        loadPkgInfo();
    }

    private void initViews() {
        // The custom action bar layout is set before the lookups of pkg_more_menu, back and title
        // below.
        getSupportActionBar().setCustomView(R.layout.pkg_action_bar_layout);
        ButterKnife.bind(this);
        ImageView moreMenu = (ImageView) findViewById(R.id.pkg_more_menu);
        moreMenu.setVisibility(View.VISIBLE);
        moreMenu.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mRbPkgNormal.setOnClickListener(this);
        mRbPkgRandom.setOnClickListener(this);

        // The action string must match the one used by whoever broadcasts the resend success; the
        // registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter("ACTION_PKG_RESEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, filter);
    }

    private void loadPkgInfo() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // With no current game nothing is set up, so the title stays unchanged and the pager has
        // no adapter. With a game but no currency config, the activity finishes instead.
        if (gameItem != null) {
            pkgInfo = PkgHelper.getCurrencyConfig(gameItem.f_gameId);
            if (pkgInfo == null) {
                finish();
                return;
            }
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getString(R.string.pkg_title, pkgInfo.currencyName));

            pagerAdapter = new PkgPagerAdapter(getSupportFragmentManager());
            // The listener is attached before the adapter, so the initial page selection already
            // goes through the page-to-radio mapping.
            mVpPkg.setOnPageChangeListener(pageChangeListener);
            mVpPkg.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_pkg_normal) {
            // The normal button shows page 1 and the random button shows page 0, matching the
            // fragment order in PkgPagerAdapter.
            mVpPkg.setCurrentItem(1);
        } else if (id == R.id.rb_pkg_random) {
            mVpPkg.setCurrentItem(0);
        } else if (id == R.id.pkg_more_menu) {
            PkgMoreDialog moreDialog = new PkgMoreDialog(this);
            moreDialog.show();

            Role role = AccountMgr.getInstance().getCurrentRole();
            if (role != null) {
                EventReporter.reportRoleEvent21807(role.f_gameId, role.f_roleId);
            }
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_CANCELED on back. If super.onBackPressed throws, the
        // exception is swallowed and finish() closes the activity instead.
        setResult(Activity.RESULT_CANCELED);
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Because this override sits in finish(), the slide-out animation also plays when
        // finishing from the receiver, the back button or a missing config.
        overridePendingTransition(R.anim.empty, R.anim.slide_out_left_to_right);
    }

    @SuppressLint("UseSparseArrays")
    class PkgPagerAdapter extends FragmentPagerAdapter {

        /**
         * Checked first in getItem. Only positions that are not in it create a fresh fragment.
         */
        private Map<Integer, Fragment> fragmentCache = new HashMap<>();

        public PkgPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Position 0 yields PkgRandomFragment and position 1 yields PkgNormalFragment; any other
         * position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (fragmentCache.containsKey(position)) {
                fragment = fragmentCache.get(position);
            } else {
                if (position == 0) {
                    fragment = new PkgRandomFragment();
                } else if (position == 1) {
                    fragment = new PkgNormalFragment();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, which matches the two radio buttons and the two cases in
            // getItem.
            return 2;
        }
    }

}
