/*
 * Defines a Wire protobuf message with three required fields: uin and clientType as uint32 (tags 1
 * and 2) and sid as uint64 (tag 3). Callers either use the public constructor or fill a Builder,
 * whose build() checks all three fields and then goes through the private constructor. Two keys
 * are equal when all three fields match, and the hash over those fields is computed once and
 * cached.
 */
package com.tencent.qtcf.protocol.qtxproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserKey extends Message
{

    public static final Integer DEFAULT_UIN = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_SID = Long.valueOf(0L);
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer uin;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer clientType;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT64)
    public final Long sid;

    public UserKey(Integer uin2, Integer clientType2, Long sid2)
    {
        this.uin = uin2;
        this.clientType = clientType2;
        this.sid = sid2;
    }

    private UserKey(Builder builder)
    {
        this(builder.uin, builder.clientType, builder.sid);
        // Runs after the fields are assigned and hands the builder to the Wire base class, so
        // state kept there, such as unknown fields, carries into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof UserKey))
        {
            return false;
        }
        UserKey userKey = (UserKey) obj;
        // Message.equals treats two nulls as equal, so keys that both leave a field unset still
        // compare equal.
        if (equals(this.uin, userKey.uin) && equals(this.clientType, userKey.clientType) && equals(this.sid, userKey.sid))
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        // Zero means not yet computed; the hash is ((uin*37)+clientType)*37+sid, e.g. uin 1,
        // clientType 2, sid 3 gives (37+2)*37+3 = 1446, stored in the inherited cache field.
        if (i == 0)
        {
            int i2 = this.uin != null ? this.uin.hashCode() : 0;
            int i3 = i2 * 37;
            i = this.clientType != null ? this.clientType.hashCode() : 0;
            hashCode = (i3 + i) * 37;
            i = this.sid != null ? this.sid.hashCode() : 0;
            hashCode += i;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserKey>
    {
        public Integer uin;
        public Integer clientType;
        public Long sid;

        public Builder()
        {
        }

        public Builder(UserKey userKey)
        {
            super(userKey);
            if (userKey != null)
            {
                this.uin = userKey.uin;
                this.clientType = userKey.clientType;
                this.sid = userKey.sid;
            }
        }

        public Builder uin(Integer uin)
        {
            this.uin = uin;
            return this;
        }

        public Builder clientType(Integer clientType)
        {
            this.clientType = clientType;
            return this;
        }

        public Builder sid(Long l)
        {
            this.sid = l;
            return this;
        }

        @Override
        public UserKey build()
        {
            // Throws IllegalStateException while uin, clientType or sid is still null, so a built
            // key carries all three.
            checkRequiredFields();
            return new UserKey(this);
        }
    }

}
