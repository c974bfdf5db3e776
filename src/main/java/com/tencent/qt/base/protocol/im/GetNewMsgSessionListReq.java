/*
 * A Wire protocol-buffer message that asks for a user's session list, identified by a required
 * user id plus optional open id, client type, game, area, platform and role. Callers fill a
 * mutable Builder through chained setters, and build() checks the required field before the
 * private constructor copies every builder field into the immutable public final fields. equals
 * and a lazily cached hashCode cover all seven fields, so two requests with the same values
 * compare equal.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetNewMsgSessionListReq extends Message
{

    /**
     * The DEFAULT_ constants are never applied by either constructor: a field left unset stays
     * null on the message.
     */
    public static final String DEFAULT_OPEN_ID = "";

    public static final String DEFAULT_ROLE_ID = "";

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    public static final Integer DEFAULT_PLAT_ID = Integer.valueOf(0);

    /**
     * REQUIRED is enforced only when going through Builder.build(); the public constructor accepts
     * a null user_id.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String open_id;

    /**
     * UINT32 is held in a signed Integer, so a wire value above 2147483647 can only appear here as
     * a negative number.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer plat_id;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String role_id;

    /**
     * Assigns each argument as given, with no null or range checks, so the caller owns the
     * validity of whatever it passes.
     */
    public GetNewMsgSessionListReq(String user_id, String open_id, Integer client_type, Integer game_id, Integer area_id, Integer plat_id, String role_id)
    {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.game_id = game_id;
        this.area_id = area_id;
        this.plat_id = plat_id;
        this.role_id = role_id;
    }

    /**
     * Runs after build() has checked required fields; setBuilder then hands builder-held base
     * state (in Wire, the unknown fields) to the new message.
     */
    private GetNewMsgSessionListReq(Builder builder)
    {
        this(builder.user_id, builder.open_id, builder.client_type, builder.game_id, builder.area_id, builder.plat_id, builder.role_id);
        setBuilder(builder);
    }

    /**
     * instanceof rejects null and other message types before the cast; the fields are then
     * compared in tag order.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof GetNewMsgSessionListReq))
            return false;
        GetNewMsgSessionListReq other = (GetNewMsgSessionListReq)obj;
        return (equals(this.user_id, other.user_id)) && (equals(this.open_id, other.open_id)) && (equals(this.client_type, other.client_type)) && (equals(this.game_id, other.game_id)) && (equals(this.area_id, other.area_id)) && (equals(this.plat_id, other.plat_id)) && (equals(this.role_id, other.role_id));
    }

    /**
     * Folds the fields in declaration order: each running total is multiplied by 37 before the
     * next field's hash is added, and a null field adds 0, so reordering these steps changes every
     * hash value.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        // Zero in the inherited hashCode field means "not computed yet"; a message whose real hash
        // is 0, such as one with every field null, recomputes on each call.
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

            int i9 = 0;
            if (this.role_id != null)
                i9 = this.role_id.hashCode();
            // role_id is added last without a further multiply: with only role_id = "a" set, every
            // earlier term is 0 and the result is "a".hashCode() = 97.
            i = i8 + i9;
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable staging area whose fields mirror the message; setters return this for chaining, and
     * nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<GetNewMsgSessionListReq>
    {
        public Integer area_id;

        public Integer client_type;

        public Integer game_id;

        public String open_id;

        public Integer plat_id;

        public String role_id;

        public String user_id;

        public Builder()
        {
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor;
         * otherwise the field references are copied over one by one.
         */
        public Builder(GetNewMsgSessionListReq message)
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
            this.role_id = message.role_id;
        }

        /**
         * Fails if user_id is still null, since it is the only REQUIRED field; a Builder can be
         * built again after further changes.
         */
        public GetNewMsgSessionListReq build()
        {
            checkRequiredFields();
            return new GetNewMsgSessionListReq(this);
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

        public Builder role_id(String role_id)
        {
            this.role_id = role_id;
            return this;
        }
    }

}
