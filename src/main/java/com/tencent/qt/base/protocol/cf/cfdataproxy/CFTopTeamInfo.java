/*
 * Represents the upper level of a team tree as an immutable Wire protobuf message: three optional
 * UINT32 values and a repeated list of CFMiddleTeamInfo entries, with CFTeamInfo holding lists of
 * these at the root. Values reach the final fields either through the public constructor or
 * through Builder's chained setters, after which build() uses the private constructor, which also
 * calls setBuilder. Equality and hashing recurse through the middle and bottom entries.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CFTopTeamInfo extends Message {

    public static final Integer DEFAULT_TOPUNIT = 0;
    public static final Integer DEFAULT_COMMANDERUSN = 0;
    public static final Integer DEFAULT_SEQNUM = 0;
    public static final List<CFMiddleTeamInfo> DEFAULT_ITEM_LIST = Collections.emptyList();

    /**
     * 当前战队id
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer topunit;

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
     * 中队列表
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = CFMiddleTeamInfo.class)
    public final List<CFMiddleTeamInfo> item_list;

    /**
     * Only item_list passes through immutableCopyOf; the scalar Integer values are stored as
     * given, including null.
     */
    public CFTopTeamInfo(Integer topunit, Integer commanderusn, Integer seqnum, List<CFMiddleTeamInfo> item_list) {
        this.topunit = topunit;
        this.commanderusn = commanderusn;
        this.seqnum = seqnum;
        this.item_list = immutableCopyOf(item_list);
    }

    /**
     * build() always ends up here, so builder-made messages get setBuilder applied after the
     * fields are assigned. The public constructor alone does not do this.
     */
    private CFTopTeamInfo(Builder builder) {
        this(builder.topunit, builder.commanderusn, builder.seqnum, builder.item_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFTopTeamInfo)) return false;
        CFTopTeamInfo o = (CFTopTeamInfo) other;
        return equals(topunit, o.topunit)
                && equals(commanderusn, o.commanderusn)
                && equals(seqnum, o.seqnum)
                && equals(item_list, o.item_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = topunit != null ? topunit.hashCode() : 0;
            result = result * 37 + (commanderusn != null ? commanderusn.hashCode() : 0);
            result = result * 37 + (seqnum != null ? seqnum.hashCode() : 0);
            // With topunit 1, commanderusn 0, seqnum 0 and an empty list, the steps give 1, then
            // 37, then 1369, then 1369*37 + 1 = 50654. A null list adds the same 1, so null and
            // empty lists hash alike.
            result = result * 37 + (item_list != null ? item_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFTopTeamInfo> {

        public Integer topunit;
        public Integer commanderusn;
        public Integer seqnum;
        public List<CFMiddleTeamInfo> item_list;

        public Builder() {
        }

        /**
         * Starts a new builder from an existing message so single fields can be changed and
         * rebuilt. A null message leaves every field null.
         */
        public Builder(CFTopTeamInfo message) {
            super(message);
            if (message == null) return;
            this.topunit = message.topunit;
            this.commanderusn = message.commanderusn;
            this.seqnum = message.seqnum;
            this.item_list = copyOf(message.item_list);
        }

        /**
         * 当前战队id
         */
        public Builder topunit(Integer topunit) {
            this.topunit = topunit;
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

        /**
         * 中队列表
         */
        public Builder item_list(List<CFMiddleTeamInfo> item_list) {
            this.item_list = checkForNulls(item_list);
            return this;
        }

        @Override
        public CFTopTeamInfo build() {
            return new CFTopTeamInfo(this);
        }
    }

}
