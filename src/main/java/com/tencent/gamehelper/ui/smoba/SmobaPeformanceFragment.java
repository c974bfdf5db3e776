/*
 * Shows each player's battle statistics as a list split into two teams, and can render the whole
 * list into one image for sharing. The player entries, the team split index and a hero page URL
 * template come from the hosting BattleDetailActivity. They are loaded when the views are bound
 * and again each time the fragment becomes visible. The inner adapter fills each row with a team
 * header on the first row of each team, the raw share of three statistics as text, and bars scaled
 * against the best value in the same team. Bars animate once per row until the fragment is next
 * shown. captureShareImage builds every row off screen, waits for a ShareHelper to report ready,
 * then draws the rows and a bottom bar into a bitmap that it passes to the callback.
 */
package com.tencent.gamehelper.ui.smoba;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.base.ui.ResultCallback;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayer;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayerEntry;
import com.tencent.gamehelper.ui.smoba.view.SmobaBattleProgressBar;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.ui.share.ShareHelper;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.tinker.android.utils.SparseBoolArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for game-selection events while its view exists; onCreateView registers it and
 * onDestroyView removes it.
 */
public class SmobaPeformanceFragment extends BaseContentFragment implements ProcListener {
    private ListView listView;
    private ViewGroup headerContainer;
    private PerformanceAdapter adapter;
    /**
     * Bound to the main looper, so runnables posted from eventProc run on the UI thread whichever
     * thread delivers the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EventRegistry eventManager;
    /**
     * True only between onShowVisible and onHideVisible; bindView starts bar animations only while
     * it is set.
     */
    private boolean visible = false;
    /**
     * Rows before this index belong to the player's own team and rows from it onward to the enemy
     * team, so it is also the enemy team's first row.
     */
    private int teamSplitIndex = 0;
    /**
     * Hero page URL in which each '*' is replaced by a hero id; when it is null or empty, clicking
     * a hero icon does nothing.
     */
    private String shareUrlTemplate = null;

    public SmobaPeformanceFragment() {
        // Built in the constructor, so the same adapter, with its items and animation state,
        // outlives any recreation of the view and is ready when bindViews attaches it.
        this.adapter = new PerformanceAdapter();
    }

    /**
     * Row holder whose fields the generated binding fills from the inflated row layout; the fields
     * are not private so that the binding class can assign them.
     */
    public static class MyAdapterHolder extends InflatedViewHolder {
        @BindView(R.id.itemConatiner)
        public ViewGroup itemConatiner;
        @BindView(R.id.listView_item_top)
        public ViewGroup listView_item_top;
        @BindView(R.id.itemName)
        TextView itemName;
        @BindView(R.id.itemBearHurt)
        public TextView itemBearHurt;
        @BindView(R.id.itemTotalOutput)
        public TextView itemTotalOutput;
        @BindView(R.id.itemHeroHurt)
        public TextView itemHeroHurt;
        @BindView(R.id.itemBearHurtPercent)
        public TextView itemBearHurtPercent;
        @BindView(R.id.itemTotalOutputPercent)
        public TextView itemTotalOutputPercent;
        @BindView(R.id.itemHeroHurtPercent)
        public TextView itemHeroHurtPercent;
        @BindView(R.id.imageViewTag)
        ImageView imageViewTag;
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.itemTotalOutputProgress)
        public SmobaBattleProgressBar itemTotalOutputProgress;
        @BindView(R.id.itemHeroHurtProgress)
        public SmobaBattleProgressBar itemHeroHurtProgress;
        @BindView(R.id.itemBearHurtProgress)
        public SmobaBattleProgressBar itemBearHurtProgress;
        @Override
        public int getLayoutResId() {
            return R.layout.listview_smoba_battle_performance;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_battle_performance, container, false);
        bindViews(fragmentView);
        eventManager = new EventRegistry();
        // Paired with unregisterAll in onDestroyView, so the registration lasts as long as the
        // view does.
        eventManager.register(EventId.ON_GAME_SELECT_CHANGED, this);
        return fragmentView;
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        visible = true;
        // Reloads the data and clears the animated positions before notifying, so every visible
        // row is rebound and its bars animate again, since visible is already true at that point.
        loadBattleData();
        adapter.clearAnimations();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onHideVisible() {
        super.onHideVisible();
        visible = false;
    }

