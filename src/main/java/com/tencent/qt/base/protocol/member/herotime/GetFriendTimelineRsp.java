/*
 * Defines an immutable Wire protocol-buffer response with a result code, user id and area id (all
 * three REQUIRED), a repeated list of FriendTimelineInfo entries, and optional total_num and
 * end_sec/end_usec values. It is built either directly through the public constructor or through
 * the nested Builder, where build() checks the required fields first. equals and hashCode both
 * walk the seven fields in the same order so that equal messages hash alike, and the hash is kept
 * in the inherited hashCode field once it is computed.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetFriendTimelineRsp extends Message {

    /**
     * These defaults are not applied by either constructor; an optional field left unset is null,
     * not 0.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final List<FriendTimelineInfo> DEFAULT_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    public static final Integer DEFAULT_END_SEC = 0;
    public static final Integer DEFAULT_END_USEC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    /**
     * A repeated field carries no REQUIRED label, so an empty list passes the builder's
     * required-field check.
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = FriendTimelineInfo.class)
    public final List<FriendTimelineInfo> info_list;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer total_num;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer end_sec;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer end_usec;

    /**
     * Calling this directly skips checkRequiredFields, so the three required fields may arrive
     * null; info_list passes through immutableCopyOf while the others are stored as given.
     */
    public GetFriendTimelineRsp(Integer result, Long user_uin, Integer area_id, List<FriendTimelineInfo> info_list, Integer total_num, Integer end_sec, Integer end_usec) {
        this.result = result;
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.info_list = immutableCopyOf(info_list);
        this.total_num = total_num;
        this.end_sec = end_sec;
        this.end_usec = end_usec;
    }

    /**
     * Delegating to the public constructor keeps all field assignment in one place before
     * setBuilder is called with the builder.
     */
    private GetFriendTimelineRsp(Builder builder) {
        this(builder.result, builder.user_uin, builder.area_id, builder.info_list, builder.total_num, builder.end_sec, builder.end_usec);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFriendTimelineRsp)) return false;
        GetFriendTimelineRsp o = (GetFriendTimelineRsp) obj;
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
        // 0 marks an uncomputed hash, so the cache never holds a real hash of 0 and such a message
        // recomputes it each time.
        int result = hashCode;
        if (result == 0) {
            // Multiply-by-37 chain: all scalars null with an empty info_list (hash 1) gives 0, 0,
            // 0, (0+1)*37=37, 1369, 50653, then plus 0, for 50653.
            result = (this.result != null ? this.result.hashCode() : 0) * 37;
            result = (result + (user_uin != null ? user_uin.hashCode() : 0)) * 37;
            result = (result + (area_id != null ? area_id.hashCode() : 0)) * 37;
            // A null list contributes 1 rather than 0, matching what an empty list contributes.
            result = (result + (info_list != null ? info_list.hashCode() : 1)) * 37;
            result = (result + (total_num != null ? total_num.hashCode() : 0)) * 37;
            result = (result + (end_sec != null ? end_sec.hashCode() : 0)) * 37;
            result = result + (end_usec != null ? end_usec.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFriendTimelineRsp> {

        public Integer result;

        public Long user_uin;

        public Integer area_id;

        public List<FriendTimelineInfo> info_list;

        public Integer total_num;

        public Integer end_sec;

        public Integer end_usec;

        public Builder() {
        }

        /**
         * With a null message nothing is copied and all fields stay null; otherwise info_list goes
         * through copyOf and the scalar fields are assigned directly.
         */
        public Builder(GetFriendTimelineRsp message) {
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
         * Only this setter validates, through checkForNulls; the scalar setters accept any value,
         * null included.
         */
        public Builder info_list(List<FriendTimelineInfo> info_list) {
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
        public GetFriendTimelineRsp build() {
            // Checks result, user_uin and area_id before the private constructor runs; the other
            // four fields may still be null.
            checkRequiredFields();
            return new GetFriendTimelineRsp(this);
        }
    }
}
