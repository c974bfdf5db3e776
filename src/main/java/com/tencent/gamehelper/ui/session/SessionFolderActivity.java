/*
 * Opens a session list limited to one session type. The type arrives as the "SESSION_TYPE" extra,
 * is handed to a SessionFragment through its arguments, and picks a folder title for the screen.
 */
package com.tencent.gamehelper.ui.session;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

/**
 * 简述:会话分类文件夹。
 */
public class SessionFolderActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_content);

        Intent intent = getIntent();
        // A missing extra yields 0, which skips the title switch below and leaves the default
        // activity title.
        int sessionType = intent.getIntExtra("SESSION_TYPE", 0);

        SessionFragment fragment = new SessionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SESSION_TYPE", sessionType);
        fragment.setArguments(bundle);

        // After recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a second copy in the container; on recreation the fragment built
        // above is simply dropped.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();

        if(sessionType > 0)
        {
            String title = "";
            // Only types 4 to 7 map to a folder string resource; any other positive type leaves
            // title empty, so setTitle is skipped.
            switch (sessionType)
            {
                case 4:
                    title = getString(R.string.setting_stranger_folder);
                    break;
                case 5:
                    title = getString(R.string.setting_battle_folder);
                    break;
                case 6:
                    title = getString(R.string.setting_live_folder);
                    break;
                case 7:
                    title = getString(R.string.setting_self_group_folder);
                    break;
                default:
                    break;
            }

            if(!TextUtils.isEmpty(title)){
                setTitle(title);
            }
        }
    }



}
