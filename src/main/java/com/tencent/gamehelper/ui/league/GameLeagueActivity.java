/*
 * Hosts GameLeagueFragment in the shared content frame with the action bar hidden.
 */
package com.tencent.gamehelper.ui.league;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class GameLeagueActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            GameLeagueFragment fragment = new GameLeagueFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
