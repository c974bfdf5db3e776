/*
 * Immutable Wire protobuf message holding a repeated unsigned 64-bit uin_list under tag 1 and an
 * optional openappid under tag 2. Instances come from the public constructor or from
 * Builder.build. Builder.build goes through the private constructor, which forwards to the public
 * one, so both paths store fields the same way. Equality and hash cover both fields, and the hash
 * is cached in the base class after its first use.
 */
package com.tencent.qt.base.protocol.uuidaccountsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class QqBatchUuidReq extends Message {

    /**
     * Neither constructor applies these DEFAULT_ constants, so an openappid that is never set
     * stays null on the message.
     */
    public static final List<Long> DEFAULT_UIN_LIST = Collections.emptyList();
    public static final Long DEFAULT_OPENAPPID = 0L;

    /**
     * Tag numbers are the protobuf field numbers, and peers encoding the same schema depend on
     * them, so changing one breaks compatibility.
     */
    @ProtoField(label = REPEATED, tag = 1, type = UINT64)
    public final List<Long> uin_list;

    @ProtoField(tag = 2, type = UINT64)
    public final Long openappid;

    private QqBatchUuidReq(Builder builder) {
        this(builder.uin_list, builder.openappid);
        setBuilder(builder);
    }

    public QqBatchUuidReq(List<Long> uin_list, Long openappid) {
        this.uin_list = immutableCopyOf(uin_list);
        this.openappid = openappid;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof QqBatchUuidReq)) return false;
        QqBatchUuidReq other = (QqBatchUuidReq) o;
        return equals(uin_list, other.uin_list)
                && equals(openappid, other.openappid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A null list adds 1 and a null openappid adds 0. For example, an empty list (hash 1) with
        // openappid 0L gives 1*37+0 = 37. A computed hash of 0 looks the same as the
        // not-yet-computed state, so such a value is recomputed on every call.
        return result != 0 ? result : (hashCode = (((uin_list != null ? uin_list.hashCode() : 1) * 37)
                + (openappid != null ? openappid.hashCode() : 0)));
    }

    public static final class Builder extends Message.Builder<QqBatchUuidReq> {

        public List<Long> uin_list;
        public Long openappid;

        public Builder() {
        }

        public Builder(QqBatchUuidReq message) {
            super(message);
            // Passing a null message gives an empty builder instead of an exception, because the
            // method returns right after the base constructor.
            if (message == null) return;
            this.uin_list = copyOf(message.uin_list);
            this.openappid = message.openappid;
        }

        public Builder uin_list(List<Long> uin_list) {
            this.uin_list = checkForNulls(uin_list);
            return this;
        }

        public Builder openappid(Long openappid) {
            this.openappid = openappid;
            return this;
        }

        @Override
        public QqBatchUuidReq build() {
            return new QqBatchUuidReq(this);
        }
    }
}
