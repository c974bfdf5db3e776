/*
 * Shows a full-screen tip text on top of the current screen. show() starts it from any context,
 * and a tap on the text finishes it, returning the user to the screen underneath.
 */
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
 * A see-through page over the notification access settings telling the user which switch to turn
 * on; a tap closes it.
 */
public class PopGuid extends Activity {

    public static void show(Context context) {
        Intent intent = new Intent(context, PopGuid.class);
        // A context that isn't an activity has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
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
        tips.setText(R.string.pop_guid_tips);
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setContentView gives the lone TextView the whole window, so its click listener covers
        // the screen.
        setContentView(tips);
    }
}
