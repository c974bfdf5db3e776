/*
 * Shows a mobile-game weapon's detail page as a list of prebuilt section views, with a title bar
 * that fades in as the user scrolls. An item id and zone context arrive in a view URI built by
 * launch and are read back by parseIntent. After a short delay the detail JSON is fetched. The
 * first usable response fills the overview, property and damage sections and starts three side
 * requests: usage stats, series rewards and comment counts. Each result updates its own section or
 * adds and removes views in the shared itemViews list, which the adapter shows in order after
 * notifyDataSetChanged. Scroll offsets pass through updateScrollAlpha and applyAlpha to set the
 * title bar's opacity.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.dslist.CallbackHandler;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.comment.CommentBinder;
import com.tencent.gamehelper.ui.comment.CommentData;
import com.tencent.gamehelper.ui.comment.CommentView;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.items.SeriesProgressItem;
import com.tencent.qt.sns.activity.collector.model.SeriesListLoader;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesRewardSection;
import com.tencent.qt.sns.activity.info.ex.framework.JsonConverter;
import com.tencent.qt.sns.activity.info.ex.framework.ListLoader;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshListView;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.mobile.comment.WeaponSeriseInfoScene;
import com.tencent.qt.sns.mobile.comment.CommentType;
import com.tencent.qt.sns.mobile.wiki.proxy.QueryWeaponUsageProto;
import com.tencent.qt.sns.utils.UrlUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.downloader.Downloader;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手游百科——武器详情
 */
public class MobileWeaponWikiDetailActivity extends CFTitleBarActivity {

    /**
     * Both fields are assigned by ButterKnife.bind in initData and are null before it runs; the
     * generated binding sets them back to null on unbind.
     */
    @BindView(R.id.scrollview) DSPullRefreshListView mScrollView;
    @BindView(R.id.comment_view) CommentView commentView;

    private UserMobileZoneContextEx mobileZoneContext;
    private String itemId;
    /**
     * -1 means no detail response has been parsed yet. loadWeaponDetail parses only while it is -1
     * and replaces it with the gun_info level.
     */
    private int level = -1;
    /**
     * Holds the detail's "times" value, which the compare button passes on; it stays null until a
     * detail response is parsed.
     */
    private String usageTimes;

    /**
     * alphaRate is the last rate accepted by updateScrollAlpha, and lastAlphaRate is the last one
     * applied by applyAlpha. Both start at 0, which matches the transparent bar set up in
     * setupTitleBarAlpha.
     */
    private float alphaRate;
    private float lastAlphaRate;
    private int titleBarColor;
    /**
     * This is not the bar's own height. setupTitleBarAlpha sets it to 250 dp in pixels minus the
     * title bar height, which is the scroll distance over which the bar becomes fully opaque.
     */
    private int titleBarHeight;

    private String title = "武器详情";
    private SeriesRewardSection seriesAdapter;
    private ItemBuilder seriesItemBuilder;

    /**
     * The same list object is handed to adapter, so adding or removing views here changes the rows
     * shown once notifyDataSetChanged is called.
     */
    List<View> itemViews = new ArrayList<>();
    ViewListAdapter adapter = new ViewListAdapter();

    // 查看属性
    private ItemPropertyView propertyView;

    // 查看用处
    private ItemUsageView usageView;

    // 查看总览
    private ItemOverview overviewView;

    // 伤害分析
    private ItemDamageView damageView;

    /**
     * It is built once in initViews but goes into itemViews only when the series request returns
     * rewards.
     */
    private View seriesView;

    /**
     * The page opens through an ACTION_VIEW intent on the URI from buildDetailUri, not an explicit
     * class, so it relies on that scheme and authority resolving to this activity. The from value
     * is used only for the statistics report.
     */
    public static void launch(Context context, UserMobileZoneContextEx mobileZoneContext, String itemId, String from) {
        String uriStr = buildDetailUri(mobileZoneContext, itemId);
        TLog.v("MobileWeaponWikiDetailActivity", "launch uriStr:" + uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);

        Properties properties = new Properties();
        properties.setProperty("from", from);
        StatUtil.report("火线百科_武器详情页", properties);
    }

