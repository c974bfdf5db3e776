/*
 * Carries the reply listing a user's account names: a required unsigned result, an optional error
 * string and a repeated list of AccountNameInfo entries. The constructor keeps the list through
 * immutableCopyOf. The Builder's copy constructor takes its own list through copyOf, so builder
 * edits stay in the builder. build() requires result before constructing.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetUserAccountnameListRes extends Message {
    
    /**
     * 返回码
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer result;
    
    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;
    
    /**
     * 返回accountname信息
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = AccountNameInfo.class)
    public final List<AccountNameInfo> accountnameinfo_list;
    
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_MSG = "";
    /**
     * Shared empty default for the repeated field. Collections.emptyList() is immutable, so one
     * instance serves every message.
     */
    public static final List<AccountNameInfo> DEFAULT_ACCOUNTNAMEINFO_LIST = Collections.emptyList();
    
    public GetUserAccountnameListRes(Integer result, String error_msg, List<AccountNameInfo> accountnameinfo_list) {
        this.result = result;
        this.error_msg = error_msg;
        // Stores an unmodifiable copy rather than the caller's list, so later edits to that list
        // do not show up in the message.
        this.accountnameinfo_list = immutableCopyOf(accountnameinfo_list);
    }
    
    private GetUserAccountnameListRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.accountnameinfo_list);
        setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetUserAccountnameListRes)) return false;
        GetUserAccountnameListRes o = (GetUserAccountnameListRes) obj;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(accountnameinfo_list, o.accountnameinfo_list);
    }
    
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Hashes result, then error_msg, then the list, multiplying by 37 at each step. A null
            // list adds 1 where null scalars add 0. For example, result 1, no error_msg and an
            // empty list give (1*37+0)*37+1 = 1370.
            result = hashCode = ((this.result != null ? this.result.hashCode() : 0) * 37
                    + (error_msg != null ? error_msg.hashCode() : 0)) * 37
                    + (accountnameinfo_list != null ? accountnameinfo_list.hashCode() : 1);
        }
        return result;
    }
    
    public static final class Builder extends Message.Builder<GetUserAccountnameListRes> {
        
        public Integer result;
        public String error_msg;
        public List<AccountNameInfo> accountnameinfo_list;
        
        public Builder() {
        }
        
        public Builder(GetUserAccountnameListRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            // copyOf makes a separate list, so adding to the builder's list leaves the message's
            // list as it was.
            this.accountnameinfo_list = copyOf(message.accountnameinfo_list);
        }
        
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }
        
        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }
        
        public Builder accountnameinfo_list(List<AccountNameInfo> accountnameinfo_list) {
            // checkForNulls rejects a list that contains null elements, because a repeated message
            // field cannot encode a missing entry.
            this.accountnameinfo_list = checkForNulls(accountnameinfo_list);
            return this;
        }
        
        @Override
        public GetUserAccountnameListRes build() {
            // Throws when result is null. error_msg and the list may be absent.
            checkRequiredFields();
            return new GetUserAccountnameListRes(this);
        }
    }
    
}
