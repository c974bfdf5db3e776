/*
 * Fetches the recommended circle list from the server, stores it through an EntityDao and hands it
 * to a callback. It also joins a circle by sending a CircleJoinScene with a greeting built from a
 * contact or account nickname. Both requests go through NetSceneQueue asynchronously, so results
 * arrive only in listener callbacks. A GlobalPrefs boolean records whether the recommended circles
 * have been shown, and refreshRecommendCircles queues a separate MyCircleListScene.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.database.EntityDao;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.netscene.CircleJoinScene;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.base.JsonRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequest;
import com.tencent.gamehelper.netscene.base.ProtocolRequestListener;
import com.tencent.gamehelper.netscene.base.ProtocolResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Business logic manager for recommended circles:
 * - Loads and caches the recommended circle list
 * - Joins a circle with a greeting message
 */
public class RecommendCircleManager {

    /**
     * Local store for the last loaded list, created once in the constructor and overwritten by
     * cacheCircles after every successful response.
     */
    private EntityDao<RecommentCircle> circleCache = null;

    
    public RecommendCircleManager(Context context)
    {
        // Passing the application context means whatever the DAO keeps is the application context
        // rather than the caller's Activity.
        circleCache = new EntityDao<RecommentCircle>(context.getApplicationContext(), RecommentCircle.class);
    }

    /**
     * Reads a global flag that stays false until markRecommendCircleShown stores true; nothing in
     * this class ever sets it back to false.
     */
    public boolean isRecommendCircleShown()
    {
        return GlobalPrefs.getInstance().getBoolean("REC_CIRCLE_SHOW", false);
    }

    public void markRecommendCircleShown()
    {
        GlobalPrefs.getInstance().putBoolean("REC_CIRCLE_SHOW", true);
    }
    
    /**
     * Results of loadRecommendCircles: onLoaded after a successful response, and onJoinFailed with
     * the server return code on failure.
     */
    public interface CircleListCallback {
        void onLoaded(ArrayList<RecommentCircle> result);
        void onJoinFailed(int errCode, String message);
    }



    /**
     * Sends /circle/getrecocirclelist with roleId as userId and direction as dstType, returns at
     * once and reports through callback, which may be null.
     */
    public void loadRecommendCircles(long roleId, long gameId, int direction, final CircleListCallback callback) {

        JsonRequest.JsonRequestBuilder builder = new JsonRequest.JsonRequestBuilder();
        builder.setCmd("/circle/getrecocirclelist").putParam("userId", roleId).putParam("gameId", gameId).putParam("dstType", direction);
        builder.setListener(new ProtocolRequestListener() {
            @Override
            public void onSuccess(String s, ProtocolRequest request, ProtocolResponse protocolResponse) {
                ArrayList<RecommentCircle> recommentCircles = new ArrayList<RecommentCircle>(0);

                // 解析数据
                Object object = protocolResponse == null ? null : protocolResponse.getData();
                // Only a JSONArray payload is parsed; any other or missing data yields an empty
                // list, which is still cached and passed to onLoaded.
                if (object != null && object instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object;
                    if (jsonArray != null && jsonArray != null) {
                        // Null items are skipped, and a parse error silently ends the loop:
                        // circles parsed before the failing item are kept and later ones are lost.
                        try {
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    if (item != null) {
                                        recommentCircles.add(RecommentCircle.parse(item));
                                    }

                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                }

                // Caching happens before the callback, so a listener that reads the DAO sees this
                // list; the callback runs on the listener's thread and is not posted to the UI
                // thread.
                cacheCircles(recommentCircles);

                if (callback != null) {
                    callback.onLoaded(recommentCircles);
                }
            }

            @Override
            public void onFailure(String s, ProtocolRequest request, ProtocolResponse protocolResponse) {
                if (callback != null) {
                    // Passes the response's return code as errCode and the listener's string as
                    // message.
                    callback.onJoinFailed(protocolResponse.getReturnCode(), s);
                }
            }
        });

        NetSceneQueue.getInstance().sendAsync(builder.buildRequest());
    }

    /**
     * Results of joinCircle; both methods are posted to the UI thread.
     */
    public interface JoinCircleCallback {
        void onJoinSucceeded(RecommentCircle recommentCircle, String message);
        void onJoinFailed(int errCode, String message);
    }

    /**
     * 入圈子的时候，会自动发送一个打招呼信息。
     */
    public void joinCircleWithGreeting(final long gameId, final long targetCirId, final long targetRoleId, final JoinCircleCallback callback)
    {
        // The nickname is the contact's f_nickname for targetRoleId when it is non-empty,
        // otherwise the platform account nickname, otherwise "."; for example, f_nickname Ann
        // produces the greeting text followed by Ann.
        String greetingStrFormat = "大家好，我是%s";
        String userNickName = ".";// 角色昵称为空且没有平台帐号信息时，只显示"."
        String greeting = "";

        AppContact appContact = AppContactManager.getInstance().getAppContact(targetRoleId);
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        if (appContact != null && !TextUtils.isEmpty(appContact.f_nickname))
        {
            userNickName = appContact.f_nickname;
        }
        else if (platformAccountInfo != null)
        {
            userNickName = platformAccountInfo.nickName;
        }

        greeting = String.format(greetingStrFormat, userNickName);

        joinCircle(gameId, targetCirId, targetRoleId, greeting, callback);
    }

    /**
     * Sends a CircleJoinScene with the role id converted to a string and the greeting unchanged,
     * so callers can supply their own text instead of the generated one.
     */
    public void joinCircle(final long gameId, final long targetCirId, final long targetRoleId, String greeting, final JoinCircleCallback callback) {


        CircleJoinScene scene = new CircleJoinScene(gameId, targetCirId, String.valueOf(targetRoleId), greeting);
        scene.setCallback(new NetEndCallback() {

            @Override
            public void onNetEnd(int i, final int errCode, final String message, JSONObject jsonObject, Object o) {
                // Success needs both the scene result i and errCode to be 0; any other combination
                // goes to onJoinFailed with errCode and message.
                if (i == 0 && errCode == 0) {
                    // The circle passed to onJoinSucceeded carries only the requested game id and
                    // circle id, not data from the server.
                    final RecommentCircle recommentCircle = new RecommentCircle();
                    recommentCircle.gameids.add(gameId);
                    recommentCircle.cirId = targetCirId;

                    // The callback is handed to ThreadPool.postToUi rather than called directly
                    // inside onNetEnd.
                    ThreadPool.postToUi(new Runnable() {
                            @Override
                            public void run() {
                                callback.onJoinSucceeded(recommentCircle, message);
                            }
                    });

                    // Sent directly from onNetEnd without waiting for the posted onJoinSucceeded
                    // to run.
                    EventCenter.getInstance().sendEvent(EventId.ON_JOIN_CIRCLE_SUCCESS);
                }
                else {
                   ThreadPool.postToUi(new Runnable() {
                      @Override
                      public void run() {
                          callback.onJoinFailed(errCode, message);
                      }
                   });
                }
            }
        });

        NetSceneQueue.getInstance().sendAsync(scene);
    }

    
    /**
     * Hands the whole list to the DAO's replaceAll, including an empty list when a response had no
     * parsable items.
     */
    public void cacheCircles(ArrayList<RecommentCircle> recommentCircles)
    {
         circleCache.replaceAll(recommentCircles);
    }


    /**
     * Queues the scene with no callback attached here and returns nothing.
     */
    public void refreshRecommendCircles()
    {
         NetSceneQueue.getInstance().sendAsync(new MyCircleListScene());
    }

}
