/*
 * Hosts PreventFragment in the content frame of a plain layout. The fragment is added only on a
 * fresh start; after recreation the fragment manager restores the existing one, and the newly
 * built instance goes unused.
 */
package com.tencent.gamehelper.ui.window;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class PreventActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        FragmentManager fm = getSupportFragmentManager();
        PreventFragment preventFragment = new PreventFragment();
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.content_frame, preventFragment).commitAllowingStateLoss();
        }
    }
}
