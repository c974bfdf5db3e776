/*
 * Handles taps on a stat, with area and role ids, or on a link URL.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.view.View;

public interface OverviewClickListener {
    void onStatClick(View view, long areaId, long roleId);

    void onLinkClick(View view, String url);
}
