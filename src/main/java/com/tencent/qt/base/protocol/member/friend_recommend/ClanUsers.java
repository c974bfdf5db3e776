/*
 * Groups ClanUser entries with the clan they belong to: area and clan_id as uint32, clan_name as a
 * string, and clan_users as a repeated message field under tag 4. The private Builder constructor
 * calls the public one, so both ways of building pass the list through immutableCopyOf. On the
 * Builder side, the list is also guarded by checkForNulls when it is set.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ClanUsers extends Message {

    public static final String DEFAULT_CLAN_NAME = "";
    public static final Integer DEFAULT_AREA = 0;
    public static final Integer DEFAULT_CLAN_ID = 0;
    public static final List<ClanUser> DEFAULT_CLAN_USERS = Collections.emptyList();
    /**
     * uint32 values are held in a signed Integer, so a wire value above 2147483647 reads as
     * negative; for example, 3000000000 appears as -1294967296.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer area;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer clan_id;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String clan_name;
    @ProtoField(label = Message.Label.REPEATED, tag = 4, messageType = ClanUser.class)
    public final List<ClanUser> clan_users;

    public ClanUsers(Integer area, Integer clan_id, String clan_name, List<ClanUser> clan_users) {
        this.area = area;
        this.clan_id = clan_id;
        this.clan_name = clan_name;
        this.clan_users = immutableCopyOf(clan_users);
    }

    private ClanUsers(Builder builder) {
        this(builder.area, builder.clan_id, builder.clan_name, builder.clan_users);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof ClanUsers)) {
            isEqual = false;
        } else {
            ClanUsers other = (ClanUsers) obj;
            isEqual = equals(this.area, other.area) && equals(this.clan_id, other.clan_id) && equals(this.clan_name, other.clan_name) && equals(this.clan_users, other.clan_users);
        }
        return isEqual;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Unlike the scalar fields, a null clan_users adds 1 instead of 0. A message with every
        // field null therefore hashes to ((0*37+0)*37+0)*37+1 = 1, not 0, and that value is
        // cached.
        int result = ((((((this.area != null ? this.area.hashCode() : 0) * 37) + (this.clan_id != null ? this.clan_id.hashCode() : 0)) * 37) + (this.clan_name != null ? this.clan_name.hashCode() : 0)) * 37) + (this.clan_users != null ? this.clan_users.hashCode() : 1);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClanUsers> {
        public Integer area;
        public Integer clan_id;
        public String clan_name;
        public List<ClanUser> clan_users;

        public Builder() {
        }

        public Builder(ClanUsers message) {
            super(message);
            if (message != null) {
                this.area = message.area;
                this.clan_id = message.clan_id;
                this.clan_name = message.clan_name;
                // The list is taken through copyOf rather than assigned directly as the scalar
                // fields are.
                this.clan_users = ClanUsers.copyOf(message.clan_users);
            }
        }

        public Builder area(Integer area) {
            this.area = area;
            return this;
        }

        public Builder clan_id(Integer clan_id) {
            this.clan_id = clan_id;
            return this;
        }

        public Builder clan_name(String clan_name) {
            this.clan_name = clan_name;
            return this;
        }

        public Builder clan_users(List<ClanUser> list) {
            // checkForNulls rejects a list holding a null element at set time, before build()
            // runs.
            this.clan_users = checkForNulls(list);
            return this;
        }

        public ClanUsers build() {
            return new ClanUsers(this);
        }
    }
}
