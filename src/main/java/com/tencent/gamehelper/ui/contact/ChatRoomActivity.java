/*
 * Hosts a ChatRoomGridFragment for one chat group. start packs the group id and title into the
 * intent extras that the fragment reads.
 */
package com.tencent.gamehelper.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class ChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_content);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would duplicate it.
        if (savedInstanceState != null) return;
        ChatRoomGridFragment fragment = new ChatRoomGridFragment();
        getSupportFragmentManager().beginTransaction().add(
                R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * The GROUP_ID and TITLE keys must match the ones read in ChatRoomGridFragment.
     */
    public static void start(Context from, long groupId, String title) {
        Intent intent = new Intent(from, ChatRoomActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("TITLE", title);
        from.startActivity(intent);
    }
}
