// Stand-in for the Tencent MTA track SDK StatisticsDataAPI: the auto-tracking instance; it tracks nothing.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {
    private static StatisticsDataAPI instance;

    public static synchronized StatisticsDataAPI instance(Context context, DebugMode mode) {
        if (instance == null) {
            instance = new StatisticsDataAPI();
        }
        return instance;
    }
}
