/*
 * Requests one page of a single column's info feed through "/game/listinfoofcolumn". The
 * constructor reads the game id from the current game, so a current game must be set before the
 * scene is built. The reply is ignored and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 栏目情报流详情
 * 
 */
public class ColumnInfoListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();
    
    public ColumnInfoListScene(long columnId, int page)
    {
    	params.put("gameId", AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
    	params.put("columnId", columnId);
    	params.put("page", page);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/listinfoofcolumn";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }
    
    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
    {
    	return 0;
    }
}
