/*
 * Hosts a VisitHistoryFragment in a plain container, and supplies start helpers that pack the user
 * id, a followed or visited type, the current game id and a clue id into the intent.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

public class VisitHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_content);
        VisitHistoryFragment fragment = new VisitHistoryFragment();
        // On restore the fragment manager brings back the earlier fragment, so adding the new one
        // would duplicate it.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    public static void start(Context context, long userId, int type){
        // Uses -1 as the clue id.
        startWithClue(context,userId, type, -1);
    }

    public static void startWithClue(Context context, long userId, int type, long clueId) {
        if (context != null) {
            Intent intent = new Intent(context, VisitHistoryActivity.class);
            intent.putExtra("followed_or_visited", type);
            intent.putExtra("userId", userId);
            GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
            // -1 when there is no current game.
            intent.putExtra("gameId", item == null ? -1 : item.f_gameId);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("CLEID",clueId);
            context.startActivity(intent);
        }
    }
}
