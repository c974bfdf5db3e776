/*
 * Holds the reply to a message-list query as an immutable Wire protobuf message: a required
 * unsigned result code, a required territory, a repeated list of PlayerMsg entries and an optional
 * total count. A message is made either directly through the public constructor or through
 * Builder, whose build() checks the required fields before passing all four values to the private
 * constructor. equals and hashCode both cover all four fields in declaration order.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetMsgsRsp extends Message {

    /**
     * These defaults are declared for Wire, but the constructor never assigns them, so a field
     * that was not set stays null in the object.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_TERRITORY = 0;
    public static final List<PlayerMsg> DEFAULT_MSGS = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer territory;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = PlayerMsg.class)
    public final List<PlayerMsg> msgs;

    /**
     * 总留言数
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer total_num;

    public GetMsgsRsp(Integer result, Integer territory, List<PlayerMsg> msgs, Integer total_num) {
        this.result = result;
        this.territory = territory;
        // Unlike the three scalar fields, which are stored as given, msgs is passed through Wire's
        // immutableCopyOf.
        this.msgs = immutableCopyOf(msgs);
        this.total_num = total_num;
    }

    private GetMsgsRsp(Builder builder) {
        this(builder.result, builder.territory, builder.msgs, builder.total_num);
        // Runs after the fields are stored so that unknown fields collected by the builder are
        // attached to the finished message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMsgsRsp)) return false;
        GetMsgsRsp o = (GetMsgsRsp) other;
        return equals(result, o.result)
                && equals(territory, o.territory)
                && equals(msgs, o.msgs)
                && equals(total_num, o.total_num);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
        // Example: result 0, territory 2, empty msgs (list hash 1), total_num 5 gives 0*37+2=2,
        // then 2*37+1=75, then 75*37+5=2780. A null msgs adds 1 rather than 0.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (territory != null ? territory.hashCode() : 0);
            result = result * 37 + (msgs != null ? msgs.hashCode() : 1);
            result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMsgsRsp> {

        public Integer result;
        public Integer territory;
        public List<PlayerMsg> msgs;
        public Integer total_num;

        public Builder() {
        }

        public Builder(GetMsgsRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.territory = message.territory;
            this.msgs = copyOf(message.msgs);
            this.total_num = message.total_num;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder territory(Integer territory) {
            this.territory = territory;
            return this;
        }

        public Builder msgs(List<PlayerMsg> msgs) {
            // checkForNulls rejects a list that contains null elements before it is stored.
            this.msgs = checkForNulls(msgs);
            return this;
        }

        /**
         * 总留言数
         */
        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        @Override
        public GetMsgsRsp build() {
            // Throws when result or territory is still null; msgs and total_num are not REQUIRED,
            // so they may be left unset.
            checkRequiredFields();
            return new GetMsgsRsp(this);
        }
    }
}
