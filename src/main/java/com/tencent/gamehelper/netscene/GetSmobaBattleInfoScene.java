/*
 * Requests battle details from /play/getsmobabattleinfo. It combines caller-supplied identifiers
 * with three display switches read from the local auxiliary configuration, and overrides the
 * timeout. The Context is used only to read those switches.
 */
package com.tencent.gamehelper.netscene;

import android.content.Context;

import com.tencent.honor_img.AuxiliaryConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSmobaBattleInfoScene extends DeprecatedNetScene {
    public GetSmobaBattleInfoScene(Context context, int gameId, String battleId, String openid, int retryNum, boolean isManual) {
        params.put("gameId", gameId);
        // A null battleId or openid is left out of the request instead of being sent as null.
        if (battleId != null) {
            params.put("battleId", battleId);
        }
        if (openid != null) {
            params.put("openid", openid);
        }
        params.put("retryNum", retryNum);
        // The boolean goes out as 1 or 0, and apiVersion is fixed at 1.
        params.put("isManual", isManual ? 1 : 0);
        params.put("apiVersion", 1);
        // Each switch defaults to false, and so to 0, when its flag has not been set.
        int isShowIntro = AuxiliaryConfig.getAuxiliaryFlag(context, "hero_jiadian", false) ? 1 : 0;
        int isShowQueue = AuxiliaryConfig.getAuxiliaryFlag(context, "hero_chuzhao", false) ? 1 : 0;
        int isShowEquip = AuxiliaryConfig.getAuxiliaryFlag(context, "hero_chuzhuang", false) ? 1 : 0;
        params.put("isShowIntro", isShowIntro);
        params.put("isShowQueue", isShowQueue);
        params.put("isShowEquip", isShowEquip);
    }

    @Override
    public String getSceneCmd() {
        return "/play/getsmobabattleinfo";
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

    /**
     * Returns 1000 * 10 = 10000 in place of the inherited timeout.
     */
    @Override
    public int getTimeout() {
        return 1000 * 10;
    }
}
