/*
 * The one command id of the cfm game proxy server, exposed to Wire through getValue.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.ProtoEnum;

public enum cfm_game_proxy_cmd_types implements ProtoEnum {
    CMD_CFM_GAME_PROXY_SVR(13687);

    private final int value;

    private cfm_game_proxy_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
