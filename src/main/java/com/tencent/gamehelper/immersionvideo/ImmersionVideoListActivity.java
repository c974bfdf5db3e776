/*
 * Shows a full-screen, vertically paged list of short video feeds, starting from a FeedItem that
 * launch passes through a static field and growing with pages fetched above and below it. launch
 * stores the feed statically and puts the filter values in intent extras. loadIntentExtras reads
 * them and seeds feedList, and requestInitialPages asks ImmersionVideoFetcher for pages. The
 * fetcher's callback appends or prepends results to the feedList shared with the pager adapter and
 * clears that direction's loading flag. Selecting the first or last page starts the next fetch.
 * Friend and comment events update matching items in feedList and ask every live fragment to
 * refresh.
 */
package com.tencent.gamehelper.immersionvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 沉浸式小视频界面
 * 需要从外部传入FeedItem(用于第一次显示)
 */
public class ImmersionVideoListActivity extends BaseActivity {

    public static final String TAG = ImmersionVideoListActivity.class.getSimpleName();

    /**
     * Number of items requested per page, in either direction.
     */
    private static final int PAGE_SIZE = 10;

    private View loadingView;           // 加载动画
    private View emptyView;             // 错误视图
    private TextView emptyText;           // 错误文案
    private TextView retryView;           // 错误页重试动作按钮

    /**
     * Static hand-off between launch and the new Activity: set before startActivity, read in
     * loadIntentExtras, cleared in onDestroy. Only one source feed is held at a time.
     */
    private static FeedItem currentFeed;
    private static FeedItem getCurrentFeed() {
        return currentFeed;
    }
    private static void setCurrentFeed(FeedItem feedItem) {
        currentFeed = feedItem;
    }

