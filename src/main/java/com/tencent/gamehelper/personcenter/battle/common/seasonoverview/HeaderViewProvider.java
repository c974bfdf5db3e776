/*
 * Contract for header builders that expose one prebuilt root view.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.view.View;

public interface HeaderViewProvider {

    View getView();

}
