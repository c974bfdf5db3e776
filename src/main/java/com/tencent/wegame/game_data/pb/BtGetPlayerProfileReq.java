/*
 * Carries a request for player profiles as a Wire protobuf message made of a repeated list of
 * byte-string role entries and a required client_type. The Builder is the checked path: it rejects
 * null list elements when the list is set, and it refuses to build without client_type. The public
 * constructor takes the values without those checks.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BtGetPlayerProfileReq extends Message
{

    public static final List<ByteString> DEFAULT_ROLE_LIST = Collections.emptyList();
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    /**
     * role_list is REPEATED, so each ByteString is written as its own tag-1 entry; client_type is
     * REQUIRED, which build enforces.
     */
    @ProtoField(label = Label.REPEATED, tag = 1, type = Message.Datatype.BYTES)
    public final List<ByteString> role_list;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public BtGetPlayerProfileReq(List<ByteString> role_list, Integer client_type)
    {
        this.role_list = immutableCopyOf(role_list);
        this.client_type = client_type;
    }

    private BtGetPlayerProfileReq(Builder builder)
    {
        this(builder.role_list, builder.client_type);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof BtGetPlayerProfileReq))
        {
            return false;
        } else
        {
            BtGetPlayerProfileReq o = (BtGetPlayerProfileReq)obj;
            return equals(role_list, o.role_list) && equals(client_type, o.client_type);

        }
    }

    /**
     * Uses the same cached h * 37 + next scheme as the other messages, except that a null
     * role_list contributes 1 instead of 0. With an empty role_list, whose list hash is 1, and
     * client_type 2, the result is 1 * 37 + 2 = 39.
     */
    public int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            int j = role_list == null ? 1 : role_list.hashCode();
            int k = (client_type != null ? client_type.hashCode() : 0) + j * 37;
            hashCode = i = k;
        }
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BtGetPlayerProfileReq>
    {

        public List<ByteString> role_list;
        public Integer client_type;

        /**
         * checkForNulls throws if any element is null; assigning the public role_list field
         * directly skips that check.
         */
        public Builder role_list(List<ByteString> role_list)
        {
            this.role_list = checkForNulls(role_list);
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public BtGetPlayerProfileReq build()
        {
            // Fails the build when client_type, the one required field, is still null.
            checkRequiredFields();
            return new BtGetPlayerProfileReq(this);
        }

        public Builder()
        {
        }

        public Builder(BtGetPlayerProfileReq message)
        {
            super(message);
            if(message == null)
            {
                return;
            } else
            {
                // copyOf gives the builder its own list, so adding to it leaves the message's list
                // unchanged.
                role_list = copyOf(message.role_list);
                client_type = message.client_type;
                return;
            }
        }
    }

}
