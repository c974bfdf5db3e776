/*
 * Groups an activity's required number and name with a repeated list of LotteryUserInfo entries,
 * as an immutable Wire protobuf message. The Builder's list setter screens entries with
 * checkForNulls, and the Builder copy constructor takes the list through copyOf. The message
 * constructor passes the list through immutableCopyOf before storing it. build() checks the two
 * required byte strings before the private constructor runs.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MyInviteUserList extends Message {

    /**
     * activity_num is a byte string, not a number, and is compared byte for byte in equals.
     */
    public static final ByteString DEFAULT_ACTIVITY_NUM = ByteString.EMPTY;
    public static final ByteString DEFAULT_ACTIVITY_NAME = ByteString.EMPTY;
    /**
     * The default for an absent repeated field is an empty list.
     */
    public static final List<LotteryUserInfo> DEFAULT_INVITE_USER_INFO = Collections.emptyList();

    @ProtoField(label = REQUIRED, tag = 1, type = BYTES)
    public final ByteString activity_num;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString activity_name;

    /**
     * Repeated field of nested messages. The required-field check does not cover it, so an empty
     * list passes build().
     */
    @ProtoField(label = REPEATED, tag = 3, messageType = LotteryUserInfo.class)
    public final List<LotteryUserInfo> invite_user_info;

    public MyInviteUserList(ByteString activity_num, ByteString activity_name, List<LotteryUserInfo> invite_user_info) {
        this.activity_num = activity_num;
        this.activity_name = activity_name;
        // The list goes through the base helper immutableCopyOf instead of being assigned as
        // passed; this is the only field handled this way.
        this.invite_user_info = immutableCopyOf(invite_user_info);
    }

    private MyInviteUserList(Builder builder) {
        this(builder.activity_num, builder.activity_name, builder.invite_user_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MyInviteUserList)) return false;
        MyInviteUserList o = (MyInviteUserList)other;
        return (equals(activity_num, o.activity_num))
                && (equals(activity_name, o.activity_name))
                && (equals(invite_user_info, o.invite_user_info));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = activity_num != null ? activity_num.hashCode() : 0;
            result = result * 37 + (activity_name != null ? activity_name.hashCode() : 0);
            // A null list adds 1 rather than 0, unlike the byte-string fields. A List hash depends
            // on element order, so the same users in a different order hash differently.
            result = result * 37 + (invite_user_info != null ? invite_user_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MyInviteUserList> {

        public ByteString activity_num;
        public ByteString activity_name;
        public List<LotteryUserInfo> invite_user_info;

        public Builder() {
        }

        public Builder(MyInviteUserList message) {
            super(message);
            if (message == null) return;
            this.activity_num = message.activity_num;
            this.activity_name = message.activity_name;
            // The list goes through copyOf, while the two byte strings are assigned directly.
            this.invite_user_info = copyOf(message.invite_user_info);
        }

        public Builder activity_num(ByteString activity_num) {
            this.activity_num = activity_num;
            return this;
        }

        public Builder activity_name(ByteString activity_name) {
            this.activity_name = activity_name;
            return this;
        }

        public Builder invite_user_info(List<LotteryUserInfo> invite_user_info) {
            // Passes the incoming list through checkForNulls, which screens it for null entries
            // before it is stored.
            this.invite_user_info = checkForNulls(invite_user_info);
            return this;
        }

        @Override
        public MyInviteUserList build() {
            // Only activity_num and activity_name are checked; the list may be null or empty.
            checkRequiredFields();
            return new MyInviteUserList(this);
        }
    }
}
