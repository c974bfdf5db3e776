/*
 * Holds one chat session as an immutable Wire protobuf message. The fields are a required type and
 * string ID, two message sequence numbers, a nick and logo kept as raw bytes, and a gender and
 * level. Callers fill a Builder, and build() rejects a missing session_type or session_id before
 * the private constructor takes the builder's values and any unknown-field data. equals and
 * hashCode both walk the eight fields in tag order, and the hash is cached in the inherited
 * hashCode field once it comes out nonzero.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SessionID extends Message {

    /**
     * These are the values a reader would substitute for unset optional fields; the constructors
     * never apply them, so an absent field stays null in the message.
     */
    public static final String DEFAULT_SESSION_ID = "";
    public static final Integer DEFAULT_SESSION_TYPE = 0;
    public static final Integer DEFAULT_GOT_MSG_SEQ = 0;
    public static final Integer DEFAULT_READ_MSG_SEQ = 0;
    public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
    public static final ByteString DEFAULT_LOGO = ByteString.EMPTY;
    public static final Integer DEFAULT_GENDER = 0;
    public static final Integer DEFAULT_LEVEL = 0;

    /**
     * UINT32 on the wire maps to a signed Java Integer, so a wire value above 2147483647 reads as
     * negative; for example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer session_type;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String session_id;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer got_msg_seq;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer read_msg_seq;

    /**
     * Kept as raw bytes rather than a String, so decoding applies no character set; two messages
     * match on byte content, not reference.
     */
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString nick;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString logo;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer gender;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer level;

    /**
     * Assigns the arguments as given, with no required-field check, so this path can create a
     * message whose session_type or session_id is null, which the Builder path refuses.
     */
    public SessionID(Integer session_type, String session_id, Integer got_msg_seq, Integer read_msg_seq, ByteString nick, ByteString logo, Integer gender, Integer level) {
        this.session_type = session_type;
        this.session_id = session_id;
        this.got_msg_seq = got_msg_seq;
        this.read_msg_seq = read_msg_seq;
        this.nick = nick;
        this.logo = logo;
        this.gender = gender;
        this.level = level;
    }

    private SessionID(Builder builder) {
        this(builder.session_type, builder.session_id, builder.got_msg_seq, builder.read_msg_seq, builder.nick, builder.logo, builder.gender, builder.level);
        // Carries the builder's unknown fields into the message so they survive a re-encode.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SessionID)) return false;
        SessionID o = (SessionID) obj;
        // Stops at the first field pair that differs; each pair goes through the inherited
        // two-argument helper.
        return equals(session_type, o.session_type)
                && equals(session_id, o.session_id)
                && equals(got_msg_seq, o.got_msg_seq)
                && equals(read_msg_seq, o.read_msg_seq)
                && equals(nick, o.nick)
                && equals(logo, o.logo)
                && equals(gender, o.gender)
                && equals(level, o.level);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero doubles as "not yet computed", so a message whose hash really is 0, such as one
        // with every field null, is recomputed on every call.
        if (result == 0) {
            result = session_type != null ? session_type.hashCode() : 0;
            // The running value is multiplied by 37 before each field is added, so field order
            // matters: with session_type 1 and a session_id hashing to 2, the value here is 1*37+2
            // = 39. Overflow wraps silently.
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (got_msg_seq != null ? got_msg_seq.hashCode() : 0);
            result = result * 37 + (read_msg_seq != null ? read_msg_seq.hashCode() : 0);
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            result = result * 37 + (logo != null ? logo.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SessionID> {

        public Integer session_type;
        public String session_id;
        public Integer got_msg_seq;
        public Integer read_msg_seq;
        public ByteString nick;
        public ByteString logo;
        public Integer gender;
        public Integer level;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so one value can be changed and rebuilt; a
         * null message leaves all builder fields null.
         */
        public Builder(SessionID message) {
            super(message);
            if (message == null) return;
            this.session_type = message.session_type;
            this.session_id = message.session_id;
            this.got_msg_seq = message.got_msg_seq;
            this.read_msg_seq = message.read_msg_seq;
            this.nick = message.nick;
            this.logo = message.logo;
            this.gender = message.gender;
            this.level = message.level;
        }
        /**

        * @see SessionID#session_type
        */
        public Builder session_type(Integer session_type) {
            // The setters store values unchecked and return this for chaining; passing null clears
            // a field.
            this.session_type = session_type;
            return this;
        }

        /**

        * @see SessionID#session_id
        */
        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        /**

        * @see SessionID#got_msg_seq
        */
        public Builder got_msg_seq(Integer got_msg_seq) {
            this.got_msg_seq = got_msg_seq;
            return this;
        }

        /**

        * @see SessionID#read_msg_seq
        */
        public Builder read_msg_seq(Integer read_msg_seq) {
            this.read_msg_seq = read_msg_seq;
            return this;
        }

        /**

        * @see SessionID#nick
        */
        public Builder nick(ByteString nick) {
            this.nick = nick;
            return this;
        }

        /**

        * @see SessionID#logo
        */
        public Builder logo(ByteString logo) {
            this.logo = logo;
            return this;
        }

        /**

        * @see SessionID#gender
        */
        public Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }

        /**

        * @see SessionID#level
        */
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        @Override
        public SessionID build() {
            // Rejects the build while session_type or session_id is still null, so it must run
            // after the setters.
            checkRequiredFields();
            return new SessionID(this);
        }
    }
}
