/*
 * Immutable request carrying one required UserKey; the nested Builder's build refuses to produce
 * it while the key is null, though the public constructor accepts null.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryGrablandUserProfileReq extends Message
{
    
    /**
     * 用户key
     */
    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;
    
    private QueryGrablandUserProfileReq(Builder builder)
    {
        this(builder.user_key);
        this.setBuilder(builder);
    }
    
    public QueryGrablandUserProfileReq(UserKey user_key)
    {
        this.user_key = user_key;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryGrablandUserProfileReq))
        {
            return false;
        }
        QueryGrablandUserProfileReq other = (QueryGrablandUserProfileReq) obj;
        // With only one field, equality and the cached hash depend on user_key alone.
        return (equals(this.user_key, other.user_key)) 
        		;
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            // A null key hashes to 0, which leaves the cache unset, so the value is recomputed on
            // each call.
            result = this.user_key != null ? this.user_key.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryGrablandUserProfileReq>
    {
        public UserKey user_key;

        public Builder()
        {
        }

        public Builder(QueryGrablandUserProfileReq message)
        {
             // Copies unknown fields first; a null message leaves user_key null.
             super(message);
            if (message == null)
            {
                return;
            }
             user_key = message.user_key;
        }

        public Builder user_key(UserKey user_key)
        {
             this.user_key = user_key;
             return this;
        }
        
        @Override 
        public QueryGrablandUserProfileReq build()
        {
            // Fails while user_key is null, because it is the only required field.
            checkRequiredFields();
            return new QueryGrablandUserProfileReq(this);
        }
    }
}
