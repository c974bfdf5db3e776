/*
 * Hosts the information tab: a ViewPager of channel pages under a TabPageIndicator, plus a search
 * button and a channel-select entry with red-dot hints. initViews chooses one of two paths. The
 * first is three fixed single-channel modes built from intent extras. The second is a normal mode
 * that restores the game context, shows cached channels through loadChannelsFromCache and then
 * refreshes them with requestChannels. Both loaders feed handleChannelResponse, which rebuilds the
 * shared channels list that InfoPagerAdapter reads to create and refresh child fragments, while
 * selectDefaultChannel picks the starting tab. GlobalPrefs keeps the state that outlives the
 * fragment: per-channel last-seen update marks, the last chosen tab per game and user, and the
 * channel-select red-dot timestamp. onViewCreated must set viewPager, indicator and tips before
 * initViews runs, since initViews uses all three.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.ChannelEntity;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationChannel;
import com.tencent.gamehelper.netscene.GameChannelsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.NewsConfigScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.InfoChannelStorage;
import com.tencent.gamehelper.ui.information.channelselect.ChannelSelectActivity;
import com.tencent.gamehelper.ui.league.LeagueFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.search.SearchActivity;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.pagerindicator.IndicatorAdapter;
import com.tencent.gamehelper.view.pagerindicator.TabPageIndicator;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewUtil;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back, search and channel-select buttons, and as the
 * listener for the channel events registered in onCreateView.
 */
public class InfoFragment extends BaseContentFragment implements View.OnClickListener, ProcListener {
    /**
     * Panel switched between loading, error and content states; it is created in onViewCreated, so
     * every method that calls it must run after that.
     */
    private StatePanel tips;
    /**
     * Game whose channels are shown; set by restoreSelectedGame or loadGameFromIntent, and left
     * null in the three fixed single-channel modes.
     */
    private GameItem gameItem;
    private ParentViewPager viewPager;
    private TabPageIndicator indicator;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Shared list behind the pager adapter and the page listener: index i here is page i in the
     * ViewPager, so each change to it has to be followed by notifyDataSetChanged on the adapter.
     */
    private List<Channel> channels = new ArrayList<>();

    private EventRegistry eventRegistry;
    /**
     * eventId, modId, buttonId, subCategory and title come from the saved home page function or
     * from intent extras; the game id and buttonId together key both the cached channel list and
     * the channel requests.
     */
    private int eventId;
    private int modId;
    private String subCategory;
    private String title;
    private long roleId;
    /**
     * Server red-dot timestamp from the latest channel reply; copied into GlobalPrefs when the
     * channel-select button is clicked.
     */
    private long lastRedDotTime;
    /**
     * Server default channel id, the third choice in selectDefaultChannel; 0 when the reply has no
     * defaultChan.
     */
    private long defaultChannelId;

    private int buttonId;
    private static final String TAG = InfoFragment.class.getSimpleName();

    /**
     * Pref key for the last selected tab, one per game and user, so each pair restores its own
     * tab. For game 10 and user 42 it yields main_activity_tab_index_gameid_10_userid_42.
     */
    private String tabIndexKeyFormat = "main_activity_tab_index_gameid_%s_userid_%s";

