/*
 * Wire enum of sub-commands under the cfw proxy command, numbered 1 to 5, each naming one user
 * query: basic info, overall stats, mode detail, battle list or warehouse.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum cfw_game_proxy_subcmd_types implements ProtoEnum {
    SUBCMD_QUERY_USER_BASICINFO(1),
    SUBCMD_QUERY_USER_GAME_INFO_OVERALL(2),
    SUBCMD_QUERY_USER_MODE_DETAIL(3),
    SUBCMD_QUERY_USER_BATTLEFLOW_LIST(4),
    SUBCMD_QUERY_USER_WAREHOUSE(5);

    private final int value;

    private cfw_game_proxy_subcmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
