/*
 * Defines an immutable protocol-buffer message, encoded through the Wire library, that carries a
 * result code, a user id, an area id, a repeated list of FriendTimelineInfoNew entries and three
 * optional counters. Values come in through the public constructor or through the nested Builder,
 * whose build() checks the REQUIRED-labelled fields before calling the private constructor. equals
 * and hashCode cover all seven fields in declaration order, and the hash is cached in the
 * inherited hashCode field.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetFriendTimelineNewRsp extends Message {

    /**
     * Neither constructor applies these defaults, so a field left unset stays null in the built
     * message.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<FriendTimelineInfoNew> DEFAULT_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    public static final Integer DEFAULT_END_SEC = 0;
    public static final Integer DEFAULT_END_USEC = 0;

    /**
     * Tag numbers and types fix the encoded form, so changing one breaks decoding of data written
     * with the old value; UINT32 values above 2147483647 appear as negative Integers in Java.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 4, label = Label.REPEATED, messageType = FriendTimelineInfoNew.class)
    public final List<FriendTimelineInfoNew> info_list;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer total_num;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer end_sec;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer end_usec;

    /**
     * Unlike build(), this constructor does no required-field check, so result, user_uin or
     * area_id can be null here; info_list is the only argument not stored as passed.
     */
    public GetFriendTimelineNewRsp(Integer result, Long user_uin, Integer area_id, List<FriendTimelineInfoNew> info_list, Integer total_num, Integer end_sec, Integer end_usec) {
        this.result = result;
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.info_list = immutableCopyOf(info_list);
        this.total_num = total_num;
        this.end_sec = end_sec;
        this.end_usec = end_usec;
    }

    private GetFriendTimelineNewRsp(Builder builder) {
        this(builder.result, builder.user_uin, builder.area_id, builder.info_list, builder.total_num, builder.end_sec, builder.end_usec);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFriendTimelineNewRsp)) return false;
        GetFriendTimelineNewRsp o = (GetFriendTimelineNewRsp) obj;
        return equals(result, o.result)
                && equals(user_uin, o.user_uin)
                && equals(area_id, o.area_id)
                && equals(info_list, o.info_list)
                && equals(total_num, o.total_num)
                && equals(end_sec, o.end_sec)
                && equals(end_usec, o.end_usec);
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed, so a message whose hash really is 0 recomputes it on
        // every call.
        int result = hashCode;
        if (result == 0) {
            // Each step adds the next field's hash and multiplies by 37: with every scalar null
            // and an empty info_list (list hash 1) the steps give 0, 0, 0, 37, 1369, 50653, and
            // end_usec adds 0, so the hash is 50653.
            result = (this.result != null ? this.result.hashCode() : 0) * 37;
            result = (result + (user_uin != null ? user_uin.hashCode() : 0)) * 37;
            result = (result + (area_id != null ? area_id.hashCode() : 0)) * 37;
            // A null list adds 1, the same amount an empty list adds.
            result = (result + (info_list != null ? info_list.hashCode() : 1)) * 37;
            result = (result + (total_num != null ? total_num.hashCode() : 0)) * 37;
            result = (result + (end_sec != null ? end_sec.hashCode() : 0)) * 37;
            result = result + (end_usec != null ? end_usec.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFriendTimelineNewRsp> {

        public Integer result;

        public Long user_uin;

        public Integer area_id;

        public List<FriendTimelineInfoNew> info_list;

        public Integer total_num;

        public Integer end_sec;

        public Integer end_usec;

        public Builder() {
        }

        /**
         * A null message leaves every field null, as the no-argument constructor does; otherwise
         * info_list goes through copyOf while the scalar fields are shared as-is.
         */
        public Builder(GetFriendTimelineNewRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.user_uin = message.user_uin;
            this.area_id = message.area_id;
            this.info_list = copyOf(message.info_list);
            this.total_num = message.total_num;
            this.end_sec = message.end_sec;
            this.end_usec = message.end_usec;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_uin(Long user_uin) {
            this.user_uin = user_uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /**
         * The only setter that checks its argument, through checkForNulls; the others store
         * whatever they get, null included, and all return this for chaining.
         */
        public Builder info_list(List<FriendTimelineInfoNew> info_list) {
            this.info_list = checkForNulls(info_list);
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder end_sec(Integer end_sec) {
            this.end_sec = end_sec;
            return this;
        }

        public Builder end_usec(Integer end_usec) {
            this.end_usec = end_usec;
            return this;
        }

        @Override
        public GetFriendTimelineNewRsp build() {
            // Runs before construction, so this path checks result, user_uin and area_id before
            // building the message.
            checkRequiredFields();
            return new GetFriendTimelineNewRsp(this);
        }
    }
}
