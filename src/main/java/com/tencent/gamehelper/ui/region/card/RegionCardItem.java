package com.tencent.gamehelper.ui.region.card;

import com.tencent.gamehelper.ui.region.model.PlayerMapState;

/**
 * A card that shows one player of the nearby-battle map.
 */
public interface RegionCardItem {

    void onReset();

    void onRefresh();

    void onPathChanged(String path);

    void setCardState(PlayerMapState card, boolean showLoading);

    PlayerMapState getCardState();
}
