/*
 * Shows one information channel as a paged list: a swipe-to-refresh ListView with a stack of
 * header views (job, column, banner, league, ad, recommended users, operation ads) above
 * InformationBean rows. loadData picks a request style from channel.buttonType, and every network
 * callback is posted to the shared handler and ends in onLoadComplete. That method either retries
 * through onLoadFailed or parses the reply in handleListResponse into infos, the list the adapter
 * displays. Parsed rows are also written to a local cache, with f_id values that follow list
 * order, so cached channels can page from disk before the network answers. Rows seen on screen are
 * tracked on scroll idle and in onStop and reported together with how long the page was visible.
 * Arguments must be restored before initViews runs, since nearly every step reads channel.
 */
package com.tencent.gamehelper.ui.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.ColumnSubscribeScene;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.SceneCache;
import com.tencent.gamehelper.netscene.CommentAmountScene;
import com.tencent.gamehelper.netscene.DnfJobChannelConfigScene;
import com.tencent.gamehelper.netscene.GetInfosFromTagScene;
import com.tencent.gamehelper.netscene.GetSmobaMomentScene;
import com.tencent.gamehelper.netscene.InfoColumnDetailScene;
import com.tencent.gamehelper.netscene.UserNewsScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.InfoListScene;
import com.tencent.gamehelper.netscene.ColumnInfoListScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.CollectionListScene;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.storage.SceneCacheStorage;
import com.tencent.gamehelper.ui.adapter.InformationAdapter;
import com.tencent.gamehelper.ui.information.adapter.RecommendUserListAdapter;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;
import com.tencent.gamehelper.ui.information.model.ItemInfo2;
import com.tencent.gamehelper.ui.information.view.InfoOpAdsColumnView;
import com.tencent.gamehelper.ui.league.GameLeagueActivity;
import com.tencent.gamehelper.ui.league.LeagueContentFragment;
import com.tencent.gamehelper.ui.league.leaguemodel.MatchItem;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.moment.MomentNavigator;
import com.tencent.gamehelper.ui.moment2.RefreshListener;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.LoadingFooterView;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.mars.xlog.Log;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as refresh, click, event, tab-view and refresh listener; the event
 * registrations made in onActivityCreated are dropped again in onDestroyView.
 */
public class InformationFragment extends LeagueContentFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ProcListener, TabViewFactory, RefreshListener
{
    /**
     * Bottom padding for the tip and empty panels, used only when channel.buttonType is 5;
     * initViews reads it once, so it must be set before the view is created.
     */
    private int bottomPadding;

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
    private BannerView bannerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LoadingFooterView loadingFooter;
    private InformationAdapter adapter;
    /**
     * Set when the tab becomes visible before its view exists; initViews then starts the first
     * load and clears the flag.
     */
    private boolean needsLoadOnVisible;
    /**
     * Taken from AccountMgr once, when the fragment object is built.
     */
    private GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
    private Channel channel;
    private int eventId;
    private int position1;
    private int position2;
    private int modId;
    /**
     * True once the first network load has started; it stops setUserVisibleHint and initViews from
     * both starting an initial load.
     */
    private boolean hasRequested;
    /**
     * Set at the end of initViews; together with hasRequested it decides which branch
     * setUserVisibleHint takes.
     */
    private boolean viewCreated;
    private volatile boolean loading = false; // check if background thread is loading data
    /**
     * Blocks load-more once set; it comes from the server's paging fields, from isFinish, from a
     * zero lastIndex, or from an exhausted cache.
     */
    private boolean noMore; //no more date to load
    /**
     * Automatic retries used while the list is empty; onLoadFailed allows two, and a parsed
     * response resets the count to 0.
     */
    private int retryCount;
    /**
     * Marks the pending request as a pull refresh, so its response replaces the list and a refresh
     * tip is shown.
     */
    private boolean isPullRefresh;
    private EventRegistry eventListener;
    private Handler handler = GameConfig.getInstance().getHandler();
    /**
     * 1-based page for page-based requests; it is raised before each load-more and reset to 1 on
     * refresh.
     */
    private int page = 1;
    /**
     * Cursor for the index-based collection list (buttonType 1): 0 asks for the first batch, and a
     * returned 0 ends paging.
     */
    private int lastIndex = 0;
    private long roleId;
    private long infoId;
    private String tagId; // for 专题
    private View jobHeaderView;
    private InsideHorizontalListView recommendListView;
    private ViewGroup recommendHeaderView;
    /**
     * Only read here: banner auto-scroll needs more than one entry, and any entry moves the empty
     * view down by a fixed margin.
     */
    private List<View> topViews = new ArrayList<>();
    private Toast columnToast;
    private View columnHeaderView;
    private TextView refreshTipsView;
    private ColumnInfo columnInfo;
    private View emptyView;
    /**
     * While true on a cached channel, reaching the list end pages from the local cache instead of
     * the network. A refresh or a successful replacing load clears it, and a failure before any
     * load sets it again.
     */
    private boolean shouldReload = true;
    /**
     * The rows the adapter shows; this list is set on the ChannelPageData given to the adapter,
     * and every change here is followed by notifyDataSetChanged.
     */
    private List<InformationBean> infos = new ArrayList<>();

    private LeagueHeaderView leagueAdapter;
    /**
     * Reused match list; it is cleared and refilled only when a response carries a non-empty
     * events array.
     */
    private List<MatchItem> leagueModels = new ArrayList<>();
    private View adImgDivLayout;
    private View adDivider;
    private View adShadow;
    private ImageView adImageView;
    private View adHeaderView;
    /**
     * Last ad array bound, kept so that ad views rebuilt in initHeaders can be bound again.
     */
    private JSONArray adArray;
    /**
     * Last operation-ad array bound, kept so initOpAdsHeader can bind it again on a rebuilt view.
     */
    private JSONArray opAdsArray;
    private InfoOpAdsColumnView opAdsView;
    private boolean hasLoaded;  //加载过一次了，一般用于页面还没可见但是已经拉取了采集到的内容
    /**
     * Set when the list comes to rest after a scroll. While it is false, onStop may report the
     * on-screen rows once the page has been visible for over three seconds. Cleared on refresh.
     */
    private boolean scrolled;
    private TipsHelper tipHelper = new TipsHelper();
    /**
     * Shared by all pages, so a row repeated on a later page is also skipped; cleared when a
     * response replaces the list.
     */
    private List<Long> loadedInfoIds = new ArrayList<>();   //已经加载过的资讯ID
    /**
     * Comment service settings, read from GlobalPrefs or derived by loadCommentConfig;
     * CommentAmountScene receives both.
     */
    private int commentSource;
    private String commentDomain;
    private long visibleDuration;  //页面可见时长， 单位毫秒
    private long visibleStart;     //开始记录页面可见时长的时间
    private boolean visibleStopped; // the open visible interval was closed by onStop
    /**
     * Starts load-more when the last row is visible, and on each idle state queues the visible
     * rows for reporting and broadcasts the visible range.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Checked on every scroll state change, idle included; getCount includes header and
            // footer rows, so the footer counts as the last item.
            if (view.getLastVisiblePosition() >= view.getCount() - 1) { // if it's the last item on the list
                boolean canLoad = true;
                // Loading stops if the list is non-empty and finished, a refresh is running, or a
                // request is in flight; with an empty list, noMore alone does not stop it.
                if ((infos.size() > 0 && noMore)
                        || swipeRefreshLayout.isRefreshing()
                        || loading ) {// no more data to load
                    canLoad = false;
                }
                // Cached channels still in the reload state read the next ten rows from disk
                // instead; this runs even when canLoad was already false.
                if (shouldReload && channel.cache) {
                    loadFromCache();
                    canLoad = false;
                }
                if (canLoad && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showToast("网络不可用，请检查网络");
                    canLoad = false;
                }
                if (canLoad) {
                    // The page is advanced before the request so the load methods ask for the next
                    // page; a failed request does not roll it back.
                    page += 1;
                    loading = true;
                    loadData();
                    loadingFooter.setVisibility(View.VISIBLE);
                }
            }

            // 0 is SCROLL_STATE_IDLE.
            if (scrollState == 0) {
                scrolled = true;
                // Runs on a pool thread, reading infos and the list positions off the main thread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //静默期过滤
                        if (infos != null &&  infos.size() > 0) {
                            // On-screen rows that are shown but not yet reported come back marked
                            // -1 and are written to the cache, where onStop looks for pending
                            // rows.
                            List<InformationBean> items = getReportableInfos(view, infos);
                            if (items != null && items.size() > 0) {
                                InfoCacheStorage.getInstance().updateList(items, false);
                            }
                        }

                        // List positions include header rows, so they are shifted to data indices:
                        // with 7 headers, positions 3 to 12 become 0 to 5.
                        int headerCount = ((ListView) view).getHeaderViewsCount();

                        int firstVisibleIndex = view.getFirstVisiblePosition();
                        int lastVisibleIndex = view.getLastVisiblePosition();

                        if (headerCount > 0) { //需要减去header的占位
                            firstVisibleIndex = firstVisibleIndex - headerCount;
                            firstVisibleIndex = firstVisibleIndex < 0 ? 0 : firstVisibleIndex;
                            lastVisibleIndex = lastVisibleIndex - headerCount;
                            lastVisibleIndex = lastVisibleIndex <= 0 ? 0 : lastVisibleIndex;
                        }

                        // The channel id and visible data range are sent as one Object array.
                        Object[] data = new Object[] {channel.channelId, firstVisibleIndex, lastVisibleIndex};
                        EventCenter.getInstance().sendEventWithData(EventId.ON_INFORMATION_SCROLL_IDLE, (Object) data);
                    }
                });
            }
        }

        @Override
        public void onScroll(AbsListView view, int i, int i1, int i2)
        {
        }
    };
    /**
     * Switches the content area between loading, error, empty-template and content states.
     */
    private StatePanel tipsManager;
    /**
     * Maps a comment article id to its row so fetched counts can be applied; every parsed row is
     * entered, and a later row with the same id replaces the earlier one.
     */
    private Map<String, InformationBean> commentBeans = new HashMap<>();
    public InformationFragment()
    {
        Log.i("InfoFragment", "InformationFragment create....");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.i("InfoFragment", "InfoFragment onCreateView....");
        return inflater.inflate(R.layout.fragment_information_list, container, false);
    }

