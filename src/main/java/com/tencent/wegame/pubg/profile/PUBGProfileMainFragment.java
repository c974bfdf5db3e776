/*
 * Hosts the profile database screen: a tab strip over a ViewPager where each tab shows a list
 * fragment built from parallel lists. Tab titles, JSON names and tab types are kept in three lists
 * indexed by tab position. headBarNames and itemNames map a tab type to its header name and its
 * row layout. The adapter, created in onCreateView, resolves the JSON names and builds the default
 * titles. updateProfileItems later rebuilds all three lists from server items and then notifies
 * the adapter. When ProfileHelper allows it, a recommendation request fills an optional header row
 * with clickable entries.
 */
package com.tencent.wegame.pubg.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.map.MapUtils;
import com.tencent.wegame.common.fragment.FragmentStatePagerAdapterEx;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.pageindicator.CommonTabIndicator;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PUBGProfileMainFragment extends ProfileBaseFragment {

    private LinearLayout headLayout;
    private CommonTabIndicator tabIndicator;
    private ViewPager viewPager;
    private ProfileTabAdapter pagerAdapter;
    /**
     * profileNames is read during field initialization, which runs after the superclass
     * constructor.
     */
    private CommonHttpProtocol recommendProtocol = new CommonHttpProtocol(profileNames.getRecommendUrl());

    /**
     * Defaults to the five category names in tab-type order; ProfileTabAdapter then rewrites each
     * entry through ProfileHelper.resolveJsonName.
     */
    public ArrayList<String> jsonNames = createJsonNames();//JSON文件名称
    /**
     * Each instance has its own list. It is replaced when a ProfileTabAdapter is constructed.
     */
    public ArrayList<String> tabTitles;
    /**
     * Types 1 to 5 run parallel to jsonNames and tabTitles: position i in every list describes the
     * same tab.
     */
    public ArrayList<Integer> tabTypes = createTabTypes();
    /**
     * Keyed by tab type; getItem falls back to an empty string for a type with no entry.
     */
    public SparseArray<String> headBarNames = createHeadBarNames();
    /**
     * Maps a tab type to its row layout. Type 5 has no entry, and a type without an entry sends
     * its tab to the plain list fragment.
     */
    public SparseArray<Integer> itemNames = createItemNames();
    public ArrayList<ProfileItem> profileItems = new ArrayList<>(0);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pubg_profile_main, container, false);

        // The header row stays hidden until a recommendation response arrives with at least one
        // item.
        rootView.findViewById(R.id.ll_head).setVisibility(View.GONE);
        headLayout = (LinearLayout) rootView.findViewById(R.id.ll_head);
        tabIndicator = (CommonTabIndicator) rootView.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Constructing the adapter also resolves jsonNames and sets tabTitles, so it has to happen
        // before updateProfileItems or getCount read tabTitles.
        pagerAdapter = new ProfileTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        boolean isNeedRecommendation = ProfileHelper.isRecommendEnabled(getActivity());

        if (isNeedRecommendation) {
            loadRecommendations();
        }

        return rootView;
    }

    //请求运营推广信息
    protected void loadRecommendations() {
        // Errors are ignored, which leaves the header hidden.
        recommendProtocol.request(new EmptyHttpCallback() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(Map<String, Object> jsonObjectMap, boolean hasNext) {
                // The response can arrive after the fragment has detached; getContext is then null
                // and the response is dropped.
                if (getContext() == null) {
                    return;
                }
                // A missing code defaults to -1 and is handled like any other non-zero code, by
                // hiding the header.
                int code = MapUtils.getInt(jsonObjectMap, "code", -1);
                if (code == 0) {
                    List<Map<String, Object>> itemList = MapUtils.getMapList(jsonObjectMap, "list");
                    // An empty list hides the header instead of showing an empty strip.
                    if (itemList.size() != 0) {
                        headLayout.setVisibility(View.VISIBLE);
                        LinearLayout container = (LinearLayout) headLayout.findViewById(R.id.ll_recommend_container);
                        for (int i = 0; i < itemList.size(); i++) {
                            Map<String, Object> itemMap = itemList.get(i);
                            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_recommend, container, false);
                            container.addView(itemView);

                            ((TextView) itemView.findViewById(R.id.tv_title)).setText(MapUtils.getString(itemMap, "name"));
                            WGImageLoader.displayImage(MapUtils.getString(itemMap, "image_url"), (ImageView) itemView.findViewById(R.id.iv_image));
                            final String schemeUrl = MapUtils.getString(itemMap, "scheme_url");
                            // Only items that carry a scheme url become clickable.
                            if (!TextUtils.isEmpty(schemeUrl)) {
                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse(schemeUrl);
                                        intent.setData(uri);
                                        // startActivity throws when no app handles the uri; the
                                        // catch swallows that and any other exception, so the tap
                                        // simply does nothing.
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            //do nothing
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        headLayout.setVisibility(View.GONE);
                    }
                } else {
                    headLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing before onCreateView has created the adapter, or for a null or empty list.
     * Otherwise it replaces all three parallel lists in item order, so tab i gets items[i]'s name,
     * JSON name and id.
     */
    public void updateProfileItems(ArrayList<ProfileItem> items) {
        if (pagerAdapter != null && items != null && items.size() > 0) {
            tabTitles.clear();
            jsonNames.clear();
            tabTypes.clear();
            for (ProfileItem item : items) {
                tabTitles.add(item.name);

                if (item.type != null) {
                    // Matching uses contains and runs in this order, so a type such as
                    // "weapon_armor" maps to the weapon JSON, and "new_weapon" does too.
                    if (item.type.contains("weapon")) {
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getWeaponJsonName()));
                    } else if (item.type.contains("accessories")) {
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getAccessoriesJsonName()));
                    } else if (item.type.contains("armor")) {
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getArmorJsonName()));
                    } else if (item.type.contains("decoration")) {
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getDecorationJsonName()));
                    } else if (item.type.contains("props")) {
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getPropsJsonName()));
                    } else {
                        // Any other type looks up a JSON name keyed by the type string itself.
                        jsonNames.add(ProfileHelper.resolveJsonName(getActivity(), profileNames.getJsonName(item.type)));
                    }
                } else {
                    // A null type uses the name for an empty type and, unlike the other branches,
                    // does not pass through resolveJsonName.
                    jsonNames.add(profileNames.getJsonName(""));
                }

                // item.id becomes the tab type that getItem uses to choose the fragment class and
                // its layout.
                tabTypes.add(item.id);
            }
            // Only notifies the adapter; getCount then reads the new size of tabTitles.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    protected ProfileExpandableListFragment createExpandableFragment() {
        return new ProfileExpandableListFragment();
    }

    protected ProfileListFragment createListFragment() {
        return new ProfileListFragment();
    }

    /**
     * Titles follow the same order as createJsonNames and createTabTypes so positions line up.
     * getActivity is used, so this must run while the fragment is attached, as it is when the
     * adapter is built in onCreateView.
     */
    protected ArrayList<String> createTabTitles() {
        Resources res = getActivity().getResources();
        return new ArrayList<>(Arrays.asList(
                res.getString(R.string.profile_weapon),
                res.getString(R.string.profile_accessory),
                res.getString(R.string.profile_armor),
                res.getString(R.string.profile_decoration),
                res.getString(R.string.profile_tools)
        ));
    }

    protected ArrayList<String> createJsonNames() {
        return new ArrayList<>(Arrays.asList(
                profileNames.getWeaponJsonName(),
                profileNames.getAccessoriesJsonName(),
                profileNames.getArmorJsonName(),
                profileNames.getDecorationJsonName(),
                profileNames.getPropsJsonName()
        ));
    }

    /**
     * Values double as keys into headBarNames and itemNames, so an override must keep them
     * consistent with those maps.
     */
    protected ArrayList<Integer> createTabTypes() {
        return new ArrayList<>(Arrays.asList(
                1,
                2,
                3,
                4,
                5));
    }

    /**
     * An anonymous SparseArray subclass with an instance initializer fills keys 1 to 5; because
     * the method is private, subclasses cannot change the header names.
     */
    private SparseArray<String> createHeadBarNames() {
        return new SparseArray<String>() {{
            put(1, profileNames.getWeaponHeadBarName());
            put(2, profileNames.getAccessoriesHeadBarName());
            put(3, profileNames.getArmorHeadBarName());
            put(4, profileNames.getDecorationHeadBarName());
            put(5, profileNames.getPropsHeadBarName());
        }};
    }

    /**
     * No entry is added for type 5, so props tabs always get the list fragment.
     */
    protected SparseArray<Integer> createItemNames() {
        return new SparseArray<Integer>() {{
            put(1, R.layout.layout_profile_list_weapon);
            put(2, R.layout.layout_profile_list_accessories);
            put(3, R.layout.layout_profile_list_armor);
            put(4, R.layout.layout_profile_list_decoration);
        }};
    }

    /**
     * As a non-static inner class it reads the fragment's lists directly, so changes to them show
     * up on the next getItem or getCount.
     */
    private class ProfileTabAdapter extends FragmentStatePagerAdapterEx {

        public ProfileTabAdapter(FragmentManager fm) {
            super(fm);
            // Resolves each default JSON name in place; this runs from onCreateView, while
            // getActivity is available.
            for (int i = 0; i < jsonNames.size(); i++) {
                String jsonName = ProfileHelper.resolveJsonName(getActivity(), jsonNames.get(i));
                jsonNames.set(i, jsonName);
            }
            // Titles come from resources, so getCount is 5 until updateProfileItems replaces them.
            tabTitles = createTabTitles();
        }

        @Override
        public Fragment getItem(int position) {

            // tab type 5 (props) and types without a row layout use a plain list, the others an
            // expandable list
            int tabtype = 5;
            // A position past the end of tabTypes falls back to type 5, so a short tabTypes list
            // yields a list fragment instead of throwing.
            if (tabTypes.size() > position) {
                tabtype = tabTypes.get(position);
            }
            Log.d(logTag, "getItem position=" + position + ",tabtype=" + tabtype);

            ProfileBaseFragment fragment = null;
            // For example, type 2 has a layout and gets an expandable fragment with the
            // accessories header and row layout, while type 5 or an unknown id such as 9 gets the
            // list fragment.
            if (tabtype != 5 && itemNames.get(tabtype) != null) {
                fragment = createExpandableFragment();
                Bundle bundle = new Bundle();
                // json_name is left out when jsonNames is shorter than the tab count.
                if (jsonNames.size() > position) {
                    bundle.putString("json_name", jsonNames.get(position));
                }
                bundle.putString("view_head_bar_name", headBarNames.get(tabtype, ""));
                bundle.putInt("view_item_name", itemNames.get(tabtype));
                bundle.putInt("view_item_type", tabtype);
                fragment.setArguments(bundle);
            } else {
                fragment = createListFragment();
                Bundle bundle = new Bundle();
                if (jsonNames.size() > position) {
                    bundle.putString("json_name", jsonNames.get(position));
                }
                // The list fragment gets the props header name as a string under view_item_name,
                // while the expandable branch puts a layout id under the same key.
                bundle.putString("view_item_name", profileNames.getPropsHeadBarName());
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the titles reuses the last title.
            return position < tabTitles.size() ? tabTitles.get(position) : tabTitles.get(tabTitles.size() - 1);
        }
    }
}
