/*
 * Forms the root of a team tree as an immutable Wire protobuf message: an optional UINT32 clankey
 * and a repeated list of CFTopTeamInfo. Each CFTopTeamInfo holds CFMiddleTeamInfo lists, which
 * hold CFBottomTeamInfo lists. Because equals and hashCode at each level delegate to the level
 * below, comparing or hashing one CFTeamInfo walks the whole tree, though each node caches a
 * nonzero hash after its first call. Builder sets the two fields, and build() goes through the
 * private constructor, which also calls setBuilder.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CFTeamInfo extends Message {

    public static final Integer DEFAULT_CLANKEY = 0;
    public static final List<CFTopTeamInfo> DEFAULT_ITEM_LIST = Collections.emptyList();

    /**
     * 战队组织id
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer clankey;

    /**
     * 战队列表
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = CFTopTeamInfo.class)
    public final List<CFTopTeamInfo> item_list;

    public CFTeamInfo(Integer clankey, List<CFTopTeamInfo> item_list) {
        this.clankey = clankey;
        this.item_list = immutableCopyOf(item_list);
    }

    private CFTeamInfo(Builder builder) {
        this(builder.clankey, builder.item_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFTeamInfo)) return false;
        CFTeamInfo o = (CFTeamInfo) other;
        return equals(clankey, o.clankey)
                && equals(item_list, o.item_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = clankey != null ? clankey.hashCode() : 0;
            // For example, clankey 2 with a null item_list gives 2, then 2*37 + 1 = 75. An empty
            // list also hashes to 1, so it gives the same 75.
            result = result * 37 + (item_list != null ? item_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CFTeamInfo> {

        public Integer clankey;
        public List<CFTopTeamInfo> item_list;

        public Builder() {
        }

        public Builder(CFTeamInfo message) {
            super(message);
            if (message == null) return;
            this.clankey = message.clankey;
            this.item_list = copyOf(message.item_list);
        }

        /**
         * 战队组织id
         */
        public Builder clankey(Integer clankey) {
            this.clankey = clankey;
            return this;
        }

        /**
         * 战队列表
         */
        public Builder item_list(List<CFTopTeamInfo> item_list) {
            this.item_list = checkForNulls(item_list);
            return this;
        }

        @Override
        public CFTeamInfo build() {
            return new CFTeamInfo(this);
        }
    }

}
