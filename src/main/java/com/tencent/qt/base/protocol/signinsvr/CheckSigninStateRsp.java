/*
 * Holds the server's answer to a sign-in state check as an immutable Wire message. Only the
 * unsigned result at tag 1 is required; the error message and tips are raw bytes rather than
 * strings, and the sign-in state and two unsigned flags at tags 3, 5 and 6 are optional. A Builder
 * gathers the six values, build() checks result before passing them in order to the private
 * constructor, and the copy constructor seeds a builder from an existing reply so single fields
 * can be changed. Equality and hashing span all six fields.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckSigninStateRsp extends Message
{
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    /**
     * Byte fields default to the empty ByteString and integer fields to 0; the constructors keep
     * nulls as passed.
     */
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_SIGNIN_STATE = Integer.valueOf(0);
    public static final ByteString DEFAULT_TIPS = ByteString.EMPTY;
    public static final Integer DEFAULT_SHOW_SET_FLAG_ENTRACE = Integer.valueOf(0);
    public static final Integer DEFAULT_RECEIVE_SIGNIN_ALERT_FLAG = Integer.valueOf(0);

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag=1)
    public final Integer result;

    /**
     * Kept as bytes, so callers decode the text themselves; equality compares the ByteString
     * contents.
     */
    @ProtoField(type = Message.Datatype.BYTES, tag = 2)
    public final ByteString err_msg;

    @ProtoField(type = Message.Datatype.UINT32, tag = 3)
    public final Integer signin_state;

    @ProtoField(type = Message.Datatype.BYTES, tag = 4)
    public final ByteString tips;

    @ProtoField(type = Message.Datatype.UINT32, tag = 5)
    public final Integer show_set_flag_entrace;

    @ProtoField(type = Message.Datatype.UINT32, tag = 6)
    public final Integer receive_signin_alert_flag;

    public CheckSigninStateRsp(Integer result, ByteString err_msg, Integer signin_state, ByteString tips, Integer show_set_flag_entrace, Integer receive_signin_alert_flag)
    {
        this.result = result;
        this.err_msg = err_msg;
        this.signin_state = signin_state;
        this.tips = tips;
        this.show_set_flag_entrace = show_set_flag_entrace;
        this.receive_signin_alert_flag = receive_signin_alert_flag;
    }

    private CheckSigninStateRsp(Builder builder)
    {
        // Argument order must match the public constructor: result, err_msg, signin_state, tips,
        // show_set_flag_entrace, receive_signin_alert_flag; swapping two values of the same type
        // would still compile.
        this(builder.result, builder.err_msg, builder.signin_state, builder.tips, builder.show_set_flag_entrace, builder.receive_signin_alert_flag);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean isEqual = true;
        if (other != this)
        {
            if (!(other instanceof CheckSigninStateRsp))
                isEqual = false;
            else
            {
                CheckSigninStateRsp rsp = (CheckSigninStateRsp)other;
                // Any single differing field, including one that is null on only one side, makes
                // the replies unequal.
                if ((!equals(this.result, rsp.result)) || (!equals(this.err_msg, rsp.err_msg)) || (!equals(this.signin_state, rsp.signin_state)) || (!equals(this.tips, rsp.tips)) || (!equals(this.show_set_flag_entrace, rsp.show_set_flag_entrace)) || (!equals(this.receive_signin_alert_flag, rsp.receive_signin_alert_flag)))
                {
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }

    public int hashCode()
    {
        // cached in Message.hashCode; 0 means not yet computed
        int hash = this.hashCode;
        if (hash == 0)
        {
            // Each step adds the next field's hash and multiplies by 37, in declaration order;
            // with result 1 and every other field null this gives 37, 1369, 50653, 1874161 and
            // finally 1874161*37 = 69343957. Larger field hashes overflow int and wrap, which only
            // changes the hash value.
            int resultHash = (this.result != null ? this.result.hashCode() : 0) * 37;
            int errMsgHash = ((this.err_msg != null ? this.err_msg.hashCode() : 0) + resultHash) * 37;
            int stateHash = ((this.signin_state != null ? this.signin_state.hashCode() : 0) + errMsgHash) * 37;
            int tipsHash = ((this.tips != null ? this.tips.hashCode() : 0) + stateHash) * 37;
            hash = ((this.show_set_flag_entrace != null ? this.show_set_flag_entrace.hashCode() : 0) + tipsHash) * 37
                    + (this.receive_signin_alert_flag != null ? this.receive_signin_alert_flag.hashCode() : 0);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<CheckSigninStateRsp>
    {
        public Integer result;
        public ByteString err_msg;
        public Integer signin_state;
        public ByteString tips;
        public Integer show_set_flag_entrace;
        public Integer receive_signin_alert_flag;

        public Builder()
        {
        }

        /**
         * Copies every field from rsp; a null rsp yields an empty builder.
         */
        public Builder(CheckSigninStateRsp rsp)
        {
            super(rsp);
            if (rsp != null)
            {
                this.result = rsp.result;
                this.err_msg = rsp.err_msg;
                this.signin_state = rsp.signin_state;
                this.tips = rsp.tips;
                this.show_set_flag_entrace = rsp.show_set_flag_entrace;
                this.receive_signin_alert_flag = rsp.receive_signin_alert_flag;
            }
        }

        public CheckSigninStateRsp build()
        {
            // Throws when result is null; the optional fields may stay unset.
            checkRequiredFields();
            return new CheckSigninStateRsp(this);
        }

        public Builder err_msg(ByteString err_msg)
        {
            this.err_msg = err_msg;
            return this;
        }

        public Builder receive_signin_alert_flag(Integer receive_signin_alert_flag)
        {
            this.receive_signin_alert_flag = receive_signin_alert_flag;
            return this;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder show_set_flag_entrace(Integer show_set_flag_entrace)
        {
            this.show_set_flag_entrace = show_set_flag_entrace;
            return this;
        }

        public Builder signin_state(Integer signin_state)
        {
            this.signin_state = signin_state;
            return this;
        }

        /**
         * Like every setter here, it returns the same builder so calls can be chained before
         * build().
         */
        public Builder tips(ByteString tips)
        {
            this.tips = tips;
            return this;
        }
    }
}
