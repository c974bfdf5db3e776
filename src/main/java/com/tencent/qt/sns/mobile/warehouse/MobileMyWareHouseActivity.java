/*
 * Shows the user's mobile-game warehouse as a two-tab pager under a collapsing header. The
 * activity is opened through a URI that carries the zone context. parseIntent restores that
 * context, setupTabs builds one MobileWareHouseFragment per wealth type, and initExtras mounts the
 * MobileWareHouseHeader presenter and measures the layout. Scroll offsets from the floating-header
 * callback (createHeader) and from pull-to-refresh (onPullScroll) both move
 * headerAndTabContainerView, resize the header background and drive the title-bar fade. Badge
 * events and a delayed game-point request feed the presenter. The headerHeight, maxScrollDistance
 * and screenHeight values set in initLayout are shared by all these handlers.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.FragmentTab;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.qt.sns.activity.info.ex.TabFragmentHelper;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabHost;
import com.tencent.qt.sns.activity.info.ex.pc_cf.ServerTimeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.base.notification.ResultCallback;
import com.tencent.qt.sns.mobile.ViewLocationHelper;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.proxy.MobileUserExtendInfoProtocol;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;
import com.tencent.wegame.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MobileMyWareHouseActivity extends CFTitleBarActivity implements com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory, PullToRefreshBase.OnPullEventListener, PullToRefreshBase.OnPullScrollListener {

    @BindView(R.id.viewpager)
    protected FloatingHeaderTargetViewPager tabContentViewPager;
    @BindView(R.id.iv_battle_head_bkg)
    ImageView iv_battle_head_bkg;
    @BindView(R.id.tab_container_view)
    protected NewsScrollPageIndicator tabTitleContainerView;
    @BindView(R.id.header_and_tab_container_view)
    protected View headerAndTabContainerView;

    @BindView(R.id.warehouse_container_view)
    protected View warehouse_container_view;

    @BindView(R.id.pb_update_progress)
    ImageView pb_update_progress;

    /**
     * Element [1] of ViewLocationHelper.getLocation for the header container, captured in
     * initLayout. It is reported as the floating header height, and it is the base for both the
     * header background height and the title fade distance.
     */
    private int headerHeight;

    /**
     * Largest upward offset the header may take. When it is zero or negative, setHeaderOffset
     * ignores every offset.
     */
    private int maxScrollDistance;

    protected TabFragmentHelper tabAdapter = new TabFragmentHelper();

    /**
     * Subscribed in initViews and unsubscribed in onDestroy. Each non-null badge update makes the
     * header presenter reload, and null events are ignored.
     */
    private ResultCallback<BadgeUtil.BadgeUpdateEvent> collectorListener = new ResultCallback<BadgeUtil.BadgeUpdateEvent>() {
        @Override
        public void onResult(BadgeUtil.BadgeUpdateEvent event) {
            if (event != null) {
                presenter.refresh();
            }
        }
    };

    /**
     * Built lazily by getTabs and read again by bindTab to label each tab view.
     */
    private ArrayList<TabHost> tabList = null;
    private Animation refreshAnimation;


    private int warehouseContainerHeight;
    /**
     * Single header callback, created on the first createHeader call and returned for every later
     * call.
     */
    private com.handmark.pulltorefresh.floating_header.WeakListenerSupport floatHeaderHelper;
    private UserMobileZoneContextEx zoneContext;
    private int screenHeight;
    MobileWareHouseHeader presenter;

    /**
     * Launches through an ACTION_VIEW intent whose URI encodes the zone context, so the page is
     * resolved through the app's page scheme instead of by class.
     */
    public static void start(Context context, UserMobileZoneContextEx zoneContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(buildUri(zoneContext)));
        context.startActivity(intent);
    }

    protected static String buildUri(UserMobileZoneContextEx zoneContext) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.mobile_my_warehouse))
                ;
        BattleDisplayUtils.appendMobileZoneParams(builder, zoneContext);
        return builder.build().toString();
    }

    @Override
    public void initViews() {
        // zoneContext must be parsed before setupTabs, because createTab copies it into each tab's
        // arguments.
        parseIntent(getIntent());
        super.initViews();
        TitleBarUtil.applyDefaultTheme(titleBar);
        setupTabs();
        BadgeUtil.BadgeUpdateEvent.subscribe(collectorListener);

        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitleColor(Color.argb(0, 255, 255, 255));
        // Starts fully transparent. scrollRate is initially 1, so the 0.03 threshold in
        // setTitleAlpha does not suppress this call, and both the title bar background and the
        // text get alpha 0.
        setTitleAlpha(0);

        // The game-point request runs 200 ms later on the main-thread handler.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGamePoint();
            }
        }, 200);

    }


    /**
     * Returns without a request when there is no zone context. Otherwise it builds the request
     * from the zone fields, with platId converted to an id string, and hands the returned game
     * point to the presenter. Failures are ignored, and an exception thrown while applying the
     * result is printed, not propagated.
     */
    private void loadGamePoint() {
        if (zoneContext == null) {
            return;
        }
        MobileUserExtendInfoProtocol.UserExtendParam param = new MobileUserExtendInfoProtocol.UserExtendParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platId = NumberUtils.toIdString(zoneContext.platId);
        param.uuid = zoneContext.uuid;
        new MobileUserExtendInfoProtocol().execute(param, new SuccessCallback<MobileUserExtendInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileUserExtendInfoProtocol.Result result) {
                try {
                    presenter.setGamePoint(result.gamePoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });

    }


    /**
     * Any parse error is printed and leaves zoneContext null, which later makes loadGamePoint a
     * no-op and gives the tabs a null zone.
     */
    protected void parseIntent(Intent intent) {
        try {
            Uri uri = IntentUriParser.parse(intent);
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeUtil.BadgeUpdateEvent.unsubscribe(collectorListener);
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // The header presenter gets the same zone context as the tabs, and its view is inflated
        // into the warehouse container.
        presenter = new MobileWareHouseHeader(this, zoneContext);
        ((ViewGroup) warehouse_container_view).addView(presenter.createView((ViewGroup) warehouse_container_view, true));

        tabContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String type = "";
                // Positions 0 and 1 follow the order in which getTabs adds the weapon and role
                // tabs. Any other position reports an empty type.
                if (position == 0) {
                    type = "武器";
                } else if (position == 1) {
                    type = "角色";
                }
                Properties properties1 = new Properties();
                properties1.put("type", type);
                StatUtil.report("手游仓库_TAB切换", properties1);

                // Pass the currently visible header height to the selected fragment
                Fragment current = tabAdapter.getFragment(position);
                if (current instanceof MobileWareHouseFragment) {
                    // The offset is the part of the header still on screen: height plus
                    // translationY, which is negative when scrolled up. For example, a 600 px
                    // header moved up by 200 gives 400.
                    int headerOffset = (int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY());
                    ((MobileWareHouseFragment) current).scrollToTopWithOffset(headerOffset);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Runs only while a swipe is moving. The target page is the one after position
                // when dragging forward and position itself when dragging back: current 0 with
                // position 0 targets 1, and current 1 with position 0 targets 0. The target
                // fragment gets the same header offset before it settles.
                if (positionOffsetPixels > 0) {
                    int currentPosition = tabContentViewPager.getCurrentItem();
                    int scrollingTo = position >= currentPosition ? position + 1 : position;

                    Fragment scrollingToFragment = tabAdapter.getFragment(scrollingTo);
                    if (scrollingToFragment instanceof MobileWareHouseFragment) {
                        int headerOffset = (int) (headerAndTabContainerView.getHeight() + headerAndTabContainerView.getTranslationY());
                        ((MobileWareHouseFragment) scrollingToFragment).scrollToTopWithOffset(headerOffset);
                    }
                }
            }
        });
        // Measurements are taken after the presenter view has been added to the container.
        initLayout();
    }

    /**
     * The header may scroll until the title bar height is all that remains of the container's
     * offset. For example, an offset of 700 and a title height of 150 give 550.
     */
    private int computeMaxScroll() {
        return warehouseContainerHeight - TitleBar.getTitleHeight(AppContextHolder.getContext());
    }

    private void initLayout() {

        headerHeight = ViewLocationHelper.getLocation(headerAndTabContainerView)[1];
        warehouseContainerHeight = ViewLocationHelper.getLocation(warehouse_container_view)[1];
        maxScrollDistance = computeMaxScroll();
        // Loaded once. hideUpdateProgress and updateHeaderBackground check it for null before
        // using it.
        refreshAnimation = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.mobile_battle_refresh_anim);
        screenHeight = DeviceUtils.getScreenHeight(AppContextHolder.getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pb_update_progress.getLayoutParams();
        // Places the refresh spinner 20 dp from the left and 10 dp below the bottom of the title
        // bar.
        params.setMargins(DeviceUtils.dp2px(AppContextHolder.getContext(), 20.0F), DisplayUtils.dipToPx(AppContextHolder.getContext(), 10.0F) + TitleBar.getTitleHeight(AppContextHolder.getContext()), 0, 0);
        pb_update_progress.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_my_ware_house_activity;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
        setTitle("我的仓库");
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }


    /**
     * Builds the list only once. The tab order (weapon, then role) must stay in step with the
     * positions handled in onPageSelected, and each key is the wealth_type value.
     */
    private List<TabHost> getTabs() {
        if (tabList == null) {
            ServerTimeHelper.getServerTime();
            tabList = new ArrayList<TabHost>() {{
                add(createTab("武器", wealth_type.WEAPON_TYPE.getValue()));
                add(createTab("角色", wealth_type.ROLE_TYPE.getValue()));
            }};
        }
        return tabList;
    }

    /**
     * The title is used both as the tab title and as the third FragmentTab argument. The args
     * carry the "type" key and the zone context for the fragment.
     */
    private FragmentTab<MobileWareHouseFragment> createTab(String title, int key) {
        FragmentTab<MobileWareHouseFragment> tab = new FragmentTab<>(title, MobileWareHouseFragment.class, title);
        tab.getArgs().putInt("type", key);
        BattleDisplayUtils.putMobileZoneContextEx(tab.getArgs(), zoneContext);
        return tab;
    }

    protected void setupTabs() {
        tabAdapter.attach(tabTitleContainerView, tabContentViewPager, getSupportFragmentManager());
        tabAdapter.setTabs(getTabs(), new NewsScrollPageIndicator.TabBuilder() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_warehouse_tab;
            }

            @Override
            public void bindTab(View tabView, int position) {
                // Width 0 with weight 1 splits the indicator evenly between the tabs. Positions
                // beyond tabList are left as inflated.
                if (tabList != null && position < tabList.size()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    tabView.setLayoutParams(params);
                    Button button = (Button) tabView.findViewById(R.id.filter_name);
                    if (button != null) {
                        setTabText(button, tabList.get(position));
                    }
                }
            }

            private void setTabText(Button button, TabHost tab) {
                // The text comes from the tab's getType(). A tab that is not a FragmentTab keeps
                // the layout's default text.
                if (tab instanceof FragmentTab) {
                    button.setText(((FragmentTab) tab).getType());
                }
            }
        });
    }


    /**
     * Ignores host and refreshable and hands every caller the same lazily created callback.
     */
    @Override
    public com.handmark.pulltorefresh.floating_header.FloatingHeader createHeader(final FloatingHeaderHost host, Object refreshable) {

        if (floatHeaderHelper == null) {
            floatHeaderHelper = new com.handmark.pulltorefresh.floating_header.WeakListenerSupport() {
                @Override
                public int getHeaderHeight() {
                    return headerHeight;
                }

                @Override
                public void setHeaderOffset(int pixel) {
                    TLog.v("warehouse_debug", "updateFloatHeaderScroll:" + pixel);
                    // Offsets are capped at maxScrollDistance, so with a cap of 550 an offset of
                    // 800 moves the header to y = -550. The capped value drives the title fade
                    // and, negated, shrinks the background.
                    if (maxScrollDistance > 0) {
                        pixel = Math.min(pixel, maxScrollDistance);
                        headerAndTabContainerView.setY(-pixel);
                        updateTitleBarAlpha(pixel);
                        updateHeaderBackground(-pixel);
                    }
                }
            };
        }
        return floatHeaderHelper;
    }


    /**
     * pixel is negative when the header scrolls up, which shrinks the background by that amount,
     * and positive when it is pulled down, which stretches it. Only downward pulls control the
     * spinner. newRatio passes 0.75 once the pull exceeds 10% of the screen height: a 2000 px
     * screen and a 250 px pull give (1300 + 250) / 2000 = 0.775, so the spinner shows and
     * animates, while a smaller pull hides it.
     */
    private void updateHeaderBackground(int pixel) {
        TLog.d(tag, "handleBKSize:" + pixel);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_battle_head_bkg.getLayoutParams();
        lp.height = headerHeight + pixel;
        iv_battle_head_bkg.setLayoutParams(lp);
        float newRatio = (float) ((screenHeight * 0.65 + Math.abs(pixel)) / screenHeight);
        TLog.d(tag, "handleBKSize newRatio:" + newRatio);
        if (pixel > 0) {
            if (newRatio > 0.75) {
                pb_update_progress.setVisibility(View.VISIBLE);
                if (refreshAnimation != null) {
                    pb_update_progress.startAnimation(refreshAnimation);
                }
            } else {
                hideUpdateProgress();
            }
        }
    }

    /**
     * Called from short pulls in updateHeaderBackground and from the pull RESET state.
     */
    protected void hideUpdateProgress() {
        if (refreshAnimation != null) {
            pb_update_progress.clearAnimation();
        }
        pb_update_progress.setVisibility(View.GONE);
    }


    /**
     * Only pulls from the start move the header: the container is placed at y = scrollValue and
     * the background grows by the same amount. This activity is registered as the pull-event
     * listener on each such scroll, so a later RESET can hide the spinner.
     */
    @Override
    public void onPullScroll(PullToRefreshBase refreshView, PullToRefreshBase.Mode refreshMode, int scrollValue) {
        TLog.d("warehouse_debug", "onPullScroll:" + scrollValue);
        if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshView.setOnPullEventListener(this);
            headerAndTabContainerView.setY(scrollValue);
            updateHeaderBackground(scrollValue);
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        TLog.d("warehouse_debug", "onPullEvent:" + state);

        // Only RESET is handled. Other states leave the spinner as updateHeaderBackground set it.
        switch (state) {
            case RESET:
                hideUpdateProgress();
                break;
        }
    }


    /**
     * lastScrollRate is the last rate passed on by updateTitleBarAlpha. scrollRate is the fraction
     * last applied in setTitleAlpha and starts at 1.
     */
    private float lastScrollRate;
    private float scrollRate = 1;

    private void updateTitleBarAlpha(int scrollY) {

        final int headerHeight = this.headerHeight;

        TLog.v(tag, "updateTitleBar scrollY:" + scrollY + ";headerHeight:" + headerHeight);

        // The fade completes over the first 20% of headerHeight, and the rate works out to
        // distance / totalDistance. For example, headerHeight 500 gives totalDistance 100, so a 40
        // px scroll gives 1 - 60/100 = 0.4, and 100 px or more gives 1.
        int totalDistance = (int) (headerHeight * 0.2);
        int distance = Math.abs(scrollY);
        // A headerHeight below 5 makes totalDistance 0, and this return avoids dividing by it.
        if (totalDistance == 0) return;
        float newScrollRate = 0;

        if (distance <= totalDistance) {
            newScrollRate = 1 - ((float) (totalDistance - distance) / totalDistance);
        } else {
            newScrollRate = 1;
        }
        if (newScrollRate < 0) {
            newScrollRate = 0;
        } else {
            if (newScrollRate > 1) {
                newScrollRate = 1;
            }
        }
        // A rate within 0.03 of the last one passed on is dropped, so small scroll steps cause no
        // redraw.
        if (Math.abs(newScrollRate - lastScrollRate) < 0.03f) {
            return;
        }
        lastScrollRate = newScrollRate;
        setTitleAlpha(newScrollRate);
    }


    public void setTitleAlpha(float percentage) {
        // Outside the middle range, ignore changes that are too small to notice
        if (Math.abs(percentage - 0.5f) > 0.11f) {
            if (Math.abs(percentage - scrollRate) < 0.03f) {
                return;
            }
        }
        // Within 0.39–0.61 every change reaches this line. The rate maps linearly onto 0–255, so
        // 0.4 gives alpha 102.
        scrollRate = percentage;
        if (titleBar.getBackground2() != null) {
            TLog.d(tag, "updateScrollWithRate:" + scrollRate);
            // mutate() gives this drawable its own state, so the alpha change is not shared with
            // other drawables loaded from the same resource.
            titleBar.getBackground2().mutate().setAlpha((int) (scrollRate * 255));
        }

        titleBar.setTitleColor(Color.argb((int) (scrollRate * 255), 255, 255, 255));
    }

}
