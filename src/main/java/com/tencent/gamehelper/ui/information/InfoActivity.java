/*
 * Hosts InfoFragment in fragment_container and, on every resume, hides the search icon and the
 * channel selector when the current game id is 1001.
 */
package com.tencent.gamehelper.ui.information;

import android.os.Bundle;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;

public class InfoActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_content);
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here again would stack a duplicate.
        if (savedInstanceState == null)
        {
            InfoFragment infoFragment = new InfoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, infoFragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume already runs on the UI thread, so runOnUiThread runs this runnable at once,
        // before onResume returns.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                int gameId = AccountMgr.getInstance().getCurrentGameId();
                if (gameId == 1001)
                {
                    findViewById(R.id.iv_search).setVisibility(View.GONE);
                    findViewById(R.id.channel_select).setVisibility(View.GONE);
                }
            }
        });
    }
}
