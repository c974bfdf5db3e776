/*
 * Holds an immutable response to a user freeze query: a required return code and freeze flag, plus
 * an optional error text, user uin and nested freeze details. Instances come from the nested
 * Builder, whose build rejects a missing required field, or from the public constructor, which
 * checks nothing. equals and hashCode cover all five fields, and the hash is cached once it has
 * been computed.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCfUserFreezeRes extends Message
{

    /**
     * The constructor does not apply these defaults, so an unset field stays null and readers must
     * fall back to these values themselves.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    
    public static final Integer DEFAULT_RESULT = 0;
    
    public static final Integer DEFAULT_FREEZE_FLAG = 0;
    
    public static final Long DEFAULT_UIN = 0L;
    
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
     * 封号标记
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer freeze_flag;
    
    /**
     * 用户uin
     */
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long uin;
    
    /**
     * This nested message field has no label, so it is optional and may be null after build.
     */
    @ProtoField(tag = 5)
    public final UserFreezeInfo userfreezeinfo;
    
    /**
     * Copies the builder's values, then setBuilder carries over any unknown fields the builder
     * held.
     */
    private QueryCfUserFreezeRes(Builder builder)
    {
        this(builder.result, builder.error_msg, builder.freeze_flag, builder.uin, builder.userfreezeinfo);
        this.setBuilder(builder);
    }
    
    /**
     * Stores the arguments as given, so required fields may be null here; only Builder.build
     * enforces them.
     */
    public QueryCfUserFreezeRes(Integer result, String error_msg, Integer freeze_flag, Long uin, UserFreezeInfo userfreezeinfo)
    {
        this.result = result;
        this.error_msg = error_msg;
        this.freeze_flag = freeze_flag;
        this.uin = uin;
        this.userfreezeinfo = userfreezeinfo;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof QueryCfUserFreezeRes))
        {
            return false;
        }
        QueryCfUserFreezeRes other = (QueryCfUserFreezeRes) obj;
        // Message.equals(a, b) is null-safe, so two messages with the same null fields compare
        // equal.
        return (equals(result, other.result)) 
        		&& (equals(error_msg, other.error_msg)) 
        		&& (equals(freeze_flag, other.freeze_flag)) 
        		&& (equals(uin, other.uin)) 
        		&& (equals(userfreezeinfo, other.userfreezeinfo));
    }

    @Override
    public int hashCode()
    {
        // Zero marks a hash not yet computed. A message whose fields all hash to zero, such as
        // result 0 with every other field null, gives 0 and is recomputed on each call.
        int result = hashCode;
        if (result == 0)
        {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.error_msg != null ? this.error_msg.hashCode() : 0);
            result = result * 37 + (this.freeze_flag != null ? this.freeze_flag.hashCode() : 0);
            result = result * 37 + (this.uin != null ? this.uin.hashCode() : 0);
            result = result * 37 + (this.userfreezeinfo != null ? this.userfreezeinfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<QueryCfUserFreezeRes>
    {
        public Integer result;
        public String error_msg;
        public Integer freeze_flag;
        public Long uin;
        public UserFreezeInfo userfreezeinfo;

        public Builder()
        {
        }

        public Builder(QueryCfUserFreezeRes message)
        {
             // Passing null gives an empty builder; otherwise the message's fields and unknown
             // fields are copied.
             super(message);
            if (message == null)
            {
                return;
            }
            result = message.result;
            error_msg = message.error_msg;
            freeze_flag = message.freeze_flag;
            uin = message.uin;
            userfreezeinfo = message.userfreezeinfo;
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

        public Builder freeze_flag(Integer freeze_flag)
        {
            this.freeze_flag = freeze_flag;
            return this;
        }

        public Builder uin(Long uin)
        {
            this.uin = uin;
            return this;
        }

        public Builder userfreezeinfo(UserFreezeInfo userfreezeinfo)
        {
             this.userfreezeinfo = userfreezeinfo;
             return this;
        }
        
        @Override 
        public QueryCfUserFreezeRes build()
        {
            // Fails while result or freeze_flag is still null, since both are marked required.
            checkRequiredFields();
            return new QueryCfUserFreezeRes(this);
        }
    }
}
