/*
 * Shows the members of one battle in a list with a floating header, and tapping another player's
 * row opens that player's guest home page. createArguments writes the tab type, jump mode type and
 * zone context into a Bundle. onLayoutInflated reads them back through clearChildFragmentManager,
 * builds a BattleDetailAdapter over the items list, sets up the header and attaches the click
 * handler. setItems refills that same list in place. The loading view's top margin follows
 * floatingHeaderTopMargin, which is set from the header height at setup and checked again on every
 * global layout pass.
 */
package com.tencent.qt.sns.mobile.battle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.CFFloatingHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.log.TLog;
import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabFragment;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.wegame.common.ui.CommonUiCallback;

import java.util.ArrayList;
import java.util.List;

public class MobileBattleFlowFragment extends TabFragment implements TabHost, CommonUiCallback{


    /**
     * Returns null if writing any value throws, so callers must be ready for a null Bundle.
     */
    public static Bundle createArguments(int tabType, int jumpModeType, UserMobileZoneContextEx zoneContext) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putInt("tab_type", tabType);
            bundle.putInt("jump_mode_type", jumpModeType);
            BattleDisplayUtils.putMobileZoneContextEx(bundle, zoneContext);
        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    /**
     * Assigned by MobileBattleFlowFragment_ViewBinding when ButterKnife.bind runs in
     * onContentViewCreated.
     */
    @BindView(R.id.list_view)
    CFFloatingHeaderListView floatingHeaderListView;
    private UserMobileZoneContextEx zoneContext;

    private int tabType;
    private int jumpModeType;

    private BattleDetailAdapter adapter;

    /**
     * This is the same list the adapter holds, so setItems clears and refills it rather than
     * replacing it.
     */
    private List<BattleMemberInfo> items;

