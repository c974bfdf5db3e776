/*
 * Shows the daily mobile battle report for the player or, when self_or_friend is 2, for a friend,
 * and lets the player share a picture of it. The page is opened through a view URI built from the
 * zone context; initViews parses that URI back, adds the fixed header views, and 200 ms later
 * requests the report. The callback fills the header views and the best-gun adapter, or shows a
 * message when there is no report. The mode and zone context, stored as fields, decide which views
 * exist and are reused by the click handlers and the request.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.protocol.cfm_game_proxy_protos.TodayBestGunsInfo;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.guest.GuestHomeHelper;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserTodayMatchInfoProtocol;
import com.tencent.qt.sns.mobile.battle.view.ItemViewFactory;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleUserCapacityCompareView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleUserInfoHeaderView;
import com.tencent.qt.sns.mobile.battle.view.MobileBattleUserTodayMatchInfoView;
import com.tencent.qt.sns.mobile.battle.view.MobileTodayMatchExceedFriendsView;
import com.tencent.qt.sns.mobile.battle.view.UserGunRankItemViewHolder;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiDetailActivity;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * selfOrFriend, zoneContext and sourceFrom are set from the intent URI in parseIntent before any
 * view or request uses them.
 */
public class MobileTodayMacthInfoReportActivity extends CFTitleBarActivity {
    public int selfOrFriend = 1; // 1：自己, 2：好友

