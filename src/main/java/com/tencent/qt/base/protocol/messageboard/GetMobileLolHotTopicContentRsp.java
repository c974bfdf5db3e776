/*
 * Defines an immutable Wire protobuf reply to a topic-content request. It carries a status, an
 * optional error text, the topic's identity, a paging uuid, the content entries and two counters.
 * Instances come from the public constructor or from Builder.build(), which checks the status
 * before delegating. The field tags are 1 to 5, 7 and 8; no field uses tag 6. equals and a cached
 * hashCode cover all seven fields.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * 获取指定话题的详情
 */
public final class GetMobileLolHotTopicContentRsp extends Message {

    /**
     * Only result and err_msg have declared defaults; every other unset field reads as null.
     */
    public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
    public static final String DEFAULT_ERR_MSG = "";

    /**
     * REQUIRED, so build() refuses a builder without a result; the public constructor does not
     * check.
     */
    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final ErrCode result;

    // 错误内容
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String err_msg;

    // 话题id
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer topic_id;

    // 用于翻页的uuid
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String get_uuid;

    // 话题内容列表
    @ProtoField(tag = 5, label = Label.REPEATED, messageType = TopicContentData.class)
    public final List<TopicContentData> topic_list;

    // 话题用户数
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer topic_user_num;

    // 热度
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer hot_num;

    /**
     * topic_list alone passes through immutableCopyOf; the other fields are stored as passed, null
     * included.
     */
    public GetMobileLolHotTopicContentRsp(ErrCode result, String err_msg, Integer topic_id, String get_uuid, List<TopicContentData> topic_list, Integer topic_user_num, Integer hot_num) {
        this.result = result;
        this.err_msg = err_msg;
        this.topic_id = topic_id;
        this.get_uuid = get_uuid;
        this.topic_list = immutableCopyOf(topic_list);
        this.topic_user_num = topic_user_num;
        this.hot_num = hot_num;
    }

    /**
     * Delegates to the public constructor with the builder's fields in parameter order, then
     * attaches the builder to the base message.
     */
    private GetMobileLolHotTopicContentRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.topic_id, builder.get_uuid, builder.topic_list, builder.topic_user_num, builder.hot_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMobileLolHotTopicContentRsp)) return false;
        GetMobileLolHotTopicContentRsp o = (GetMobileLolHotTopicContentRsp) obj;
        // Compares all seven fields in tag order with the base class helper, so null fields match
        // only null.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(topic_id, o.topic_id)
                && equals(get_uuid, o.get_uuid)
                && equals(topic_list, o.topic_list)
                && equals(topic_user_num, o.topic_user_num)
                && equals(hot_num, o.hot_num);
    }

    @Override
    public int hashCode() {
        // The cached hash is reused when non-zero; the local result shadows the field, which is
        // why the first step reads this.result.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (topic_id != null ? topic_id.hashCode() : 0);
            result = result * 37 + (get_uuid != null ? get_uuid.hashCode() : 0);
            // A null topic_list contributes 1 rather than 0, so messages that differ only in a
            // null versus an empty list can still hash differently.
            result = result * 37 + (topic_list != null ? topic_list.hashCode() : 1);
            result = result * 37 + (topic_user_num != null ? topic_user_num.hashCode() : 0);
            result = result * 37 + (hot_num != null ? hot_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields; setters return this for chaining.
     */
    public static final class Builder extends Message.Builder<GetMobileLolHotTopicContentRsp> {

        public ErrCode result;
        public String err_msg;
        public Integer topic_id;
        public String get_uuid;
        public List<TopicContentData> topic_list;
        public Integer topic_user_num;
        public Integer hot_num;

        public Builder() {
        }

        /**
         * After super(message), a null message leaves the builder empty; otherwise each field is
         * taken over, with the list taken through copyOf.
         */
        public Builder(GetMobileLolHotTopicContentRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.topic_id = message.topic_id;
            this.get_uuid = message.get_uuid;
            this.topic_list = copyOf(message.topic_list);
            this.topic_user_num = message.topic_user_num;
            this.hot_num = message.hot_num;
        }

        public Builder result(ErrCode result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(String err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder topic_id(Integer topic_id) {
            this.topic_id = topic_id;
            return this;
        }

        public Builder get_uuid(String get_uuid) {
            this.get_uuid = get_uuid;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null element.
         */
        public Builder topic_list(List<TopicContentData> topic_list) {
            this.topic_list = checkForNulls(topic_list);
            return this;
        }

        public Builder topic_user_num(Integer topic_user_num) {
            this.topic_user_num = topic_user_num;
            return this;
        }

        public Builder hot_num(Integer hot_num) {
            this.hot_num = hot_num;
            return this;
        }

        @Override
        public GetMobileLolHotTopicContentRsp build() {
            // Throws if result is null; otherwise builds via the private constructor.
            checkRequiredFields();
            return new GetMobileLolHotTopicContentRsp(this);
        }
    }

}