    /**
     * Copies the values written by createArguments into fields. With no arguments the two ints
     * stay 0 and zoneContext stays null, and onLayoutInflated reads zoneContext.gameOpenId right
     * after this call.
     */
    protected void clearChildFragmentManager() {
        try {
            Bundle args = getArguments();
            if (args != null){
                this.tabType = args.getInt("tab_type");
                this.jumpModeType = args.getInt("jump_mode_type");
                this.zoneContext = BattleDisplayUtils.getMobileZoneContextEx(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        ButterKnife.bind(this, contentView);

        // Applies the margin known so far. The listener below corrects it once the header has been
        // laid out.
        updateLoadingMargin(contentView);

        rootView = contentView;
        // Each layout pass measures the header height again and touches the layout params only
        // when the height changed. Setting layout params requests a new layout, so an
        // unconditional update would keep triggering more passes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // getFloatingHeaderHeight asks the factory for a new header on every call,
                        // so this runs on each layout pass.
                        int newValue = getFloatingHeaderHeight();
                        if (newValue != floatingHeaderTopMargin) {
                            floatingHeaderTopMargin = newValue;
                            updateLoadingMargin(rootView);
                        }
                    }
                }
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_floating_header_info_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scroll offsets reach the floating header only while this tab is visible to the user.
        FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(floatingHeaderListView, getUserVisibleHint());
    }

    @Override
    public void scrollToTop() {
        // Selecting position 0 jumps the list to its first row. The null check covers calls made
        // before binding.
        if (floatingHeaderListView != null)
            floatingHeaderListView.getRefreshableView().setSelection(0);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        // Must run before the adapter is built, since the constructor takes jumpModeType, tabType
        // and zoneContext.gameOpenId.
        clearChildFragmentManager();

        items = new ArrayList<>();

        adapter = new BattleDetailAdapter(getContext(), jumpModeType, tabType, zoneContext.gameOpenId);
        adapter.setItems(items);

        setupFloatingHeader();

        floatingHeaderListView.setAdapter(adapter);

        floatingHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions whose item is null fall through and do nothing.
                BattleMemberInfo info = (BattleMemberInfo)parent.getItemAtPosition(position);
                if (info != null) {
                    // Tapping the viewed player's own row does nothing. For any other player, a
                    // new zone context is built from that member's openId, avatar, nickname and
                    // level, combined with the current area and platform.
                    if (!zoneContext.gameOpenId.equals(info.openId)) {

                        UserMobileZoneContextEx build = UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext(info.openId, zoneContext.areaId, zoneContext.platId))
                                .setAreaName(zoneContext.areaName)
                                .setHeadUrl(info.headUrl)
                                .setUserName(info.nickname)
                                .setLevel(info.level)
                                .build();

                         GuestHomeHelper.openGuestHomePage(getContext(), build, 20003);
                    }
                }
            }
        });
    }

    /**
     * When infos is null, the list is cleared and the adapter is not called. An adapter created
     * here is not attached to floatingHeaderListView.
     */
    public void setItems(List<BattleMemberInfo> infos) {
        if (items != null) items.clear();
        else items = new ArrayList<>();

        if (infos != null) {
            items.addAll(infos);
            if (adapter != null)
                adapter.setItems(items);
            else {
                adapter = new BattleDetailAdapter(getContext(), jumpModeType, tabType, zoneContext.gameOpenId);
                adapter.setItems(items);
            }
        }
    }

    @Override
    public void setHostVisible(boolean isVisible) {
    }


    /**
     * Creates a new instance by reflection that shares this fragment's argument Bundle. Returns
     * null if reflection fails, after logging the message.
     */
    public MobileBattleFlowFragment createTabFragment() {
        try {
            MobileBattleFlowFragment fragment = (MobileBattleFlowFragment) MobileBattleFlowFragment.class.newInstance();
            fragment.setArguments(getArguments());
            return fragment;
        } catch (java.lang.InstantiationException e) {
            TLog.e("FragmentTab", e.getMessage());
        } catch (IllegalAccessException e) {
            TLog.e("FragmentTab", e.getMessage());
        }

        return null;
    }

    @Override
    public CFFragment getFragment() {
        return createTabFragment();
    }

    /**************************************
     * floating header view
     **************************************/
    protected int floatingHeaderTopMargin;
    /**
     * Kept so the global layout listener can update the loading margin on the content view.
     */
    private View rootView;
    /**
     * Both callbacks come only from a host activity implementing the matching interface. Without
     * FloatingHeaderFactory, no floating header is added and floatingHeaderTopMargin stays 0.
     */
    protected void setupFloatingHeader() {
        PullToRefreshBase.OnPullScrollListener refreshCallback = getRefreshCallback();
        if (refreshCallback != null)
            floatingHeaderListView.setOnPullScrollListener(refreshCallback);

        FloatingHeaderFactory callback = getFloatingHeaderCallback();
        if (callback != null) {

            FloatingHeaderHost floatingHeaderHost = floatingHeaderListView;

            // The factory is given the list view as host and null as its second argument.
            FloatingHeader floatingHeader = callback.createHeader(floatingHeaderHost, null);
            floatingHeaderHost.attachHeader(floatingHeader);

            // The loading view is pushed down by this height so the header does not cover it.
            floatingHeaderTopMargin = floatingHeader.getHeaderHeight();
        }
    }

    /**
     * Asks the callback for a new header on every call. Returns 0 when the activity does not
     * implement FloatingHeaderFactory.
     */
    protected int getFloatingHeaderHeight() {
        FloatingHeaderFactory callback = getFloatingHeaderCallback();
        return callback != null ? callback.createHeader(floatingHeaderListView, null).getHeaderHeight() : 0;
    }

    /**
     * The cast means load_loading must sit directly inside a FrameLayout, or a ClassCastException
     * is thrown. setLayoutParams is called again so the new margin is applied.
     */
    protected void updateLoadingMargin(View contentView) {
        View view = contentView.findViewById(R.id.load_loading);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).topMargin = floatingHeaderTopMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when the fragment is detached, because instanceof is false for a null activity.
     */
    protected FloatingHeaderFactory getFloatingHeaderCallback() {
        FragmentActivity activity = getActivity();
        return activity instanceof FloatingHeaderFactory ? (FloatingHeaderFactory)activity : null;
    }


    /**
     * Same pattern as above: a null or non-implementing activity gives null, and
     * setupFloatingHeader then skips the listener.
     */
    protected PullToRefreshBase.OnPullScrollListener getRefreshCallback() {
        FragmentActivity activity = getActivity();
        return activity instanceof PullToRefreshBase.OnPullScrollListener ? (PullToRefreshBase.OnPullScrollListener)activity : null;
    }
}
