/*
 * Full-screen host for CircleMomentRecFragment with page source 2, under a title bar whose
 * function button closes the screen. open starts it from any context, and onCreate sets up the
 * title bar and then adds the fragment.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;

public class RecCircleListActivity extends BaseActivity {

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, RecCircleListActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android refuses the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initFragment();
    }

    private void initFragment() {
        setContentView(R.layout.activity_moment_main);
        CircleMomentRecFragment fragment = new CircleMomentRecFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_source_key", 2);
        fragment.setArguments(bundle);
        // After recreation the fragment manager already restores a fragment in the container, so a
        // new one is added only when none is there.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
        // The back view is hidden only when the layout has one.
        if (findViewById(R.id.back) != null) {
            findViewById(R.id.back).setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        setTitle("推荐圈子");
        TextView textView = getFunctionView();
        textView.setText("完成");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