    @BindView(R.id.xListView)
    ListView mListView;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.share_view)
    FrameLayout share_view;

    private BestGunsAdapter bestGunsAdapter;
    private MobileBattleUserInfoHeaderView headerView;
    private MobileBattleUserTodayMatchInfoView matchInfoView;
    private MobileBattleUserCapacityCompareView capacityCompareView;
    private View bestGunView;
    private View dividerView;

    private MobileTodayMatchExceedFriendsView exceedFriendsView;
    private UserMobileZoneContextEx zoneContext;
    /**
     * True until the single delayed retry in setupContent runs, so a failed intent parse is
     * retried once and the second failure shows the error.
     */
    private boolean firstLoad = true;
    private String sourceFrom;

    /**
     * Starts the page indirectly: the intent carries only the report URI, and parseIntent reads
     * the same query parameters back.
     */
    public static void launch(Context context, UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        String uriStr = buildReportUri(zoneContext, selfOrFriend);
        TLog.v("MobileTodayMacthInfoReportActivity", "launch uriStr:" + uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * 今日战报页
     */
    public static String buildReportUri(UserMobileZoneContextEx zoneContext, int selfOrFriend) {
        // Scheme comes from the schema_page string resource and the authority names the page; the
        // zone fields are appended afterwards by BattleDisplayUtils.
        Uri.Builder builder = new Uri.Builder().scheme(AppContextHolder.getContext().getString(R.string.schema_page)).authority("cfm_today_battle_report").appendQueryParameter("self_or_friend", NumberUtils.asString(selfOrFriend));
        BattleDisplayUtils.appendMobileZoneParams(builder, zoneContext);
        return builder.build().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_battle_today_report_activity_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupContent();
    }

    /**
     * Called again from its own delayed runnable when parsing fails the first time. Both views
     * start hidden here and only become visible once a report arrives.
     */
    private void setupContent() {
        resetListView();
        boolean ret = parseIntent();
        TLog.i("MobileTodayMacthInfoReportActivity", String.format("[onCreate] parseIntent=%s", ret));
        // On the first failure it waits 2000 ms and retries; on the second it shows "failed to get
        // role info" and keeps the list and share area hidden.
        if (!ret) {
            if (firstLoad) {
                showLoading();
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        firstLoad = false;
                        setupContent();
                    }
                }, 2000);
            } else {
                setTitle("今日战单");
                showTitle("获取角色信息失败！");
                mListView.setHeaderDividersEnabled(false);
                mListView.setFooterDividersEnabled(false);
                share_view.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
            return;
        }

        // Headers are added before setAdapter, which older ListView versions require.
        trackPageView();
        setupTitleBar();
        addHeaderViews();

        bestGunsAdapter = new BestGunsAdapter(activity);
        mListView.setAdapter(bestGunsAdapter);
        // The report request runs 200 ms after the views are set up, on the main thread.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestTodayMatchInfo();
            }
        }, 200);
    }

    private void trackPageView() {
        Properties properties = new Properties();
        properties.setProperty("self_or_friend", NumberUtils.asString(selfOrFriend));
        StatUtil.reportEvent("手游战绩_今日战单", properties);

        // A from=notify query parameter marks a page opened from a push notification, counted as a
        // separate event.
        if ("notify".equals(sourceFrom)) {
            StatUtil.reportSimpleEvent("手游战绩_今日战单_推送_点击");
        }
    }

    /**
     * Returns true only when a URI was found and its zone context has a non-empty gameOpenId; any
     * exception while parsing is printed and counts as failure.
     */
    private boolean parseIntent() {
        boolean ret = false;
        try {
            Uri uri = IntentUriParser.getUri(getIntent());
            if (uri != null) {
                // A missing self_or_friend value falls back to 1, the player's own report.
                selfOrFriend = NumberUtils.parseInt(uri.getQueryParameter("self_or_friend"), 1);
                zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
                sourceFrom = uri.getQueryParameter("from");
                if (TextUtils.isEmpty(zoneContext.gameOpenId)) {
                    ret = false;
                } else {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills mListView, btn_share and share_view, which setupContent touches first through
        // resetListView.
        ButterKnife.bind(this,this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    private void setupTitleBar() {
        TitleBarUtil.applyDefaultTheme(titleBar);
        if (selfOrFriend == 2) {
            setTitle("Ta的今日战单");
        } else {
            setTitle("今日战单");
        }

        // The history button passes on the same zone context and mode, so a friend's page opens
        // that friend's history.
        addTitleButton("历史战单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MobileBattleHistoryMatchReportActivity.launch(activity, zoneContext, selfOrFriend);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void resetListView() {
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        share_view.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Header order is fixed: user header, then for the player's own report the exceed-friends view
     * with a 1 dp divider, match scores, a 10 dp gap, capacity comparison, a 10 dp gap, the
     * "today's best guns" section title and a 1 dp divider; the adapter rows follow.
     */
    private void addHeaderViews() {
        headerView = new MobileBattleUserInfoHeaderView(activity);
        headerView.resetViews();

        headerView.setBackgroundResource(R.drawable.mobile_user_info_bg);
        if (selfOrFriend == 2) {
            // Only a friend's header is clickable and opens that friend's guest home page.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuestHomeHelper.openGuestHomePage(MobileTodayMacthInfoReportActivity.this, zoneContext, 20003);
                }
            });
        }

        mListView.addHeaderView(headerView);

        if (selfOrFriend == 1) {
            // The exceed-friends view exists only in self mode, so the request callback checks it
            // for null before use.
            exceedFriendsView = new MobileTodayMatchExceedFriendsView(activity, zoneContext);
            mListView.addHeaderView(exceedFriendsView);

            dividerView = createSpacerView(activity, 1);
            mListView.addHeaderView(dividerView);
        }

        matchInfoView = new MobileBattleUserTodayMatchInfoView(activity);
        mListView.addHeaderView(matchInfoView);

        // -- block
        mListView.addHeaderView(createSpacerView(activity, 10));
        capacityCompareView = new MobileBattleUserCapacityCompareView(activity);
        mListView.addHeaderView(capacityCompareView);

        // -- block
        mListView.addHeaderView(createSpacerView(activity, 10));
        bestGunView = ItemViewFactory.createSectionHeader(activity, "今日最佳枪械");
        mListView.addHeaderView(bestGunView);

        // -- divider
        mListView.addHeaderView(createSpacerView(activity, 1));

        // -- bind data
        headerView.bindUserInfo(zoneContext.level, zoneContext.userName, zoneContext.rankName, zoneContext.headUrl);
    }

    /**
     * Called only for the player's own report after a successful load, so a friend's report never
     * offers sharing.
     */
    public void showShareButton() {
        share_view.setVisibility(View.VISIBLE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureAndShare();
            }
        });
    }

    /**
     * Draws the list as it currently measures into a bitmap the same size as the list, stamps it
     * and hands it to the share helper.
     */
    public void captureAndShare() {
        int height = mListView.getHeight();
        int width = mListView.getWidth();
        int expandHeight = 0;
        int expandWidth = 0;
        // RGB_565 has no alpha channel, so the background colour is painted first to fill the area
        // under the list's transparent parts.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(width + expandWidth, height + expandHeight, Bitmap.Config.RGB_565);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
        // 设置背景
        android.graphics.Paint mPaint = new android.graphics.Paint();
        mPaint.setColor(getResources().getColor(R.color.mobile_gray_light_bg));
        canvas.drawRect(new android.graphics.RectF(0, 0, width + expandWidth, height + expandHeight), mPaint);
        canvas.save();
        canvas.translate(0, 0);

        mListView.draw(canvas);
        canvas.restore();


        // 画底部贴图
        Bitmap mark = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_stamp);
        // The stamp is placed flush with the bottom-right corner: for a 1080 by 1800 list and a
        // 200 by 100 stamp it is drawn at x 880, y 1700.
        canvas.drawBitmap(mark, width + expandWidth - mark.getWidth(), height + expandHeight - mark.getHeight(), null);
        ShareUtils.shareImage(this, bmp, getClass().getName(), ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());

    }

    private View createSpacerView(Context context, int dpHeight) {
        int height = DisplayUtils.dp2px(context, dpHeight);

        View v = new View(context);
        // Rows added to a ListView need AbsListView layout params; the width fills the list and
        // only the dp height varies.
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        return v;
    }

    private void requestTodayMatchInfo() {
        showLoading();

        // Request parameters come from the zone context parsed from the intent plus the signed-in
        // account's uuid.
        MobileBattleUserTodayMatchInfoProtocol.TodayMatchParam param = new MobileBattleUserTodayMatchInfoProtocol.TodayMatchParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platId = zoneContext.platId;
        param.uuid = CfAccountHelper.getInstance().getCfAccountUuid();
        param.selfOrFriend = selfOrFriend;

        new MobileBattleUserTodayMatchInfoProtocol().execute(param, new SuccessCallback<MobileBattleUserTodayMatchInfoProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserTodayMatchInfoProtocol.Result result) {
                hideLoading();

                // All report views are filled only when the result carries a report, and the list
                // becomes visible only then.
                if (result != null && result.userTodayMatchInfoReport != null) {
                    if (selfOrFriend == 1) {
                        showShareButton();
                    }

                    if (exceedFriendsView != null) {
                        exceedFriendsView.setExceedCount(NumberUtils.intValue(result.userTodayMatchInfoReport.exceed_friend_num));
                    }
                    matchInfoView.setScores(result.userTodayMatchInfoReport.composite_score, result.userTodayMatchInfoReport.ladder_match_score, result.userTodayMatchInfoReport.gold_coin, result.userTodayMatchInfoReport.experience);
                    capacityCompareView.setCompareItems(result.userTodayMatchInfoReport.capacity_compare);
                    bestGunsAdapter.setGuns(result.userTodayMatchInfoReport.today_best_gun_list);

                    mListView.setVisibility(View.VISIBLE);
                }

                // A missing report means no games today: the message is shown as the title and the
                // list stays hidden.
                if (result == null || result.userTodayMatchInfoReport == null) {
                    showTitle("你今天还没打过游戏,所以还没战单,\n赶紧去玩一局吧!");
                    mListView.setVisibility(View.GONE);
                } else {
                    // An empty or absent best-gun list is replaced by a single placeholder row
                    // showing the empty view.
                    if (result.userTodayMatchInfoReport.today_best_gun_list == null || result.userTodayMatchInfoReport.today_best_gun_list.size() == 0) {
                        onHide();
                        showEmptyGuns();
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                hideLoading();
                showTitle(errorMsg);
                mListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A one-element list holding null makes getCount return 1 and getView return the shared empty
     * view for that row.
     */
    private void showEmptyGuns() {
        List<TodayBestGunsInfo> list = new ArrayList<>();
        list.add(null);
        bestGunsAdapter.setGuns(list);
    }


    /**
     * Rows come from the guns list; a null entry is the placeholder for "no guns today" and is
     * drawn by the single EmptyView built in the constructor.
     */
    class BestGunsAdapter extends BaseAdapter {
        List<TodayBestGunsInfo> guns = new ArrayList<>();
        private Context context;
        private EmptyView emptyView;

        public BestGunsAdapter(Context context) {
            this.context = context;
            emptyView = new EmptyView(context);
            emptyView.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The placeholder row is a third of the screen height, for example 640 px on a 1920 px
            // screen.
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.getScreenHeight(context) / 3));
            emptyView.setHintText("小兄弟不靠枪也能打天下\n牛B轰轰哦！");
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public int getCount() {
            return guns != null ? guns.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getGunInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public TodayBestGunsInfo getGunInfo(int pos) {
            return guns != null ? guns.get(pos) : null;
        }

        /**
         * Replaces the contents of the one list owned by the adapter instead of keeping the
         * caller's list, then redraws the rows.
         */
        public void setGuns(List<TodayBestGunsInfo> tmp) {
            guns.clear();
            guns.addAll(tmp);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TodayBestGunsInfo gun = getGunInfo(position);
            // The empty view has no tag, so if it is later passed back as convertView the tag
            // check below inflates a new gun row instead of reusing it.
            if (gun == null) {
                return emptyView;
            }

            UserGunRankItemViewHolder holder = null;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof UserGunRankItemViewHolder)) {
                holder = new UserGunRankItemViewHolder();
                convertView = View.inflate(context, R.layout.mobile_battle_user_gun_rank_item, null);
                holder.tv_rank_num = (TextView) convertView.findViewById(R.id.tv_rank_num);
                holder.tv_gun_name = (TextView) convertView.findViewById(R.id.tv_gun_name);
                holder.tv_killed = (TextView) convertView.findViewById(R.id.tv_killed);
                holder.tv_kd = (TextView) convertView.findViewById(R.id.tv_kd);
                holder.tv_win_percent_count = (TextView) convertView.findViewById(R.id.tv_win_percent_count);
                holder.pb_win = (ProgressBar) convertView.findViewById(R.id.pb_win);
                holder.iv_rank_tag = (ImageView) convertView.findViewById(R.id.iv_rank_tag);
                holder.iv_gun = (ImageView) convertView.findViewById(R.id.iv_gun);

                convertView.setTag(holder);
            } else {
                holder = (UserGunRankItemViewHolder) convertView.getTag();
            }

            // Ranks 1 to 3 get a medal background with white number; any other rank uses dark text
            // and an INVISIBLE medal so the number keeps its position. Every branch sets colour
            // and visibility because rows are recycled.
            int rank = NumberUtils.intValue(gun.order);
            holder.tv_rank_num.setTextColor(Color.parseColor("#ffffff"));
            holder.iv_rank_tag.setVisibility(View.VISIBLE);
            if (rank == 1) {
                holder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_1);
            } else if (rank == 2) {
                holder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_2);
            } else if (rank == 3) {
                holder.iv_rank_tag.setBackgroundResource(R.drawable.mobile_rank_3);
            } else {
                holder.tv_rank_num.setTextColor(Color.parseColor("#3f3f3f"));
                holder.iv_rank_tag.setVisibility(View.INVISIBLE);
            }
            holder.tv_rank_num.setText(NumberUtils.asString(gun.order));

            WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(gun.gun_info.gun_icon_id), holder.iv_gun, R.drawable.gun_default_icon);
            holder.tv_gun_name.setText(StringUtils.toText(gun.gun_info.gun_name));
            holder.tv_killed.setText(String.format("死亡: %d", NumberUtils.intValue(gun.killed)));
            holder.tv_kd.setText(String.format("KD值: %.2f", NumberUtils.floatValue(gun.k_d)));
            holder.tv_win_percent_count.setText(NumberUtils.asString(gun.kill));

            // progress relative to the kills of the first-ranked gun
            int progress = 0;
            // Progress is this gun's kills as a percentage of the first gun's kills, for example
            // 10 kills against 40 gives 25; it stays 0 when either count is 0, which also avoids
            // dividing by zero.
            if (NumberUtils.intValue(gun.kill) != 0 && NumberUtils.intValue(guns.get(0).kill) != 0) {
                progress = (int) (NumberUtils.intValue(gun.kill) * 100.0f / NumberUtils.intValue(guns.get(0).kill));
            }
            holder.pb_win.setProgress(progress);

            // The listener is set on every bind so a recycled row opens the weapon wiki page of
            // the gun it now shows, and only when that gun has gun_info.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (gun.gun_info != null) {
                            MobileWeaponWikiDetailActivity.launch(BestGunsAdapter.this.context, zoneContext, NumberUtils.asString(gun.gun_info.gun_id), "今日战单");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
    }

}
