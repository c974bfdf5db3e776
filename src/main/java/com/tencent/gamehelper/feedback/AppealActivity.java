/*
 * Screen that hosts an AppealFragment in its content frame under a fixed title and slides out to
 * the right when closed.
 */
package com.tencent.gamehelper.feedback;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class AppealActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setTitle("申诉");
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            AppealFragment f = new AppealFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, f).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the closing transition uses these animations.
        this.overridePendingTransition(R.anim.empty, R.anim.slide_out_left_to_right);
    }

}
