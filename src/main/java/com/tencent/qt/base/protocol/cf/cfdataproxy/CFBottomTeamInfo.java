/*
 * Describes the lowest level of a team tree as an immutable Wire protobuf message with three
 * optional UINT32 values, bottomunit, commanderusn and seqnum, each null when unset.
 * CFMiddleTeamInfo holds lists of these, so its equality and hash depend on this class's equals
 * and hashCode. Builder collects values through chained setters, and build() routes through the
 * private constructor, which also passes the builder to setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CFBottomTeamInfo extends Message {

    /**
     * UINT32 fields are held as Java Integer, so wire values above 2147483647 show up here as
     * negative numbers. The constructors never assign these defaults to unset fields.
     */
    public static final Integer DEFAULT_BOTTOMUNIT = 0;
    public static final Integer DEFAULT_COMMANDERUSN = 0;
    public static final Integer DEFAULT_SEQNUM = 0;

    /**
     * 当前战队id
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer bottomunit;

    /**
     * 团长ID
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer commanderusn;

    /**
     * 战队序列号
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer seqnum;

    /**
     * Unlike the Builder path, this constructor does not call setBuilder.
     */
    public CFBottomTeamInfo(Integer bottomunit, Integer commanderusn, Integer seqnum) {
        this.bottomunit = bottomunit;
        this.commanderusn = commanderusn;
        this.seqnum = seqnum;
    }

    private CFBottomTeamInfo(Builder builder) {
        this(builder.bottomunit, builder.commanderusn, builder.seqnum);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFBottomTeamInfo)) return false;
        CFBottomTeamInfo o = (CFBottomTeamInfo) other;
        return equals(bottomunit, o.bottomunit)
                && equals(commanderusn, o.commanderusn)
                && equals(seqnum, o.seqnum);
    }

    @Override
    public int hashCode() {
        // For example, bottomunit 5 with the other two at 0 gives 5, then 5*37 = 185, then 185*37
        // = 6845. An all-zero message hashes to 0, which is never cached and is recomputed on
        // every call.
        int result = hashCode;
        if (result == 0) {
            result = bottomunit != null ? bottomunit.hashCode() : 0;
            result = result * 37 + (commanderusn != null ? commanderusn.hashCode() : 0);
            result = result * 37 + (seqnum != null ? seqnum.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFBottomTeamInfo> {

        public Integer bottomunit;
        public Integer commanderusn;
        public Integer seqnum;

        public Builder() {
        }

        public Builder(CFBottomTeamInfo message) {
            super(message);
            if (message == null) return;
            this.bottomunit = message.bottomunit;
            this.commanderusn = message.commanderusn;
            this.seqnum = message.seqnum;
        }

        /**
         * 当前战队id
         */
        public Builder bottomunit(Integer bottomunit) {
            this.bottomunit = bottomunit;
            return this;
        }

        /**
         * 团长ID
         */
        public Builder commanderusn(Integer commanderusn) {
            this.commanderusn = commanderusn;
            return this;
        }

        /**
         * 战队序列号
         */
        public Builder seqnum(Integer seqnum) {
            this.seqnum = seqnum;
            return this;
        }

        @Override
        public CFBottomTeamInfo build() {
            return new CFBottomTeamInfo(this);
        }
    }

}
