/*
 * Shows a title bar and one centered button; a tap hands this activity to the static
 * steamBindHandler, which opens the bind page. With no handler registered the button does nothing.
 */
package com.tencent.gamehelper.ui.personhomepage.view.pubgview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.activity.WGActivity;

/**
 * Asks the user to bind a Steam account for PUBG data; the bind page itself is opened by the
 * handler the app registers (GameHelperServiceModule).
 */
public class RoleBindActivity extends WGActivity {

    public interface SteamBindHandler {
        void openBindPage(Activity activity);
    }

    /**
     * Static, so one handler serves every instance of the activity and must be set before the
     * button is tapped.
     */
    public static SteamBindHandler steamBindHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.steam_bound_title);
        initTitleBar();

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        Button bind = new Button(this);
        bind.setText(R.string.steam_bound_title);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (steamBindHandler != null) {
                    // This activity is passed so the handler can start the bind page from it.
                    steamBindHandler.openBindPage(RoleBindActivity.this);
                }
            }
        });
        layout.addView(bind);
        // contentContainer comes from the WGActivity base and holds the page below the title bar.
        contentContainer.addView(layout);
    }
}
