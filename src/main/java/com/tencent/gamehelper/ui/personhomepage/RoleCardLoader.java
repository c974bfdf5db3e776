package com.tencent.gamehelper.ui.personhomepage;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.account.RoleCardListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The role cards (card JSON, "" while unknown) of a role card list, in role order. Cards come
 * from the local cache or from /game/rolecard; fetched cards are cached, and once a batch of
 * requests is answered the page reloads its cards from the cache.
 */
class RoleCardLoader {

    private final RoleCardListener listener;
    private final List<String> data = new ArrayList<>();
    private int pending;
    private boolean running;

    private RoleCardLoader(RoleCardListener listener) {
        this.listener = listener;
    }

    static RoleCardLoader create(RoleCardListener listener) {
        return new RoleCardLoader(listener);
    }

    void start() {
        running = true;
    }

    void stop() {
        running = false;
    }

    void destroy() {
        running = false;
        data.clear();
    }

    void clear() {
        data.clear();
    }

    void addEmpty() {
        data.add("");
    }

    List<String> getData() {
        return data;
    }

    /**
     * Adds the cached card of the role; a role without a cached card adds nothing.
     */
    void loadFromCache(long roleId, int gameId) {
        RoleCard card = RoleCardManager.getInstance().getRoleCardByRoleId(roleId, gameId);
        if (card != null && !TextUtils.isEmpty(card.f_jsonData)) {
            data.add(card.f_jsonData);
        }
    }

    /**
     * Asks for the card of a role of userId; the answer fills this role's place in the data.
     */
    void requestCard(String userId, long roleId, int gameId, boolean isRefresh) {
        final int index = data.size();
        data.add("");
        send(userId, roleId, gameId, index);
    }

    /**
     * Fetches the card again into the cache only.
     */
    void refreshCard(String userId, long roleId, int gameId) {
        send(userId, roleId, gameId, -1);
    }

    private void send(String userId, long roleId, int gameId, final int index) {
        pending++;
        RoleCardScene scene = new RoleCardScene(gameId, roleId, 0, 3, JsonUtil.toLong(userId), true);
        // The role's new icon is stored without a role-store event: pages that rebuild this list
        // on those events would otherwise fetch the cards again, without end.
        scene.setIconOnly(true);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
                if (retCode == 0 && errCode == 0 && json != null && index >= 0 && index < data.size()) {
                    data.set(index, json.toString());
                }
                pending--;
                if (pending == 0 && running && listener.isReady()) {
                    listener.loadRoleData(false);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }
}
