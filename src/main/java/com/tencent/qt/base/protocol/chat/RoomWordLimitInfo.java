/*
 * Immutable Wire protobuf message describing one channel's chat restrictions. Its fourteen
 * optional uint32 fields cover the channel's id, type, entry mode and user count, plus flags and
 * limits for guest and general text, fonts, images, channel links and the intervals between sends.
 * It is built either through the public constructor or through Builder, whose path also passes
 * builder state to the Message base class. Equality and hashing cover all fourteen fields, and the
 * hash is cached in the inherited hashCode field. No validation or defaulting happens here, so any
 * field may be null.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 频道禁言信息
 */
public final class RoomWordLimitInfo extends Message {

    /**  频道id */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer roomid;

    /**  频道类型 */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer room_type;

    /**  用户进入聊天室模式 */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer room_mode;

    /**  频道用户数 */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer user_num;

    /**  是否禁止游客发言 */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer forbit_guest_send_word;

    /**  是否禁止游客换字体 */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer forbit_guest_font;

    /**  是否禁止所有用户发言 */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer forbit_all_send_word;

    /**  聊天间隔 */
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer send_word_timegap;

    /**  游客允许发送最大字数 */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer guest_max_send_word_len;

    /**  游客允许发言的最短在线时间 */
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer guest_allow_word_online_min_time;

    /**  是否禁止游客发图片 */
    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final Integer forbit_guest_pic;

    /**  是否禁止其他用户发图片 */
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer forbit_other_pic;

    /**  发送图片间隔 */
    @ProtoField(tag = 13, type = Datatype.UINT32)
    public final Integer send_pic_interval;

    /**  是否禁止游客发频道链接 */
    @ProtoField(tag = 14, type = Datatype.UINT32)
    public final Integer forbit_guest_room_link;

    /**
     * Stores each argument as passed, null included, in declaration order, which the private
     * constructor relies on when forwarding builder values. Values arrive as signed Integers
     * although the wire type is uint32, so a wire value of 4294967295 reads as -1. The flag fields
     * are plain integers, and nothing here restricts them to 0 or 1.
     */
    public RoomWordLimitInfo(Integer roomid, Integer room_type, Integer room_mode, Integer user_num, Integer forbit_guest_send_word, Integer forbit_guest_font, Integer forbit_all_send_word, Integer send_word_timegap, Integer guest_max_send_word_len, Integer guest_allow_word_online_min_time, Integer forbit_guest_pic, Integer forbit_other_pic, Integer send_pic_interval, Integer forbit_guest_room_link) {
        this.roomid = roomid;
        this.room_type = room_type;
        this.room_mode = room_mode;
        this.user_num = user_num;
        this.forbit_guest_send_word = forbit_guest_send_word;
        this.forbit_guest_font = forbit_guest_font;
        this.forbit_all_send_word = forbit_all_send_word;
        this.send_word_timegap = send_word_timegap;
        this.guest_max_send_word_len = guest_max_send_word_len;
        this.guest_allow_word_online_min_time = guest_allow_word_online_min_time;
        this.forbit_guest_pic = forbit_guest_pic;
        this.forbit_other_pic = forbit_other_pic;
        this.send_pic_interval = send_pic_interval;
        this.forbit_guest_room_link = forbit_guest_room_link;
    }

