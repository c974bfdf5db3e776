/*
 * Pager adapter that creates one fragment page per zone and passes the zone id, zone name, user id
 * and role id as fragment arguments. setZoneInfos must be called before the pager asks for a count
 * or a page, because getCount and getItem read the list directly. setUserAndRole must also come
 * first, since the ids are copied into the arguments when each page is built.
 */
package com.tencent.wegame.game_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;

import java.util.List;

class OverviewBattlePagerAdapter extends FragmentPagerAdapter {
    private List<ZoneIdInfo> zoneInfos;
    private String userId;
    private String roleId;

    OverviewBattlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setZoneInfos(List<ZoneIdInfo> zoneInfos) {
        this.zoneInfos = zoneInfos;
    }

    void setUserAndRole(String userId, String roleId) {
        this.userId = userId;
        this.roleId = roleId;
    }

    @Override
    public Fragment getItem(int position) {
        OverviewBattleFragment fragment = new OverviewBattleFragment();
        Bundle args = new Bundle();
        // User and role are copied at creation time, so a later setUserAndRole does not reach
        // pages that already exist.
        args.putInt("zoneId", zoneInfos.get(position).zone_id);
        args.putString("zoneName", StringUtils.asString(zoneInfos.get(position).zone_name));
        args.putString("userId", userId);
        args.putString("roleId", roleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return zoneInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the same zone name that is passed in the page arguments.
        return StringUtils.asString(zoneInfos.get(position).zone_name);
    }
}
