/*
 * Holds one reply page of team members as an immutable Wire protobuf message. It carries a
 * required result code, optional uuid and item_pos_flag, and a repeated list of MemberInfoItem. A
 * Builder collects the values, build() checks that result is present, and the constructor stores
 * the list through immutableCopyOf so the message holds it in that form. equals and hashCode cover
 * all four fields.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryCFTeamMemberListRes extends Message
{

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    public static final Integer DEFAULT_ITEM_POS_FLAG = Integer.valueOf(0);
    public static final List<MemberInfoItem> DEFAULT_ITEM_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer item_pos_flag;

    /**
     * A repeated field of nested MemberInfoItem messages, which are encoded in list order. Its
     * default is an empty list rather than null.
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = MemberInfoItem.class)
    public final List<MemberInfoItem> item_list;

    /**
     * result and uuid are assigned as given, but item_list goes through immutableCopyOf rather
     * than being assigned directly, unlike the other fields.
     */
    public QueryCFTeamMemberListRes(Integer result, ByteString uuid,
                                    Integer item_pos_flag,
                                    List<MemberInfoItem> item_list) {
        this.result = result;
        this.uuid = uuid;
        this.item_pos_flag = item_pos_flag;
        this.item_list = immutableCopyOf(item_list);
    }

    private QueryCFTeamMemberListRes(Builder builder) {
        this(builder.result, builder.uuid, builder.item_pos_flag, builder.item_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof QueryCFTeamMemberListRes))
            return false;
        QueryCFTeamMemberListRes localQueryCFTeamMemberListRes = (QueryCFTeamMemberListRes) obj;
        if ((equals(this.result, localQueryCFTeamMemberListRes.result)) && (equals(this.uuid, localQueryCFTeamMemberListRes.uuid)) && (equals(this.item_pos_flag, localQueryCFTeamMemberListRes.item_pos_flag)) && (equals(this.item_list, localQueryCFTeamMemberListRes.item_list)))
            return true;
        return false;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = this.result != null ? this.result.hashCode() : 0;
            i = i * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            i = i * 37 + (this.item_pos_flag != null ? this.item_pos_flag.hashCode() : 0);
            // a missing repeated field contributes 1
            i = i * 37 + (this.item_list != null ? this.item_list.hashCode() : 1);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<QueryCFTeamMemberListRes> {
        public Integer result;
        public ByteString uuid;
        public Integer item_pos_flag;
        public List<MemberInfoItem> item_list;

        public Builder() {
        }

        public Builder(QueryCFTeamMemberListRes queryCFTeamMemberListRes) {
            super(queryCFTeamMemberListRes);
            if (queryCFTeamMemberListRes != null) {
                this.result = queryCFTeamMemberListRes.result;
                this.uuid = queryCFTeamMemberListRes.uuid;
                this.item_pos_flag = queryCFTeamMemberListRes.item_pos_flag;
                // The list is taken through copyOf instead of the direct assignment used for the
                // other three fields. This keeps the builder's list handling separate from the
                // message's field.
                this.item_list = copyOf(queryCFTeamMemberListRes.item_list);
            }
        }

        public Builder result(Integer value) {
            this.result = value;
            return this;
        }

        public Builder uuid(ByteString value) {
            this.uuid = value;
            return this;
        }

        public Builder item_pos_flag(Integer value) {
            this.item_pos_flag = value;
            return this;
        }

        /**
         * The incoming list passes through checkForNulls before it is stored. The built message
         * later receives it through immutableCopyOf in the constructor.
         */
        public Builder item_list(List<MemberInfoItem> value) {
            this.item_list = checkForNulls(value);
            return this;
        }

        /**
         * Fails if result is still null. Otherwise the private constructor builds the message and
         * takes over the builder's unknown-field data.
         */
        public QueryCFTeamMemberListRes build() {
            checkRequiredFields();
            return new QueryCFTeamMemberListRes(this);
        }
    }
}
