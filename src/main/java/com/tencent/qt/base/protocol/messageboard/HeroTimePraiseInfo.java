/*
 * Defines an immutable Wire protobuf message for a video's praise state: a video id, an unsigned
 * flag and an optional running total. Builder.build() requires the first two to be set, while the
 * public constructor stores whatever it is given. equals and a cached hashCode cover all three
 * fields.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 英雄时刻赞
 */
public final class HeroTimePraiseInfo extends Message {

    /**
     * Defaults for absent fields; the constructors never apply them, so unset fields read as null.
     */
    public static final String DEFAULT_VIDEO_ID = "";
    public static final Integer DEFAULT_IS_PRAISE = 0;
    public static final Integer DEFAULT_PRAISE_TOTAL_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String video_id;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer is_praise;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer praise_total_num;

    /**
     * Forwards the builder's three fields, then attaches the builder to the base message.
     */
    private HeroTimePraiseInfo(Builder builder) {
        this(builder.video_id, builder.is_praise, builder.praise_total_num);
        setBuilder(builder);
    }

    /**
     * No checks here; a null video_id or is_praise is kept as is.
     */
    public HeroTimePraiseInfo(String video_id, Integer is_praise, Integer praise_total_num) {
        this.video_id = video_id;
        this.is_praise = is_praise;
        this.praise_total_num = praise_total_num;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof HeroTimePraiseInfo)) return false;
        HeroTimePraiseInfo o = (HeroTimePraiseInfo) obj;
        // Compares the three fields in tag order; null matches only null.
        return equals(video_id, o.video_id)
                && equals(is_praise, o.is_praise)
                && equals(praise_total_num, o.praise_total_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked value with video_id null, is_praise 1, praise_total_num 5: 0, then 0*37+1 =
            // 1, then 1*37+5 = 42, which is then cached.
            result = video_id != null ? video_id.hashCode() : 0;
            result = result * 37 + (is_praise != null ? is_praise.hashCode() : 0);
            result = result * 37 + (praise_total_num != null ? praise_total_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HeroTimePraiseInfo> {

        public String video_id;
        public Integer is_praise;
        public Integer praise_total_num;

        public Builder() {
        }

        /**
         * A null message leaves an empty builder; otherwise all three fields are taken over.
         */
        public Builder(HeroTimePraiseInfo message) {
            super(message);
            if (message == null) return;
            this.video_id = message.video_id;
            this.is_praise = message.is_praise;
            this.praise_total_num = message.praise_total_num;
        }

        public Builder video_id(String video_id) {
            this.video_id = video_id;
            return this;
        }

        public Builder is_praise(Integer is_praise) {
            this.is_praise = is_praise;
            return this;
        }

        public Builder praise_total_num(Integer praise_total_num) {
            this.praise_total_num = praise_total_num;
            return this;
        }

        @Override
        public HeroTimePraiseInfo build() {
            // Throws if video_id or is_praise is null; praise_total_num may stay unset.
            checkRequiredFields();
            return new HeroTimePraiseInfo(this);
        }
    }

}
