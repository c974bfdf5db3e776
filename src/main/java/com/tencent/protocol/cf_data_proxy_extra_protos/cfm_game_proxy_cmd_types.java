/*
 * Maps the one command constant to its wire number 13686, which getValue hands to Wire when
 * encoding.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum cfm_game_proxy_cmd_types implements ProtoEnum {
    CMD_CF_DATA_PROXY_EXTRA_SVR(13686);

    private final int value;

    private cfm_game_proxy_cmd_types(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
