/*
 * Full-screen host for ImageScanFragment. It hides the action bar and sends key presses to the
 * fragment. On recreation, the fragment restored into content_frame is reused, so a second copy is
 * not added.
 */
package com.tencent.gamehelper.ui.selectimage;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class ImageScanActivity extends BaseActivity{

    private ImageScanFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        fragment = (ImageScanFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = new ImageScanFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(fragment != null){
            // The fragment runs first and may already have finished the activity before the
            // default key handling runs.
            fragment.handleKeyEvent(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
