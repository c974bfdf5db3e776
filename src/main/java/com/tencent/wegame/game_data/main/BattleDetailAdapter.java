/*
 * Binds a list of battle records to list rows for an AdapterView. The adapter owns a private list
 * that setBattles replaces and addBattles appends to, and each of them notifies observers so the
 * list redraws. For each row, getView reuses a view through ViewHolderFactory. It then fills the
 * mode icon, an optional tag, a rates line, a title, a relative update time and five labelled stat
 * cells. The labels, values and container ids for those cells are kept in three parallel arrays.
 */
package com.tencent.wegame.game_data.main;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.holder.ViewHolder;
import com.tencent.wegame.common.ui.holder.ViewHolderFactory;
import com.tencent.wegame.common.utils.StringUtils;
import com.tencent.wegame.common.utils.TimeFormatUtil;
import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;
import com.tencent.wegame.game_data.pb.BattleDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BattleDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null, and the caller's lists are not kept. addAll puts their elements into this list,
     * so later changes to a passed list do not reach the adapter.
     */
    private List<BattleDetail> battles = new ArrayList<>();

    public BattleDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing goes through addBattles, so one notifyDataSetChanged runs. A null or empty list
     * leaves the adapter empty.
     */
    public void setBattles(List<BattleDetail> battles) {
        this.battles.clear();
        addBattles(battles);
    }

    public void addBattles(List<BattleDetail> battles) {
        if (! CollectionUtils.isEmpty(battles)) {
            this.battles.addAll(battles);
        }
        // Runs even when nothing was added, so a clear followed by an add with no data still
        // refreshes the view.
        notifyDataSetChanged();
    }

    public void clear() {
        this.battles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.battles.size();
    }

    @Override
    public Object getItem(int position) {
        return getBattle(position);
    }

    public BattleDetail getBattle(int position) {
        return this.battles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setBattles or clear.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder binder = ViewHolderFactory.obtain(context,
                R.layout.listitem_pubg_recent_battle, view, viewGroup);

        BattleDetail battle = getBattle(position);

        // mode icon
        ImageView iv_mode = binder.getTypedView(R.id.iv_battle_mode, ImageView.class);
        WGImageLoader.displayImage(BattleDataUtils.getModeImageUrl(battle), iv_mode);

        String battle_tag = StringUtils.asString(battle.tag);
        ViewGroup fl_tag = (ViewGroup)binder.getView(R.id.fl_battle_tag);
        // The tag is never shown in the global environment. Elsewhere it is shown only when it is
        // non-empty.
        if (GlobalConfig.isGlobalEnv() ||
                TextUtils.isEmpty(battle_tag)) {
            fl_tag.setVisibility(View.GONE);
        } else {
            fl_tag.setVisibility(View.VISIBLE);
            TextView tv_tag = binder.getTypedView(R.id.tv_battle_tag, TextView.class);
            tv_tag.setText(battle_tag);
        }

        // rates if valid
        String rates = BattleDataUtils.getSummaryText(context, battle);
        if (TextUtils.isEmpty(rates)) {
            binder.getView(R.id.tv_battle_rates).setVisibility(View.GONE);
        } else {
            TextView tv_rates = binder.getTypedView(R.id.tv_battle_rates, TextView.class);
            tv_rates.setVisibility(View.VISIBLE);
            tv_rates.setText(rates);
        }

        // title and time
        binder.getTypedView(R.id.tv_battle_summary, TextView.class)
                .setText(BattleDataUtils.getBattleTitle(context, battle));
        // battle_timestamp is in seconds. Multiplying by 1000L makes the product a long, so large
        // second counts do not overflow int when turned into milliseconds. A fixed suffix is
        // appended to the relative time.
        binder.getTypedView(R.id.tv_battle_time, TextView.class)
                .setText(TimeFormatUtil.formatRelativeTime(NumberUtils.toInt(battle.battle_timestamp) * 1000L) + "更新");

        // The order must match needGrow and itemContainers, because index i of each array
        // describes the same stat cell.
        String[] titles = new String[] {
                context.getResources().getString(R.string.pubg_rating_score),
                context.getResources().getString(R.string.rank_column_kd),
                context.getResources().getString(R.string.wording_kill_num),
                context.getResources().getString(R.string.wording_total_damage),
                context.getResources().getString(R.string.rank_column_top10rate)
        };

        // scores
        CharSequence score = null;
        String numScore = NumberUtils.toText(battle.rating);
        int scoreDiff = NumberUtils.toInt(battle.rating_change);
        // A change of zero leaves score null, so the plain rating is shown. Example: rating 1500
        // with change 12 gives "1500(+12)"; characters 0 to 4 get the c3 color and characters 4 to
        // 9 get a second fixed color.
        if (scoreDiff > 0) {
            SpannableString highlightScore = new SpannableString(numScore + "(+" + scoreDiff + ")");
            highlightScore.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c3)),
                    0, numScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightScore.setSpan(new ForegroundColorSpan(0xFF32A618),
                    numScore.length(), highlightScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            score = highlightScore;
        } else if (scoreDiff < 0) {
            // Math.abs strips the sign, so a change of -7 reads "(-7)" rather than "(--7)".
            SpannableString highlightScore = new SpannableString(numScore + "(-" + Math.abs(scoreDiff) + ")");
            highlightScore.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c3)),
                    0, numScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightScore.setSpan(new ForegroundColorSpan(0xFFD7504F),
                    numScore.length(), highlightScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            score = highlightScore;
        }


        // Stats arrive as scaled integers: kd and top10_rate are in hundredths and damage_dealt is
        // in tenths. For example, kd 235 shows "2.35", damage_dealt 12345 shows "1234.5" and
        // top10_rate 4567 shows "45.67%". The default locale decides the decimal separator.
        CharSequence[] needGrow = new CharSequence[] {
                score == null ? NumberUtils.toText(battle.rating) : score,
                String.format(Locale.getDefault(),"%.2f", ((float)NumberUtils.toInt(battle.kd)) / 100.f),
                NumberUtils.toText(battle.kills),
                String.format(Locale.getDefault(),"%.1f", ((float)NumberUtils.toInt(battle.damage_dealt)) / 10.f),
                String.format(Locale.getDefault(),"%.2f", ((float)NumberUtils.toInt(battle.top10_rate)) / 100.f) + "%"
        };

        int[] itemContainers = new int[] {
                R.id.layout_score,
                R.id.layout_k_d,
                R.id.layout_kill_count,
                R.id.layout_damage_dealt,
                R.id.layout_top_ten_count
        };

        // Each cell is found by its container id and then by shared child ids, since all five
        // containers use the same inner ids.
        for (int i = 0; i < itemContainers.length; i++) {
            ViewGroup itemContainer = (ViewGroup) binder.getView(itemContainers[i]);
            TextView tv_desc = (TextView) itemContainer.findViewById(R.id.tv_item_desc);
            tv_desc.setText(titles[i]);
            TextView tv_value = (TextView) itemContainer.findViewById(R.id.tv_item_value);
            tv_value.setText(needGrow[i]);
        }

        return binder.getConvertView();
    }
}
