/*
 * Holds the reply to a VIP query as an immutable Wire protobuf message. It carries a required
 * status code plus eleven optional fields: error text, uin, two string fields and seven unsigned
 * counters. Values are set on the nested Builder, whose build() checks that result is present and
 * passes the builder to the private constructor. That constructor forwards every field to the
 * public constructor in tag order and then registers the builder. equals compares all twelve
 * fields, and hashCode folds them in the same order, caching the result in the field inherited
 * from Message.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserVipRes extends Message {

    /**
     * Protobuf defaults for absent fields. Neither constructor applies them, so unset fields stay
     * null, and readers must substitute these values themselves.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final String DEFAULT_EXPIRE = "";
    public static final String DEFAULT_ISVIP = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_POINT = 0;
    public static final Integer DEFAULT_LASTLEVELPOINT = 0;
    public static final Integer DEFAULT_NEXTLEVELPOINT = 0;
    public static final Integer DEFAULT_GROW = 0;
    public static final Integer DEFAULT_POINTRANK = 0;
    public static final Integer DEFAULT_DAYS = 0;
    /**
     * result is the only REQUIRED field, so it is the one field build() insists on. Every other
     * field may be left null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long uin;

    /**
     * isvip and expire are STRING fields, so the message itself imposes no format on their
     * contents.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String isvip;

    /**
     * The seven fields from level to days are UINT32 values held in signed Integers, so values of
     * 2^31 or more read back as negative. Nothing here enforces any relation between point,
     * lastlevelpoint and nextlevelpoint.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer level;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer point;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer lastlevelpoint;

    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer nextlevelpoint;

    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer grow;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer pointrank;

    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer days;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String expire;

    /**
     * The arguments follow tag order 1 to 12. Seven Integers sit side by side from level to days,
     * so swapping two of them still compiles, which makes the named Builder setters the less
     * error-prone way to build.
     */
    public QueryCFUserVipRes(Integer result, String error_msg, Long uin, String isvip, Integer level, Integer point, Integer lastlevelpoint, Integer nextlevelpoint, Integer grow, Integer pointrank, Integer days, String expire) {
        this.result = result;
        this.error_msg = error_msg;
        this.uin = uin;
        this.isvip = isvip;
        this.level = level;
        this.point = point;
        this.lastlevelpoint = lastlevelpoint;
        this.nextlevelpoint = nextlevelpoint;
        this.grow = grow;
        this.pointrank = pointrank;
        this.days = days;
        this.expire = expire;
    }

    private QueryCFUserVipRes(QueryCFUserVipRes.Builder builder) {
        this(builder.result, builder.error_msg, builder.uin, builder.isvip, builder.level, builder.point, builder.lastlevelpoint, builder.nextlevelpoint, builder.grow, builder.pointrank, builder.days, builder.expire);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof QueryCFUserVipRes)) return false;
        QueryCFUserVipRes o = (QueryCFUserVipRes) obj;
        // The fields are compared in declaration order, and the chain stops at the first field
        // that differs.
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(uin, o.uin)
                && equals(isvip, o.isvip)
                && equals(level, o.level)
                && equals(point, o.point)
                && equals(lastlevelpoint, o.lastlevelpoint)
                && equals(nextlevelpoint, o.nextlevelpoint)
                && equals(grow, o.grow)
                && equals(pointrank, o.pointrank)
                && equals(days, o.days)
                && equals(expire, o.expire);
    }

    @Override
    public int hashCode() {
        // Multiply-by-37 fold over tag order with int wraparound. For example, result=0 and
        // level=3 with the rest null gives 3 after level, then 111, 4107, 151959, 5622483 and
        // 208031871. It wraps to -892755365 at days and ends at 1327789863 after expire. A final
        // value of 0 is not cached, because 0 marks the cache as empty.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (isvip != null ? isvip.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (point != null ? point.hashCode() : 0);
            result = result * 37 + (lastlevelpoint != null ? lastlevelpoint.hashCode() : 0);
            result = result * 37 + (nextlevelpoint != null ? nextlevelpoint.hashCode() : 0);
            result = result * 37 + (grow != null ? grow.hashCode() : 0);
            result = result * 37 + (pointrank != null ? pointrank.hashCode() : 0);
            result = result * 37 + (days != null ? days.hashCode() : 0);
            result = result * 37 + (expire != null ? expire.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area for the reply. Each setter returns this for chaining, and any field
     * left unset stays null in the built message, except result, which build() requires.
     */
    public static final class Builder extends Message.Builder<QueryCFUserVipRes> {

        public Integer result;
        public String error_msg;
        public Long uin;
        public String isvip;
        public Integer level;
        public Integer point;
        public Integer lastlevelpoint;
        public Integer nextlevelpoint;
        public Integer grow;
        public Integer pointrank;
        public Integer days;
        public String expire;

        public Builder() {
            super();
        }

        /**
         * Copies every field from an existing message so that a modified reply can be built from
         * it, or leaves them all null when message is null. Sharing the values is enough because
         * they are immutable boxed numbers and strings.
         */
        public Builder(QueryCFUserVipRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uin = message.uin;
            this.isvip = message.isvip;
            this.level = message.level;
            this.point = message.point;
            this.lastlevelpoint = message.lastlevelpoint;
            this.nextlevelpoint = message.nextlevelpoint;
            this.grow = message.grow;
            this.pointrank = message.pointrank;
            this.days = message.days;
            this.expire = message.expire;
        }

        public QueryCFUserVipRes.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public QueryCFUserVipRes.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public QueryCFUserVipRes.Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public QueryCFUserVipRes.Builder isvip(String isvip) {
            this.isvip = isvip;
            return this;
        }

        public QueryCFUserVipRes.Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public QueryCFUserVipRes.Builder point(Integer point) {
            this.point = point;
            return this;
        }

        public QueryCFUserVipRes.Builder lastlevelpoint(Integer lastlevelpoint) {
            this.lastlevelpoint = lastlevelpoint;
            return this;
        }

        public QueryCFUserVipRes.Builder nextlevelpoint(Integer nextlevelpoint) {
            this.nextlevelpoint = nextlevelpoint;
            return this;
        }

        public QueryCFUserVipRes.Builder grow(Integer grow) {
            this.grow = grow;
            return this;
        }

        public QueryCFUserVipRes.Builder pointrank(Integer pointrank) {
            this.pointrank = pointrank;
            return this;
        }

        public QueryCFUserVipRes.Builder days(Integer days) {
            this.days = days;
            return this;
        }

        public QueryCFUserVipRes.Builder expire(String expire) {
            this.expire = expire;
            return this;
        }

        @Override
        public QueryCFUserVipRes build() {
            // Rejects the build when result is still null. The other eleven fields are not
            // checked.
            checkRequiredFields();
            return new QueryCFUserVipRes(this);
        }
    }
}
