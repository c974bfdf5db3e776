/*
 * On create, reads the entry mode and ids, builds a list of settings with a confirm button, and
 * fetches the settings from the server into rooms. Tapping a row opens the picker with that
 * setting's texts, and the text picked there comes back through onActivityResult and becomes the
 * selection. Confirm either saves the current selections to the existing group (enter 2), or
 * creates a group from them and opens its chat. Every request goes through send, which shows
 * progress while it runs.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.CreateBtGroupScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetBtGroupOptionsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UpdateBtGroupSettingRequest;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a team-up room (/game/getbtgroupoptions). KEY_ENTER 0 and 1 create a room for the
 * role of KEY_DIALOG_ARGUMENTS and enter it; 2 saves the settings of the room
 * CHAT_OPEN_BLACK_GROUP_ID of KEY_OPEN_BLACK_SETTING_ARGUMENTS. Each setting is picked in
 * AbilityRequestActivity.
 */
public class OpenBlackSettingActivity extends BaseActivity {
    /**
     * Request code for the picker; its result carries item_position and selected_txt back.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * The adapter's backing list: loadOptions replaces its contents and a picker result changes
     * one entry's selection, and notifyDataSetChanged follows each.
     */
    private final List<OpenBlackRoom> rooms = new ArrayList<>();
    private ArrayAdapter<OpenBlackRoom> adapter;
    /**
     * The confirm text and submit both test only for 2, so any other value, not only 0 or 1,
     * creates a room.
     */
    private int enter;
    private int gameId;
    private long roleId;
    /**
     * Chat contact key from the dialog arguments; sent only when creating a room.
     */
    private long receiverId;
    /**
     * Stays 0 unless the setting arguments carry it; loadOptions sends it in every mode.
     */
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enter = getIntent().getIntExtra("KEY_ENTER", 0);
        Bundle dialogArgs = getIntent().getBundleExtra("KEY_DIALOG_ARGUMENTS");
        if (dialogArgs != null) {
            roleId = dialogArgs.getLong("KEY_CHAT_ROLE_PRIMARY_KEY");
            receiverId = dialogArgs.getLong("KEY_CHAT_CONTACT_PRIMARY_KEY");
        }
        Bundle settingArgs = getIntent().getBundleExtra("KEY_OPEN_BLACK_SETTING_ARGUMENTS");
        if (settingArgs != null) {
            groupId = settingArgs.getLong("CHAT_OPEN_BLACK_GROUP_ID");
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game, 0 is sent as the game id.
        gameId = gameItem != null ? gameItem.f_gameId : 0;
        setTitle("开黑房间设置");
        setContentView(buildContentView());
        // The content view is built first because the reply handler in loadOptions calls
        // notifyDataSetChanged on the adapter created there.
        loadOptions();
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        // The overridden getView fills text1 with the setting's title and text2 with its current
        // pick, instead of the single toString text ArrayAdapter would put in text1.
        adapter = new ArrayAdapter<OpenBlackRoom>(this, android.R.layout.simple_list_item_2, android.R.id.text1, rooms) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                OpenBlackRoom room = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(room.mTitle);
                ((TextView) view.findViewById(android.R.id.text2)).setText(room.getSelectedTxt());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position goes to the picker and comes back with the result, so the same row
                // gets updated.
                OpenBlackRoom room = rooms.get(position);
                Intent intent = new Intent(OpenBlackSettingActivity.this, AbilityRequestActivity.class);
                intent.putStringArrayListExtra("data_list", room.mTexts);
                intent.putExtra("selected_txt", room.getSelectedTxt());
                intent.putExtra("item_position", position);
                intent.putExtra("TITLE", room.mTitle);
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        // Height 0 with weight 1 gives the list all the space above the confirm button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText(enter == 2 ? "保存" : "创建房间");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void loadOptions() {
        GetBtGroupOptionsScene scene = new GetBtGroupOptionsScene(gameId, roleId, groupId);
        send(scene, new DataHandler() {
            @Override
            public void run(JSONObject data) {
                // rooms is cleared even when data or its list is missing, which leaves an empty
                // settings list.
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                rooms.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Array entries that are not objects are skipped, so a row index can differ
                    // from the index in the array.
                    if (item != null) {
                        rooms.add(new OpenBlackRoom(item));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void submit() {
        if (enter == 2) {
            // On success the screen closes; on failure send shows the error and the screen stays
            // open for another try.
            send(new UpdateBtGroupSettingRequest(gameId, roleId, groupId, rooms), new DataHandler() {
                @Override
                public void run(JSONObject data) {
                    finish();
                }
            });
        } else {
            send(new CreateBtGroupScene(gameId, roleId, rooms, receiverId, 0), new DataHandler() {
                @Override
                public void run(JSONObject data) {
                    // A reply without a positive groupId still closes the screen, only without
                    // opening the chat.
                    long newGroupId = data != null ? JsonUtil.getLong(data, "groupId") : 0;
                    if (newGroupId > 0) {
                        OpenBlackChatFragment.launch(OpenBlackSettingActivity.this, roleId, newGroupId, null, null, 0, 0L);
                    }
                    finish();
                }
            });
        }
    }

    private interface DataHandler {
        void run(JSONObject data);
    }

    /** Sends the scene with progress shown; onSuccess gets the reply's data on the main thread. */
    private void send(DeprecatedNetScene scene, final DataHandler onSuccess) {
        // Progress is hidden on both outcomes before the handler or the toast runs.
        showProgress("");
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject resp, Object tag) {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Success needs both errType and errCode to be 0; a successful reply
                        // without resp passes null data, which each handler treats like an empty
                        // reply.
                        if (errType == 0 && errCode == 0) {
                            onSuccess.run(resp != null ? resp.optJSONObject("data") : null);
                        } else {
                            // Appending "" turns a null message into the text "null" rather than
                            // passing null to the toast.
                            TGTToast.showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("item_position", 0);
            // A position outside rooms, for example after a reload shrank the list, is ignored.
            if (position >= 0 && position < rooms.size()) {
                // select keeps the old choice when the returned text is not one of the setting's
                // texts.
                rooms.get(position).select(data.getStringExtra("selected_txt"));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
