/*
 * Gives each result code its wire number, from 0 for RET_OK up to 4, and getValue returns the
 * number Wire encodes.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.ProtoEnum;

public enum ret_code implements ProtoEnum {
    RET_OK(0),
    RET_ERROR(1),
    RET_NODATA(2),
    RET_NOHITCACHE_NOT_TASKQUEUE(3),
    RET_NOHITCACHE_IN_TASKQUEUE(4);

    private final int value;

    private ret_code(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
