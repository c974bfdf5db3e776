/*
 * Immutable protobuf message pairing an optional numeric zone id with a zone name as raw bytes,
 * built directly or through the nested Builder. equals and hashCode cover both fields, and the
 * hash is cached in the inherited field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ZoneIdInfo extends Message {

    /**
     * Defaults for both fields; nothing in this class substitutes them, so an unset zone_id stays
     * null rather than 0.
     */
    public static final Integer DEFAULT_ZONE_ID = 0;

    public static final ByteString DEFAULT_ZONE_NAME = ByteString.EMPTY;

    /**
     * Declared UINT32 but held in a Java Integer, so wire values above 2147483647 read back as
     * negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer zone_id;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString zone_name;

    public ZoneIdInfo(Integer zone_id, ByteString zone_name) {
        this.zone_id = zone_id;
        this.zone_name = zone_name;
    }

    private ZoneIdInfo(Builder builder) {
        this(builder.zone_id, builder.zone_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZoneIdInfo)) return false;
        ZoneIdInfo o = (ZoneIdInfo) other;
        return equals(zone_id, o.zone_id)
                && equals(zone_name, o.zone_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For id 3 and a null name, the hash is 3*37+0 = 111.
            result = zone_id != null ? zone_id.hashCode() : 0;
            result = result * 37 + (zone_name != null ? zone_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ZoneIdInfo> {

        public Integer zone_id;

        public ByteString zone_name;

        public Builder() {
        }

        public Builder(ZoneIdInfo message) {
            super(message);
            // A null message leaves both fields null.
            if (message == null) return;
            this.zone_id = message.zone_id;
            this.zone_name = message.zone_name;
        }


        public Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }


        public Builder zone_name(ByteString zone_name) {
            this.zone_name = zone_name;
            return this;
        }

        @Override
        public ZoneIdInfo build() {
            // There are no required fields, so building never rejects missing values.
            return new ZoneIdInfo(this);
        }
    }
}
