/*
 * Represents a response made of a result code, error text, the uin and uuid it answers, a
 * start_idx, a list of ClanUsers entries and a total count, as an immutable Wire protobuf message.
 * Building goes from the Builder setters to build(), then to the private constructor, which
 * forwards to the public one and then calls setBuilder. No field is REQUIRED, so build() skips
 * checkRequiredFields and any unset field stays null. equals compares all seven fields in
 * declaration order, and hashCode folds the same seven with multiplier 37 and caches the result.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetClanNewFriendRecommendRes extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_INFO = "";
    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_START_IDX = 0;
    public static final List<ClanUsers> DEFAULT_CLAN_USERS_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = 0;

    /**
     * result is SINT32, which protobuf zigzag-encodes, so negative codes stay short on the wire.
     */
    @ProtoField(tag = 1, type = Datatype.SINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String error_info;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String uuid;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer start_idx;

    /**
     * This is a repeated field, so decoded entries keep their wire order, and equality depends on
     * that order as well as on the entries.
     */
    @ProtoField(tag = 6, label = Label.REPEATED, messageType = ClanUsers.class)
    public final List<ClanUsers> clan_users_list;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer total;

    public GetClanNewFriendRecommendRes(Integer result, String error_info, Long uin, String uuid, Integer start_idx, List<ClanUsers> clan_users_list, Integer total) {
        this.result = result;
        this.error_info = error_info;
        this.uin = uin;
        this.uuid = uuid;
        this.start_idx = start_idx;
        // The list becomes an unmodifiable copy, so a list passed in here or taken from the
        // builder can be changed afterwards without affecting this message.
        this.clan_users_list = immutableCopyOf(clan_users_list);
        this.total = total;
    }

    private GetClanNewFriendRecommendRes(Builder builder) {
        this(builder.result, builder.error_info, builder.uin, builder.uuid, builder.start_idx, builder.clan_users_list, builder.total);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetClanNewFriendRecommendRes)) return false;
        GetClanNewFriendRecommendRes o = (GetClanNewFriendRecommendRes) other;
        return equals(result, o.result)
                && equals(error_info, o.error_info)
                && equals(uin, o.uin)
                && equals(uuid, o.uuid)
                && equals(start_idx, o.start_idx)
                && equals(clan_users_list, o.clan_users_list)
                && equals(total, o.total);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (start_idx != null ? start_idx.hashCode() : 0);
            // A null list adds 1 rather than 0. For example, a message with every field null gives
            // 0 for each of the first five steps, then 0*37+1=1 for the list, then 1*37+0=37 for
            // total, and 37 is cached.
            result = result * 37 + (clan_users_list != null ? clan_users_list.hashCode() : 1);
            result = result * 37 + (total != null ? total.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetClanNewFriendRecommendRes> {

        public Integer result;
        public String error_info;
        public Long uin;
        public String uuid;
        public Integer start_idx;
        public List<ClanUsers> clan_users_list;
        public Integer total;

        public Builder() {
        }

        public Builder(GetClanNewFriendRecommendRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_info = message.error_info;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.start_idx = message.start_idx;
            // copyOf gives the builder its own list, so changes made through the builder do not
            // touch the message's unmodifiable list.
            this.clan_users_list = copyOf(message.clan_users_list);
            this.total = message.total;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_info(String error_info) {
            this.error_info = error_info;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder start_idx(Integer start_idx) {
            this.start_idx = start_idx;
            return this;
        }

        public Builder clan_users_list(List<ClanUsers> clan_users_list) {
            // checkForNulls throws if any element is null, so a bad list fails at this setter.
            this.clan_users_list = checkForNulls(clan_users_list);
            return this;
        }

        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        @Override
        public GetClanNewFriendRecommendRes build() {
            return new GetClanNewFriendRecommendRes(this);
        }
    }

}
