/*
 * Wire protocol-buffer message holding one optional string, cmd_rsp_str, at tag 1, created through
 * the public constructor or the nested Builder, which copies, sets and builds it.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IDIPTestRsp extends Message {

    public static final String DEFAULT_CMD_RSP_STR = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String cmd_rsp_str;

    public IDIPTestRsp(String str) {
        this.cmd_rsp_str = str;
    }

    private IDIPTestRsp(IDIPTestRsp.Builder builder) {
        this(builder.cmd_rsp_str);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        // Equal when obj is the same type and both strings match, two nulls counting as equal;
        // unknown fields are ignored.
        return obj == this || ((obj instanceof IDIPTestRsp) && equals(this.cmd_rsp_str, ((IDIPTestRsp) obj).cmd_rsp_str));
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = this.cmd_rsp_str != null ? this.cmd_rsp_str.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<IDIPTestRsp> {

        public String cmd_rsp_str;

        public Builder() {
        }

        /**
         * Copies the string from an existing response, or leaves it null when the argument is
         * null, so a changed copy can be built.
         */
        public Builder(IDIPTestRsp iDIPTestRsp) {
            super(iDIPTestRsp);
            if (iDIPTestRsp != null) {
                this.cmd_rsp_str = iDIPTestRsp.cmd_rsp_str;
            }
        }

        public Builder cmd_rsp_str(String str) {
            this.cmd_rsp_str = str;
            return this;
        }

        public IDIPTestRsp build() {
            return new IDIPTestRsp(this);
        }
    }

}
