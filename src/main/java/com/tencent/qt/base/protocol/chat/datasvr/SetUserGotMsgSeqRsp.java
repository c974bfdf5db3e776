/*
 * Carries a reply made of a numeric result code plus user and session identifiers held as raw
 * bytes, all three marked required. Instances are immutable Wire messages, normally assembled
 * through Builder, whose build() rejects any required field still null before passing the values
 * to the private constructor. Equality and hashing cover all three fields, and the hash is cached
 * after its first computation.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserGotMsgSeqRsp extends Message {

    /**
     * Schema defaults; neither constructor substitutes them, so a field that was never set stays
     * null rather than taking these values.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;

    /**
     * Declared uint32 on the wire but held in a signed Integer, so values of 2^31 and above read
     * back as negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString user_id;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString session_id;

    /**
     * Stores the arguments as given and skips the required-field check that Builder.build()
     * performs, so it can yield instances with null fields.
     */
    public SetUserGotMsgSeqRsp(Integer result, ByteString user_id, ByteString session_id) {
        this.result = result;
        this.user_id = user_id;
        this.session_id = session_id;
    }

    private SetUserGotMsgSeqRsp(Builder builder) {
        this(builder.result, builder.user_id, builder.session_id);
        // setBuilder carries the builder's unknown fields into the message so they are kept when
        // it is encoded again.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserGotMsgSeqRsp)) return false;
        SetUserGotMsgSeqRsp other = (SetUserGotMsgSeqRsp) o;
        return equals(result, other.result)
                && equals(user_id, other.user_id)
                && equals(session_id, other.session_id);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // combination that really hashes to 0 is recomputed on every call. Example: result 2 with
        // both byte fields null gives (2*37+0)*37+0 = 2738.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserGotMsgSeqRsp> {

        public Integer result;
        public ByteString user_id;
        public ByteString session_id;

        public Builder() {
        }

        /**
         * Starts from an existing message so single fields can be changed; a null message leaves
         * every field null.
         */
        public Builder(SetUserGotMsgSeqRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.user_id = message.user_id;
            this.session_id = message.session_id;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        @Override
        public SetUserGotMsgSeqRsp build() {
            // Fails with an exception if result, user_id or session_id is still null, so a built
            // reply always has all three.
            checkRequiredFields();
            return new SetUserGotMsgSeqRsp(this);
        }
    }
}
