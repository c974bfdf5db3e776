/*
 * Operations a card view calls on the object that keeps its PlayerMapState, loads a player's card
 * into it and adds a locally picked picture.
 */
package com.tencent.gamehelper.ui.region.card;

import android.content.Context;
import android.net.Uri;

import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;

public interface CardPresenter {

    void setRegion(CardHeightListener region);

    void onCreate();

    void onStart();

    PlayerMapState getCardState();

    void loadCard(long userId, int rank);

    void attachContext(Context context);

    void setLocalPic(String path, Uri uri);
}
