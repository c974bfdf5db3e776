/*
 * Hosts the combat-power fragment for one role of a user in its own screen. launch packs the
 * viewer's user id, the viewed user id, the role id and two strings into the intent; onCreate
 * reads them back and hands them to the fragment as arguments under the same keys.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.dnfview.DNFCombatChileFragment;

public class DNFBattleActivity extends BaseActivity {

    private long myUserId;
    private long userId;
    private long roleId;
    private String roleData;
    private String roleJob;

    /**
     * Does nothing when context is null.
     */
    public static void launch(Context context, long myUserId, long userId, long roleId, String roleData, String roleJob) {
        if (context != null) {
            Intent intent = new Intent(context, DNFBattleActivity.class);
            intent.putExtra("dnf_my_user_id", myUserId);
            intent.putExtra("dnf_user_id", userId);
            intent.putExtra("dnf_role_id", roleId);
            intent.putExtra("dnf_role_data", roleData);
            intent.putExtra("dnf_role_job", roleJob);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("战斗力");
        setContentView(R.layout.fragment_main_content);
        if (getIntent() != null) {
            // Missing long extras default to 0 and missing string extras to null.
            myUserId = getIntent().getLongExtra("dnf_my_user_id", 0);
            userId = getIntent().getLongExtra("dnf_user_id", 0);
            roleId = getIntent().getLongExtra("dnf_role_id", 0);
            roleData = getIntent().getStringExtra("dnf_role_data");
            roleJob = getIntent().getStringExtra("dnf_role_job");
        }

        BaseFragment fragment = new DNFCombatChileFragment();
        Bundle arg = new Bundle();
        arg.putLong("dnf_my_user_id", myUserId);
        arg.putLong("dnf_user_id", userId);
        arg.putLong("dnf_role_id", roleId);
        arg.putString("dnf_role_data", roleData);
        arg.putString("dnf_role_job", roleJob);
        fragment.setArguments(arg);

        // On recreation the fragment manager restores the fragment it already holds, so the new
        // one is added only on first creation.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
