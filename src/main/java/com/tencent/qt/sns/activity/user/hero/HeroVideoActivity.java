/*
 * An activity that shows hero videos on three swipeable pages (recommend, friend, mine) under a
 * row of tab labels. Swipes and tab clicks both end in selectTab, which moves the indicator and
 * selected state, nudges the page's fragment and reports a stats event. VideoPagerAdapter builds
 * the fragments, and the activity finds them again later by their FragmentManager tag. A role
 * selector in the title bar resolves the game role; when the role changes, the friend page gets
 * the new profile and the red read-status dot is checked again. initExtras depends on initData
 * having already bound the views.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.activity.user.hero.proxy.FriendHeroTimeLoader;
import com.tencent.qt.sns.activity.user.weapon.StoreItem;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.mobile.v3.RoleNavTitleController;
import com.tencent.qt.sns.mobile.v3.item.VideoItem;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The pager, tab labels and indicator views are bound by ButterKnife in initData, so they are null
 * until then.
 */
public class HeroVideoActivity extends CFTitleBarActivity {

    @BindView(R.id.viewpager) protected ViewPager mViewPager;
    @BindView(R.id.tab_hero_vedio_friend) protected TextView tab_hero_vedio_friend;
    @BindView(R.id.tab_hero_vedio_me) protected TextView tab_hero_vedio_me;
    @BindView(R.id.tab_hero_vedio_recommend) protected TextView tab_hero_vedio_recommend;
    @BindView(R.id.icon_title_selected_0) protected View icon_title_selected_0;
    @BindView(R.id.icon_title_selected_1) protected View icon_title_selected_1;
    @BindView(R.id.icon_title_selected_2) protected View icon_title_selected_2;
    @BindView(R.id.icon_title_selected_3) protected View icon_title_selected_follow;
    @BindView(R.id.icon_follow_read_status) protected View icon_follow_read_status;
    @BindView(R.id.icon_hero_video_read_status) protected View icon_hero_video_read_status;

    /**
     * Stays null until initExtras runs, which is why onLoadChanged checks it before use.
     */
    VideoPagerAdapter pagerAdapter;

    protected RecommendHeroTimeFragment2 recommendFragment = null;
    protected List<StoreItem> storeItems = null;
    private FriendHeroTimeLoader heroProxy = null;

    /**
     * Starts as the first role from GameRoleUtils and is replaced only when the title-bar selector
     * resolves a different role; createFragment accepts it being null.
     */
    private GameRole gameRole; // 游戏角色

    private RoleNavTitleController rolePopup;
    private String accountId;

    /**
     * Does not open this activity; it hands the path id and name to VideoItem.openVideoDetail with
     * a trailing 0.
     */
    public static void start(Context context, String pathId, String name) {
        VideoItem.openVideoDetail(context, pathId, name, 0);
    }

    @Override
    public void initViews() {
        // The guest check finishes the activity and returns before super.initViews, so none of the
        // other setup runs for that login type.
        if (GuestHomeHelper.blockIfWechatLogin()) {
            finish();
            return;
        }
        super.initViews();

        getWindow().setBackgroundDrawable(null);

        this.accountId = CfAccountHelper.getInstance().getCfAccountUuid();
        // The loader is built with only the account uin; it gets an area id later, in
        // refreshReadStatus.
        this.heroProxy = new FriendHeroTimeLoader(CfAccountHelper.getInstance().getAccountUin(), null);

        StatUtil.reportEvent("火线_模块点击次数");
    }

