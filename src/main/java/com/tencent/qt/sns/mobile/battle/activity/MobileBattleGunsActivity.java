/*
 * Loads and shows a paged ranking of one player's guns in a mobile game zone. The screen is opened
 * by a view URI that carries the zone context and a self-or-friend flag. initExtras reads that URI
 * and closes the screen when the account id or open id is missing. Otherwise it wires the
 * pull-to-refresh list and calls loadRank for all gun types, sorted by kills. Each page that has
 * rows adds the headers once, fills the top gun and the title from the first row, then replaces or
 * appends the adapter rows. The offset and finished fields carry the paging state from one request
 * to the next, and list scrolling drives a fade of the title bar.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.CFPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.log.TLog;
import com.tencent.common.ui.titlebar.TitleBarCompat;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.protocol.cfm_game_proxy_protos.GunInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GunsRankInfo;
import com.tencent.protocol.cfm_game_proxy_protos.gun_data_dimensions;
import com.tencent.protocol.cfm_game_proxy_protos.gun_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.GunOption;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserGunsRankProtocol;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleGunInfoView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleGunMatchInfoView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleRankHeaderView;
import com.tencent.qt.sns.mobile.battle.view.UserGunRankItemViewHolder;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiDetailActivity;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import okio.ByteString;

/**
 * The activity implements both listener interfaces so that the list's scroll events and pull-up
 * events come straight back to it.
 */
public class MobileBattleGunsActivity extends CFTitleBarActivity implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2 {

    private static final String TAG = "MobileBattleGunsActivity";
    /**
     * A value of 1 selects the player's own titles and any other value selects the friend titles.
     * initExtras falls back to 1 when the query parameter is absent or does not parse.
     */
    public int selfOrFriend = 1;
    private String userId;

    @BindView(R.id.listview)
    CFPullToRefreshListView mPullToRefreshListView;
    @BindView(R.id.iv_tag)
    ImageView iv_tag;

    private UserMobileZoneContextEx zoneContext;
    private MobileBattleGunInfoView gunInfoView;
    private MobileBattleGunMatchInfoView gunMatchInfoView;
    private MobileBattleRankHeaderView rankHeaderView;
    private GunsRankAdapter adapter;
    private ListView listView;
    /**
     * Guards initHeaders so that the four header views and the adapter are created once, even
     * though every non-empty page calls it.
     */
    private boolean headersAdded;
    /**
     * gunType and dimension hold the filter that the sort header set last, so a pull-up fetches
     * the next page with that same filter.
     */
    private int gunType;
    private int dimension;
    /**
     * Set from the first row of the first non-empty page. While it is non-null, later pages and
     * sort changes leave the header views and the title alone.
     */
    private GunInfo gunInfo;

    /**
     * The last alpha that updateTitleBar applied. A new value closer than 0.03 to it is dropped,
     * which avoids redrawing on every scroll event.
     */
    private float scrollAlpha;
    /**
     * Stays 0 until initHeaders sets it to 120dp. While it is 0, the fade point in updateTitleBar
     * is also 0 and the method returns early, so scrolling before the headers exist does nothing.
     */
    private int headerHeight;
    private  int titleBarColor;
    /**
     * The last alpha written to the title bar background by updateTitleAlpha.
     */
    private float titleAlpha;

