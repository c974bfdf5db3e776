/*
 * Starts the home page's network requests and routes their results back to one presenter. Each
 * public request method builds a scene object, attaches a SceneCallback tagged with a
 * HomePageScene value, and hands the scene to SceneCenter for asynchronous sending. When a
 * response arrives, the callback passes the raw result and the tag to the presenter's
 * dispatchScene, so a single handler serves every request type. Two methods accept a caller's
 * callback instead, which bypasses the presenter. isMomentOpened is the only synchronous method;
 * it reads local game data rather than the network.
 */
package com.tencent.gamehelper.ui.personhomepage.model;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.AddBlacklistScene;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.AllRoleListV2Scene;
import com.tencent.gamehelper.netscene.DelBlacklistScene;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.GameQrCodeScene;
import com.tencent.gamehelper.netscene.GetLastFeedScene;
import com.tencent.gamehelper.netscene.GetLastMomentScene;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendProposeFriendScene;
import com.tencent.gamehelper.netscene.StrangersScene;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseHomePagePresenter;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageModel {
    /**
     * Tags that tell dispatchScene which request a response belongs to; HomePageState.sceneTabs
     * uses the same constants as keys.
     */
    public enum HomePageScene {
        USER_INFO,
        GAME_ALL_ROLE_LIST,
        ADD_FRIEND,
        DEL_BLACLLIST,
        USER_STRANGER,
        LAST_MOMENT,
        TWO_DIMENSION,
        LAST_FEED,
        ADD_GAME_FRIEND,
        ADD_BLACKLIST,
        DEL_FRIEND,
        ;
    }

    /**
     * Receives every response that goes through SceneCallback.
     */
    private BaseHomePagePresenter presenter;

    public HomePageModel(BaseHomePagePresenter presenter) {
        this.presenter = presenter;
    }

    /*获取用户信息*/
    public void loadUserInfo(long ownerId, int gameId) {
        // Both user-info loads use the USER_INFO tag, so the presenter gets the same tag from
        // either; here the owner id is attached with setObject.
        GetUserInfoScene scene = new GetUserInfoScene(ownerId, gameId);
        scene.setCallback(new SceneCallback(HomePageScene.USER_INFO));
        scene.setObject(ownerId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /*获取用户信息*/
    public void loadUserInfoById(long viewerId, long vuserId) {
        GetUserInfoScene scene = new GetUserInfoScene(viewerId, vuserId);
        scene.setCallback(new SceneCallback(HomePageScene.USER_INFO));
        scene.setObject(vuserId);
        SceneCenter.getInstance().sendAsync(scene);
    }

    //* 获取游戏所有角色列表 */
    public void loadGameAllRoles(long gameId) {
        // The game id goes to the scene as a decimal string, e.g. 1001 becomes "1001".
        AllRoleListV2Scene scene = new AllRoleListV2Scene("" + gameId);
        scene.setCallback(new SceneCallback(HomePageScene.GAME_ALL_ROLE_LIST));
        SceneCenter.getInstance().sendAsync(scene);
    }

    //* 获取个人中心2维码 */
    public void loadTwoDimensionCode() {
        GameQrCodeScene gameQrCodeScene = new GameQrCodeScene();
        gameQrCodeScene.setCallback(new SceneCallback(HomePageScene.TWO_DIMENSION));
        SceneCenter.getInstance().sendAsync(gameQrCodeScene);
    }

    /* 添加好友 */
    public void addFriend(long viewerId, long vuserId, long recommendId) {
        AddFriendScene scene = new AddFriendScene(viewerId + "", vuserId, recommendId, -1L);
        scene.setCallback(new SceneCallback(HomePageScene.ADD_FRIEND));
        // The true flag is attached only when both ids are positive; e.g. vuserId 5 with
        // recommendId 0 sends the request without it.
        if (vuserId > 0 && recommendId > 0) {
            scene.setObject(true);
        }
        SceneCenter.getInstance().sendAsync(scene);
    }

    /* 申请加好友；没有回调时结果交给presenter */
    public void sendFriendRequest(long vuserId, NetSceneCallback callback) {
        AddFriendScene scene = new AddFriendScene("" + vuserId, -1L);
        scene.setCallback(callback != null ? callback : new SceneCallback(HomePageScene.ADD_FRIEND));
        SceneCenter.getInstance().sendAsync(scene);
    }

    /* 删除好友 */
    public void deleteFriend(long vuserId) {
        DelFriendScene scene = new DelFriendScene(vuserId);
        scene.setCallback(new SceneCallback(HomePageScene.DEL_FRIEND));
        SceneCenter.getInstance().sendAsync(scene);
    }

    /* 添加游戏好友 */
    public void addGameFriend(long vuserId, long roleId) {
        // When no current game is set, game id 0 is sent.
        GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
        SendProposeFriendScene scene = new SendProposeFriendScene(currentGameInfo != null ? currentGameInfo.f_gameId : 0, roleId, vuserId, 3);
        scene.setCallback(new SceneCallback(HomePageScene.ADD_GAME_FRIEND));
        SceneCenter.getInstance().sendAsync(scene);
    }

    /* 添加黑名单 */
    public void addBlacklist(long vuserId) {
        AddBlacklistScene scene = new AddBlacklistScene(vuserId);
    scene.setCallback(new SceneCallback(HomePageScene.ADD_BLACKLIST));
    SceneCenter.getInstance().sendAsync(scene);
    }

    /* 删除黑名单 */
    public void removeFromBlacklist(long vuserId, NetSceneCallback callback) {
        DelBlacklistScene scene = new DelBlacklistScene(vuserId);
    // As in sendFriendRequest, a supplied callback replaces the presenter routing, so
    // dispatchScene does not see DEL_BLACLLIST for that call.
    if (callback == null) {
        scene.setCallback(new SceneCallback(HomePageScene.DEL_BLACLLIST));
    } else {
        scene.setCallback(callback);
    }
    SceneCenter.getInstance().sendAsync(scene);
    }

    /*获取用户最新动态*/
    public void loadLastMoment(int gameId, long viewerId, int limit) {
        GetLastMomentScene scene = new GetLastMomentScene(gameId, viewerId, limit);
        scene.setCallback(new SceneCallback(HomePageScene.LAST_MOMENT));
        SceneCenter.getInstance().sendAsync(scene);
    }

    /*获取用户最新资讯*/
    public void loadLastFeed(int gameId, long viewerId, int limit) {
        GetLastFeedScene scene = new GetLastFeedScene(gameId, viewerId, limit);
        scene.setCallback(new SceneCallback(HomePageScene.LAST_FEED));
        SceneCenter.getInstance().sendAsync(scene);
    }

    /*获取陌生人*/
    public void loadUserStranger(int gameId, HomePageState viewState) {
        StrangersScene scene = new StrangersScene(gameId, false);
        scene.setCallback(new SceneCallback(HomePageScene.USER_STRANGER));
        // The caller's HomePageState is attached to the scene with setObject.
        scene.setObject(viewState);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /*动态是否已开通*/
    public boolean isMomentOpened(List<Integer> gameIds) {
        // Returns true at the first game whose f_param JSON has openMoment equal to 1; unknown
        // games and unparsable params are skipped. E.g. for games whose params are "{}" and
        // {"openMoment":1}, the second one returns true. A null or empty list gives false.
        if (gameIds != null) {
            for(Integer gameId : gameIds) {
                GameItem gameItem = GameManager.getInstance().getGameItemById(gameId);
                if (gameItem != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(gameItem.f_param);
                        if (jsonObject.optInt("openMoment") == 1) {
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * A new instance is created for each request, so each response carries the tag of the call
     * that sent it; onNetEnd passes its arguments unchanged to dispatchScene and adds that tag.
     */
    private class SceneCallback implements NetSceneCallback {

        private HomePageScene scene;
        public SceneCallback(HomePageScene scene) {
            this.scene = scene;
        }

        @Override
        public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
            presenter.dispatchScene(i, i1, s, jsonObject, o, scene);
        }
    }
}
