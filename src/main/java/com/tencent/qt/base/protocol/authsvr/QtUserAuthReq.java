/*
 * An immutable Wire protobuf message for a user auth request, carrying a uuid string, access token
 * bytes and an optional client IP sent as a uint32. Callers fill a Builder, and build() checks the
 * two required fields before handing the builder to the private constructor. equals compares all
 * three fields one by one, and hashCode folds them together with a multiplier of 37 and caches the
 * result.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QtUserAuthReq extends Message {

    public static final String DEFAULT_UUID = "";
    public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
    /**
     * Fallback values for unset fields; the fields themselves stay null when nothing is set, since
     * no constructor substitutes these.
     */
    public static final Integer DEFAULT_CLIENTIP = 0;

    /**
     * QT平台账号体系uuid
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String uuid;

    /**
     * QT平台访问token
     */
    @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
    public final ByteString qt_access_token;

    /**
     * 用户ip
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer clientip;

    /**
     * Unlike build(), this constructor checks nothing, so uuid and qt_access_token can arrive here
     * as null.
     */
    public QtUserAuthReq(String uuid, ByteString qt_access_token, Integer clientip) {
        this.uuid = uuid;
        this.qt_access_token = qt_access_token;
        this.clientip = clientip;
    }

    private QtUserAuthReq(Builder builder) {
        this(builder.uuid, builder.qt_access_token, builder.clientip);
        // Carries the builder's state, such as unknown fields read while parsing, into the
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QtUserAuthReq)) return false;
        QtUserAuthReq o = (QtUserAuthReq) other;
        return equals(uuid, o.uuid)
                && equals(qt_access_token, o.qt_access_token)
                && equals(clientip, o.clientip);
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty, so a message whose computed hash is 0 recomputes it on
        // every call; for example, all three fields null gives 0.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (qt_access_token != null ? qt_access_token.hashCode() : 0);
            result = result * 37 + (clientip != null ? clientip.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<QtUserAuthReq> {

        public String uuid;
        public ByteString qt_access_token;
        public Integer clientip;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same as the no-argument builder.
         */
        public Builder(QtUserAuthReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.qt_access_token = message.qt_access_token;
            this.clientip = message.clientip;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder qt_access_token(ByteString qt_access_token) {
            this.qt_access_token = qt_access_token;
            return this;
        }

        public Builder clientip(Integer clientip) {
            this.clientip = clientip;
            return this;
        }

        @Override
        public QtUserAuthReq build() {
            // Fails when uuid or qt_access_token is still null; clientip may stay unset.
            checkRequiredFields();
            return new QtUserAuthReq(this);
        }
    }
}
