/*
 * Maps symbolic result codes to the integers sent on the wire, with 0 for success and 10001 to
 * 10006 for the other outcomes, and returns each through getValue().
 */
package com.tencent.wegame.account_bind.pb;

import com.squareup.wire.ProtoEnum;

public enum ErrorCode implements ProtoEnum {
    ErrorCode_Success(0),
    ErrorCode_InnerTimeOut(10001),
    ErrorCode_InnerError(10002),
    ErrorCode_UnknowAccount(10003),
    ErrorCode_Fail(10004),
    ErrorCode_DataUnChange(10005),
    ErrorCode_Nodata(10006);

    private final int value;

    private ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
