/*
 * Defines the reply to a public-profile request: a required result, optional error bytes, a
 * repeated list of nested PublicProfile records and an extend-session id. PublicProfile carries
 * six fields, of which only uuid is required. Each message type is built through its Builder,
 * where build() checks required fields, then calls the private constructor, which delegates to the
 * field constructor and passes the builder to the base class. Fields are final and the list is
 * stored through immutableCopyOf, which is what lets hashCode cache its value in the inherited
 * field.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPublicProfileRsp extends Message {

    /**
     * Reference defaults; the constructors leave unset fields null rather than filling these in.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<PublicProfile> DEFAULT_PUBLIC_PROFILE_LIST = Collections.emptyList();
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
     * repeated PublicProfile public_profile_list = 3;
     */
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = PublicProfile.class)
    public final List<PublicProfile> public_profile_list;

    /**
     * bytes default_extend_session_id = 4;
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString default_extend_session_id;

    /**
     * No required-field check happens here; a message built this way may have a null result, which
     * build() would have rejected.
     */
    public GetPublicProfileRsp(Integer result, ByteString err_msg, List<PublicProfile> public_profile_list, ByteString default_extend_session_id) {
        this.result = result;
        this.err_msg = err_msg;
        this.public_profile_list = immutableCopyOf(public_profile_list);
        this.default_extend_session_id = default_extend_session_id;
    }

    /**
     * Order matters: the fields are assigned first, then setBuilder gives the base class what the
     * builder holds beyond them.
     */
    private GetPublicProfileRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.public_profile_list, builder.default_extend_session_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Compares fields in tag order and returns false at the first difference.
        if (other == this) return true;
        if (!(other instanceof GetPublicProfileRsp)) return false;
        GetPublicProfileRsp o = (GetPublicProfileRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(public_profile_list, o.public_profile_list)
                && equals(default_extend_session_id, o.default_extend_session_id);
    }

    @Override
    public int hashCode() {
        // Worked example: result=1, err_msg null, list null, id null gives 1, 1*37+0=37,
        // 37*37+1=1370, 1370*37+0=50690, which is cached; a computed 0 is never cached and is
        // recomputed.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = result != null ? result.hashCode() : 0;
            hashCode = hashCode * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (public_profile_list != null ? public_profile_list.hashCode() : 1);
            hashCode = hashCode * 37 + (default_extend_session_id != null ? default_extend_session_id.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Collects values before build(); its fields are public and may be assigned without the
     * setters.
     */
    public static final class Builder extends Message.Builder<GetPublicProfileRsp> {

        public Integer result;
        public ByteString err_msg;
        public List<PublicProfile> public_profile_list;
        public ByteString default_extend_session_id;

        public Builder() {
        }

        /**
         * A null source yields an empty builder; otherwise fields are copied across, with the list
         * going through copyOf.
         */
        public Builder(GetPublicProfileRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.public_profile_list = copyOf(message.public_profile_list);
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
         * repeated PublicProfile public_profile_list = 3;
         */
        public Builder public_profile_list(List<PublicProfile> public_profile_list) {
            // checkForNulls screens the list as it is set.
            this.public_profile_list = checkForNulls(public_profile_list);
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
        public GetPublicProfileRsp build() {
            // Rejects a builder whose result is unset before any message exists.
            checkRequiredFields();
            return new GetPublicProfileRsp(this);
        }
    }

    /**
     * One profile entry whose six fields mirror the Builder; uuid is the only required one.
     */
    public static final class PublicProfile extends Message {

        public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
        public static final Integer DEFAULT_TYPE = 0;
        public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
        public static final Integer DEFAULT_LOGO_TIMESTAMP = 0;
        public static final ByteString DEFAULT_LOGO_URL = ByteString.EMPTY;
        public static final ByteString DEFAULT_APPID = ByteString.EMPTY;

        /**
         * bytes uuid = 1; // string唯一标识每个厂商应用（二进制）
         */
        @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
        public final ByteString uuid;

        /**
         * unsigned int32 type = 2; // 类型
         */
        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer type;

        /**
         * bytes nick = 3; // 名称
         */
        @ProtoField(tag = 3, type = Datatype.BYTES)
        public final ByteString nick;

        /**
         * unsigned int32 logo_timestamp = 4; // logo最后更新时间
         */
        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer logo_timestamp;

        /**
         * bytes logo_url = 5; // logo地址（logo路径）
         */
        @ProtoField(tag = 5, type = Datatype.BYTES)
        public final ByteString logo_url;

        /**
         * bytes appid = 6; // 厂商应用的appid
         */
        @ProtoField(tag = 6, type = Datatype.BYTES)
        public final ByteString appid;

        /**
         * Like the outer constructor, this skips the required uuid check that build() performs.
         */
        public PublicProfile(ByteString uuid, Integer type, ByteString nick, Integer logo_timestamp, ByteString logo_url, ByteString appid) {
            this.uuid = uuid;
            this.type = type;
            this.nick = nick;
            this.logo_timestamp = logo_timestamp;
            this.logo_url = logo_url;
            this.appid = appid;
        }

        private PublicProfile(Builder builder) {
            this(builder.uuid, builder.type, builder.nick, builder.logo_timestamp, builder.logo_url, builder.appid);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof PublicProfile)) return false;
            PublicProfile o = (PublicProfile) other;
            return equals(uuid, o.uuid)
                    && equals(type, o.type)
                    && equals(nick, o.nick)
                    && equals(logo_timestamp, o.logo_timestamp)
                    && equals(logo_url, o.logo_url)
                    && equals(appid, o.appid);
        }

        @Override
        public int hashCode() {
            // Uses the same 37-multiplier chain over six fields in tag order; if all six are null
            // the result is 0, which is not cached.
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = uuid != null ? uuid.hashCode() : 0;
                hashCode = hashCode * 37 + (type != null ? type.hashCode() : 0);
                hashCode = hashCode * 37 + (nick != null ? nick.hashCode() : 0);
                hashCode = hashCode * 37 + (logo_timestamp != null ? logo_timestamp.hashCode() : 0);
                hashCode = hashCode * 37 + (logo_url != null ? logo_url.hashCode() : 0);
                hashCode = hashCode * 37 + (appid != null ? appid.hashCode() : 0);
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        public static final class Builder extends Message.Builder<PublicProfile> {

            public ByteString uuid;
            public Integer type;
            public ByteString nick;
            public Integer logo_timestamp;
            public ByteString logo_url;
            public ByteString appid;

            public Builder() {
            }

            /**
             * A null message returns an empty builder; otherwise all six fields are copied by
             * reference.
             */
            public Builder(PublicProfile message) {
                super(message);
                if (message == null) return;
                this.uuid = message.uuid;
                this.type = message.type;
                this.nick = message.nick;
                this.logo_timestamp = message.logo_timestamp;
                this.logo_url = message.logo_url;
                this.appid = message.appid;
            }

            /**
             * bytes uuid = 1; // string唯一标识每个厂商应用（二进制）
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
             * bytes nick = 3; // 名称
             */
            public Builder nick(ByteString nick) {
                this.nick = nick;
                return this;
            }

            /**
             * unsigned int32 logo_timestamp = 4; // logo最后更新时间
             */
            public Builder logo_timestamp(Integer logo_timestamp) {
                this.logo_timestamp = logo_timestamp;
                return this;
            }

            /**
             * bytes logo_url = 5; // logo地址（logo路径）
             */
            public Builder logo_url(ByteString logo_url) {
                this.logo_url = logo_url;
                return this;
            }

            /**
             * bytes appid = 6; // 厂商应用的appid
             */
            public Builder appid(ByteString appid) {
                this.appid = appid;
                return this;
            }

            @Override
            public PublicProfile build() {
                // Fails on a missing uuid before the private constructor is reached.
                checkRequiredFields();
                return new PublicProfile(this);
            }
        }
    }
}