    /**
     * Points the loader at the current role's area and hides the dot when the loader reports its
     * read info as current, otherwise shows it; an area id of -1 leaves the dot unchanged.
     */
    private void refreshReadStatus() {

        int id = gameRole.getAreaId();
        if(-1 != id){
            heroProxy.setAreaId(id);
            icon_hero_video_read_status.setVisibility(heroProxy.isReadInfoCurrent()? View.INVISIBLE : View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        storeItems = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        super.initData();
        // This must run before initExtras, which touches mViewPager and the tab views straight
        // away.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hero_video;
    }

    @Override
    protected void initExtras() {
        super.initExtras();

        gameRole = GameRoleUtils.getFirstGameRole(10011);

        FragmentManager supportFragmentManager = super.getSupportFragmentManager();
        this.pagerAdapter = new VideoPagerAdapter(supportFragmentManager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every created fragment attached, so getFragmentAt
        // can still find pages that are off screen.
        mViewPager.setOffscreenPageLimit(3);

        // Called by hand because the page-change listener is not registered yet, so the first page
        // would otherwise not get its indicator or stats event.
        selectTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        // Tab clicks only move the pager; the tab highlight is updated through onPageSelected.
        tab_hero_vedio_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

        tab_hero_vedio_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        tab_hero_vedio_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });

        initRoleSelector();
    }

    private void initRoleSelector() {
        // The controller shows the role picker in the title bar's title view, for this account and
        // the current user id.
        this.rolePopup = new RoleNavTitleController(this, titleBar.getTitleView(), getRoleType(), this.accountId, AccountMgr.getInstance().getMyselfUserId());
        this.rolePopup.setArrowIcon(R.drawable.choose_double_arrow_dark_up_down);
        this.rolePopup.setRoleChangeListener(new RoleNavTitleController.RoleChangeListener() {
            @Override
            public void onRoleResolved(AccountRole.GameProfile gameRole, AccountRole.PlatProfile role) {
                // The role resolves asynchronously, so the callback can arrive after the activity
                // is destroyed.
                if (isDestroyed_()) {
                    return;
                }
                // If page 1 has not been built yet this is null, and the resolved role is dropped:
                // gameRole is not updated either.
                FriendHeroTimeFragment friendFragment = (FriendHeroTimeFragment) pagerAdapter.getFragmentAt(1);
                if (friendFragment != null) {
                    GameRole newRole = new GameRole(role, gameRole);
                    // A role equal to the current one does nothing, which avoids reloading the
                    // friend page for the same role.
                    if (!newRole.isSameRole(HeroVideoActivity.this.gameRole)) {
                        HeroVideoActivity.this.gameRole = newRole;
                        friendFragment.updateProfile(true, HeroVideoActivity.this.gameRole, HeroVideoActivity.this.gameRole.getGameProfile());

                        //角色更变,重新获取,时间比较检测状态
                        refreshReadStatus();
                    }
                }
            }
        });
        // Starts role resolution; the result comes back through onRoleResolved above.
        this.rolePopup.refreshRole();
    }

    private int getRoleType() {
        return 1;
    }

    /**
     * Read by onLoadChanged to decide whether the dot or the friend fragment reacts to loading
     * changes.
     */
    private int currentTab = 0;

    /**
     * Clears all indicators and selected states, then marks only the one for pos and reports the
     * page key; a pos outside 0 to 2 leaves everything cleared and reports the default key.
     */
    private void selectTab(int pos) {
        this.currentTab = pos;
        icon_title_selected_0.setVisibility(View.GONE);
        icon_title_selected_1.setVisibility(View.GONE);
        icon_title_selected_2.setVisibility(View.GONE);
        icon_title_selected_follow.setVisibility(View.GONE);

        Properties prop = new Properties();
        String Pagekey = "unkonw";

        tab_hero_vedio_recommend.setSelected(false);
        tab_hero_vedio_friend.setSelected(false);
        tab_hero_vedio_me.setSelected(false);
        switch (pos) {
            case 0:
                Pagekey = "推荐";
                icon_title_selected_0.setVisibility(View.VISIBLE);
                tab_hero_vedio_recommend.setSelected(true);
                break;
            case 1: {
                Pagekey = "好友";
                icon_title_selected_1.setVisibility(View.VISIBLE);

                // Opening the friend tab hides the read-status dot.
                icon_hero_video_read_status.setVisibility(View.INVISIBLE);
                tab_hero_vedio_friend.setSelected(true);
                FriendHeroTimeFragment friendFragment = (FriendHeroTimeFragment) pagerAdapter.getFragmentAt(1);
                if (friendFragment != null) {
                    friendFragment.setLoading(true);
                    Pagekey = "好友";
                }
                break;
            }
            case 2: {
                Pagekey = "我的";
                icon_title_selected_2.setVisibility(View.VISIBLE);
                tab_hero_vedio_me.setSelected(true);

                UserHeroTimeFragment heroFragment = (UserHeroTimeFragment) pagerAdapter.getFragmentAt(2);
                if (heroFragment != null) {
                    // Opening the mine tab asks its fragment, if it has been built, to show its
                    // login prompt.
                    heroFragment.showLoginRequired();
                }
                break;
            }
        }
        prop.put("page", Pagekey);
        StatUtil.reportEvent("火线_TAB切换", prop);
    }

    @Override
    public void onBackPressed() {
        if(mViewPager != null && recommendFragment != null) {
            int index = mViewPager.getCurrentItem();
            if(index == 0) {
            }
        }
        super.onBackPressed();
    }

    class VideoPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled by instantiateItem with each position's fragment tag.
         */
        private Map<Integer, String> fragmentTags = new HashMap<>();

        private FragmentManager fragmentManager;

        public VideoPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            this.fragmentManager = supportFragmentManager;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Super returns the fragment already held by the FragmentManager under its tag, or
            // calls getItem to make a new one.
            Object fragment = super.instantiateItem(container, position);
            if(fragment instanceof Fragment){
                String tag = ((Fragment) fragment).getTag();
                fragmentTags.put(position, tag);
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Builds the fragment for pages 0 to 2; any other position, or an exception during setup
         * (which is printed), gives null. For example, page 1 starts loading videos for the
         * account uin, attaches friendFragmentListener and gets the role profile only if gameRole
         * is known.
         */
        private Fragment createFragment(int position) {
            CFFragment frag = null;
            try {
                if(position == 0) {
                    RecommendHeroTimeFragment2 recommend = new RecommendHeroTimeFragment2();
                    frag = recommend;
                    Bundle bundle = new Bundle();
                    // The recommend page gets the role as a serializable argument, which may be
                    // null.
                    bundle.putSerializable("game_role", gameRole);
                    recommend.setArguments(bundle);
                    return frag;

                } else if(position == 1) {
                    FriendHeroTimeFragment friendFragment = new FriendHeroTimeFragment();
                    frag = friendFragment;
                    friendFragment.setArguments(new Bundle());
                    friendFragment.loadVideos(CfAccountHelper.getInstance().getAccountUin());
                    friendFragment.setListener(friendFragmentListener);
                    if (gameRole != null) {
                        friendFragment.updateProfile(true, gameRole, gameRole.getGameProfile());
                    }
                    return frag;

                } else if(position== 2){
                    UserHeroTimeFragment heroFragment = new UserHeroTimeFragment();
                    frag = heroFragment;
                    heroFragment.setArguments(new Bundle());
                    // With no role, the mine page is given area id 0.
                    int areaId = gameRole != null ? gameRole.getAreaId() : 0;
                    heroFragment.setUser(CfAccountHelper.getInstance().getAccountUin(), CfAccountHelper.getInstance().getCfAccountUuid(), areaId,
                            true);
                    return frag;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        /**
         * Returns null until the pager has added the fragment for that index.
         */
        public Fragment getFragmentAt(int index) {
            String tag = getFragmentTag(index);
            if(tag == null)
                return null;

            return fragmentManager.findFragmentByTag(tag);
        }
        /**
         * Rebuilds the tag FragmentPagerAdapter gives its fragments: "android:switcher:" + pager
         * id + ":" + position. This only matches because R.id.viewpager is the id the
         * pager is bound from.
         */
        private String getFragmentTag(int viewId){
            return "android:switcher:" + R.id.viewpager + ":" + viewId;
        }
    }

    /**
     * Receives tab requests and loading changes from the friend fragment.
     */
    FriendHeroTimeFragment.TimeCallback friendFragmentListener = new FriendHeroTimeFragment.TimeCallback(){

        @Override
        public void onItemSelected(int index) {
            // When index differs from the current page, setCurrentItem fires onPageSelected, which
            // calls selectTab again, so the tab event is reported twice.
            selectTab(index);
            mViewPager.setCurrentItem(index);
        }

        @Override
        public void onLoadChanged(boolean isLoading) {

            // Loading changes can come in before views are bound or the adapter exists.
            if(null == icon_hero_video_read_status || null == pagerAdapter){return;}

            // Away from the friend tab the dot follows loading: hidden while loading, shown when
            // done. On the friend tab the dot stays as it is and the fragment is put back into its
            // loading state.
            if(1 != currentTab) {

                if (isLoading) {
                    icon_hero_video_read_status.setVisibility(View.INVISIBLE);

                } else {
                    icon_hero_video_read_status.setVisibility(View.VISIBLE);
                }

            }else{
                FriendHeroTimeFragment friendFragment = (FriendHeroTimeFragment) pagerAdapter.getFragmentAt(1);
                if (friendFragment != null) {
                    friendFragment.setLoading(true);
                }
            }

        }

    };
}
