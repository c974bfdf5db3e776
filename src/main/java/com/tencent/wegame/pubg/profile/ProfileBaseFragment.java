package com.tencent.wegame.pubg.profile;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.map.MapUtils;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;

import java.util.List;
import java.util.Map;

/**
 * Base of the profile (wiki) fragments: the profile config they read their data and layout
 * names from.
 */
public class ProfileBaseFragment extends Fragment {

    protected final String logTag = getClass().getSimpleName();

    /**
     * Set while the object is built, so subclass field initializers can use it.
     */
    protected WeaponProfileConfig profileNames = createPubgProfile();

    /**
     * The config of a whole profile screen; by default the one of its pages.
     */
    protected WeaponProfileConfig createPubgProfile() {
        return getProfileConfig();
    }

    /**
     * The config of one profile page; games with their own look override it.
     */
    protected WeaponProfileConfig getProfileConfig() {
        return WeaponProfileConfig.getInstance();
    }

    /**
     * Called each time the page is shown.
     */
    protected void onProfileShown() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onProfileShown();
        }
    }

    /**
     * Image shown while an item picture loads.
     */
    protected int getPlaceholderResId() {
        return 0;
    }

    protected String getStringValue(Map<String, Object> item, String key) {
        return item == null ? "" : MapUtils.getString(item, key, "");
    }

    /**
     * Shows the item's value of key in the TextView id of view, when that view has one.
     */
    protected void bindText(View view, int id, String key, Map<String, Object> item) {
        View text = view.findViewById(id);
        if (text instanceof TextView) {
            ((TextView) text).setText(getStringValue(item, key));
        }
    }

    /**
     * Loads the items ("list") of a data file of the profile and hands them to onItemsLoaded.
     */
    protected void loadItems(String jsonUrl) {
        if (jsonUrl == null) {
            return;
        }
        new CommonHttpProtocol(jsonUrl).request(new EmptyHttpCallback() {
            @Override
            public void onSuccess(Map<String, Object> result, boolean fromLocal) {
                if (isAdded()) {
                    onItemsLoaded(MapUtils.getMapList(result, "list"));
                }
            }
        });
    }

    protected void onItemsLoaded(List<Map<String, Object>> items) {
    }
}
