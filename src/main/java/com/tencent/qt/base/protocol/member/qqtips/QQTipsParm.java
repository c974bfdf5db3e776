/*
 * Defines an immutable Wire protobuf message that wraps a single required bytes value. It is built
 * through its Builder and serves as the element type of QQFuncTipsPkgHead's parms list.
 */
package com.tencent.qt.base.protocol.member.qqtips;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QQTipsParm extends Message {

    public static final ByteString DEFAULT_PARM = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString parm;

    public QQTipsParm(ByteString parm) {
        this.parm = parm;
    }

    private QQTipsParm(Builder builder) {
        this(builder.parm);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof QQTipsParm))
            return false;
        QQTipsParm o = (QQTipsParm) obj;
        return equals(parm, o.parm);
    }

    @Override
    public int hashCode() {
        // The hash is just parm's hash, cached in the inherited field. A null parm gives 0, which
        // the cache never keeps, so it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = parm != null ? parm.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QQTipsParm> {

        public ByteString parm;

        public Builder() {
        }

        /**
         * A null message leaves parm null.
         */
        public Builder(QQTipsParm message) {
            super(message);
            if (message != null)
                parm = message.parm;
        }

        public Builder parm(ByteString parm) {
            this.parm = parm;
            return this;
        }

        /**
         * Throws through checkRequiredFields if parm was never set.
         */
        @Override
        public QQTipsParm build() {
            checkRequiredFields();
            return new QQTipsParm(this);
        }
    }

}
