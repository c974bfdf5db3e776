/*
 * Hosts the book personal page. It reads the target user id from the activity intent, builds the
 * title bar, info view, list child fragment and bottom bar into the inflated layout, then asks
 * PersonBookDataManager for the data. As the DataCallback it receives the parsed PersonBookData
 * and the raw reply. It copies reply fields into homePageInfo, refreshes the list and, on the UI
 * thread, shows the info title and passes the reply to onJsonReceived, which updates the bottom
 * bar. The header serves as tab holder and the info view as panel holder for the base fragment's
 * sliding panel.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomeHeaderView;
import com.tencent.gamehelper.ui.personhomepage.view.HomeBottomView;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.skin.SkinSwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonBookFragment extends HomePageBaseFragment implements BookPersonInfoView.AddIconListener, PersonBookDataManager.DataCallback {

    private long targetUserId;
    private SkinSwipeRefreshLayout swipeRefresh;
    private BaseHomeHeaderView headerView;
    private BookPersonInfoView infoView;
    private HomeBottomView bottomView;
    private BookPersonListInfoFragment listFragment;

    private View listContainer;
    private View homeHeaderLayout;
    private View nickNameLayout;
    private View topLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base onCreateView still runs, but the view it returns is replaced by this fragment's
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_book_person_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. applySkin sets targetUserId, which the init methods read.
        // bindInfoView needs the infoView built in setupViews. requestData runs last, so the
        // callback finds listFragment, infoView and swipeRefresh already assigned.
        applySkin();
        setupViews();
        bindInfoView();
        initViews();
        requestData();
    }

    @Override
    public void onClick(View view) {
    }

    private void applySkin() {
        // Falls back to 0 when the intent has no TO_USER_ID extra.
        targetUserId = getActivity().getIntent().getLongExtra("TO_USER_ID", 0);
    }

    private void setupViews() {
        homeHeaderLayout = findViewById(R.id.home_header_layout);
        nickNameLayout = findViewById(R.id.nick_name_layout);
        listContainer = findViewById(R.id.home_page_listview_container_fr);
        topLayout = findViewById(R.id.top_layout);
        bottomView = (HomeBottomView) findViewById(R.id.bottom_layout);
        swipeRefresh = (SkinSwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh is turned off; onBookData still calls setRefreshing(false) on it.
        swipeRefresh.setEnabled(false);

        initHeaderView();
        initInfoView();
        initListFragment();
        initBottomView();

        // getHeight returns 0 before the first layout pass, so the list's transparent layer height
        // is set after a 100 ms delay to give layout a chance to run.
        long delay = 100;
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listFragment.setTransparentLayerHeight(getHeaderHeight());
            }
        }, delay);
    }

    private void initHeaderView() {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        // The header always gets isVisitor true, with the logged-in user as the current user.
        headerView = new BookPersonTitlerView(getActivity(), targetUserId, AccountMgr.getInstance().getMyselfUserId(), true);
        ((ViewGroup) homeHeaderLayout).removeAllViews();
        ((ViewGroup) homeHeaderLayout).addView(headerView);
    }

    private void initInfoView() {
        infoView = new BookPersonInfoView(getActivity(), (ViewGroup) nickNameLayout, targetUserId);
        ((ViewGroup) nickNameLayout).removeAllViews();
        ((ViewGroup) nickNameLayout).addView(infoView);
    }

    private void initListFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        listFragment = new BookPersonListInfoFragment();
        transaction.add(R.id.home_page_listview_container_fr, listFragment);
        // commitAllowingStateLoss does not throw if state was already saved. Commits run
        // asynchronously, so params and the host fragment are set on the instance before the
        // transaction executes.
        transaction.commitAllowingStateLoss();
        // Initial params hold only the target and viewer ids; onBookData later replaces them
        // through refreshParams.
        PersonBookData personBookData = new PersonBookData();
        personBookData.viewerId = AccountMgr.getInstance().getMyselfUserId();
        personBookData.userId = targetUserId;
        listFragment.setParams(personBookData);
        listFragment.setHomePageFragment(this);
    }

    private void initBottomView() {
        // Shown only on another user's page; on the user's own page the bar keeps its layout
        // visibility.
        if (targetUserId != AccountMgr.getInstance().getMyselfUserId()) { // 主页不是自己
            bottomView.setVisibility(View.VISIBLE);
        }
        bottomView.setFragment(this);
        // The bar gets the current page info now and friend changes from infoController
        // afterwards.
        bottomView.onHomePageInfoChanged(infoController.getHomePageInfo());
        infoController.setFriendListener(bottomView);
    }

    private void bindInfoView() {
        infoView.setAddIconListener(this);
    }

    private void requestData() {
        // Uses the overload that sends viewer id 0.
        PersonBookDataManager.getInstance().requestBookData(targetUserId, this);
        PersonBookDataManager.getInstance().requestHomePage(targetUserId);
    }

    @Override
    public void initViews() {
        headerView.setFragment(this);
        headerView.onInfoChanged(infoController.getHomePageInfo());
        headerView.refreshHeader();
    }

    @Override
    public void onAddIcon() {
        requestCameraPermission();
    }

    @Override
    public PanelSlideListener createPanelHolder() {
        return infoView;
    }

    @Override
    public PanelCallbacks createTabHolder() {
        return headerView;
    }

    @Override
    public int getHeaderHeight() {
        // For example, a 600 px top layout with a 150 px header dimension gives 450. A negative
        // result, which is what an unmeasured layout gives, is clamped to 0.
        int headerHeight = (int) (topLayout.getHeight() - GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.smoba_home_header_height));
        return headerHeight <= 0 ? 0 : headerHeight;
    }

    @Override
    public void onBookData(PersonBookData personBookData, final JSONObject json) {
        // applyBookInfo, refreshParams and setRefreshing run on the thread that delivers the
        // callback; only the info title and onJsonReceived are posted to the UI thread.
        applyBookInfo(json);
        listFragment.refreshParams(personBookData);
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoView.onTitleVisibility(true);
                onJsonReceived(json);
            }
        });
        swipeRefresh.setRefreshing(false);
    }

    private void applyBookInfo(JSONObject json) {
        if (json == null || json.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // tips goes to subtitle, canChat to isLoading, canAdd to isFriend, userTag to loadTabs and
        // userId to ownerId.
        homePageInfo.subtitle = data.optString("tips");
        homePageInfo.isLoading = data.optBoolean("canChat");
        homePageInfo.isFriend = data.optBoolean("canAdd");
        homePageInfo.loadTabs(data.optJSONArray("userTag"));
        homePageInfo.ownerId = NumberParser.optJsonLong(data, "userId");
        // The presence of a menuList key sets isMe to true and stores its text in sceneTag;
        // without it, isMe is false and sceneTag is left unchanged.
        if (data.has("menuList")) {
            homePageInfo.isMe = true;
            homePageInfo.sceneTag = data.optString("menuList");
        } else {
            homePageInfo.isMe = false;
        }
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        if (json != null) {
            try {
                // getJSONObject throws when data is missing or not an object; the exception is
                // printed, and the bottom bar update below still runs.
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    homePageInfo.isLoading = data.optBoolean("canChat");
                    homePageInfo.ownerId = NumberParser.optJsonLong(data,"userId");
                    // The reply's realUserId is stored into the timestamp field.
                    homePageInfo.timestamp = NumberParser.optJsonLong(data,"realUserId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a visible bottom bar receives the updated homePageInfo, so a hidden bar is not
        // refreshed.
        if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
            bottomView.onHomePageInfoChanged(homePageInfo);
        }
    }
}
