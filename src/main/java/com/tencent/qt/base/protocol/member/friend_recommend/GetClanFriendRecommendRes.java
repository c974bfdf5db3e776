/*
 * Holds a response made of a result code, error text, the uin and uuid it concerns, and a list of
 * ClanUsers entries, as an immutable Wire protobuf message. Values go from the nested Builder's
 * public fields through build() into the private constructor. That constructor forwards them to
 * the public one and then attaches the builder through setBuilder. No field is REQUIRED, so
 * build() does no presence check, and unset fields stay null rather than taking the DEFAULT_
 * constants. equals and hashCode use the same five fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetClanFriendRecommendRes extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_INFO = "";
    public static final Long DEFAULT_UIN = 0L;
    public static final String DEFAULT_UUID = "";
    /**
     * The constructors never assign the DEFAULT_ constants, so a reader who wants a fallback for a
     * null field has to apply one itself.
     */
    public static final List<ClanUsers> DEFAULT_CLAN_USERS_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.SINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String error_info;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String uuid;

    /**
     * Tag 5 is repeated, so the list keeps wire order, and equals compares it element by element
     * in that order.
     */
    @ProtoField(tag = 5, label = Label.REPEATED, messageType = ClanUsers.class)
    public final List<ClanUsers> clan_users_list;

    public GetClanFriendRecommendRes(Integer result, String error_info, Long uin, String uuid, List<ClanUsers> clan_users_list) {
        this.result = result;
        this.error_info = error_info;
        this.uin = uin;
        this.uuid = uuid;
        // The list is stored as an unmodifiable copy, so later changes to the caller's or
        // builder's list do not reach this message.
        this.clan_users_list = immutableCopyOf(clan_users_list);
    }

    private GetClanFriendRecommendRes(Builder builder) {
        this(builder.result, builder.error_info, builder.uin, builder.uuid, builder.clan_users_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetClanFriendRecommendRes)) return false;
        GetClanFriendRecommendRes o = (GetClanFriendRecommendRes) other;
        return equals(result, o.result)
                && equals(error_info, o.error_info)
                && equals(uin, o.uin)
                && equals(uuid, o.uuid)
                && equals(clan_users_list, o.clan_users_list);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet, so a hash that really
        // works out to 0 is recomputed on every call with the same result. A null list adds 1
        // rather than 0.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (clan_users_list != null ? clan_users_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetClanFriendRecommendRes> {

        public Integer result;
        public String error_info;
        public Long uin;
        public String uuid;
        public List<ClanUsers> clan_users_list;

        public Builder() {
        }

        public Builder(GetClanFriendRecommendRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_info = message.error_info;
            this.uin = message.uin;
            this.uuid = message.uuid;
            this.clan_users_list = copyOf(message.clan_users_list);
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

        public Builder clan_users_list(List<ClanUsers> clan_users_list) {
            this.clan_users_list = checkForNulls(clan_users_list);
            return this;
        }

        @Override
        public GetClanFriendRecommendRes build() {
            return new GetClanFriendRecommendRes(this);
        }
    }

}