    private void bindViews(final View fragmentView) {
        listView = (ListView) fragmentView.findViewById(R.id.listView);
        // A header row in the fragment layout, outside the list; bindView recolors it whenever it
        // binds position 0.
        headerContainer = (ViewGroup) fragmentView.findViewById(R.id.listView_item_top);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions that have no entry in the adapter.
                if(adapter == null || position >= adapter.getCount())
                    return;

                BattlePlayerEntry entry = (BattlePlayerEntry) adapter.getItem(position);
                // A row without a player has no profile to open.
                if(entry.player == null)
                    return;

                final CommonHeaderItem headerItem = CommonHeaderItem.createItem(entry.player.userId, entry.player.roleId, entry.player.vest, entry.player.jumpType);
                ComAvatarViewGroup.openProfile(getActivity(), headerItem);
            }
        });
        // The first load happens here, during onCreateView, so the list has data before the
        // fragment is first shown.
        loadBattleData();
    }

    private void loadBattleData() {
        FragmentActivity activity = getActivity();
        // Data comes only from a BattleDetailActivity host; under any other host the adapter keeps
        // the items it already had.
        if(activity instanceof BattleDetailActivity) {
            BattleDetailActivity battleActivity = (BattleDetailActivity)activity;
            List<BattlePlayerEntry> battlePlayers = battleActivity.getPlayerList();
            teamSplitIndex = battleActivity.getMyTeamSize();
            shareUrlTemplate = battleActivity.getHeroUrl();
            // A null player list keeps the previous items, while the split index and the URL
            // template are overwritten anyway.
            if(battlePlayers != null && adapter != null) {
                adapter.setItems(battlePlayers);
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onDestroyView() {
        eventManager.unregisterAll();
        super.onDestroyView();
    }


    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_GAME_SELECT_CHANGED:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
        }
    }

    public void captureShareImage(final ResultCallback<Bitmap> callback) {
        // Before the view exists there is nothing to draw, so the callback gets null at once.
        if(listView == null) {
            callback.onResult(null);
            return;
        }

        // Every row and the bitmap use the list's current width; a list not yet laid out has width
        // 0, and bitmap creation below then fails.
        final int width = listView.getWidth();
        int count = adapter.getCount();
        final ShareHelper shareHelper = new ShareHelper();
        // While this is set, rows bound by the adapter pass this helper's image listener to
        // ImageLoader.displayImage.
        adapter.shareHelper = shareHelper;
        final ArrayList<View> views = new ArrayList<>(count);
        for(int i=0;i<count;++i) {
            // 离屏创建并布局每一项，待图片加载完成后再绘制
            View v = adapter.getView(i, null, null);
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Exact width and an unspecified height of 0, so each row takes the height its content
            // needs; layout then places it at the origin.
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    0);
            v.layout(0, 0, width, v.getMeasuredHeight());
            views.add(v);
        }
        // From here on the callback is reached only through onReady.
        shareHelper.setReadyCallback(new ShareHelper.OnReadyListener() {
            @Override
            public void onReady() {
                // Detached first, so rows bound on screen later no longer pass this finished
                // helper's listener.
                adapter.shareHelper = null;
                int totalHeight = 0;
                for(int i=0;i<views.size();++i) {
                    totalHeight += views.get(i).getMeasuredHeight();
                }
                // Adds room for the share bar. For example, ten rows of 200 px plus 128 dp at
                // density 3 (384 px) give a bitmap 2384 px tall.
                int bottomHeight = DensityUtil.dp2px(getContext(), 128.0F);
                totalHeight += bottomHeight;
                Bitmap bitmap = null;
                try {
                    // RGB_565 has no alpha channel, which is why the canvas is filled with white
                    // before any drawing.
                    bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
                } catch (IllegalArgumentException | OutOfMemoryError e) {
                    bitmap = null;
                }
                if (bitmap == null) {
                    TGTToast.showToast("生成分享图片错误！");
                    callback.onResult(null);
                } else {
                    // 列表下方追加分享底栏
                    Context context = getContext();
                    LinearLayout bottomView = new LinearLayout(context);
                    bottomView.setOrientation(LinearLayout.VERTICAL);
                    bottomView.setBackgroundColor(0xffffffff);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            bottomHeight
                    );
                    bottomView.addView(new SmobaShareBottomView(context), layoutParams);
                    // Measured with unspecified width and height, so the bar takes the natural
                    // size of its content.
                    bottomView.measure(0, 0);
                    bottomView.layout(0, 0, bottomView.getMeasuredWidth(), bottomView.getMeasuredHeight());

                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    for(int i=0;i<views.size();++i) {
                        View child = views.get(i);
                        child.draw(canvas);
                        // Translations add up, so each row is drawn directly below the previous
                        // one. After the loop the origin sits at the sum of the row heights, which
                        // is where the bottom bar is drawn.
                        canvas.translate(0, child.getMeasuredHeight());
                    }
                    bottomView.draw(canvas);
                    callback.onResult(bitmap);
                }
            }
        });
    }

    /**
     * Binds BattlePlayerEntry items to MyAdapterHolder rows; shareHelper is set only while
     * captureShareImage is rendering rows.
     */
    private class PerformanceAdapter extends ListAdapterEx<MyAdapterHolder, BattlePlayerEntry>{
        /**
         * Positions whose bars have animated since the last clearAnimations; a position missing
         * from the map counts as not animated.
         */
        private SparseBoolArray animatedPositions = new SparseBoolArray();
        ShareHelper shareHelper = null;
        private ImageLoadingListener getImageListener() {
            // Null outside a capture, so normal binding loads icons with no listener.
            return (shareHelper == null) ? null : shareHelper.getImageListener();
        }

        public void clearAnimations() {
            animatedPositions.clear();
        }
        // 以所在队伍中的最大值为基准计算百分比
        public float calcHeroHurtRatio(BattlePlayer entry, int position) {
            // Holds the largest value seen in the team, not a sum; the -1000 seed is replaced by
            // the first row's value.
            double sum = -1000;
            // Rows before teamSplitIndex form one team and the rest form the other, so the maximum
            // is taken over the row's own team only. Every entry in that range must have a
            // non-null player.
            int start = (position < teamSplitIndex) ? 0 : teamSplitIndex;
            int end = (position < teamSplitIndex) ? teamSplitIndex : getCount();
            for (int i = start; i < end; ++i) {
                BattlePlayerEntry playerEntry = (BattlePlayerEntry) this.getItem(i);
                if((playerEntry.player.totalHurtHeroCntPercent > sum)) {
                    sum = playerEntry.player.totalHurtHeroCntPercent;
                }
            }
            // Example: team values of 0.2, 0.3 and 0.5 give a maximum of 0.5, so a player with 0.3
            // gets 60 and the team's best player gets 100.
            return(float)(100 * entry.totalHurtHeroCntPercent / sum);
        }
        /**
         * Same rule as calcHeroHurtRatio, applied to totalBeHurtedCntPercent.
         */
        public float calcBearHurtRatio(BattlePlayer entry, int position) {
            double sum = -1000;
            int start = (position < teamSplitIndex) ? 0 : teamSplitIndex;
            int end = (position < teamSplitIndex) ? teamSplitIndex : getCount();
            for (int i = start; i < end; ++i) {
                BattlePlayerEntry playerEntry = (BattlePlayerEntry) this.getItem(i);
                if(playerEntry.player.totalBeHurtedCntPercent > sum) {
                    sum = playerEntry.player.totalBeHurtedCntPercent;
                }
            }
            return(float)(100 * entry.totalBeHurtedCntPercent / sum);
        }
        /**
         * Same rule as calcHeroHurtRatio, applied to totalHurtPercent.
         */
        public float calcTotalOutputRatio(BattlePlayer entry, int position) {
            double sum = -1000;
            int start = (position < teamSplitIndex) ? 0 : teamSplitIndex;
            int end = (position < teamSplitIndex) ? teamSplitIndex : getCount();
            for (int i = start; i < end; ++i) {
                BattlePlayerEntry playerEntry = (BattlePlayerEntry) this.getItem(i);
                if(playerEntry.player.totalHurtPercent > sum) {
                    sum = playerEntry.player.totalHurtPercent;
                }
            }
            return(float)(100 * entry.totalHurtPercent / sum);
        }
        @Override
        public void bindView(final MyAdapterHolder holder, BattlePlayerEntry data, int position) {
            final BattlePlayer player = data.player;
            // True for the first row of each team, which shows the team header; with
            // teamSplitIndex 3 that means positions 0 and 3.
            final boolean isFirstRow = (position == 0 || teamSplitIndex == position);
            boolean myself = position < teamSplitIndex ? true : false;
            if(isFirstRow) {
                boolean isWin = data.teamStats.isWin;
                holder.listView_item_top.setVisibility(View.VISIBLE);
                applyHeaderColors(holder.listView_item_top, isWin, myself);
                // The fragment's fixed header takes the first team's colors and label.
                if(position == 0)
                    applyHeaderColors(headerContainer, isWin, myself);
            }else{
                holder.listView_item_top.setVisibility(View.GONE);
            }
            // Self takes precedence over friend; INVISIBLE keeps the tag's space in the layout.
            if(player.isSelf == 1) {
                holder.imageViewTag.setVisibility(View.VISIBLE);
                holder.imageViewTag.setImageResource(R.drawable.smoba_battle_me);
            } else if(player.isFriend == 1) {
                holder.imageViewTag.setVisibility(View.VISIBLE);
                holder.imageViewTag.setImageResource(R.drawable.smoba_battle_friend);
            } else {
                holder.imageViewTag.setVisibility(View.INVISIBLE);
            }
            holder.itemName.setText(player.roleName);
            // A color of 0 falls back to c4.
            if(data.player.color != 0) {
                holder.itemName.setTextColor(data.player.color);
            } else {
                holder.itemName.setTextColor(getContext().getResources().getColor(R.color.c4));
            }
            // Each ratio compares the player with the team's best, from 0 to 100, and it drives
            // both the bar and the highlight below.
            float totalOutptRatio = calcTotalOutputRatio(player, position);
            float heroHurtRatio = calcHeroHurtRatio(player, position);
            float bearHurtRatio = calcBearHurtRatio(player, position);

            // The team's best player in a statistic, ties included, scores 100; the 99.99
            // threshold absorbs floating-point error and highlights those rows.
            if(heroHurtRatio > 99.99) {
                holder.itemHeroHurtPercent.setTextColor(getContext().getResources().getColor(R.color.c9));
                holder.itemHeroHurt.setTextColor(getContext().getResources().getColor(R.color.c9));
            } else {
                holder.itemHeroHurtPercent.setTextColor(getContext().getResources().getColor(R.color.c3));
                holder.itemHeroHurt.setTextColor(getContext().getResources().getColor(R.color.c5));
            }
            // The text shows the raw share through formatPercent, not the team-relative ratio the
            // bar uses: a raw 0.3 reads "30.0%" while its bar may stand at 60.
            holder.itemHeroHurtPercent.setText(formatPercent(player.totalHurtHeroCntPercent));
            holder.itemHeroHurt.setText("" + player.totalHurtHeroCntPerMin);

            if(totalOutptRatio > 99.99) {
                holder.itemTotalOutputPercent.setTextColor(getContext().getResources().getColor(R.color.c8));
                holder.itemTotalOutput.setTextColor(getContext().getResources().getColor(R.color.c8));
            } else {
                holder.itemTotalOutputPercent.setTextColor(getContext().getResources().getColor(R.color.c3));
                holder.itemTotalOutput.setTextColor(getContext().getResources().getColor(R.color.c5));
            }
            holder.itemTotalOutputPercent.setText(formatPercent(player.totalHurtPercent));
            holder.itemTotalOutput.setText("" + player.totalOutputPerMin);

            if(bearHurtRatio > 99.99) {
                holder.itemBearHurtPercent.setTextColor(getContext().getResources().getColor(R.color.c2));
                holder.itemBearHurt.setTextColor(getContext().getResources().getColor(R.color.c2));
            } else {
                holder.itemBearHurtPercent.setTextColor(getContext().getResources().getColor(R.color.c3));
                holder.itemBearHurt.setTextColor(getContext().getResources().getColor(R.color.c5));
            }
            holder.itemBearHurtPercent.setText(formatPercent(player.totalBeHurtedCntPercent));
            holder.itemBearHurt.setText("" + player.totalBeHurtedCntPerMin);

            holder.itemTotalOutputProgress.setProgress(totalOutptRatio);
            holder.itemHeroHurtProgress.setProgress(heroHurtRatio);
            holder.itemBearHurtProgress.setProgress(bearHurtRatio);

            holder.itemTotalOutputProgress.setGradientColors(Color.parseColor("#477CD1"),Color.parseColor("#1EDFD7"), null);
            holder.itemHeroHurtProgress.setGradientColors(Color.parseColor("#D05847"), Color.parseColor("#FD8C0A"), null);
            holder.itemBearHurtProgress.setGradientColors(Color.parseColor("#B07733"), Color.parseColor("#D5B473"), null);

            // SparseBoolArray.get throws KeyNotFoundException for a position never stored; the
            // catch treats that position as not yet animated.
            boolean animated = false;
            try {
                animated = animatedPositions.get(position);
            } catch(SparseBoolArray.KeyNotFoundException e) {
            }

            // The position is marked before the animation starts, so rebinding it while scrolling
            // does not replay the animation. While the fragment is hidden nothing is marked.
            if(!animated && visible) {
                animatedPositions.put(position, true);
                holder.itemTotalOutputProgress.playAnimation(getActivity(), 500L);
                holder.itemHeroHurtProgress.playAnimation(getActivity(), 500L);
                holder.itemBearHurtProgress.playAnimation(getActivity(), 500L);
            }
            ImageLoader.getInstance().displayImage(player.heroIcon, holder.imageView, ImageOptions.avatarOptions, getImageListener());
            // A new listener on each bind because rows are reused; it captures this row's player,
            // so the icon opens that player's hero.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(shareUrlTemplate)) {
                        // Every '*' is replaced: a template ending in "hero=*" with heroId 105
                        // becomes "hero=105".
                        String heroUrl = shareUrlTemplate.replace("*", String.valueOf(player.heroId));
                        WebViewActivity.open(getContext(), heroUrl, false);
                    }
                }
            });
        }
    }

    /**
     * Colors a team header c8 for a win and c9 otherwise, on every direct TextView child and on
     * itemHeader1 and itemHeader2, which must exist in the view. itemHeader1 is labeled "我方/" (our
     * side) for the player's own team and "敌方/" (enemy side) for the other.
     */
    private void applyHeaderColors(ViewGroup view, boolean isWin, boolean myself) {
        final Resources res = getContext().getResources();
        int color = isWin ? res.getColor(R.color.c8) : res.getColor(R.color.c9);
        for(int i=0;i<view.getChildCount();++i) {
            View child = view.getChildAt(i);
            if(child instanceof TextView)
                ((TextView) child).setTextColor(color);
        }
        TextView textView1 = (TextView)view.findViewById(R.id.itemHeader1);
        TextView textView2 = (TextView)view.findViewById(R.id.itemHeader2);
        textView1.setText(myself ? "我方/" : "敌方/");
        textView1.setTextColor(color);
        textView2.setTextColor(color);
    }

    /**
     * Turns a fraction into a percent with one decimal: 0.4567 becomes "45.7%", and 1.0 or more
     * becomes "100%".
     */
    private static String formatPercent(double raw) {
        double percent = 100 * raw;
        String formattedText = percent < 100 ? String.format("%.1f%%", percent) : "100%";
        return formattedText;
    }
}
