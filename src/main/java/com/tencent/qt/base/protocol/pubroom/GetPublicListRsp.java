/*
 * Defines the reply message for a public-account list request, built on the Wire protobuf runtime:
 * a required numeric result, optional error bytes, a repeated list of nested UuidInfo entries and
 * an extend-session id. A reply is assembled through the nested Builder, whose build() checks
 * required fields before calling the private constructor. That constructor delegates to the field
 * constructor and then passes the builder to the base class. The message's fields are final and
 * its list is stored through immutableCopyOf, so the lazily cached hashCode stays valid once
 * computed.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPublicListRsp extends Message {

    /**
     * Declared defaults for unset fields; the constructors do not apply them, so an unset field
     * stays null in the message.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<UuidInfo> DEFAULT_UUID_INFO_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_DEFAULT_EXTEND_SESSION_ID = ByteString.EMPTY;

    /**
     * unsigned int32 result = 1;
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * bytes err_msg = 2; // 错误信息
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * repeated UuidInfo uuid_info_list = 3;
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = UuidInfo.class)
    public final List<UuidInfo> uuid_info_list;

    /**
     * bytes default_extend_session_id = 4;
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString default_extend_session_id;

    /**
     * Stores values as given with no required-field check, so callers using it directly can create
     * a message whose result is null; only Builder.build() enforces tag 1.
     */
    public GetPublicListRsp(Integer result, ByteString err_msg, List<UuidInfo> uuid_info_list, ByteString default_extend_session_id) {
        this.result = result;
        this.err_msg = err_msg;
        this.uuid_info_list = immutableCopyOf(uuid_info_list);
        this.default_extend_session_id = default_extend_session_id;
    }

    /**
     * setBuilder runs after the field constructor so the base class can take whatever else the
     * builder carries beyond these four fields.
     */
    private GetPublicListRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.uuid_info_list, builder.default_extend_session_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits first; fields are then compared in tag order, stopping at the
        // first mismatch.
        if (other == this) return true;
        if (!(other instanceof GetPublicListRsp)) return false;
        GetPublicListRsp o = (GetPublicListRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(uuid_info_list, o.uuid_info_list)
                && equals(default_extend_session_id, o.default_extend_session_id);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a result of 0 is never cached; for example result=0 with
        // the other three fields null gives 0, 0*37+0=0, 0*37+1=1, 1*37+0=37, and 37 is stored.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            // A null list adds 1 rather than 0, so a null list and a list whose hashCode is 0 hash
            // differently.
            hashCode = hashCode * 37 + (uuid_info_list != null ? uuid_info_list.hashCode() : 1);
            hashCode = hashCode * 37 + (default_extend_session_id != null ? default_extend_session_id.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Mutable staging area whose public fields can be set directly or through the chained setters
     * below.
     */
    public static final class Builder extends Message.Builder<GetPublicListRsp> {

        public Integer result;
        public ByteString err_msg;
        public List<UuidInfo> uuid_info_list;
        public ByteString default_extend_session_id;

        public Builder() {
        }

        /**
         * A null message leaves every field null; otherwise the list goes through copyOf instead
         * of sharing the message's reference.
         */
        public Builder(GetPublicListRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.uuid_info_list = copyOf(message.uuid_info_list);
            this.default_extend_session_id = message.default_extend_session_id;
        }

        /**
         * unsigned int32 result = 1;
         */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /**
         * bytes err_msg = 2; // 错误信息
         */
        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        /**
         * repeated UuidInfo uuid_info_list = 3;
         */
        public Builder uuid_info_list(List<UuidInfo> uuid_info_list) {
            // Passes the list through checkForNulls before keeping it, so list entries are checked
            // at set time rather than at build().
            this.uuid_info_list = checkForNulls(uuid_info_list);
            return this;
        }

        /**
         * bytes default_extend_session_id = 4;
         */
        public Builder default_extend_session_id(ByteString default_extend_session_id) {
            this.default_extend_session_id = default_extend_session_id;
            return this;
        }

        @Override
        public GetPublicListRsp build() {
            // Must run before construction so a missing result fails here instead of producing an
            // incomplete reply.
            checkRequiredFields();
            return new GetPublicListRsp(this);
        }
    }

    /**
     * One list entry; only uuid is required, and it has the same builder, equals and cached-hash
     * pattern as the outer message.
     */
    public static final class UuidInfo extends Message {

        public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
        public static final Integer DEFAULT_TYPE = 0;
        public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
        public static final Integer DEFAULT_PRIORITY = 0;

        /**
         * bytes uuid = 1; // string唯一标识每个公众号（二进制）
         */
        @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
        public final ByteString uuid;

        /**
         * unsigned int32 type = 2; // 类型
         */
        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer type;

        /**
         * bytes nick = 3; // 昵称
         */
        @ProtoField(tag = 3, type = Datatype.BYTES)
        public final ByteString nick;

        /**
         * unsigned int32 priority = 4; // 优先级
         */
        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer priority;

        public UuidInfo(ByteString uuid, Integer type, ByteString nick, Integer priority) {
            this.uuid = uuid;
            this.type = type;
            this.nick = nick;
            this.priority = priority;
        }

        private UuidInfo(Builder builder) {
            this(builder.uuid, builder.type, builder.nick, builder.priority);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof UuidInfo)) return false;
            UuidInfo o = (UuidInfo) other;
            return equals(uuid, o.uuid)
                    && equals(type, o.type)
                    && equals(nick, o.nick)
                    && equals(priority, o.priority);
        }

        @Override
        public int hashCode() {
            int hashCode = this.hashCode;
            // If every field is null each term is 0, the total stays 0 and the hash is recomputed
            // on each call.
            if (hashCode == 0) {
                hashCode = uuid != null ? uuid.hashCode() : 0;
                hashCode = hashCode * 37 + (type != null ? type.hashCode() : 0);
                hashCode = hashCode * 37 + (nick != null ? nick.hashCode() : 0);
                hashCode = hashCode * 37 + (priority != null ? priority.hashCode() : 0);
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        public static final class Builder extends Message.Builder<UuidInfo> {

            public ByteString uuid;
            public Integer type;
            public ByteString nick;
            public Integer priority;

            public Builder() {
            }

            public Builder(UuidInfo message) {
                super(message);
                if (message == null) return;
                this.uuid = message.uuid;
                this.type = message.type;
                this.nick = message.nick;
                this.priority = message.priority;
            }

            /**
             * bytes uuid = 1; // string唯一标识每个公众号（二进制）
             */
            public Builder uuid(ByteString uuid) {
                this.uuid = uuid;
                return this;
            }

            /**
             * unsigned int32 type = 2; // 类型
             */
            public Builder type(Integer type) {
                this.type = type;
                return this;
            }

            /**
             * bytes nick = 3; // 昵称
             */
            public Builder nick(ByteString nick) {
                this.nick = nick;
                return this;
            }

            /**
             * unsigned int32 priority = 4; // 优先级
             */
            public Builder priority(Integer priority) {
                this.priority = priority;
                return this;
            }

            @Override
            public UuidInfo build() {
                checkRequiredFields();
                return new UuidInfo(this);
            }
        }
    }
}
