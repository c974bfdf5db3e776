/*
 * A summary card that inflates its own layout and fills a rank number, a zone ranking line, a
 * rank-trend arrow and five labelled value slots. Every constructor calls initViews, so the child
 * views and the five value slots exist before any bind call. bindStats writes the numbers and the
 * zone line, and bindRatingTrend sets the arrow and the trend mark for the rating slot.
 */
package com.tencent.wegame.game_data.overview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGBattleOverviewMainCardView extends LinearLayout {

    private TextView ratingRankView;
    private TextView rankDescView;
    private ImageView trendIconView;
    /**
     * Ordered as rating, season high, kills, wins and battles; bindStats relies on that order.
     */
    private List<TextView> valueViews = new ArrayList<>();

    public PUBGBattleOverviewMainCardView(Context context) {
        super(context);
        initViews();
    }

    public PUBGBattleOverviewMainCardView(Context context,
                                          @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PUBGBattleOverviewMainCardView(Context context,
                                          @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Looks the image up in the inflated layout each time it is called.
     */
    public void setBackgroundImage(int bgId) {
        ((ImageView) findViewById(R.id.iv_background)).setImageResource(bgId);
    }

    public void bindStats(Integer ratingRank, Integer rating,
                          Integer seasonHigh, Integer skillNum, Integer chickenNum,
                          Integer battleNum, String zoneName) {
        ratingRankView.setText(NumberUtils.toDisplayString(ratingRank));
        // The order must match valueViews; the loop runs over the five slots and indexes this
        // five-element array with the same i.
        Integer[] values = new Integer[] {rating, seasonHigh, skillNum, chickenNum, battleNum};
        for (int i = 0; i < valueViews.size(); ++i) {
            valueViews.get(i).setText(NumberUtils.toDisplayString(values[i]));
        }
        // The zone name is placed before the ranking wording with a space, so an empty zone name
        // leaves a leading space.
        String rankDescString = zoneName + " " +
                getContext().getResources().getString(R.string.wording_zone_ranking);
        rankDescView.setText(rankDescString);
    }

    /**
     * A rank trend of 1 shows the up arrow and 2 the down arrow; any other value, 0 included,
     * hides the icon.
     */
    public void bindRatingTrend(Integer rankTrend, Integer ratingTrend) {
        int ranking = NumberUtils.toInt(rankTrend);
        if (ranking == 1) {
            trendIconView.setImageResource(R.drawable.up_big_icon);
            trendIconView.setVisibility(VISIBLE);
        } else if (ranking == 2) {
            trendIconView.setImageResource(R.drawable.down_big_icon);
            trendIconView.setVisibility(VISIBLE);
        } else {
            trendIconView.setVisibility(GONE);
        }
        // Hands the rating slot's group and the rating trend to BattleDataUtils.
        BattleDataUtils.bindTrendIcon((ViewGroup) findViewById(R.id.layout_rating_value), ratingTrend);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_overview_main_card, this);
        ratingRankView = (TextView) findViewById(R.id.tv_rating_rank);
        rankDescView = (TextView) findViewById(R.id.tv_rank_desc);
        trendIconView = (ImageView) findViewById(R.id.iv_trend_icon);

        int[] itemIds = new int[] {R.id.layout_rating_value, R.id.layout_season_high,
                R.id.layout_skill_num, R.id.layout_chicken_num,
                R.id.layout_battle_num};
        Resources resources = getContext().getResources();
        String[] itemDescs = new String[] {
                resources.getString(R.string.rank_column_rating),
                resources.getString(R.string.pubg_season_high),
                resources.getString(R.string.pubg_killed_count),
                resources.getString(R.string.wording_win_num),
                resources.getString(R.string.wording_battle_num)};
        // Every item layout reuses the same child ids, so each lookup is scoped to its own item
        // group to find that item's label and value.
        for (int i = 0; i < itemIds.length; ++i) {
            ViewGroup itemView = (ViewGroup) findViewById(itemIds[i]);
            ((TextView) itemView.findViewById(R.id.tv_item_desc)).setText(itemDescs[i]);
            valueViews.add((TextView) itemView.findViewById(R.id.tv_item_value));
        }
    }
}