    /**
     * 外部跳转的启动接口
     * 支持各种参数设定
     * @param context 启动Activity的上下文
     * @param sourceFeed 源小视频对象
     * @param playPosition 播放位置
     * @param bizType 业务类型, 判断数据源接口
     * @param tagId 话题对应的tagId
     * @param friendUserId 好友权限所有者的userId
     * @param topicId 话题topicId
     * @param labelId 对应查询的名片标签
     * @param cleId 对应查询的时间轴标签
     */
    public static void launch(
            Context context, FeedItem sourceFeed, long playPosition, int bizType,
            long tagId, long friendUserId, long topicId, long labelId, long cleId) {
        Intent intent = new Intent(context, ImmersionVideoListActivity.class);
        setCurrentFeed(sourceFeed);
        intent.putExtra("playPos", playPosition);
        intent.putExtra("bizType", bizType);
        intent.putExtra("tagId", tagId);
        intent.putExtra("friendUserId", friendUserId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("labelId", labelId);
        intent.putExtra("cleId", cleId);
        context.startActivity(intent);
    }

    /**
     * 外部跳转的启动接口(默认)
     */
    public static void launchDefault(Context context, FeedItem sourceFeed, long playPosition) {
        // All filter values are 0, so bizType is 0 and no tag, friend, topic, label or cle filter
        // is sent.
        launch(context, sourceFeed, playPosition, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Events may arrive off the main thread, so handling is posted to uiHandler before feedList or
     * fragments are touched.
     */
    private ProcListener eventListener = new ProcListener() {
        @Override
        public void eventProc(final EventId id, final Object data) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (id) {
                        case ON_ADD_FRIEND:
                        case ON_DEL_FRIEND:
                            TLog.d(TAG, "onAddFriend:" + data);
                            // Only Long payloads are used; the value is matched against
                            // FeedItem.f_userId.
                            if (data != null && data instanceof Long) {
                                updateFriendState((Long) data, id == EventId.ON_ADD_FRIEND);
                            }
                            break;
                        case ON_STG_FEED_COMMENT_ADD:
                            @SuppressWarnings("unchecked")
                            HashMap<String, Object> commentAddExtra = (HashMap<String, Object>)data;
                            // The payload is expected to be a HashMap holding the changed FeedItem
                            // under "feed"; only its f_feedId is used.
                            FeedItem commentAddFeed = (FeedItem) commentAddExtra.get("feed");
                            updateCommentCount(commentAddFeed.f_feedId, true);
                            break;
                        case ON_STG_FEED_COMMENT_DEL:
                            @SuppressWarnings("unchecked")
                            HashMap<String, Object> commentDelExtra = (HashMap<String, Object>)data;
                            FeedItem commentDelFeed = (FeedItem) commentDelExtra.get("feed");
                            updateCommentCount(commentDelFeed.f_feedId, false);
                            break;
                    }
                }
            });
        }
    };

    /**
     * Built over the same feedList instance, so changing feedList and then calling
     * notifyDataSetChanged is how pages are added.
     */
    private FeedPagerAdapter adapter;
    private EventRegistry eventRegistry;

    private List<FeedItem> feedList = new ArrayList<>();    // 维护的小视频列表
    private FeedItem initialFeed;           // 第一次打开的视频

    private int gameId;                 // 请求小视频列表业务需要传的参数添加
    private long myUserId;              // 当前用户的userId
    private int bizType;
    private long tagId;
    private long friendUserId;
    private long topicId;
    private long labelId;
    private long cleId;

    /**
     * Keyed by direction, 0 down and 1 up. It is true while a request for that direction is in
     * flight, so a second request for it is dropped until feedCallback sets it false.
     */
    private SparseBooleanArray loadingFlags = new SparseBooleanArray();

    /**
     * Last selected page; onPageSelected compares against it to tell an upward move from a
     * downward one.
     */
    private int currentPosition;        // 当前ViewPager的Page位置
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates one ImmersionVideoFragment per FeedItem. The fragments set holds fragments from
     * getItem until destroyItem, and the Activity walks it to refresh counts and friend buttons.
     */
    static class FeedPagerAdapter extends VideoPagerAdapter {

        Set<ImmersionVideoFragment> fragments = new HashSet<>();
        private final List<FeedItem> feedItems;
        private FeedItem initialFeed;
        private long playPosition;

        FeedPagerAdapter(FragmentManager fm, List<FeedItem> feedItems) {
            super(fm);
            this.feedItems = feedItems;
        }

        void setInitialFeed(FeedItem initialFeed) {
            this.initialFeed = initialFeed;
        }

        void setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            FeedItem feedItem = feedItems.get(position);
            Log.d(TAG, "getItem position:" + position + ", feedId:" + feedItem.f_feedId);
            // Matched by f_feedId, so only that item's fragment starts from the caller's
            // playPosition; every other fragment starts at 0.
            boolean isFirst = initialFeed != null && feedItem.f_feedId == initialFeed.f_feedId;
            ImmersionVideoFragment fragment = ImmersionVideoFragment
                    .newInstance(position, feedItem, isFirst, isFirst ? playPosition : 0);
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(object);
        }

        @Override
        public int getCount() {
            return feedItems.size();
        }

        /**
         * Matched by object identity, so after a prepend a fragment reports its new index: one
         * that was at 0 becomes 10 after 10 items are inserted in front. A fragment whose FeedItem
         * is no longer in the list gets POSITION_NONE, which makes ViewPager remove it.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof ImmersionVideoFragment) {
                ImmersionVideoFragment fragment = (ImmersionVideoFragment) object;
                FeedItem objectFeed = fragment.feedItem;
                if (objectFeed != null && feedItems != null) {
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (objectFeed == feedItems.get(i)) {
                            return i;
                        }
                    }
                }
            }
            return POSITION_NONE;
        }
    }

    private ImmersionVideoFetcher feedLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this Activity is showing videos.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_immersionvideo_video_list);
        initBackButton();
        initViews();

        feedLoader = new ImmersionVideoFetcher();
        feedLoader.setListener(feedCallback);
        // The adapter must exist before loadIntentExtras, which calls setInitialFeed and
        // notifyDataSetChanged on it.
        adapter = new FeedPagerAdapter(getSupportFragmentManager(), feedList);
        viewPager.setAdapter(adapter);

        // 我自己的userId
        myUserId = AccountMgr.getInstance().getMyselfUserId();
        // loadIntentExtras must run first, because the requests read gameId, the filter fields and
        // the seeded feedList.
        loadIntentExtras();
        requestInitialPages();
        registerEvents();
    }

    private static int getCurrentGameId() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // No current game gives id 0.
        int curGameId = gameItem == null ? 0 : gameItem.f_gameId;
        return curGameId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadIntentExtras read the new extras; feedList is then cleared and
        // reseeded from the static feed.
        setIntent(intent);
        loadIntentExtras();
        requestInitialPages();
    }

    private void initBackButton() {
        hideInternalActionBar();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setCurrentFeed(null);
        eventRegistry.unregisterAll();
    }

    private VerticalViewPager viewPager;

    private void initViews() {
        viewPager = (VerticalViewPager) findViewById(R.id.vertical_view_pager);
        viewPager.addOnPageChangeListener(pageListener);
        loadingView = findViewById(R.id.loading);
        ((TextView) loadingView.findViewById(R.id.footer_search_text)).setTextColor(getResources().getColor(R.color.c1));
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_content);
        emptyText.setTextColor(getResources().getColor(R.color.c1));
        emptyText.setVisibility(View.VISIBLE);
        retryView = (TextView) emptyView.findViewById(R.id.empty_extra_text);
        retryView.setTextColor(getResources().getColor(R.color.c1));
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        bizType = intent.getIntExtra("bizType", 0);
        tagId = intent.getLongExtra("tagId", 0);
        friendUserId = intent.getLongExtra("friendUserId", 0);
        topicId = intent.getLongExtra("topicId", 0);
        labelId = intent.getLongExtra("labelId", 0);
        cleId = intent.getLongExtra("cleId", 0);

        // An empty feedList here means the next request uses cursor 0 and the first page replaces
        // the content.
        initialFeed = null;
        feedList.clear();
        // 首次打开的视频
        initialFeed = getCurrentFeed();
        // 传递给沉浸式视频列表的播放进度
        long playPosition = intent.getLongExtra("playPos", 0);
        gameId = getCurrentGameId();
        if (initialFeed != null) {
            // The feed's own game id overrides the account's current game.
            gameId = initialFeed.f_gameId;
            adapter.setInitialFeed(initialFeed);
            adapter.setPlayPosition(playPosition);
            feedList.add(initialFeed);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 第一次请求数据列表
     * 请求上翻页 + 下翻页
     */
    private void requestInitialPages() {
        // With a starting feed, items above it are fetched quietly (direction 1). The downward
        // fetch shows the loading view only when there is no starting feed, because then the
        // screen would otherwise be blank.
        if (initialFeed != null) {
            requestPage(false, 1);
        }
        requestPage(initialFeed == null, 0);
    }

    /**
     * 请求下一页
     * @param isInitial loading视图是否需要展示
     * @param direction 下翻页(0)/上翻页(1)
     */
    private void requestPage(boolean isInitial, int direction) {
        // A request for a direction that is already loading is ignored.
        if (loadingFlags.get(direction)) {
            return;
        }
        if (isInitial) {
            showLoading();
        }
        loadingFlags.put(direction, true);
        long lastShowId = 0;
        long lastTimestamp = 0;
        // The cursor is the edge item in the requested direction. For [A, B, C], direction 0 sends
        // C's f_feedId and f_time and direction 1 sends A's. An empty list sends 0 and 0.
        if (feedList.size() > 0) {
            FeedItem lastItem;
            if (direction == 1) {
                lastItem = feedList.get(0);
            } else {
                lastItem = feedList.get(feedList.size() - 1);
            }
            lastShowId = lastItem.f_feedId;
            lastTimestamp = lastItem.f_time;
        }
        feedLoader.requestVideoList(
                myUserId, lastShowId, gameId, PAGE_SIZE, lastTimestamp, direction,
                bizType, tagId, friendUserId, topicId, labelId, cleId
        );
    }

    /**
     * 下一页请求回来的回调
     * @param feeds 下一页小视频列表
     * @param direction 下一页的方向
     */
    private void onPageLoaded(List<FeedItem> feeds, int direction) {
        if (feeds != null && feeds.size() > 0) {
            hideEmptyState();
            if (direction == 0) {
                feedList.addAll(feeds);
                adapter.notifyDataSetChanged();
            } else {
                // Inserted at the front; getItemPosition lets existing fragments move to their
                // shifted indexes.
                feedList.addAll(0, feeds);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty result with nothing on screen shows the empty state. An empty downward
            // result with items shown only toasts that everything is loaded, and an empty upward
            // result does nothing.
            if (feedList.size() == 0) {
                showEmptyState(null);
            } else {
                if (direction == 0) {
                    TGTToast.showToast("小视频已经被加载完了呢╭(╯3╰)╮");
                }
            }
        }
        hideLoading();
    }

    private void onLoadFailed(final int errCode, final String errMsg) {
        hideLoading();
        // Errors are shown only when nothing is on screen; otherwise a failure just hides the
        // loading view.
        if (feedList.size() == 0) {
            showNetworkError();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText("你的网络不给力\n换个姿势重试一次");
        retryView.setText("点击重试");
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries downward with the loading view; the empty view stays until onPageLoaded
                // receives items and hides it.
                requestPage(true, 0);
            }
        });
    }

    private void showEmptyState(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText("没有小视频╭(╯3╰)╮");
        // The empty state has no retry action, so the retry text is hidden.
        retryView.setVisibility(View.GONE);
    }

    private void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
    }

    private ImmersionVideoFetcher.ListCallback feedCallback =
            new ImmersionVideoFetcher.ListCallback() {
                @Override
                public void onLoaded(List<FeedItem> feeds, int direction) {
                    onPageLoaded(feeds, direction);
                    // The flag is cleared only after the list has been updated, so a page
                    // selection triggered by notifyDataSetChanged cannot start a duplicate request
                    // for this direction.
                    loadingFlags.put(direction, false);
                }

                @Override
                public void onError(int errCode, String errMsg, int direction) {
                    onLoadFailed(errCode, errMsg);
                    loadingFlags.put(direction, false);
                }
            };

    private ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    if (feedList == null || feedList.size() == 0) {
                        return;
                    }
                    // The first page triggers an upward fetch and the last page a downward one;
                    // with a single item, both fire.
                    if (position == 0) {
                        requestPage(false /* isFirst */, 1/* up */);
                    }
                    if (position == feedList.size() - 1) {
                        requestPage(false /* isFirst */, 0 /* down */);
                    }
                    // Moving up and moving down are reported under different ids; reselecting the
                    // same position reports nothing.
                    if (position < currentPosition) {
                        EventReporter.reportIfNotEmpty("600", "23438");
                    } else if (position > currentPosition) {
                        EventReporter.reportIfNotEmpty("600", "23444");
                    }
                    currentPosition = position;
                }
            };

    private void registerEvents() {
        eventRegistry = new EventRegistry();
        // Every id shares one listener; all are removed through eventRegistry.unregisterAll in
        // onDestroy.
        eventRegistry.register(EventId.ON_STG_FEED_LIKE_MOD, eventListener);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_MOD, eventListener);
        eventRegistry.register(EventId.ON_ADD_FRIEND, eventListener);
        eventRegistry.register(EventId.ON_DEL_FRIEND, eventListener);
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_ADD, eventListener);
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_DEL, eventListener);
    }

    /**
     * 本模块评论数量更新同步
     * @param feedId
     * @param increased
     */
    private void updateCommentCount(long feedId, boolean increased) {
        for (FeedItem feedItem : feedList) {
            if (feedItem.f_feedId == feedId) {
                // A total that does not parse counts as 0, so an add writes "1". For "5", an add
                // writes "6" and a delete writes "4".
                int totalCnt = 0;
                try {
                    totalCnt = Integer.parseInt(feedItem.f_commentTotal);
                } catch (Exception e) {
                    // swallow exceptions
                }
                if (increased) {
                    feedItem.f_commentTotal = String.valueOf(++totalCnt);
                } else {
                    feedItem.f_commentTotal = String.valueOf(--totalCnt);
                }
            }
        }
        // Every live fragment is asked to refresh, not only the one showing feedId; each reads
        // from its own FeedItem.
        for (ImmersionVideoFragment fragment : adapter.fragments) {
            fragment.updateCommentCount();
        }
    }

    /**
     * 本模块加好友状态同步
     * @param userId
     * @param added
     */
    private void updateFriendState(long userId, boolean added) {
        for (FeedItem feedItem : feedList) {
            if (feedItem.f_userId == userId) {
                // 0 means the author can no longer be added and 1 means they can; every feed by
                // that user is updated.
                feedItem.f_canAdd = added ? 0 : 1;
            }
        }
        for (ImmersionVideoFragment fragment : adapter.fragments) {
            fragment.updateAddFriendVisibility();
        }
    }
}
