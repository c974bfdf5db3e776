/*
 * Carries a request keyed by a user uuid in raw bytes, an area id and a clankey, all three marked
 * REQUIRED. Instances are immutable and are made either through the public constructor, which
 * checks nothing, or through Builder, whose build() calls checkRequiredFields before handing
 * itself to the private constructor. equals and hashCode compare the three fields null-safely, and
 * hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询战队人员构成请求
 */
public final class QueryCFTeamMemberListSummaryReq extends Message {

    /**
     * Neither constructor reads these defaults, so a field left unset stays null on the message
     * rather than taking one of these values.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer    DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer    DEFAULT_CLANKEY = Integer.valueOf(0);

    /** 用户uuid */
    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final ByteString uuid;

    /** 大区id */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    /** 战队clankey */
    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer clankey;

    public QueryCFTeamMemberListSummaryReq(ByteString uuid, Integer area_id, Integer clankey) {
        this.uuid = uuid;
        this.area_id = area_id;
        this.clankey = clankey;
    }

    /**
     * Used only by build(); after the fields are assigned, setBuilder passes the builder itself to
     * the Message base, which the public constructor cannot do.
     */
    private QueryCFTeamMemberListSummaryReq(Builder builder) {
        this(builder.uuid, builder.area_id, builder.clankey);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFTeamMemberListSummaryReq)) return false;
        QueryCFTeamMemberListSummaryReq other = (QueryCFTeamMemberListSummaryReq) o;
        return equals(uuid, other.uuid)
                && equals(area_id, other.area_id)
                && equals(clankey, other.clankey);
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a message whose hash really is 0 (null uuid,
        // area_id 0, clankey 0) recomputes on every call; with area_id 1, clankey 2 and a null
        // uuid the steps are 0*37+1 = 1, then 1*37+2 = 39.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (clankey != null ? clankey.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFTeamMemberListSummaryReq> {

        public ByteString uuid;

        public Integer area_id;

        public Integer clankey;

        public Builder() {
        }

        public Builder(QueryCFTeamMemberListSummaryReq message) {
            super(message);
            // A null source leaves every field null, the same as the no-argument builder.
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.clankey = message.clankey;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder clankey(Integer clankey) {
            this.clankey = clankey;
            return this;
        }

        @Override
        public QueryCFTeamMemberListSummaryReq build() {
            // Throws when uuid, area_id or clankey is still null, so a half-filled builder never
            // yields a message.
            checkRequiredFields();
            return new QueryCFTeamMemberListSummaryReq(this);
        }
    }

}
