/*
 * Shows one topic: a collapsible header with banner, name and description above a tabbed pager
 * that holds one FocusMomentFragment per tag. onCreateView wires the views and starts
 * requestTopicTags. When topicCallback succeeds, it parses the tags and topicInfo, then on the UI
 * thread replaces the tag list, updates the header and notifies the pager and indicator.
 * Pull-to-refresh reloads only the current page's list. The app bar offset allows pulling only
 * when the bar is fully expanded and shows the compact title bar only when it is fully collapsed.
 * The pager adapter keeps weak references to its pages so the current one can be found for a
 * refresh.
 */
package com.tencent.gamehelper.ui.momentnew;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.TopicMomentListScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.FocusMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.skin.SkinSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情
 */
public class TopicMomentFragment extends MomentBaseFragment {

    private String topicName;
    private int topicId;
    /**
     * Filled from topicInfo; the header is shown only when this has at least 10 characters.
     */
    private String backgroundUrl;
    private String numText;
    private String topicDesc;
    private View infoLayout;
    private ImageView bannerView;
    private TextView nameView;
    private TextView descView;
    private TextView numView;
    private ParentViewPager viewPager;
    private TopicTabPageIndicator indicator;
    private View customBar;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;

    private TopicPagerAdapter pagerAdapter;
    /**
     * The pager's data source; it is replaced only on the UI thread, and the adapter reads it
     * directly.
     */
    private List<TopicTag> tags = new ArrayList<>();

