package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GetNearbyUserScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.List;

import org.json.JSONArray;

/**
 * Nearby users, requested page by page. Each reply holds every user up to that page, so a parsed
 * page replaces the rows held.
 */
public class ContactPageLoader extends StoredListProvider<Contact> {

    /**
     * Requests the given page (from 1); mode is the sex filter, 0 while unset.
     */
    @Override
    public void load(int page, NetEndCallback callback) {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        GetNearbyUserScene scene = new GetNearbyUserScene(gameItem != null ? gameItem.f_gameId : 0, page, mode < 0 ? 0 : mode);
        scene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Returns 0 when the page has no list.
     */
    public int parsePage(int page, JSONArray array) {
        if (array == null) {
            return 0;
        }
        items.clear();
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                addItem(Contact.parseContact(array.optJSONObject(i)));
            }
        }
        return 1;
    }

    @Override
    protected List<Contact> loadList() {
        return items;
    }

    @Override
    public String getSearchText(Object object) {
        return object instanceof Contact ? ((Contact) object).f_roleName : null;
    }
}
