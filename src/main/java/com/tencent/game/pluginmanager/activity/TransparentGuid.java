package com.tencent.game.pluginmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * A see-through page over a system settings screen telling the user which permission to grant;
 * a tap closes it. The type picks the tips: 0 is the floating window permission.
 */
public class TransparentGuid extends Activity {

    private static final String KEY_TYPE = "guide_type";

    public static void show(Context context, int type) {
        Intent intent = new Intent(context, TransparentGuid.class);
        intent.putExtra(KEY_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setText(getIntent().getIntExtra(KEY_TYPE, 0) == 0 ? R.string.float_window_guid_tips : R.string.permission_guid_tips);
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tips);
    }
}
