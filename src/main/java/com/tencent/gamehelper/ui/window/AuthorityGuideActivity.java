/*
 * Shows a guide layout and finishes the activity on the first touch-up that no view in the layout
 * has consumed, reporting every touch it receives as handled.
 */
package com.tencent.gamehelper.ui.window;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.gamehelper.R;

public class AuthorityGuideActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_guide);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return true;
    }
}
