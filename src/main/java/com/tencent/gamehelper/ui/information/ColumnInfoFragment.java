/*
 * Lists columns in one of two modes, chosen by the COLUMN_LIST_TYPE argument. The default mode
 * shows subscribed columns followed by recommended ones, read from ColumnInfoStorage after network
 * requests complete. The personal mode shows one user's columns, parsed straight from the response
 * for homePageUserId. Both modes keep their rows in subscribedColumns and unsubscribedColumns.
 * Loads pass their results to updateList, which chooses the error, empty or content state and
 * builds the adapter rows. Paging starts when the list is scrolled to the bottom and is guarded by
 * page, loading and noMoreData; subscription changes arrive as ON_COLUMNINFO_CHANGE events.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.ColumnInfoListScene2;
import com.tencent.gamehelper.netscene.GetUserInfoColumnsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SubInfoColumnListRequest;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.ui.adapter.ColumnInfoAdapter;
import com.tencent.gamehelper.ui.league.LeagueContentFragment;
import com.tencent.gamehelper.view.LoadingFooterView;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnInfoFragment extends LeagueContentFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ProcListener, TabViewFactory {
    /**
     * Argument key for listType. A missing value reads as 0, which is COLUMN_LIST_TYPE_DEFAULT.
     */
    public static String COLUMN_LIST_TYPE_KEY = "COLUMN_LIST_TYPE";

    public final static int COLUMN_LIST_TYPE_DEFAULT = 0;  // 资讯
    public final static int COLUMN_LIST_TYPE_PERSONAL = 1; // 个人主页-专栏

    private StatePanel tipsFrame;
    private View noItemView;
    private ListView listView;
    private LoadingFooterView footerView;
    private TextView tipsText;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * These flags are written from network callbacks as well as from the main thread, and read by
     * the scroll listener to block overlapping loads.
     */
    private volatile boolean loading = false;
    private volatile boolean noMoreData = false;
    private Toast toast;
    /**
     * Remembers whether the last updateList call ended in the error state, so a recreated view or
     * an event-driven redraw shows the same state again.
     */
    private boolean loadFailed;
    private ColumnInfoAdapter adapter;
    private EventRegistry eventCenter;
    private GameItem gameItem;
    private Channel channel;
    private int listType;
    private long homePageUserId;
    /**
     * Persists across view recreation. Only the first onViewCreated loads data; later calls redraw
     * from the lists that are already held.
     */
    private boolean initialized;

    /**
     * In personal mode this list holds the user's columns, and unsubscribedColumns is never
     * filled.
     */
    private List<ColumnInfo> subscribedColumns = new ArrayList<>();
    private List<ColumnInfo> unsubscribedColumns = new ArrayList<>();
    /**
     * Zero means no first page of recommended columns has been loaded yet, and loadMore refuses to
     * page. It becomes 1 once a first page comes from storage or the network, then rises by one
     * for each extra page that succeeds.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.columninfo_layout, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Its f_gameId selects which game's columns are read from storage.
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();

        Bundle args = getArguments();
        if (args != null) {
            channel = (Channel) args.get("channel");
            listType = args.getInt(COLUMN_LIST_TYPE_KEY, 0);
            homePageUserId = args.getLong("homePageUserId", 0);
        }

        if (toast == null) {
            initToast();
        }

        initViews(getView());

        // The first creation shows cached rows and then requests fresh data. A recreated view only
        // redraws, passing the remembered failure state.
        if (!initialized) {
            initialized = true;

            loadInitialData();
            loadData(false);
        } else {
            updateList(loadFailed);
        }

        // Registered on every view creation and released in onDestroyView, so each view has
        // exactly one registration.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_COLUMNINFO_CHANGE, this);
    }

    private void initToast() {
        // Built on the global context with a custom layout, then handed to the adapter.
        toast = new Toast(GameConfig.getInstance().getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View container = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.column_toast_layout, null);
        toast.setView(container);
    }

    @Override
    public View createView() {
        // Returns null until the fragment's view exists.
        return getView() == null ? null : getView().findViewById(R.id.refreshListView);
    }

    private void initViews(View v) {
        BaseActivity bat = (BaseActivity)getActivity();
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);

        listView = (ListView) v.findViewById(R.id.refreshListView);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a swipe refresh runs consumes every touch, so the list
                // cannot be scrolled or tapped until the refresh finishes.
                return swipeRefresh.isRefreshing();
            }
        });
        footerView = new LoadingFooterView(bat.getApplicationContext());
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        // The adapter is kept across view recreation, so the new ListView shows the existing rows
        // at once.
        if (adapter == null) {
            adapter = new ColumnInfoAdapter(getActivity(), toast);
        }
        listView.setAdapter(adapter);

        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);

        View container = v.findViewById(R.id.tgt_information_content);
        tipsFrame = new StatePanel(bat, (LinearLayout) v.findViewById(R.id.tips_frame), container);
        noItemView = v.findViewById(R.id.information_no_item_view);
        tipsText = (TextView)v.findViewById(R.id.tv_refresh_tips);

        // The loading panel stays up until the first updateList call switches it to error, empty
        // or content.
        tipsFrame.showLoading();
    }

    private void loadInitialData() {
        // Personal mode has no cache. The default mode reads storage so that rows appear before
        // the network answers.
        switch (listType) {
            case COLUMN_LIST_TYPE_PERSONAL:
                break;
            default:
                loadFromStorage();
                break;
        }
    }

    private void loadFromStorage() {
        List<ColumnInfo> subList = ColumnInfoStorage.getInstance().getColumnListByGameIdOrder(gameItem.f_gameId);
        subscribedColumns.clear();
        subscribedColumns.addAll(subList);

        List<ColumnInfo> unSubList = ColumnInfoStorage.getInstance().getUnSubscribedColumnListByGameIdOrder(gameItem.f_gameId);
        unsubscribedColumns.clear();
        unsubscribedColumns.addAll(unSubList);
        // With cached recommended columns there is a cursor to page from, so paging is enabled
        // right away.
        if (unSubList.size() > 0) {
            // 缓存里有未订阅的专栏信息, 将page设为1
            page = 1;
        }

        // When both cached lists are empty, the loading panel stays until the network result
        // arrives instead of flashing the empty state.
        if (subscribedColumns.size() > 0 || unsubscribedColumns.size() > 0) {
            updateList(false);
        }
    }

    private void loadData(boolean showTips) {
        // Set before the request is sent, so scrolling to the bottom cannot start a page load at
        // the same time.
        loading = true;

        switch (listType) {
            case COLUMN_LIST_TYPE_PERSONAL:
                loadSpecialColumns(showTips);
                break;
            default:
                loadRemoteColumns(showTips);
                break;
        }
    }

    private void loadRemoteColumns(final boolean showTip) {
        // Runs on a pool thread because it blocks on the latch until both requests have answered.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Each of the two callbacks counts down exactly once, whatever its result, so
                // await returns only after both have reported.
                final CountDownLatch latch = new CountDownLatch(2);
                final boolean[] failures = new boolean[]{false, false}; // 0: refresh subscribed column, 1: refresh unsubscribed column

                // The JSON of this response is not read here. Success only decides whether the
                // subscribed list is reloaded from storage.
                SubInfoColumnListRequest subRequest = new SubInfoColumnListRequest(channel.channelId);
                subRequest.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, final JSONObject retJson, Object ex) {
                        if (flag != 0 || errCode != 0 || retJson == null) {
                            failures[0] = true;
                        }
                        latch.countDown();
                    }
                });
                SceneCenter.getInstance().sendAsync(subRequest);

                // A cursor of 0 requests the first page of recommended columns.
                ColumnInfoListScene2 request = new ColumnInfoListScene2(channel.channelId, 0);
                request.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String errMsg, final JSONObject retJson, Object ex) {
                        if (flag == 0 && errCode == 0 && retJson != null) {
                            JSONObject dataObj = retJson.optJSONObject("data");
                            if (dataObj != null) {
                                // A hasMore value of 0, or a missing one, ends paging. Any
                                // non-zero value allows further pages.
                                noMoreData = !(dataObj.optInt("hasMore") != 0);
                            }
                        } else {
                            failures[1] = true;
                        }
                        latch.countDown();
                    }
                });
                SceneCenter.getInstance().sendAsync(request);

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The lists and views are owned by the main thread, so the result is applied
                // there.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;

                        // A failed half keeps the rows it already had, for example those read from
                        // the cache.
                        if (!failures[0]) {
                            subscribedColumns.clear();
                            List<ColumnInfo> subList = ColumnInfoStorage.getInstance().getColumnListByGameIdOrder(gameItem.f_gameId);
                            if (subList != null) {
                                subscribedColumns.addAll(subList);
                            }
                        }

                        if (!failures[1]) {
                            // Paging restarts after the refreshed first page.
                            page = 1;
                            unsubscribedColumns.clear();
                            List<ColumnInfo> unSubList = ColumnInfoStorage.getInstance().getUnSubscribedColumnListByGameIdOrder(gameItem.f_gameId);
                            if (unSubList != null) {
                                unsubscribedColumns.addAll(unSubList);
                            }
                        }

                        // Any failure passes true, but the error panel appears only when both
                        // lists are also empty.
                        updateList(failures[0] || failures[1]);

                        if (showTip) {
                            swipeRefresh.setRefreshing(false);
                            // The failure message is shown only when both requests failed. One
                            // success counts as a refresh.
                            if (failures[0] && failures[1]) {
                                showTips("刷新失败，请稍候重试");
                            } else {
                                showTips("(づ￣ 3￣)づ已刷新！");
                            }
                        }
                    }
                });
            }
        });
    }

    private void loadSpecialColumns(final boolean showTip) {
        GetUserInfoColumnsScene scene = new GetUserInfoColumnsScene(homePageUserId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject retJson, Object ex) {
                // All of the user's columns arrive in one response, so paging is ended here on the
                // callback thread.
                noMoreData = true;
                loading = false;

                final List<ColumnInfo> columnList = new ArrayList<>();
                final boolean[] failures = new boolean[1];
                // A success with missing or empty data yields an empty list, which leads to the
                // empty state rather than the error state.
                if (flag == 0 && errCode == 0) {
                    if (retJson != null) {
                        JSONArray array = retJson.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            int defGameId = AccountMgr.getInstance().getCurrentGameId();
                            for (int i = 0; i < array.length(); i++) {
                                ColumnInfo column = ColumnInfo.parseColumnInfo(array.optJSONObject(i), defGameId, true, i);
                                // Entries that fail to parse are skipped, so row positions can
                                // differ from array indexes.
                                if (column != null) {
                                    columnList.add(column);
                                }
                            }
                        }
                    }
                } else {
                    failures[0] = true;
                }

                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the whole list with the response, and the failure flag chooses
                        // between the error and empty states when nothing came back.
                        subscribedColumns.clear();
                        subscribedColumns.addAll(columnList);
                        updateList(failures[0]);

                        if (showTip) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    private void loadMore() {
        // page below 1 means there is no recommended list to take a cursor from yet. Each guard
        // makes extra scroll events return without sending a request.
        if (loading || noMoreData || page < 1) {
            return;
        }

        // page is updated to nextPage only when the response succeeds. A failed page keeps the old
        // value, so the same cursor is tried on the next scroll.
        final int nextPage = page + 1;
        loading = true;
        // 显示loading view
        footerView.setVisibility(View.VISIBLE);

        switch (listType) {
            case COLUMN_LIST_TYPE_PERSONAL:
                onNoMoreData(nextPage);
                break;
            default:
                loadMorePage(nextPage);
                break;
        }
    }

    private void loadMorePage(final int nextPage) {
        // The cursor is the id of the last recommended column not flagged subscribed, or 0 when
        // there is none.
        ColumnInfoListScene2 request = new ColumnInfoListScene2(channel.channelId, getLastColumnId());
        request.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errCode, final int resultCode, final String errMsg, final JSONObject retJson, final Object ex) {
                // Results are applied on the main thread because they change the lists and the
                // footer.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (errCode == 0 && resultCode == 0 && retJson != null) {
                            JSONObject dataObj = retJson.optJSONObject("data");
                            if (dataObj != null) {
                                // 读取hasMore字段，用于判断是否还有更多数据
                                noMoreData = !(dataObj.optInt("hasMore") != 0);

                                // 隐藏loading view
                                footerView.setVisibility(View.GONE);
                                page = nextPage;

                                JSONArray array = dataObj.optJSONArray("list");
                                if (array != null) {
                                    List<ColumnInfo> columnList = new ArrayList<ColumnInfo>();

                                    // 从json数据中解析出新的专栏信息
                                    for (int i = 0; i < array.length(); i++) {
                                        ColumnInfo info = ColumnInfo.parseColumnInfo(array.optJSONObject(i), gameItem.f_gameId, false, i);
                                        if (info != null) {
                                            columnList.add(info);
                                        }
                                    }

                                    // Removes columns already shown in the subscribed section. For
                                    // example, a page with ids 5, 7 and 9, where 7 is subscribed,
                                    // appends 5 and 9 to the recommended list.
                                    List<ColumnInfo> newColumns = new ArrayList<ColumnInfo>();
                                    // 检测该页面数据是否已经在list中了
                                    for (ColumnInfo columnInfo : columnList) {
                                        boolean isInList = false;
                                        for (ColumnInfo subColumnInfo : subscribedColumns) {
                                            if (columnInfo.f_columnId == subColumnInfo.f_columnId) {
                                                isInList = true;
                                                break;
                                            }
                                        }

                                        if (!isInList) {
                                            newColumns.add(columnInfo);
                                        }
                                    }

                                    // If a non-empty page holds only already-subscribed columns,
                                    // its last column is moved to the end of the recommended list.
                                    // There it can serve as the next cursor, unless it is flagged
                                    // subscribed. Nothing moves if that column is not found in the
                                    // subscribed list.
                                    if (columnList.size() > 0 && newColumns.size() == 0) {
                                        // 该页面数据已经都展示过了，把该页最后一个专栏从已订阅列表移到推荐列表最后
                                        ColumnInfo lastColumn = columnList.get(columnList.size() - 1);
                                        // Without this move, nothing would be appended and
                                        // getLastColumnId would return the same cursor this
                                        // request used. For example, a page of ids 3 and 4, both
                                        // subscribed, moves 4 from the subscribed list to the end
                                        // of the recommended list.
                                        int index = -1;
                                        for (int i = 0; i < subscribedColumns.size(); ++i) {
                                            if (subscribedColumns.get(i).f_columnId == lastColumn.f_columnId) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index >= 0) {
                                            subscribedColumns.remove(index);
                                            newColumns.add(lastColumn);
                                            unsubscribedColumns.addAll(newColumns);
                                        }
                                    } else {
                                        unsubscribedColumns.addAll(newColumns);
                                    }

                                    // Passing false is safe here because this branch only runs
                                    // after a successful response.
                                    updateList(false);
                                }
                            }
                        } else {
                            // On failure only a toast is shown. The lists and page stay as they
                            // were, and "" turns a null message into the text "null".
                            TGTToast.showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(request);
    }

    private void onNoMoreData(int nextPage) {
        // 没有更多数据
        noMoreData = true;
        loading = false;
    }

    private long getLastColumnId() {
        if (unsubscribedColumns == null || unsubscribedColumns.size() <= 0) {
            return 0;
        }

        // Scans backwards past entries flagged subscribed. For example, with [id 5, id 8
        // subscribed] the cursor is 5. When every entry is flagged, 0 is returned, which is the
        // same cursor as the first page.
        for (int i = unsubscribedColumns.size() - 1; i >= 0; i--) {
            ColumnInfo column = unsubscribedColumns.get(i);
            if (!column.f_isSubscribed) {
                return column.f_columnId;
            }
        }

        return 0;
    }

    /**
     * The parameter shadows the field, and each branch stores the state it shows into the field.
     */
    private void updateList(boolean loadFailed) {
        if (subscribedColumns.size() <= 0 && unsubscribedColumns.size() <= 0) {
            if (loadFailed) {
                this.loadFailed = true;
                // Retry starts over from an empty state: the cache is read again and a fresh
                // request is sent.
                tipsFrame.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscribedColumns.clear();
                        unsubscribedColumns.clear();
                        loadInitialData();
                        loadData(false);
                    }
                });
            } else {
                this.loadFailed = false;
                JSONObject emptyJson = null;
                if (getArguments() != null) {
                    // TAB_PARAM is optional. Any parse failure, including a missing string, leaves
                    // emptyJson null and falls back to the default empty text.
                    String json = getArguments().getString("TAB_PARAM");
                    try {
                        emptyJson = new JSONObject(json).optJSONObject("empty");
                    } catch (Exception e) {

                    }
                }
                if (emptyJson != null) {
                    tipsFrame.showEmptyFromJson(emptyJson, false);
                } else {
                    tipsFrame.showEmpty(GameConfig.getInstance().getContext().getString(R.string.nothing_to_see));
                }
                noItemView.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }
        } else {
            this.loadFailed = false;
            tipsFrame.showContent();
            noItemView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);

            List<ColumnInfo> columnList = new ArrayList<>();
            switch (listType) {
                case COLUMN_LIST_TYPE_PERSONAL:
                    // TA的专栏
                    columnList.addAll(subscribedColumns);
                    break;
                case COLUMN_LIST_TYPE_DEFAULT:
                    // 专栏页面, 先添加已订阅的, 后添加推荐的
                    if (subscribedColumns.size() > 0) {
                        ColumnInfo subFirst = new ColumnInfo();
                        // Long.MIN_VALUE marks a section header row, and item clicks ignore ids of
                        // 0 or less, so headers cannot be opened. With 2 subscribed and 3
                        // recommended columns the adapter gets 7 rows: header, 2 columns, header,
                        // 3 columns.
                        subFirst.f_columnId = Long.MIN_VALUE;
                        subFirst.f_name = "已订阅";
                        columnList.add(subFirst);
                        columnList.addAll(subscribedColumns);
                    }

                    if (unsubscribedColumns.size() > 0) {
                        ColumnInfo unSubFirst = new ColumnInfo();
                        unSubFirst.f_columnId = Long.MIN_VALUE;
                        unSubFirst.f_name = "推荐";
                        columnList.add(unSubFirst);
                        columnList.addAll(unsubscribedColumns);
                    }
                    break;
                // Any other listType value gives the adapter no rows, even though the content
                // panel is shown.
                default:
                    break;
            }
            adapter.setColumns(columnList);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Paging is checked only when the scroll state changes while the last row is visible,
            // not on every scroll frame.
            if (view.getLastVisiblePosition() >= view.getCount() - 1) {  // 最后一个item，或者最后一个加1个
                if (noMoreData || swipeRefresh.isRefreshing() || loading) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    showToast("网络不可用，请检查网络");
                    // While offline, paging stays off until a later first-page response sets
                    // noMoreData again from hasMore.
                    noMoreData = true;
                    return;
                }
                loadMore();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                ColumnInfo columnInfo = adapter.getColumn(position);
                // A header row, with an id of 0 or less, does nothing. Starting an activity also
                // needs the fragment to be attached.
                if (columnInfo.f_columnId > 0 && getActivity() != null) {
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    // Stores the later of the current time and f_nextRemind, in seconds. For
                    // example, with now at 1000 and f_nextRemind at 1200 it stores 1200. The rows
                    // are redrawn afterwards.
                    GlobalPrefs.getInstance().putLong("COLUMN_REMIND_" + columnInfo.f_columnId, nowSeconds > columnInfo.f_nextRemind ? nowSeconds : columnInfo.f_nextRemind);
                    adapter.notifyDataSetChanged();

                    Intent intent = new Intent(getActivity(), ColumnInfoDetailActivity.class);
                    intent.putExtra("columninfo", columnInfo);
                    startActivity(intent);

                    if (channel != null) {
                        // Uses the same later-of-two rule for the channel's last-update time, and
                        // only when a channel argument was given.
                        GlobalPrefs.getInstance().putLong("CHANNEL_LAST_UPDAT_" + channel.channelId, nowSeconds > channel.lastUpdate ? nowSeconds : channel.lastUpdate);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onViewCreated, so events stop arriving once the view is
        // gone.
        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toast != null) {
            // Cancelling stops a pending toast from appearing after the fragment is destroyed.
            toast.cancel();
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner stops at once and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            showTips("网络不可用，请检查网络");
            return;
        }
        loadData(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 下滑显示数据刷新状态
     */
    private void showTips(String tips) {
        // Skipped when the fragment is detached. The text drops in over 500 ms, holds for 1500 ms,
        // then drops out over 500 ms, so it is hidden about 2.5 s after the call.
        if (getActivity() != null) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tips);
            final Animation dropIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_drop_in_from_top);
            dropIn.setDuration(500);
            final Animation dropOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_drop_out_over_top);
            dropOut.setDuration(500);
            dropOut.setStartOffset(1500);
            dropOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tipsText.setVisibility(View.GONE);
                }
            });
            dropIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chaining the exit from the end of the entrance makes the hold time count
                    // from the moment the text is fully shown.
                    tipsText.startAnimation(dropOut);
                }
            });
            tipsText.startAnimation(dropIn);
        }

    }

    @Override
    public void onTabAction() {

    }

    @Override
    public void eventProc(EventId event, final Object data) {
        switch (event) {
            case ON_COLUMNINFO_CHANGE:
                if (data != null && data instanceof ColumnInfo) {
                    // Changes are applied on the main thread, where the lists are otherwise
                    // changed. Columns stay in their current section and only the subscription
                    // flag is updated.
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ColumnInfo changingColumn = (ColumnInfo) data;
                            for (ColumnInfo column : subscribedColumns) {
                                // Only columns whose flag differs are changed and marked
                                // mManualUpdate. Both lists are scanned because the column can sit
                                // in either one.
                                if (changingColumn.f_columnId == column.f_columnId
                                        && changingColumn.f_isSubscribed != column.f_isSubscribed) {
                                    column.f_isSubscribed = changingColumn.f_isSubscribed;
                                    column.mManualUpdate = true;
                                }
                            }
                            for (ColumnInfo column : unsubscribedColumns) {
                                if (changingColumn.f_columnId == column.f_columnId
                                        && changingColumn.f_isSubscribed != column.f_isSubscribed) {
                                    column.f_isSubscribed = changingColumn.f_isSubscribed;
                                    column.mManualUpdate = true;
                                }
                            }
                            // Redraws with the remembered failure state, so an error panel stays
                            // in place when both lists are empty.
                            updateList(loadFailed);
                        }
                    });
                }
                break;
        }
    }
}
