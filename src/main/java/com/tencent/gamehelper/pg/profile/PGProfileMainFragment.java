/*
 * Supplies the tab setup the shared profile main fragment builds from for this game. It provides
 * the config singleton, the expandable and flat list fragments, and a map of keys 1 to 4 to row
 * layouts. It also builds three four-entry lists, JSON category names, tab types and tab titles,
 * written in the same order: weapon, accessories, armor, then props or tools. Keep the lists in
 * step when editing, so each position describes one tab.
 */
package com.tencent.gamehelper.pg.profile;

import android.content.res.Resources;
import android.util.SparseArray;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.profile.common.CommonProfileMainFragment;
import com.tencent.wegame.pubg.profile.ProfileExpandableListFragment;
import com.tencent.wegame.pubg.profile.ProfileListFragment;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class PGProfileMainFragment extends CommonProfileMainFragment {
    @Override
    protected WeaponProfileConfig createPubgProfile() {
        return PGWeaponProfileConfig.getInstance();
    }

    @Override
    protected ProfileExpandableListFragment createExpandableFragment() {
        return new PGProfileExpandableListFragment();
    }

    @Override
    protected ProfileListFragment createListFragment() {
        return new PGProfileListFragment();
    }

    @Override
    protected void onProfileShown() {
    }

    @Override
    protected SparseArray<Integer> createItemNames() {
        // Double-brace initialisation creates an anonymous SparseArray subclass and fills it with
        // keys 1 to 4.
        SparseArray<Integer> layoutIds = new SparseArray<Integer>() {
            {
                put(1, R.layout.layout_profile_list_pg_weapon);
                put(2, R.layout.layout_profile_list_accessories);
                put(3, R.layout.layout_profile_list_armor);
                put(4, R.layout.layout_profile_list_decoration);
            }
        };
        return layoutIds;
    }

    @Override
    protected ArrayList<String> createJsonNames() {
        ArrayList<String> categories = new ArrayList<>(Arrays.asList(
                profileNames.getWeaponJsonName(),
                profileNames.getAccessoriesJsonName(),
                profileNames.getArmorJsonName(),
                profileNames.getPropsJsonName()));
        return categories;
    }

    @Override
    protected ArrayList<Integer> createTabTypes() {
        // In tab order the types are 1, 2, 3 and then 5, not 4; the layout map above has no key 5.
        ArrayList<Integer> types = new ArrayList<>(Arrays.asList(
                1,
                2,
                3,
                5));
        return types;
    }

    @Override
    protected ArrayList<String> createTabTitles() {
        // getActivity() must be non-null here, so this is only usable while the fragment is
        // attached.
        Resources resources =  getActivity().getResources();
        //标题
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(
                resources.getString(R.string.profile_weapon),
                resources.getString(R.string.profile_accessory),
                resources.getString(R.string.profile_armor),
                resources.getString(R.string.profile_tools)));
        return titles;
    }
}
