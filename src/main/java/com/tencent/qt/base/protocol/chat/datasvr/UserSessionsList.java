/*
 * Immutable protobuf message carrying a repeated list of UserSessionInfo messages with a total
 * count and an update time. None of its fields is REQUIRED, so Builder.build() constructs without
 * calling checkRequiredFields and an empty builder still yields a message. total_sessions_num is
 * stored as its own field, and nothing here ties it to the size of sessions_list.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserSessionsList extends Message
{
    /**
     * Serves as the declared default for the repeated field; the constructor does not fall back to
     * it when given null.
     */
    public static final List<UserSessionInfo> DEFAULT_SESSIONS_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_SESSIONS_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_UPDATE_TIME = Integer.valueOf(0);
    @ProtoField(tag=1, label=Message.Label.REPEATED, messageType = UserSessionInfo.class)
    public final List<UserSessionInfo> sessions_list;
    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer total_sessions_num;
    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer update_time;

    public UserSessionsList(List<UserSessionInfo> list, Integer total_sessions_num, Integer update_time)
    {
        this.sessions_list = immutableCopyOf(list);
        this.total_sessions_num = total_sessions_num;
        this.update_time = update_time;
    }

    private UserSessionsList(Builder builder)
    {
        this(builder.sessions_list, builder.total_sessions_num, builder.update_time);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof UserSessionsList))
            return false;
        UserSessionsList list = (UserSessionsList)other;
        return (equals(this.sessions_list, list.sessions_list)) && (equals(this.total_sessions_num, list.total_sessions_num)) && (equals(this.update_time, list.update_time));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // a missing repeated field hashes as 1
            result = this.sessions_list != null ? this.sessions_list.hashCode() : 1;
            // With an empty list (List.hashCode 1), total 4 and update_time 0, the steps run 1,
            // then 1*37+4=41, then 41*37+0=1517.
            result = result * 37 + (this.total_sessions_num != null ? this.total_sessions_num.hashCode() : 0);
            result = result * 37 + (this.update_time != null ? this.update_time.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSessionsList>
    {
        public List<UserSessionInfo> sessions_list;
        public Integer total_sessions_num;
        public Integer update_time;

        public Builder()
        {
        }

        /**
         * Takes all three fields from an existing message so one can be changed and a new message
         * built; a null message leaves every field null.
         */
        public Builder(UserSessionsList message)
        {
            super(message);
            if (message != null)
            {
                this.sessions_list = UserSessionsList.copyOf(message.sessions_list);
                this.total_sessions_num = message.total_sessions_num;
                this.update_time = message.update_time;
            }
        }

        /**
         * No checkRequiredFields call, because every field here is optional.
         */
        public UserSessionsList build()
        {
            return new UserSessionsList(this);
        }

        public Builder sessions_list(List<UserSessionInfo> list)
        {
            // The list is passed through checkForNulls at the moment it is set, not later in
            // build().
            this.sessions_list = checkForNulls(list);
            return this;
        }

        public Builder total_sessions_num(Integer total_sessions_num)
        {
            this.total_sessions_num = total_sessions_num;
            return this;
        }

        public Builder update_time(Integer update_time)
        {
            this.update_time = update_time;
            return this;
        }
    }
}
