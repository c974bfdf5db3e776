/*
 * Fills the four counter text views of a career-honor section from a map of counts keyed by fixed
 * Chinese labels. setHonors swaps the map and calls refresh, and onBind reads each count back
 * through NumberUtils.format.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;

import java.util.HashMap;

public class CareerHonorSectionViewAdapter extends ViewHolderAdapter {
    private HashMap<String, Integer> honors = new HashMap<>();

    public CareerHonorSectionViewAdapter(Context context) {
        super(context, R.layout.layout_career_honor_section);
    }

    public void setHonors(HashMap<String, Integer> honors) {
        // A null argument becomes an empty map, so onBind can call get on the map without a null
        // check; a missing key yields null from get.
        this.honors = honors != null ? honors : new HashMap<>();
        refresh();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        holder.setText(R.id.tv_survive_sky_num, NumberUtils.format(honors.get("上天")));
        holder.setText(R.id.tv_survive_sky_kill0_num, NumberUtils.format(honors.get("0杀上天")));
        holder.setText(R.id.tv_survive_top5, NumberUtils.format(honors.get("前五")));
        holder.setText(R.id.tv_survive_top10, NumberUtils.format(honors.get("前十")));
    }
}
