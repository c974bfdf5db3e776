/*
 * Defines an immutable Wire protobuf request for one window of a topic's content. It identifies
 * the topic and the caller, and gives a start position and a count. It can also carry an area and
 * a uuid string. The response message carries a get_uuid for paging, and the field comments say
 * this request's get_uuid is the previous one. No DEFAULT_ constants exist here, so unset optional
 * fields are plain null. equals and a cached hashCode cover all eight fields.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取指定话题的详情
 */
public final class GetMobileLolHotTopicContentReq extends Message {

    // 话题id
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer topic_id;

    // 上次的uuid
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String get_uuid;

    // 当前的大区
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer area_id;

    // OPENID类型
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer open_appid;

    // openid
    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
    public final String open_id;

    // 客户端类型
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    // 获取话题内容的开始位置
    @ProtoField(tag = 7, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer start;

    // 获取话题内容的个数
    @ProtoField(tag = 8, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer num;

    /**
     * Forwards the builder's eight fields to the public constructor in declaration order, then
     * lets the Wire base class keep the builder's extra state.
     */
    private GetMobileLolHotTopicContentReq(Builder builder) {
        this(builder.topic_id, builder.get_uuid, builder.area_id, builder.open_appid, builder.open_id, builder.client_type, builder.start, builder.num);
        setBuilder(builder);
    }

    /**
     * Accepts nulls everywhere; the six REQUIRED fields (topic_id, open_appid, open_id,
     * client_type, start, num) are enforced only by Builder.build().
     */
    public GetMobileLolHotTopicContentReq(Integer topic_id, String get_uuid, Integer area_id, Integer open_appid, String open_id, Integer client_type, Integer start, Integer num) {
        this.topic_id = topic_id;
        this.get_uuid = get_uuid;
        this.area_id = area_id;
        this.open_appid = open_appid;
        this.open_id = open_id;
        this.client_type = client_type;
        this.start = start;
        this.num = num;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMobileLolHotTopicContentReq)) return false;
        GetMobileLolHotTopicContentReq o = (GetMobileLolHotTopicContentReq) obj;
        // Field-by-field comparison in tag order; a message equals itself at once, and any other
        // type is rejected by instanceof.
        return equals(topic_id, o.topic_id)
                && equals(get_uuid, o.get_uuid)
                && equals(area_id, o.area_id)
                && equals(open_appid, o.open_appid)
                && equals(open_id, o.open_id)
                && equals(client_type, o.client_type)
                && equals(start, o.start)
                && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        // The int arithmetic wraps silently: topic_id 10, start 0, num 20 and the rest null give
        // 10, 370, 13690, 506530, 18741610, 693439570, then -112539686 after wrapping, then
        // 130998934.
        int result = hashCode;
        if (result == 0) {
            result = topic_id != null ? topic_id.hashCode() : 0;
            result = result * 37 + (get_uuid != null ? get_uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (open_appid != null ? open_appid.hashCode() : 0);
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder; set all six required fields before build(), and leave get_uuid and area_id
     * null when unused.
     */
    public static final class Builder extends Message.Builder<GetMobileLolHotTopicContentReq> {

        public Integer topic_id;
        public String get_uuid;
        public Integer area_id;
        public Integer open_appid;
        public String open_id;
        public Integer client_type;
        public Integer start;
        public Integer num;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise every field is taken over, so one
         * field can be changed and the request rebuilt.
         */
        public Builder(GetMobileLolHotTopicContentReq message) {
            super(message);
            if (message == null) return;
            this.topic_id = message.topic_id;
            this.get_uuid = message.get_uuid;
            this.area_id = message.area_id;
            this.open_appid = message.open_appid;
            this.open_id = message.open_id;
            this.client_type = message.client_type;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder topic_id(Integer topic_id) {
            this.topic_id = topic_id;
            return this;
        }

        /**
         * Optional; per the field comment, it holds the uuid from the previous fetch.
         */
        public Builder get_uuid(String get_uuid) {
            this.get_uuid = get_uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder open_appid(Integer open_appid) {
            this.open_appid = open_appid;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * No range check is made on start or num; any Integer set here is sent as UINT32.
         */
        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public GetMobileLolHotTopicContentReq build() {
            // Throws if any of topic_id, open_appid, open_id, client_type, start or num is null;
            // otherwise builds through the private constructor.
            checkRequiredFields();
            return new GetMobileLolHotTopicContentReq(this);
        }
    }

}