    /**
     * Arguments are restored first because initViews reads channel, columnInfo, roleId and the
     * ids; listeners are registered afterwards and dropped in onDestroyView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        restoreArguments();
        initViews(getView());

        eventListener = new EventRegistry();
        eventListener.register(EventId.ON_CLOSE_INFORMATION_TAGS, this);
        eventListener.register(EventId.ON_COLUMNINFO_CHANGE, this);
        eventListener.register(EventId.ON_MAIN_ROLE_CHANGE, this);
        eventListener.register(EventId.ON_JOB_SUBSCRIBE_STATE_CHANGE, this);
        eventListener.register(EventId.ON_INFO_TAB_VISIBLE_CHANGE, this);
    }

    /**
     * Returns the list view as the tab's content, or null before the view exists.
     */
    @Override
    public View createView() {
        View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.refreshListView);
    }

    /**
     * Showing the tab starts visible-time counting and, the first time, the network load; if the
     * view is not built yet, needsLoadOnVisible defers the load to initViews. Hiding adds the open
     * interval to visibleDuration.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleStart = System.currentTimeMillis();

            if (!hasRequested && viewCreated) {
                hasRequested = true;
                // Rows already read from the cache are shown at once while the request runs.
                if (infos.size() > 0) {
                    tipsManager.showContent();
                }
                loadData();
                EventReporter.startDetailTimer(eventId, channel.channelName + "", "", "InformationFragment", channel.channelId + "");
            } else if (hasRequested && viewCreated) {
                // Already loaded, so only the empty state is refreshed.
                updateEmptyView();
            } else {
                needsLoadOnVisible = true; //需等view创建完成后加载
            }
        } else {
            // For example, shown at 1,000 ms and hidden at 4,500 ms adds 3,500 ms.
            if (visibleStart > 0) {
                visibleDuration += System.currentTimeMillis() - visibleStart;
                visibleStart = 0;
            }
        }
    }

    /**
     * Builds the list, its headers and footer, and the state panels, then starts the first cache
     * or network load. The job header, column header and banner stack are added before the adapter
     * is set, and their number is the header count that getReportableInfos and the scroll listener
     * subtract.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void initViews(View view)
    {
        // Stored comment settings come from GlobalPrefs; if either is missing, they are derived
        // from the game's parameters.
        commentSource = GlobalPrefs.getInstance().getInt("comment_source_value");
        commentDomain = GlobalPrefs.getInstance().getString("comment_read_domain");
        if (commentSource == 0 || TextUtils.isEmpty(commentDomain)) {
            loadCommentConfig();
        }
        BaseActivity activity = (BaseActivity) getActivity();
        {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        {
            listView = (ListView) view.findViewById(R.id.refreshListView);
            //拖动刷新过程中，禁用滑动事件
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return swipeRefreshLayout.isRefreshing();
                }
            });

            initJobHeaderIfDnf();

            addColumnHeader();

            initHeaders();

            // Hidden until a load-more starts.
            loadingFooter = new LoadingFooterView(activity.getApplicationContext());
            loadingFooter.setVisibility(View.GONE);

            // 资讯（视频）
            if (Channel.isVideo(channel.type) || Channel.isLive2(channel.type)) {
                listView.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.info_item_video_bg));
            } else {
                listView.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.info_item_normal_bg));
            }

            // Headers and footer are all added before setAdapter, which older ListView versions
            // require.
            listView.addFooterView(loadingFooter);

            // An adapter that already exists, for example when the view is rebuilt, is reused with
            // its rows.
            if (adapter == null) {
                if (infos == null) {
                    infos = new ArrayList<>();
                }
                ChannelPageData pageData = new ChannelPageData();
                pageData.gameItem = gameItem;
                pageData.infos = infos;
                pageData.channel = channel;
                pageData.loadedPages = eventId;
                pageData.channelIndex = modId;
                pageData.pageSize = position1;
                pageData.totalCount = position2;
                pageData.pagers = pagers;
                adapter = new InformationAdapter(getActivity(), pageData);
            }
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);
        }

        View contentView = view.findViewById(R.id.tgt_information_content);
        // buttonType 5 uses the padding set through setBottomPadding; other channels pad by the
        // root view's vertical position in the window, when it is positive.
        if (channel.buttonType == 5) {
            view.findViewById(R.id.tips_frame).setPadding(0, 0, 0, bottomPadding);
            view.findViewById(R.id.information_no_item_view).setPadding(0, 0, 0, bottomPadding);
        } else {
            int[] loc = new int[2];
            getView().getLocationInWindow(loc);
            if (loc[1] > 0) {
                view.findViewById(R.id.tips_frame).setPadding(0, 0, 0, loc[1]);
                view.findViewById(R.id.information_no_item_view).setPadding(0, 0, 0, loc[1]);
            }
        }
        tipsManager = new StatePanel(activity, (LinearLayout) view.findViewById(R.id.tips_frame), contentView);
        emptyView = view.findViewById(R.id.information_no_item_view);
        refreshTipsView = (TextView) view.findViewById(R.id.tv_refresh_tips);

        ImageButton leagueButton = (ImageButton) view.findViewById(R.id.league_info_button);
        if (channel.showLeagueBtn == 1) {
            leagueButton.setVisibility(View.VISIBLE);
            leagueButton.setOnClickListener(this);
        } else {
            leagueButton.setVisibility(View.GONE);
        }

        // True only when the view is rebuilt after a load has started: an empty list then shows
        // the empty view with a top margin that clears the headers.
        if (hasRequested && viewCreated) {
            if (infos.size() == 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
                int marginTop = 0;
                if (topViews.size() > 0) {
                    marginTop = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.information_empty_margin_top);
                } else {
                    if (columnInfo != null && columnHeaderView != null) {
                        marginTop = columnHeaderView.getHeight();
                    }
                }
                layoutParams.setMargins(0, marginTop, 0, 0);
                showEmptyView(layoutParams);
            }
        }
        viewCreated = true;

        // On first display a cached channel fills the list from disk before the network answers.
        if (channel.cache && !hasRequested) {
            loadFromCache();
        }
        if (infos.size() == 0 && !hasRequested) {
            tipsManager.showLoading();
        }
        // Reads as (visible and not yet requested) or a deferred load pending.
        if (getUserVisibleHint() && !hasRequested || needsLoadOnVisible) {
            hasRequested = true;
            needsLoadOnVisible = false;
            loading = true;
            loadData();
        }
        //离线缓存
        {
            // Banners saved under this key by the last replacing response are shown before the new
            // response arrives.
            String banners = "KEY_INFO_CHANNEL_BANNER" + channel.channelId;
            channel.banners = GlobalPrefs.getInstance().getString(banners);
            refreshBanners();
        }
        bindColumnInfo();
    }

    /**
     * The column header exists only when a ColumnInfo came with the arguments; bindColumnInfo
     * fills it in later.
     */
    private void addColumnHeader() {
        if (columnInfo != null) {
            LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
            columnHeaderView = inflater.inflate(R.layout.information_column_frame, null);
            listView.addHeaderView(columnHeaderView);
        }
    }

    /**
     * Builds the centred short toast for subscribe results; it is created on the first result.
     */
    private void initColumnToast() {
        columnToast = new Toast(GameConfig.getInstance().getContext());
        columnToast.setDuration(Toast.LENGTH_SHORT);
        columnToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        View toastLayout = inflater.inflate(R.layout.column_toast_layout, null);
        columnToast.setView(toastLayout);
    }

    /**
     * Fills the column header and wires its avatar and subscribe button. It runs again after each
     * subscribe change, replacing the listeners every time. Without the view, columnInfo or the
     * header it does nothing.
     */
    private void bindColumnInfo() {
        if (getView() != null && columnInfo != null && columnHeaderView != null) {
            CircleImageView icon = (CircleImageView) columnHeaderView.findViewById(R.id.icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only columns with a positive user id open that user's moments.
                    if (columnInfo.f_userId > 0) {
                        MomentNavigator.openMoment(getActivity(), AppContactManager.getInstance().getMySelfContact().f_userId, columnInfo.f_userId, 0, columnInfo.f_jumpType);
                    }
                }
            });
            TextView name = (TextView) columnHeaderView.findViewById(R.id.name);
            TextView author = (TextView) columnHeaderView.findViewById(R.id.author);
            TextView subscription = (TextView) columnHeaderView.findViewById(R.id.subscription);
            TextView tag = (TextView) columnHeaderView.findViewById(R.id.tag);
            TextView introduction = (TextView) columnHeaderView.findViewById(R.id.introduction);

            if (TextUtils.isEmpty(columnInfo.f_tag)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(columnInfo.f_tag);
            }
            introduction.setText(columnInfo.f_desc);

            ImageLoader.getInstance().displayImage(columnInfo.f_icon, icon, ImageOptions.avatarOptions);

            name.setText(columnInfo.f_name + "");
            author.setText("已订阅" + columnInfo.f_subTotal);
            // A subscribed column offers unsubscribing (scene action 0); the other branch
            // subscribes with action 1.
            if (columnInfo.f_isSubscribed) {
                subscription.setText("取消订阅");
                subscription.setSelected(true);
                subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(GameConfig.getInstance().getContext().getResources().getString(R.string.loading));
                        ColumnSubscribeScene columnSubscribeScene = new ColumnSubscribeScene(columnInfo, 0);
                        columnSubscribeScene.setCallback(new NetEndCallback()
                        {
                            @Override
                            public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                                hideProgress();
                                // The toast and the rebind run on the shared handler, not on the
                                // network callback.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (flag == 0 && errCode == 0) {
                                            if (columnToast == null) {
                                                initColumnToast();
                                            }
                                            View toastView = columnToast.getView();
                                            TextView text = (TextView) toastView.findViewById(R.id.text);
                                            text.setText("取消订阅成功!");
                                            ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
                                            icon.setVisibility(View.VISIBLE);
                                            SkinThemeManager.getInstance().registerAttr(icon, new int[] {R.styleable.SkinTheme_dialog_success_check_mark}, SkinSupportType.Src);
                                            columnToast.show();
                                            // The local flag is flipped and the header rebound,
                                            // then the change is broadcast so other screens can
                                            // follow.
                                            if (columnInfo != null) {
                                                columnInfo.f_isSubscribed = false;
                                                bindColumnInfo();
                                            }
                                            EventCenter.getInstance().sendEventWithData(EventId.ON_UNRSS_COLUMN_SUCCESS, columnInfo);
                                        } else {
                                            if (columnToast == null) {
                                                initColumnToast();
                                            }
                                            View toastView = columnToast.getView();
                                            TextView text = (TextView) toastView.findViewById(R.id.text);
                                            text.setText("取消订阅失败，请重新取消");
                                            ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
                                            icon.setVisibility(View.GONE);
                                            columnToast.show();
                                        }
                                    }
                                });
                            }
                        });
                        SceneCenter.getInstance().sendAsync(columnSubscribeScene);
                    }
                });
            } else {
                subscription.setText("订阅");
                subscription.setSelected(false);
                subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(GameConfig.getInstance().getContext().getResources().getString(R.string.loading));
                        ColumnSubscribeScene columnSubscribeScene = new ColumnSubscribeScene(columnInfo, 1);
                        columnSubscribeScene.setCallback(new NetEndCallback()
                        {
                            @Override
                            public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                                hideProgress();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (flag == 0 && errCode == 0) {
                                            if (columnToast == null) {
                                                initColumnToast();
                                            }
                                            View toastView = columnToast.getView();
                                            TextView text = (TextView) toastView.findViewById(R.id.text);
                                            text.setText("订阅成功!");
                                            ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
                                            icon.setVisibility(View.VISIBLE);
                                            SkinThemeManager.getInstance().registerAttr(icon, new int[] {R.styleable.SkinTheme_dialog_success_check_mark}, SkinSupportType.Src);
                                            columnToast.show();
                                            if (columnInfo != null) {
                                                columnInfo.f_isSubscribed = true;
                                                bindColumnInfo();
                                            }
                                            EventCenter.getInstance().sendEventWithData(EventId.ON_RSS_COLUMN_SUCCESS, columnInfo);
                                        } else {
                                            if (columnToast == null) {
                                                initColumnToast();
                                            }
                                            View toastView = columnToast.getView();
                                            TextView text = (TextView) toastView.findViewById(R.id.text);
                                            text.setText("订阅失败，请重新订阅");
                                            ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
                                            icon.setVisibility(View.GONE);
                                            columnToast.show();
                                        }
                                    }
                                });
                            }
                        });
                        SceneCenter.getInstance().sendAsync(columnSubscribeScene);
                    }
                });
            }
            // The detail refresh runs once per ColumnInfo: the parsed replacement has shouldUpdate
            // false, so the rebind it triggers does not fetch again.
            if (columnInfo.shouldUpdate) {
                InfoColumnDetailScene infoColumnDetailScene = new InfoColumnDetailScene(columnInfo.f_columnId);
                infoColumnDetailScene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                        if (flag == 0 && errCode == 0 && response != null) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                // The parsed info replaces columnInfo before the rebind is posted
                                // and is stored in ColumnInfoStorage right after.
                                columnInfo = ColumnInfo.parseColumnInfo(data, gameItem.f_gameId, false, 0);
                                columnInfo.shouldUpdate = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindColumnInfo();
                                        // The activity title follows the new column name only
                                        // while the fragment is attached.
                                        Activity activity = InformationFragment.this.getActivity();
                                        if (activity != null) {
                                            activity.setTitle(columnInfo.f_name);
                                        }
                                    }
                                });
                                ColumnInfoStorage.getInstance().addOrUpdate(columnInfo);
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(infoColumnDetailScene);
            }
        }
    }

    /**
     * Resets every paging and tracking field for a pull refresh so that handleListResponse
     * replaces the list; with no network it stops the spinner and shows a tip instead.
     */
    private void refreshData()
    {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadingFooter.setVisibility(View.GONE);
            isPullRefresh = true;
            loading = true;
            noMore = false;
            hasLoaded = false;
            // Cleared so that reaching the end after a refresh loads from the network, not the
            // cache.
            shouldReload = false;
            page = 1;
            swipeRefreshLayout.setRefreshing(true);
            lastIndex = 0;
            // Visible-time counting starts over with the new content.
            visibleStart = System.currentTimeMillis();
            visibleDuration = 0;
            scrolled = false;
            loadData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            tipHelper.showTips(getActivity(), refreshTipsView, "网络不可用，请检查网络");
        }
    }


    /**
     * Sends the request for the current page or cursor by channel.buttonType; every branch that
     * sends a request ends in onLoadComplete. Callers set page, lastIndex and loading before
     * calling.
     */
    private void loadData()
    {
        switch (channel.buttonType) {
            case 1:
                loadInfosByIndex();
                break;
            case 2:
                loadRoleInfosByTime();
                break;
            case 3:
                loadColumnInfos();
                break;
            case 4:
                loadInfosByTag();
                break;
            case 5:
                loadChannelInfos();
                break;
            case 6:
                loadInfosByTime();
                break;
            default:
                loadDefaultInfos();
                break;
        }
    }

    /**
     * Paged user news: an isFinish of 1 ends paging, but when the response has data,
     * handleListResponse later overwrites noMore from currPage and totalPages.
     */
    private void loadChannelInfos()
    {
        UserNewsScene scene = new UserNewsScene(channel.gameId, channel.channelId, page);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                // A response that arrives after the fragment is detached is dropped.
                if (getActivity() == null || handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loop body runs exactly once.
                        do {
                            if (flag == 0 && errCode == 0) {
                                try {
                                    JSONObject data = response.optJSONObject("data");
                                    noMore = data.optInt("isFinish") == 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            onLoadComplete(flag, errCode, response, msg);
                        }while (false);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Time-cursor paging: the first page asks for items before now, shifted by the stored
     * long_time_stamp offset; later pages ask for items before the last row's release time. The
     * time is sent in seconds.
     */
    private void loadInfosByTime() {
        long currentTS = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        if (infos != null && infos.size() > 0 && page > 1) {
            String releaseTime = infos.get(infos.size() - 1).f_releaseTime;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // An unparsable release time leaves the current time in place.
                Date date = format.parse(releaseTime);
                currentTS = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // For example, 1,000,000 ms plus an offset of 2,000 ms is sent as 1,002.
        currentTS = currentTS/1000;
        GetSmobaMomentScene getSmobaMomentScene = new GetSmobaMomentScene(roleId, currentTS);
        getSmobaMomentScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadComplete(flag, errCode, response, msg);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(getSmobaMomentScene);
    }

    /**
     * Page-based list of a column's items, keyed by channel.channelId.
     */
    private void loadColumnInfos() {
        ColumnInfoListScene columnInfoListScene = new ColumnInfoListScene(channel.channelId, page);
        columnInfoListScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int flag, final int errCode, final String msg, final JSONObject response, Object userData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadComplete(flag, errCode, response, msg);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(columnInfoListScene);
    }

    /**
     * Same time-cursor paging as loadInfosByTime, for the role's moments; comment settings are
     * loaded first.
     */
    private void loadRoleInfosByTime()
    {
        loadCommentConfig();
        long currentTS = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        if (infos != null && infos.size() > 0 && page > 1) {
            String releaseTime = infos.get(infos.size() - 1).f_releaseTime;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = format.parse(releaseTime);
                currentTS = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        currentTS = currentTS/1000;
        GetSmobaMomentScene getSmobaMomentScene = new GetSmobaMomentScene(roleId, currentTS);
        getSmobaMomentScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadComplete(flag, errCode, response, msg);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(getSmobaMomentScene);
    }

    /**
     * Generic page-based list; eventId, position1 and position2 are passed through to the request.
     */
    private void loadDefaultInfos()
    {
        InfoListScene scene = new InfoListScene(gameItem.f_gameId, channel.channelId, page, position1, position2, eventId);
        scene.setCallback(new NetEndCallback()
        {
            @Override
            public void onNetEnd(final int flag, final int errCode, final String msg, final JSONObject response, Object userData)
            {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadComplete(flag, errCode, response, msg);
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Index-cursor paging: the reply's lastIndex is the next cursor, and 0 marks the end.
     */
    private void loadInfosByIndex()
    {
        loadCommentConfig();
        CollectionListScene scene = new CollectionListScene(lastIndex);
        scene.setCallback(new NetEndCallback()
        {
            @Override
            public void onNetEnd(final int flag, final int errCode, final String msg, final JSONObject response,Object user_data)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (flag == 0 && errCode == 0) {
                            try {
                                if (response != null) {
                                    JSONObject data = response.optJSONObject("data");
                                    // A missing data object throws here, and the catch keeps the
                                    // old cursor.
                                    lastIndex = data.optInt("lastIndex");
                                    noMore = (lastIndex == 0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        onLoadComplete(flag, errCode, response, msg);
                    }
                });
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    // 专题
    private void loadInfosByTag() {
        // Topic list: tagId and the info id come from channel.param on the first call and are kept
        // for later pages; a parse error means no request is sent.
        loadCommentConfig();
        try {
            if (TextUtils.isEmpty(tagId)) {
                JSONObject json = new JSONObject(channel.param);
                tagId = json.optString("tagId");
                infoId = JsonUtil.optLong(json, "iInfoId");
            }
            GetInfosFromTagScene scene = new GetInfosFromTagScene(infoId, tagId, page);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, final String errMsg,
                                     final JSONObject response,Object user_data)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            onLoadComplete(flag, errCode, response, errMsg);
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCommentConfig() {
        if (TextUtils.isEmpty(commentDomain) || commentSource == 0) {
            try {
                JSONObject jsonParam = new JSONObject(gameItem.f_param);
                commentSource = jsonParam.optInt("commentSource");
                commentDomain = jsonParam.optString("commentDomain");
                if (!TextUtils.isEmpty(commentDomain) && !commentDomain.startsWith("http://") && !commentDomain.startsWith("https://")) {
                    commentDomain = "http://" + commentDomain;
                }
                GlobalPrefs.getInstance().putInt("comment_source_value", commentSource);
                GlobalPrefs.getInstance().putString("comment_read_domain", commentDomain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the next ten cached rows for this channel from offset infos.size(), in ascending
     * f_id, the list order saveInfosToCache encodes. The channel-type filter value follows
     * buttonType: 1, 2 with roleId, 3 by column id, and 0 for all others.
     */
    private void loadFromCache()
    {
        List<InformationBean> temp = null;
        switch (channel.buttonType) {
            case 1:
                temp = InfoCacheStorage.getInstance().getInfos(
                        "f_gameId = ? AND f_channelId = ? AND f_channelType = ? ",
                        new String[]{gameItem.f_gameId + "", channel.channelId + "", "1"},
                        infos.size(), 10, "f_id ASC");
                break;
            case 2:
                temp = InfoCacheStorage.getInstance().getInfos(
                        "f_gameId = ? AND f_channelId = ? AND f_channelType = ? AND f_roleId = ?",
                        new String[]{gameItem.f_gameId + "", channel.channelId + "", "2", roleId + ""},
                        infos.size(), 10, "f_id ASC");
                break;
            case 3:
                temp = InfoCacheStorage.getInstance().getInfos(
                        "f_gameId = ? AND f_belongToColumnId = ? AND f_channelType = ? ",
                        new String[]{gameItem.f_gameId + "", channel.channelId + "", "3"},
                        infos.size(), 10, "f_id ASC");
                break;
            default:
                temp = InfoCacheStorage.getInstance().getInfos(
                        "f_gameId = ? AND f_channelId = ? AND f_channelType = ? ",
                        new String[]{gameItem.f_gameId + "", channel.channelId + "", "0"},
                        infos.size(), 10, "f_id ASC");
                break;
        }
        // No further cached rows stops cache paging.
        if (temp == null || temp.size() == 0) {
            noMore = true;
            return;
        }

        // Recommended users come from their own cache entry.
        updateRecommendUsers(getKolCache());
        infos.addAll(temp);
        adapter.notifyDataSetChanged();
        loadingFooter.setVisibility(View.GONE);
    }

    /**
     * Reads the recommended-user array that saveKolCache stored for the current game; returns null
     * when there is no row or the bytes do not parse.
     */
    public JSONArray getKolCache() {
        List<SceneCache> caches = SceneCacheStorage.getInstance().getSelectItemList("f_key = ?", new String[] {getKolCacheKey()});

        JSONArray kols = null;
        if (caches != null && caches.size() != 0) {
            SceneCache cache = caches.get(0);

            try {
                kols = new JSONArray(new String(cache.f_sceneCache, "UTF-8"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return kols;
    }

    /**
     * Asks the comment service for the counts of these article ids; results are applied on the
     * handler thread, and an empty list sends nothing.
     */
    private void fetchCommentCounts(final List<String> docids) {
        if (docids.size() >= 1) {
            CommentAmountScene amountScene = new CommentAmountScene(docids, commentSource, commentDomain);
            amountScene.setResponseCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, String msg, final JSONObject response,Object user_data)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (flag == 0 && errCode == 0)
                            {
                                applyCommentCounts(response);
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendRequest(amountScene);
        }
    }

    /**
     * Collects on-screen rows that are shown but not yet reported, skips any whose cached copy is
     * already reported, and marks each one -1. The scan works on a copy of the list. After header
     * rows are subtracted it covers indices from first up to but not including last: with 3
     * headers and positions 3 to 8, rows 0 to 4 are checked.
     */
    private List<InformationBean> getReportableInfos(AbsListView view, List<InformationBean> dataList) {
        List<InformationBean> items = null;
        if (view != null && dataList != null && dataList.size() != 0) {
            items = new ArrayList<>();
            List<InformationBean> data = new ArrayList<>();
            data.addAll(dataList);
            int firstVisibleIndex = view.getFirstVisiblePosition();
            int lastVisibleIndex = view.getLastVisiblePosition();

            int headerCount = ((ListView) view).getHeaderViewsCount();
            int dataSize = data.size();

            if (headerCount > 0) { //需要减去header的占位
                firstVisibleIndex = firstVisibleIndex - headerCount;
                lastVisibleIndex = lastVisibleIndex - headerCount;
                firstVisibleIndex = firstVisibleIndex < 0 ? 0 : firstVisibleIndex;
                lastVisibleIndex = lastVisibleIndex <= 0 ? 0 : lastVisibleIndex;
            }

            if (lastVisibleIndex > firstVisibleIndex) {
                int index = firstVisibleIndex;
                while (index < lastVisibleIndex && index < dataSize) {
                    InformationBean item = data.get(index);
                    //当前已显示并且未上报过
                    if (item.f_showed == 1 && item.f_reported == 0) {
                        InformationBean other = InfoCacheStorage.getInstance().getItem(item.f_infoId, item.f_gameId, item.f_channelId, item.f_belongToColumnId);
                        if (other == null || other.f_reported == 0) {
                            //本地库记录该条目已经准备上报
                            item.f_reported = -1;
                            items.add(item);
                        }
                    }
                    index ++;
                }
            }
        }
        return items;
    }

    /**
     * Common end of every load: clears loading, routes errors to onLoadFailed and data to
     * handleListResponse, then stops the spinner. The 500 ms delayed stop happens only while
     * hasLoaded is still false, which after a success means the response was null.
     */
    private void onLoadComplete(final int flag, final int errCode, final JSONObject res, String msg)
    {
        hideProgress();
        loading  = false;
        if (flag != 0 || errCode != 0) {
            onLoadFailed(errCode, msg);
        } else {
            handleListResponse(res);
        }
        if (!hasLoaded) {
            swipeRefreshLayout.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Parses one list response into rows and header data. replace holds for a pull refresh or the
     * first response, and clears old rows only when new ones arrive; otherwise rows are appended.
     * Cache writes follow on a pool thread.
     */
    private synchronized void handleListResponse(JSONObject res)
    {
        final List<InformationBean> infoList = new ArrayList<>();
        if (res != null) {
            // First response (hasLoaded false) gives replace; later scrolling gives append; a pull
            // refresh gives replace again.
            boolean append = hasLoaded && !isPullRefresh;
            boolean replace = (isPullRefresh || !hasLoaded);
            hasLoaded = true;
            retryCount = 0;
            loadingFooter.setVisibility(View.GONE);
            JSONObject data = res.optJSONObject("data");
            if (data == null) {
                updateEmptyView();
                return;
            }
            // Missing paging fields both default to -1, and -1 >= -1 marks the list finished.
            if (channel.buttonType != 1) {
                int totalPages = data.optInt("totalPages", -1);
                int currPage = data.optInt("currPage", -1);
                noMore = (currPage >= totalPages);
            }
            if (replace) {
                // Banners change only on a replacing response; an absent or empty array clears
                // them.
                JSONArray banners = data.optJSONArray("banners");
                if (banners != null && banners.length() > 0) {
                    JSONArray resultJson = new JSONArray();
                    int length = banners.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = banners.optJSONObject(i);
                        resultJson.put(object);
                    }
                    channel.banners = resultJson.toString();
                } else {
                    channel.banners = "";
                }
                refreshBanners();
            }
            // A returned kols array is cached for the game and shown; a missing one hides the
            // recommend header.
            JSONArray kols = data.optJSONArray("kols");
            if (kols != null) {
                try {
                    saveKolCache(getKolCacheKey(), kols.toString(), 0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            updateRecommendUsers(kols);

            JSONArray infos = data.optJSONArray("list");

            if (infos != null && infos.length() > 0) {
                if (replace) {
                    this.infos.clear();
                    this.commentBeans.clear();
                    this.loadedInfoIds.clear();
                }
                List<String> commentIds = new ArrayList<>();
                int length = infos.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = infos.optJSONObject(i);
                    // A row without iInfoId gets -1, so only the first such row survives the
                    // duplicate check.
                    long iInfoId = JsonUtil.optLong(jsonObject, "iInfoId", -1L);
                    if (loadedInfoIds.contains(iInfoId)) { //重复数据，不显示
                        continue;
                    }
                    String docid = jsonObject.optString("iCmtAticleId");
                    int iCmtType = jsonObject.optInt("iCmtType");
                    InformationBean bean = new InformationBean(jsonObject);
                    bean.f_type = InfoItemModel.typeFromChannel(channel.type, bean.f_infoType);
                    // Counts are fetched only for rows with iCmtType 1, f_isNew 0 and an article
                    // id other than empty or "0".
                    if (iCmtType == 1 && bean.f_isNew == 0) {
                        //查询评论数
                        if (!TextUtils.isEmpty(docid) && !"0".equals(docid)) {
                            commentIds.add(docid);
                        }
                    }

                    // Collection rows (buttonType 1) without sTitle are dropped, though their
                    // article id may already be queued for a count.
                    if (channel.buttonType == 1 && !jsonObject.has("sTitle")) {
                        continue;
                    }
                    if (channel.buttonType == 1) {
                        bean.f_isCollected = 1;
                    }

                    // Column rows store the column id and a zero channel id, all other rows the
                    // reverse, the same split getInfoChannelId and getInfoColumnId use.
                    if (channel.buttonType == 3) {
                        bean.f_belongToColumnId = channel.channelId;
                        bean.f_channelId = 0;
                    } else {
                        bean.f_belongToColumnId = 0;
                        bean.f_channelId = channel.channelId;
                    }

                    bean.f_gameId = gameItem.f_gameId;
                    bean.f_channelType = channel.buttonType;
                    bean.f_roleId = roleId;
                    // The last cached comment count is shown until the fresh count arrives.
                    if (bean.f_isNew == 0) {
                        InformationBean item = InfoCacheStorage.getInstance().getItemByInfoId(iInfoId, channel.buttonType, bean.f_isNew);
                        if (item != null) {
                            bean.f_commentNum = item.f_commentNum;
                        }
                    }

                    infoList.add(bean);
                    // Rows with an empty docid are entered too, all under one key.
                    this.commentBeans.put(docid, bean);
                    loadedInfoIds.add(iInfoId);
                }
                if (replace) {
                    if (isPullRefresh) {
                        tipHelper.showTips(getActivity(), refreshTipsView, "(づ￣ 3￣)づ已刷新！");
                    }
                    isPullRefresh = false;
                    shouldReload = false;
                }
                //插入推广
                insertPromotes(data, infoList);
                // Promotions were inserted into this batch beforehand, so their positions count
                // within this page only.
                this.infos.addAll(infoList);
                adapter.notifyDataSetChanged();
                if (commentIds.size() > 0) {
                    fetchCommentCounts(commentIds);
                }
            } else {
                // An empty list on a replacing response keeps the old rows unless promotions came
                // back, in which case only the promotions remain.
                if (replace) {
                    if (isPullRefresh) {
                        tipHelper.showTips(getActivity(), refreshTipsView, "(づ￣ 3￣)づ已刷新！");
                    }
                    isPullRefresh = false;
                    shouldReload = false;

                    insertPromotes(data, infoList);
                    if (infoList.size() > 0) {
                        this.infos.clear();
                        this.commentBeans.clear();
                        this.loadedInfoIds.clear();
                    }
                } else {
                    insertPromotes(data, infoList);
                }
                this.infos.addAll(infoList);
                adapter.notifyDataSetChanged();
            }
            // League, ad, hero and operation-ad headers are refreshed only on replacing responses.
            if (replace) {
                JSONArray leagues = data.optJSONArray("events");
                updateLeagueModels(leagues);
                JSONArray ads = data.optJSONArray("ads");
                bindAdView(ads);
                addHeroHeader();
                JSONArray opAds = data.optJSONArray("opAds");
                bindOpAds(opAds);
            }
            final boolean finalreplace = replace;
            final boolean finalappend = append;
            // On a replacing response the banners are saved and this channel's cached rows deleted
            // before the new rows are saved; for buttonType 2 only this role's rows are deleted.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (finalreplace) {
                        String banners = "KEY_INFO_CHANNEL_BANNER" + channel.channelId;
                        GlobalPrefs.getInstance().putString(banners, channel.banners);
                        if (channel.buttonType == 2) {
                            InfoCacheStorage.getInstance().deleteAllByRoleId(gameItem.f_gameId, getInfoChannelId(channel), roleId, getInfoColumnId(channel));
                        } else {
                            InfoCacheStorage.getInstance().deleteAll(gameItem.f_gameId, getInfoChannelId(channel), getInfoColumnId(channel));
                        }
                    }
                    if (channel.cache && infoList.size() > 0) {
                        saveInfosToCache(infoList, finalappend);
                    }
                }
            });
            updateEmptyView();
        }
    }

    /**
     * Inserts promotion rows at their 1-based position in infoList. In a list of 10, position 3
     * goes to index 2 and position 11 to the end, while 0 or 12 is skipped. Inserts run in array
     * order, so each one shifts later indices.
     */
    private void insertPromotes(JSONObject data, List<InformationBean> infoList) {
        if (data != null && infoList != null) {
            JSONArray promotes = data.optJSONArray("promotes");
            if (promotes != null && promotes.length() > 0) {
                InfoPromotion promote;
                InformationBean promoBean;
                for (int i = 0; i < promotes.length(); i++) {
                    promote = InfoPromotion.fromJson(promotes.optJSONObject(i));
                    promoBean = new InformationBean();
                    promoBean.f_type = InfoItemModel.toPromoType(promote.type);
                    promoBean.f_title = promote.title;
                    promoBean.infoPromotion = promote;
                    int pos = promote.position - 1;
                    if (pos >= 0 && pos <= infoList.size()) {
                        infoList.add(pos, promoBean);
                    }
                }
            }
        }
    }

    /**
     * One key per game, so all channels of a game share the cached users.
     */
    @NonNull
    private String getKolCacheKey() {
        return "info_scene_kol_" + gameItem.f_gameId;
    }

    /**
     * Stores the string as UTF-8 bytes, the encoding getKolCache decodes with.
     */
    private void saveKolCache(String key, String sceneCache, int zipBody) {
        SceneCache sceneCacheData = new SceneCache();
        sceneCacheData.f_key = key;
        sceneCacheData.f_sceneCache = sceneCache.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        sceneCacheData.f_zipBody = zipBody;
        SceneCacheStorage.getInstance().addOrUpdate(sceneCacheData);
    }

    //更新kol用户
    private void updateRecommendUsers(JSONArray kols) {
        // Null or empty hides the recommend header and its list; otherwise entries that fail to
        // parse are skipped and the rest replace the adapter's items.
        if (kols == null || kols.length() == 0) {
            recommendHeaderView.setVisibility(View.GONE);
            recommendListView.setVisibility(View.GONE);
        } else {
            recommendHeaderView.setVisibility(View.VISIBLE);
            recommendListView.setVisibility(View.VISIBLE);
            List<CommonHeaderItem> adapterData = new ArrayList<>();
            for (int i = 0; i < kols.length(); i++) {
                try {
                    CommonHeaderItem item = CommonHeaderItem.createItem(kols.getJSONObject(i));
                    adapterData.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ((ListAdapterEx) recommendListView.getAdapter()).setItems(adapterData);
        }
    }

    /**
     * Gives each new row an f_id so that ascending ids follow list order, then writes them. New
     * rows at the top get ids below the newest cached id, rows loaded further down get ids above
     * the oldest cached id, and rows already cached keep their old ids. Runs on a pool thread
     * after handleListResponse.
     */
    private synchronized void saveInfosToCache(List<InformationBean> titles, boolean append)
    {
        if (titles == null || titles.size() == 0) {
            return;
        }
        InfoCacheStorage infoCacheStorage = InfoCacheStorage.getInstance();
        InformationBean oldest = infoCacheStorage.getOldestItem();
        InformationBean newest = infoCacheStorage.getNewestItem();

        int listSize = titles.size();

        boolean hasCache = infoCacheStorage.hasCache(gameItem.f_gameId,
                getInfoChannelId(channel),
                getInfoColumnId(channel));
        // Position of this batch within infos, floored at 0; the cached rows at that offset are
        // the ones the batch can reuse.
        int start = infos.size() - listSize;
        start = start <= 0 ? 0 : start;
        List<InformationBean> cacheListed = infoCacheStorage.getNewestInfosByGame(gameItem.f_gameId,
                getInfoChannelId(channel),
                getInfoColumnId(channel),start, listSize);

        int cacheListedSize = 0;
        if (cacheListed != null) {
            cacheListedSize = cacheListed.size();
        }

        // maxId takes the oldest cached row's id, the upper end, and minId the newest row's id,
        // the lower end; with an empty cache both are 0.
        long maxId = oldest == null ? 0 : oldest.f_id;
        long minId = newest == null ? 0 : newest.f_id;
        /**
         * 存在被清理的情况，所以我们需要重新设置起始ID
         */
        long threshold = 100000;
        long maxIdThreshold = 200000;
        long idRange = 10000000;
        boolean invalidate = false;
        // Ids below 100,000 are moved: if deleteCache(minId, 200,000) returns a positive count and
        // maxId is at least 10,000,000, new top ids start below 200,000; otherwise the whole cache
        // is cleared and both ends restart at 10,000,000.
        if (minId < threshold) { // 10w以内的最小ID，说明是清理过、新增的
            if (infoCacheStorage.deleteCache(minId, maxIdThreshold) > 0 && maxId >= idRange) {
                minId = maxIdThreshold;
            } else {
                minId = maxId = idRange;
                infoCacheStorage.delAll();
            }
            invalidate = true;
        }
        // Ids above 20,000,000 trigger deleteCache over 19,900,000 to 20,000,000; on a positive
        // count, new bottom ids start after 19,900,000.
        if (maxId > (2 * idRange)) { //清理比较靠后的ID
            long tempMaxThreshold = 19900000;
            if (infoCacheStorage.deleteCache(tempMaxThreshold, 2 * idRange) > 0) {
                maxId = tempMaxThreshold;
            }
            invalidate = true;
        }

        // After either step the cache state and reusable rows are read again.
        if (invalidate) {
            hasCache = infoCacheStorage.hasCache(gameItem.f_gameId,
                    getInfoChannelId(channel),
                    getInfoColumnId(channel));
            int newStart = infos.size() - listSize;
            cacheListed = infoCacheStorage.getNewestInfosByGame(gameItem.f_gameId,
                    getInfoChannelId(channel),
                    getInfoColumnId(channel),newStart, listSize);
            cacheListedSize = cacheListed == null ? 0 : cacheListed.size();
        }

        //数据库中无数据，直接插入
        if (!hasCache) {
            // Empty cache: the batch takes the ids just below minId in order; minId 10,000,000 and
            // 10 rows give 9,999,990 to 9,999,999.
            for (int i = 0 ; i < listSize; i++) {
                InformationBean title = titles.get(i);
                title.f_id = minId - listSize + i;
            }
            infoCacheStorage.addList(titles);
        } else {
            // Refresh: the newest cached row is searched for in the new batch; rows before it are
            // new.
            if (!append) { //刷新
                long lastCacheId = 0;
                InformationBean lastCache = null;
                if (cacheListed != null && cacheListed.size() > 0) {
                    lastCache = cacheListed.get(0);
                }
                int offset = 0;
                for (int i = 0; lastCache != null && i < listSize; i++) { //本次拉取的数据中包含有最新的缓存数据
                    InformationBean title = titles.get(i);
                    long infoId = lastCache.f_infoId;
                    if (infoId == title.f_infoId) { //刷新数据，仍然有旧数据部分
                        lastCacheId = lastCache.f_id;
                        offset = i; //记录需要舍弃的数据起始偏移量
                        break;
                    }
                }
                // No overlap: the whole batch is written below minId, as with an empty cache.
                if (lastCacheId == 0) { //更新所有数据
                    for (int i = 0 ; i < listSize; i++) {
                        InformationBean title = titles.get(i);
                        title.f_id = minId - listSize + i;
                    }
                    infoCacheStorage.addOrUpdateList(titles);
                } else { // 部分更新
                    // With 10 rows and the newest cached row at index 3: if at least 7 cached rows
                    // exist, rows 3 to 9 keep their ids and rows 0 to 2 get minId-3 to minId-1.
                    if (cacheListedSize >= listSize - offset) { //旧数据全部需要更新，现有的数据不致于旧数据
                        for (int i = 0; i < listSize; i++) {
                            InformationBean title = titles.get(i);
                            if (i >= offset) {
                                InformationBean oldInfo = cacheListed.get(i - offset);
                                title.f_id = oldInfo.f_id;
                            } else {
                                title.f_id = minId - offset + i;
                            }
                        }
                    } else {//部分信息不足以更新现有数据
                        // With offset 3 and only 4 cached rows: rows 3 to 6 take those ids, rows 0
                        // to 2 get minId-3 to minId-1, and rows 7 to 9 get maxId+1 to maxId+3.
                        int x = 0;
                        while (x < cacheListedSize) {
                            InformationBean title = titles.get(offset);
                            InformationBean oldInfo = cacheListed.get(x);
                            title.f_id = oldInfo.f_id;
                            x++;
                            offset++;
                        }
                        for (int i = 0; i < offset - cacheListedSize; i++) {
                            InformationBean title = titles.get(i);
                            title.f_id = minId - (offset - cacheListedSize) + i;
                        }
                        for (int i = offset; i < listSize; i++) {
                            InformationBean title = titles.get(i);
                            title.f_id = i + maxId - offset + 1;
                        }
                    }
                    infoCacheStorage.addOrUpdateList(titles);
                }
            } else {//加载更多
                // Load more: rows at cached positions keep those ids; with fewer cached rows the
                // rest continue after maxId, so 6 cached of 10 gives rows 6 to 9 the ids maxId+1
                // to maxId+4.
                if (cacheListedSize >= listSize) {
                    for (int i = 0 ; i < listSize; i++) {
                        if (i < cacheListedSize) {
                            InformationBean title = titles.get(i);
                            InformationBean oldInfo = cacheListed.get(i);
                            title.f_id = oldInfo.f_id;
                        }
                    }
                } else {
                    for (int i = 0 ; i < cacheListedSize; i++) {
                        InformationBean title = titles.get(i);
                        InformationBean oldInfo = cacheListed.get(i);
                        title.f_id = oldInfo.f_id;
                    }
                    for (int i = cacheListedSize; i < listSize; i++) {
                        InformationBean title = titles.get(i);
                        title.f_id = i + maxId - cacheListedSize + 1;
                    }
                }
                infoCacheStorage.addOrUpdateList(titles);
            }
        }
    }

    /**
     * An empty list retries up to twice, then shows an error panel whose tap restarts from the
     * first page; a non-empty list keeps showing its rows.
     */
    private synchronized void onLoadFailed(int errCode, String msg)
    {
        if (!hasLoaded) { //标记下次加载可以再拉取一遍数据
            shouldReload = true;
        }
        if (isPullRefresh) {
            tipHelper.showTips(getActivity(), refreshTipsView, "刷新失败，请稍候重试");
            isPullRefresh = false;
        }
        hasLoaded = true;
        loadingFooter.setVisibility(View.GONE);
        if (retryCount < 2 && infos.size() == 0) {//没数据的话重试
            retryCount += 1;
            loadData();
        } else if (infos.size() == 0) { //无数据展示刷新
            tipsManager.showError(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A tap restarts from page 1 and index 0 and shows the loading state.
                    page = 1;
                    lastIndex = 0;
                    loadData();
                    tipsManager.showLoading();
                }
            });
        } else {
            tipsManager.showContent();
        }
    }

    /**
     * An absent or empty events array keeps the current matches.
     */
    private void updateLeagueModels(JSONArray leagues)
    {
        if (leagues == null || leagues.length() == 0) {
            return;
        }
        leagueModels.clear();
        for (int i = 0; i < leagues.length(); i++) {
            JSONObject jsonObject = leagues.optJSONObject(i);
            if (jsonObject != null) {
                MatchItem matchItem = new MatchItem(jsonObject);
                leagueModels.add(matchItem);
            }
        }
        leagueAdapter.setLeagues(leagueModels);
    }

    /**
     * Shows the first ad of the array as a full-width image header, or hides the whole ad block
     * when there is none; does nothing until initHeaders has created the ad views.
     */
    private void bindAdView(JSONArray jsonArray) {
        if (adHeaderView != null && adDivider != null && adShadow != null && adImgDivLayout != null) {
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject json = jsonArray.optJSONObject(0);
                if (json == null) {
                    adHeaderView.setVisibility(View.GONE);
                    adDivider.setVisibility(View.GONE);
                    adShadow.setVisibility(View.GONE);
                    adImgDivLayout.setVisibility(View.GONE);
                }
                else {
                    adArray = jsonArray;
                    adHeaderView.setVisibility(View.VISIBLE);
                    adImgDivLayout.setVisibility(View.VISIBLE);
                    adShadow.setVisibility(View.VISIBLE);

                    String iconUrl = json.optString("icon");
                    // The ad JSON and image URL are kept as view tags: the click handler reads the
                    // JSON and the load callback compares the URL.
                    adHeaderView.setTag(R.id.ad_enter_tag, json);
                    adHeaderView.setTag(R.id.ad_bg_url, iconUrl);

                    adImageView.setTag(R.id.ad_enter_tag, json);
                    adImageView.setTag(R.id.ad_bg_url, iconUrl);

                    MyImageLoader.getInstance().loadImage(iconUrl, ImageOptions.adBannerOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            // Only an image whose URL still matches the tag is applied, so a late
                            // result for an older ad is dropped.
                            Object tag = adImageView.getTag(R.id.ad_bg_url);
                            if(!TextUtils.isEmpty(imageUri)
                                    && tag != null && tag instanceof String
                                    && TextUtils.equals(imageUri, (String) tag)){
                                // 防止加载了顺序错乱
                                if( loadedImage != null){
                                    // 根据实际加载的图片宽高，设置ImageView的大小
                                    int w = loadedImage.getWidth();
                                    int h = loadedImage.getHeight();

                                    ViewGroup.LayoutParams params = adImageView.getLayoutParams();

                                    if( params != null){
                                        // Height keeps the image's aspect ratio at screen width: a
                                        // 750x200 image on a 1080-pixel screen becomes 1080x288.
                                        params.width = ScreenUtil.getScreenWidth(GameConfig.getInstance().getContext());
                                        params.height = params.width * h / w;

                                        adImageView.setLayoutParams(params);
                                        adImageView.setImageBitmap(loadedImage);
                                        adDivider.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {}
                    });
                }
            }
            else {
                adHeaderView.setVisibility(View.GONE);
                adDivider.setVisibility(View.GONE);
                adShadow.setVisibility(View.GONE);
                adImgDivLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    private void applyCommentCounts(JSONObject res) {
        if (res != null) {
            if (res.optInt("errCode", -1) == 0) {
                JSONArray array = res.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject json = array.optJSONObject(i);
                        String docId = json.optString("targetid");
                        int count = json.optInt("commentnum", -1);
                        InformationBean item = commentBeans.get(docId);
                        if (item != null) {
                            item.f_commentNum = count;
                            if (channel.cache) {
                                InfoCacheStorage.getInstance().update(item);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pull-to-refresh entry point from SwipeRefreshLayout.
     */
    @Override
    public void onRefresh()
    {
        refreshData();
        TLog.d("onRefresh", "channel:" + channel);
    }

    /**
     * With rows, shows content and hides the empty view. With none, a tab-supplied empty template
     * wins; otherwise, once a load has finished, the empty view is shown below the headers or
     * filling the page. Before that nothing changes.
     */
    private void updateEmptyView() {
        if (infos.size() <= 0) {
            JSONObject empty = null;
            // The template is the empty object of the TAB_PARAM JSON argument; bad JSON counts as
            // absent.
            if (getArguments() != null) {
                String param = getArguments().getString("TAB_PARAM");
                if (!TextUtils.isEmpty(param)) {
                    try {
                        JSONObject json = new JSONObject(param);
                        empty = json.optJSONObject("empty");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (empty != null) {
                tipsManager.showEmptyFromJson(empty, false);
            } else {
                // && binds tighter than ||, so this reads: (top views or a column header) and
                // loaded.
                if ((topViews != null && topViews.size() > 0 || columnInfo != null && columnHeaderView != null) && hasLoaded) {
                    int marginTop = 0;
                    if (topViews != null && topViews.size() > 0) {
                        // Top views push the empty view down by a fixed dimension, a column header
                        // by its measured height, which is 0 before layout.
                        marginTop = (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.information_empty_margin_top);
                    } else {
                        if (columnInfo != null && columnHeaderView != null) {
                            marginTop = columnHeaderView.getHeight();
                        }
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
                    lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    // 修改空白布局的距离顶部的高度
                    if (lp.topMargin != marginTop) {
                        lp.setMargins(0, marginTop, 0, 0);
                    }
                    showEmptyView(lp);
                    tipsManager.showContent();
                } else if (hasLoaded) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
                    lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    if (lp.topMargin != 0) {
                        lp.setMargins(0, 0, 0, 0);
                    }
                    showEmptyView(lp);
                    tipsManager.showContent();
                }
            }
        } else {
            tipsManager.showContent();
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the layout and shows the empty view; buttonType 5 channels also get a sign-up button
     * that opens a web page from a string resource.
     */
    private void showEmptyView(FrameLayout.LayoutParams lp) {
        if (emptyView != null && lp != null) {
            emptyView.setLayoutParams(lp);
            emptyView.setVisibility(View.VISIBLE);
            if (channel != null && channel.buttonType == 5) {
                TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
                Button button = (Button) emptyView.findViewById(R.id.back_index);
                tv.setText(GameConfig.getInstance().getContext().getString(R.string.works_empty_tip));
                button.setVisibility(View.VISIBLE);
                button.setText(GameConfig.getInstance().getContext().getString(R.string.works_empty_signup));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.open(GameConfig.getInstance().getContext(), GameConfig.getInstance().getContext().getString(R.string.works_empty_signup_url), false);
                    }
                });
            }
        }
    }

    /**
     * Visible-time counting restarts only if onStop closed an open interval while the tab was
     * visible.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (visibleStopped && getUserVisibleHint()) {
            visibleStart = System.currentTimeMillis();
        }
        visibleStopped = false;
        if (topViews != null && topViews.size() > 1 && bannerView != null) {
            bannerView.resumeAutoScroll();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (topViews != null && topViews.size() > 1 && bannerView != null) {
            bannerView.pauseAutoScroll();
        }
    }

    /**
     * Closes the visible-time interval, then on a pool thread reports rows pending in the cache
     * plus, if the list was never scrolled and was visible for over three seconds, the rows on
     * screen.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        // Scrolled pages skip this because their rows were queued on scroll idle.
        if (!scrolled && getUserVisibleHint() && visibleStart > 0) {
            visibleDuration += System.currentTimeMillis() - visibleStart;
            visibleStart = 0;
            visibleStopped = true;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //静默期过滤
                List<InformationBean> items = InfoCacheStorage.getInstance().getReportingData(gameItem.f_gameId,
                        getInfoChannelId(channel),
                        getInfoColumnId(channel));

                // 2,500 ms visible adds nothing; 3,200 ms adds the on-screen rows and resets the
                // counter.
                if (!scrolled) {//停留时间过滤
                    if (visibleDuration > 3 * 1000) {
                        List<InformationBean> others = getReportableInfos(listView, infos);
                        if (others != null && others.size() > 0) {
                            if (items != null) {
                                items.addAll(others);
                            } else {
                                items = others;
                            }
                        }
                        visibleDuration = 0;
                    }
                }



                if (items != null &&  items.size() > 0) {
                    JSONArray array = new JSONArray();
                    long time = System.currentTimeMillis();
                    // Each reported row is marked 1 and the batch written back, so those rows are
                    // not picked again.
                    for (InformationBean bean: items) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("iInfoId", bean.f_infoId);
                            object.put("iTitle", bean.f_title);
                            object.put("type", bean.f_isVideo);
                            object.put("iRecommendedID", bean.f_recommendedId);
                            object.put("iRecommendedAlgID", bean.f_recommendedAlgId);
                            object.put("docid", bean.f_docid);
                            object.put("channelId", InformationFragment.this.channel != null ? InformationFragment.this.channel.channelId : 0);
                            object.put("pageType", bean.f_pageType);
                            object.put("taskId", bean.f_taskId);
                            object.put("eventOverTime", time);
                            array.put(object);

                            bean.f_reported = 1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (array.length() > 0) {
                        // The report also carries eventId, modId, position1 and position2 from the
                        // arguments.
                        EventReporter.reportDataEvent(array.toString(), eventId, modId, position1, position2, InformationFragment.this.channel.channelId);
                        InfoCacheStorage.getInstance().updateList(items, false);
                        array.length();
                    }
                }
            }
        });
    }

    /**
     * Broadcasts the final column state so other screens can update their subscribe state, and
     * ends the detail timer started when the tab first loaded.
     */
    @Override
    public void onDestroy()
    {
        if (columnInfo != null) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_COLUMNINFO_CHANGE, columnInfo);
        }
        if (columnToast != null) {
            columnToast.cancel();
        }
        super.onDestroy();
        EventReporter.endDetailTimer(eventId);
    }

    /**
     * Drops event listeners and pauses the banner; arguments are saved so a rebuilt view restores
     * the same channel.
     */
    @Override
    public void onDestroyView()
    {
        eventListener.unregisterAll();
        if (bannerView != null) {
            bannerView.pauseAutoScroll();
        }
        saveArguments();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        saveArguments();
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the channel state into the arguments Bundle for restoreArguments; it expects
     * arguments to exist whenever a channel is set.
     */
    private void saveArguments()
    {
        if (channel != null) {
            Bundle arguments = getArguments();
            arguments.putInt("modId", modId);
            arguments.putInt("eventId", eventId);
            arguments.putSerializable("channel", channel);
            arguments.putInt("pos1", position1);
            arguments.putInt("pos2", position2);
            arguments.putLong("roleId", roleId);
            arguments.putSerializable("columninfo", columnInfo);
        }
    }

    /**
     * A channel already set through setChannel is kept, while columnInfo is always replaced from
     * the arguments and becomes null if absent.
     */
    private void restoreArguments()
    {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Channel channel = (Channel) arguments.get("channel");
            columnInfo = (ColumnInfo) arguments.get("columninfo");
            if (channel != null && this.channel == null) {
                this.channel = channel;
                modId = arguments.getInt("modId");
                eventId = arguments.getInt("eventId");
                position1 = arguments.getInt("pos1");
                position2 = arguments.getInt("pos2");
                roleId = arguments.getLong("roleId");
            }
        }
    }

    /**
     * A channel must come from here or from the arguments before the view is created.
     */
    public void setChannel(Channel channel){
        this.channel = channel;
    }
    @Override
    public void refresh()    {
    }

    /**
     * Handles the five events registered in onActivityCreated.
     */
    @Override
    public void eventProc(EventId eventId, Object event) {
        switch (eventId) {
            case ON_CLOSE_INFORMATION_TAGS:
            {
                Activity activity = getActivity();
                // Topic pages (buttonType 4) outside the main activity close themselves.
                if (activity != null && !(activity instanceof MainActivity) && channel.buttonType == 4) {
                    activity.finish();
                }
                break;
            }
            case ON_COLUMNINFO_CHANGE:
            {
                if (event != null && event instanceof ColumnInfo) {
                    // Only a matching column id copies the subscribe flag, on the main handler.
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ColumnInfo temp = (ColumnInfo) event;
                            if (getView() != null && getActivity() != null && columnInfo != null && columnInfo.f_columnId == temp.f_columnId) {
                                columnInfo.f_isSubscribed = temp.f_isSubscribed;
                                bindColumnInfo();
                            }
                        }
                    });
                }
                break;
            }
            case ON_MAIN_ROLE_CHANGE:
            {
                // DNF job channels fetch new job parameters and rebind the job header when the
                // main role changes.
                if (Channel.isDNFJob(channel.type)) {
                    DnfJobChannelConfigScene scene = new DnfJobChannelConfigScene();
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int flag, int errCode, String msg, JSONObject response, Object userData) {
                            if (flag == 0 && errCode == 0) {
                                if (response != null) {
                                    //params数据要替换
                                    channel.param = response.optString("data");
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            bindJobHeader();
                                        }
                                    });
                                }
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
                break;
            }
            case ON_JOB_SUBSCRIBE_STATE_CHANGE:
                // For game id 10014, a subscribe change for this channel updates its stored JSON
                // and the leading row when it has f_type 6.
                if (gameItem != null && gameItem.f_gameId == 10014 && channel != null && event != null && event instanceof Channel) {
                    if (infos != null && infos.size() > 0) {
                        final Channel tmpChannel = (Channel) event;
                        if (channel.channelId == tmpChannel.channelId) {
                            channel.originJson = tmpChannel.originJson;

                            InformationBean infomationBean = infos.get(0);
                            if (infomationBean.f_type == 6) {
                                infomationBean.f_param = tmpChannel.originJson;
                            }
                        }
                    }
                }
                break;
            case ON_INFO_TAB_VISIBLE_CHANGE:
                // Counts only while this tab is the visible one: hiding closes the interval and
                // showing opens a new one.
                if (event instanceof Boolean) {
                    boolean newVisibility = (Boolean) event;
                    if (getUserVisibleHint()) {
                        if (!newVisibility) {
                            if (visibleStart > 0) {
                                visibleDuration += System.currentTimeMillis() - visibleStart;
                            }
                            visibleStart = 0;
                        } else {
                            visibleStart = System.currentTimeMillis();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.league_info_button) { //Launch league
            startActivity(new Intent(getActivity(), GameLeagueActivity.class));
        }
    }

    /**
     * Shows channel.banners in the banner view, or hides it when empty or invalid; skipped when
     * detached or without a view.
     */
    private void refreshBanners() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(channel.banners)) {
            try {
                JSONArray banners = new JSONArray(channel.banners);
                bannerView.setItems(toJsonObjectList(banners));
            } catch (JSONException e) {
                bannerView.hide();
            }
        } else {
            bannerView.hide();
        }
    }

    /**
     * Null entries from optJSONObject are kept.
     */
    private List<JSONObject> toJsonObjectList(JSONArray jsonArray) {
        List<JSONObject> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i ++) {
                list.add(jsonArray.optJSONObject(i));
            }
        }
        return list;
    }
    /**
     * Adds in order a blank placeholder, the banner, the league header, the ad header, the
     * recommended users and the operation ads; without a context nothing is added.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void initHeaders() {
        Context context = getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            View headerView = inflater.inflate(R.layout.list_item_information_header_view, null);
            bannerView = (BannerView) headerView.findViewById(R.id.header_view);
            // A bare ImageView with data 1 sits before the banner header.
            listView.addHeaderView(new ImageView(getContext()), Integer.valueOf(1), true);
            bannerView.configure(getChildFragmentManager(), channel.channelId, channel.bannerType, eventId, modId, position1, position2, swipeRefreshLayout);
            listView.addHeaderView(headerView);

            //联赛
            if (leagueAdapter == null) {
                leagueAdapter = new LeagueHeaderView(getActivity(), leagueModels);
            }
            listView.addHeaderView(leagueAdapter.inflate2(listView, true));

            //广告
            adHeaderView = LayoutInflater.from(context).inflate(R.layout.information_ad_header_view, null);
            adHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks use the ad JSON stored by bindAdView; before any ad is bound they do
                    // nothing.
                    Object tag = v.getTag(R.id.ad_enter_tag);
                    if (tag != null) {
                        HomePageFunction homePageFunction = new HomePageFunction(tag);
                        Jumper.jumpWithGame(getActivity(), gameItem, homePageFunction);
                        EventReporter.reportBannerEvent149600(tag.toString());
                    }
                }
            });

            adImgDivLayout = adHeaderView.findViewById(R.id.img_div_layout);
            adImageView = (ImageView) adHeaderView.findViewById(R.id.ad_img_view);
            adDivider = adHeaderView.findViewById(R.id.ad_divider);
            adDivider.setVisibility(View.GONE);
            adShadow = adHeaderView.findViewById(R.id.ad_shadow);

            // A rebuilt view binds the last ads again.
            if (adArray != null) {
                bindAdView(adArray);
            }

            listView.addHeaderView(adHeaderView);
            initRecommendHeader();
            initOpAdsHeader();
        }
    }

    /**
     * Only DNF job channels get the job header; it is added before the column header.
     */
    private void initJobHeaderIfDnf() {
        if (Channel.isDNFJob(channel.type)) {
            addJobHeader();
        }
    }

    private void addJobHeader(){
        Context context = getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            jobHeaderView = inflater.inflate(R.layout.info_header_job, null);
            listView.addHeaderView(jobHeaderView);


            bindJobHeader();
        }
    }

    /**
     * Creates the horizontal recommended-user list, hands it the parent view pager found in this
     * fragment's view, and opens a user's profile on tap; it needs getView to be non-null.
     */
    private void initRecommendHeader() {
        Context context = getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            recommendHeaderView = (ViewGroup) inflater.inflate(R.layout.info_header_recommend, null);
            recommendListView = (InsideHorizontalListView) recommendHeaderView.findViewById(R.id.horizontal_listview);
            recommendListView.setAdapter(new RecommendUserListAdapter(getActivity()));
            listView.addHeaderView(recommendHeaderView);

            {
                ParentViewPager viewPager = (ParentViewPager) getView().findViewById(R.id.tgt_information_viewpager);
                recommendListView.setParentViewPager(Arrays.asList(viewPager));
            }
            recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommonHeaderItem item = (CommonHeaderItem) parent.getAdapter().getItem(position);
                    ComAvatarViewGroup.openProfile(getActivity(), item);
                }
            });
        }
    }

    /**
     * Starts hidden and binds any operation ads kept from an earlier view.
     */
    private void initOpAdsHeader() {
        Context context = getContext();
        if (context != null) {
            opAdsView = new InfoOpAdsColumnView(context);
            opAdsView.setupList();
            opAdsView.setAdsVisibility(View.GONE);
            listView.addHeaderView(opAdsView);
            bindOpAds(opAdsArray);
        }
    }

    /**
     * Shows one item per array entry and keeps the array for rebinding, or hides the block for
     * null or empty input.
     */
    private void bindOpAds(JSONArray jsonArray) {
        if (opAdsView != null) {
            if (jsonArray != null && jsonArray.length() != 0) {
                opAdsView.setAdsVisibility(View.VISIBLE);
                opAdsArray = jsonArray;
                List<ItemInfo2> adDataList = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    ItemInfo2 itemInfo2 = ItemInfo2.fromJson(jsonArray.optJSONObject(index));
                    adDataList.add(itemInfo2);
                }
                opAdsView.setAdsItems(adDataList);
            }
            else {
                opAdsView.setAdsVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the job header from channel.param; any parse or view error hides and removes the
     * header. A tap opens a page through Jumper, with openParam extended by the job URL, a pattern
     * flag and the title.
     */
    private void bindJobHeader(){
        try {
            Context context = getContext();
            if (context != null) {
                JSONObject pJsonObject = new JSONObject(channel.param);

                TextView jobName = (TextView) jobHeaderView.findViewById(R.id.tv_header_job);
                TextView jobDesc = (TextView) jobHeaderView.findViewById(R.id.tv_header_desc);
                TextView jobAfter = (TextView) jobHeaderView.findViewById(R.id.tv_header_entry);

                ImageView jobIcon = (ImageView) jobHeaderView.findViewById(R.id.iv_header_job);

                jobName.setText(pJsonObject.optString("roleJob"));
                jobDesc.setText(pJsonObject.optString("preText"));
                jobAfter.setText(pJsonObject.optString("afterText"));

                ImageLoader.getInstance().displayImage(pJsonObject.optString("roleIcon"), jobIcon);

                jobHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject openParams = new JSONObject(pJsonObject.optString("openParam"));
                            openParams.put("iJobUrl", pJsonObject.optString("jobUrl"));
                            openParams.put("iJobPattern", true);
                            openParams.put("title", pJsonObject.optString("roleJob"));

                            HomePageFunction function = new HomePageFunction("{}");
                            function.params = openParams;
                            function.routeType = 10005;
                            function.url = "com.tencent.gamehelper.ui.league.LeagueActivity";

                            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                            Jumper.jumpWithGame(context, gameItem, function);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jobHeaderView != null) {
                jobHeaderView.setVisibility(View.GONE);
                listView.removeHeaderView(jobHeaderView);
            }
        }
    }

    /**
     * Column channels (buttonType 3) give channel id 0 and their id as column id: channel 42 with
     * buttonType 3 gives 0 and 42, any other type gives 42 and 0.
     */
    private long getInfoChannelId(Channel channel) {
        if (channel == null || channel.buttonType == 3) {
            return 0;
        }
        return channel.channelId;
    }
    private long getInfoColumnId(Channel channel) {
        if (channel == null || channel.buttonType != 3) {
            return 0;
        }
        return channel.channelId;
    }

    /**
     * For hero channels whose originJson has a heroUrl or a param, puts a new type-6 row at the
     * top, replacing one already there; bad JSON adds nothing.
     */
    private void addHeroHeader() {
        if (Channel.isHero(channel.parenType)) {
            try {
                JSONObject jsonParam = new JSONObject(channel.originJson);
                String heroUrl = jsonParam.optString("heroUrl");
                String param = jsonParam.optString("param");
                // True whenever heroUrl or param is non-empty.
                if (!TextUtils.isEmpty(heroUrl) || (TextUtils.isEmpty(heroUrl) && !TextUtils.isEmpty(param))) {
                    if (infos.size() > 0) {
                        InformationBean infomationBean = infos.get(0);
                        if (infomationBean.f_type == 6) {
                            infos.remove(infomationBean);
                        }
                    }
                    InformationBean informationBean = new InformationBean();
                    informationBean.f_infoId = -System.currentTimeMillis();
                    informationBean.f_param = channel.originJson;
                    informationBean.f_type = 6;
                    infos.add(0, informationBean);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pagers handed to the adapter through ChannelPageData.
     */
    private List<ParentViewPager> pagers = new ArrayList<>();

    /**
     * Null and already registered pagers are ignored.
     */
    public void registerPager(ParentViewPager pager) {
        if (pager != null && !pagers.contains(pager)) {
            pagers.add(pager);
        }
    }
}
