/*
 * Builds a page fragment for each entry of the tab list it shares with the person fragment. A
 * works tab gets a WorksFragment for the params user, and a moment tab gets a ShellFragment that
 * builds its moment list only on first show. Any other type gets an EmptyFragment. getItemPosition
 * returns POSITION_NONE, so each notifyDataSetChanged builds the pages again from the current
 * list.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.base.ui.FragmentStatePagerAdapterEx;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.book.works.WorksFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;

import java.util.List;

import org.json.JSONArray;

public class BookPersonPagerAdapter extends FragmentStatePagerAdapterEx {

    private Context context;
    private PersonBookData params;
    private List<PageTab> pageTabs;

    public BookPersonPagerAdapter(FragmentManager fm, Context context, List<PageTab> tabs) {
        super(fm);
        this.context = context;
        this.pageTabs = tabs;
    }

    public void setParams(PersonBookData params) {
        this.params = params;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;

        // Only the moment branch uses this bundle; it carries the tab's JSON params as a string
        // under TAB_PARAM.
        Bundle args = new Bundle();
        final PageTab tab = pageTabs.get(position);
        if (tab.params != null) {
            args.putString("TAB_PARAM", tab.params.toString());
        }

        switch (tab.type) {
            case WORKS:
                // A works page gets user id 0 when no params were set.
                long userId = 0;
                if (params != null) {
                    userId = params.userId;
                }

                fragment = WorksFragment.newInstance(userId);
                break;
            case MOMENT:
                fragment = new ShellFragment();
                final ShellFragment shellFragment = (ShellFragment) fragment;

                shellFragment.setArguments(args);
                shellFragment.setExtraArgs(args);
                shellFragment.setListener(new ShellFragment.OnFirstShowListener() {
                    @Override
                    public void onFirstShow() {
                        final ContextWrapper contextWrapper = new ContextWrapper();
                        long uid = params != null ? params.userId : 0;
                        boolean essence = tab.params != null && tab.params.optInt("essence") == 1;
                        String latestTabLabel = "";
                        String essenceButtonLabel = "";
                        String essenceTabLabel = "";
                        String allButtonLabel = "";
                        // title is read as two pairs, for example [["A","B"],["C","D"]] gives
                        // latest A, essence button B, essence tab C, all button D; missing parts
                        // stay empty strings.
                        JSONArray labelArray = tab.params != null ? tab.params.optJSONArray("title") : null;
                        if (labelArray != null) {
                            JSONArray firstPair = labelArray.optJSONArray(0);
                            JSONArray secondPair = labelArray.optJSONArray(1);
                            if (firstPair != null) {
                                latestTabLabel = firstPair.optString(0);
                                essenceButtonLabel = firstPair.optString(1);
                            }
                            if (secondPair != null) {
                                essenceTabLabel = secondPair.optString(0);
                                allButtonLabel = secondPair.optString(1);
                            }
                        }

                        MomentBaseFragment momentBaseFragment;
                        // Ownership here is a match with the signed-in account id, not with
                        // params.viewerId; a null params gives uid 0.
                        if (uid == AccountMgr.getInstance().getMyselfUserId()) {
                            int listType = 1;
                            // momentType 1 picks list type 5 and a FriendMomentFragment; any other
                            // value keeps type 1 and a MineMomentFragment.
                            if (tab.params != null && tab.params.optInt("momentType") == 1) {
                                listType = 5;
                            }
                            contextWrapper.init(uid, 0, listType);
                            if (listType == 1) {
                                momentBaseFragment = new MineMomentFragment();
                            } else {
                                momentBaseFragment = new FriendMomentFragment();
                            }
                            Bundle bdl = new Bundle();
                            bdl.putLong("_fid", uid);
                            bdl.putInt("_sc", 0);
                            bdl.putInt("_st", listType);
                            momentBaseFragment.setArguments(bdl);
                            momentBaseFragment.setParams(contextWrapper);
                            // Passes minus 40dp in pixels, for example -120 at a density of 3.
                            momentBaseFragment.setListType(-DisplayUtils.dp2px(context, 40.0F));
                            momentBaseFragment.setSelectedIndex(-2);
                            // On the owner's page the essence labels apply only to list type 1; on
                            // another user's page they apply whenever essence is 1.
                            if (essence && listType == 1) {
                                momentBaseFragment.setTabLabels(true, essenceTabLabel, latestTabLabel, essenceButtonLabel, allButtonLabel);
                            }
                        } else {
                            // Another user's page uses list type 2 and gets no argument bundle.
                            contextWrapper.init(uid, 0, 2);
                            momentBaseFragment = new ContactMomentFragment();
                            momentBaseFragment.setParams(contextWrapper);
                            momentBaseFragment.setListType(-DisplayUtils.dp2px(context, 40.0F));
                            momentBaseFragment.setSelectedIndex(-2);
                            if (essence) {
                                momentBaseFragment.setTabLabels(true, essenceTabLabel, latestTabLabel, essenceButtonLabel, allButtonLabel);
                            }
                        }
                        momentBaseFragment.setHideHeaderView(true);
                        shellFragment.showFragment(momentBaseFragment, null);
                    }
                });

                break;
            default:
                fragment = new EmptyFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageTabs != null ? pageTabs.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so none is kept after the list is refilled.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTabs.get(position).name;
    }
}
