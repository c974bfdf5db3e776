/*
 * Signs a role in for a given day, passing year, month and day both separately and as one combined
 * "date" string. The reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInScene2 extends DeprecatedNetScene {
    private Map<String,Object> requestParams = new HashMap<>();
    public SignInScene2(long roleId, int year, int month, int day) {
        // The user id is taken from the platform account at construction time.
        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        requestParams.put("userId",userId);
        requestParams.put("roleId",roleId);
        requestParams.put("year",year);
        requestParams.put("month",month);
        requestParams.put("day",day);

        // Only values below 10 get a leading zero, so year 1, month 3, day 12 gives "1-03-12". The
        // year itself is never padded.
        String date = year+"-";
        if(month<10){
            date+="0"+month;
        }else {
            date+=month;
        }
        if(day<10){
            date+="-0"+day;
        }else {
            date+="-"+day;
        }
        requestParams.put("date",date);
    }

    @Override
    public String getSceneCmd() {
        return "/game/signin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jo) {
        return 0;
    }
}
