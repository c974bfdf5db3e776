/*
 * Hosts one parent channel's sub-channels as pages of an inner ViewPager, with an optional
 * auto-scrolling banner above them and, for hero channels, an image "more" button beside the
 * indicator. The Channel passed to setChannel is read when the view is built: onViewCreated wires
 * both indicators and calls initViews. initViews chooses the image indicator or the text tab
 * indicator by Channel.isHero, reads the tracking eventId and modId, then builds the banner and
 * the more button. InfoPagerAdapter caches one child fragment per channelId. The page-change
 * listener stores each viewed channel's lastUpdate in GlobalPrefs, which clears that tab's red
 * dot. Hero subscription events come in through an EventRegistry and edit the shared channels list
 * in place on GameConfig's handler before the pager refreshes.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventHandler;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.imagesave.BitmapCallback;
import com.tencent.gamehelper.imagesave.BitmapLoader;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.adapter.BannerFragmentAdapter;
import com.tencent.gamehelper.ui.league.LeagueBaseFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.gamehelper.view.pagerindicator.IndicatorAdapter;
import com.tencent.gamehelper.view.pagerindicator.RectanglePageIndicator;
import com.tencent.gamehelper.view.pagerindicator.TabViewProvider;
import com.tencent.gamehelper.view.pagerindicator.ViewPageIndicator;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the EventHandler for ON_HERO_SUBSCRIBE_CHANGE; onViewCreated creates the registry
 * and onDestroy clears it.
 */
public class SubInfoFragment extends LeagueBaseFragment implements EventHandler {
    private ParentViewPager contentViewPager;
    private AutoScrollViewPager bannerPager;

    /**
     * Pages shown by the inner pager. setChannel and updateChannel point this at the parent
     * channel's own subChannels list, so eventProc's removals and inserts change that same list
     * object.
     */
    private List<Channel> channels = new ArrayList<>();
    private CenterTabPageIndicator tabIndicator;
    private ViewPageIndicator viewIndicator;
    private InfoPagerAdapter pagerAdapter;

    /**
     * Parent channel. Its type selects the hero layout (image indicator, shadow, more button,
     * subscribe events) or the plain tab layout.
     */
    private Channel channel;
    /**
     * Used with the selected game id to look up the HomePageFunction when the fragment sits in the
     * main activity.
     */
    private int subType;
    private ParentViewPager outerViewPager;
    /**
     * This fragment's own position in its parent, passed as pos1 to the banner and to every child
     * page.
     */
    private int position;
    /**
     * Tracking ids. They come from a HomePageFunction or from intent extras in initViews and are
     * copied into each child's and the banner's argument bundle.
     */
    private int eventId;
    private int modId;
    private EventRegistry eventRegistry;

    /**
     * A null channel keeps the previous channels list but still clears this.channel, which makes
     * initViews use the non-hero tab layout.
     */
    public void setChannel(Channel channel) {
        if( channel != null ) {
            this.channels = channel.subChannels;
        }
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subinformation, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the host is a BaseActivity with a support action bar, and hides that bar while
        // this fragment is shown.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.getSupportActionBar().hide();

        contentViewPager = (ParentViewPager) view.findViewById(R.id.tgt_sub_information_viewpager);
        contentViewPager.addOnPageChangeListener(pageChangeListener);
        tabIndicator = (CenterTabPageIndicator) view.findViewById(R.id.tgt_sub_information_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiTabTextViewStyle);
        viewIndicator = (ViewPageIndicator) view.findViewById(R.id.tgt_sub_information_view_indicator);
        viewIndicator.setStyleAttr(R.attr.vpiViewPageIndicatorStyle);
        initViews();
        // ViewPager does not report the initial page through onPageSelected, so it is called by
        // hand. This records the first channel's lastUpdate and refreshes the indicator.
        pageChangeListener.onPageSelected(0);
        // A registry left from an earlier view is cleared first, so recreating the view does not
        // register this handler twice.
        if( eventRegistry != null ) {
            eventRegistry.unregisterAll();
        }
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_HERO_SUBSCRIBE_CHANGE, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( eventRegistry != null ) {
            eventRegistry.unregisterAll();
        }
    }

