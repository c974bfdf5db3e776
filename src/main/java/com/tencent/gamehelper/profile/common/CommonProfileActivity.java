/*
 * Opens the profile screen for the current game and loads its tabs from the server. The static
 * start method picks the screen: games 20004 and 20005 go to PGProfileActivity, and all others
 * open this activity with a profile type extra. It also stores the game and type in
 * ProfileSettings. In onCreate, loadGameInfo copies the game ids into ProfileSettings and
 * ProfileDataManager before the main fragment is added, because CommonProfileMainFragment reads
 * ProfileSettings to build its config. After a 50 ms delay, requestProfileTabs sends a
 * ProfileConfigScene. Its callback parses the returned list into ProfileItem tabs, and updateTabs
 * passes them to the fragment on the UI thread.
 */
package com.tencent.gamehelper.profile.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.pg.profile.PGProfileActivity;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.pubg.profile.ProfileDataManager;
import com.tencent.wegame.pubg.profile.ProfileItem;
import com.tencent.wegame.pubg.profile.ProfileSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProfileActivity extends WGActivity {

    public static final String TAG = CommonProfileActivity.class.getSimpleName();

    protected CommonProfileMainFragment mainFragment;

    private int extraGameId = 1;
    private int gameId = 0;

    /**
     * The extra is written only when a current role exists. Without one, loadGameInfo falls back
     * to type 1.
     */
    public static void start(Context context, int gameIdExtral) {
        if (context == null) {
            return;
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            // Only these two game ids take the PG route. In that branch gameIdExtral is never
            // rewritten for account type 3.
            if (gameItem.f_gameId == 20004 || gameItem.f_gameId == 20005) {
                PGProfileActivity.launchForGame(context, gameIdExtral);
            }
            else {
                Role currentRole = AccountMgr.getInstance().getCurrentRole();
                Intent intent = new Intent(context, CommonProfileActivity.class);
                if(currentRole != null) {
                    // account type 3 always uses profile type 2
                    if(currentRole.f_accountType == 3) {
                        gameIdExtral = 2;
                    }
                    intent.putExtra("PROFILE_GAMEID_EXTRAL", gameIdExtral);
                }
                context.startActivity(intent);
            }
            // This runs for both branches, so the stored type is 2 when account type 3 rewrote it
            // in the non-PG branch.
            ProfileSettings.getInstance().setGameAndType(gameItem.f_gameId, gameIdExtral);
        } else {
            // With no current game info, the activity opens with no extra and ProfileSettings is
            // left unchanged here.
            context.startActivity(new Intent(context, CommonProfileActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before showMainFragment, since the fragment's config comes from the
        // ProfileSettings values set here.
        loadGameInfo();
        initTitleBar();
        SkinThemeManager.getInstance().updateActivityTheme(this);
        setTitle(R.string.profile_data_base);
        showMainFragment();

        // The tab request is deferred 50 ms on the main-thread handler. mainFragment has already
        // been assigned by then, so the callback has a target.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestProfileTabs();
            }
        },50);

        EventReporter.reportRawEvent(300, 23306);
    }

    /**
     * extraGameId keeps 1 if the extra is absent, and gameId keeps 0 if there is no current game.
     * Both are still written into ProfileSettings.
     */
    private void loadGameInfo() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            try {
                extraGameId = intent.getExtras().getInt("PROFILE_GAMEID_EXTRAL", 1);
            } catch (Exception e) {
            }
        }

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        ProfileSettings.getInstance().setGameAndType(gameId,extraGameId);
        // Reads the ids back from ProfileSettings, so ProfileDataManager gets whatever
        // setGameAndType derived, not the raw fields.
        ProfileDataManager.getInstance().setGameIds(ProfileSettings.getInstance().getGameId(),ProfileSettings.getInstance().getAreaId());
    }

    protected void showMainFragment() {
        mainFragment = new CommonProfileMainFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_fragment_container, mainFragment);
        ft.commit();

        Log.d(TAG,"gameid code="+ProfileSettings.getInstance().getGameId()+",are="+ProfileSettings.getInstance().getAreaId());

    }

    /**
     * The request uses only gameId with profile type 0. extraGameId appears only in the log.
     */
    protected void requestProfileTabs() {
        Log.d(TAG,"code getProfileTab="+gameId+",gameIdExtral="+extraGameId);
        ProfileConfigScene profileConfigScene = new ProfileConfigScene(gameId, 0);
        profileConfigScene.setCallback(profileCallback);
        SceneCenter.getInstance().sendAsync(profileConfigScene);
    }

    /**
     * Runs when the scene finishes. It drops the result if the activity is closing or the response
     * is null, so a late reply after leaving the screen does nothing.
     */
    NetEndCallback profileCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int i, int errCode, String errMsg, JSONObject jsonObject, Object o) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if(jsonObject == null) {
                return;
            }
            // Success needs both the error type and the error code to be zero. Any other pair
            // shows the server message as a toast.
            if (i == 0 && errCode == 0) {
                Log.d(TAG,"code jsonArray="+jsonObject.toString());
                JSONObject jsonData = jsonObject.optJSONObject("data");
                final ArrayList<ProfileItem> items = new ArrayList<ProfileItem>(0);
                if (jsonData != null) {
                    JSONArray jsonArray = jsonData.optJSONArray("list");
                    if(jsonArray != null && jsonArray.length() > 0) {
                        for(int k=0;k<jsonArray.length();k++) {
                            // Each entry must have type, name and key. One missing field throws,
                            // and only that entry is skipped. For example,
                            // {"type":3,"name":"Rifles","key":"rifle"} becomes id 3, name
                            // "Rifles", type "rifle".
                            try {
                                JSONObject profileObj = jsonArray.getJSONObject(k);
                                if(profileObj != null) {
                                    ProfileItem profileItem = new ProfileItem();
                                    profileItem.id = profileObj.getInt("type");
                                    profileItem.name = profileObj.getString("name");
                                    profileItem.type = profileObj.getString("key");
                                    items.add(profileItem);
                                }
                            } catch (Exception e){

                            }
                        }
                    }
                }
                // items may be empty when data or list is missing. updateTabs then leaves the
                // current tabs alone.
                updateTabs(items);
            }
            else {
                TGTToast.showToast(CommonProfileActivity.this,errMsg,Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * runOnUiThread posts the update when the network callback is off the main thread and runs it
     * at once when it is on it. A null or empty list is ignored.
     */
    protected void updateTabs(final ArrayList<ProfileItem> tabs) {
        if(tabs != null && tabs.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mainFragment != null) {
                        mainFragment.updateProfileItems(tabs);
                    }
                }
            });
        }
    }
}
