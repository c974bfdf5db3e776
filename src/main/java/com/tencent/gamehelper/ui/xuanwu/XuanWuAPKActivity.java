package com.tencent.gamehelper.ui.xuanwu;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

/**
 * The X5 game page outside the main tabs (route 10014); the extra "XUANWU_BG_URL" is its
 * background image.
 */
public class XuanWuAPKActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            XuanWuFragment fragment = new XuanWuFragment();
            fragment.setBgImageUrl(getIntent().getStringExtra("XUANWU_BG_URL"));
            fm.beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();
        } else if (fm.findFragmentById(R.id.content_frame) instanceof XuanWuFragment) {
            // The restored page lost its background field; it is set again before its view is bound.
            XuanWuFragment restored = (XuanWuFragment) fm.findFragmentById(R.id.content_frame);
            restored.setBgImageUrl(getIntent().getStringExtra("XUANWU_BG_URL"));
        }
    }
}
