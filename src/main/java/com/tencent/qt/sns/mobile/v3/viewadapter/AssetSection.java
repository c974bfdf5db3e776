/*
 * Renders an asset card: coin and diamond counts, the chosen badge with its icon and name, and
 * collection progress with points. Each setter stores its values in fields and then calls
 * refresh(). onBind writes whatever the fields hold at bind time into the body layout. Tapping the
 * badge icon opens the badge group list screen with the zone context given through setZoneContext.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.dslist.ViewHolder;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorBadgeGroupListActivity;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.Locale;

public class AssetSection extends SectionItem {
    private int goldenCoinCount;
    private int diamondCount;
    /**
     * Kept non-null because every setter passes incoming strings through nullToEmpty; an empty
     * name is what onBind treats as no badge.
     */
    @NonNull
    private String badgeIconUrl = "";
    @NonNull
    private String badgeName = "";
    /**
     * Percentage value; onBind shows it with one decimal and truncates it to an int for the
     * progress bar, e.g. 37.8 shows as "37.8%" and sets progress 37.
     */
    private float collectProgress = 0;
    private int collectPoints;
    private int goldenCoinBonus;
    private int diamondBonus;
    private UserMobileZoneContextEx zoneContext;

    public AssetSection(Context context, View.OnClickListener listener) {
        // Title-extra layout is 0, so SectionItem inflates only the asset body layout into the
        // section.
        super(context, "资产", 0,
                R.layout.layout_mobile_asset_section_body, "进入我的仓库", listener);
    }

    public void setZoneContext(UserMobileZoneContextEx zoneContext) {
        this.zoneContext = zoneContext;
    }


    public void setCounts(int goldenCoinCount, int diamondCount) {
        this.goldenCoinCount = goldenCoinCount;
        this.diamondCount = diamondCount;
        refresh();
    }

    /**
     * Replaces every badge and collection field in one call; setBadge changes only the icon URL
     * and name.
     */
    public void setBadgeInfo(String iconUrl, String name, float collectProgress, int collectPoints, int goldenCoinBonus, int diamondBonus){
        this.badgeIconUrl = StringUtils.nullToEmpty(iconUrl);
        this.badgeName = StringUtils.nullToEmpty(name);
        this.collectProgress = collectProgress;
        this.collectPoints = collectPoints;
        this.goldenCoinBonus = goldenCoinBonus;
        this.diamondBonus = diamondBonus;
        refresh();
    }

    public void setBadge(String iconUrl, String name) {
        this.badgeIconUrl = StringUtils.nullToEmpty(iconUrl);
        this.badgeName = StringUtils.nullToEmpty(name);
        refresh();
    }

    @Override
    protected void onBind(final ViewHolder holder, boolean data) {
        super.onBind(holder, data);

        holder.setText(R.id.golden_coin_count_view, String.valueOf(goldenCoinCount));
        holder.setText(R.id.diamond_count_view, String.valueOf(diamondCount));
        final ImageView pic_view = (ImageView) holder.findView(R.id.badge_pic_view);
        // The default badge drawable is passed as the loader's fallback image for this URL.
        WGImageLoader.displayImage(badgeIconUrl, pic_view, R.drawable.collector_badge_icon_default);
        // With no badge name the label shows a prompt to tap and add a badge instead of an empty
        // text.
        if (TextUtils.isEmpty(badgeName)) {
            holder.setText(R.id.badge_name_view, "点击添加徽章");

        } else {
            holder.setText(R.id.badge_name_view, badgeName);
        }
        holder.findView(R.id.badge_pic_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zoneContext is read when the tap happens, so it is null if setZoneContext was
                // never called.
                CollectorBadgeGroupListActivity.start(getContext(), zoneContext);
            }
        });
        // Locale.getDefault() decides the decimal separator used in the percentage text.
        holder.setText(R.id.collect_progress_text_view, String.format(Locale.getDefault(), "%.1f%%", collectProgress));
        ((ProgressBar)holder.findView(R.id.collect_progress_bar_view)).setProgress((int)collectProgress);
        holder.setText(R.id.collect_point_num_view, String.valueOf(collectPoints));
        holder.setText(R.id.golden_coin_count_view, String.valueOf(goldenCoinBonus));
        holder.setText(R.id.diamond_count_view, String.valueOf(diamondBonus));
    }
}
