package com.tencent.qt.sns.cfweb.protocol.info;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.cfw_game_proxy_protos.SingleBattleInfo;
import com.tencent.wegame.common.utils.StringUtils;

/**
 * One battle of the flow list. Missing numbers become 0 and missing names "".
 */
public class BattleRecord {
    public boolean isWin;
    public int mapId;
    public String mapName;
    public String gameModeName;
    public String battleModeName;
    public int killNum;
    public int killedNum;
    /** Battle time in seconds. */
    public int timestamp;

    public BattleRecord(SingleBattleInfo info) {
        // win_or_lose: 1 is a win, anything else a loss.
        isWin = NumberUtils.unbox(info.win_or_lose) == 1;
        mapId = NumberUtils.unbox(info.map_id);
        mapName = StringUtils.safeString(info.map_name);
        gameModeName = StringUtils.safeString(info.game_mode_name);
        battleModeName = StringUtils.safeString(info.battle_mode_name);
        killNum = NumberUtils.unbox(info.kill_num);
        killedNum = NumberUtils.unbox(info.killed_num);
        timestamp = NumberUtils.unbox(info.timestamp);
    }
}
