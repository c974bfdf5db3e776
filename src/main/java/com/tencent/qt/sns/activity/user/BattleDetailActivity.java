/*
 * Abstract activity that shows a player's battle record: a win/loss header, a key/value summary in
 * two columns, a per-mode list, military rank progress and a share-as-image action. Subclasses
 * supply parameters (validateParams), loading (tryLoadData) and the summary figures.
 * refreshBattleView renders whatever battleData holds, does nothing while it is null, and runs on
 * every resume. initViews closes the activity when validateParams leaves userId null or battleType
 * negative. initExtras uses the views bound in initData, attaches the adapter, empty view, rank
 * link and pull-to-refresh, then starts the first load.
 */
package com.tencent.qt.sns.activity.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.component.views.SpecialFontTextView;
import com.tencent.dslist.WrapContentListView;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.activity.user.stats.HistoryGameStats;
import com.tencent.qt.sns.activity.user.view.ShareTopView;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshScrollView;
import com.tencent.qt.sns.db.card.PlayerBattleStats;
import com.tencent.qt.sns.mobile.v3.proxy.PCGetVipProtocol;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.protocol.SuccessCallback;

import java.util.Map;
import java.util.Set;

/**
 * 战绩
 */
public abstract class BattleDetailActivity extends TitleBarActivity {
    protected String userId;
    protected int battleType;
    protected String areaName;
    protected String roleName;

    @BindView(R.id.layout_battle_top)
    protected View layout_battle_top;
    @BindView(R.id.layout_battle_all)
    protected View layout_battle_all;
    @BindView(R.id.pull_refresh_scrollview)
    protected SwipeRefreshScrollView swipeRefreshScrollView;
    @BindView(R.id.battleListView)
    protected WrapContentListView battleListView;
    @BindView(R.id.empty_battle_flow_layout)
    protected EmptyView empty_battle_flow_layout;
    @BindView(R.id.tv_total_play_count)
    protected TextView tv_total_play_count;
    @BindView(R.id.tv_win_rate)
    protected TextView tv_win_rate;
    @BindView(R.id.winRate_progress)
    protected ProgressBar winRate_progress;
    @BindView(R.id.army_progress)
    protected ProgressBar army_progress;
    @BindView(R.id.tv_fail_value)
    protected TextView tv_fail_value;
    @BindView(R.id.tv_tie_value)
    protected TextView tv_tie_value;
    @BindView(R.id.tv_win_value)
    protected TextView tv_win_value;
    @BindView(R.id.army_icon)
    protected ImageView army_icon;
    @BindView(R.id.tv_army_name)
    protected TextView tv_army_name;
    @BindView(R.id.tv_army_next_level)
    protected TextView tv_army_next_level;
    @BindView(R.id.tv_army_progress)
    protected TextView tv_army_progress;
    @BindView(R.id.right_layout)
    protected ViewGroup vBattalSummaryRightLayout;
    @BindView(R.id.left_layout)
    protected ViewGroup vBattalSummaryLeftLayout;
    @BindView(R.id.ic_share_stamp)
    protected View ic_share_stamp;

    /**
     * Stays null until set elsewhere; while null, refreshBattleView only stops the refresh
     * indicators.
     */
    protected HistoryGameStats battleData = null;
    /**
     * Created with the activity so initExtras can attach it to the list directly.
     */
    protected BattleDetailAdapter battleAdapter = new BattleDetailAdapter();

    /**
     * VIP info from the first successful lookup, reused by later shares so the protocol runs at
     * most once per successful result.
     */
    private VipInfo vipUser;

    @Override
    public void initViews() {
        validateParams();

        // Returning before super.initViews means nothing else is set up for an activity that is
        // already closing.
        if (userId == null || battleType < 0) {
            finish();
            return;
        }

        super.initViews();
    }

    /**
     * The pull-to-refresh listener takes false to mean no load was started, and then stops the
     * spinner itself.
     */
    protected abstract boolean tryLoadData(boolean silent);
    /**
     * Entries are laid out alternately in the left and right columns, in the map's iteration
     * order.
     */
    protected abstract Map<String, String> getSummaryMap();
    protected abstract int getTotalPlayCount();
    /**
     * Expected as a fraction, since refreshBattleView multiplies it by 100 for the percentage text
     * and the progress bar.
     */
    protected abstract double getWinRate();
    protected abstract void validateParams();
    protected abstract int getGameId();

