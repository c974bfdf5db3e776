/*
 * Data for one series list entry; SeriesListItemViewAdapter reads getProgress as (gained count,
 * total count).
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

public interface SeriesItemInfo {
    @NonNull String getIconUrl();
    boolean isRewardAvailable();
    @NonNull String getPicUrl();
    @NonNull String getTitle();
    @NonNull Pair<Integer, Integer> getProgress();
}
