package com.tencent.gamehelper.ui.personhomepage;

import com.tencent.gamehelper.netscene.AdjustAvatarScene;
import com.tencent.gamehelper.netscene.DeleteAvatarScene;
import com.tencent.gamehelper.netscene.GetAvatarsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.json.JSONObject;

/**
 * Avatar album of one user: reloading it (GetAvatarsScene caches it on the user's contact),
 * deleting one avatar and changing their order; both changes reload the album when done.
 */
public class AvatarManager {

    private String userId;

    public AvatarManager(String userId) {
        this.userId = userId;
    }

    public void refresh() {
        SceneCenter.getInstance().sendAsync(new GetAvatarsScene(userId));
    }

    public void deleteAvatar(String avatar) {
        DeleteAvatarScene scene = new DeleteAvatarScene(userId, avatar);
        scene.setCallback(refreshWhenDone);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * order is the avatars joined in their new order.
     */
    public void updateAvatarOrder(String order) {
        AdjustAvatarScene scene = new AdjustAvatarScene(userId, order);
        scene.setCallback(refreshWhenDone);
        SceneCenter.getInstance().sendAsync(scene);
    }

    private NetSceneCallback refreshWhenDone = new NetSceneCallback() {
        @Override
        public void onNetEnd(int retCode, int errCode, String errMsg, JSONObject json, Object o) {
            if (retCode == 0 && errCode == 0) {
                refresh();
            }
        }
    };
}