    /**
     * Sends an ACTION_VIEW intent with the built URI, so the target is chosen by the scheme and
     * host in that URI. initExtras on the receiving side reads back the same parameters.
     */
    public static void launch(Context activity, UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        String uriStr = buildUri(zoneContext, selfOrFriend);
        TLog.v(TAG, "launch uriStr:" + uriStr);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uriStr));
        activity.startActivity(i);
    }

    /**
     * Takes the scheme and host from string resources, then appends self_or_friend and the zone
     * parameters. initExtras parses those parameters back with parseMobileZoneContextEx.
     */
    protected static String buildUri(UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.host_cfm_battle_guns))
                .appendQueryParameter("self_or_friend", NumberUtils.toStr(selfOrFriend));
        BattleDisplayUtils.appendMobileZoneParams(builder,zoneContext);

        return builder.build().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // Binding fills mPullToRefreshListView and iv_tag. initExtras and initHeaders both
        // dereference these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.battle_guns_fragment_layout;
    }

    @Override
    protected void initPreViews() {
        super.initPreViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("枪械数据");
        refreshTitleBar();

        TitleBarUtil.setDividerVisible(titleBar, false);
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // Any parse failure is caught here. The guard below then closes the screen if it left
        // userId or the zone context incomplete.
        try {
            Uri data = IntentUriParser.getUri(getIntent());
            zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(data);
            selfOrFriend = NumberUtils.parseInt(data.getQueryParameter("self_or_friend"), 1);
            userId = CfAccountHelper.getInstance().getCfAccountUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an account uuid, a zone context and a game open id there is nothing to request,
        // so the screen finishes and returns before any view is wired up or any load starts.
        if (TextUtils.isEmpty(userId) || zoneContext == null || TextUtils.isEmpty(zoneContext.gameOpenId)) {
            finish();
            return;
        }

        if(selfOrFriend == 1){
            setTitle("枪械数据");
        } else {
            setTitle("Ta的枪械数据");
        }
        reportUsage();

        // Moves the tag image down by the title bar height so that it sits just below the bar.
        FrameLayout.LayoutParams tagLp = (FrameLayout.LayoutParams) iv_tag.getLayoutParams();
        tagLp.topMargin = TitleBarCompat.getTitleHeightCompat(activity);

        listView = (ListView) mPullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Pull-up stays off until the first response says whether more pages exist.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setDividerDrawable(null);
        mPullToRefreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) this);
        mPullToRefreshListView.setOnScrollListener((AbsListView.OnScrollListener)this);

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // ListView positions count the header views as well, so subtracting them gives
                    // the adapter index. For example, with four headers, position 4 becomes row 0.
                    // A click on a header gives a negative index and is ignored.
                    position -= ((ListView) mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
                    if (position < 0) {
                        return;
                    }
                    GunsRankInfo gunsRankInfo = adapter.getRankInfo(position);
                    // The placeholder row added by showEmptyRank is null, so the null check stops
                    // a click on the empty view from opening a detail screen.
                    if (gunsRankInfo != null && gunsRankInfo.gun_info != null) {
                        MobileWeaponWikiDetailActivity.launch(activity, zoneContext, NumberUtils.toStr(gunsRankInfo.gun_info.gun_id), "枪械数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The tag stays hidden until initHeaders shows it, which happens when the first page with
        // rows arrives.
        iv_tag.setVisibility(View.GONE);

        showLoading();
        // The start filter is stored in the fields as well as passed to loadRank, so a later
        // pull-up reuses it.
        gunType = gun_type.GUN_TYPE_ALL.getValue();
        dimension = gun_data_dimensions.GUN_DATA_DIMENSIONS_KILL.getValue();
        loadRank(true, gun_type.GUN_TYPE_ALL.getValue(), gun_data_dimensions.GUN_DATA_DIMENSIONS_KILL.getValue());
    }

    private void reportUsage() {
        Properties properties = new Properties();
        properties.setProperty("self_or_friend", NumberUtils.toStr(selfOrFriend));
        StatUtil.report("手游战绩_枪械数据", properties);
    }

    /**
     * Returns the top of the first visible child. It is 0 at rest and goes negative as the list
     * scrolls up, and updateTitleBar takes its absolute value. It also returns 0 when the list has
     * no children.
     */
    public int getScrollY() {
        return listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
    }

    /**
     * Adds the headers in this order: gun info, match info, a 10dp spacer and the sort header.
     * onItemClick subtracts their count. The adapter is created here too, which is why the
     * loadRank callbacks check adapter for null before the first page with rows.
     */
    private void initHeaders() {
        if(headersAdded){
            return;
        }
        headersAdded = true;
        gunInfoView = new MobileBattleGunInfoView(activity);
        listView.addHeaderView(gunInfoView);

        gunMatchInfoView = new MobileBattleGunMatchInfoView(activity);
        listView.addHeaderView(gunMatchInfoView);

        listView.addHeaderView(createSpacerView());

        rankHeaderView = new MobileBattleRankHeaderView(activity);
        // A sort change stores the new filter and reloads with refresh set to true. That clears
        // the offset, and the result replaces the rows instead of appending to them.
        rankHeaderView.setSortListener(new MobileBattleRankHeaderView.SortListener() {
            @Override
            public void onSortChanged(int gunType, int dimension) {
                MobileBattleGunsActivity.this.gunType = gunType;
                MobileBattleGunsActivity.this.dimension = dimension;
                loadRank(true, gunType, dimension);
            }
        });
        listView.addHeaderView(rankHeaderView);

        // The fade in updateTitleBar runs over 20% of this height, so about 24dp of scrolling
        // takes the bar from clear to opaque.
        headerHeight = DisplayUtils.dp2px(activity, 120);

        adapter = new GunsRankAdapter(activity);
        mPullToRefreshListView.setAdapter(adapter);

        titleBarColor = getResources().getColor(R.color.title_bar_bg_color);

        // Starts the title bar background fully clear when a second background exists. Otherwise
        // it falls back to refreshTitleBar.
        if(titleBar.getBackground2() != null){
            titleBar.getBackground2().mutate().setAlpha(0);
        } else {
            refreshTitleBar();

        }


        iv_tag.setVisibility(View.VISIBLE);
    }

    /**
     * With refresh set to true the offset is cleared, so the request starts at the first page.
     * Otherwise the request sends the cursor from the previous response. Each response replaces
     * offset and finished and picks the pull mode.
     */
    private void loadRank(final boolean refresh, int gunType, int dimensions) {
        if (refresh) {
            this.offset = null;
        }

        MobileBattleUserGunsRankProtocol.GunsRankParam param = new MobileBattleUserGunsRankProtocol.GunsRankParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = userId;
        param.gunType = gunType;
        param.dataDimensions = dimensions;
        param.offset = this.offset;

        new MobileBattleUserGunsRankProtocol().execute(param, new SuccessCallback<MobileBattleUserGunsRankProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserGunsRankProtocol.Result result) {
                hideLoading();
                if (result == null) {
                    return;
                }
                // The offset and finished flag are stored before the row list is checked, so even
                // an empty page moves the cursor forward.
                offset = result.offset;
                finished = result.isFinish;

                // Once the server reports the end, pull-up is turned off. Otherwise PULL_FROM_END
                // allows the next page to be loaded from the bottom of the list.
                if (finished) {
                    setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                if (result.gunsRankInfoList != null && result.gunsRankInfoList.size() > 0) {
                    initHeaders();

                    if(gunInfo == null){
                        // The first row of the ranked list is treated as the signature gun. It
                        // fills both header views and the title, but only while gunInfo is still
                        // unset.
                        gunMatchInfoView.showRankInfo(result.gunsRankInfoList.get(0));
                        gunInfo = result.gunsRankInfoList.get(0).gun_info;
                        gunInfoView.showGunIcon(gunInfo);

                        if(selfOrFriend == 1) {
                            setTitle(String.format("招牌枪: %s", StringUtils.toText(gunInfo.gun_name)));
                        } else {
                            setTitle(String.format("Ta的招牌枪: %s", StringUtils.toText(gunInfo.gun_name)));
                        }
                    }

                    // A refresh replaces the rows and a pull-up appends them.
                    if (refresh) {
                        adapter.setData(result.gunsRankInfoList);
                    } else {
                        adapter.appendData(result.gunsRankInfoList);
                    }
                    TitleBarUtil.applyDefaultTheme(titleBar);
                    refreshTitleBar();
                } else if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                    // An empty page from pull-up keeps the rows already shown.
                    if (refresh) {
                        showEmptyRank();
                    }
                } else {
                    // Nothing has ever been shown, so the headers and adapter do not exist yet,
                    // and the message goes into the title instead.
                    showTitle("没有相关枪械!");
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoading();
                // A failure turns pull-up off, so no more pages load until a sort change reloads
                // from the start.
                setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                    // A failed pull-up keeps the rows already shown.
                    if (refresh) {
                        showEmptyRank();
                    }
                } else {
                    // With no rows to keep, the server's error message is shown in the title.
                    showTitle(errMsg);
                }
            }
        });
    }

    /**
     * Posts the work to the main thread, whichever thread the callback runs on. onRefreshComplete
     * ends any running pull indicator before the new mode is set.
     */
    private void setRefreshMode(final PullToRefreshBase.Mode mode) {
        MainThreadHandler.get().post(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
                mPullToRefreshListView.setMode(mode);
            }
        });
    }

    /**
     * Builds a 10dp strip that separates the match info header from the sort header.
     */
    private View createSpacerView() {
        int height = DisplayUtils.dp2px(activity, 10);
        View v = new View(activity);
        v.setBackgroundColor(getResources().getColor(R.color.common_color_6));
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * Maps the first child's top to a title bar alpha. For example, with a 240px header the fade
     * point is 48px, so scrollY -24 gives 1 - (48-24)/48 = 0.5, 0 gives 0, and anything past 48
     * gives 1. Past the second list item, the bar is always opaque, because the first child no
     * longer belongs to the top header.
     */
    private void updateTitleBar(int scrollY, int firstVisableItem) {
        int scroll = headerHeight;
        TLog.v(TAG, "updateTitleBar scrollY:" + scrollY + ";headerHeight:" + scroll);
        // the title bar fades in over the first 20% of the header height
        int firstFadeInScrollPoint = (int) (scroll * 0.20);
        scrollY = Math.abs(scrollY);
        if (firstFadeInScrollPoint == 0) {
            return;
        }
        float alpha;
        if (firstVisableItem > 1) {
            alpha = 1.0f;
        }else if (scrollY <= firstFadeInScrollPoint) {
            alpha = 1 - (firstFadeInScrollPoint - scrollY) / (float) firstFadeInScrollPoint;
        } else {
            alpha = 1.0f;
        }
        // Clamps the alpha to 0..1 before it is compared with the last value or applied.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        if(Math.abs(alpha - scrollAlpha) < 0.03f){
            return;
        }
        scrollAlpha = alpha;

        updateTitleAlpha(alpha);

        // The tag background fades the opposite way, so it is opaque while the title bar is clear.
        iv_tag.getBackground().mutate().setAlpha((int) ((1-alpha) * 255));
    }

    /**
     * For any alpha inside 0..1, the outer test is false, so the 0.03 skip here applies only to
     * values outside that range. updateTitleBar already filters small changes with scrollAlpha.
     */
    public void updateTitleAlpha(float alpha){

        if(Math.abs(alpha - 0.5f) > 0.51f){
            if(Math.abs(alpha - titleAlpha) < 0.03f){
                return;
            }
        }
        titleAlpha = alpha;
        if (titleBar.getBackground2() != null) {
            titleBar.getBackground2().mutate().setAlpha((int) (titleAlpha * 255));
        } else {
            // Without a second background, every channel of the title color is scaled by alpha.
            // For example, 0xFF336699 at 0.5 gives argb(127, 25, 51, 76).
            int color = titleBarColor;
            int argb = Color.argb((int) (Color.alpha(color) * alpha), (int) (Color.red(color) * alpha),
                    (int) (Color.green(color) * alpha), (int) (Color.blue(color) * alpha));
            titleBar.setBackgroundColor(argb);
        }
    }

    /**
     * Replaces the rows with a single null entry. getView draws the shared empty view for it, and
     * onItemClick ignores it.
     */
    private void showEmptyRank() {
        List<GunsRankInfo> gunRankInfoList = new ArrayList<>();
        gunRankInfoList.add(null);
        adapter.setData(gunRankInfoList);
    }

    /**
     * The server's paging cursor from the last response. A null value means the next request
     * starts at the first page.
     */
    public  ByteString offset;
    private  boolean finished = false;
    /**
     * Left empty because the pull mode is only ever set to DISABLED or PULL_FROM_END.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Loads the next page with the current filter. loadRank appends the rows because refresh
        // is false.
        loadRank(false, gunType, dimension);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisableItem, int visableItemCount, int i2) {
        // Runs on every scroll event. Changes below the thresholds in updateTitleBar are dropped
        // there.
        int scrollY = getScrollY();
        TLog.d(TAG, "onScroll scrollY:" + scrollY + ";firstVisableItem:"+firstVisableItem);
        updateTitleBar(scrollY, firstVisableItem);

    }

    /**
     * Rows may contain a null placeholder. Each row's bar is scaled against data.get(0), the first
     * row of the ranking, so the top gun fills the bar.
     */
    static class GunsRankAdapter extends BaseAdapter {
        List<GunsRankInfo> data = new ArrayList<>();
        private Context context;
        private EmptyView emptyView;

        public GunsRankAdapter(Context context) {
            this.context = context;
            // One empty view, a third of the screen tall, is built once and returned for every
            // null row.
            this.emptyView = new EmptyView(context);
            emptyView.setBackgroundColor(context.getResources().getColor(R.color.mobile_gray_bg));
            emptyView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, (int) DisplayUtils.getScreenHeight(context) / 3));
            emptyView.setHintText("没有相关枪械!");
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getRankInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        public GunsRankInfo getRankInfo(int position) {
            // The data list is set at construction and is only cleared or added to, so only an
            // out-of-range position can make get fail.
            return data != null ? data.get(position) : null;
        }

        /**
         * Copies the given rows into the list the adapter already owns. Both callers in this file
         * pass non-null lists.
         */
        public void setData(List<GunsRankInfo> mDatas) {
            data.clear();
            data.addAll(mDatas);
            notifyDataSetChanged();
        }

        public void appendData(List<GunsRankInfo> mDatas) {
            data.addAll(mDatas);
            notifyDataSetChanged();
        }

        public  List<GunsRankInfo> getData(){
            return  data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GunsRankInfo gunsRankInfo = getRankInfo(position);
            if (gunsRankInfo == null) {
                return emptyView;
            }
            UserGunRankItemViewHolder viewHolder;
            // convertView may be the shared empty view, which has no holder tag. In that case a
            // fresh row is inflated instead of casting the tag.
            if (convertView == null || (convertView.getTag() == null) || !(convertView.getTag() instanceof UserGunRankItemViewHolder)) {
                viewHolder = new UserGunRankItemViewHolder();
                convertView = View.inflate(context, R.layout.mobile_battle_user_gun_rank_item, null);
                viewHolder.tv_rank_num = (TextView) convertView.findViewById(R.id.tv_rank_num);
                viewHolder.tv_gun_name = (TextView) convertView.findViewById(R.id.tv_gun_name);
                viewHolder.tv_killed = (TextView) convertView.findViewById(R.id.tv_killed);
                viewHolder.tv_kd = (TextView) convertView.findViewById(R.id.tv_kd);
                viewHolder.tv_win_percent_count = (TextView) convertView.findViewById(R.id.tv_win_percent_count);
                viewHolder.tv_progress_title = (TextView) convertView.findViewById(R.id.tv_progress_title);
                viewHolder.pb_win = (ProgressBar) convertView.findViewById(R.id.pb_win);
                viewHolder.iv_rank_tag = (ImageView) convertView.findViewById(R.id.iv_rank_tag);
                viewHolder.iv_gun = (ImageView) convertView.findViewById(R.id.iv_gun);
                viewHolder.right_content_view = convertView.findViewById(R.id.right_content_view);
                viewHolder.right_bottom_content_view = convertView.findViewById(R.id.right_bottom_content_view);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (UserGunRankItemViewHolder) convertView.getTag();
            }

            // The rank order picks the row style. Ranks 1 to 3 get a medal and white text, while
            // other ranks hide the medal with INVISIBLE, which keeps its space, and use dark text.
            // The colour and visibility are reset on every bind because row views are reused.
            int pos = NumberUtils.toInt(gunsRankInfo.order);
            viewHolder.tv_rank_num.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.iv_rank_tag.setVisibility(View.VISIBLE);
            if (pos == 1) {
                viewHolder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_1);
            } else if (pos == 2) {
                viewHolder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_2);
            } else if (pos == 3) {
                viewHolder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_3);
            } else {
                viewHolder.iv_rank_tag.setVisibility(View.INVISIBLE);
                viewHolder.tv_rank_num.setTextColor(Color.parseColor("#3f3f3f"));
            }

            viewHolder.tv_rank_num.setText(NumberUtils.toStr(gunsRankInfo.order));
            WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(gunsRankInfo.gun_info.gun_icon_id), viewHolder.iv_gun, R.drawable.gun_default_icon);
            viewHolder.tv_gun_name.setText(StringUtils.toText(gunsRankInfo.gun_info.gun_name));

            // These defaults stay when main_dimensions is null or matches no branch: empty
            // secondary texts, an empty bar, and the use time in minutes as the main value.
            int progressPercent = 0;
            String killedCount = "";
            String kd = "";
            String winPercent = String.format("%d分钟", NumberUtils.toInt(gunsRankInfo.use_time));
            // Height and bottom visibility are reset to the full layout on every bind, because the
            // use-time branch changes them on views that may be reused.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.right_content_view.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            viewHolder.right_bottom_content_view.setVisibility(View.VISIBLE);
            if (gunsRankInfo.main_dimensions != null) {
                // Each branch sets the label, the bar percent against row zero, two secondary
                // texts and the main value. A zero on either side gives 0, which avoids dividing
                // by zero. For example, 150 kills against a top value of 300 gives 100*150/300 =
                // 50.
                if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_KD.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_KD)));
                    // KD is a float, so the ratio is taken before scaling. For example, 1.2 / 2.4
                    // * 100 = 50.
                    progressPercent = (NumberUtils.toFloat(gunsRankInfo.k_d) == 0 || NumberUtils.toFloat(data.get(0).k_d) == 0) ? 0 : (int)(NumberUtils.toFloat(gunsRankInfo.k_d) / (float)NumberUtils.toFloat(data.get(0).k_d) * 100);
                    killedCount = String.format("击杀数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.kill)));

                    kd = String.format("死亡数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.killed)));
                    winPercent = String.format("%.1f", NumberUtils.toFloat(gunsRankInfo.k_d));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_KILL.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_KILL)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.kill) == 0 || NumberUtils.toInt(data.get(0).kill) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.kill) / NumberUtils.toInt(data.get(0).kill));
                    killedCount = String.format("死亡数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.killed)));

                    kd = String.format("KD值: %.1f", NumberUtils.toFloat(gunsRankInfo.k_d));
                    winPercent = BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.kill));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_KILLED.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_KILLED)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.killed) == 0 || NumberUtils.toInt(data.get(0).killed) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.killed) / NumberUtils.toInt(data.get(0).killed));
                    killedCount = String.format("击杀数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.kill)));

                    kd = String.format("KD值: %.1f", NumberUtils.toFloat(gunsRankInfo.k_d));
                    winPercent = BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.killed));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_RATE.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_RATE)));
                    progressPercent = (NumberUtils.toFloat(gunsRankInfo.head_shoot_rate) == 0 || NumberUtils.toFloat(data.get(0).head_shoot_rate) == 0) ? 0 : (int)(NumberUtils.toFloat(gunsRankInfo.head_shoot_rate) / (float)NumberUtils.toFloat(data.get(0).head_shoot_rate) * 100);
                    killedCount = String.format("击杀数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.kill)));

                    kd = String.format("爆头数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.head_shoot_num)));
                    // The rate is a fraction and is scaled for display, so 0.235 shows as 23.5%.
                    winPercent = String.format("%.1f%%", NumberUtils.toFloat(gunsRankInfo.head_shoot_rate) * 100);
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_NUM.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_HEAD_SHOOT_NUM)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.head_shoot_num) == 0 || NumberUtils.toInt(data.get(0).head_shoot_num) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.head_shoot_num) / NumberUtils.toInt(data.get(0).head_shoot_num));
                    killedCount = String.format("击杀数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.kill)));

                    kd = String.format("爆头率: %.1f%%", NumberUtils.toFloat(gunsRankInfo.head_shoot_rate) * 100);
                    winPercent = BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.head_shoot_num));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_SHOOT_NUM.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_SHOOT_NUM)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.shoot_num) == 0 || NumberUtils.toInt(data.get(0).shoot_num) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.shoot_num) / NumberUtils.toInt(data.get(0).shoot_num));
                    killedCount = String.format("命中人数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.hit_num)));

                    kd = String.format("命中率: %.1f%%", NumberUtils.toFloat(gunsRankInfo.hit_rate) * 100);
                    winPercent = BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.shoot_num));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_NUM.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_NUM)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.hit_num) == 0 || NumberUtils.toInt(data.get(0).hit_num) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.hit_num) / NumberUtils.toInt(data.get(0).hit_num));
                    killedCount = String.format("射击数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.shoot_num)));

                    kd = String.format("命中率: %.1f%%", NumberUtils.toFloat(gunsRankInfo.hit_rate) * 100);
                    winPercent = BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.hit_num));
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_RATE.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_HIT_RATE)));
                    progressPercent = (NumberUtils.toFloat(gunsRankInfo.hit_rate) == 0 || NumberUtils.toFloat(data.get(0).hit_rate) == 0) ? 0 : (int)(NumberUtils.toFloat(gunsRankInfo.hit_rate) / (float)NumberUtils.toFloat(data.get(0).hit_rate) * 100);
                    killedCount = String.format("射击数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.shoot_num)));

                    kd = String.format("命中人数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.hit_num)));
                    winPercent = String.format("%.1f%%", NumberUtils.toFloat(gunsRankInfo.hit_rate) * 100);
                } else if (NumberUtils.toInt(gunsRankInfo.main_dimensions) == gun_data_dimensions.GUN_DATA_DIMENSIONS_USE_TIME.getValue()) {
                    viewHolder.tv_progress_title.setText(String.format("%s: ", GunOption.dimensionLabel(gun_data_dimensions.GUN_DATA_DIMENSIONS_USE_TIME)));
                    progressPercent = (NumberUtils.toInt(gunsRankInfo.use_time) == 0 || NumberUtils.toInt(data.get(0).use_time) == 0) ? 0 : (int)(100.0F * NumberUtils.toInt(gunsRankInfo.use_time) / NumberUtils.toInt(data.get(0).use_time));
                    killedCount = String.format("使用次数: %s", BattleDisplayUtils.formatCount(NumberUtils.toInt(gunsRankInfo.use_num)));

                    winPercent = String.format("%d分钟", NumberUtils.toInt(gunsRankInfo.use_time));
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    viewHolder.right_bottom_content_view.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.tv_killed.setText(killedCount);
            viewHolder.tv_kd.setText(kd);
            viewHolder.tv_win_percent_count.setText(winPercent);
            // The bar receives the percent computed by the matching branch, or 0 when no branch
            // matched.
            viewHolder.pb_win.setProgress(progressPercent);
            return convertView;
        }
    }
}
