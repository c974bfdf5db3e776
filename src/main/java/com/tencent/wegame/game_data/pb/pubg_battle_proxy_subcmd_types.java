package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

/**
 * Only the numbers are sent, not the names or the order, so entries can be renamed but not
 * renumbered. The values run 0x01 to 0x0C with no gaps.
 */
public enum pubg_battle_proxy_subcmd_types implements ProtoEnum
{
/**
* 拉取玩家战报概要信息包含，昵称、积分、平台、战绩概要数组 0x01
*/
SUBCMD_GET_PLAYER_BATTLE_SUMMARY(0x01),

/**
* 拉取玩家Overview对战信息0x02
*/
SUBCMD_GET_PLAYER_OVERVIEW_BATTLE(0x02),

/**
* 搜索玩家信息根据昵称 0x03
*/
SUBCMD_SEARCH_PLAYER_BYNAME(0x03),

/**
* 拉取玩家所有分区对战列表 0x04
*/
SUBCMD_GET_PLAYER_AREA_LIST(0x04),

/**
* 拉取当前赛季id 0x05
*/
SUBCMD_GET_CURRENT_SEASON_ID(0x05),

/**
* 拉取玩家赛季某个模式某个赛区战绩详情 0x06
*/
SUBCMD_GET_PLAYER_OVERVIEW_BATTLE_DETAIL(0x06),

/**
* 拉取玩家某个赛季（赛季id，分区，模式，游戏模式）的生涯信息
*/
SUBCMD_GET_PLAYER_MATCH_TYPE_BY_SEASONZONE(0x07),

/**
* 拉取玩家对战列表 0x08
*/
SUBCMD_GET_PALYER_BATTLE_LIST(0x08),

/**
* 拉取好友排名 0x09
*/
SUBCMD_GET_FRIENDS_RANK(0x09),

/**
* 拉取全局排名 0x0A
*/
SUBCMD_GET_GLOBAL_RANK(0x0A),

/**
* 拉取盒盒数据 0x0B
*/
SUBCMD_BT_GET_PLAYER_PROFILE(0x0B),

/**
* 盒盒搜索 0x0C
*/
SUBCMD_BT_SEARCH_PLAYER_BYNAME(0x0C);

private final int value;

pubg_battle_proxy_subcmd_types(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
