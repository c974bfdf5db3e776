/*
 * Immutable Wire protocol-buffer message carrying a repeated list of SNSMsgBoxNotify entries, an
 * optional byte-string alias_name and a uint32 sns_type. Instances come either from the public
 * constructor or from a filled Builder whose build() routes through the private constructor, so
 * the builder's unknown fields are kept. Equality and the cached hash cover only these three
 * fields. No field is REQUIRED, so build() runs no required-field check and any field may be null.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class DbProxyMsgBoxAsyncReq extends Message {

    /**
     * Fallback values a reader can substitute when a field is null; the message itself never fills
     * them in.
     */
    public static final List<SNSMsgBoxNotify> DEFAULT_NOTIFY_MSG = Collections.emptyList();
    public static final ByteString DEFAULT_ALIAS_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_SNS_TYPE = 0;

    @ProtoField(tag = 1, label = REPEATED, messageType = SNSMsgBoxNotify.class)
    public final List<SNSMsgBoxNotify> notify_msg;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString alias_name;

    @ProtoField(tag = 3, type = UINT32)
    public final Integer sns_type;

    private DbProxyMsgBoxAsyncReq(Builder builder) {
        this(builder.notify_msg, builder.alias_name, builder.sns_type);
        setBuilder(builder);
    }

    public DbProxyMsgBoxAsyncReq(List<SNSMsgBoxNotify> notify_msg, ByteString alias_name, Integer sns_type) {
        // immutableCopyOf stores an unmodifiable copy, so later changes to the caller's or
        // builder's list do not leak into this message.
        this.notify_msg = immutableCopyOf(notify_msg);
        this.alias_name = alias_name;
        this.sns_type = sns_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DbProxyMsgBoxAsyncReq)) return false;
        DbProxyMsgBoxAsyncReq o = (DbProxyMsgBoxAsyncReq) other;
        return equals(notify_msg, o.notify_msg)
                && equals(alias_name, o.alias_name)
                && equals(sns_type, o.sns_type);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed. A null list
        // contributes 1 and null scalar fields contribute 0, with each step multiplying by 37.
        int result = hashCode;
        if (result == 0) {
            result = notify_msg != null ? notify_msg.hashCode() : 1;
            result = result * 37 + (alias_name != null ? alias_name.hashCode() : 0);
            result = result * 37 + (sns_type != null ? sns_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DbProxyMsgBoxAsyncReq> {

        public List<SNSMsgBoxNotify> notify_msg;
        public ByteString alias_name;
        public Integer sns_type;

        public Builder() {
        }

        public Builder(DbProxyMsgBoxAsyncReq message) {
            super(message);
            if (message == null) return;
            // copyOf gives the builder its own mutable list, so editing it leaves the source
            // message's list alone.
            this.notify_msg = copyOf(message.notify_msg);
            this.alias_name = message.alias_name;
            this.sns_type = message.sns_type;
        }

        public Builder notify_msg(List<SNSMsgBoxNotify> notify_msg) {
            // checkForNulls rejects a list containing a null element before it can reach a built
            // message.
            this.notify_msg = checkForNulls(notify_msg);
            return this;
        }

        public Builder alias_name(ByteString alias_name) {
            this.alias_name = alias_name;
            return this;
        }

        public Builder sns_type(Integer sns_type) {
            this.sns_type = sns_type;
            return this;
        }

        @Override
        public DbProxyMsgBoxAsyncReq build() {
            return new DbProxyMsgBoxAsyncReq(this);
        }
    }
}
