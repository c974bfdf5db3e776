/*
 * Immutable response holding a required result code and an optional clip_num count, created
 * through the nested Builder or the unchecked public constructor. equals compares both fields
 * null-safely and hashCode caches their combined value.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryGrablandUserProfileRes extends Message
{

    /**
     * Unset fields stay null; these defaults are for readers to substitute and are not applied
     * here.
     */
    public static final Integer DEFAULT_RESULT = 0;
    
    public static final Integer DEFAULT_CLIP_NUM = 0;
    
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;
    
    /**
     * Optional, so it may be null when the sender left it out.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer clip_num;
    
    private QueryGrablandUserProfileRes(Builder builder)
    {
        this(builder.result, builder.clip_num);
        this.setBuilder(builder);
    }
    
    /**
     * Does not check the required result field.
     */
    public QueryGrablandUserProfileRes(Integer result, Integer clip_num)
    {
        this.result = result;
        this.clip_num = clip_num;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryGrablandUserProfileRes))
        {
            return false;
        }
        QueryGrablandUserProfileRes other = (QueryGrablandUserProfileRes) obj;
        return (equals(result, other.result)) 
        		&& (equals(clip_num, other.clip_num)) 
        		;
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            // For example, result 1 and clip_num 2 give 1*37 + 2 = 39, which is cached in
            // hashCode; a null field contributes 0.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.clip_num != null ? this.clip_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryGrablandUserProfileRes>
    {
        public Integer result;
        public Integer clip_num;

        public Builder()
        {
        }

        public Builder(QueryGrablandUserProfileRes message)
        {
             // Also copies unknown fields; with null the builder starts empty.
             super(message);
            if (message == null)
            {
                return;
            }
             result = message.result;
             clip_num = message.clip_num;
        }

        public Builder result(Integer result)
        {
             this.result = result;
             return this;
        }

        public Builder clip_num(Integer clip_num)
        {
             this.clip_num = clip_num;
             return this;
        }

        @Override 
        public QueryGrablandUserProfileRes build()
        {
            // Only result is required, so a missing clip_num still builds.
            checkRequiredFields();
            return new QueryGrablandUserProfileRes(this);
        }
    }
}
