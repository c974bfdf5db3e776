/*
 * Represents the middle level of a team tree as an immutable Wire protobuf message: three optional
 * UINT32 values plus a repeated list of CFBottomTeamInfo entries. CFTopTeamInfo in turn holds
 * lists of these. equals and hashCode descend into the list, so comparing or hashing a middle team
 * touches every bottom team under it. Builder fills the fields with chained setters, and build()
 * goes through the private constructor, which also calls setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CFMiddleTeamInfo extends Message {

    public static final Integer DEFAULT_MIDDLEUNIT = 0;
    public static final Integer DEFAULT_COMMANDERUSN = 0;
    public static final Integer DEFAULT_SEQNUM = 0;
    /**
     * The default list is the shared empty list from Collections, which cannot be modified. Like
     * the scalar defaults, the constructors never assign it.
     */
    public static final List<CFBottomTeamInfo> DEFAULT_ITEM_LIST = Collections.emptyList();

    /**
     * 当前战队id
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer middleunit;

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
     * 小队列表
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = CFBottomTeamInfo.class)
    public final List<CFBottomTeamInfo> item_list;

    public CFMiddleTeamInfo(Integer middleunit, Integer commanderusn, Integer seqnum, List<CFBottomTeamInfo> item_list) {
        this.middleunit = middleunit;
        this.commanderusn = commanderusn;
        this.seqnum = seqnum;
        this.item_list = immutableCopyOf(item_list);
    }

    private CFMiddleTeamInfo(Builder builder) {
        this(builder.middleunit, builder.commanderusn, builder.seqnum, builder.item_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFMiddleTeamInfo)) return false;
        CFMiddleTeamInfo o = (CFMiddleTeamInfo) other;
        // The scalars are compared before item_list, so a differing scalar returns false before
        // the list is walked. The list comparison follows List equality, which is order-sensitive:
        // the same bottom teams in another order are not equal.
        return equals(middleunit, o.middleunit)
                && equals(commanderusn, o.commanderusn)
                && equals(seqnum, o.seqnum)
                && equals(item_list, o.item_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = middleunit != null ? middleunit.hashCode() : 0;
            result = result * 37 + (commanderusn != null ? commanderusn.hashCode() : 0);
            result = result * 37 + (seqnum != null ? seqnum.hashCode() : 0);
            // A null list contributes 1 rather than 0. An empty List also hashes to 1, so null and
            // empty item_list give the same hash here. Each element's own hashCode feeds into the
            // list hash.
            result = result * 37 + (item_list != null ? item_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFMiddleTeamInfo> {

        public Integer middleunit;
        public Integer commanderusn;
        public Integer seqnum;
        public List<CFBottomTeamInfo> item_list;

        public Builder() {
        }

        public Builder(CFMiddleTeamInfo message) {
            super(message);
            if (message == null) return;
            this.middleunit = message.middleunit;
            this.commanderusn = message.commanderusn;
            this.seqnum = message.seqnum;
            this.item_list = copyOf(message.item_list);
        }

        /**
         * 当前战队id
         */
        public Builder middleunit(Integer middleunit) {
            this.middleunit = middleunit;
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
         * 小队列表
         */
        public Builder item_list(List<CFBottomTeamInfo> item_list) {
            this.item_list = checkForNulls(item_list);
            return this;
        }

        @Override
        public CFMiddleTeamInfo build() {
            return new CFMiddleTeamInfo(this);
        }
    }

}
