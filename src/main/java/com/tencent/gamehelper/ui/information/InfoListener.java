package com.tencent.gamehelper.ui.information;

import com.tencent.gamehelper.model.InformationBean;

/**
 * Told when the user drops an information item from the favourites.
 */
public interface InfoListener {
    void onCancelCollect(InformationBean info);
}
