/*
 * Opens a titled screen holding one UserHeroTimeFragment for the user described by the intent
 * extras. start fills uin, area, user_uuid and forceOwner, setting forceOwner true when userUuid
 * equals the current account's uuid. initViews reads these extras back and fills in the current
 * account when the activity was opened from a link that carries data but no uin. It finishes if
 * uin is still missing. Otherwise it decides ownership, sets the title and adds the configured
 * fragment into ll_content.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.base.TitleBarActivity;

public class UserHeroVideoActivity extends TitleBarActivity {

    private UserHeroTimeFragment timeFragment;

    public static void start(Context context, long uin, String userUuid, int area){
        Intent intent = new Intent(context, UserHeroVideoActivity.class);
        intent.putExtra("uin", uin);
        intent.putExtra("area", area);
        // A null userUuid compares false here, so forceOwner is set only for an exact uuid match.
        intent.putExtra("forceOwner", CfAccountHelper.getInstance().getCfAccountUuid().equals(userUuid));
        intent.putExtra("user_uuid", userUuid);

        context.startActivity(intent);
        StatUtil.reportEvent("火线_查看个人视频列表");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cf_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Writing the extras onto the current intent lets the reads below handle a link exactly
        // like a start call.
        if (getIntent().getData() != null && !getIntent().hasExtra("uin")) { // the news button's link: the viewer's own hero time
            getIntent().putExtra("uin", CfAccountHelper.getInstance().getAccountUin()).putExtra("forceOwner", true)
                    .putExtra("user_uuid", CfAccountHelper.getInstance().getCfAccountUuid());
        }

        // -1 is the default for a missing uin, and the check below finishes the activity on it.
        Long uin = getIntent().getLongExtra("uin", -1L);
        boolean forceOwner = getIntent().getBooleanExtra("forceOwner", false);
        String userUuid = getIntent().getStringExtra("user_uuid");
        // Area defaults to 0 when the extra is absent, as it is for link launches.
        int area = getIntent().getIntExtra("area", 0);

        if (uin == -1L) {
            finish();
        } else {
            /// 获取是否自己的标记
            boolean isOwner = false;
            // forceOwner wins; otherwise the viewer owns the page when the account uin equals uin.
            if (forceOwner) {
                isOwner = forceOwner;
            } else {
                if (CfAccountHelper.getInstance().getAccountUin() == uin) {
                    isOwner = true;
                } else {
                    isOwner = false;
                }
            }

            if (isOwner) {
                setTitle("我的火线时刻");
            } else {
                setTitle("Ta的火线时刻");
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            timeFragment = new UserHeroTimeFragment();
            // Owners cannot open their own guest page from the header.
            if (isOwner) {
                timeFragment.setZoneClickable(false);
            }
            // Called before commit so that the fragment already holds area and user when
            // onLayoutInflated builds its adapter.
            timeFragment.setUser(uin, userUuid, area, forceOwner);
            transaction.add(R.id.ll_content, timeFragment);
            transaction.commit();
            initTitleView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
