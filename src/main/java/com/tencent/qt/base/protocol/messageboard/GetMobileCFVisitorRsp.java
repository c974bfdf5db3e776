/*
 * Defines an immutable Wire protobuf reply to a visitor-list query: a status code, an optional
 * error text, the visitor entries and four running counters. A caller either passes every field to
 * the public constructor or fills a Builder and calls build(). build() checks the one required
 * field and then goes through the private constructor, which delegates to the public one and
 * attaches the builder. Optional fields left unset stay null in the built message. equals and
 * hashCode both cover all seven fields, and the hash is cached after it is first computed.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 获取CF来访列表的响应
 */
public final class GetMobileCFVisitorRsp extends Message {

    /**
     * Defaults a reader can assume for absent fields; neither constructor substitutes them, so
     * code reading a field directly must handle null itself.
     */
    public static final ErrCode DEFAULT_RESULT = ErrCode.ERR_CODE_OK;
    public static final String DEFAULT_ERR_MSG = "";
    /**
     * Collections.emptyList() is immutable, so this default must not be passed to code that adds
     * to the list.
     */
    public static final List<MobileCFvisitorListInfo> DEFAULT_VISITOR_LIST = Collections.emptyList();
    /**
     * The counters are UINT32 on the wire but Integer here, so an Integer cannot hold a count
     * above 2147483647 as a positive value.
     */
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    public static final Integer DEFAULT_PRAISE_TOTAL_NUM = 0;
    public static final Integer DEFAULT_CONTEMPT_TOTAL_NUM = 0;
    public static final Integer DEFAULT_PK_TOTAL_NUM = 0;

    /**
     * Tag 1 is REQUIRED, so build() fails while the builder's result is null; tag numbers fix the
     * encoded layout and must stay as they are.
     */
    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final ErrCode result;

    // 错误内容
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String err_msg;

    // 来访列表
    @ProtoField(tag = 3, label = Label.REPEATED, messageType = MobileCFvisitorListInfo.class)
    public final List<MobileCFvisitorListInfo> visitor_list;

    // 总人数
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer total_num;

    // 累计点赞总数
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer praise_total_num;

    // 累计鄙视的总数
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer contempt_total_num;

    // 累计PK的总数
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer pk_total_num;

    /**
     * Builder path: forwards each builder field to the public constructor, then setBuilder hands
     * the builder to the Wire base class so state it keeps outside these fields carries over.
     */
    private GetMobileCFVisitorRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.visitor_list, builder.total_num, builder.praise_total_num, builder.contempt_total_num, builder.pk_total_num);
        setBuilder(builder);
    }

    /**
     * Does no validation, so a message made here can lack the required result; only
     * Builder.build() enforces it.
     */
    public GetMobileCFVisitorRsp(ErrCode result, String err_msg, List<MobileCFvisitorListInfo> visitor_list, Integer total_num, Integer praise_total_num, Integer contempt_total_num, Integer pk_total_num) {
        this.result = result;
        this.err_msg = err_msg;
        // Only the list field goes through immutableCopyOf; every other field is stored exactly as
        // passed, including null.
        this.visitor_list = immutableCopyOf(visitor_list);
        this.total_num = total_num;
        this.praise_total_num = praise_total_num;
        this.contempt_total_num = contempt_total_num;
        this.pk_total_num = pk_total_num;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetMobileCFVisitorRsp)) return false;
        GetMobileCFVisitorRsp o = (GetMobileCFVisitorRsp) obj;
        // Compares all seven fields in tag order with the base class helper, where two nulls match
        // and null never matches a value.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(visitor_list, o.visitor_list)
                && equals(total_num, o.total_num)
                && equals(praise_total_num, o.praise_total_num)
                && equals(contempt_total_num, o.contempt_total_num)
                && equals(pk_total_num, o.pk_total_num);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 in the inherited hashCode field means not yet computed, so a message
        // whose real hash is 0 simply recomputes on each call.
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            // A null list adds 1 instead of 0: with every field null the steps give 0, 0, 1, 37,
            // 1369, 50653, 1874161. ErrCode is an enum with identity-based hashes, so a non-null
            // result makes the value differ between JVM runs.
            result = result * 37 + (visitor_list != null ? visitor_list.hashCode() : 1);
            result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
            result = result * 37 + (praise_total_num != null ? praise_total_num.hashCode() : 0);
            result = result * 37 + (contempt_total_num != null ? contempt_total_num.hashCode() : 0);
            result = result * 37 + (pk_total_num != null ? pk_total_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area whose public fields start null; each setter returns this so calls can
     * be chained before build().
     */
    public static final class Builder extends Message.Builder<GetMobileCFVisitorRsp> {

        public ErrCode result;
        public String err_msg;
        public List<MobileCFvisitorListInfo> visitor_list;
        public Integer total_num;
        public Integer praise_total_num;
        public Integer contempt_total_num;
        public Integer pk_total_num;

        public Builder() {
        }

        /**
         * super(message) runs first so the base builder can take state from the message; a null
         * message leaves an empty builder.
         */
        public Builder(GetMobileCFVisitorRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.visitor_list = copyOf(message.visitor_list);
            this.total_num = message.total_num;
            this.praise_total_num = message.praise_total_num;
            this.contempt_total_num = message.contempt_total_num;
            this.pk_total_num = message.pk_total_num;
        }

        public Builder result(ErrCode result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(String err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder visitor_list(List<MobileCFvisitorListInfo> visitor_list) {
            // checkForNulls rejects a list that holds a null element before the list is stored.
            this.visitor_list = checkForNulls(visitor_list);
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder praise_total_num(Integer praise_total_num) {
            this.praise_total_num = praise_total_num;
            return this;
        }

        public Builder contempt_total_num(Integer contempt_total_num) {
            this.contempt_total_num = contempt_total_num;
            return this;
        }

        public Builder pk_total_num(Integer pk_total_num) {
            this.pk_total_num = pk_total_num;
            return this;
        }

        @Override
        public GetMobileCFVisitorRsp build() {
            // Throws when result is still null; every other field may be left unset.
            checkRequiredFields();
            return new GetMobileCFVisitorRsp(this);
        }
    }

}
