/*
 * Static helpers that send a blacklist request and open a user's moments either in
 * MomentMainActivity (uiType 1) or in HomePageActivity (any other uiType). Both screens receive
 * sourceType 1 when the target user is the viewer and 2 otherwise, and both skip launching when no
 * activity is given.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;

import com.tencent.gamehelper.netscene.AddBlacklistScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;

public class MomentNavigator {
    public static void addToBlacklist(long userId) {
        AddBlacklistScene blackScene = new AddBlacklistScene(userId);
        SceneCenter.getInstance().sendAsync(blackScene);
    }
    /**
     * bizId is passed on as the scene.
     */
    public static void openMoment(Activity activity, long selfUserId, long userId, int bizId, int uiType) {
        if (uiType == 1) {
            openMomentActivity(activity, selfUserId, userId, bizId);
        } else {
            openHomePage(activity, selfUserId, userId, bizId);
        }
    }
    /**
     * The viewer's id and the scene come from contextWrapper.
     */
    public static void openMomentWithContext(Activity activity, ContextWrapper contextWrapper,
                                             long userId, int uiType) {
        if (uiType == 1) {
            openMomentActivity(activity, contextWrapper.userId, userId, contextWrapper.scene);
        } else {
            openHomePage(activity, contextWrapper.userId, userId, contextWrapper.scene);
        }
    }
    public static void openMomentActivity(Activity activity, long selfUserId, long userId, int scene) {
        // For example, selfUserId 7 and userId 7 give 1, while userId 8 gives 2.
        int sourceType = userId == selfUserId ? 1 : 2;
        if (activity != null) {
            MomentMainActivity.launch(activity, userId, sourceType, scene);
        }
    }
    /**
     * Nothing is built or started when activity is null.
     */
    public static void openHomePage(Activity activity, long selfUserId, long userId, int scene) {
        int sourceType = userId == selfUserId ? 1 : 2;
        if (activity == null) {
            return;
        }
        // The target user, sourceType and scene travel as intent extras, and userId is also passed
        // to startWithIntent.
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("friendUserId", userId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("scene", scene);
        if (activity != null) {
            HomePageActivity.startWithIntent(activity, intent, userId);
        }
    }
}
