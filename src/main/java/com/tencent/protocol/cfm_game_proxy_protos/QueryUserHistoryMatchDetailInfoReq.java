/*
 * Defines an immutable Wire protobuf request message with five REQUIRED fields (tags 1 to 5) and
 * four optional ones (tags 6 to 9). Tag 6 is a bytes field held as an okio ByteString, and the
 * rest are strings or UINT32 values held as Integer. Callers fill a Builder, and build() checks
 * the required fields before passing the values to the private constructor; the public constructor
 * skips that check. equals and hashCode cover all nine fields, and the hash is cached in the
 * inherited hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 拉取历史战绩信息
 */
public final class QueryUserHistoryMatchDetailInfoReq extends Message {

    public static final String DEFAULT_UUID = "";
    //客户端uuid，标识一次请求
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String uuid;

    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    //拉取信息的客户端类型
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public static final String DEFAULT_GAME_OPENID = "";
    //用户游戏openid
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String game_openid;

    public static final Integer DEFAULT_AREA_ID = 0;
    //用户区服id
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    public static final Integer DEFAULT_PLATID = 0;

    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer platid;
    //拉取起始游戏记录id
    public static final ByteString DEFAULT_START = ByteString.EMPTY;

    /**
     * The value is held as raw bytes, not text, and ByteString equality and hashing compare
     * content, so two messages with equal byte sequences are equal.
     */
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString start;
    //试玩标志位
    public static final Integer DEFAULT_TEST_FLAG = 0;

    /**
     * Being optional, this field may be null after build(); nothing here maps null to
     * DEFAULT_TEST_FLAG.
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer test_flag;
    //拉取游戏数量
    public static final Integer DEFAULT_NUM = 0;

    /**
     * UINT32 values are held in a signed Integer, so a wire value above Integer.MAX_VALUE reads
     * back as negative, and no range check is made here.
     */
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer num;
    //拉取逃生模式列表标志
    public static final Integer DEFAULT_ESCAPE_MODE_FLAG = 0;

    /**
     * Like the other optional tags, this field is not checked by build() and may stay null.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer escape_mode_flag;

    /**
     * Stores every argument without checks, so a message built this way can lack the five fields
     * that build() requires.
     */
    public QueryUserHistoryMatchDetailInfoReq(String uuid, Integer client_type, String game_openid, Integer area_id, Integer platid, ByteString start, Integer test_flag, Integer num, Integer escape_mode_flag) {
        this.uuid = uuid;
        this.client_type = client_type;
        this.game_openid = game_openid;
        this.area_id = area_id;
        this.platid = platid;
        this.start = start;
        this.test_flag = test_flag;
        this.num = num;
        this.escape_mode_flag = escape_mode_flag;
    }

    private QueryUserHistoryMatchDetailInfoReq(Builder builder) {
        // Argument order must match the public constructor; several adjacent Integer parameters
        // would silently swap if the order changed.
        this(builder.uuid, builder.client_type, builder.game_openid, builder.area_id, builder.platid, builder.start, builder.test_flag, builder.num, builder.escape_mode_flag);
        // The builder's unknown fields are carried over after the declared fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryUserHistoryMatchDetailInfoReq)) return false;
        QueryUserHistoryMatchDetailInfoReq o = (QueryUserHistoryMatchDetailInfoReq) obj;
        // Message's null-safe equals helper is used field by field; start is compared by byte
        // content.
        return equals(uuid, o.uuid)
                && equals(client_type, o.client_type)
                && equals(game_openid, o.game_openid)
                && equals(area_id, o.area_id)
                && equals(platid, o.platid)
                && equals(start, o.start)
                && equals(test_flag, o.test_flag)
                && equals(num, o.num)
                && equals(escape_mode_flag, o.escape_mode_flag);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 triggers recomputation, so a message whose real hash is 0 is
        // rehashed on every call.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (game_openid != null ? game_openid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (platid != null ? platid.hashCode() : 0);
            // ByteString.hashCode depends on the bytes, so equal contents give equal contributions
            // here, consistent with equals.
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (test_flag != null ? test_flag.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            result = result * 37 + (escape_mode_flag != null ? escape_mode_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryUserHistoryMatchDetailInfoReq> {

        public String uuid;
        public Integer client_type;
        public String game_openid;
        public Integer area_id;
        public Integer platid;
        public ByteString start;
        public Integer test_flag;
        public Integer num;
        public Integer escape_mode_flag;

        public Builder() {
        }

        /**
         * A null message returns early and leaves an empty builder; otherwise each field is
         * copied, and start can be shared because ByteString is immutable.
         */
        public Builder(QueryUserHistoryMatchDetailInfoReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.client_type = message.client_type;
            this.game_openid = message.game_openid;
            this.area_id = message.area_id;
            this.platid = message.platid;
            this.start = message.start;
            this.test_flag = message.test_flag;
            this.num = message.num;
            this.escape_mode_flag = message.escape_mode_flag;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder game_openid(String game_openid) {
            this.game_openid = game_openid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        /**
         * No length or content check is made on start, and null is accepted.
         */
        public Builder start(ByteString start) {
            this.start = start;
            return this;
        }

        public Builder test_flag(Integer test_flag) {
            this.test_flag = test_flag;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        public Builder escape_mode_flag(Integer escape_mode_flag) {
            this.escape_mode_flag = escape_mode_flag;
            return this;
        }

        @Override
        public QueryUserHistoryMatchDetailInfoReq build() {
            // Only uuid, client_type, game_openid, area_id and platid must be non-null here;
            // start, test_flag, num and escape_mode_flag may remain unset.
            checkRequiredFields();
            return new QueryUserHistoryMatchDetailInfoReq(this);
        }
    }
}
