package com.tencent.gamehelper.ui.region.card;

import android.content.Context;
import android.net.Uri;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserCardScene;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.model.PicItem;
import com.tencent.gamehelper.ui.region.model.PlayerItem;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;

import org.json.JSONObject;

/**
 * Loads the card of one player (/near/getusercard) and hands it to the card view.
 */
public class CardPresenterImpl implements CardPresenter {

    private RegionCardItem view;
    private CardHeightListener region;
    private PlayerMapState card;
    private Context context;

    public CardPresenterImpl(RegionCardItem view) {
        this.view = view;
    }

    @Override
    public void setRegion(CardHeightListener region) {
        this.region = region;
    }

    @Override
    public void onCreate() {
        card = new PlayerMapState();
        // updateTime holds the viewer's own userId: a card whose player has it is the own card
        card.updateTime = AccountMgr.getInstance().getMyselfUserId();
    }

    @Override
    public void onStart() {
        view.onReset();
    }

    @Override
    public PlayerMapState getCardState() {
        return card;
    }

    @Override
    public void loadCard(final long userId, final int rank) {
        UserCardScene scene = new UserCardScene(userId, AccountMgr.getInstance().getCurrentGameId());
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
                final JSONObject data = json == null ? null : json.optJSONObject("data");
                if (retCode != 0 || errCode != 0 || data == null) {
                    return;
                }
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        card.player = PlayerItem.optUserCardInfo(card.player, data);
                        card.rank = rank;
                        view.setCardState(card, true);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void setLocalPic(String path, Uri uri) {
        if (card.player == null) {
            return;
        }
        PicItem item = new PicItem();
        item.url = uri.toString();
        card.player.picList.add(0, item);
        view.setCardState(card, true);
        view.onPathChanged(path);
    }
}
