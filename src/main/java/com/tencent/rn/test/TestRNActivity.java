/*
 * An activity that shows ContentPagerAdapter's fragments in a ViewPager. As a
 * DefaultHardwareBackBtnHandler, it lets React Native fall back to the normal back action.
 */
package com.tencent.rn.test;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class TestRNActivity extends BaseActivity implements DefaultHardwareBackBtnHandler{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("shit");
        setContentView(R.layout.activity_test);

        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        // Keeps up to 10 pages on each side of the current page alive instead of destroying them.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    public void invokeDefaultOnBackPressed()
    {
        // Runs the activity's default back handling directly.
        super.onBackPressed();
    }

}
