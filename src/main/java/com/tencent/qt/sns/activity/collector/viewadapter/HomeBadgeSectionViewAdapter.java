/*
 * Renders the home-screen badge strip from a BadgeProvider's (image URL, gained) pairs. onBind
 * shows the title, dividers and container only when the list is non-empty, fills the container's
 * existing ImageViews in order and hides the rest. setBadgeProvider swaps the source and calls
 * refresh. Tapping the section reports the click and opens the badge group list for the zone
 * context given at construction.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorBadgeGroupListActivity;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBadgeSectionViewAdapter extends ViewHolderAdapter {

    /**
     * Starts as an empty provider so onBind works before any data is set; setBadgeProvider keeps
     * it non-null.
     */
    private BadgeProvider badgeProvider = new EmptyBadgeProvider();
    private UserMobileZoneContextEx zoneContext;

    public HomeBadgeSectionViewAdapter(Context context, UserMobileZoneContextEx zoneContext) {
        super(context, R.layout.layout_collector_home_badge_section);
        this.zoneContext = zoneContext;
    }

    public void setBadgeProvider(BadgeProvider provider) {
        badgeProvider = provider != null ? provider : new EmptyBadgeProvider();
        refresh();
    }

    /**
     * Asks the provider afresh on each call, so one bind queries getBadges five times: four times
     * here and once for the list.
     */
    public boolean hasBadges() {
        return !badgeProvider.getBadges().isEmpty();
    }

    @Override
    protected void onBind(ViewHolder holder, boolean isPositionChanged) {
        holder.findView(R.id.title_container_view).setVisibility(hasBadges() ? View.VISIBLE : View.GONE);
        holder.findView(R.id.split_line_view).setVisibility(hasBadges() ? View.VISIBLE : View.GONE);

        final ViewGroup ivContainer = (ViewGroup) holder.findView(R.id.badge_container_view);
        ivContainer.setVisibility(hasBadges() ? View.VISIBLE : View.GONE);
        holder.findView(R.id.split_bar_view).setVisibility(hasBadges() ? View.VISIBLE : View.GONE);

        final List<Pair<String, Boolean>> badges = badgeProvider.getBadges();
        int i = 0;
        // The number of badges shown is capped by the layout's child count: with 5 children and 7
        // badges only the first 5 show; with 3 badges, children 3 and 4 are hidden by the next
        // loop.
        for (; i < ivContainer.getChildCount() && i < badges.size(); ++i) {
            final ImageView iv = (ImageView) ivContainer.getChildAt(i);
            iv.setVisibility(View.VISIBLE);
            final String url = badges.get(i).first;
            final boolean gained = badges.get(i).second;
            WGImageLoader.displayImage(url, iv, R.drawable.collector_badge_icon_default);
            // Badges not yet gained are drawn half transparent.
            iv.setAlpha(gained ? 1f : 0.5f);
        }
        // Continues from where the first loop stopped, hiding leftover children so a shorter list
        // leaves no stale images from an earlier bind.
        for (; i < ivContainer.getChildCount(); i++) {
            ((ImageView) ivContainer.getChildAt(i)).setVisibility(View.GONE);
        }
        // The root listener is replaced on each bind; the click uses the adapter's context and
        // zoneContext field, not the clicked view.
        holder.getRoot().setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CollectorReportHelper.reportBadgeListClick(CollectorReportHelper.ClickSource.CS_HOME);
                CollectorBadgeGroupListActivity.start(context, zoneContext);
            }
        });
    }

    /**
     * In each pair, first is the image URL handed to the image loader and second says whether the
     * badge is gained.
     */
    public interface BadgeProvider {
        @NonNull
        List<Pair<String, Boolean>> getBadges();
    }

    public static class EmptyBadgeProvider implements BadgeProvider {
        @NonNull
        @Override
        public List<Pair<String, Boolean>> getBadges() {
            return new ArrayList<>();
        }
    }
}
