/*
 * Fetches one recommended user for the current game: it sends a GetRecommendUserListScene
 * asynchronously through SceneCenter and gives a filled RecommendUserResult to the callback passed
 * to the constructor. The callback runs only when retCode and errCode are both 0 and the response
 * carries a data object. Every other outcome ends silently.
 */
package com.tencent.gamehelper.ui.region;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.netscene.GetRecommendUserListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.json.JSONObject;

public class RecommendUserRequest {

    interface RecommendUserCallback {
        void onRecommendLoaded(RecommendUserResult result);
    }
    /**
     * Holds the parsed response fields. When a key is missing, optInt leaves nextTime and
     * countDown at 0 and optString leaves distance as an empty string.
     */
    public static class RecommendUserResult {
        Contact recommendUser;
        String distance;
        public int nextTime;
        public int countDown;
    }

    private final RecommendUserCallback callback;

    public RecommendUserRequest(RecommendUserCallback callback) {
        this.callback = callback;

    }

    public void request() {
        GetRecommendUserListScene scene = new GetRecommendUserListScene(AccountMgr.getInstance().getCurrentGameId());
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int retCode, int errCode, String errMsg, final JSONObject json, Object o) {
                if (retCode == 0 && errCode == 0 && json != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        RecommendUserResult result = new RecommendUserResult();
                        result.recommendUser = Contact.parseFromRecommendUser(data);
                        result.distance = data.optString("distance");
                        result.nextTime = data.optInt("nextTime");
                        result.countDown = data.optInt("countDown");

                        // A null callback is allowed; the parsed result is then dropped.
                        if (callback != null) {
                            callback.onRecommendLoaded(result);
                        }
                    }
                }
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

}
