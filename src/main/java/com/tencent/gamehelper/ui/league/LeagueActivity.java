/*
 * Hosts a LeagueFragment and sets the window title from the "league_title" extra that the league
 * list sends.
 */
package com.tencent.gamehelper.ui.league;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class LeagueActivity extends BaseActivity {
    private String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        if (savedInstanceState == null) {
            LeagueFragment fragment = new LeagueFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();

            loadTitle();
        }
    }

    private void loadTitle() {
        Intent i = getIntent();

        if (i != null) {
            title = i.getStringExtra("league_title");
            // Concatenating with an empty string sets the title to "null" when the extra is
            // missing. This runs only on first creation.
            this.setTitle("" + title);
        }
    }
}