    @Override
	protected void initData() {
		super.initData();
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from battleData on every resume, which also stops any running refresh indicator.
        refreshBattleView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cf_activity_battle_detail;
    }

    /**
     * One row of the per-mode list; the ViewBinding class fills its fields from
     * battle_mode_list_new_item.
     */
    public static class ChatItemViewHolder extends InflatedViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTile;
        @BindView(R.id.tv_play_count)
        TextView tvPlayCount;
        @BindView(R.id.tv_win_lose_count)
        TextView tvWinLoseCount;
        @BindView(R.id.tv_win_percent_count)
        TextView tvWinPercent;
        @BindView(R.id.pb_win)
        ProgressBar pbWin;

        @Override
        public int getLayoutResId() {
            return R.layout.battle_mode_list_new_item;
        }
    }

    public static class BattleDetailAdapter extends ListAdapterEx<ChatItemViewHolder, PlayerBattleStats>{

        /**
         * Delegates to bindViewHolder, which holds the row-filling logic.
         */
        @Override
        public void bindView(ChatItemViewHolder holder, PlayerBattleStats item, int position) {
            bindViewHolder((ChatItemViewHolder) holder, (PlayerBattleStats) item, position);
        }

        @Override
        public PlayerBattleStats getItem(int position) {
            return getBattleItem(position);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        public PlayerBattleStats getBattleItem(int position) {
            return (PlayerBattleStats) super.getItem(position);
        }

        public void bindViewHolder(ChatItemViewHolder holder, PlayerBattleStats data, int position) {
            // A null row leaves the holder showing whatever was bound to it before.
            if (data == null) {
                return;
            }

            double winRate = 0;
            // Avoids dividing by zero; for example, 3 wins out of 8 games gives 0.375, shown as
            // "37.50%" with progress 37.
            if (data.getTotalCount() > 0) {
                winRate = (double) data.winCount / data.getTotalCount();
            }

            holder.tvTile.setText(data.getModeName() + "模式");
            holder.tvPlayCount.setText(String.format("%d场", data.getTotalCount()));
            // Html.fromHtml renders the win and loss counts in different font colours.
            holder.tvWinLoseCount.setText(Html.fromHtml(String.format("胜<font color='#84b526'>%d</font>/负<font color='#e24242'>%d</font>",
                    data.winCount,
                    data.lostCount)));

            holder.tvWinPercent.setText(String.format("%.2f%%", winRate * 100));
            holder.pbWin.setProgress((int) (winRate * 100));
            // extraInfo is used as the mode icon URL, with the default icon as placeholder.
            WGImageLoader.displayImage(data.extraInfo, holder.ivIcon, R.drawable.image_default_icon);
        }
    }

    /**
     * Stops both the pull-down and footer indicators; the null check covers the case where view
     * binding did not happen.
     */
    protected void finishRefresh() {
        if (swipeRefreshScrollView != null) {
            swipeRefreshScrollView.setRefreshing(false);
            swipeRefreshScrollView.setFooterLoading(false);
        }
    }

	@Override
	protected void initExtras() {
        setTitle("战绩详情");
        // The share button is added only for the record's owner and on SDK levels above 10.
        if (getIntent().getBooleanExtra("isOwner", false) && Build.VERSION.SDK_INT > 10) {
            addIconButton(R.drawable.share_icon_dark_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClicked();
                }
            });
        }

        battleListView.setAdapter(battleAdapter);
        empty_battle_flow_layout.setVisibility(View.VISIBLE);
        empty_battle_flow_layout.setHintText((CharSequence) ("温馨提示：\n" +
                "1.太久没活跃的大区将无法统计哦\n" +
                "2.数据将在每天下午18:00进行更新 \n" +
                "3.部分模式暂无统计数据"));
        // The list shows the hint view whenever the adapter has no rows.
        battleListView.setEmptyView(empty_battle_flow_layout);

        army_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two game ids open a rank page; any other id makes the icon click do
                // nothing.
                if(getGameId() == 10011) {
                    ActivityLauncher.openWebView(BattleDetailActivity.this, "https://game.example/cfip/grade/militaryrankpc");
                } else if (getGameId() == 20003) {
                    ActivityLauncher.openWebView(BattleDetailActivity.this, "https://game.example/cfip/grade/militaryrank");
                }

            }
        });

        swipeRefreshScrollView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView refreshView) {
                // The list never pages, so load-more is disabled and onLoadMore is empty.
                return false;
            }

            @Override
            public void onRefresh2(SwipeRefreshBaseView refreshView) {
                // Reloads silently; if no load began, the spinner is stopped here because nothing
                // else will stop it.
                if (!tryLoadData(true)) {
                    finishRefresh();
                }
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView refreshView) {
            }
        });
        // First load, not silent.
        tryLoadData(false);

	}

    private void onShareClicked() {
        if (swipeRefreshScrollView != null && layout_battle_top != null) {
            // With cached VIP info the share view is built at once; otherwise a lookup runs behind
            // a loading indicator.
            if (vipUser != null) {
                showShareView(vipUser);
            } else {
                showLoading();
                PCGetVipProtocol.Param param = new PCGetVipProtocol.Param(userId);
                new PCGetVipProtocol().execute(param, new SuccessCallback<PCGetVipProtocol.Param>() {
                    @Override
                    public void onSuccess(PCGetVipProtocol.Param inParam) {
                        // If vipUser was already set, the share view is not built again here,
                        // which avoids a second share.
                        if (vipUser == null) {
                            showShareView(inParam.vipUser);
                            vipUser = inParam.vipUser;
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        hideLoading();
                        // On failure the share still goes ahead, without VIP info, unless earlier
                        // info exists.
                        if (vipUser == null) {
                            showShareView(null);
                        }
                    }
                });
            }
        }
    }

    private void showShareView(final VipInfo vipInfo) {
        final ShareTopView shareView = new ShareTopView(this);
        // The capture runs whenever bindData reports back, whatever its success flag.
        shareView.bindData(RoleManager.getInstance().getMainAccountByGameId(GameRoleUtils.toGameCode(getGameId())), areaName, roleName, vipInfo, new ResultCallback<Boolean>() {
            @Override
            public void onResult(boolean success, Boolean data) {
                captureAndShare(shareView);
            }
        });
    }

    /**
     * Draws one bitmap with the share header on top, the battle layout below it and an 80dp logo
     * footer at the bottom, then shares it. The height is the header height + (layout height - 2)
     * + logo height. For example, a 300px header, a 1500px layout and a 240px logo give 300 + 1498
     * + 240 = 2038px.
     */
    public void captureAndShare(ShareTopView shareView) {
        int layoutMaxHeight = layout_battle_all.getHeight() - 2;
        int width = layout_battle_all.getWidth();
        int logoHeight = DisplayUtils.dp2px(this, 80f);
        // Zero measure specs are UNSPECIFIED, so the header takes its natural height before being
        // laid out at the full width.
        shareView.measure(0, 0);
        shareView.layout(0, 0, width, shareView.getMeasuredHeight());

        // The stamp is visible only while the layout is drawn, so it appears in the image but not
        // on screen.
        ic_share_stamp.setVisibility(View.VISIBLE);
        Bitmap returnedBitmap = Bitmap.createBitmap(width, shareView.getMeasuredHeight() + layoutMaxHeight + logoHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(returnedBitmap);
        c.save();
        // The layout starts 2px above the header's bottom edge; the header is drawn afterwards at
        // the origin, so it paints over those overlapping rows.
        c.translate(0, shareView.getMeasuredHeight() - 2);
        layout_battle_all.draw(c);
        c.restore();

        shareView.draw(c);
        // Moves the origin to the footer position, just below the header and the clipped layout.
        c.translate(0, shareView.getMeasuredHeight() + layoutMaxHeight);

        View logoView = View.inflate(this, R.layout.include_share_bottom, null);
        // 1073741824 is 1 << 30, the MeasureSpec.EXACTLY mode bits, so these specs force exactly
        // width by logoHeight.
        logoView.measure(1073741824 + width, 1073741824 + logoHeight);
        logoView.layout(0, 0, width, logoHeight);
        logoView.draw(c);
        ic_share_stamp.setVisibility(View.INVISIBLE);
        // The class name is passed as the share source, together with the battle share action
        // value.
        ShareUtils.shareImage(this,
                returnedBitmap, getClass().getName(), ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());
    }

    protected void refreshBattleView() {
        finishRefresh();
        if (battleData != null) {
            swipeRefreshScrollView.onHide();
            Set<Map.Entry<String, String>> summaryItem = getSummaryMap().entrySet();
            // Both columns are cleared first so that repeated refreshes do not add duplicate rows.
            vBattalSummaryRightLayout.removeAllViews();
            vBattalSummaryLeftLayout.removeAllViews();
            int count = 0;
            for(Map.Entry<String, String> item : summaryItem) {
                // Even indexes go to the left and odd ones to the right; five entries give left 0,
                // 2, 4 and right 1, 3.
                ViewGroup viewGroup = count % 2 == 0 ? vBattalSummaryLeftLayout : vBattalSummaryRightLayout;
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_battle_detail_kv_item, viewGroup, false);
                TextView key = (TextView) itemView.findViewById(R.id.key);
                SpecialFontTextView value = (SpecialFontTextView) itemView.findViewById(R.id.value);
                key.setText(item.getKey());
                value.setText(item.getValue());
                viewGroup.addView(itemView);
                TLog.d(tag, "addItem:key:%d %s value:%d %s parent:%d %d",key.hashCode(), item.getKey(), value.hashCode(), item.getValue(), viewGroup.hashCode(), itemView.hashCode());
                count++;
            }
            tv_win_rate.setText(String.format("胜利 %.2f%%", getWinRate() * 100.0));
            tv_total_play_count.setText(String.valueOf(getTotalPlayCount()));
            winRate_progress.setProgress((int) (getWinRate() * 100.0));

            tv_fail_value.setText("" + battleData.getLoseCount());
            tv_tie_value.setText("" + battleData.getDrawCount());
            tv_win_value.setText("" + battleData.getWinCount());

            if(battleData.militaryCurrRankLogo != null) {
                WGImageLoader.displayImage(battleData.militaryCurrRankLogo, army_icon,R.drawable.image_default_icon);
            }
            tv_army_name.setText(battleData.militaryCurrRankName != null ? battleData.militaryCurrRankName : "");
            // A missing next rank, or the literal text "null" in any case, shows no next-level
            // label.
            String nextLevel = (battleData.militaryNextRankName == null || battleData.militaryNextRankName.toLowerCase().equals("null")) ? "" : "下一级:" + battleData.militaryNextRankName;

            tv_army_next_level.setText(nextLevel);
            // Progress is measured within the current level. With thresholds 1000 and 1500 and exp
            // 1200, levelExp is 500 and currExp is 200, which shows 40% and "200/500".
            int levelExp = battleData.nextLevelNeedExp - battleData.currLevelNeedExp;
            int currExp = battleData.exp - battleData.currLevelNeedExp;
            // Negative progress, when exp is below the current threshold, is clamped to 0.
            currExp = currExp < 0 ? 0 : currExp;
            // When levelExp is 0 or less the bar is shown full and the progress text keeps its
            // previous value.
            if(levelExp > 0) {
                army_progress.setProgress((int)(currExp * 100f / levelExp));
                tv_army_progress.setText(String.format("%d/%d", currExp, levelExp ));
            } else {
                army_progress.setProgress(100);
            }



        }
    }

    /**
     * Returns 0 rather than dividing when the denominator is 0.
     */
    protected static double ratio(int n, int d) {
        return d == 0 ? 0 : (double) n / d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the list's height so that every row shows without scrolling. The height is row height
     * times count, plus dividers between rows, plus 10dp. It measures only until one row gives a
     * positive height and uses that height for all rows. For example, 4 rows of 120px with 2px
     * dividers give 480 + 6 + 10dp.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int height = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Rows before the first row with a positive height add 0 to the total.
            if (height < 1) {
                View listItem = listAdapter.getView(i, null, listView);
                if(listItem != null) {
                    // UNSPECIFIED specs measure the row at its natural size, independent of the
                    // list's width.
                    listItem.measure(0, 0);
                    height = listItem.getMeasuredHeight();
                }
            }
            totalHeight += height;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + DisplayUtils.dp2px(AppContextHolder.getContext(), 10f);
        listView.setLayoutParams(params);
    }

}