    @Override
    public void initViews() {
        // A new adapter is built each time the view is built, so its fragment cache starts empty.
        pagerAdapter = new InfoPagerAdapter(getChildFragmentManager());
        contentViewPager.setAdapter(pagerAdapter);
        int shadowVisibility = View.VISIBLE;
        View view = getView();
        // Hero channels get the image view indicator with the shadow visible. Every other channel
        // gets the text tab indicator without the shadow. In both cases the pager is laid out
        // below whichever indicator is used.
        if( channel != null && Channel.isHero(channel.type) ) {
            viewIndicator.setVisibility(View.VISIBLE);
            viewIndicator.setViewPager(contentViewPager);
            tabIndicator.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = contentViewPager.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, R.id.tgt_sub_information_view_indicator);
                contentViewPager.setLayoutParams(layoutParams);
            }
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
            tabIndicator.setViewPager(contentViewPager);
            viewIndicator.setVisibility(View.GONE);
            shadowVisibility = View.GONE;

            ViewGroup.LayoutParams layoutParams = contentViewPager.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, R.id.tgt_sub_information_indicator);
                contentViewPager.setLayoutParams(layoutParams);
            }
        }
        if( view != null ) {
            view.findViewById(R.id.iv_vpiShadow).setVisibility(shadowVisibility);
        }
        // In the main activity the ids come from the home-page function for the selected game and
        // subType; if none is found, the previous values stay (0 at first). Anywhere else they
        // come from the launching intent's extras, defaulting to 0.
        if (isMainActivity(getActivity())) {
            int game = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
            HomePageFunction function = MainTabManager.getInstance().getHomePageFunction(game, subType);
            if (function != null) {
                eventId = function.eventId;
                modId = function.modId;
            }
        } else {
            Intent intent = getActivity().getIntent();
            eventId = intent.getIntExtra("eventId", 0);
            modId = intent.getIntExtra("modId", 0);
        }
        // With fewer than two sub-channels, or a null list, the indicator that was just made
        // visible is hidden again, leaving a single page without tabs.
        if (channels == null || channels.size() < 2) {
            if (channel != null && Channel.isHero(channel.type)) {
                viewIndicator.setVisibility(View.GONE);
            } else {
                tabIndicator.setVisibility(View.GONE);
            }
        }
        // These two run last because the banner bundle reads eventId and modId, and the more
        // button changes the view indicator's layout rules set above.
        setupBanner();
        setupMoreButton();
    }

    /**
     * Acts only for hero channels with a non-empty param. param is JSON giving the normal icon,
     * the pressed icon ("icon2"), a w:h size ratio, and the jump target built on click.
     */
    private void setupMoreButton(){
        View view = getView();
        if( view != null ) {
            final LinearLayout llMore = (LinearLayout) view.findViewById(R.id.ll_more);
            final ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
            if (isMoreButtonVisible()) {
                final Context context = GameConfig.getInstance().getContext();
                llMore.setVisibility(View.VISIBLE);
                try {
                    final JSONObject json = new JSONObject(channel.param);
                    List<String> urlList = Arrays.asList(
                            json.optString("icon"),
                            json.optString("icon2")
                    );
                    // The normal icon appears at once. The two-state drawable replaces it only
                    // after both bitmaps have loaded.
                    ImageLoader.getInstance().displayImage(urlList.get(0), ivMore);
                    int w = json.optInt("w");
                    int h = json.optInt("h");
                    // The width keeps the w:h ratio at the view's height, plus horizontal padding.
                    // For example, w=120, h=60, height 90 px and padding 4+4 gives 120/60*90+8 =
                    // 188 px. Before layout the height reads 0, so the item_hero_height dimension
                    // is used instead.
                    if (w > 0 && h > 0) {
                        ViewGroup.LayoutParams layoutParams = ivMore.getLayoutParams();
                        int imageHeight = ivMore.getHeight();
                        if( imageHeight == 0 ) {
                            imageHeight = (int) context.getResources().getDimension(R.dimen.item_hero_height);
                        }
                        layoutParams.width = (int) (w * 1.0 / h * imageHeight) + ivMore.getPaddingLeft() + ivMore.getPaddingRight();
                        ivMore.setLayoutParams(layoutParams);
                    }
                    // onLoaded reads indexes 0 and 1 in urlList order. If loading fails, nothing
                    // changes and the plain icon set above stays.
                    BitmapLoader.getInstance().loadBitmaps(urlList, new BitmapCallback() {
                        @Override
                        public void onLoaded(List<Bitmap> bitmapList) {
                            StateListDrawable drawable = new StateListDrawable();
                            // The negated attribute matches any non-pressed state, so the first
                            // bitmap shows normally and the second only while pressed.
                            drawable.addState(new int[]{-android.R.attr.state_pressed},
                                    new BitmapDrawable(context.getResources(), bitmapList.get(0)));
                            drawable.addState(new int[]{android.R.attr.state_pressed},
                                    new BitmapDrawable(context.getResources(), bitmapList.get(1)));
                            ivMore.setImageDrawable(drawable);
                        }

                        @Override
                        public void onFailed(String url) {

                        }
                    });
                    ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The function is rebuilt from the same param JSON on every click, and
                            // the jump uses whatever game is current at click time.
                            HomePageFunction function = new HomePageFunction(json);
                            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                            Jumper.jumpWithGame(context, gameItem, function);
                            EventReporter.reportHeroMoreClick();
                        }
                    });
                    // Keeps the view indicator to the left of the more area so the two don't
                    // overlap.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewIndicator.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_more);
                    viewIndicator.setLayoutParams(layoutParams);
                    // Defaults used when no activity is attached. Otherwise both values come from
                    // the theme's vpiViewPageIndicatorStyle style.
                    int bgColor = 0xFFFFFF;
                    int dividerOffset = 0;
                    Activity activity = getActivity();
                    if (activity != null) {
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(R.attr.vpiViewPageIndicatorStyle, typedValue, true);
                        int[] idsStyleAttrs = new int[]{
                                R.attr.vpiBgColor,
                                R.attr.vpiDividerShift
                        };
                        // Indexes 0 and 1 of the TypedArray follow the order of idsStyleAttrs.
                        // recycle must come after both reads.
                        TypedArray typedArray = context.obtainStyledAttributes(typedValue.resourceId, idsStyleAttrs);
                        bgColor = typedArray.getColor(0, 0xffffff);
                        dividerOffset = typedArray.getDimensionPixelOffset(1, 0);
                        typedArray.recycle();
                    }

                    // The more area is stretched to the indicator's top and bottom, its bottom
                    // margin grows by the themed divider shift, and it takes the indicator's
                    // background colour.
                    RelativeLayout.LayoutParams moreLayoutParams = (RelativeLayout.LayoutParams) llMore.getLayoutParams();
                    moreLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tgt_sub_information_view_indicator);
                    moreLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tgt_sub_information_view_indicator);
                    moreLayoutParams.bottomMargin += dividerOffset;
                    llMore.setLayoutParams(moreLayoutParams);
                    llMore.setBackgroundColor(bgColor);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                llMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setChannel, a null channel changes nothing here. Because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
     */
    public void updateChannel(Channel channel) {
        if( channel != null ) {
            this.channels = channel.subChannels;
            this.channel = channel;
            if( this.pagerAdapter != null ) {
                this.pagerAdapter.notifyDataSetChanged();
            }
        }
        TLog.d(SubInfoFragment.class.getSimpleName(), "updateView.channel" + this.channel);
    }
    /**
     * Fills the banner from channel.banners, a JSON array string. Without an activity, a view and
     * a channel it returns at once and leaves the banner as it was.
     */
    private void setupBanner() {
        if (getActivity() == null || getView() == null || channel == null) {
            return;
        }
        View view = getView();
        View container = view.findViewById(R.id.tgt_sub_information_banner);
        container.setVisibility(View.GONE);
        RectanglePageIndicator linePageIndicator = (RectanglePageIndicator) view.findViewById(R.id.tgt_information_header_indicator);

        bannerPager = (AutoScrollViewPager) container.findViewById(R.id.tgt_information_header_viewpager);
        // Auto-advances every 5000 ms, with the scroll animation stretched by a factor of 3.
        bannerPager.setSlideBorderMode(2);
        bannerPager.setInterval(5000);
        bannerPager.setAutoScrollDurationFactor(3);

        Bundle bundle = new Bundle();
        // Banner tracking uses an offset from the page eventId. pos2 is 0 because the banner is
        // not one of the numbered pages.
        bundle.putInt("eventId", eventId + 27);
        bundle.putInt("modId", modId);
        bundle.putInt("pos1", position);
        bundle.putInt("pos2", 0);
        bundle.putLong("channelId", channel.channelId);
        // The list starts empty when the adapter is created. It is filled below and followed by
        // notifyDataSetChanged.
        List<JSONObject> dataList = new ArrayList<>();
        BannerFragmentAdapter bannerFragmentAdapter = new BannerFragmentAdapter(getChildFragmentManager(), dataList, bundle);
        bannerPager.setAdapter(bannerFragmentAdapter);

        linePageIndicator.setViewPager(bannerPager);
        if(TextUtils.isEmpty(channel.banners)) {
            //无轮播图
            bannerPager.stopAutoScroll();
            container.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            linePageIndicator.setVisibility(View.GONE);
            return;
        }
        // On a parse error jsonArray stays null and dataList stays empty, so the banner is hidden
        // further down.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(channel.banners);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    dataList.add(jsonArray.optJSONObject(i));
                }
            }
            // Exactly two banners are doubled to four (A, B, A, B) and looping is turned on. One
            // banner, or three or more, are used as they are with looping off.
            if (dataList.size() == 2) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    dataList.add(jsonArray.optJSONObject(i));
                }
                bannerFragmentAdapter.setLoopEnabled(true);
            } else {
                bannerFragmentAdapter.setLoopEnabled(false);
            }
            bannerFragmentAdapter.notifyDataSetChanged();
            linePageIndicator.notifyDataSetChanged();
            // Before layout the indicator's width is 0. measure(0, 0) passes UNSPECIFIED for both
            // sides, so the measured width is used for the adapter's indicator margin.
            int width = linePageIndicator.getWidth();
            if( width == 0 ) {
                linePageIndicator.measure(0, 0);
                width = linePageIndicator.getMeasuredWidth();
            }
            bannerFragmentAdapter.setIndicatorMargin(width);
        }
        if (dataList.size() < 1){
            //无轮播图
            bannerPager.stopAutoScroll();
            container.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            linePageIndicator.setVisibility(View.GONE);
        }else{

            container.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.VISIBLE);
            // A single banner stays still on item 0 with no indicator.
            if (dataList.size() == 1) {
                linePageIndicator.setVisibility(View.GONE);
                bannerPager.stopAutoScroll();
                bannerPager.setCurrentItem(0);
            } else {
                linePageIndicator.setVisibility(View.VISIBLE);
                bannerPager.startAutoScroll(5000);
                // Starts at an index that is a multiple of the banner count, near half of 1000000,
                // so index modulo count is 0. For example, 3 banners give 1000000/3 = 333333, /2 =
                // 166666, *3 = 499998.
                int maxOffset = 1000000 / dataList.size();
                bannerPager.setCurrentItem(maxOffset / 2 * dataList.size());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed. bannerPager stays null until
        // setupBanner has got past its early return.
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated, so a recreated view does not end up with a
        // second one.
        if( contentViewPager != null ) {
            contentViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if( bannerPager != null ) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * Supplies one page per entry of channels. It also gives the indicators their data: titles,
     * red-dot icons, and image tab views for hero tabs.
     */
    class InfoPagerAdapter extends FragmentStatePagerAdapter implements IndicatorAdapter, TabViewProvider {
        /**
         * Keyed by channelId, so a channel keeps its fragment when the list is reordered or
         * refreshed.
         */
        private Map<Long, BaseFragment> fragmentCache = new HashMap<>();
        @SuppressLint("UseSparseArrays")
        public InfoPagerAdapter(FragmentManager fm ) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this whenever it needs a page. A reused cached
            // fragment keeps the arguments it was created with, including the old pos2.
            Channel channel = channels.get(position);
            BaseFragment fragment;
            // a cached fragment is reused only while it is not attached
            if( !fragmentCache.containsKey(channel.channelId) || (fragmentCache.get(channel.channelId)).isAdded()){
                fragment = InformationFragmentFactory.getInstance().createFragment(channel);
                Bundle bundle = new Bundle();
                bundle.putInt("modId", modId);
                bundle.putInt("eventId", eventId);
                bundle.putSerializable("channel", channel);
                // pos2 is 1-based, so page 0 gets 1.
                bundle.putInt("pos2", position + 1);
                bundle.putInt("pos1", SubInfoFragment.this.position);
                fragment.setArguments(bundle);
                // Web pages get extra arguments built from the current game id (0 when there is
                // none), the channel name and URL, and are marked as tabs inside a pager.
                if (fragment instanceof WebViewFragment) {
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    WebViewUtil.createArguments(gameItem != null ? gameItem.f_gameId : 0, channel.channelName, 1, channel.url, (BaseContentFragment) fragment);
                    ((WebViewFragment)fragment).setViewPagerTab(true);
                }
                fragmentCache.put(channel.channelId, fragment);
            } else {
                fragment = fragmentCache.get(channel.channelId);
            }
            // Every InformationFragment returned, whether new or cached, is registered with both
            // the inner pager and outerViewPager on each call.
            if( fragment instanceof InformationFragment) {
                InformationFragment informationFragment = (InformationFragment) fragment;
                informationFragment.registerPager(contentViewPager);
                informationFragment.registerPager(outerViewPager);
            }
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
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and recreate all current
            // pages, so inserted or removed channels land in the right slots.
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown by the base finishUpdate is caught and printed to
            // standard output instead of ending the app.
            try{
                super.finishUpdate(container);
            }catch (NullPointerException nullPointerException){
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // After the rebuild, cached fragments that are still added are given the Channel
            // object now in the list for their channelId.
            for(Channel channel : channels ) {
                if( fragmentCache.containsKey(channel.channelId) ) {
                    BaseFragment fragment = fragmentCache.get(channel.channelId);
                    if( fragment instanceof InformationFragment && fragment.isAdded() ) {
                        ((InformationFragment) fragment).setChannel(channel);
                    }
                }
            }
        }

        // red dot when the channel was updated after it was last viewed
        @Override
        public int getTabRightIconResId(int position) {
            Channel channel = channels.get(position);
            // This key matches the one onPageSelected writes. For example, lastUpdate 200 against
            // a stored 150 shows the dot, and viewing the page stores 200 so the dot goes away. A
            // channel never viewed has no stored time and shows no dot.
            long lastTime = GlobalPrefs.getInstance().getLong("CHANNEL_LAST_UPDAT_" + channel.channelId);
            if( channel.lastUpdate > 0 && lastTime > 0 && channel.lastUpdate > lastTime ) {
                return R.drawable.indicator_red_point;
            }
            return 0;
        }

        @Override
        public View createTabView(int position) {
            Context context = GameConfig.getInstance().getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_hero, null);
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            ImageView ivCorner = (ImageView) view.findViewById(R.id.iv_tag);
            try {
                JSONObject json = new JSONObject(channels.get(position).originJson);
                ImageLoader.getInstance().displayImage(json.optString("icon"), ivAvatar);
                int w = json.optInt("w");
                int h = json.optInt("h");
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams lp = ivCorner.getLayoutParams();
                    float scale = context.getResources().getDisplayMetrics().density;
                    lp.width = (int) (w * scale / 2.0f);
                    lp.height = (int) (h * scale / 2.0f);
                    ivCorner.setLayoutParams(lp);
                }
                ImageLoader.getInstance().displayImage(json.optString("corner"), ivCorner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public int getTabCount() {
            return channels.size();
        }
    }

    /**
     * On each page change it stores the channel's lastUpdate, refreshes whichever indicator is in
     * use so red dots redraw, and broadcasts the new index through EventCenter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int index) {
            // Any exception is swallowed. This includes the out-of-range get when channels is
            // empty during the first call from onViewCreated.
            try{
                Channel channel = channels.get(index);

                if (channel.lastUpdate > 0) {
                    GlobalPrefs.getInstance().putLong("CHANNEL_LAST_UPDAT_" + channel.channelId, channel.lastUpdate);
                }
                if( SubInfoFragment.this.channel != null && Channel.isHero(SubInfoFragment.this.channel.type) ) {
                    viewIndicator.notifyDataSetChanged();
                } else {
                    tabIndicator.notifyDataSetChanged();
                }
                EventCenter.getInstance().sendEventWithData(EventId.ON_INFO_CHANNEL_CHANGED, index);
            }catch (Exception e){
            }
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};

    /**
     * Must be set before the view is created to affect the HomePageFunction lookup in initViews.
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Read by setupBanner and getItem, so it must be set before those run.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only hero parents react. The payload, a JSONObject, is parsed into a Channel on GameConfig's
     * handler, because that work changes views and the shared channels list.
     */
    @Override
    public void eventProc(EventId id, final Object data) {
        switch (id) {
            case ON_HERO_SUBSCRIBE_CHANGE: {
                if (channel == null || !Channel.isHero(channel.type)) {
                    break;
                }
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (data instanceof JSONObject) {
                            // Remembers the current page's channelId so the pager can return to
                            // that channel after the list changes.
                            long currentId = channels.isEmpty() ? 0 : channels.get(contentViewPager.getCurrentItem()).channelId;
                            JSONObject json = (JSONObject) data;
                            Channel channel = Channel.parse(json);
                            channel.cache = true;
                            channel.parenType = SubInfoFragment.this.channel.type;
                            // Any entry with the same channelId is removed first, so an update
                            // moves the channel instead of duplicating it.
                            int i, size = channels.size();
                            for (i = 0; i < size; i++) {
                                if (channels.get(i).channelId == channel.channelId) {
                                    break;
                                }
                            }
                            if (i != size) {
                                channels.remove(i);
                            }
                            // With subState 1 the channel is put back at "order". Without "order",
                            // or when it is past the end, it goes at index 1 if the list is
                            // non-empty and 0 if empty; for example, 3 channels and order 7 give
                            // index 1. With any other subState it stays removed.
                            if (json.optInt("subState") == 1) {
                                int order = json.optInt("order", channels.size() > 0 ? 1 : 0);
                                if (order > channels.size()) {
                                    order = channels.size() > 0 ? 1 : 0;
                                }
                                channels.add(order, channel);
                            }
                            viewIndicator.notifyDataSetChanged();
                            pagerAdapter.notifyDataSetChanged();
                            // Returns to the remembered channel, or to the first page if that
                            // channel was removed.
                            for (i = 0; i < channels.size(); i++) {
                                if (channels.get(i).channelId == currentId) {
                                    break;
                                }
                            }
                            if (i == channels.size()) {
                                i = 0;
                            }
                            contentViewPager.setCurrentItem(i);
                            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                            // For one specific game id the change is also rebroadcast as
                            // ON_JOB_SUBSCRIBE_STATE_CHANGE, carrying the parsed Channel.
                            if( gameItem != null && gameItem.f_gameId == 10014 ) {
                                EventCenter.getInstance().sendEventWithData(EventId.ON_JOB_SUBSCRIBE_STATE_CHANGE, channel);
                            }
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * param must be non-empty because setupMoreButton parses it as a JSON object.
     */
    private boolean isMoreButtonVisible(){
        return (channel != null && Channel.isHero(channel.type) && !TextUtils.isEmpty(channel.param));
    }

    /**
     * Read in getItem. Pages created before this call only get registered with it when the pager
     * requests them again.
     */
    public void setOuterViewPager(ParentViewPager pager) {
        outerViewPager = pager;
    }
}
