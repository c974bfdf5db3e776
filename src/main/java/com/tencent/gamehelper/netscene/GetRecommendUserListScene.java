/*
 * Requests recommended users for a game through /near/getrecommnduserlist and fills the identity
 * parameters from the local self contact when one exists. The class is annotated @WorkerThread,
 * marking it for use off the main thread.
 */
package com.tencent.gamehelper.netscene;

import android.support.annotation.WorkerThread;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@WorkerThread
public class GetRecommendUserListScene extends DeprecatedNetScene {

    public GetRecommendUserListScene(int gameId) {
        params.put("gameId", gameId);
        // With no self contact, the account manager supplies userId and sex is left out; with one,
        // both userId and sex come from the contact.
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        if (appContact == null) {
            params.put("userId", AccountMgr.getInstance().getMyselfUserId());
        } else {
            params.put("userId", appContact.f_userId);
            params.put("sex", appContact.f_sex);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/near/getrecommnduserlist";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
