/*
 * Asks for per-battle hero and role info for a set of players and parses the reply into a map
 * keyed by open id, then by battle id. The constructor flattens the input map into "battleId|key"
 * strings and sends them as a JSON array string. parseData hands the response to parseBattles,
 * which splits each response key at its last "|" back into battle id and open id.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.honor_img.HonorPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorPicScene extends AbsBizScene{

    private Map<String , Object> params = new HashMap<String , Object>();
    /**
     * Holds one entry per battle id per outer key; for example, key "abc" with battles {"1","2"}
     * gives "1|abc" and "2|abc".
     */
    private List<String> battleKeys = new ArrayList<>();

    @Override
    protected Object parseData(JSONObject jsonObject) {
        return parseBattles(jsonObject);
    }

    public HonorPicScene(Map<String, Set<String>> map){
        for(Iterator<Map.Entry<String, Set<String>>> it = map.entrySet().iterator(); it.hasNext();){
            Map.Entry<String, Set<String>> entry = it.next();
            Set<String> battleIds = entry.getValue();
            for(Iterator<String> battleIt = battleIds.iterator(); battleIt.hasNext();){
                String battleId = battleIt.next();
                battleKeys.add(battleId + "|" + entry.getKey());
            }
        }
        // The list is turned into its JSON array text because the parameter is sent as a string.
        JSONArray jsonArray = new JSONArray(battleKeys);
        params.put("battles" , jsonArray.toString());
        TLog.d("HonorPicScene","battles:" + jsonArray.toString());
    }

    public String getSceneCmd() {
        return "/play/getsmobainfo";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected Map<String,  Map<String, HonorPicInfo>> parseBattles(JSONObject response){
        // names() returns null for an object with no keys, which is why the empty map is returned
        // early.
        JSONArray battleKeys = response.names();
        Map<String,  Map<String, HonorPicInfo>> battles = new HashMap<>();
        if(battleKeys == null)
            return battles;
        for(int i = 0 ; i < battleKeys.length() ;i++){
            // battleId|openId
            String openIdAndBatteId = battleKeys.optString(i);
            // Splitting at the last "|" keeps any "|" inside the battle id; for example, "7|3|abc"
            // gives open id "abc" and battle id "7|3".
            int index = openIdAndBatteId.lastIndexOf("|");
            String openId = openIdAndBatteId.substring(index+ 1);
            String battleId = openIdAndBatteId.substring(0 , index);
            // Groups all battles of the same open id into one inner map, created the first time
            // that id is seen.
            Map<String, HonorPicInfo> battleInfo =  battles.get(openId);
            if(battleInfo == null){
                battleInfo = new HashMap<>();
                battles.put(openId , battleInfo);
            }

            HonorPicInfo honorPicInfo = new HonorPicInfo();
            honorPicInfo.f_openId = openId;
            // Any remaining "|" in the battle id becomes "_", so "7|3" is stored as "7_3" and also
            // used as the inner map key.
            honorPicInfo.f_battleId = battleId.replace("|" , "_");
            JSONObject openIdAndBatteRole = response.optJSONObject(openIdAndBatteId);
            honorPicInfo.f_roleId = JsonUtil.optLong(openIdAndBatteRole , "roleId");
            honorPicInfo.f_roleName = openIdAndBatteRole.optString("roleName");
            honorPicInfo.f_heroIcon = openIdAndBatteRole.optString("heroIcon");
            honorPicInfo.f_heroId = openIdAndBatteRole.optInt("heroId");
            honorPicInfo.f_heroName = openIdAndBatteRole.optString("heroName");
            battleInfo.put(honorPicInfo.f_battleId , honorPicInfo);

            if(HostConfig.isTestEnv)
                TLog.d("HonorPicScene", openIdAndBatteId + ", " + openIdAndBatteRole);
        }
        return battles;
    }
}
