/*
 * Null-object SeriesItemInfo used when no real item is set: empty strings for every text and URL,
 * no reward, and progress 0 of 0, which SeriesListItemViewAdapter renders with the corner flag
 * hidden.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

public class EmptySeriesItemInfo implements SeriesItemInfo {
    @NonNull
    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public boolean isRewardAvailable() {
        return false;
    }

    @NonNull
    @Override
    public String getPicUrl() {
        return "";
    }

    @NonNull
    @Override
    public String getTitle() {
        return "";
    }

    @NonNull
    @Override
    public Pair<Integer, Integer> getProgress() {
        return Pair.create(0, 0);
    }
}
