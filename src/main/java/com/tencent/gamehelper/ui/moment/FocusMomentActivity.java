/*
 * Hosts the feed for one lobby tag, built from a serialized tag string passed in by the caller.
 * onCreate parses that string, inflates the layout and adds the tag fragment, then joins a local
 * broadcast keyed by the tag id. Opening the same tag again makes any other live instance holding
 * that key finish itself. The parsed tag is saved as its string form and parsed again in
 * onRestoreInstanceState, which rebuilds the view in place of onCreate. A string that fails to
 * parse finishes the activity at either point.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment2.LobbyFragment;

public class FocusMomentActivity extends BaseActivity {
    /**
     * Wraps the saved tag string under "params" and is itself nested in the outer state under
     * "FocusMomentActivity".
     */
    private Bundle savedState = new Bundle();
    /**
     * Stays null until a parse succeeds. When it is null, neither setupView nor the broadcast
     * registration runs.
     */
    private LobbyFragment.TagInfo lobbyParams;

    /**
     * Set from the parsed tag id. TextUtils.equals treats two nulls as equal, so two null keys
     * also match.
     */
    private String closeKey;

    // Finishes this instance when another instance is opened with the same close key
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("KEY_CLOSEKEY");
            int code = intent.getIntExtra("KEY_HASHCODE", 0);
            // The sender registers before it broadcasts, so it receives its own message too. The
            // hashCode comparison skips that copy, so only other instances with an equal key
            // finish.
            if (FocusMomentActivity.this.hashCode() != code && TextUtils.equals(key, closeKey)) {
                finish();
            }
        }
    };

    /**
     * The string must be in the form TagInfo.parse accepts, or the new activity finishes at once.
     */
    public static void start(Context context, String lobbyParam) {
        Intent intent = new Intent(context, FocusMomentActivity.class);
        intent.putExtra("lobbyParam", lobbyParam);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch takes this path. After state loss, onRestoreInstanceState re-parses
        // the tag and builds the view.
        if (savedInstanceState == null) {
            lobbyParams = LobbyFragment.TagInfo.parse(getIntent().getStringExtra("lobbyParam"));
            if (lobbyParams == null) {
                finish();
            } else {
                setupView();
                closeKey = this.lobbyParams.tagId;
                // The same action string is used for the filter and for the outgoing broadcast, so
                // every instance hears every other instance's open.
                IntentFilter closeFilter = new IntentFilter("com.tencent.gamehelper.ui.moment.FocusMomentActivity");
                LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext())
                        .registerReceiver(closeReceiver, closeFilter);
                Intent broadcast = new Intent();
                broadcast.setAction("com.tencent.gamehelper.ui.moment.FocusMomentActivity");
                broadcast.putExtra("KEY_CLOSEKEY", closeKey);
                broadcast.putExtra("KEY_HASHCODE", hashCode());
                LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(broadcast);
            }
        }
    }

    public void setupView() {
        setContentView(R.layout.activity_moment_main);
        setTitle(lobbyParams.tagName);
        BaseContentFragment contentFragment = LobbyFragment.createTagFragment(lobbyParams);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is printed and swallowed, so destruction still
            // completes.
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tag's toString form, which onRestoreInstanceState passes back to
        // TagInfo.parse.
        savedState.putString("params", lobbyParams.toString());
        outState.putBundle("FocusMomentActivity", savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getBundle("FocusMomentActivity");
            if (savedState != null) {
                lobbyParams = LobbyFragment.TagInfo.parse(savedState.getString("params"));
                if (lobbyParams == null) {
                    finish();
                } else {
                    setupView();
                }
            }
        }
    }
}
