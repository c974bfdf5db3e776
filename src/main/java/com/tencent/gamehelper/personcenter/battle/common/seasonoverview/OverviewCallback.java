/*
 * Empty callback type; SeasonOverviewHolder passes its instance on to the layout's reportTracker.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

public interface OverviewCallback {


}
