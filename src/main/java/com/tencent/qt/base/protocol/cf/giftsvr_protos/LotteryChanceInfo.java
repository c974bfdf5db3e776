/*
 * Immutable Wire message describing one change to a player's lottery chances. It holds a REQUIRED
 * byte-string description, a REQUIRED signed amount, a REQUIRED UINT32 timestamp and a repeated
 * list of MyInviteUserList entries. The Builder collects the fields, build() verifies the three
 * required ones, and the private constructor stores the list through immutableCopyOf. equals and
 * hashCode cover all four fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 *	抽奖机会信息
 */

public final class LotteryChanceInfo extends Message {

    /**
     * Defaults for readers of unset fields; the constructor passes the scalar arguments through
     * unchanged, so a null scalar stays null.
     */
    public static final ByteString DEFAULT_CHANCE_INFO = ByteString.EMPTY;
    public static final Integer DEFAULT_ADD_OR_REDUCE = 0;
    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final List<MyInviteUserList> DEFAULT_INVITE_USER_LIST = Collections.emptyList();

    /**
     *	抽奖简短信息
     */
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString chance_info;

    /**
     *	增加或减少
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer add_or_reduce;

    /**
     *	时间戳
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer timestamp;

    /**
     *	邀请用户列表
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = MyInviteUserList.class)
    public final List<MyInviteUserList> invite_user_list;

    public LotteryChanceInfo(ByteString chance_info, Integer add_or_reduce, Integer timestamp, List<MyInviteUserList> invite_user_list) {
        this.chance_info = chance_info;
        // add_or_reduce is the only signed INT32 field here, so it may hold negative values,
        // unlike the UINT32 timestamp.
        this.add_or_reduce = add_or_reduce;
        this.timestamp = timestamp;
        this.invite_user_list = immutableCopyOf(invite_user_list);
    }

    private LotteryChanceInfo(Builder builder) {
        this(builder.chance_info, builder.add_or_reduce, builder.timestamp, builder.invite_user_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryChanceInfo)) return false;
        LotteryChanceInfo o = (LotteryChanceInfo) other;
        return equals(chance_info, o.chance_info)
                && equals(add_or_reduce, o.add_or_reduce)
                && equals(timestamp, o.timestamp)
                && equals(invite_user_list, o.invite_user_list);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = chance_info != null ? chance_info.hashCode() : 0;
            hashCode = hashCode * 37 + (add_or_reduce != null ? add_or_reduce.hashCode() : 0);
            hashCode = hashCode * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            // A null list adds 1 rather than 0. Because an empty List also hashes to 1 under the
            // List contract, a null list and an empty list hash alike. With add_or_reduce=-1,
            // timestamp=10 and chance_info and the list null: ((0*37-1)*37+10)*37+1 = -998.
            hashCode = hashCode * 37 + (invite_user_list != null ? invite_user_list.hashCode() : 1);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<LotteryChanceInfo> {

        public ByteString chance_info;
        public Integer add_or_reduce;
        public Integer timestamp;
        public List<MyInviteUserList> invite_user_list;

        public Builder() {
        }

        public Builder(LotteryChanceInfo message) {
            super(message);
            // A null message leaves every field, including the list, unset.
            if (message == null) return;
            this.chance_info = message.chance_info;
            this.add_or_reduce = message.add_or_reduce;
            this.timestamp = message.timestamp;
            this.invite_user_list = copyOf(message.invite_user_list);
        }

        /**
         *	抽奖简短信息
         */
        public Builder chance_info(ByteString chance_info) {
            this.chance_info = chance_info;
            return this;
        }

        /**
         *	增加或减少
         */
        public Builder add_or_reduce(Integer add_or_reduce) {
            this.add_or_reduce = add_or_reduce;
            return this;
        }

        /**
         *	时间戳
         */
        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         *	邀请用户列表
         */
        public Builder invite_user_list(List<MyInviteUserList> invite_user_list) {
            // checkForNulls rejects a list that contains null elements at the point it is set.
            this.invite_user_list = checkForNulls(invite_user_list);
            return this;
        }

        @Override
        public LotteryChanceInfo build() {
            // Fails if chance_info, add_or_reduce or timestamp is null; the repeated list is never
            // required and may be left unset.
            checkRequiredFields();
            return new LotteryChanceInfo(this);
        }
    }

}
