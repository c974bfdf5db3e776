/*
 * Describes a title by id, the time it was obtained and how many holders it has, as an immutable
 * Wire message. Its three UINT32 fields are all optional. Unlike the required-field messages,
 * Builder.build() does no check, so any mix of the three may be null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** 称号信息 */
public final class UpdateTitleInfo extends Message {

	public static final Integer DEFAULT_TITLE_ID = 0;
	public static final Integer DEFAULT_GET_TITLE_TIME = 0;
	/**
	 * These zeros are never substituted for nulls here; readers decide whether an absent field
	 * means 0.
	 */
	public static final Integer DEFAULT_GET_TITLE_UIN_NUM = 0;

    /** 称号ID */
    @ProtoField(type = Datatype.UINT32, tag = 1)
    public final Integer title_id;

    /** 称号获得时间 */
    @ProtoField(type = Datatype.UINT32, tag = 2)
    public final Integer get_title_time;

    /** 称号被多少个人拥有 */
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer get_title_uin_num;

    /**
     * Stores the values as given, nulls included. Because this public constructor skips the
     * builder, the message starts with no unknown fields.
     */
    public UpdateTitleInfo(Integer title_id, Integer get_title_time, Integer get_title_uin_num) {
        this.title_id = title_id;
        this.get_title_time = get_title_time;
        this.get_title_uin_num = get_title_uin_num;
    }

    private UpdateTitleInfo(Builder builder) {
        this(builder.title_id, builder.get_title_time, builder.get_title_uin_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UpdateTitleInfo)) return false;
        UpdateTitleInfo o = (UpdateTitleInfo) obj;
        // Only these three fields are compared, so two messages with the same values are equal
        // even if their unknown fields differ.
        return equals(title_id, o.title_id)
                && equals(get_title_time, o.get_title_time)
                && equals(get_title_uin_num, o.get_title_uin_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = title_id != null ? title_id.hashCode() : 0;
            result = result * 37 + (get_title_time != null ? get_title_time.hashCode() : 0);
            // With title_id 5, get_title_time null and get_title_uin_num 3, the steps give 5, then
            // 5*37+0=185, then 185*37+3=6848, which is stored for reuse.
            result = result * 37 + (get_title_uin_num != null ? get_title_uin_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UpdateTitleInfo> {

        public Integer title_id;
        public Integer get_title_time;
        public Integer get_title_uin_num;

        public Builder() {
        }

        public Builder(UpdateTitleInfo message) {
            super(message);
            if (message == null) return;
            this.title_id = message.title_id;
            this.get_title_time = message.get_title_time;
            this.get_title_uin_num = message.get_title_uin_num;
        }

        /** 称号ID */
        public Builder title_id(Integer title_id) {
            this.title_id = title_id;
            return this;
        }

        /** 称号获得时间 */
        public Builder get_title_time(Integer get_title_time) {
            this.get_title_time = get_title_time;
            return this;
        }

        /** 称号被多少个人拥有 */
        public Builder get_title_uin_num(Integer get_title_uin_num) {
            this.get_title_uin_num = get_title_uin_num;
            return this;
        }

        @Override
        public UpdateTitleInfo build() {
            // There is no checkRequiredFields call because nothing is REQUIRED, so an empty
            // builder yields a message with all fields null.
            return new UpdateTitleInfo(this);
        }
    }
}
