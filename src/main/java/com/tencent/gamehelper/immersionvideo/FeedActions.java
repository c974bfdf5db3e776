/*
 * Sends a like toggle or a friend request for one feed item through the shared NetSceneQueue, then
 * reports the outcome to the caller on the main thread. Each request gets its own private response
 * handler holding the FeedItem and the caller's callback. On success the handler changes the
 * FeedItem before notifying anyone. For likes, sendLike attaches a map with the request's type,
 * roleId and momentId to the scene, and onNetEnd reads type and roleId back from its data
 * argument.
 */
package com.tencent.gamehelper.immersionvideo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.MomentLikeScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求的行为接口
 * 包括点赞、加好友
 */
public class FeedActions {

    /**
     * 点Like
     * likeType=0 → 1
     * likeType=1 → 0
     * @param callback 结果回调
     */
    public void sendLike(final FeedItem feedItem, final long userId, final String tag, final LikeCallback callback) {
        // Toggle: f_isLike 0 sends 1 (like); any other value, not just 1, sends 0 (unlike).
        int likeType = feedItem.f_isLike == 0 ? 1 : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        // With no current role, roleId 0 is sent and stored.
        long roleId = role == null ? 0 : role.f_roleId;
        DeprecatedNetScene netScene = new MomentLikeScene(feedItem.f_gameId, userId, tag, roleId, feedItem.f_feedId, likeType);
        final LikeResponseHandler callbackObj = new LikeResponseHandler(feedItem, userId, tag, callback);
        netScene.setCallback(callbackObj);
        // The handler does not hold likeType or roleId, so they travel with the scene. The keys
        // "type" and "roleId" must match the reads in onNetEnd, and the values are boxed as
        // Integer and Long to match the casts there.
        Map<String, Object> streamData = new HashMap<>();
        streamData.put("type", likeType);
        streamData.put("roleId", roleId);
        streamData.put("momentId", feedItem.f_feedId);
        netScene.setObject(streamData);
        // Returns at once; the result comes back in LikeResponseHandler.onNetEnd.
        NetSceneQueue.getInstance().sendAsync(netScene);
    }

    /**
     * Both methods run on the main thread; onFailed receives the likeType that was requested, not
     * the item's current state.
     */
    public static interface LikeCallback {
        public void onSucceeded(FeedItem feedItem);
        public void onFailed(int likeType, int errCode, String errMsg);
    }

    private static class LikeResponseHandler implements NetSceneCallback {
        /**
         * Bound to the main looper, so callbacks and the event are delivered on the UI thread
         * whichever thread calls onNetEnd.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private FeedItem feedItem;
        private LikeCallback callback;
        private long userId;
        private String tag;
        public LikeResponseHandler(final FeedItem feedItem, long userId, String tag, LikeCallback callback) {
            this.feedItem = feedItem;
            this.userId = userId;
            this.tag = tag;
            this.callback = callback;
        }
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object data) {
            @SuppressWarnings("unchecked")
            Map<String, Object> streamData = (Map<String, Object>) data;
            // Without the attached map nothing is reported, neither success nor failure.
            if (streamData == null) {
                return;
            }
            long roleId = (Long) streamData.get("roleId");
            int likeType = (Integer) streamData.get("type");
            // Success needs both flag and errCode to be 0; anything else goes to onFailed.
            if (flag == 0 && errCode == 0) {
                if (feedItem != null) {
                    // The item is updated before notifying, so the callback and
                    // ON_STG_FEED_LIKE_MOD listeners see the new like state. A successful response
                    // with a null feedItem notifies nobody.
                    feedItem.addOrRemoveLike(likeType, userId, roleId, tag);
                    notifyLiked(feedItem);
                }
            } else {
                notifyError(likeType, errCode, errMsg);
            }
        }

        private void notifyLiked(final FeedItem feedItem) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSucceeded(feedItem);
                    }
                    // Broadcast runs after the caller's callback, in the same posted task.
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_LIKE_MOD, feedItem);
                }
            });
        }

        private void notifyError(final int likeType, final int errCode, final String errMsg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(likeType, errCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 加好友按钮动作
     * @param feedItem feedItem对象
     */
    public void addFriend(final FeedItem feedItem, final AddFriendCallback callback) {
        AddFriendScene addFriendScene = new AddFriendScene("" + feedItem.f_userId, -1L);
        final AddFriendResponseHandler responseHandler = new AddFriendResponseHandler(feedItem, callback);
        addFriendScene.setCallback(responseHandler);
        NetSceneQueue.getInstance().sendAsync(addFriendScene);
    }

    /**
     * 加好友响应回调接口
     */
    public static interface AddFriendCallback {
        public void onSucceeded(FeedItem feedItem);
        public void onFailed(int errCode, String errMsg);
    }

    /**
     * 加好友响应回调分发封装
     */
    private static class AddFriendResponseHandler implements NetSceneCallback {
        /**
         * Same main-looper delivery as in LikeResponseHandler.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private FeedItem feedItem;
        private AddFriendCallback callback;
        public AddFriendResponseHandler(FeedItem feedItem, AddFriendCallback callback) {
            this.feedItem = feedItem;
            this.callback = callback;
        }

        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object data) {
            if (flag == 0 && errCode == 0) {
                if (feedItem != null) {
                    // f_canAdd 0 marks the author as no longer addable, the same meaning
                    // ImmersionVideoListActivity.updateFriendState uses.
                    feedItem.f_canAdd = 0;
                }
                // The toast is called directly on the onNetEnd thread, before the posted callback
                // runs.
                TGTToast.showToast("已添加为社区好友");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSucceeded(feedItem);
                        }
                    }
                });
            } else {
                // Shows the server's errMsg as is.
                TGTToast.showToast(errMsg);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(errCode, errMsg);
                        }
                    }
                });
            }
        }
    }
}
