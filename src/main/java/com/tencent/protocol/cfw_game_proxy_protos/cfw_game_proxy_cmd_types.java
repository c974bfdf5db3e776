/*
 * The one command id of the cfw game proxy server, the number right after the cfm proxy's 13687.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum cfw_game_proxy_cmd_types implements ProtoEnum {
    CMD_CFW_GAME_PROXY_SVR(13688);

    private final int value;

    private cfw_game_proxy_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
