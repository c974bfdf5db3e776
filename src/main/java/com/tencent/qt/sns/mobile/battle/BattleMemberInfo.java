/*
 * Flattens a protocol GroupInfo.MemberInfo into plain public fields for the battle-detail list.
 * The same class also represents a group header: in the adapter, an entry with a non-null title is
 * drawn as a header and one with a null title is drawn as a player row. groupNameId selects the
 * header background colour.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.common.util.NumberUtils;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.wegame.common.utils.StringUtils;

public class BattleMemberInfo
{
    public String openId; // 用户open_id
    public String nickname; // 用户名称
    /**
     * A non-null value makes the adapter draw this entry as a group header; null makes it a player
     * row.
     */
    public String title; // 分组标题
    public String headUrl; // 头像url
    public int level; // 等级
    public int rank; // 排名
    public int weaponIconId; // 武器IconID
    public int killNum; // 击杀数
    public int killedNum; // 死亡数
    public int kd; // KD
    public int headshotNum; // 爆头数
    public int aceType; // 团灭类型
    public int score; // 得分
    public int damageValue; // 输出
    public int zombieInfectHumanCnt; // 僵尸－感染人数
    public int killZombieByMeleeCnt; // 僵尸－刀杀僵尸数
    public int ctKillCnt; // 躲猫猫－CT击杀数
    public int tKillCnt; // 躲猫猫－T击杀数
    public int winRoundCnt; // 躲猫猫－胜场数
    public int weakPointDamageCnt; // 弱点伤害
    public int totalTakenDamagePercent; // 输出百分比
    /**
     * The adapter compares this against the defender and human group ids to choose the header
     * background.
     */
    public int groupNameId; // 组群id

    /**
     * title and groupId are stored even when item is null, which lets a header entry be built
     * without member data.
     */
    public BattleMemberInfo(GroupInfo.MemberInfo item, String title, int groupId)
    {
        this.title = title;
        groupNameId = groupId;
        // With a null item every member field keeps its default: strings are null and numbers
        // are 0.
        if (item != null)
        {
            // Every protocol field goes through a converter before it is stored: NumberUtils.toInt
            // for numbers and StringUtils.nullToEmpty for text.
            rank = NumberUtils.toInt(item.rank);
            openId = StringUtils.nullToEmpty(item.openid);
            nickname = StringUtils.nullToEmpty(item.nickname);
            level = NumberUtils.toInt(item.level);
            headUrl = StringUtils.nullToEmpty(item.headurl);
            weaponIconId = NumberUtils.toInt(item.weapon_iconid);
            killNum = NumberUtils.toInt(item.kill_num);
            killedNum = NumberUtils.toInt(item.killed_num);
            kd = NumberUtils.toInt(item.kd);
            headshotNum = NumberUtils.toInt(item.headshot_num);
            aceType = NumberUtils.toInt(item.acetype);
            score = NumberUtils.toInt(item.score);
            damageValue = NumberUtils.toInt(item.damagevalue);
            zombieInfectHumanCnt = NumberUtils.toInt(item.zombieinfecthuman_cnt);
            killZombieByMeleeCnt = NumberUtils.toInt(item.killzombiebymelee_cnt);
            ctKillCnt = NumberUtils.toInt(item.ctkill_cnt);
            tKillCnt = NumberUtils.toInt(item.tkill_cnt);
            winRoundCnt = NumberUtils.toInt(item.winround_cnt);
            weakPointDamageCnt = NumberUtils.toInt(item.weakpointdamage_cnt);
            totalTakenDamagePercent = NumberUtils.toInt(item.totaltakendamage_percent);
        }
    }
}
