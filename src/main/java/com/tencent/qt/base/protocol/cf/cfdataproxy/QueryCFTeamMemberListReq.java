/*
 * Holds a request for one page of a team's member list as an immutable Wire protobuf message. All
 * six fields are required, so build() refuses a builder with any of them unset. A caller fills a
 * Builder, calls build(), and gets a message whose equals and hashCode cover exactly these six
 * fields. start_idx and seq_num are passed through unchanged, with no range checks here.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryCFTeamMemberListReq extends Message
{

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_CLANKEY = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_BOTTOMUNIT = Integer.valueOf(0);

    public static final Integer DEFAULT_START_IDX = Integer.valueOf(0);

    public static final Integer DEFAULT_SEQ_NUM = Integer.valueOf(0);

    /**
     * Every field carries Label.REQUIRED, so checkRequiredFields in build() rejects a builder
     * where any of the six is null. The UINT32 fields sit in signed Integers, so values above
     * 2147483647 appear negative.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer clankey;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer bottomunit;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer start_idx;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer seq_num;

    /**
     * The direct constructor skips the required-field check, so it can produce a message with null
     * fields that build() would have refused.
     */
    public QueryCFTeamMemberListReq(ByteString uuid, Integer clankey,
            Integer area_id, Integer bottomunit, Integer start_idx,
            Integer seq_num) {
        this.uuid = uuid;
        this.clankey = clankey;
        this.area_id = area_id;
        this.bottomunit = bottomunit;
        this.start_idx = start_idx;
        this.seq_num = seq_num;
    }

    private QueryCFTeamMemberListReq(Builder builder) {
        this(builder.uuid, builder.clankey, builder.area_id, builder.bottomunit, builder.start_idx, builder.seq_num);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof QueryCFTeamMemberListReq))
            return false;
        QueryCFTeamMemberListReq localQueryCFTeamMemberListReq = (QueryCFTeamMemberListReq) obj;
        if ((equals(this.uuid, localQueryCFTeamMemberListReq.uuid)) && (equals(this.clankey, localQueryCFTeamMemberListReq.clankey)) && (equals(this.area_id, localQueryCFTeamMemberListReq.area_id)) && (equals(this.bottomunit, localQueryCFTeamMemberListReq.bottomunit)) && (equals(this.start_idx, localQueryCFTeamMemberListReq.start_idx)) && (equals(this.seq_num, localQueryCFTeamMemberListReq.seq_num)))
            return true;
        return false;
    }

    /**
     * Cached lazily in the inherited hashCode field, where 0 means not computed. For example, with
     * uuid null and clankey 2 and the rest null, the steps go 0, 2, 74, 2738, 101306, 3748322. An
     * all-null message hashes to 0 and is recomputed on each call.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = this.uuid != null ? this.uuid.hashCode() : 0;
            i = i * 37 + (this.clankey != null ? this.clankey.hashCode() : 0);
            i = i * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            i = i * 37 + (this.bottomunit != null ? this.bottomunit.hashCode() : 0);
            i = i * 37 + (this.start_idx != null ? this.start_idx.hashCode() : 0);
            i = i * 37 + (this.seq_num != null ? this.seq_num.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Builder fields start null. The copy constructor shares the source's immutable values, and a
     * null source gives an empty builder. build() then enforces that all six are set.
     */
    public static final class Builder extends Message.Builder<QueryCFTeamMemberListReq> {
        public ByteString uuid;
        public Integer clankey;
        public Integer area_id;
        public Integer bottomunit;
        public Integer start_idx;
        public Integer seq_num;

        public Builder() {
        }

        public Builder(QueryCFTeamMemberListReq queryCFTeamMemberListReq) {
            super(queryCFTeamMemberListReq);
            if (queryCFTeamMemberListReq != null) {
                this.uuid = queryCFTeamMemberListReq.uuid;
                this.clankey = queryCFTeamMemberListReq.clankey;
                this.area_id = queryCFTeamMemberListReq.area_id;
                this.bottomunit = queryCFTeamMemberListReq.bottomunit;
                this.start_idx = queryCFTeamMemberListReq.start_idx;
                this.seq_num = queryCFTeamMemberListReq.seq_num;
            }
        }

        public Builder uuid(ByteString value) {
            this.uuid = value;
            return this;
        }

        public Builder clankey(Integer value) {
            this.clankey = value;
            return this;
        }

        public Builder area_id(Integer value) {
            this.area_id = value;
            return this;
        }

        public Builder bottomunit(Integer value) {
            this.bottomunit = value;
            return this;
        }

        public Builder start_idx(Integer value) {
            this.start_idx = value;
            return this;
        }

        public Builder seq_num(Integer value) {
            this.seq_num = value;
            return this;
        }

        public QueryCFTeamMemberListReq build() {
            checkRequiredFields();
            return new QueryCFTeamMemberListReq(this);
        }
    }
}
