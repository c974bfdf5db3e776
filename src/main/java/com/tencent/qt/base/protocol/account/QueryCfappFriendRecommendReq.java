/*
 * Wire protobuf request message holding a uuid byte string, an optional area_id and a biz_type;
 * uuid and biz_type are REQUIRED. It is built through the Builder, whose build() enforces the two
 * required tags before calling the private constructor, which also registers the builder with the
 * Message base. equals and hashCode use all three fields, and the hash is memoized in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCfappFriendRecommendReq extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    /**
     * Optional: build() succeeds with area_id null, and it stays null rather than taking
     * DEFAULT_AREA_ID.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer biz_type;

    public QueryCfappFriendRecommendReq(ByteString uuid, Integer area_id, Integer biz_type) {
        this.uuid = uuid;
        this.area_id = area_id;
        this.biz_type = biz_type;
    }

    private QueryCfappFriendRecommendReq(Builder builder) {
        this(builder.uuid, builder.area_id, builder.biz_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCfappFriendRecommendReq)) return false;
        QueryCfappFriendRecommendReq o2 = (QueryCfappFriendRecommendReq) o;
        return equals(uuid, o2.uuid)
                && equals(area_id, o2.area_id)
                && equals(biz_type, o2.biz_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With uuid null, area_id=5 and biz_type=1, the hash is (0·37+5)·37+1 = 186. An
            // all-null request gives 0 and is never cached.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (biz_type != null ? biz_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCfappFriendRecommendReq> {

        public ByteString uuid;
        public Integer area_id;
        public Integer biz_type;

        public Builder() {
        }

        /**
         * Field references are taken from the given message unchanged; a null message leaves all
         * three fields null.
         */
        public Builder(QueryCfappFriendRecommendReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.biz_type = message.biz_type;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        @Override
        public QueryCfappFriendRecommendReq build() {
            // Fails when uuid or biz_type is null; area_id is not checked.
            checkRequiredFields();
            return new QueryCfappFriendRecommendReq(this);
        }
    }

}
