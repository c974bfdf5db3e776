/*
 * Holds one immutable protobuf record of four REQUIRED fields with tags 1 to 4: a number, a name
 * as raw bytes, a count and a float rate. Callers set values on a Builder through chained setters
 * and call build(). build() checks the required fields, then the private constructor copies the
 * values and the builder's unknown fields into the message. equals and hashCode compare and mix
 * the four fields in tag order, and the hash is cached in the inherited hashCode field after the
 * first call.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HistoryTotalMatchByTypeInfo extends Message {
    /**
     * The constructors shown never apply these DEFAULT_ constants, so a field that was never set
     * stays null in the message.
     */
    public static final Integer DEFAULT_CURRENT_TYPE_MATCH_NUM = Integer.valueOf(0);
    public static final Float DEFAULT_CURRENT_TYPE_MATCH_RATE = Float.valueOf(0.0f);
    public static final Integer DEFAULT_GAME_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_GAME_TYPE_NAME = ByteString.EMPTY;
    /**
     * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads back as
     * negative.
     */
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
    public final Integer current_type_match_num;
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.FLOAT)
    public final Float current_type_match_rate;
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer game_type;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
    public final ByteString game_type_name;

    public static final class Builder extends com.squareup.wire.Message.Builder<HistoryTotalMatchByTypeInfo> {
        public Integer current_type_match_num;
        public Float current_type_match_rate;
        public Integer game_type;
        public ByteString game_type_name;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so one value can be changed and rebuilt; a
         * null message leaves all four fields null.
         */
        public Builder(HistoryTotalMatchByTypeInfo message) {
            super(message);
            if (message != null) {
                this.game_type = message.game_type;
                this.game_type_name = message.game_type_name;
                this.current_type_match_num = message.current_type_match_num;
                this.current_type_match_rate = message.current_type_match_rate;
            }
        }

        public Builder game_type(Integer game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder game_type_name(ByteString game_type_name) {
            this.game_type_name = game_type_name;
            return this;
        }

        public Builder current_type_match_num(Integer current_type_match_num) {
            this.current_type_match_num = current_type_match_num;
            return this;
        }

        public Builder current_type_match_rate(Float current_type_match_rate) {
            this.current_type_match_rate = current_type_match_rate;
            return this;
        }

        public HistoryTotalMatchByTypeInfo build() {
            // Wire throws here if any REQUIRED-labelled field is still null, so all four setters
            // must be given non-null values before build().
            checkRequiredFields();
            return new HistoryTotalMatchByTypeInfo(this);
        }
    }

    /**
     * This public constructor runs no required-field check and stores nulls as given.
     */
    public HistoryTotalMatchByTypeInfo(Integer game_type, ByteString game_type_name, Integer current_type_match_num, Float current_type_match_rate) {
        this.game_type = game_type;
        this.game_type_name = game_type_name;
        this.current_type_match_num = current_type_match_num;
        this.current_type_match_rate = current_type_match_rate;
    }

    private HistoryTotalMatchByTypeInfo(Builder builder) {
        this(builder.game_type, builder.game_type_name, builder.current_type_match_num, builder.current_type_match_rate);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HistoryTotalMatchByTypeInfo)) {
            return false;
        }
        HistoryTotalMatchByTypeInfo o = (HistoryTotalMatchByTypeInfo) other;
        if (equals(this.game_type, o.game_type) && equals(this.game_type_name, o.game_type_name) && equals(this.current_type_match_num, o.current_type_match_num) && equals(this.current_type_match_rate, o.current_type_match_rate)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero marks the cache as empty, so a message whose hash really is 0 recomputes it on
        // every call.
        if (result == 0) {
            // Fields fold in tag order as (acc + h) * 37, with null counted as 0; for game_type 1,
            // game_type_name null, current_type_match_num 2 and rate null this gives
            // ((1*37+0)*37+2)*37+0 = 50727.
            result = ((((this.game_type != null ? this.game_type.hashCode() : 0) * 37) + (this.game_type_name != null ? this.game_type_name.hashCode() : 0)) * 37) + (this.current_type_match_num != null ? this.current_type_match_num.hashCode() : 0);
            result = (result * 37) + (this.current_type_match_rate != null ? this.current_type_match_rate.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }
}
