/*
 * Wire protobuf message for one member entry: an id under tag 1, rank and nick as raw bytes under
 * tags 2 and 3, and a point count under tag 4. It is built either directly or through its Builder,
 * whose build() goes through the private constructor to keep unknown fields. All four fields are
 * optional. equals and hashCode compare each of them, and the hash is cached once nonzero.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MemberInfoItem extends Message
{
    public static final Integer DEFAULT_USN = 0;
    /**
     * rank and nick are BYTES rather than STRING, so the message does no text decoding and callers
     * choose how to read them.
     */
    public static final ByteString DEFAULT_RANK = ByteString.EMPTY;
    public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
    public static final Integer DEFAULT_CONTRIBUTIONPOINT = 0;
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer usn;
    @ProtoField(tag=2, type=Message.Datatype.BYTES)
    public final ByteString rank;
    @ProtoField(tag=3, type=Message.Datatype.BYTES)
    public final ByteString nick;
    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer contributionpoint;

    public MemberInfoItem(Integer usn, ByteString rank, ByteString nick, Integer contributionpoint)
    {
        this.usn = usn;
        this.rank = rank;
        this.nick = nick;
        this.contributionpoint = contributionpoint;
    }

    private MemberInfoItem(Builder builder)
    {
        // Field values are copied before setBuilder attaches the builder's unknown fields.
        this(builder.usn, builder.rank, builder.nick, builder.contributionpoint);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof MemberInfoItem))
            return false;
        MemberInfoItem item = (MemberInfoItem)other;
        // ByteString equality compares content, so two nicks with the same bytes match even when
        // they are different objects.
        return (equals(this.usn, item.usn)) && (equals(this.rank, item.rank)) && (equals(this.nick, item.nick)) && (equals(this.contributionpoint, item.contributionpoint));
    }

    @Override
    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // Example: usn 3, contributionpoint 10 and the rest null give 3·37·37·37 + 10 = 151959
            // + 10 = 151969.
            result = this.usn != null ? this.usn.hashCode() : 0;
            result = result * 37 + (this.rank != null ? this.rank.hashCode() : 0);
            result = result * 37 + (this.nick != null ? this.nick.hashCode() : 0);
            result = result * 37 + (this.contributionpoint != null ? this.contributionpoint.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MemberInfoItem>
    {
        public Integer contributionpoint;
        public ByteString nick;
        public ByteString rank;
        public Integer usn;

        public Builder()
        {
        }

        public Builder(MemberInfoItem item)
        {
            // A null source leaves all four fields null, the same as a fresh Builder().
            super(item);
            if (item == null)
                return;
            this.usn = item.usn;
            this.rank = item.rank;
            this.nick = item.nick;
            this.contributionpoint = item.contributionpoint;
        }

        public Builder contributionpoint(Integer contributionpoint)
        {
            this.contributionpoint = contributionpoint;
            return this;
        }

        @Override
        public MemberInfoItem build()
        {
            // No field is required, so build() succeeds even when every field is null.
            return new MemberInfoItem(this);
        }

        public Builder nick(ByteString nick)
        {
            this.nick = nick;
            return this;
        }

        public Builder rank(ByteString rank)
        {
            this.rank = rank;
            return this;
        }

        public Builder usn(Integer usn)
        {
            this.usn = usn;
            return this;
        }
    }
}
