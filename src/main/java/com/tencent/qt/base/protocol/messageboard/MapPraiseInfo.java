/*
 * Defines an immutable Wire protobuf message for praise on one position of a map. It carries two
 * string ids, a required count and an optional praise value. Builder.build() enforces the three
 * required fields, but the public constructor does not. equals and a cached hashCode cover all
 * four fields.
 */
package com.tencent.qt.base.protocol.messageboard;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 地图位置点赞信息
 */
public final class MapPraiseInfo extends Message {

    /**
     * Defaults a reader can assume for absent fields; the constructors leave unset fields null.
     */
    public static final String DEFAULT_MAP_ID = "";
    public static final String DEFAULT_POS_ID = "";
    public static final Integer DEFAULT_PR_COUNT = 0;
    public static final Integer DEFAULT_IS_PRAISE = 0;

    /**
     * Tags 1 to 3 are REQUIRED and tag 4 is optional, so build() fails when map_id, pos_id or
     * pr_count is null.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String map_id;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String pos_id;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer pr_count;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer is_praise;


    /**
     * Stores the four values as given, with no validation.
     */
    public MapPraiseInfo(String map_id, String pos_id, Integer pr_count, Integer is_praise) {
        this.map_id = map_id;
        this.pos_id = pos_id;
        this.pr_count = pr_count;
        this.is_praise = is_praise;
    }

    /**
     * Builder path: delegates to the public constructor, then setBuilder lets the base class take
     * the builder's extra state.
     */
    private MapPraiseInfo(Builder builder) {
        this(builder.map_id, builder.pos_id, builder.pr_count, builder.is_praise);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MapPraiseInfo)) return false;
        MapPraiseInfo o = (MapPraiseInfo) obj;
        // Compares the four fields in tag order; null matches only null.
        return equals(map_id, o.map_id)
                && equals(pos_id, o.pos_id)
                && equals(pr_count, o.pr_count)
                && equals(is_praise, o.is_praise);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked value with map_id and pos_id null, pr_count 3 and is_praise 1: 0, 0, 3, then
            // 3*37+1 = 112.
            result = map_id != null ? map_id.hashCode() : 0;
            result = result * 37 + (pos_id != null ? pos_id.hashCode() : 0);
            result = result * 37 + (pr_count != null ? pr_count.hashCode() : 0);
            result = result * 37 + (is_praise != null ? is_praise.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapPraiseInfo> {

        public String map_id;
        public String pos_id;
        public Integer pr_count;
        public Integer is_praise;

        public Builder() {
        }

        /**
         * A null message leaves an empty builder; otherwise all four fields are taken over for
         * editing and rebuilding.
         */
        public Builder(MapPraiseInfo message) {
            super(message);
            if (message == null) return;
            this.map_id = message.map_id;
            this.pos_id = message.pos_id;
            this.pr_count = message.pr_count;
            this.is_praise = message.is_praise;
        }

        public Builder map_id(String map_id) {
            this.map_id = map_id;
            return this;
        }

        public Builder pos_id(String pos_id) {
            this.pos_id = pos_id;
            return this;
        }

        public Builder pr_count(Integer pr_count) {
            this.pr_count = pr_count;
            return this;
        }

        public Builder is_praise(Integer is_praise) {
            this.is_praise = is_praise;
            return this;
        }

        @Override
        public MapPraiseInfo build() {
            // Throws if any of map_id, pos_id or pr_count is null; otherwise builds through the
            // private constructor.
            checkRequiredFields();
            return new MapPraiseInfo(this);
        }
    }

}
