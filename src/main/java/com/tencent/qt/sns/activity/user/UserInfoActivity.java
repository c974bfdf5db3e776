/*
 * Opens a player's profile page from a launch URI and shows it in a multi-role fragment. initViews
 * styles the status bar, then parseIntent pulls the identity from the URI or a JSON extra into
 * fields. If none is found the activity finishes; otherwise ButterKnife binds the views and the
 * container is replaced by a MultiRoleFragment built from those fields. parseIntent must run
 * before the fragment is created, because createFragment reads uuid, userId and roleId.
 */
package com.tencent.qt.sns.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.v3.MultiRoleFragment;
import com.tencent.qt.sns.mobile.v3.PCSingleRoleFragment;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.util.Set;

import org.json.JSONObject;

public class UserInfoActivity extends TitleBarActivity {
    private String uuid;
    private long userId;
    private long uin;
    private long roleId;

    /**
     * Returns true once one identity source yields a value, and false when there is no data URI.
     * userId is read from the query each time and is 0 when missing or unparsable. The uuid query
     * key takes precedence; uin is checked only when no uuid key exists, and the JSON extra only
     * when neither key exists. A uuid key with an empty value returns false without looking at
     * uin.
     */
    private boolean parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    userId = NumberUtils.parseLong(uri.getQueryParameter("userId"), 0L);
                    Set<String> pSet = uri.getQueryParameterNames();
                    if (pSet.contains("uuid")) {
                        String tmp = uri.getQueryParameter("uuid");
                        if (!TextUtils.isEmpty(tmp)) {
                            uuid = tmp;
                            TLog.i("UserInfoActivity", String.format("[parseIntent] uuid=%s", uuid));
                            return true;
                        }
                    } else if (pSet.contains("uin")) {
                        long l = NumberUtils.parseLong(uri.getQueryParameter("uin"), 0L);
                        if (l != 0) {
                            uin = l;
                            TLog.i("UserInfoActivity", String.format("[parseIntent] uin=%s", uin));
                            return true;
                        }
                    } else if (TextUtils.isEmpty(uuid)) {
                        String str = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
                        try {
                            JSONObject obj = new JSONObject(str);
                            // A missing uuid key leaves uuid null. The extra succeeds with either
                            // a non-empty uuid or a positive roleId; a missing or malformed extra
                            // throws inside and is caught, ending in false.
                            uuid = obj.optString("uuid", null);
                            roleId = obj.optLong("roleId", 0L);
                            if (!TextUtils.isEmpty(uuid) || roleId > 0) {
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected int getTitleBarColor() {
        return getResources().getColor(R.color.common_color_6);
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected void initViews() {
        super.initViews();

        StatusBarUtil.setStatusBarStyle(this, false);
        hideInternalActionBar();
        // Parsing must come before bindViews, since binding also creates the fragment from the
        // parsed fields.
        boolean ret = parseIntent();
        TLog.i("UserInfoActivity", String.format("[onCreate] parseIntent=%s", ret));
        if (!ret) {
            // Returning after finish skips binding, so no fragment is created for an unidentified
            // user.
            finish();
            return;
        }

        bindViews(getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_user_info;
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);

        replaceFragment();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void replaceFragment() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container before adding the new one.
            fragmentTransaction.replace(R.id._fragment_container_, createFragment());
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost that this change may not survive a state restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle args = new Bundle();
        MultiRoleFragment.withFastLoadFlag(args, true);
        // isOwner is true only when the signed-in account uuid equals the parsed uuid; a user
        // found by uin leaves uuid null, which never equals a non-null account uuid.
        boolean isOwner = CfAccountHelper.getInstance().getCfAccountUuid().equals(uuid);
        MultiRoleFragment.buildArgsForRoleId(args, uuid, userId, roleId, 1, isOwner, PCSingleRoleFragment.class);

        Fragment fragment = new MultiRoleFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
