/*
 * Shows one league as a tabbed page with a banner and optional headers. The league item comes
 * either from the hosting LeagueActivity's intent or from a JSON string in the fragment arguments.
 * Its menu list becomes MenuInfo tabs, which are fed to a state pager adapter that caches tab
 * fragments by league id and button id. onViewCreated fixes the order of work: arguments are
 * parsed first, then views are bound, the menu list is filled, views are refreshed, and the
 * job-pattern header is added last. Events on the fragment's own EventRegistry either switch tabs
 * by menu type or finish the activity, and onDestroyView drops those registrations.
 */
package com.tencent.gamehelper.ui.league;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SubHeroScene;
import com.tencent.gamehelper.ui.information.BannerView;
import com.tencent.gamehelper.ui.league.leaguemodel.LeagueItem;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.league.leagueview.LeagueParentViewPager;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueFragment extends BaseContentFragment implements View.OnClickListener , ProcListener {

    static final String TAG = LeagueFragment.class.getSimpleName();

    /**
     * Created in onCreate so it exists before onViewCreated registers on it, and emptied by
     * unregisterAll in onDestroyView.
     */
    private EventRegistry eventDispatcher;

    /**
     * Pixel width of the display, used to scale the fallback background image's height.
     */
    private int screenWidth;
    private TextView titleView;
    private View navView;
    private LeagueParentViewPager viewPager;
    private LeagueItem leagueItem;
    private CenterTabPageIndicator tabIndicator;
    private LeagueFragmentAdapter pagerAdapter;
    /**
     * This same list instance is handed to the pager adapter, so it is cleared and refilled in
     * place and never reassigned; the adapter only sees changes after notifyDataSetChanged.
     */
    private List<MenuInfo> menuInfos = new ArrayList<>();
    private BannerView bannerView;
    private ImageView backgroundImage;
    private String eventUrl;
    private String eventTitle;
    /**
     * Index of the tab to show, set by buildMenuList from buttonId or by an ON_LEAGUE_PAGE_CHANGE
     * event.
     */
    private int currentIndex;
    /**
     * Button id of the tab to preselect; the intent path reads it, the JSON path resets it to 0.
     */
    private int buttonId = 0;
    private boolean userVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventDispatcher = new EventRegistry();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Both listeners are dropped in onDestroyView, so each recreated view registers them once
        // again.
        eventDispatcher.register(EventId.ON_LEAGUE_PAGE_CHANGE, this);
        eventDispatcher.register(EventId.ON_JOB_PATTERN_CLOSE,this);
        screenWidth = (int)this.getResources().getDisplayMetrics().widthPixels;

        // Must run before initViews(View) because the banner is only configured when leagueItem is
        // already set.
        parseArguments();

        // The adapter is bound here while menuInfos may still be empty; the tabs appear once
        // initViews() calls notifyDataSetChanged after buildMenuList.
        initViews(getView());

        updateUserVisibility(getView());

        buildMenuList();

        initViews();

        addJobPatternHeader(getView());
    }

    private void initViews(View view)
    {
        navView = view.findViewById(R.id.tgt_league_nav);
        titleView = (TextView)view.findViewById(R.id.tgt_league_title);

        viewPager = (LeagueParentViewPager) view.findViewById(R.id.tgt_league_viewpager);
        backgroundImage = (ImageView) view.findViewById(R.id.main_content_bg);

        bannerView = (BannerView)view.findViewById(R.id.banner_view);
        if(leagueItem != null)
        {
            // The banner is keyed by the league id; with no league item it stays unconfigured.
            bannerView.configure(getChildFragmentManager(), leagueItem.id, 0, 0, 0, 0, 0, null);
        }

        tabIndicator = (CenterTabPageIndicator) view.findViewById(R.id.tgt_league_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);

        pagerAdapter = new LeagueFragmentAdapter(getChildFragmentManager(), menuInfos);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager);

        // currentIndex still holds its earlier value here, because buildMenuList has not run yet.
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each newly selected page tells its visible content fragment that it was
                // selected.
                refreshPage(position);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the latest hint so updateUserVisibility can compare it with getUserVisibleHint().
        userVisible = isVisibleToUser;
        updateUserVisibility(getView());
    }

    private void updateUserVisibility(View view)
    {
        if(!getUserVisibleHint() && userVisible)
        {

        }
    }

    /**
     * Adds a header with the hero name and a follow toggle, but only when the league's param JSON
     * has iJobPattern equal to 1; otherwise nothing is added.
     */
    private void addJobPatternHeader(View view){
        try {
            if(view!=null&&leagueItem!=null&&!TextUtils.isEmpty(leagueItem.param)) {
                final JSONObject paramJson = new JSONObject(leagueItem.param);
                // optInt yields 0 for a missing key, so the header is skipped by default.
                int iJobPattern = paramJson.optInt("iJobPattern");
                if (iJobPattern == 1) {
                    final Context context = GameConfig.getInstance().getContext();
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_league_header_container);
                    // Clears the container first so that calling this again doesn't stack a second
                    // header.
                    frameLayout.removeAllViews();
                    View head = LayoutInflater.from(context).inflate(R.layout.league_job_pattern, null);
                    // The header is 130dp tall, full width and pinned to the bottom of its
                    // container.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 130f));
                    lp.gravity = Gravity.BOTTOM;
                    head.setLayoutParams(lp);
                    TextView tv = (TextView) head.findViewById(R.id.tv_lea_job);
                    final String heroName = paramJson.optString("heroName");
                    tv.setText(heroName);
                    final TextView subscribeView = (TextView) head.findViewById(R.id.tv_subscribe);
                    // sub equal to 1 means the hero is already followed, so the button shows the
                    // unsubscribe text in the selected state.
                    if (paramJson.optInt("sub") == 1) {
                        subscribeView.setText(context.getString(R.string.un_subscribe));
                        subscribeView.setSelected(true);
                    } else {
                        subscribeView.setText(context.getString(R.string.subscribe));
                        subscribeView.setSelected(false);
                    }
                    subscribeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The values are read from paramJson at click time, and a success
                            // writes the new sub back, so each click toggles from the latest
                            // state; for example sub 1 gives subState 0, which is an unfollow
                            // request.
                            final int heroId = paramJson.optInt("heroId");
                            final int subState = paramJson.optInt("sub") == 1 ? 0 : 1;
                            SubHeroScene scene = new SubHeroScene(heroId, subState, heroName);
                            final int newSubState = subState;
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(final int errCode, final int resultCode, final String errMsg, final JSONObject response, final Object parameter) {
                                    // The network callback is moved onto the handler's thread
                                    // before it touches any views.
                                    GameConfig.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success needs both the transport error code and the
                                            // server result code to be 0.
                                            final boolean success = errCode == 0 && resultCode == 0;
                                            String hint = newSubState == 0 ? "取消关注" : "关注";
                                            if (success) {
                                                // With the new state 0 the button offers to follow
                                                // again; with 1 it offers to unfollow and is shown
                                                // selected.
                                                subscribeView.setText(newSubState == 0 ? "关注" : "取消关注");
                                                subscribeView.setSelected(newSubState == 1);
                                                TGTToast.showToast(hint + "成功");
                                                JSONObject data1 = null;
                                                if (response != null) {
                                                    data1 = response.optJSONObject("data");
                                                }
                                                try {
                                                    if (data1 != null) {
                                                        // Adds the new state to the response data so that
                                                        // listeners of the broadcast receive it.
                                                        data1.put("subState", newSubState);
                                                    }
                                                    paramJson.put("sub", newSubState);
                                                    // Stores the updated param back on leagueItem so
                                                    // later reads, such as ON_JOB_PATTERN_CLOSE, parse
                                                    // the current state.
                                                    leagueItem.param = paramJson.toString();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Sent after each successful toggle, carrying null
                                                // when the response has no data object.
                                                EventCenter.getInstance().sendEventWithData(EventId.ON_HERO_SUBSCRIBE_CHANGE, data1);
                                            } else {
                                                TGTToast.showToast(hint + "失败，请稍后重试");
                                            }
                                        }
                                    });
                                }
                            });
                            SceneCenter.getInstance().sendAsync(scene);
                        }
                    });
                    frameLayout.addView(head);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseArguments()
    {
        // if page from league activity
        if(getActivity() instanceof LeagueActivity)
        {
            Intent intent = getActivity().getIntent();
            if(intent != null)
            {
                // The intent carries a serialized LeagueItem plus a button id that picks the
                // starting tab.
                leagueItem = (LeagueItem)intent.getSerializableExtra("league_item");
                buttonId = intent.getIntExtra("button_id", 0);
            }

        }
        else
        {
            Bundle bundle = getArguments();
            // Outside LeagueActivity the league item arrives as a JSON string, along with the
            // event title and URL used by the nav bar.
            String leagueItemJson = bundle.getString("league_item");
            eventTitle = bundle.getString("eventTitle");
            eventUrl = bundle.getString("eventUrl");
            parseLeagueItem(leagueItemJson);
        }
    }

    /**
     * Replaces leagueItem only when the JSON parses; null, empty or malformed input leaves the
     * previous item in place.
     */
    private void parseLeagueItem(String json)
    {
        if(json == null || TextUtils.isEmpty(json))
        {
            return;
        }

        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(json);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        if(jsonObject != null)
        {
            leagueItem = new LeagueItem(jsonObject);
            // The JSON path carries no button id, so the tab whose buttonId is 0 is preselected if
            // one exists.
            buttonId = 0;
        }
    }

    private void buildMenuList()
    {
        if(leagueItem == null || leagueItem.menuList == null)
        {
            return;
        }

        // The selected game id is passed to every MenuInfo built below.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        try
        {
            JSONArray jsonArray = new JSONArray(leagueItem.menuList);
            // Cleared before the rebuild so that entries are never duplicated in the list the
            // adapter shares.
            menuInfos.clear();
            for(int i=0; i<jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // i+1 gives each menu a one-based position.
                MenuInfo menuInfo = new MenuInfo(jsonObject, gameId, leagueItem.id, i+1, 0);
                // There is no break, so the last match wins, and with no match currentIndex keeps
                // its value; for example buttonId 0 against ids 5, 0 and 7 gives index 1.
                if(menuInfo.buttonId == buttonId)
                {
                    currentIndex = i;
                }
                menuInfos.add(menuInfo);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateBanner()
    {
        if(getActivity() == null || getView() == null)
        {
            return;
        }

        List<JSONObject> bannerItems = null;
        // leagueItem is non-null here because the only caller, initViews(), returns early without
        // it.
        if(!TextUtils.isEmpty(leagueItem.bannerList))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(leagueItem.bannerList);
                bannerItems = new ArrayList<>();
                for(int i=0; i<jsonArray.length(); i++)
                {
                    // optJSONObject returns null for entries that are not objects, and those nulls
                    // are still added.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    bannerItems.add(jsonObject);
                }
                bannerView.setItems(bannerItems);
            }catch (JSONException e)
            {
                TLog.e(TAG, e);
            }
        }
        // Both a missing or unparsable banner list and an empty array fall back to the background
        // image and hide the banner.
        if(bannerItems == null || bannerItems.size() == 0)
        {
            backgroundImage.setVisibility(View.VISIBLE);
            loadBackgroundImage();
            bannerView.hide();
        }
    }

    private void loadBackgroundImage()
    {
        ImageLoader.getInstance().displayImage(leagueItem.icon, backgroundImage, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(loadedImage != null)
                {
                    // The image's height-to-width ratio is applied to the screen width; for
                    // example a 1080x540 image gives 0.5, so on a 1440px screen the view becomes
                    // 720px tall.
                    float ratio = loadedImage.getHeight() * 1.0f / loadedImage.getWidth();
                    try
                    {
                        int width = screenWidth;
                        int height = (int)(width * ratio);

                        if (backgroundImage != null)
                        {
                            ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
                            // Only the height is changed; the width comes from the layout.
                            layoutParams.height = height;
                            backgroundImage.setLayoutParams(layoutParams);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil2.error("error");
            }
        });
    }

    /**
     * Called after buildMenuList, so the notify calls below make the adapter and indicator pick up
     * the filled menuInfos.
     */
    @Override
    public void initViews()
    {
        TLog.d(TAG, "updateView");

        if(leagueItem == null)
        {
            return;
        }

        // The nav bar, which opens the league event page, is shown only when an event title was
        // supplied.
        if(!TextUtils.isEmpty(eventTitle))
        {
            navView.setVisibility(View.VISIBLE);
            titleView.setText(eventTitle);
            navView.setOnClickListener(this);
        }
        else
        {
            navView.setVisibility(View.GONE);
        }

        updateBanner();

        // The adapter is notified before the indicator so the tabs are rebuilt from the adapter's
        // updated count.
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
    }

    /**
     * Only stores the values and replaces leagueItem; the shown code does not rebuild the menu or
     * views here.
     */
    public void setLeagueData(String leagueItem, String eventTitle, String eventUrl)
    {
        this.eventTitle = eventTitle;
        this.eventUrl = eventUrl;
        parseLeagueItem(leagueItem);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tgt_league_nav)
        {
            openGameLeague();
        }
    }

    /**
     * Opens eventUrl through Jumper for the current game, titled with the league string and with
     * isBack set to true in its params.
     */
    private void openGameLeague()
    {
        GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        HomePageFunction func = new HomePageFunction();
        func.routeType = 10003;
        func.url = eventUrl;
        func.title = getResources().getString(R.string.game_league);
        func.status = 0;
        try
        {
            // A fresh HomePageFunction may have no params object, so one is created before isBack
            // is put.
            if(func.params == null)
            {
                func.params = new JSONObject();
            }
            func.params.put("isBack", true);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        Jumper.jumpWithGame(getContext(), currentGameInfo, func);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are registered in onViewCreated, so a recreated view registers them again.
        eventDispatcher.unregisterAll();
        if(bannerView != null)
        {
            // Scrolling is paused together with the view's teardown; onResume resumes it.
            bannerView.pauseAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerView != null)
        {
            bannerView.resumeAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerView != null)
        {
            bannerView.pauseAutoScroll();
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch (id) {
            case ON_LEAGUE_PAGE_CHANGE: {
                if(getActivity()==null){
                    break;
                }
                // The payload must be an Integer menu type; anything else is ignored.
                if (menuInfos != null && object instanceof Integer) {
                    final int type = (Integer) object;
                    // The pager is changed on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Picks the first menu with that type; with no match currentIndex is
                            // unchanged and the pager reselects it.
                            for (int i = 0; i < menuInfos.size(); i++) {
                                if (menuInfos.get(i).type == type) {
                                    currentIndex = i;
                                    break;
                                }
                            }
                            viewPager.setCurrentItem(currentIndex);
                        }
                    });
                }
                break;
            }
            case ON_JOB_PATTERN_CLOSE:{
                try {
                    // Finishes the host activity only for job-pattern leagues; any exception,
                    // including a parse error, is swallowed.
                    if (leagueItem != null && !TextUtils.isEmpty(leagueItem.param)) {
                        Activity activity = getActivity();
                        if(new JSONObject(leagueItem.param).optInt("iJobPattern") == 1) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns MenuInfo entries into tab fragments; a flagged sub menu gets a LeagueSubFragment, and
     * any other menu gets a fragment from LeagueFragmentFactory.
     */
    public static class LeagueFragmentAdapter extends FragmentStatePagerAdapter {

        private LeagueFragmentFactory fragmentFactory = new LeagueFragmentFactory();
        /**
         * Keyed by getMenuKey, holding at most one fragment per league and button.
         */
        private Map<String, LeagueBaseFragment> fragmentCache = new HashMap<>();
        private List<MenuInfo> menuInfos;

        public LeagueFragmentAdapter(FragmentManager fm, List<MenuInfo> data) {
            super(fm);
            this.menuInfos = data;
        }

        @Override
        public Fragment getItem(int position) {
            MenuInfo menuInfo = menuInfos.get(position);
            String key = getMenuKey(menuInfo);
            LeagueBaseFragment fragment = null;
            if (fragmentCache.containsKey(key)) {
                fragment = fragmentCache.get(key);
            }
            // A cached fragment is reused only while it is not added; if it is already attached, a
            // new instance is built and replaces it in the cache.
            if (fragment == null || fragment.isAdded()) {
                if (menuInfo.isSub) {
                    Bundle bundle = new Bundle();
                    // The sub fragment receives its MenuInfo as the serializable "menu_item"
                    // argument.
                    bundle.putSerializable("menu_item", menuInfo);
                    fragment = new LeagueSubFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = fragmentFactory.create(menuInfo);
                }
                fragmentCache.put(key, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuInfos.get(position).name;
        }

        @Override
        public int getCount() {
            return menuInfos.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                // A NullPointerException thrown by the superclass is caught and printed, so the
                // pager update goes on.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * Builds the cache key from league id and button id; for example league 12 with button 3 gives
     * "12_3".
     */
    public static String getMenuKey(MenuInfo menuInfo)
    {
        return menuInfo.leagueId + "_" + menuInfo.buttonId;
    }

    private void refreshPage(int position) {
        // instantiateItem returns the fragment the pager already holds for this position, or
        // creates one.
        LeagueBaseFragment fragment = (LeagueBaseFragment) pagerAdapter.instantiateItem(viewPager, position);
        LeagueContentFragment leagueContentFragment = null;
        if (fragment != null) {
            if (fragment instanceof LeagueContentFragment) {
                leagueContentFragment = (LeagueContentFragment) fragment;
            } else if (fragment instanceof LeagueSubFragment) {
                // A sub fragment passes on its currently shown child, and that child is the one
                // notified.
                leagueContentFragment = ((LeagueSubFragment) fragment).getCurrentFragment();
            }
        }
        if (leagueContentFragment != null) {
            leagueContentFragment.onSelected();
        }
    }
}
