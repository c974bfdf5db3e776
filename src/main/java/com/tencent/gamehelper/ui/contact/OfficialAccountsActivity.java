/*
 * Lists the official accounts of the current game and opens either account settings or a chat for
 * the tapped one. onCreate asks the server for the list with OfficialAccountsScene and fills items
 * at once from OfficialAccountManager. The registered add, mod and del storage events reload items
 * through the GameConfig handler. Pull to refresh sends the scene again and stops the spinner when
 * a response arrives. The adapter reads items directly, so loadItems notifies it after each
 * rebuild.
 */
package com.tencent.gamehelper.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.OfficialAccountsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.OfficialSettingActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.ContactSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 官方账号列表
 */
public class OfficialAccountsActivity extends BaseActivity implements ProcListener {

    /**
     * Set to this activity in onCreate; used for intents and row inflation.
     */
    private Context context = null;
    private EventRegistry eventCenter = null;
    private ListView listView = null;
    private ContactSwipeRefreshLayout refreshLayout = null;
    /**
     * Stays -1 when no current game is known; both the server request and the local lookup use it.
     */
    private int gameId = -1;

    /**
     * Backing list read by the adapter; loadItems replaces its contents, not the list, so the
     * adapter keeps the same reference.
     */
    private List<OfficialAccountsItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account);
        setTitle("订阅");
        context = this;
        listView = findViewById(R.id.official_account_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfficialAccountsItem item = items.get(position);
                Intent intent;
                // Accounts with f_follow 0 open the settings page with the account id. All others
                // open a chat keyed by account id, with type 3 using the nearby battle chat scene
                // and any other type the official one.
                if(item.f_follow == 0) {
                    intent = new Intent(context, OfficialSettingActivity.class);
                    intent.putExtra("accountId", item.f_accountId);
                } else {
                    intent = new Intent(context, ChatActivity.class);
                    if(item.f_type == 3) {
                        intent.putExtra("KEY_CHAT_SCENES", "NEARBY_BATTLE_CHAT_SESSION_SCENES");
                    } else {
                        intent.putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES");
                    }
                    intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", item.f_accountId);
                }
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.official_account_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setScrollTargets(listView, listView);
        eventCenter = new EventRegistry();
        // All three storage events reload items; they are unregistered in onDestroy.
        eventCenter.register(EventId.ON_STG_OFFICIAL_ADD, this);
        eventCenter.register(EventId.ON_STG_OFFICIAL_MOD, this);
        eventCenter.register(EventId.ON_STG_OFFICIAL_DEL, this);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        // The server request is sent only with a platform account; loadItems below still shows the
        // stored accounts right away.
        AccountMgr.PlatformAccountInfo currentRole = AccountMgr.getInstance().getPlatformAccountInfo();
        if (currentRole != null) {
            OfficialAccountsScene officialAccountsScene = new OfficialAccountsScene(currentRole.userId, gameId);
            SceneCenter.getInstance().sendAsync(officialAccountsScene);
        }
        loadItems();
    }

    /**
     * Without an account the spinner stops at once. Otherwise it stops through the GameConfig
     * handler after any response, since the callback ignores flag and errCode.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            AccountMgr.PlatformAccountInfo currentRole = AccountMgr.getInstance().getPlatformAccountInfo();
            if (currentRole != null) {
                OfficialAccountsScene officialAccountsScene = new OfficialAccountsScene(currentRole.userId, gameId);
                officialAccountsScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, JSONObject jsonObj, Object extraData) {
                        GameConfig.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                });
                SceneCenter.getInstance().sendAsync(officialAccountsScene);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void eventProc(EventId id, Object data) {
        switch (id) {
            case ON_STG_OFFICIAL_ADD:
            case ON_STG_OFFICIAL_MOD:
            case ON_STG_OFFICIAL_DEL: {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadItems();
                    }
                });
                break;
            }
        }
    }

    /**
     * Rebuilds items from OfficialAccountManager for gameId; an empty result leaves the list
     * empty.
     */
    private void loadItems() {
        items.clear();
        List<OfficialAccountsItem> followItems = OfficialAccountManager.getInstance().getOfficialAccountListByGameId(gameId);
        for (OfficialAccountsItem item : followItems) {
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OfficialAccountsItem item = items.get(position);
            if (convertView == null) {
                LayoutInflater inf = LayoutInflater.from(context);
                convertView = inf.inflate(R.layout.official_accounts_item, null);
            }
            ImageView imageView = convertView.findViewById(R.id.official_account_image);
            ImageLoader.getInstance().displayImage(item.f_icon, imageView, ImageOptions.emptyOptions);
            TextView name = convertView.findViewById(R.id.official_account_name);
            name.setText(item.f_name);
            return convertView;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregisterAll();
    }
}
