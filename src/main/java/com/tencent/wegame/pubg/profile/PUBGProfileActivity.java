/*
 * Deprecated activity that shows the profile database screen by placing a PUBGProfileMainFragment
 * into its container under a titled bar.
 */
package com.tencent.wegame.pubg.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tencent.wegame.common.activity.WGActivity;

@Deprecated()
public class PUBGProfileActivity extends WGActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pubg_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle(R.string.profile_data_base);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            addProfileFragment();
        }
    }

    protected void addProfileFragment() {
        PUBGProfileMainFragment profileMainFragment = new PUBGProfileMainFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, profileMainFragment);
        fragmentTransaction.commit();
    }

}
