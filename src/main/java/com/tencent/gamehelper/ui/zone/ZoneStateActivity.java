/*
 * Screen listing the servers the user is watching for maintenance, with a switch for push alerts.
 * Each onResume reloads the list and switch state with PushOptScene. Tapping the switch sends
 * UpdateOptPushStateRequest, and tapping the add button opens ZoneSelectActivity. Network results
 * are applied on the UI thread through shared fields (pushEnabled, showStatus, serverStates,
 * serverIds). An event timer is started in onCreate when an eventId was passed and is ended in
 * onDestroy.
 */
package com.tencent.gamehelper.ui.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.ServerInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.PushOptScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateOptPushStateRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.adapter.ZoneListAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZoneStateActivity extends BaseActivity {
	private ImageView toggleImage;
	private View statusBar;
	private ListView zoneList;
	private ViewStub emptyViewStub;
	private GameItem currentGame;
	private ZoneListAdapter zoneStateAdapter;
	private List<ServerInfo> serverStates;
	private boolean pushEnabled;
	/**
	 * 0 hides the status bar and 1 shows it; any other value leaves its visibility unchanged. The
	 * value is also passed to the list adapter.
	 */
	private int showStatus;
	/**
	 * Guards showEmptyView so the ViewStub is inflated only on the first load; a ViewStub can be
	 * inflated once, and the field stays non-null afterwards.
	 */
	private boolean firstLoad = true;
	/**
	 * Sized to the number of servers in the last response and filled through
	 * ServerInfo.parseServers; it is handed to ZoneSelectActivity as "zone_server_ids".
	 */
	private int[] serverIds;
	private int gameId;
    private int modId;
    private int eventId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_state_main);
		readIntent();
		initViews();
        // The timer runs only when a nonzero "eventId" extra arrived, but onDestroy ends it
        // without this check.
        if (eventId != 0) {
            EventReporter.startEventTimerById(eventId, modId,
                    gameId);
        }

	}

    private void readIntent() {
        Intent intent = getIntent();
        currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        if (intent != null) {
            // When launched from a pending intent, the game is looked up by id among stored games.
            // If several items match, the last one wins; if none matches, the AccountMgr game is
            // kept.
            if (intent.hasExtra("key_pendingintent_activity_gameid")) {
                gameId = intent.getIntExtra("key_pendingintent_activity_gameid", 0);
                List<GameItem> items = GameStorage.getInstance().getAllItem();
                for (GameItem item : items) {
                    if (item.f_gameId == gameId) {
                        currentGame = item;
                    }
                }
            } else {
                gameId = intent.getIntExtra("game_ID", 0);
            }
            eventId = intent.getIntExtra("eventId", 0);
            modId = intent.getIntExtra("modId", 0);
        }
        if (currentGame != null) {
            // Tells other components which game is now current, whichever source supplied it.
            Intent intent2 = new Intent("change_game_broadcast_action");
            intent2.putExtra("key_change_current_game", currentGame.f_gameId);
            sendBroadcast(intent2);
        }
    }
	
	@Override
	protected void onResume() {
		// Reloading on each resume refreshes the list after returning from ZoneSelectActivity.
		loadZoneState();
		super.onResume();
	}

	private void initViews() {
		setTitle("区服维护提醒");
		toggleImage = (ImageView) findViewById(R.id.tv_server_state);
		View view = findViewById(R.id.tgt_id_add_zone_state);
		zoneList = (ListView) findViewById(R.id.id_list_left);
		
		toggleImage.setOnClickListener(clickListener);
		view.setOnClickListener(clickListener);
		emptyViewStub = (ViewStub) findViewById(R.id.empty_view);
		statusBar = findViewById(R.id.zone_state_bar);
	}

	private void updateUi() {
		if (pushEnabled) {
			toggleImage.setImageResource(R.drawable.toggle_on);
		} else {
			toggleImage.setImageResource(R.drawable.toggle_off);
		}
		// 根据showStatus字段的值，决定是否显示状态栏。
		zoneStateAdapter = new ZoneListAdapter(this, serverStates, showStatus);
		zoneList.setAdapter(zoneStateAdapter);
		if (showStatus == 0) {
			statusBar.setVisibility(View.GONE);
		} else if (showStatus == 1) {
			statusBar.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_server_state) {
				// The new state is only sent to the server; the local flag flips after the request
				// succeeds.
				Boolean enable = !pushEnabled;
				togglePush(enable);
			} else if (id == R.id.tgt_id_add_zone_state) {
				// The screen's own launch intent is reused and retargeted, so extras like
				// "eventId" and "modId" carry over together with the added ids and game id.
				Intent intent = getIntent();
				if(intent != null) {
					intent.setClass(ZoneStateActivity.this, ZoneSelectActivity.class);
					intent.putExtra("zone_server_ids", serverIds);
					intent.putExtra("game_ID", gameId);
					startActivity(intent);
				}
			}
		}
	};
	
	private void togglePush(Boolean enable) {
		showProgress("加载中……");
		UpdateOptPushStateRequest req = new UpdateOptPushStateRequest(currentGame.f_gameId + "", enable);
		req.setCallback(new NetEndCallback() {
			
			@Override
			public void onNetEnd(final int errorCode, final int subErrorCode, final String errorMsg,
					final JSONObject jsonObject, Object userInfo) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						hideProgress();
						if (errorCode == 0 && subErrorCode == 0) {
							// The flag is inverted from its current value rather than set to the
							// requested one. For example, with eventId 100, turning alerts on
							// reports event 112 and turning them off reports event 111.
							pushEnabled = !pushEnabled;
							if (pushEnabled) {
								toggleImage.setImageResource(R.drawable.toggle_on);
                                EventReporter.reportApiResult(errorCode, subErrorCode, errorMsg, jsonObject,
                                        eventId+12, modId, gameId);
							} else {
								toggleImage.setImageResource(R.drawable.toggle_off);
                                EventReporter.reportApiResultAlt(errorCode, subErrorCode, errorMsg, jsonObject,
                                        eventId+11, modId, gameId);
							}
						}
					}
				});
				
			}
		});
		SceneCenter.getInstance().sendAsync(req);
	}
	
	private void loadZoneState() {
		showProgress("加载中……");
		PushOptScene scene = new PushOptScene(currentGame.f_gameId + "");
		scene.setCallback(new NetEndCallback() {
			
			@Override
			public void onNetEnd(final int errorCode, final int subErrorCode, String errorMsg,
					final JSONObject jsonObject, Object userInfo) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						hideProgress();
						if (errorCode == 0 && subErrorCode == 0) {
							JSONObject dataObject = jsonObject.optJSONObject("data");
							if (dataObject != null) {
								pushEnabled = dataObject.optBoolean("optPush", false);
								showStatus = dataObject.optInt("showStatus");
								JSONArray servers = dataObject.optJSONArray("servers");
								// An absent or empty "servers" array empties the ids and clears
								// the existing list in place, so updateUi rebuilds the adapter on
								// that emptied list.
								if (servers == null || servers.toString().equals("[]")) {
									serverIds = new int[0];
									if (serverStates != null && !serverStates.isEmpty()) {
										serverStates.clear();
									}
								} else {
									serverIds = new int[servers.length()];
									serverStates = ServerInfo.parseServers(servers, serverIds);
								}
								updateUi();
							} else {
								// With no "data" object, only the ids are reset; the switch and
								// list keep their previous contents.
								serverIds = new int[0];
							}
						}
						// Runs whether or not the request succeeded, so the empty view is set up
						// even after a failed first load.
						if (firstLoad) {
							firstLoad = false;
							showEmptyView();
						}
					}
				});
			}
		});
		SceneCenter.getInstance().sendAsync(scene);
	}

	private void showEmptyView() {
		if (emptyViewStub != null) {
			View view = emptyViewStub.inflate();
			TextView accountManageButton = (TextView) view.findViewById(R.id.account_manage_btn);
			accountManageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends users with nothing listed to account management.
					Intent it = new Intent(ZoneStateActivity.this, AccountManageActivity2.class);

					startActivity(it);

				}
			});
			zoneList.setEmptyView(view);
		}
	}

    @Override
    protected void onDestroy() {
        EventReporter.endEventTimerById(eventId);
        super.onDestroy();
    }
}
