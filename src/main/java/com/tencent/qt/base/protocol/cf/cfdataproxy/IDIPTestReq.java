/*
 * Wire protocol-buffer message holding one optional string, cmd_rep_str, at tag 1, made either by
 * the public constructor or by the nested Builder, whose build() passes the string on and hands
 * the builder to the Wire base.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IDIPTestReq extends Message {

    /**
     * Only declared; a null cmd_rep_str stays null, meaning unset.
     */
    public static final String DEFAULT_CMD_REP_STR = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String cmd_rep_str;

    public IDIPTestReq(String str) {
        this.cmd_rep_str = str;
    }

    private IDIPTestReq(IDIPTestReq.Builder builder) {
        this(builder.cmd_rep_str);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof IDIPTestReq) && equals(this.cmd_rep_str, ((IDIPTestReq) obj).cmd_rep_str));
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Uses the string's own hash, or 0 when it is null; since 0 also means not yet cached,
        // such a message is rehashed on every call.
        int hashCode = this.cmd_rep_str != null ? this.cmd_rep_str.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<IDIPTestReq> {

        public String cmd_rep_str;

        public Builder() {
        }

        public Builder(IDIPTestReq iDIPTestReq) {
            super(iDIPTestReq);
            if (iDIPTestReq != null) {
                this.cmd_rep_str = iDIPTestReq.cmd_rep_str;
            }
        }

        public IDIPTestReq build() {
            return new IDIPTestReq(this);
        }

        public Builder cmd_rep_str(String str) {
            this.cmd_rep_str = str;
            return this;
        }
    }

}
