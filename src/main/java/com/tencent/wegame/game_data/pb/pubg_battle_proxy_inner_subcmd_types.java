/*
 * Protobuf enum with a single internal subcommand, 0x50, whose getValue gives the wire number.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.ProtoEnum;

public enum pubg_battle_proxy_inner_subcmd_types implements ProtoEnum
{
SUBCMD_GET_PLAYER_ROLE_INFO(0x50);

private final int value;

pubg_battle_proxy_inner_subcmd_types(int value)
        {
        this.value = value;
        }

public int getValue()
        {
        return value;
        }
        }
