/*
 * Wire message of six optional fields: four UINT32 levels, ids and counts, the openId string and
 * platid. Any field may be null, and the DEFAULT_ constants hold the value meant for a null field.
 * A message is made by the public constructor or by Builder, whose build copies every builder
 * field into that constructor. equals and hashCode walk the six fields in declaration order.
 */
package com.tencent.protocol.comment_game_data_ext_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A user's CF game extras kept with the user record: grade, collector title and game account.
 */
public final class CommentGameDataExt extends Message {

    public static final Integer DEFAULT_GRADE_LEVEL = 0;
    public static final Integer DEFAULT_GRADE_SUB_LEVEL = 0;
    public static final Integer DEFAULT_COLLECTOR_TITLE_ID = 0;
    public static final Integer DEFAULT_COLLECTOR_EDIT_TIMES = 0;
    /**
     * The only string default; every other default is 0.
     */
    public static final String DEFAULT_OPENID = "";
    public static final Integer DEFAULT_PLATID = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer grade_level;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer grade_sub_level;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer collector_title_id;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer collector_edit_times;

    /**
     * Declared STRING, so Wire reads and writes it as UTF-8 text rather than raw bytes.
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String openId;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer platid;

    /**
     * Stores each argument as given, null included; nothing is checked.
     */
    public CommentGameDataExt(Integer grade_level, Integer grade_sub_level, Integer collector_title_id, Integer collector_edit_times, String openId, Integer platid) {
        this.grade_level = grade_level;
        this.grade_sub_level = grade_sub_level;
        this.collector_title_id = collector_title_id;
        this.collector_edit_times = collector_edit_times;
        this.openId = openId;
        this.platid = platid;
    }

    /**
     * Reads every builder field once, so later builder changes do not reach this message.
     */
    private CommentGameDataExt(Builder builder) {
        this(builder.grade_level, builder.grade_sub_level, builder.collector_title_id, builder.collector_edit_times, builder.openId, builder.platid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommentGameDataExt)) return false;
        CommentGameDataExt o = (CommentGameDataExt) other;
        return equals(grade_level, o.grade_level)
                && equals(grade_sub_level, o.grade_sub_level)
                && equals(collector_title_id, o.collector_title_id)
                && equals(collector_edit_times, o.collector_edit_times)
                && equals(openId, o.openId)
                && equals(platid, o.platid);
    }

    @Override
    public int hashCode() {
        // Cached in the base's hashCode field, with 0 meaning not yet computed. Example with
        // grade_level 3, grade_sub_level 2 and the rest null: start at 3, then 3*37+2 = 113, then
        // 4181, 154697, 5723789 and 211780193 as each null field multiplies by 37 and adds 0.
        int result = hashCode;
        if (result == 0) {
            result = this.grade_level != null ? this.grade_level.hashCode() : 0;
            result = result * 37 + (this.grade_sub_level != null ? this.grade_sub_level.hashCode() : 0);
            result = result * 37 + (this.collector_title_id != null ? this.collector_title_id.hashCode() : 0);
            result = result * 37 + (this.collector_edit_times != null ? this.collector_edit_times.hashCode() : 0);
            result = result * 37 + (this.openId != null ? this.openId.hashCode() : 0);
            result = result * 37 + (this.platid != null ? this.platid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area; setters accept null and return the builder so calls can be chained.
     */
    public static final class Builder extends Message.Builder<CommentGameDataExt> {

        public Integer grade_level;
        public Integer grade_sub_level;
        public Integer collector_title_id;
        public Integer collector_edit_times;
        public String openId;
        public Integer platid;

        public Builder() {
        }

        /**
         * Starts from an existing message so single fields can be changed; a null message gives an
         * empty builder once the base constructor has run.
         */
        public Builder(CommentGameDataExt message) {
            super(message);
            if (message == null) return;
            this.grade_level = message.grade_level;
            this.grade_sub_level = message.grade_sub_level;
            this.collector_title_id = message.collector_title_id;
            this.collector_edit_times = message.collector_edit_times;
            this.openId = message.openId;
            this.platid = message.platid;
        }

        public Builder grade_level(Integer grade_level) {
            this.grade_level = grade_level;
            return this;
        }

        public Builder grade_sub_level(Integer grade_sub_level) {
            this.grade_sub_level = grade_sub_level;
            return this;
        }

        public Builder collector_title_id(Integer collector_title_id) {
            this.collector_title_id = collector_title_id;
            return this;
        }

        public Builder collector_edit_times(Integer collector_edit_times) {
            this.collector_edit_times = collector_edit_times;
            return this;
        }

        public Builder openId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder platid(Integer platid) {
            this.platid = platid;
            return this;
        }

        /**
         * Nothing is required, so build never rejects a builder, even an empty one.
         */
        @Override
        public CommentGameDataExt build() {
            return new CommentGameDataExt(this);
        }
    }
}