    /**
     * Forwards the builder's fourteen values positionally. Reordering parameters in one place but
     * not the other would silently swap fields of the same Integer type. setBuilder then hands the
     * builder's remaining state, such as unknown fields from parsing, to the Message base class.
     */
    private RoomWordLimitInfo(Builder builder) {
        this(builder.roomid, builder.room_type, builder.room_mode, builder.user_num, builder.forbit_guest_send_word, builder.forbit_guest_font, builder.forbit_all_send_word, builder.send_word_timegap, builder.guest_max_send_word_len, builder.guest_allow_word_online_min_time, builder.forbit_guest_pic, builder.forbit_other_pic, builder.send_pic_interval, builder.forbit_guest_room_link);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut that skips the fourteen field comparisons.
        if (obj == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof RoomWordLimitInfo)) return false;
        RoomWordLimitInfo o = (RoomWordLimitInfo) obj;
        // Uses Message's null-safe helper, so an unset field equals only another unset field,
        // while 0 and null differ. The chain stops at the first mismatch.
        return equals(roomid, o.roomid)
                && equals(room_type, o.room_type)
                && equals(room_mode, o.room_mode)
                && equals(user_num, o.user_num)
                && equals(forbit_guest_send_word, o.forbit_guest_send_word)
                && equals(forbit_guest_font, o.forbit_guest_font)
                && equals(forbit_all_send_word, o.forbit_all_send_word)
                && equals(send_word_timegap, o.send_word_timegap)
                && equals(guest_max_send_word_len, o.guest_max_send_word_len)
                && equals(guest_allow_word_online_min_time, o.guest_allow_word_online_min_time)
                && equals(forbit_guest_pic, o.forbit_guest_pic)
                && equals(forbit_other_pic, o.forbit_other_pic)
                && equals(send_pic_interval, o.send_pic_interval)
                && equals(forbit_guest_room_link, o.forbit_guest_room_link);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 marks it as not yet computed. The
        // fields are final, so a cached value never goes stale. A message whose fields are all
        // null hashes to 0 and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each later field multiplies the running value by 37 and adds its own hash, with int
            // overflow wrapping. For example, roomid 2 and room_type 3 give 2, then 2*37+3 = 77
            // before the remaining twelve steps. Changing the field order here changes hash values
            // but not equality.
            result = roomid != null ? roomid.hashCode() : 0;
            result = result * 37 + (room_type != null ? room_type.hashCode() : 0);
            result = result * 37 + (room_mode != null ? room_mode.hashCode() : 0);
            result = result * 37 + (user_num != null ? user_num.hashCode() : 0);
            result = result * 37 + (forbit_guest_send_word != null ? forbit_guest_send_word.hashCode() : 0);
            result = result * 37 + (forbit_guest_font != null ? forbit_guest_font.hashCode() : 0);
            result = result * 37 + (forbit_all_send_word != null ? forbit_all_send_word.hashCode() : 0);
            result = result * 37 + (send_word_timegap != null ? send_word_timegap.hashCode() : 0);
            result = result * 37 + (guest_max_send_word_len != null ? guest_max_send_word_len.hashCode() : 0);
            result = result * 37 + (guest_allow_word_online_min_time != null ? guest_allow_word_online_min_time.hashCode() : 0);
            result = result * 37 + (forbit_guest_pic != null ? forbit_guest_pic.hashCode() : 0);
            result = result * 37 + (forbit_other_pic != null ? forbit_other_pic.hashCode() : 0);
            result = result * 37 + (send_pic_interval != null ? send_pic_interval.hashCode() : 0);
            result = result * 37 + (forbit_guest_room_link != null ? forbit_guest_room_link.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose public fields can be set directly or through the chaining setters. It
     * holds no required fields, so any combination of set and unset values builds.
     */
    public static final class Builder extends Message.Builder<RoomWordLimitInfo> {

        public Integer roomid;
        public Integer room_type;
        public Integer room_mode;
        public Integer user_num;
        public Integer forbit_guest_send_word;
        public Integer forbit_guest_font;
        public Integer forbit_all_send_word;
        public Integer send_word_timegap;
        public Integer guest_max_send_word_len;
        public Integer guest_allow_word_online_min_time;
        public Integer forbit_guest_pic;
        public Integer forbit_other_pic;
        public Integer send_pic_interval;
        public Integer forbit_guest_room_link;

        public Builder() {
        }

        /**
         * Starts a builder pre-filled from an existing message so a few fields can be changed and
         * a new message built. The base constructor takes the message's extra state first.
         */
        public Builder(RoomWordLimitInfo message) {
            super(message);
            // A null message yields an empty builder with every field null instead of failing.
            if (message == null) return;
            this.roomid = message.roomid;
            this.room_type = message.room_type;
            this.room_mode = message.room_mode;
            this.user_num = message.user_num;
            this.forbit_guest_send_word = message.forbit_guest_send_word;
            this.forbit_guest_font = message.forbit_guest_font;
            this.forbit_all_send_word = message.forbit_all_send_word;
            this.send_word_timegap = message.send_word_timegap;
            this.guest_max_send_word_len = message.guest_max_send_word_len;
            this.guest_allow_word_online_min_time = message.guest_allow_word_online_min_time;
            this.forbit_guest_pic = message.forbit_guest_pic;
            this.forbit_other_pic = message.forbit_other_pic;
            this.send_pic_interval = message.send_pic_interval;
            this.forbit_guest_room_link = message.forbit_guest_room_link;
        }

        /**  频道id */
        public Builder roomid(Integer roomid) {
            this.roomid = roomid;
            return this;
        }

        /**  频道类型 */
        public Builder room_type(Integer room_type) {
            this.room_type = room_type;
            return this;
        }

        /**  用户进入聊天室模式 */
        public Builder room_mode(Integer room_mode) {
            this.room_mode = room_mode;
            return this;
        }

        /**  频道用户数 */
        public Builder user_num(Integer user_num) {
            this.user_num = user_num;
            return this;
        }

        /**  是否禁止游客发言 */
        public Builder forbit_guest_send_word(Integer forbit_guest_send_word) {
            this.forbit_guest_send_word = forbit_guest_send_word;
            return this;
        }

        /**  是否禁止游客换字体 */
        public Builder forbit_guest_font(Integer forbit_guest_font) {
            this.forbit_guest_font = forbit_guest_font;
            return this;
        }

        /**  是否禁止所有用户发言 */
        public Builder forbit_all_send_word(Integer forbit_all_send_word) {
            this.forbit_all_send_word = forbit_all_send_word;
            return this;
        }

        /**  聊天间隔 */
        public Builder send_word_timegap(Integer send_word_timegap) {
            this.send_word_timegap = send_word_timegap;
            return this;
        }

        /**  游客允许发送最大字数 */
        public Builder guest_max_send_word_len(Integer guest_max_send_word_len) {
            this.guest_max_send_word_len = guest_max_send_word_len;
            return this;
        }

        /**  游客允许发言的最短在线时间 */
        public Builder guest_allow_word_online_min_time(Integer guest_allow_word_online_min_time) {
            this.guest_allow_word_online_min_time = guest_allow_word_online_min_time;
            return this;
        }

        /**  是否禁止游客发图片 */
        public Builder forbit_guest_pic(Integer forbit_guest_pic) {
            this.forbit_guest_pic = forbit_guest_pic;
            return this;
        }

        /**  是否禁止其他用户发图片 */
        public Builder forbit_other_pic(Integer forbit_other_pic) {
            this.forbit_other_pic = forbit_other_pic;
            return this;
        }

        /**  发送图片间隔 */
        public Builder send_pic_interval(Integer send_pic_interval) {
            this.send_pic_interval = send_pic_interval;
            return this;
        }

        /**  是否禁止游客发频道链接 */
        public Builder forbit_guest_room_link(Integer forbit_guest_room_link) {
            this.forbit_guest_room_link = forbit_guest_room_link;
            return this;
        }

        @Override
        public RoomWordLimitInfo build() {
            // Runs no required-field check because none of the fields is required. The new message
            // snapshots the current builder values, so later builder changes don't affect it.
            return new RoomWordLimitInfo(this);
        }
    }
}
