/*
 * Immutable response to a land notice query: a required return code, an optional error text, an
 * optional uuid and a repeated list of LandNoticeListInfo messages. The nested Builder gathers the
 * fields, and its build checks that result is set before calling the private constructor, which
 * stores an unmodifiable copy of the notice list. equals compares all four fields null-safely and
 * hashCode caches their combined value.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryLandNoticeRes extends Message
{

    /**
     * These defaults are not applied on construction; a missing field reads as null.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    
    public static final Integer DEFAULT_RESULT = 0;
    
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    
    public static final List<LandNoticeListInfo> DEFAULT_LAND_NOTICE = Collections.emptyList();
    
    /**
     * 返回码
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;
    
    /**
     * 错误描述
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String error_msg;
    
    /**
     * Optional bytes, stored as given and null when not set.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString uuid;
    
    /**
     * messageType tells the Wire runtime which class to decode each repeated element into.
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = LandNoticeListInfo.class)
    public final List<LandNoticeListInfo> land_notice;
    
    private QueryLandNoticeRes(Builder builder)
    {
        this(builder.result, builder.error_msg, builder.uuid, builder.land_notice);
        this.setBuilder(builder);
    }
    
    /**
     * Does not check that result is set; only Builder.build does that.
     */
    public QueryLandNoticeRes(Integer result, String error_msg, ByteString uuid, List<LandNoticeListInfo> land_notice)
    {
        this.result = result;
        this.error_msg = error_msg;
        this.uuid = uuid;
        this.land_notice = immutableCopyOf(land_notice);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryLandNoticeRes))
        {
            return false;
        }
        QueryLandNoticeRes other = (QueryLandNoticeRes) obj;
        return (equals(result, other.result)) 
        		&& (equals(error_msg, other.error_msg)) 
        		&& (equals(uuid, other.uuid)) 
        		&& (equals(land_notice, other.land_notice)) 
        		;
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            // Each field's term is added after multiplying the running value by 37; a null list
            // adds 1, and an empty list also adds 1 as its List hash.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
            result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            result = result * 37 + (this.land_notice != null ? this.land_notice.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryLandNoticeRes>
    {
        public Integer result;
        public String error_msg;
        public ByteString uuid;
        public List<LandNoticeListInfo> land_notice;

        public Builder()
        {
        }

        public Builder(QueryLandNoticeRes message)
        {
            super(message);
            if (message == null)
            {
                return;
            }
            result = message.result;
            error_msg = message.error_msg;
            uuid = message.uuid;
            // The builder gets its own mutable copy, so changes made through it leave the original
            // message's list untouched.
            land_notice = copyOf(message.land_notice);
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg)
        {
            this.error_msg = error_msg;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }

        public Builder land_notice(List<LandNoticeListInfo> land_notice)
        {
            // Rejects a list with null elements when it is set rather than at build.
            this.land_notice = checkForNulls(land_notice);
            return this;
        }

        @Override 
        public QueryLandNoticeRes build()
        {
            // Fails if result is null; error_msg, uuid and land_notice may all be missing.
            checkRequiredFields();
            return new QueryLandNoticeRes(this);
        }
    }
}
