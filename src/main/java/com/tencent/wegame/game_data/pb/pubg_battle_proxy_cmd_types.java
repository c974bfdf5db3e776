/*
 * Protobuf enum with one command number, 0x6003, exposed through getValue as the wire value.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum pubg_battle_proxy_cmd_types implements ProtoEnum
{
/**
* 对战信息查询代理
*/
CMD_PUBG_BATTLE_PROXY(0x6003);

private final int value;

pubg_battle_proxy_cmd_types(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