    private static final String TAG = TopicMomentFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_topic_layout, null);

        Bundle args = getArguments();
        topicName = args.getString("topicname");
        // The id arrives as a long and is narrowed to int, so values beyond the int range wrap.
        topicId = (int) args.getLong("topicid");
        infoLayout = view.findViewById(R.id.moment_topic_info_layout);
        bannerView = (ImageView) view.findViewById(R.id.moment_topic_banner_bg);
        nameView = (TextView) view.findViewById(R.id.moment_topic_name);
        descView = (TextView) view.findViewById(R.id.moment_topic_desc);
        numView = (TextView) view.findViewById(R.id.moment_topic_num);

        customBar = view.findViewById(R.id.topic_moment_custombar);
        titleView = (TextView) customBar.findViewById(R.id.title);
        titleView.setText(topicName);
        // The compact bar never shows a back button.
        customBar.findViewById(R.id.back).setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off by a main-thread post right after the current page's
                // reload starts, not when that reload finishes.
                refreshCurrentPage();
                ThreadPool.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
        // Intercept mode is switched on only when the layout is the skin subclass.
        if (refreshLayout instanceof SkinSwipeRefreshLayout) {
            ((SkinSwipeRefreshLayout) refreshLayout).setInterceptEnabled(true);
        }

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("onOffsetChanged", "onOffsetChanged verticalOffset=" + verticalOffset);
                // The offset is 0 when the app bar is fully expanded and negative as it collapses,
                // so pull-to-refresh works only at 0.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                // Example: with a total scroll range of 300 px, an offset of -300 shows the
                // compact bar and -299 hides it; visibility is set only when it changes.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (customBar.getVisibility() != View.VISIBLE) {
                        customBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (customBar.getVisibility() != View.GONE) {
                        customBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewPager = (ParentViewPager) view.findViewById(R.id.tgt_moment_viewpager);
        indicator = (TopicTabPageIndicator) view.findViewById(R.id.tgt_moment_indicator);
        indicator.setTabStyle(R.attr.vpiLeagueTabPageIndicatorStyle);
        indicator.setNormalTextSize(getResources().getDimensionPixelSize(R.dimen.n_textsize_28px));
        indicator.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.n_textsize_28px));
        pagerAdapter = new TopicPagerAdapter(getChildFragmentManager(), refreshLayout);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page switch sends a video-pause event with payload 0L and reports the
                // switch.
                EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, 0L);
                EventReporter.reportIfNotEmpty("600", "23437");
            }
        });
        // Tags stay empty, and the pager has no pages, until the callback fills them.
        requestTopicTags();
        return view;
    }

    private void refreshCurrentPage() {
        int currentPosition = viewPager.getCurrentItem();
        // The bounds check covers the case where no tags are loaded yet; the cached page may be
        // null if it was never created or its weak reference was cleared, and then nothing is
        // refreshed.
        if (currentPosition >= 0 && currentPosition < pagerAdapter.getCount()) {
            Fragment currentFragment = pagerAdapter.getCachedFragment(currentPosition);
            if (currentFragment != null && currentFragment instanceof FocusMomentFragment) {
                FeedRecyclerView feedRecyclerView = ((FocusMomentFragment) currentFragment).getRecyclerView();
                if (feedRecyclerView != null) {
                    feedRecyclerView.refreshWithIndicator(false);
                }
            }
        }
    }

    public void setTopicNum(String num) {
        numText = num;
        // numView only exists after onCreateView, so this must not be called before it.
        numView.setText(numText);
    }

    public void updateTopicHeader() {
        // Example: an empty or 9-character URL hides the whole info layout, while 10 or more
        // characters shows the banner, name and description.
        if (!TextUtils.isEmpty(backgroundUrl) && backgroundUrl.length() >= 10) {
            infoLayout.setVisibility(View.VISIBLE);
            MyImageLoader.getInstance().displayImage(backgroundUrl, bannerView);
            nameView.setText(topicName);
            descView.setText(topicDesc);
            titleView.setText(topicName);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
    }


    private NetSceneCallback topicCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int code, final int reason, final String msg, JSONObject originJson, Object object) {
            // Success requires both code and reason to be 0; otherwise the message is shown as a
            // toast. Either way the spinner is reset below.
            if (code == 0 && reason == 0) {
                try {
                    JSONObject data = originJson.getJSONObject("data");
                    // getJSONObject and getJSONArray throw JSONException when a key is missing;
                    // that is caught below and the current tags stay as they were.
                    JSONArray tagsArray = data.getJSONArray("tags");
                    final List<TopicTag> newTags = new ArrayList<>();
                    for (int i = 0; i < tagsArray.length(); i++) {
                        JSONObject item = tagsArray.getJSONObject(i);
                        TopicTag tag = new TopicTag(item);
                        // Each tag is stamped with this topic's id, which createFragment then
                        // passes on as "tagId".
                        tag.topicId = topicId;
                        newTags.add(tag);
                    }
                    JSONObject topicInfo = data.getJSONObject("topicInfo");
                    if (topicInfo != null) {
                        backgroundUrl = topicInfo.optString("background");
                        String newName = topicInfo.optString("name");
                        // The server's name is used only when no name came in the arguments.
                        if (TextUtils.isEmpty(topicName)) {
                            topicName = newName;
                        }
                        topicDesc = topicInfo.optString("desc");
                    }

                    // If the fragment is detached, the parsed tags are dropped, although the
                    // header fields above have already been updated.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TopicMomentFragment.this.updateTopicHeader();
                                // The list is swapped on the UI thread before notifying, so
                                // getCount and getItem see the new tags.
                                TopicMomentFragment.this.tags.clear();
                                TopicMomentFragment.this.tags.addAll(newTags);
                                pagerAdapter.notifyDataSetChanged();
                                indicator.notifyDataSetChanged();

                                // The indicator is hidden with zero or one tag and is not made
                                // visible again anywhere in this class.
                                if (tags.size() <= 1) {
                                    indicator.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(msg);
            }
            ThreadPool.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    };

    private void requestTopicTags() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // The request is sent only when a game is selected and account info exists; otherwise tags
        // stay empty.
        if (gameItem != null) {
            AccountMgr.PlatformAccountInfo loginInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if (loginInfo != null) {
                TopicMomentListScene scene = new TopicMomentListScene(gameItem.f_gameId, JsonUtil.toLong(loginInfo.userId),
                        topicId, 0L, 0L, "", 100);
                scene.setCallback(topicCallback);
                SceneCenter.getInstance().sendAsync(scene);
            }
        }
    }


    /**
     * Reads tagId and name with opt getters, so missing keys give 0 and ""; a null item leaves
     * tagId at 0 and name null, and the caller fills in topicId.
     */
    public static final class TopicTag {
        public int topicId;
        public int tagId;
        public String name;

        public TopicTag(JSONObject item) {
            if (item != null) {
                tagId = item.optInt("tagId");
                name = item.optString("name");
            }
        }
    }

    class TopicPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by position, so these lookups do not keep destroyed pages alive;
         * each createFragment call overwrites the entry for its position.
         */
        private Map<Integer, WeakReference<BaseContentFragment>> fragmentRefs = new HashMap<>();
        private SwipeRefreshLayout refreshLayout;

        public TopicPagerAdapter(FragmentManager fm, SwipeRefreshLayout refreshLayout) {
            super(fm);
            this.refreshLayout = refreshLayout;
        }

        /**
         * Unlike getItem, this never creates a page; it returns null when the page was never built
         * or has been collected.
         */
        public Fragment getCachedFragment(int index) {
            BaseContentFragment fragment = null;
            if (fragmentRefs.containsKey(index)) {
                WeakReference<BaseContentFragment> ref = fragmentRefs.get(index);
                if (ref != null) {
                    fragment = ref.get();
                }
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int index) {
            BaseContentFragment fragment = null;
            // A cached instance that has not been added is reused as is.
            if (fragmentRefs.containsKey(index)) {
                WeakReference<BaseContentFragment> ref = fragmentRefs.get(index);
                if (ref != null) {
                    fragment = ref.get();
                    // 已添加的实例不能再次返回，需新建
                    if (fragment != null && fragment.isAdded()) {
                        fragment = createFragment(index);
                    }
                }
            }
            if (fragment == null) {
                fragment = createFragment(index);
            }
            return fragment;
        }

        public BaseContentFragment createFragment(int index) {
            TopicTag tag = tags.get(index);
            FocusMomentFragment fragment = new FocusMomentFragment();
            Bundle arg = new Bundle();
            // The topic id goes under "tagId" as a long and the tag's own id under "tagIdtag"; the
            // tag type is 5.
            arg.putLong("tagId", tag.topicId);
            arg.putInt("tagIdtag", tag.tagId);
            arg.putInt("tagType", 5);
            arg.putString("topic", topicName);
            fragment.setArguments(arg);
            // Every page shares the parent's refresh layout.
            fragment.setRefreshLayout(refreshLayout);

            if (fragment != null) {
                WeakReference<BaseContentFragment> ref = new WeakReference<BaseContentFragment>(fragment);
                fragmentRefs.put(index, ref);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).name;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only adds logging on top of the base class's teardown.
            super.destroyItem(container, position, object);
            TLog.i(TAG, "destroyitem, position:" + position + ", obj:" + object);
        }
    }
}