    private String buildTabIndexKey() {
        return String.format(tabIndexKeyFormat, AccountMgr.getInstance().getCurrentGameId(),
                AccountMgr.getInstance().getMyselfUserId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with unregisterAll in onDestroyView, so eventProc only starts
        // requests while a view exists.
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_CHANNEL_SELECT, this);
        eventRegistry.register(EventId.ON_REFRESH_CHANNELS, this);
        return inflater.inflate(R.layout.fragment_info_tabcontainer, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseActivity with a support action bar, or this cast or the hide call
        // fails.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.getSupportActionBar().hide();
        Log.i("InfoFragment", "InfoFragment onViewCreated....");
        // 设置标题等内容
        if (getView() != null) {
            // 设置标题菜单
            ViewGroup infoTabItemsView =
                    (ViewGroup) getView().findViewById(R.id.tgt_information_tab_items_view);
            // 如果不是mainActivity，返回按钮显示，titleNavMenu消失
            if (!isMainActivity(getActivity())) {
                // Exactly one of the back arrow and the nav menu stays in the header: outside the
                // main activity the menu is removed and the back arrow, handled in onClick,
                // becomes visible.
                infoTabItemsView.removeView(
                        getView().findViewById(R.id.tgt_title_nav_menu));
                View infoBack =
                        infoTabItemsView.findViewById(R.id.tgt_information_iv_back);
                infoBack.setOnClickListener(this);
                infoBack.setVisibility(View.VISIBLE);
            } else {
                infoTabItemsView
                        .removeView(getView().findViewById(R.id.tgt_information_iv_back));
                TitleNavMenu titleNavMenu = (TitleNavMenu) infoTabItemsView.findViewById(R.id.tgt_title_nav_menu);
                titleNavMenu.setVisibility(View.VISIBLE);
                titleNavMenu.setActivity(getActivity());
            }
            // 设置tab
            viewPager = (ParentViewPager) getView().findViewById(R.id.tgt_information_viewpager);
            // Attached once per created view and removed again in onDestroyView.
            viewPager.addOnPageChangeListener(pageChangeListener);
            indicator =
                    (TabPageIndicator) getView().findViewById(R.id.tgt_information_indicator);
            indicator.setHorizontalFadingEdgeEnabled(true);
            int textSize = (int) getResources().getDimension(R.dimen.n_textsize_32px);
            int selectTextSize =
                    (int) getResources().getDimension(R.dimen.n_textsize_36px);
            // Unselected and selected tab text sizes, read from dimension resources and truncated
            // to whole pixels.
            indicator.setTextSizes(textSize, selectTextSize);
            View loadingView = getView().findViewById(R.id.tgt_information_tab_items_view);
            View viewPage = getView().findViewById(R.id.tgt_information_viewpager);
            // StatePanel gets the tips container plus the header row and the pager, the views it
            // works with when showLoading, showError or showContent are called later.
            tips = new StatePanel(getActivity().getApplicationContext(),
                    (LinearLayout) getView().findViewById(R.id.information_tips_view),
                    Arrays.asList(loadingView, viewPage));
            getView().findViewById(R.id.iv_search).setOnClickListener(this);
            getView().findViewById(R.id.channel_select).setOnClickListener(this);
            // Runs last because initViews binds the adapter to viewPager, attaches the indicator
            // and may call tips straight away.
            initViews();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The whole body is guarded, so any exception from the lookups, prefs or
                    // reporting is dropped silently and never escapes the page change.
                    try {
                        // 清除小红点
                        indicator.notifyDataSetChanged();
                        // 通知目前在那个频道
                        EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_CHANNEL_CHANGED, Integer.valueOf(position));
                        Channel channel = channels.get(position);
                        // 设置最后更新的频道状态，点击消除小红点
                        if (channel != null) {
                            // Storing the channel's current lastUpdate makes it equal to the
                            // stored mark, so getTabRightIconResId stops returning the red dot for this
                            // channel. Non-positive values are never stored.
                            if (channel.lastUpdate > 0)
                                GlobalPrefs.getInstance().putLong("CHANNEL_LAST_UPDAT_" + channel.channelId, channel.lastUpdate);
                            // Reports every selection, swipes included, with the channel's id and
                            // name.
                            EventReporter.reportChannelEvent(channel.channelId, channel.channelName);
                        }
                        if (position >= 0 && position < channels.size()) {
                            long channelId = channels.get(position).channelId;
                            // Saves the channel id rather than the position, so
                            // selectChannelFromCache can find the same tab after the list is
                            // reordered or resized.
                            GlobalPrefs.getInstance().putLong(buildTabIndexKey(), channelId);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Broadcasts each visibility change as a Boolean, so listeners elsewhere can react to this
        // tab being shown or hidden.
        EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_TAB_VISIBLE_CHANGE,
                Boolean.valueOf(isVisibleToUser));
    }

    @Override
    public void initViews() {
        View rootView = getView();
        final FragmentActivity activity = getActivity();
        // Each call creates a fresh list and adapter, dropping pages from an earlier run; the
        // adapter reads channels through the outer field, so it sees this new list.
        channels = new ArrayList<>();
        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 将ViewPager控件绑定TabPageIndicator上
        indicator.setViewPager(viewPager);
        // The extras decide the mode: the role id defaults to 0, and the moment and tags flags
        // default to false.
        Intent intent = activity.getIntent();
        roleId = intent.getLongExtra("KEY_INFORMATION_ROLE_ID", 0);
        boolean isSmobaMoment = intent.getBooleanExtra("KEY_SMOBA_MOMENT", false);
        boolean isInformationTags = intent.getBooleanExtra("KEY_INFORMATION_TAGS", false);
        String titleName = "";
        boolean isCollectionsArticl = false;
        // The JSON param can switch on collection mode and can override the moment flag in either
        // direction; a malformed param is logged and the extras' values stand.
        if (intent.hasExtra("KEY_HOMEPAGEFUNCTION_PARAM")) {
            String param = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
            try {
                JSONObject obj = new JSONObject(param);
                isCollectionsArticl = obj.optInt("isCollectionInfos", -1) == 1;
                if (obj.has("isSmobaMoment")) {
                    isSmobaMoment = obj.optInt("isSmobaMoment") == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 如果是收藏的资讯则显示频道的名字
        if (isCollectionsArticl) {
            // Collection mode wins when several flags are set. It shows one fixed channel with id
            // -1 and buttonType 1, and initViews sends no channel request for it.
            Channel channel = new Channel();
            channel.channelName = "我的收藏";
            channel.channelId = -1;
            channel.type = "text";
            channel.cache = true;
            channel.buttonType = 1;
            channels.add(channel);
            titleName = channel.channelName;
            pagerAdapter.notifyDataSetChanged();
        } else if (isSmobaMoment) {
            Channel channel = new Channel();
            // Moment mode uses id -2 and a video channel; its name and cache flag depend on
            // whether RoleManager contains roleId.
            channel.channelId = -2;
            channel.type = "video";
            if (RoleManager.getInstance().containsRole(roleId)) {
                channel.channelName = "我的王者时刻";
                channel.cache = true;
            } else {
                channel.channelName = "TA的王者时刻";
                channel.cache = false;
            }
            channel.buttonType = 2;
            channels.add(channel);
            pagerAdapter.notifyDataSetChanged();
            titleName = channel.channelName;
        } else if(isInformationTags){
            // Tags mode reads tagName from the tagParam extra. When the extra is missing or is not
            // JSON the title is empty, and the raw string is still stored in channel.param.
            String param = intent.getStringExtra("tagParam");
            try {
                JSONObject paramJson = new JSONObject(param);
                titleName = paramJson.optString("tagName");
            }catch (Exception e){
                e.printStackTrace();
                titleName = "";
            }
            Channel channel = new Channel();
            channel.channelName = titleName;
            channel.channelId = -3;
            channel.type = "text";
            channel.cache = true;
            channel.buttonType = 4;
            channel.param=param;
            channels.add(channel);
            pagerAdapter.notifyDataSetChanged();
        } else {
            // In the main activity, the game comes from the user's saved selection; elsewhere it
            // comes from the launching intent. loadGameFromIntent always succeeds, so the error
            // panel only appears when the saved game has no home page function or stored game item.
            boolean initSuccess = isMainActivity(getActivity()) ? restoreSelectedGame() :
                    loadGameFromIntent();
            // A failed restore shows the error panel without a retry action, and no channel load
            // is attempted.
            if (!initSuccess) {
                tips.showError((View.OnClickListener) null);
            } else {
                TextView fragmentTitle =
                        (TextView) rootView.findViewById(R.id.tgt_fragment_title);
                // The title text is set but kept hidden; handleChannelResponse shows it only when
                // exactly one channel arrives. The indicator likewise stays invisible until a
                // reply with channels comes in.
                fragmentTitle.setText("" + title);
                fragmentTitle.setVisibility(View.GONE);
                indicator.setVisibility(View.INVISIBLE);
                // 设置搜索按钮，是否支持搜索
                try {
                    // Search is offered only when the game's f_param JSON has search equal to 1. A
                    // missing key reads as 0, and a null or malformed f_param hides the button
                    // through the catch.
                    JSONObject jsonObject = new JSONObject(gameItem.f_param);
                    int supportSearch = jsonObject.optInt("search");
                    if (supportSearch == 1 && !isSmobaMoment && !isCollectionsArticl) {
                        rootView.findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.iv_search).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rootView.findViewById(R.id.iv_search).setVisibility(View.GONE);
                }
                // Cache first, then network: cached channels appear at once (or the loading panel
                // if there are none), and requestChannels later replaces them with the server
                // list.
                loadChannelsFromCache();
                requestChannels();
            }
        }
        // In the three fixed modes the header shows the mode's title instead of tabs.
        if (isCollectionsArticl || isInformationTags || isSmobaMoment) {
            TextView titleText =
                    (TextView) rootView.findViewById(R.id.tgt_fragment_title);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleName);
            indicator.setVisibility(View.INVISIBLE);
        }
        // 隐藏或展示选频道按钮
        if (GameManager.getInstance().isGatherGame() && !isCollectionsArticl && !isSmobaMoment) {
            // The channel-select entry appears only for gather games outside collection and moment
            // mode; its red point starts hidden until the remaining-channels reply decides.
            rootView.findViewById(R.id.channel_select_frame).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            // 获取剩余频道，判断是否展示小红点
            GameChannelsScene channelsScene = new GameChannelsScene(GameConfig.getInstance().getGameId(), buttonId);
            channelsScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int code, int subCode, String msg, final JSONObject response, Object extraObj) {
                    // Skips the update once the fragment is destroyed or when the reply is null,
                    // and moves view work onto the UI thread.
                    if (!isDestroyed_() && response != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject dataJson = response.optJSONObject("data");
                                if (dataJson != null) {
                                    JSONArray remain = dataJson.optJSONArray("remain");
                                    boolean needShowRedPoint = false;
                                    // 判断remain动态对应的type是否被查看过
                                    if (remain != null && remain.length() > 0) {
                                        // The dot shows if any remaining channel has no CH_SE_TI_
                                        // flag set. For example, three remaining channels of which
                                        // one was never viewed give a visible dot; entries that
                                        // fail to parse are ignored.
                                        for (int i = 0; i < remain.length(); i++) {
                                            ChannelEntity entity = ChannelEntity.parseChannelEntity(remain.optJSONObject(i), false);
                                            // 判断type信息是否被查看过
                                            if ((entity != null) && !GlobalPrefs.getInstance().getBoolean("CH_SE_TI_" + entity.id))
                                                needShowRedPoint = true;
                                        }
                                    }
                                    // handleChannelResponse also writes this redpoint view from
                                    // lastRedDotTime, so whichever reply is processed last decides
                                    // its state.
                                    if (needShowRedPoint) {
                                        rootView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                                    } else {
                                        rootView.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(channelsScene);
        } else {
            rootView.findViewById(R.id.channel_select_frame).setVisibility(View.GONE);
        }
    }

    class InfoPagerAdapter extends FragmentStatePagerAdapter implements IndicatorAdapter {

        /**
         * Maps a channel id to the last fragment created for it, so notifyDataSetChanged can push
         * new channel data into live pages; entries are only added or overwritten, keyed by id
         * rather than by position.
         */
        private Map<Long, BaseFragment> fragmentsByChannelId;

        @SuppressLint("UseSparseArrays")
        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentsByChannelId = new HashMap<>();
        }

        @Override
        public int getItemPosition(Object object) {
            TLog.d("InformationFragmentAdapter", "getItemPosition: object=" + object);
            // POSITION_NONE makes the ViewPager treat every page as removed on each
            // notifyDataSetChanged, so all pages are destroyed and rebuilt through getItem against
            // the current channels list.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int index) {
            // Each call builds a new fragment for the channel through the factory and replaces the
            // map entry for that channel id.
            Channel channel = channels.get(index);
            BaseFragment fragment = InformationFragmentFactory.getInstance().createFragment(channel);
            // Pages get one-based positions: index 0 becomes 1, stored as pos1 or passed to
            // setPosition.
            setupFragmentArguments(fragment, channel, index + 1);
            fragmentsByChannelId.put(channel.channelId, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).channelName;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // super runs first so the ViewPager rebuilds. Then each channel whose mapped fragment
            // is still added gets its new data through the method its fragment type exposes;
            // channels with no mapped or no attached fragment are skipped.
            super.notifyDataSetChanged();
            for (Channel channel : channels) {
                if (!fragmentsByChannelId.containsKey(channel.channelId))
                    continue;
                BaseFragment fragment = fragmentsByChannelId.get(channel.channelId);
                if (fragment == null || !fragment.isAdded()) {
                    continue;
                }
                if (fragment instanceof InformationFragment) {
                    ((InformationFragment)fragment).setChannel(channel);
                } else if (fragment instanceof SubInfoFragment) {
                    ((SubInfoFragment)fragment).updateChannel(channel);
                    ((SubInfoFragment)fragment).initViews();
                } else if (fragment instanceof WebViewFragment) {
                    ((WebViewFragment)fragment).reloadPage();
                } else if (fragment instanceof LeagueFragment) {
                    ((LeagueFragment)fragment).setLeagueData(channel.param, channel.eventTitle, channel.eventUrl);
                    ((LeagueFragment)fragment).initViews();
                } else if (fragment instanceof ColumnInfoFragment) {
                    ((ColumnInfoFragment)fragment).initViews();
                }
            }
        }

        private void setupFragmentArguments(BaseFragment fragment, Channel channel, int position) {
            // Arguments are set on the fresh fragment before the pager attaches it. Each fragment
            // type gets its own keys, and all four types shown get channelId.
            if (fragment instanceof InformationFragment || fragment instanceof ColumnInfoFragment) {
                Bundle bundle = new Bundle();
                bundle.putInt("modId", modId);
                bundle.putInt("eventId", eventId);
                bundle.putSerializable("channel", channel);
                bundle.putInt("pos1", position);
                bundle.putLong("roleId", roleId);
                bundle.putLong("channelId", channel.channelId);
                fragment.setArguments(bundle);
                if (fragment instanceof InformationFragment) {
                	((InformationFragment)fragment).registerPager(viewPager);
				}
            } else if (fragment instanceof SubInfoFragment) {
                SubInfoFragment subInfoFragment = (SubInfoFragment)fragment;
                subInfoFragment.setChannel(channel);
                // pageIndex is the same field that restoreSelectedGame uses to look up the home
                // page function.
                subInfoFragment.setSubType(pageIndex);
                subInfoFragment.setPosition(position);
                Bundle bundle = new Bundle();
                bundle.putLong("channelId", channel.channelId);
                subInfoFragment.setArguments(bundle);
                subInfoFragment.setOuterViewPager(viewPager);
            } else if (fragment instanceof WebViewFragment) {
                WebViewFragment webViewFragment = (WebViewFragment)fragment;
                // In the fixed modes gameItem is null, so the game id passed is 0. A null result
                // from createArguments is replaced by an empty Bundle so that channelId can still
                // be added.
                Bundle args = WebViewUtil.createArguments(gameItem != null ? gameItem.f_gameId : 0, channel.channelName, channel.urlType, channel.url, webViewFragment);
                webViewFragment.setViewPagerTab(true);
                if (args == null)
                    args = new Bundle();
                args.putLong("channelId", channel.channelId);
                webViewFragment.setArguments(args);
            } else if (fragment instanceof LeagueFragment) {
                LeagueFragment leagueFragment = (LeagueFragment)fragment;
                Bundle bundle = new Bundle();
                bundle.putString("league_item", channel.param);
                bundle.putString("eventTitle", channel.eventTitle);
                bundle.putString("eventUrl", channel.eventUrl);
                bundle.putLong("channelId", channel.channelId);
                leagueFragment.setArguments(bundle);
            }
        }

        @Override
        public int getTabRightIconResId(int index) {
            Channel channel = channels.get(index);
            long point = GlobalPrefs.getInstance().getLong("CHANNEL_LAST_UPDAT_" + channel.channelId);
            // Returns the red-dot drawable when the channel's lastUpdate is newer than its stored
            // mark, and 0 (no icon) otherwise. Example: a stored mark of 100 with lastUpdate 200
            // shows the dot; selecting the page stores 200 and the dot clears. Both values must be
            // positive.
            if (channel.lastUpdate > 0 && point > 0 && channel.lastUpdate > point) {
                return R.drawable.indicator_red_point;
            }
            return 0;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                // A NullPointerException from the superclass's update commit is caught and
                // printed, so the page update does not crash.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * Returns false when no home page function exists for the saved game and pageIndex, or when
     * no stored game item exists for the saved game.
     */
    private boolean restoreSelectedGame() {
        // Uses the game id saved in user config together with this fragment's pageIndex; both the
        // home page function and the stored game item must exist.
        int selectedGameId =
                UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        gameItem = GameStorage.getInstance().getItemByGameId(selectedGameId);
        HomePageFunction informationFunction =
                MainTabManager.getInstance().getHomePageFunction(selectedGameId, pageIndex);
        if (informationFunction == null || gameItem == null) return false;
        eventId = informationFunction.eventId;
        modId = informationFunction.modId;
        buttonId = informationFunction.buttonId;
        subCategory = informationFunction.subCategory;
        title = informationFunction.title;
        return true;
    }

    private boolean loadGameFromIntent() {
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        // Missing extras fall back to game id 0, eventId and modId 0, and buttonId -1. gameItem is
        // null if storage has no game with that id, even though true is still returned.
        int gameId = intent.getIntExtra("game_ID", 0);
        gameItem = GameStorage.getInstance().getItemByGameId(gameId);
        eventId = intent.getIntExtra("eventId", 0);
        modId = intent.getIntExtra("modId", 0);
        buttonId = intent.getIntExtra("KEY_INFORMATION_BUTTON_ID", -1);
        subCategory = intent.getStringExtra("information_subcategory");
        title = intent.getStringExtra("KEY_INFORMATION_TITLE");
        return true;
    }

    private void showLoadFailed() {
        // Shows the error only when nothing is on screen: a failed refresh after cached channels
        // loaded leaves them in place, while an empty list gets an error panel whose tap retries.
        if (channels.size() == 0) {
            tips.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestChannels();
                }
            });
        }
    }

    private void handleChannelResponse(JSONObject result, boolean fromCache) {
        if (result != null) {
            // A missing returnCode counts as -1 and leads to the error panel with retry; a null
            // result does nothing at all.
            int ret = result.optInt("returnCode", -1);
            if (ret == 0) {
                tips.showContent();
                JSONObject dataJson = result.optJSONObject("data");
                if (dataJson != null) {
                    JSONArray channelsJson = dataJson.optJSONArray("channels");
                    defaultChannelId = dataJson.optLong("defaultChan", 0);
                    // A missing or empty channels array keeps the current list and skips the
                    // comment settings, the pager refresh and storage.
                    if (channelsJson != null && channelsJson.length() > 0) {
                        // A server reply replaces the list, while a cache load appends, which
                        // relies on initViews having just emptied channels.
                        if (!fromCache) channels.clear();
                        int size = channelsJson.length();
                        for (int i = 0; i < size; ++i) {
                            JSONObject channelJson = channelsJson.optJSONObject(i);
                            Channel channel = Channel.parse(channelJson);
                            // Seeds a missing mark with the current lastUpdate, so a channel seen
                            // for the first time shows no red dot; existing marks are left for
                            // onPageSelected to advance.
                            if (channel.lastUpdate > 0
                                    && GlobalPrefs.getInstance().getLong("CHANNEL_LAST_UPDAT_" + channel.channelId) <= 0) {
                                GlobalPrefs.getInstance().putLong("CHANNEL_LAST_UPDAT_" + channel.channelId, channel.lastUpdate);
                            }
                            JSONArray subChannelsJson = channelJson.optJSONArray("subChannels");
                            List<Channel> subChannels = new ArrayList<>();
                            if (subChannelsJson != null && subChannelsJson.length() > 0) {
                                int subSize = subChannelsJson.length();
                                for (int j = 0; j < subSize; ++j) {
                                    Channel subChannel = Channel.parse(subChannelsJson.optJSONObject(j));
                                    if (subChannel.lastUpdate > 0
                                            && GlobalPrefs.getInstance().getLong("CHANNEL_LAST_UPDAT_" + subChannel.channelId) <= 0) {
                                        GlobalPrefs.getInstance().putLong("CHANNEL_LAST_UPDAT_" + subChannel.channelId, subChannel.lastUpdate);
                                    }
                                    // Each sub-channel records its parent's type; sub-channel
                                    // marks are seeded the same way as top-level ones.
                                    subChannel.parenType = channel.type;
                                    subChannels.add(subChannel);
                                }
                            }
                            channel.subChannels = subChannels;
                            channels.add(channel);
                        }
                        // The old comment settings are cleared before new ones are written, so a
                        // reply without a comment object leaves both keys unset.
                        GlobalPrefs.getInstance().remove("comment_source_value");
                        GlobalPrefs.getInstance().remove("comment_read_domain");
                        JSONObject commentInfo = dataJson.optJSONObject("comment");
                        if (commentInfo != null) {
                            int source = commentInfo.optInt("source", -1);
                            String readDomain = commentInfo.optString("domain");
                            if (!readDomain.startsWith("http://") && !readDomain.startsWith("https://")) {
                                readDomain = "http://" + readDomain;
                            }
                            GlobalPrefs.getInstance().putInt("comment_source_value", source);
                            GlobalPrefs.getInstance().putString("comment_read_domain", readDomain);
                        }

                        // Skipped after onDestroyView nulls pagerAdapter, so a late reply does not
                        // touch a torn-down pager.
                        if (pagerAdapter != null && getView() != null) {
                            TextView titletext = (TextView)getView().findViewById(R.id.tgt_fragment_title);
                            // With one channel, the title text replaces the tab strip and the
                            // pager stays on page 0. With several, tabs are shown and
                            // selectDefaultChannel picks the start page after the adapter and
                            // indicator refresh.
                            if (channels.size() == 1) {
                                titletext.setVisibility(View.VISIBLE);
                                titletext.setText(channels.get(0).channelName);
                                pagerAdapter.notifyDataSetChanged();
                                indicator.setVisibility(View.INVISIBLE);
                            } else {
                                titletext.setVisibility(View.GONE);
                                indicator.setVisibility(View.VISIBLE);
                                pagerAdapter.notifyDataSetChanged();
                                indicator.notifyDataSetChanged();
                                selectDefaultChannel();
                            }
                        }

                        // The full reply is stored keyed by game id and buttonId, the same pair
                        // loadChannelsFromCache queries; this also runs for cache loads, rewriting
                        // the same record.
                        InformationChannel informationChannel = new InformationChannel();
                        informationChannel.f_buttonId = buttonId;
                        informationChannel.f_gameId = gameItem.f_gameId;
                        informationChannel.f_channelInfo = result.toString();
                        InfoChannelStorage.getInstance().addOrUpdate(informationChannel);
                    }
                    // 比较服务端红点时间戳与本地记录，决定是否显示小红点
                    lastRedDotTime = dataJson.optLong("lastRedDotTime", 0);
                    long localRedDotTime = GlobalPrefs.getInstance().getLong("CHANNEL_RED_DOT_TIME", 0L);
                    if (getView() != null) {
                        // This check runs even when the reply has no channels. Example: a server
                        // time of 500 against a stored 400 shows the dot; clicking channel_select
                        // stores 500, so the next reply carrying 500 hides it.
                        if (lastRedDotTime > localRedDotTime) {
                            getView().findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                        } else {
                            getView().findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                tips.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestChannels();
                    }
                });
            }
        }
    }

    private void loadChannelsFromCache() {
        List<InformationChannel> informationChannels =
                InfoChannelStorage.getInstance().getChannels("f_gameId = ? AND f_buttonId = ?", new String[]{gameItem.f_gameId + "", buttonId + ""});
        if (informationChannels != null && informationChannels.size() != 0) {
            try {
                JSONObject result = new JSONObject(informationChannels.get(0).f_channelInfo);
                handleChannelResponse(result, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            tips.showLoading();
        }
    }

    private void requestChannels() {
        // The request carries gameItem's id plus the buttonId and eventId set while restoring the
        // game.
        NewsConfigScene channelScene =
                new NewsConfigScene(gameItem.f_gameId, buttonId, eventId);
        channelScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int code, final int subCode, final String msg, final JSONObject json, Object extraObj) {
                // The reply is handed to GameConfig's handler, so parsing and view updates run
                // there rather than on the network callback's thread.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Both transport codes must be 0; handleChannelResponse then also checks
                        // returnCode.
                        if (code == 0 && subCode == 0) {
                            handleChannelResponse(json, false);
                        } else {
                            showLoadFailed();
                        }
                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(channelScene);
    }

    private void selectDefaultChannel() {
        // The start page is chosen in this order: subCategory as a channel id, then the tab saved
        // for this game and user, then the server's defaultChan, then page 0.
        boolean selected = false;
        try {
            // A null or non-numeric subCategory throws NumberFormatException, which is logged
            // before moving on to the next choice.
            int subChannelId = Integer.valueOf(subCategory);
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (subChannelId == channel.channelId) {
                    selected = true;
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (selected == false) {
            selected = selectChannelFromCache() != -1;
        }

        if (selected == false) {
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (defaultChannelId == channel.channelId) {
                    selected = true;
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
        // 默认选中第一项
        if (!selected) {
            viewPager.setCurrentItem(0);
        }
    }

    private int selectChannelFromCache() {
        // Returns -1 both when no tab was saved and when the saved id is not in the current list;
        // on a match the pager also moves to that page.
        long channelId = GlobalPrefs.getInstance().getLong(buildTabIndexKey(), -1L);
        int position = -1;
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channelId == channel.channelId) {
                position = i;
                viewPager.setCurrentItem(i);
                break;
            }
        }
        return position;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops channel events from starting requests after the view is gone;
        // nulling pagerAdapter makes handleChannelResponse skip its pager refresh.
        if (null != eventRegistry) {
            eventRegistry.unregisterAll();
        }
        pagerAdapter = null;
        super.onDestroyView();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tgt_information_iv_back) {
            Activity activity = getActivity();
            // Back finishes only a non-main host, matching onViewCreated, which shows the arrow
            // only there.
            if (activity != null && !isMainActivity(activity)) {
                activity.finish();
            }
        } else if (id == R.id.iv_search) {
            // Reports the search click before opening SearchActivity.
            EventReporter.reportEvent23600();
            SearchActivity.start(getContext(), 1);
        } else if (id == R.id.channel_select) {
            // 传递时间戳，记录
            GlobalPrefs.getInstance().putLong("CHANNEL_RED_DOT_TIME", lastRedDotTime);
            // 跳转到频道选择主页面
            Intent intent = new Intent(getActivity(), ChannelSelectActivity.class);
            // Passes this tab's buttonId under the same extra key that loadGameFromIntent reads.
            intent.putExtra("KEY_INFORMATION_BUTTON_ID", buttonId);
            startActivity(intent);
            // 点击后消除小红点
            if (getView() != null) {
                getView().findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void eventProc(final EventId id, Object obj) {
        TLog.d(TAG, "eventProc: eventId=" + id + " obj=" + obj);
        // Both events lead to a fresh server request, whose reply replaces the channel list and
        // rebuilds the pages.
        switch (id) {
            // 如果频道选择成功，重新请求频道的接口
            case ON_CHANNEL_SELECT:
                requestChannels();
                break;
            // 如果刷新频道，重新请求数据
            case ON_REFRESH_CHANNELS:
                requestChannels();
                break;
            default:
                break;
        }
    }
}
