/*
 * Lists the sub-command constants with their wire numbers, and getValue returns the number Wire
 * writes for each.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum cfm_game_proxy_subcmd_types implements ProtoEnum {
    SUBCMD_QUERY_USER_WEEK_BATTLE_INFO(2),
    SUBCMD_QUERY_USER_RANK_CHANGE_INFO(3),
    SUBCMD_UIN_TRANS_UUID(4),
    SUBCMD_QUERY_CF_WAREHOUSE(5),
    SUBCMD_GET_SHAHAI_BATTLE_DATA(6),
    SUBCMD_QUERY_BATTLE_FLUSH(7),
    SUBCMD_QUERY_SUBSCRIBE_REDHOT(8),
    SUBCMD_PUSH_SUBSCRIBE_REMIND(9),
    SUBCMD_QUERY_BATTLE_DETAIL(10),
    /**
     * Values run 2 to 10 and then jump to 160, so no code can index an array by value or assume
     * the numbers are contiguous.
     */
    SUBCMD_INNER_UPDATE_WEBCFGOODS(160);

    private final int value;

    private cfm_game_proxy_subcmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
