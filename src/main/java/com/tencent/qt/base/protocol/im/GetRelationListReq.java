/*
 * A Wire protocol-buffer message that asks for a user's relation list of a given type, with user
 * id and relation type required and open id, client type, game, area, platform and a byte digest
 * optional. Builder collects the values, build() enforces both required fields, and the private
 * constructor copies them into immutable public fields. equals and a lazily cached hashCode cover
 * all eight fields in tag order.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRelationListReq extends Message
{

    /**
     * Neither constructor applies these defaults, so an unset field remains null on the built
     * message.
     */
    public static final String DEFAULT_OPEN_ID = "";

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_RELATION_TYPE = Integer.valueOf(0);

    /**
     * An empty ByteString rather than null is offered as the default for the bytes field.
     */
    public static final ByteString DEFAULT_RELATION_MD5 = ByteString.EMPTY;

    /**
     * One of two REQUIRED fields; the other is relation_type at tag 7, and build() fails if either
     * is null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String open_id;

    /**
     * UINT32 fields are carried in signed Integer, so wire values above 2147483647 appear
     * negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer plat_id;

    /**
     * Required alongside user_id, even though it comes after four optional fields; label, not
     * position, decides what build() checks.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.UINT32)
    public final Integer relation_type;

    /**
     * BYTES field stored as an okio ByteString, which equals and hashCode compare by content.
     */
    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString relation_md5;

    /**
     * No validation happens here; only the builder path checks the two required fields.
     */
    public GetRelationListReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, Integer relation_type, ByteString relation_md5)
    {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.relation_type = relation_type;
        this.relation_md5 = relation_md5;
    }

    /**
     * Runs after checkRequiredFields in build(); setBuilder carries builder-held base state
     * (Wire's unknown fields) onto the message.
     */
    private GetRelationListReq(Builder builder)
    {
        this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id, builder.relation_type, builder.relation_md5);
        setBuilder(builder);
    }

    /**
     * A null argument fails the instanceof test and returns false; otherwise all eight fields must
     * match.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof GetRelationListReq))
            return false;
        GetRelationListReq other = (GetRelationListReq)obj;
        return (equals(this.user_id, other.user_id)) && (equals(this.open_id, other.open_id)) && (equals(this.client_type, other.client_type)) && (equals(this.game_id, other.game_id)) && (equals(this.area_id, other.area_id)) && (equals(this.plat_id, other.plat_id)) && (equals(this.relation_type, other.relation_type)) && (equals(this.relation_md5, other.relation_md5));
    }

    /**
     * Accumulates the hash by multiplying the running total by 37 before adding each field's hash,
     * null counting as 0, in declaration order.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        // A stored 0 is treated as "not yet computed", so a genuinely zero hash is recomputed on
        // every call.
        if (i == 0)
        {
            int j;
            if (this.user_id != null)
                j = this.user_id.hashCode();
            else
                j = 0;
            int k = j * 37;

            int m;
            if (this.open_id != null)
                m = this.open_id.hashCode();
            else
                m = 0;
            int n = (m + k) * 37;
            Object clientType = this.client_type;
            int i1 = 0;
            if (clientType != null)
                i1 = this.client_type.hashCode();
            int i2 = (i1 + n) * 37;

            int i3;
            if (this.game_id != null)
                i3 = this.game_id.hashCode();
            else
                i3 = 0;
            int i4 = (i3 + i2) * 37;

            int i5;
            if (this.area_id != null)
                i5 = this.area_id.hashCode();
            else
                i5 = 0;
            int i6 = (i5 + i4) * 37;
            Object platId = this.plat_id;
            int i7 = 0;
            if (platId != null)
                i7 = this.plat_id.hashCode();
            int i8 = (i7 + i6) * 37;
            Object relationType = this.relation_type;
            int i9 = 0;
            if (relationType != null)
                i9 = this.relation_type.hashCode();
            int i10 = (i9 + i8) * 37;

            int i11 = 0;
            if (this.relation_md5 != null)
                i11 = this.relation_md5.hashCode();
            // relation_md5 is added without a final multiply: with only relation_md5 set, every
            // earlier term is 0 and the result equals relation_md5.hashCode().
            i = i10 + i11;
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable holder for the request's fields; each setter returns this so calls chain, and no
     * checks run until build().
     */
    public static final class Builder extends Message.Builder<GetRelationListReq>
    {
        public Integer area_id;

        public Integer client_type;

        public Integer game_id;

        public String open_id;

        public Integer plat_id;

        public ByteString relation_md5;

        public Integer relation_type;

        public String user_id;

        public Builder()
        {
        }

        /**
         * super(message) runs first; a null message then leaves every builder field null.
         */
        public Builder(GetRelationListReq message)
        {
            super(message);
            if (message == null)
                return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.client_type = message.client_type;
            this.game_id = message.game_id;
            this.area_id = message.area_id;
            this.plat_id = message.plat_id;
            this.relation_type = message.relation_type;
            this.relation_md5 = message.relation_md5;
        }

        /**
         * Throws unless both user_id and relation_type have been set.
         */
        public GetRelationListReq build()
        {
            checkRequiredFields();
            return new GetRelationListReq(this);
        }

        public Builder user_id(String user_id)
        {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id)
        {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type)
        {
            this.client_type = client_type;
            return this;
        }

        public Builder game_id(Integer game_id)
        {
            this.game_id = game_id;
            return this;
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder plat_id(Integer plat_id)
        {
            this.plat_id = plat_id;
            return this;
        }

        public Builder relation_type(Integer relation_type)
        {
            this.relation_type = relation_type;
            return this;
        }

        /**
         * Stores the reference as given; null clears the field.
         */
        public Builder relation_md5(ByteString relation_md5)
        {
            this.relation_md5 = relation_md5;
            return this;
        }
    }

}
