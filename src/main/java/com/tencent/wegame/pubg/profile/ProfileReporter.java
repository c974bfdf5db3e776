/*
 * Sends a comparison report carrying both names as query parameters and ignores its response. It
 * then requests each weapon's data list and picks the entry whose "Name" matches. Both requests
 * fill one shared map, and whichever response completes it second posts the map to the event bus
 * topic. If either name is absent from its list, nothing is posted.
 */
package com.tencent.wegame.pubg.profile;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.map.MapUtils;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports a weapon comparison to the data server and fetches the two weapons' data; the result
 * ({"weaponA": ..., "weaponB": ...}) goes to the topic "TOPIC_Get_Weapon_Compare_Data".
 */
class ProfileReporter {

    private static final ProfileReporter INSTANCE = new ProfileReporter();

    static ProfileReporter getInstance() {
        return INSTANCE;
    }

    void report(String nameA, String nameB, String compareUrl, String urlA, final String urlB) {
        // String.valueOf turns a null name into "null" before encoding. EmptyHttpCallback leaves
        // the response unused.
        new CommonHttpProtocol(compareUrl + "?wa=" + JsonUtil.encodeQueryValue(String.valueOf(nameA)) + "&wb=" + JsonUtil.encodeQueryValue(String.valueOf(nameB))).request(new EmptyHttpCallback());
        // Shared by both callbacks, which lock on it because either may finish first.
        final Map<String, Object> data = new HashMap<>();
        fetch(urlA, nameA, "weaponA", data);
        fetch(urlB, nameB, "weaponB", data);
    }

    private void fetch(String url, final String name, final String key, final Map<String, Object> data) {
        new CommonHttpProtocol(url).request(new EmptyHttpCallback() {
            @Override
            public void onSuccess(Map<String, Object> result, boolean fromLocal) {
                List<Map<String, Object>> weapons = MapUtils.getMapList(result, "list");
                for (Map<String, Object> weapon : weapons) {
                    // A null name never matches, so that weapon's key stays unset.
                    if (name != null && name.equals(MapUtils.getString(weapon, "Name", ""))) {
                        synchronized (data) {
                            data.put(key, weapon);
                            // The map holds two entries only after both "weaponA" and "weaponB"
                            // are stored.
                            if (data.size() == 2) {
                                EventBusManager.getInstance().sendToTag("TOPIC_Get_Weapon_Compare_Data", data);
                            }
                        }
                        // Stops at the first entry with a matching name.
                        return;
                    }
                }
            }
        });
    }
}