    /**
     * The itemId query key must match the one parseIntent reads back. The zone parameters appended
     * by BattleDisplayUtils are read back by parseMobileZoneContextEx.
     */
    protected static String buildDetailUri(UserMobileZoneContextEx mobileZoneContext, String itemId) {
        Uri.Builder builder = new Uri.Builder().scheme(AppContextHolder.getContext().getString(R.string.schema_page)).
                authority(AppContextHolder.getContext().getString(R.string.mobile_weapon_wiki_detail)).
                appendQueryParameter("itemId", itemId);
        BattleDisplayUtils.appendMobileZoneParams(builder, mobileZoneContext);
        return builder.build().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scroll_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("武器详情");
        TitleBarUtil.applyDefaultTheme(titleBar);
        // Starts the bar transparent; only scrolling, through updateScrollAlpha, makes it opaque.
        setupTitleBarAlpha();
        addTitleButton("对比", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an item id the comparison page is not opened, but the click is still
                // reported. usageTimes is still null if the detail has not loaded yet.
                if (!TextUtils.isEmpty(itemId)) {
                    MobileWeaponWikiActivity.start(MobileWeaponWikiDetailActivity.this, mobileZoneContext, itemId, usageTimes);
                }
                Properties properties = new Properties();
                properties.setProperty("from", "武器详情");
                StatUtil.report("火线百科_武器对比点击", properties);
            }
        }).setTextColor(getResources().getColor(R.color.common_color_12));
    }

    /**
     * Any parse failure is swallowed, leaving itemId and mobileZoneContext null. A null or empty
     * itemId makes loadWeaponDetail hide the loading indicator and show the load error.
     */
    protected void parseIntent(Intent intent) {
        try {
            Uri uri = IntentUriParser.parse(intent);
            mobileZoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
            itemId = uri.getQueryParameter("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs before the load is scheduled, so itemId and mobileZoneContext are already set when
        // loadWeaponDetail reads them.
        parseIntent(getIntent());
        mScrollView.setRefreshEnabled(false);
        mScrollView.setLoadMoreEnabled(false);
        mScrollView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Child 0 is the first visible row. Its top goes negative as the list scrolls up,
                // so the fade follows it while the header row (position 0) is on screen and is full
                // once that row has left.
                if (view.getChildAt(0) != null) {
                    int scrollY = view.getChildAt(0).getTop();
                    TLog.d("MobileWeaponWikiDetailActivity", "onScroll scrollY=" + scrollY + "  firstVisibleItem:" + firstVisibleItem);
                    updateScrollAlpha(scrollY, firstVisibleItem);
                }
            }
        });

        // The list stays hidden until a usable detail response arrives, and showLoadError hides it
        // again.
        mScrollView.setVisibility(View.INVISIBLE);

        // 创建各个ItemView
        overviewView = new ItemOverview(this);
        usageView = new ItemUsageView(this);
        propertyView = new ItemPropertyView(this);
        damageView = new ItemDamageView(this);

        seriesItemBuilder = SimpleItemBuilder.create(R.layout.layout_series_item, SeriesProgressItem.class);
        seriesAdapter = new SeriesRewardSection(this, seriesItemBuilder);
        seriesView = seriesAdapter.createView(null, true);

        // Row order is overview, usage, property, damage, then a 9 dp spacer. loadSeriesData
        // inserts the series view at index 1, and a response with no damage rows removes the
        // damage view.
        itemViews.add(overviewView);
        itemViews.add(usageView);
        itemViews.add(propertyView);
        itemViews.add(damageView);

        View divider = new View(this);
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(AppContextHolder.getContext(), 9)));
        itemViews.add(divider);

        adapter.setItems(itemViews);
        mScrollView.setAdapter2(adapter);
        mScrollView.getListView().addFooterView(ItemViewFactory.createColorDivider(this, 46, R.color.transparent));
        showLoading();
        // The fetch starts 200 ms later on the main thread. hideLoading in the result callback
        // ends the indicator shown just above.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWeaponDetail();
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        // Runs before super so the comment panel is gone before teardown; hideComment checks
        // commentView for null because it may never have been bound.
        hideComment();
        super.onDestroy();
    }

    private void setupTitleBarAlpha() {
        // Example: if 250 dp is 750 px and the title bar is 150 px, titleBarHeight becomes 600, so
        // the bar is fully opaque once the header row has scrolled up 600 px.
        int titleBarHeight0 = TitleBar.getTitleHeight(this);
        titleBarHeight = DisplayUtils.dpToPx(AppContextHolder.getContext(), 250) - titleBarHeight0 ;
        titleBarColor = getResources().getColor(R.color.title_bar_bg_color);
        if (titleBar.getBackground2() != null) {
            // mutate() gives this bar its own drawable state, so changing its alpha does not touch
            // other users of the same drawable. Without a second background, the bar is repainted
            // through refreshTitleBar instead.
            titleBar.getBackground2().mutate().setAlpha(0);
        } else {
            refreshTitleBar();
        }
    }


    /**
     * Maps the header row's offset to an opacity rate from 0 to 1, roughly |scrollY| /
     * titleBarHeight. Example with titleBarHeight 600: scrollY -150 gives 1 - 450/600 = 0.25,
     * while -600 or beyond, or any first visible row past 0, gives 1. When titleBarHeight is 0
     * nothing changes, which also avoids dividing by zero.
     */
    private void updateScrollAlpha(int scrollY,int firstVisibleItem) {
        int maxValue = titleBarHeight;
        float rate = 0;
        int absValue = Math.abs(scrollY);
        if (maxValue != 0) {
            if (firstVisibleItem > 0){
                rate = 1;
            } else if (absValue <= maxValue) {
                rate = 1 - (float) (maxValue - absValue) / maxValue;
            }else{
                rate = 1;
            }


            if (rate < 0) {
                rate = 0;
            } else if (rate > 1) {
                rate = 1;
            }
            // Changes under 0.03 from the last accepted rate are ignored, so tiny scroll steps do
            // not repaint the bar.
            if (Math.abs(rate - alphaRate) < 0.03f) {
                return;
            }
            alphaRate = rate;
            applyAlpha(rate);
        }

    }

    private void applyAlpha(float rate) {
        // A second filter. A rate within 0.11 of 0.5 is always applied; any other rate is skipped
        // when it is within 0.03 of the last applied one.
        if (Math.abs(rate - 0.5f) > 0.11f && Math.abs(rate - lastAlphaRate) < 0.03f) {
            return;
        }
        lastAlphaRate = rate;
        if (titleBar.getBackground2() != null) {
            // Example: rate 0.5 gives (int) 127.5 = 127.
            int alpha = (int) (lastAlphaRate * 255);
            titleBar.getBackground2().mutate().setAlpha(alpha);
            TLog.d("MobileWeaponWikiDetailActivity", "alpha:" + alpha + "lastRate:" + lastAlphaRate);
        } else {
            // Without a second background the base color is scaled channel by channel, alpha
            // included. At rate 0.5, alpha, red, green and blue are each halved, so the bar fades
            // toward transparent black.
            int color = titleBarColor - 0;
            int newColor = Color.argb((int) (Color.alpha(color) * rate), (int) (Color.red(color) * rate), (int) (Color.green(color) *
                    rate), (int) (Color.blue(color) * rate));
            titleBar.setBackgroundColor(newColor);
        }
    }

    private void showComment(){
        commentView.setVisibility(View.VISIBLE);
    }

    private void hideComment(){
        if(commentView !=null){
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * Results are handled on the main thread because they touch views. A missing item id ends
     * loading at once and shows the error toast.
     */
    private void loadWeaponDetail() {
        if (!TextUtils.isEmpty(itemId)) {

            new ListLoader(UrlUtils.resolveUrl(WikiHelper.detailUrl + itemId)).load(true, new ListLoader.ResultListener() {
                @Override
                public void onResult(final Downloader.ResultCode resultCode, final JSONObject json) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // FROM_LOCAL and SUCCESS both count as usable data; any other result
                            // code shows the error.
                            if (resultCode == Downloader.ResultCode.FROM_LOCAL || resultCode == Downloader.ResultCode.SUCCESS) {
                                mScrollView.setVisibility(View.VISIBLE);
                                try {
                                    int ret = json.getInt("code");
                                    if (ret == 0) {
                                        // Once a response has set level, later callbacks skip
                                        // everything below. If parsing throws before level is set,
                                        // a later callback starts the side requests again.
                                        if (level == -1) {
                                            // These three requests start before the info block is
                                            // parsed, so they run even when the parse below fails.
                                            loadUsageData();
                                            loadSeriesData();
                                            loadComments();
                                            {
                                                JSONObject infoObj = json.getJSONObject("info");
                                                Map<String, Object> infoMap = JsonConverter.toMap(infoObj);
                                                {
                                                    WikiData.WikiDetail detail = new WikiData.WikiDetail();
                                                    // Keys map onto WikiDetail fields exactly as
                                                    // written: name to title, desc to category, gtype to
                                                    // description, hero to level, times to image and
                                                    // collect_point to heroTag. Missing keys fall back
                                                    // to the defaults given.
                                                    detail.id = MapUtils.getStringOrDefault(infoMap, "id", "");
                                                    detail.title = MapUtils.getStringOrDefault(infoMap, "name", "");
                                                    detail.category = MapUtils.getStringOrDefault(infoMap, "desc", "");
                                                    detail.description = MapUtils.getStringOrDefault(infoMap, "gtype", "");
                                                    detail.level = NumberUtils.parseInt(MapUtils.getStringOrDefault(infoMap, "hero", "0"));
                                                    detail.image = MapUtils.getStringOrDefault(infoMap, "times", "0");
                                                    detail.heroTag = MapUtils.getStringOrDefault(infoMap, "collect_point", "");
                                                    usageTimes= detail.image;
                                                    // Each price element is cast to String. An element
                                                    // that is not a String throws and ends in
                                                    // showLoadError through the catch below.
                                                    List priceList = JsonConverter.toList(infoObj.getJSONArray("price"));
                                                    detail.prices = new ArrayList<String>();
                                                    for (int j = 0; j < priceList.size(); ++j) {
                                                        detail.prices.add((String) priceList.get(j));
                                                    }

                                                    JSONObject gunInfoObj = json.getJSONObject("gun_info");
                                                    Map<String, Object> gunInfo = JsonConverter.toMap(gunInfoObj);
                                                    {
                                                        WikiData.WikiGroup group = new WikiData.WikiGroup();
                                                        // The level read here also sets the usage rank, the
                                                        // overview tag and the property theme.
                                                        level = NumberUtils.parseInt(MapUtils.getStringOrDefault(gunInfo,
                                                                "level", "0"));
                                                        title = detail.title;
                                                        if (!TextUtils.isEmpty(title)) {
                                                            setTitle(title);
                                                        }
                                                        usageView.setRank(level);
                                                        overviewView.setLevelTag(level);
                                                        overviewView.setItem(detail);
                                                        group.count = NumberUtils.parseInt(MapUtils.getStringOrDefault(gunInfo,
                                                                "proficient_num", "0"));
                                                        List<Object> g = JsonConverter.toList(gunInfoObj.getJSONArray("list"));
                                                        group.items = new ArrayList<WikiData.WikiItem>();
                                                        for (int j = 0; j < g.size(); ++j) {
                                                            Map itemMap = (Map) g.get(j);
                                                            WikiData.WikiItem item = new WikiData.WikiItem();
                                                            item.name = MapUtils.getStringOrDefault(itemMap, "name", "");
                                                            String type = MapUtils.getString(itemMap, "base_data");
                                                            // Entries whose base_data string is empty are left
                                                            // out of the property group.
                                                            if (!type.isEmpty()) {
                                                                item.type = NumberUtils.parseInt(MapUtils.getStringOrDefault(itemMap,
                                                                        "base_data", "0"));
                                                                item.priceTypes = MapUtils.getIntegerList(itemMap, "data");
                                                                group.items.add(item);
                                                            }

                                                        }

                                                        // 属性
                                                        propertyView.applyLevelTheme(level);
                                                        propertyView.setProperties(group);

                                                    }

                                                    List<Object> g = JsonConverter.toList(json.getJSONArray("damage"));
                                                    List<WikiData.WikiInfo> damages = new ArrayList<>();

                                                    for (int j = 0; j < g.size(); ++j) {
                                                        Map itemMap = (Map) g.get(j);
                                                        WikiData.WikiInfo item = new WikiData.WikiInfo();
                                                        item.name = MapUtils.getStringOrDefault(itemMap, "name", "");
                                                        // Damage rows with no data tags are dropped.
                                                        item.tags = MapUtils.getList(itemMap, "data");
                                                        if (item.tags != null && item.tags.size() > 0) {
                                                            damages.add(item);
                                                        }
                                                    }

                                                    // If no damage row remains, the damage section is
                                                    // removed from the list rather than shown empty.
                                                    if (damages.size() > 0) {
                                                        damageView.setDamages(damages);
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        itemViews.remove(damageView);
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                }
                                            }

                                        }

                                    } else {
                                        showLoadError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showLoadError();
                                }
                            } else {
                                showLoadError();
                            }
                        }
                    });
                }
            });
        } else {
            hideLoading();
            showLoadError();
        }
    }

    private void loadComments() {
        // The current account's userId is parsed to a long. The scene looks up comment info for
        // that user, the mobile-weapon comment type and this itemId.
        WeaponSeriseInfoScene commentIdScene = new WeaponSeriseInfoScene(NumberUtils.parseLong(AccountMgr.getInstance().getPlatformAccountInfo
                ().userId), 20003, CommentType.MOBILE_WEAPON, itemId);

        commentIdScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object rspObj) {
                TLog.i("MobileWeaponWikiDetailActivity", "CFCommentIdScene onNetEnd, result:" + errType + ", returnCode:" + errCode);
                // The network callback can arrive after the activity is destroyed; it returns
                // early then, and on any nonzero error type or code.
                if (isDestroyed() || errType != 0 || errCode != 0) {
                    return;
                }
                try {
                    final JSONObject data2 = data.getJSONObject("data");
                    if (data2 != null) {
                        // View work is posted to the main thread. optInt and optString give 0 or
                        // an empty string for missing fields, so liked is true only when like
                        // equals 1.
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showComment();
                                CommentBinder commentBinder  = new CommentBinder();
                                commentBinder.bindView(commentView);
                                CommentData commentData = new CommentData();
                                commentData.infoId = data2.optInt("iInfoId");
                                commentData.commentSource = 1;
                                commentData.likeCount = data2.optString("likes");
                                commentData.commentCount = data2.optString("comments");
                                commentData.liked = (data2.optInt("like") == 1);
                                commentView.setCommentInfo(commentData);
                                commentBinder.bindData(MobileWeaponWikiDetailActivity.this, commentData);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        SceneCenter.getInstance().sendAsync(commentIdScene);
    }

    /**
     * Does not hide the loading indicator itself; every caller has already called hideLoading.
     */
    private void showLoadError() {
        showToast("获取数据异常，请稍后再试");
        mScrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Requires mobileZoneContext to be non-null. It is called only after a successful detail
     * parse.
     */
    private void loadUsageData() {
        QueryWeaponUsageProto.Param param = new QueryWeaponUsageProto.Param();
        param.uuid = mobileZoneContext.uuid;
        param.areaId = mobileZoneContext.areaId;
        param.platType = mobileZoneContext.platId;
        param.gameOpenId = mobileZoneContext.gameOpenId;
        String userName = mobileZoneContext.userName + " | " + mobileZoneContext.areaName;
        // The role label reads "userName | areaName" and is shown before the usage request
        // answers.
        usageView.setRole(userName);
        adapter.notifyDataSetChanged();

        // weaponId is the numeric form of itemId.
        param.weaponId = NumberUtils.parseInt(itemId);

        new QueryWeaponUsageProto().execute(param, new SuccessCallback<QueryWeaponUsageProto.Result>() {
            @Override
            public void onSuccess(QueryWeaponUsageProto.Result value) {
                // If the result has no weaponInfo, or the request fails, the usage section keeps
                // only the role label.
                if (value.weaponInfo != null) {
                    usageView.setWeaponInfo(value.weaponInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    private void loadSeriesData(){
        Bundle args = new Bundle();
        BattleDisplayUtils.putMobileZoneContextEx(args, mobileZoneContext);
        BadgeUtil.putUrl(args, BadgeUtil.getWeaponListUrl(mobileZoneContext, itemId));

        SeriesListLoader loader = new SeriesListLoader();
        loader.load(this, args, seriesItemBuilder, true, null, new CallbackHandler<PageResult>() {
            @Override
            public void handleSuccess(PageResult pageResult) {
                if(!isDestroyed_()){
                    // Removing first keeps the series view from appearing twice if results arrive
                    // more than once. It is then put back at index 1, right after the overview,
                    // only when there are rewards.
                    itemViews.remove(seriesView);
                    if(!CollectionUtils.isEmpty(pageResult.items)){
                        itemViews.add(1,seriesView);
                    }
                    adapter.notifyDataSetChanged();
                    seriesAdapter.setRewards(pageResult.items);
                }
            }

            @Override
            public void handleError(int code, String msg) {

            }
        });
    }

    /**
     * Serves a fixed list of prebuilt views. Each position always returns the same View and
     * convertView is ignored, so rows are never recycled between positions. The list is shared by
     * reference with the activity.
     */
    static class ViewListAdapter extends BaseAdapter {
        List<View> items;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public void setItems(List<View> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public View getItemAt(int position) {
            // An unset list or an out-of-range position yields null instead of throwing.
            return items != null && position >= 0 && position < getCount() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when views are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemAt(position);
        }
    }
}
