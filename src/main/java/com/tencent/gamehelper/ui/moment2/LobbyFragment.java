/*
 * A fragment that shows a suggestion header above tabbed pages of moment feeds, one tab per tag
 * the server returns for the current game. onEmptyList sends the tag request; tagListCallback
 * parses the reply, binds the suggestion view and replaces the tag list on the UI thread, after
 * which TagPagerAdapter rebuilds every page from the tags through createTagFragment.
 * Pull-to-refresh repeats the tag request and sets loadingRefresh, so the reply also refreshes the
 * page on screen. The swipe layout is enabled only while the app bar is fully expanded.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.jump.FragmentFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SquareTagsRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.moment.FocusMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragment.Refreshable;
import com.tencent.gamehelper.ui.moment.NearFocusMomentFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment2.feedinfo.FeedDetailInfo;
import com.tencent.gamehelper.ui.moment2.view.LobbySuggestView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.skin.SkinSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyFragment extends MomentBaseFragment {

    private LobbySuggestView suggestView;
    private ParentViewPager viewPager;
    private CenterTabPageIndicator tabIndicator;
    private FragmentStatePagerAdapter pagerAdapter;

    private SkinSwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBar;

    /**
     * Backs both the pager adapter and the tab indicator; it is replaced in place on the UI
     * thread, followed by notify calls on both.
     */
    private List<TagInfo> tags = new ArrayList<>();

    /**
     * True from a pull-to-refresh until the next successful tag reply reaches the UI thread, where
     * initStateFrame clears it.
     */
    private boolean loadingRefresh;

    private int currentIndex = 0;
    /**
     * Bound to the main looper, so the spinner can be stopped from the network callback whether or
     * not the fragment has an activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private NetSceneCallback tagListCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String msg,
                             JSONObject jsonDataObj, Object responseExtra) {
            if (errType == 0
                    && errCode == 0) {

                try {
                    JSONObject dataObj = jsonDataObj.getJSONObject("data");
                    // A missing data or list key throws JSONException, which skips the whole UI
                    // update, leaving the previous tags and suggestion in place.
                    JSONArray tagsObj = dataObj.getJSONArray("list");
                    final List<TagInfo> tagInfos = new ArrayList<>();
                    // Tags keep the server's order, which becomes the tab order.
                    for (int i = 0; i < tagsObj.length(); i++) {
                        JSONObject tagObj = tagsObj.getJSONObject(i);
                        TagInfo tagInfo = new TagInfo(tagObj);
                        tagInfos.add(tagInfo);
                    }

                    // The suggestion is built from the same data object that holds the tag list.
                    final FeedDetailInfo suggestTopic = new FeedDetailInfo(dataObj);

                    // getActivity returns null once the fragment is detached; the parsed reply is
                    // then dropped.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                suggestView.bindSuggest(suggestTopic, suggestListener);
                                tags.clear();
                                tags.addAll(tagInfos);
                                // Because getItemPosition returns POSITION_NONE, this notify
                                // recreates every page from the new tags.
                                pagerAdapter.notifyDataSetChanged();
                                tabIndicator.notifyDataSetChanged();

                                // With one tab or none, the indicator is hidden. A later response
                                // with more tags shows it again.
                                if (tags.size() <= 1) {
                                    tabIndicator.setVisibility(View.GONE);
                                } else {
                                    tabIndicator.setVisibility(View.VISIBLE);
                                }

                                // Only a pull-to-refresh reload also refreshes the page on screen;
                                // the first load on view creation does not.
                                if (loadingRefresh) {
                                    initStateFrame();
                                }
                            }
                        });
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // On failure the server message is shown and the current tags stay.
                showToast(msg);
            }
            // Runs for every reply, success or failure, so the spinner always stops.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
    };

    /**
     * The suggestion view calls this once it is ready, turning pull-to-refresh back on.
     */
    private LobbySuggestView.OnPrepareListener suggestListener = new LobbySuggestView.OnPrepareListener() {
        @Override
        public void onPrepare() {
            if (swipeRefresh != null) {
                swipeRefresh.setEnabled(true);
            }
        }
    };

    /**
     * One tab as sent by the server; tagType chooses the page type in createTagFragment and tagId
     * is read as a number, a url or a channel id depending on that type.
     */
    public static final class TagInfo {

        public String tagName;
        public String tagId;
        public int tagType;
        public String recommend;

        /**
         * Returns null instead of throwing when the string is not valid JSON or is null, since
         * both exceptions are caught.
         */
        public static TagInfo parse(String json) {
            TagInfo tagInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                tagInfo = new TagInfo(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return tagInfo;
        }

        /**
         * optString gives an empty string and optInt gives 0 for missing keys, so a tag without
         * tagType maps to the default case in createTagFragment.
         */
        public TagInfo(JSONObject tagObj) {
            this.tagName = tagObj.optString("tagName");
            this.tagId = tagObj.optString("tagId");
            this.tagType = tagObj.optInt("tagType");
            this.recommend = tagObj.optString("recommend");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobby_v2, null);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();

        suggestView = (LobbySuggestView) view.findViewById(R.id.lobby_suggest);
        suggestView.setActivity(getActivity());

        swipeRefresh = (SkinSwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // Opens the composer only when a game is selected and role binding passes for it, and
        // reports the event only in that case.
        view.findViewById(R.id.moment_create_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                    Intent intent = new Intent(getActivity(), SubmitMomentActivity.class);
                    startActivity(intent);

                    Properties properties = EventReporter.newProperties("600");
                    properties.put("scene", 1001);
                    EventReporter.sendEvent(GameConfig.getInstance().getContext(), "23462", properties);
                }

            }
        });

        if (swipeRefresh instanceof SkinSwipeRefreshLayout) {
            swipeRefresh.setInterceptEnabled(true);
        }
        // A refresh re-requests the tags; with no current game no request is sent, so the spinner
        // is stopped here, otherwise the tag callback stops it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onEmptyList();
                loadingRefresh = true;
                if (AccountMgr.getInstance().getCurrentGameInfo() == null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        // The offset is 0 when the app bar is fully expanded and negative once it collapses, so
        // pulling to refresh is possible only at 0.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        viewPager = (ParentViewPager) view.findViewById(R.id.tgt_moment_viewpager);
        tabIndicator = (CenterTabPageIndicator) view.findViewById(R.id.tgt_moment_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        tabIndicator.setNormalTextSize(getResources().getDimensionPixelSize(R.dimen.n_textsize_28px));
        tabIndicator.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.n_textsize_28px));

        pagerAdapter = new TagPagerAdapter(getChildFragmentManager());
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Any page change pauses playing videos before the page is reported.
                EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, 0L);

                // The bounds check covers a position that no longer exists after the tags shrank.
                if (position < tags.size()) {
                    TagInfo tagInfo = tags.get(position);
                    if (tagInfo.tagName.equals("热门")) {
                        EventReporter.reportIfNotEmpty("600", "23414");
                    } else if (tagInfo.tagName.equals("最新")) {
                        EventReporter.reportIfNotEmpty("600", "23415");
                    } else if (tagInfo.tagName.equals("附近")) {
                        EventReporter.reportIfNotEmpty("600", "23416");
                    } else if (tagInfo.tagName.equals("妹子") || tagInfo.tagName.equals("妹纸")) {
                        EventReporter.reportIfNotEmpty("600", "23417");
                    } else if (tagInfo.tagName.equals("名人") || tagInfo.tagName.equals("大V")) {
                        EventReporter.reportIfNotEmpty("600", "23418");
                    } else if (tagInfo.tagName.equals("视频") || tagInfo.tagName.equals("小视频")) {
                        EventReporter.reportIfNotEmpty("600", "23420");
                    }
                }
            }
        });

        // The first tag request goes out as soon as the view is built.
        onEmptyList();

        return view;
    }

    /**
     * instantiateItem returns the fragment the pager already holds for the current position, or
     * creates it, and that page is told to refresh; a FocusMomentFragment is first given the swipe
     * layout so it can control the spinner.
     */
    private void initStateFrame() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            currentIndex = viewPager.getCurrentItem();
            BaseContentFragment fragment = (BaseContentFragment) viewPager
                    .getAdapter().instantiateItem(viewPager, currentIndex);
            if (fragment instanceof Refreshable) {
                if (fragment instanceof FocusMomentFragment) {
                    ((FocusMomentFragment) fragment).setRefreshLayout(swipeRefresh);
                }
                ((Refreshable) fragment).refresh();
            }
            if (fragment instanceof MomentBaseFragment) {
                ((MomentBaseFragment) fragment).setHeaderVisible(false);
            }
        }
        // Cleared even when there is no pager or adapter, so a later first-load reply does not
        // refresh the page.
        loadingRefresh = false;
    }

    @Override
    public void initViews() {

    }

    class TagPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak references let a page that is no longer in use be collected while its position
         * stays as a key.
         */
        private Map<Integer, WeakReference<BaseContentFragment>> fragmentCache = new HashMap<>();

        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseContentFragment fragment = null;
            // A cached page that is still added is not handed out again and a new one is built; a
            // cached page that is no longer added is reused; a collected or missing entry also
            // builds a new page.
            if (fragmentCache.containsKey(position)) {
                WeakReference<BaseContentFragment> fWeak = fragmentCache.get(position);
                if (fWeak != null) {
                    fragment = fWeak.get();
                    if (fragment != null && fragment.isAdded()) {
                        fragment = createFragment(position);
                    }
                }
            }
            if (fragment == null) {
                fragment = createFragment(position);
            }
            if (fragment instanceof MomentBaseFragment) {
                ((MomentBaseFragment) fragment).setHeaderVisible(false);
            }
            return fragment;
        }

        public BaseContentFragment createFragment(int pos) {
            // get throws for a position outside tags; getCount keeps the pager within range.
            TagInfo tag = tags.get(pos);
            BaseContentFragment fragment = createTagFragment(tag);
            if (fragment != null) {
                WeakReference<BaseContentFragment> fWeak = new WeakReference<>(fragment);
                fragmentCache.put(pos, fWeak);
            }
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).tagName;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every notifyDataSetChanged destroys and recreates all pages, so a new tag list never
            // leaves a page from the old one at a shifted position.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            TLog.i("LobbyFragment", "destroyitem, position:" + position + ", obj:" + object);
        }
    }

    /**
     * Types 1 to 3 give a FocusMomentFragment and 4 a NearFocusMomentFragment, with the tag id
     * read as a number; 1000 to 1003 pass the tag id as a url and 1004 and 1005 as a channel id to
     * FragmentFactory; any other type, including 0, gives an EmptyFragment.
     */
    public static BaseContentFragment createTagFragment(TagInfo tagInfo) {
        BaseContentFragment fragment = null;
        switch (tagInfo.tagType) {
            case 1:
            case 2:
            case 3:
                fragment = new FocusMomentFragment();
                Bundle args = new Bundle();
                args.putLong("tagId", JsonUtil.toLong(tagInfo.tagId));
                args.putInt("tagType", tagInfo.tagType);
                if (tagInfo.recommend != null) {
                    args.putString("suggest", tagInfo.recommend);
                }
                args.putInt("momentincometype", 1);
                args.putInt("scene", 1000);
                fragment.setArguments(args);
                break;
            case 4:
                fragment = new NearFocusMomentFragment();
                args = new Bundle();
                args.putLong("tagId", JsonUtil.toLong(tagInfo.tagId));
                args.putInt("tagType", tagInfo.tagType);
                args.putInt("scene", 1001);
                if (tagInfo.recommend != null) {
                    args.putString("suggest", tagInfo.recommend);
                }
                args.putInt("momentincometype", 1);
                fragment.setArguments(args);
                break;
            case 1000:
            case 1001:
            case 1002:
            case 1003:
                FragmentFactory.JumpParams params = new FragmentFactory.JumpParams();
                params.type = tagInfo.tagType;
                params.url = tagInfo.tagId;
                fragment = FragmentFactory.createFragment(params);
                break;
            case 1004:
            case 1005:
                params = new FragmentFactory.JumpParams();
                params.type = tagInfo.tagType;
                params.channelId = JsonUtil.toLong(tagInfo.tagId);
                params.channelName = tagInfo.tagName;
                fragment = FragmentFactory.createFragment(params);
                break;
            default:
                fragment = new EmptyFragment();
                break;
        }
        return fragment;
    }

    /**
     * Sends the tag request only when a game is selected; otherwise nothing is sent and the
     * current tags stay.
     */
    private void onEmptyList() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            SquareTagsRequest request = new SquareTagsRequest(gameItem.f_gameId);
            request.setCallback(tagListCallback);
            NetSceneQueue.getInstance().sendAsync(request);
        }
    }
}
